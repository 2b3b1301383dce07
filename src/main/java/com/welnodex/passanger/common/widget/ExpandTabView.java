/*
 * Shows a horizontal row of toggle buttons, one per content view, where each button opens its
 * content in one shared popup window. setValue wraps each content view in a full-width
 * RelativeLayout, inflates a button tagged with its index, and puts a 2px divider between buttons.
 * A button click unchecks the previous button, recolours the row, stores the tag in selectedIndex
 * and calls togglePopup, which opens, swaps or closes the popup. To switch tabs while the popup is
 * open, the popup is dismissed with this view as its dismiss listener, and onDismiss reopens it
 * with the new content. Content views that implement ViewBaseAction get show and hide calls.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.LogUtil;

import java.util.ArrayList;

/**
 * 下拉列表领域类
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener{
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Holds one wrapper per tab, in the same order as toggleButtons. The popup's content is
	 * swapped among these wrappers.
	 */
	private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
	private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private int selectedIndex;//当前被选的position
	private final int initialIndex = 0; //初始位置

	private Context context;
	/**
	 * Created in togglePopup on the first button click. outsideTouchable is read only at that
	 * moment, so calling setOutSideTouchable after the first click does not change the popup.
	 */
	private Solve7PopupWindow popupWindow;
	private int screenWidth;
	private int screenHeight;
	private boolean outsideTouchable = true;
	private View dropView;//作为依托显示在指定View的下方
	/**
	 * The most recently clicked button. It stays null until the first click, and onPressBack
	 * checks for null before using it.
	 */
	private ToggleButton checkedButton;
	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setTextColor(int color){
	}

	/**
	 * A position at or beyond the number of buttons is ignored.
	 */
	public void setTitle(String title, int position) {
		if (position < toggleButtons.size()) {
			toggleButtons.get(position).setText(title);
		}
	}
	public void setTitle(String title) {
	}
	/**
	 * Returns "" when the position has no button or the button has no text.
	 */
	public String getTitle(int position) {
		if (position < toggleButtons.size() && 
				toggleButtons.get(position).getText() != null) {
			return toggleButtons.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * Sets the anchor for the popup. While it is null, showPopup anchors the popup below this row
	 * instead.
	 */
	public void setshowAsDropView(View view){
		dropView = view;
	}
	/**
	 * 初始化各个标签按钮及其下拉内容
	 */
	public void setValue(ArrayList<String> texts,
			 ArrayList<View> views) {
		if (context == null) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The texts list is stored by reference and read with titles.get(i) for each content view,
		// so it needs at least as many entries as views. The lists below are appended to and never
		// cleared.
		titles = texts;
		for (int i = 0; i < views.size(); i++) {
			final RelativeLayout tabView = new RelativeLayout(context);

			//设置menuitem的显示高度
			int itemHeight = (int) (screenHeight*0.7);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			tabView.addView(views.get(i),params);
			contentLayouts.add(tabView);
			tabView.setTag(0);//不知道干嘛，既然只需要设置了，没找到得用的地方

			// Inflating with this view as parent but attachToRoot false builds LinearLayout params
			// from the XML, and addView then attaches the button.
			ToggleButton toggleButton = (ToggleButton) inflater.inflate(
					R.layout.toggle_button, this, false);

			addView(toggleButton);

			TextView v = new TextView(context);
			// Worked example: with 3 views, the children are button, divider, button, divider,
			// button, so no divider follows the last button.
			if(i < views.size() - 1){
				LinearLayout.LayoutParams layoutParam = new LayoutParams(2, LayoutParams.MATCH_PARENT);
				addView(v,layoutParam);
			}

			// The click handler reads this tag back as selectedIndex, which indexes
			// contentLayouts.
			toggleButton.setTag(i);
			toggleButton.setText(titles.get(i));
			toggleButtons.add(toggleButton);
			// Clicks that land on the wrapper area outside the content view close the popup and
			// reset the row.
			tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });

			tabView.setBackgroundColor(ContextCompat.getColor(context,R.color.popup_main_background));
			toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					ToggleButton toggleButton = (ToggleButton) v;

					if (checkedButton != null && checkedButton != toggleButton)
                        checkedButton.setChecked(false);
					for (int j = 0; j < toggleButtons.size(); j++) {
						// The highlight is chosen by comparing text, so every button whose title
						// matches the clicked one turns primary colour.
						if (toggleButton.getText().toString().equals(toggleButtons.get(j).getText().toString())) {
							toggleButtons.get(j).setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.colorPrimary));
						} else {
							toggleButtons.get(j).setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_text_sub));
						}
					}

					checkedButton = toggleButton;
					// This must be set before togglePopup, because showPopup and hideContent look
					// up content through selectedIndex.
					selectedIndex = (Integer) checkedButton.getTag();
					togglePopup();

					// A ToggleButton flips its checked state before this listener runs, so the
					// callback fires only when the click opened a tab.
					if (buttonClickListener != null && toggleButton.isChecked()) {
						buttonClickListener.onClick(selectedIndex);
					}
                }
            });
		}

	}

	public void setOutSideTouchable(boolean can) {
		outsideTouchable = can;
	}
	
	private void togglePopup() {
		
		// The first popup uses whichever tab was clicked first. Later tabs reach the popup through
		// setContentView in showPopup.
		if (popupWindow == null) {
			popupWindow = new Solve7PopupWindow(contentLayouts
					.get(selectedIndex), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(outsideTouchable);
		} 

		if (checkedButton.isChecked()) {
			if (!popupWindow.isShowing())
				showPopup(selectedIndex);
			else{
				// The old content is read before dismiss so it can receive hide. onDismiss then
				// shows the tab that was just selected.
				View oldContent = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
				if (oldContent instanceof ViewBaseAction) {
					((ViewBaseAction) oldContent).hide();
				}
			}

		} else {
			// The clicked tab was closed. The loop above coloured it primary, so its colour is
			// reset here.
			checkedButton.setTextColor(ContextCompat.getColor(MyApplication.getInstance(),
					R.color.color_text_sub));
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideContent();
			}
		}

	}
		

	private void showPopup(int index){
		// Uses selectedIndex for the show call and index for the content. Every caller passes
		// selectedIndex.
		View view = contentLayouts.get(selectedIndex).getChildAt(0);
		if (view instanceof ViewBaseAction) {
			ViewBaseAction viewAction = (ViewBaseAction) view;
			viewAction.show();
		}

		//如果update就要设置下面这段代码
		if (popupWindow.getContentView() != contentLayouts.get(index)) {
			popupWindow.setContentView(contentLayouts.get(index));
		}

		if(dropView != null) {
			LogUtil.d("9999999999999999999");
			popupWindow.showAsDropDown(dropView);
		} else
		popupWindow.showAsDropDown(this, 0, 0);
	}
	
	/**
	 * Returns true only when it closed an open popup, so a caller such as a back-key handler can
	 * treat the event as consumed.
	 */
	public boolean onPressBack() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideContent();
			if (checkedButton != null){
				LogUtil.d("未选中");
				checkedButton.setChecked(false);
			}
			for (int j = 0; j < toggleButtons.size(); j++) {
					toggleButtons.get(j).setTextColor(ContextCompat.getColor(MyApplication.getInstance(),
							R.color.color_text_sub));
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Must run before selectedIndex changes, or hide goes to the wrong tab's content.
	 */
	private void hideContent() {
		View view = contentLayouts.get(selectedIndex).getChildAt(0);
		if (view instanceof ViewBaseAction) {
			ViewBaseAction viewAction = (ViewBaseAction) view;
			viewAction.hide();
		}
	}

	private void init(Context context) {
		this.context = context;
		screenWidth = DisplayUtil.getScreenWidth();
		screenHeight = DisplayUtil.getScreenHeight();

		setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		// This listener is set only on the tab-switch path. It is cleared after reopening so that
		// a normal dismiss does not reopen the popup.
		showPopup(selectedIndex);
		popupWindow.setOnDismissListener(null);
	}

	/**
	 * Implemented by content views that need to react when their popup opens or closes.
	 */
	public interface ViewBaseAction {
		public void show();

		public void hide();
	}

	public interface OnButtonClickListener {
		/**
		 * Receives the index of the tab whose click opened the popup.
		 */
		public void onClick(int position);
	}

	private OnButtonClickListener buttonClickListener;
	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

}
