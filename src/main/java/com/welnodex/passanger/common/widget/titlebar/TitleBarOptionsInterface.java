/*
 * Declares the operations a title bar offers: setting the centred title's text, text colour,
 * background and background colour, and configuring a left button and three right buttons. The
 * left, first right and third right buttons are image buttons handed out as ImageView, while the
 * second right button can carry text, an icon or both. Most setters take Android resource ids, and
 * the documented ones hide a button when given 0 or empty text.
 */
package com.welnodex.passanger.common.widget.titlebar;

import android.view.View;
import android.widget.ImageView;

/**
 * 标题栏的操作接口
 */
public interface TitleBarOptionsInterface {

    /**
     * 设置标题居中的内容
     */
    void setTitleText(CharSequence titleText);

    /**
     * 设置标题居中的内容（字符串资源id）
     */
    void setTitleText(int titleText);

    /**
     * 设置标题文本颜色（color资源id）
     */
    void setTitleTextColorResource(int colorResourceId);

    /**
     * 设置标题背景（drawable资源id）
     */
    void setTitleBgResource(int drawableResourceId);

    /**
     * 设置标题背景颜色
     */
    void setTitleBgColorResource(int colorResourceId);

    /**
     * 设置左边按钮的图片和点击事件，图片为0时隐藏
     */
    void setLeftButton(int drawableResourceId, View.OnClickListener onClickListener);

    /**
     * Shows or hides the left button, apart from setLeftButton, which sets its image and listener.
     */
    void setLeftButtonVisible(boolean visibility);

    ImageView getLeftButton();

    /**
     * 设置右边第一个按钮的图片和点击事件，图片为0时隐藏
     */
    void setRightButton(int drawableResourceId, View.OnClickListener onClickListener);

    /**
     * Returns the first right button's ImageView so callers can adjust it beyond what the setters
     * cover.
     */
    ImageView getRightButtonFirst();

    /**
     * 设置右边第二个按钮（文字按钮）的文字资源和点击事件，为0时隐藏
     */
    void setRightButtonSecond(int text, View.OnClickListener onClickListener);

    /**
     * 设置右边第二个按钮的文字和点击事件，文字为空时隐藏
     */
    void setRightButtonSecond(String text, View.OnClickListener onClickListener);

    /**
     * 设置右边第二个按钮的文字、图标（宽高dp）和点击事件
     */
    void setRightButtonSecond(String text, int iconsrc, int widthDP, int heightDP, View.OnClickListener onClickListener);

    /**
     * Image-only and text-only setters for the second right button, with no listener argument.
     */
    void setRightButtonSecondIcon(int drawableResourceId);

    void setRightButtonSecondText(String text);

    /**
     * 设置右边第二个按钮的文字颜色（color资源id）
     */
    void setRightButtonSecondTextColor(int resourceID);

    /**
     * Takes only an image, where setRightButtonThirdly takes an image and a click listener.
     */
    void setRightButtonThirdResourse(int drawableResourceId);

    void setRightButtonThirdly(int resourceId, View.OnClickListener onClickListener);

    ImageView getRightButtonThirdly();
}
