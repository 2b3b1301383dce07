/*
 * Builds a title bar entirely in code: a bar at least 48dp tall, with a square back button on the
 * left, a single-line title centred in the bar, and a horizontal row at the right edge holding two
 * image buttons around a text button. The right-hand buttons start out GONE and appear only
 * through their visibility setters; setting a drawable, text or colour does not change visibility.
 * The getters return the child views themselves.
 */
package com.welnodex.passanger.common.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;

/**
 * 标题栏：左边返回按钮，居中标题，右边依次为第三个（图片）、第二个（文字）、第一个（图片）按钮。
 * 右边按钮默认隐藏，设置后显示。
 */
public class TitleBarLayout extends RelativeLayout {
    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButtonFirst;
    private TextView rightButtonSecond;
    private ImageView rightButtonThirdly;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        int padding = dp(12);
        // Sets a minimum rather than a fixed height, so a taller layout height still takes effect.
        setMinimumHeight(height);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_titlebar));

        leftButton = new ImageView(context);
        leftButton.setPadding(padding, padding, padding, padding);
        // A 48dp square; 12dp of padding on every side leaves a 24dp area for the image.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_text_titlebar));
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the buttons, so a long title can run under
        // them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        // The row is 48dp tall and aligned right; each child added later sits further to the
        // right.
        addView(rightLayout, rightParams);

        // Added first, so this image button is the leftmost in the row.
        rightButtonThirdly = new ImageView(context);
        rightButtonThirdly.setPadding(padding, padding, padding, padding);
        rightButtonThirdly.setVisibility(GONE);
        rightLayout.addView(rightButtonThirdly, height, height);

        rightButtonSecond = new TextView(context);
        rightButtonSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightButtonSecond.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        rightButtonSecond.setGravity(Gravity.CENTER);
        rightButtonSecond.setPadding(padding, 0, padding, 0);
        rightButtonSecond.setVisibility(GONE);
        rightLayout.addView(rightButtonSecond, LinearLayout.LayoutParams.WRAP_CONTENT, height);

        // Added last, so this button sits at the far right edge.
        rightButtonFirst = new ImageView(context);
        rightButtonFirst.setPadding(padding, padding, padding, padding);
        rightButtonFirst.setVisibility(GONE);
        rightLayout.addView(rightButtonFirst, height, height);
    }

    /**
     * Truncates to int: at density 2.75, 12dp gives 33px and 48dp gives 132px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * GONE also removes the bar's space from the parent layout, not just its drawing.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Takes a colour value, unlike setTextColor, which takes a resource id.
     */
    public void setTitleBarBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * The int is a string resource id.
     */
    public void setTitleText(int text) {
        titleView.setText(text);
    }

    /**
     * 设置标题文字颜色
     *
     * @param colorResourceId color的资源id
     */
    public void setTextColor(int colorResourceId) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorResourceId));
    }

    public void setLeftButtonVisible(boolean visible) {
        // Hiding uses GONE, so the space the button took is freed.
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftButtonDrawable(int drawable) {
        leftButton.setImageResource(drawable);
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    /**
     * The row is wrap_content and aligned right, so showing or hiding a right button shifts the
     * buttons to its left.
     */
    public void setRightButtonFirstVisible(boolean visible) {
        rightButtonFirst.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonFirstDrawable(int drawable) {
        rightButtonFirst.setImageResource(drawable);
    }

    public ImageView getRightButtonFirst() {
        return rightButtonFirst;
    }

    public void setRightButtonSecondVisible(boolean visible) {
        rightButtonSecond.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The int is a string resource id.
     */
    public void setRightButtonSecondText(int text) {
        rightButtonSecond.setText(text);
    }

    public void setRightButtonSecondText(String text) {
        rightButtonSecond.setText(text);
    }

    /**
     * 设置右边第二个按钮的文字颜色
     *
     * @param colorResourceId color的资源id
     */
    public void setRightButtonSecondTextColor(int colorResourceId) {
        rightButtonSecond.setTextColor(ContextCompat.getColor(getContext(), colorResourceId));
    }

    /**
     * 文字左边的图标，原图大小
     */
    public void setRightButtonSecondIcon(int iconsrc) {
        // Draws the icon at its own intrinsic size; the zeros leave the other three sides without
        // a drawable.
        rightButtonSecond.setCompoundDrawablesWithIntrinsicBounds(iconsrc, 0, 0, 0);
    }

    /**
     * 文字左边的图标，宽高为dp
     */
    public void setRightButtonSecondIcon(int iconsrc, int widthDP, int heightDP) {
        Drawable icon = ContextCompat.getDrawable(getContext(), iconsrc);
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set here. A null icon
            // clears the left drawable.
            icon.setBounds(0, 0, dp(widthDP), dp(heightDP));
        }
        rightButtonSecond.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * Typed as View even though the child is a TextView.
     */
    public View getRightButtonSecond() {
        return rightButtonSecond;
    }

    public void setRightButtonThirdlyVisible(boolean visible) {
        rightButtonThirdly.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonThirdlyDrawable(int drawable) {
        rightButtonThirdly.setImageResource(drawable);
    }

    public ImageView getRightButtonThirdly() {
        return rightButtonThirdly;
    }
}
