/*
 * Adapts a TitleBarLayout to the title-bar options interface by forwarding each call to the layout
 * passed in at construction. The button setters that take an id or a string treat 0 or empty as
 * "hide this button". Otherwise they show the button, set its content, then attach the listener
 * only when it is non-null. The getters return the layout's own views, so callers can change them
 * directly.
 */
package com.welnodex.passanger.common.widget.titlebar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class TitleBarOptionsImp implements TitleBarOptionsInterface {

    /**
     * The only state; no method checks it for null, so a null layout given to the constructor
     * fails on the first call.
     */
    private TitleBarLayout titleBar;

    public TitleBarOptionsImp(TitleBarLayout titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void setTitleText(CharSequence text) {
        titleBar.setTitleText(text);
    }

    @Override
    public void setTitleText(int text) {
        titleBar.setTitleText(text);
    }

    @Override
    public void setTitleTextColorResource(int textColor) {
        // The value is passed on unchanged, so whether it is treated as a resource id or as a
        // color depends on TitleBarLayout.setTextColor.
        titleBar.setTextColor(textColor);
    }

    @Override
    public void setTitleBgResource(int bg) {
        titleBar.setBackgroundResource(bg);
    }

    @Override
    public void setTitleBgColorResource(int bgcolor) {
        // Resolves the color resource id to a color value before applying it, whereas
        // setTitleBgResource hands its id straight to setBackgroundResource as a drawable.
        titleBar.setBackgroundColor(titleBar.getResources().getColor(bgcolor));
    }

    @Override
    public void setLeftButton(int drawable, View.OnClickListener listener) {
        // A drawable id of 0 means no resource, so the button is hidden instead; the listener is
        // ignored and any earlier one stays attached.
        if (drawable == 0) {
            titleBar.setLeftButtonVisible(false);
        } else {
            titleBar.setLeftButtonVisible(true);
            titleBar.setLeftButtonDrawable(drawable);
            // A null listener leaves whatever click listener the button already had rather than
            // removing it.
            if (listener != null)
                titleBar.getLeftButton().setOnClickListener(listener);
        }
    }

    @Override
    public void setLeftButtonVisible(boolean visible) {
        if (visible)
            titleBar.setLeftButtonVisible(true);
        else
            titleBar.setLeftButtonVisible(false);
    }

    @Override
    public ImageView getLeftButton() {
        return titleBar.getLeftButton();
    }

    @Override
    public void setRightButton(int drawable, View.OnClickListener listener) {
        if (drawable == 0) {
            titleBar.setRightButtonFirstVisible(false);
        } else {
            titleBar.setRightButtonFirstVisible(true);
            titleBar.setRightButtonFirstDrawable(drawable);
            if (listener != null)
                titleBar.getRightButtonFirst().setOnClickListener(listener);
        }
    }

    @Override
    public ImageView getRightButtonFirst() {
        return titleBar.getRightButtonFirst();
    }

    @Override
    public void setRightButtonSecond(int text, View.OnClickListener listener) {
        // Here the int is a string resource id; 0 hides the second right button, following the
        // same rule as the drawable setters.
        if (text == 0) {
            titleBar.setRightButtonSecondVisible(false);
        } else {
            titleBar.setRightButtonSecondVisible(true);
            titleBar.setRightButtonSecondText(text);
            if (listener != null)
                titleBar.getRightButtonSecond().setOnClickListener(listener);
        }
    }

    @Override
    public void setRightButtonSecond(String text, View.OnClickListener listener) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the button.
        if (TextUtils.isEmpty(text)) {
            titleBar.setRightButtonSecondVisible(false);
        } else {
            titleBar.setRightButtonSecondVisible(true);
            titleBar.setRightButtonSecondText(text);
            if (listener != null)
                titleBar.getRightButtonSecond().setOnClickListener(listener);
        }
    }

    @Override
    public void setRightButtonSecond(String text, int iconsrc, int widthDP, int heightDP, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            titleBar.setRightButtonSecondVisible(false);
        } else {
            titleBar.setRightButtonSecondVisible(true);
            titleBar.setRightButtonSecondText(text);
            // The icon is applied only when the text is non-empty, so passing an icon with empty
            // text still hides the button.
            titleBar.setRightButtonSecondIcon(iconsrc, widthDP, heightDP);
            if (listener != null)
                titleBar.getRightButtonSecond().setOnClickListener(listener);
        }
    }

    @Override
    public void setRightButtonSecondIcon(int iconsrc) {
        // Unlike the setters above, these three never change visibility, so their effect only
        // shows on a button already made visible.
        titleBar.setRightButtonSecondIcon(iconsrc);
    }

    @Override
    public void setRightButtonSecondText(String text) {
        titleBar.setRightButtonSecondText(text);
    }

    @Override
    public void setRightButtonSecondTextColor(int text) {
        titleBar.setRightButtonSecondTextColor(text);
    }

    @Override
    public void setRightButtonThirdResourse(int drawable) {
        // Follows the same show/hide rule as setRightButtonThirdly but never touches the click
        // listener.
        if (drawable == 0) {
            titleBar.setRightButtonThirdlyVisible(false);
        } else {
            titleBar.setRightButtonThirdlyVisible(true);
            titleBar.setRightButtonThirdlyDrawable(drawable);
        }
    }

    @Override
    public void setRightButtonThirdly(int drawable, View.OnClickListener listener) {
        if (drawable == 0) {
            titleBar.setRightButtonThirdlyVisible(false);
        } else {
            titleBar.setRightButtonThirdlyVisible(true);
            titleBar.setRightButtonThirdlyDrawable(drawable);
            if (listener != null)
                titleBar.getRightButtonThirdly().setOnClickListener(listener);
        }
    }

    @Override
    public ImageView getRightButtonThirdly() {
        return titleBar.getRightButtonThirdly();
    }

}
