/*
 * Builds the same title-bar frame in the primary theme color: the title bar background is set to
 * colorPrimary before the subclass layout is inflated, init makes the status bar immersive in that
 * color, and the back icon is white. setRootView finds the frame views, inflates the subclass
 * layout into the container and binds it, wraps the title bar in a TitleBarOptionsImp, and then
 * calls init. Interface methods forward to that wrapper. There is no no-data panel here, and the
 * unbinder is private.
 */
package com.welnodex.passanger.common.widget.titlebar;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;

public abstract class TitleBarBasePrimaryActivity<V extends BaseView, P extends BasePresenter>
        extends BaseActivity<V, P> implements TitleBarOptionsInterface {
    /**
     * 父布局
     */
    private RelativeLayout parentLayout;
    /**
     * 头部组件
     */
    private TitleBarLayout titleBarLayout;
    /**
     * 头部组件顶部线
     */
    private View titleBarDivider;
    /**
     * 内容容器
     */
    private LinearLayout contentContainer;
    /**
     * 头部的操作接口
     */
    private TitleBarOptionsInterface titleBarOptions;
    /**
     * ButterKnife解绑
     */
    private Unbinder unbinder;

    /**
     * The wrapper is created before init, because init installs the back button through it.
     */
    @Override
    protected void setRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_titlebar_base);

        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);

        titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar_layout);
        titleBarDivider = findViewById(R.id.title_bar_divider);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);


        // ContextCompat resolves the color resource to an ARGB int, which is what is passed to
        // setTitleBarBgColor here.
        titleBarLayout.setTitleBarBgColor(ContextCompat.getColor(this,R.color.colorPrimary));

        // With a null parent the inflated root loses its layout params, which is why MATCH_PARENT
        // sizes are passed explicitly below.
        View v = LayoutInflater.from(this).inflate(setContentContainer(), null);
        contentContainer.addView(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // View lookups are made only within the inflated content; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, v);  // 绑定ButterKnife

        titleBarOptions = new TitleBarOptionsImp(titleBarLayout);

        init();
    }

    /**
     * There is no hook to skip the status bar step here; it always runs.
     */
    protected void init() {

        // Uses the same colorPrimary as the title bar background set in setRootView.
        StatusBarUtil.immersive(this, ContextCompat.getColor(this, R.color.colorPrimary), 0.0f);

        // setContentContainerBg is called twice, so an override should return the same id each
        // time; -1 leaves the background as it is.
        if (setContentContainerBg() != -1) {
            contentContainer.setBackgroundResource(setContentContainerBg());
        }

        // hideTitleLayout also hides the divider.
        if (!visibleTitleBar()) {
            hideTitleLayout();
        }

        // The back icon is the white variant, and its click runs onBackPressed.
        setLeftButton(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView after the base class teardown.
        unbinder.unbind();
    }

    /**
     * 设置容器的背景。
     */
    public int setContentContainerBg() {
        // Default hook: -1 means no container background; override it to return a resource id.
        return -1;
    }

    /**
     * 设置父布局的填充状态栏模式。
     *
     * @param fitsSystemWindows 是否启用填充状态栏模式。true-启用，false-不启用
     */
    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        // Applies to the outer RelativeLayout found as rl_parent, not to the content container.
        parentLayout.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * 隐藏标题栏。
     */
    public void hideTitleLayout() {
        // Show and hide switch the title bar and its divider together, going straight to the
        // TitleBarLayout.
        titleBarLayout.hide();
        titleBarDivider.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏。
     */
    public void showTitleLayout() {
        titleBarLayout.show();
        titleBarDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 设置分隔线显示的可见性。
     */
    public void setVisibilityDivider(boolean visibility) {
        // Only the divider changes; the title bar visibility stays as it is.
        titleBarDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置容器的背景颜色。
     *
     * @param color
     */
    public void setContentContainerBgColor(int color) {
        // Takes a color value, not a resource id.
        contentContainer.setBackgroundColor(color);
    }

    /**
     * 设置标题居中的内容。
     *
     * @param titleText 内容
     */
    @Override
    public void setTitleText(CharSequence titleText) {
        // This and the following interface methods only forward to the TitleBarOptionsImp built in
        // setRootView, so setRootView must have run first.
        titleBarOptions.setTitleText(titleText);
    }

    /**
     * 设置标题居中的内容。
     *
     * @param titleText 内容
     */
    @Override
    public void setTitleText(int titleText) {
        titleBarOptions.setTitleText(titleText);
    }

    /**
     * 设置标题文本颜色。
     *
     * @param colorResourceId color的资源id。
     */
    @Override
    public void setTitleTextColorResource(int colorResourceId) {
        titleBarOptions.setTitleTextColorResource(colorResourceId);
    }

    /**
     * 设置标题背景颜色。
     *
     * @param drawableResourceId drawable的资源id。
     */
    @Override
    public void setTitleBgResource(int drawableResourceId) {
        titleBarOptions.setTitleBgResource(drawableResourceId);
    }

    /**
     * 设置标题背景颜色。
     *
     * @param colorResourceId color的资源id。
     */
    @Override
    public void setTitleBgColorResource(int colorResourceId) {
        titleBarOptions.setTitleBgColorResource(colorResourceId);
    }

    /**
     * 设置标题左边按钮的点击事件和图片。
     *
     * @param drawableResourceId 图片的资源id
     * @param onClickListener    监听事件
     */
    @Override
    public void setLeftButton(int drawableResourceId, View.OnClickListener onClickListener) {
        titleBarOptions.setLeftButton(drawableResourceId, onClickListener);
    }

    /**
     * 隐藏标题左边按钮
     *
     * @param visibility 可见行 true-可见，false-不可见
     */
    @Override
    public void setLeftButtonVisible(boolean visibility) {
        titleBarOptions.setLeftButtonVisible(visibility);
    }


    @Override
    public ImageView getLeftButton() {
        return titleBarOptions.getLeftButton();
    }

    /**
     * 设置标题右边第一个按钮的点击事件和图片。
     *
     * @param drawableResourceId 图片的资源id
     * @param onClickListener    监听事件
     */
    @Override
    public void setRightButton(int drawableResourceId, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButton(drawableResourceId, onClickListener);
    }

    @Override
    public ImageView getRightButtonFirst() {
        return titleBarOptions.getRightButtonFirst();
    }


    /**
     * 设置标题右边第二个按钮的点击事件和文字。
     *
     * @param text            说明
     * @param onClickListener 监听事件
     */

    @Override
    public void setRightButtonSecond(String text, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonSecond(text, onClickListener);
    }

    /**
     * All five arguments pass through unchanged; their meaning is set by TitleBarOptionsImp.
     */
    @Override
    public void setRightButtonSecond(String personName, int drawableResourceId, int drawableResource, int rightTextDrawable,
                                     View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonSecond(personName, drawableResourceId, drawableResource, rightTextDrawable, onClickListener);

    }

    @Override
    public void setRightButtonSecondIcon(int drawableResourceId) {
        titleBarOptions.setRightButtonSecondIcon(drawableResourceId);
    }


    @Override
    public void setRightButtonSecondTextColor(int resourceID) {
        titleBarOptions.setRightButtonSecondTextColor(resourceID);
    }

    @Override
    public void setRightButtonSecondText(String text) {
        titleBarOptions.setRightButtonSecondText(text);
    }


    @Override
    public void setRightButtonThirdResourse(int drawableResourceId) {
        titleBarOptions.setRightButtonThirdResourse(drawableResourceId);
    }

    @Override
    public void setRightButtonThirdly(int resourceId, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonThirdly(resourceId, onClickListener);
    }

    @Override
    public ImageView getRightButtonThirdly() {
        return titleBarOptions.getRightButtonThirdly();
    }


    /**
     * 隐藏标题右边按钮
     *
     * @param visibility 可见行 true-可见，false-不可见
     */
    public void setRightButtonFirstVisible(boolean visibility) {
        // These two skip titleBarOptions and call the TitleBarLayout directly.
        titleBarLayout.setRightButtonFirstVisible(visibility);
    }

    /**
     * 隐藏标题右边按钮
     *
     * @param visibility 可见行 true-可见，false-不可见
     */
    public void setRightButtonSecondVisible(boolean visibility) {
        titleBarLayout.setRightButtonSecondVisible(visibility);
    }

    /**
     * 是否是展示头部
     *
     * @return
     */
    public abstract boolean visibleTitleBar();

    /**
     * 获取内容容器
     *
     * @return
     */
    public abstract int setContentContainer();
}
