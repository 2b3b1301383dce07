/*
 * Screen helpers: status-bar height, screen size and dp/sp/px conversion from the application's
 * display metrics, and measuring views or resizing a ListView to its full content height. Most
 * members are static. The conversions round by adding 0.5 before truncating, except getDP, which
 * truncates only.
 */
package com.welnodex.passanger.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnodex.passanger.MyApplication;

import java.lang.ref.WeakReference;

public class DisplayUtil {

	private static WeakReference<Activity> activityRef;

	public static int getStatusHeight(Activity mActivity) {
		// The argument keeps the Activity strongly reachable, so get() returns the same instance.
		// A null Activity throws at getWindow.
		activityRef = new WeakReference<>(mActivity);
		if (activityRef != null) {
			mActivity = activityRef.get();
		}


		int statusHeight = 0;
		Rect localRect = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		// The top of the visible display frame is taken as the status-bar height. When it is 0,
		// the system dimen is read through reflection instead.
		statusHeight = localRect.top;
		if (0 == statusHeight) {
			// 通过反射读取系统状态栏高度资源
			Class<?> localClass;
			try {
				// Any of the listed exceptions leaves statusHeight at 0. Exceptions not listed,
				// such as from getDimensionPixelSize, still propagate.
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int heightResId = Integer.parseInt(localClass.getField("status_bar_height")
						.get(localObject).toString());
				statusHeight = mActivity.getResources().getDimensionPixelSize(heightResId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

		}
		return statusHeight;
	}

	/**
	 * 获得屏幕的高度和宽度
	 */
	public static Point getDisplayMetrics() {
		// Uses the application's resources, so no Activity is needed, and every size and
		// conversion here follows those metrics.
		DisplayMetrics dm = MyApplication.getInstance().getResources()
				.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new Point(width, height);
	}

	/**
	 * 获得屏幕的宽度
	 */
	public static int getScreenWidth() {
		return getDisplayMetrics().x;
	}

	/**
	 * 获得屏幕的高度
	 */
	public static int getScreenHeight() {
		return getDisplayMetrics().y;
	}

	/**
	 * 用来计算view的大小
	 */
	public static void measureView(View child) {
		// Gives an unattached view WRAP_CONTENT height and MATCH_PARENT width to measure with.
		// Results are read afterwards from getMeasuredWidth and getMeasuredHeight.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A fixed size is measured EXACTLY; MATCH_PARENT or WRAP_CONTENT is measured unspecified,
		// which gives the content size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = ViewGroup.getChildMeasureSpec(0, 0, p.height);
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 计算listview的高度
	 */
	public static void measureLinearLayoutLVHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Each item is built with no recycled view and no parent, then measured with
			// measure(0, 0), both axes unspecified, so it reports its unconstrained content
			// height.
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, null);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
					.getLayoutParams();
			// listView.getDividerHeight()获取子项间分隔符占用的高度动态调整ListView的高度
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 计算listview的高度
	 */
	public static void measureFrameLayoutLVHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, null);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			// Same sum as the LinearLayout variant, but the cast requires a FrameLayout parent.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView
					.getLayoutParams();
			// listView.getDividerHeight()获取子项间分隔符占用的高度动态调整ListView的高度
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(int dpValue) {
		final float scale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 rounds positive results: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
		// Negative inputs are truncated toward zero instead, so −10 dp gives −27.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		final float scale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 28 px at density 2.75 is 10.18 + 0.5, which
		// gives 10.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变
	 */
	public static int px2sp(float pxValue) {
		final float fontScale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().scaledDensity;
		// Uses scaledDensity, so the user's font-size setting affects the result, unlike the dp
		// conversions.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static int sp2px(float spValue) {
		final float fontScale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 将dp值转换为px值
	 */
	public static int getDP(int dp) {
		// applyDimension returns a float that is truncated, not rounded: 10 dp at density 2.75
		// gives 27 here but 28 from dip2px.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getInstance()
						.getResources().getDisplayMetrics());
	}

	/**
	 * 判断屏幕是否点亮
	 * 
	 * @return true 表示屏幕处于点亮状态，false 表示屏幕处于黑屏
	 */
	public boolean isScreenOn(Context context) {
		// An instance method, unlike the rest. It returns false when no PowerManager is available.
		boolean screenOn = false;
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (pm != null) {
			screenOn = pm.isScreenOn();
		}
		return screenOn;
	}
}
