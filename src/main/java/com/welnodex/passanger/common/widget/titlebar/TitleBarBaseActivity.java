/*
 * Gives an activity a shared screen frame: a title bar with its divider, a content container and a
 * no-data panel, with the subclass's own layout inflated into the container. setRootView looks up
 * the frame views, inflates and binds the subclass layout, and wraps the title bar in a
 * TitleBarOptionsImp. It then calls init, which applies the status bar, an optional container
 * background, title bar visibility and a back button. Each TitleBarOptionsInterface method is
 * forwarded to that wrapper, so the wrapper must exist before any of them is called.
 */
package com.welnodex.passanger.common.widget.titlebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;

public abstract class TitleBarBaseActivity<V extends BaseView, P extends BasePresenter>
        extends BaseActivity<V, P> implements TitleBarOptionsInterface {
    /** 父布局 */
    private RelativeLayout parentLayout;
    /** 头部组件 */
    private TitleBarLayout titleBarLayout;
    /** 头部组件顶部线 */
    private View titleBarDivider;
    /** 内容容器 */
    private LinearLayout contentContainer;
    /** 没有数据时显示的布局 */
    private LinearLayout noDataLayout;
    /** 头部的操作接口 */
    private TitleBarOptionsInterface titleBarOptions;
    /** ButterKnife解绑 */
    protected Unbinder unbinder;

    /**
     * Order matters: the frame views are looked up first because later steps and init use them,
     * and titleBarOptions is created before init because init sets the left button through it.
     */
    @Override
    protected void setRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_titlebar_base);

        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);

        titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar_layout);
        titleBarDivider = findViewById(R.id.title_bar_divider);

        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        noDataLayout = (LinearLayout) findViewById(R.id.linear_no_data);

        // Inflating with a null parent drops the root layout params of the subclass layout, so
        // addView supplies MATCH_PARENT for both width and height.
        View v = LayoutInflater.from(this).inflate(setContentContainer(), null);
        contentContainer.addView(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Binding against v resolves annotated views only inside the inflated content, not in the
        // title bar frame; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, v);  // 绑定ButterKnife

        titleBarOptions = new TitleBarOptionsImp(titleBarLayout);

        init();
    }

    /**
     * 设置状态栏、容器背景和标题栏返回按钮
     */
    protected void init() {
        LogUtil.d("isInitStatusBar()===============" + isInitStatusBar());
        if (isInitStatusBar()) {
            StatusBarUtil.setStatusBar(TitleBarBaseActivity.this, R.color.color_bg_titlebar,
                    1.0f, 0.2f, true);
        }


        // setContentContainerBg is called a second time here to get the id, so an override should
        // return the same value on each call.
        if (setContentContainerBg() != -1) {
            contentContainer.setBackgroundResource(setContentContainerBg());
        }

        // hideTitleLayout also hides the divider, so both disappear together.
        if (!visibleTitleBar()) {
            hideTitleLayout();
        }

        // Every screen starts with a gray back icon whose click runs onBackPressed.
        setLeftButton(R.mipmap.icon_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView, after the base class has done its own teardown.
        unbinder.unbind();
    }

    /**
     * 设置是否显示没有数据的Layout
     *
     * @param visible
     */
    public void setNoDataVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
        noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否开启状态栏。默认开启
     *
     * @return
     */
    public boolean isInitStatusBar() {
        // Default hook returning true, so init colors the status bar unless a subclass overrides
        // this.
        return true;
    }

    /**
     * 设置容器的背景。
     */
    public int setContentContainerBg() {
        // Default hook returning -1, which makes init leave the container background unchanged;
        // override it to return a drawable or color resource id.
        return -1;
    }

    /**
     * 设置容器的背景颜色。
     *
     * @param color
     */
    public void setContentContainerBgColor(int color) {
        // Takes a color value directly, unlike setContentContainerBg, which yields a resource id.
        contentContainer.setBackgroundColor(color);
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
        // These show and hide calls go straight to the TitleBarLayout rather than through
        // titleBarOptions, and they also switch the divider.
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
        // Changes only the divider; the title bar keeps its current visibility.
        titleBarDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题居中的内容。
     *
     * @param titleText 内容
     */
    @Override
    public void setTitleText(CharSequence titleText) {
        // This and the following interface methods add nothing of their own; they pass their
        // arguments to the TitleBarOptionsImp created in setRootView, so setRootView must have run
        // first.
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
     * 设置标题右边第二个按钮的点击事件和图片。
     *
     * @param drawableResourceId 图片的资源id
     * @param onClickListener    监听事件
     */
    @Override
    public void setRightButtonSecond(int drawableResourceId, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonSecond(drawableResourceId, onClickListener);
    }

    @Override
    public void setRightButtonSecond(String text, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonSecond(text, onClickListener);
    }

    @Override
    public void setRightButtonSecond(String text, int color, int textSize, int gravity, View.OnClickListener onClickListener) {
        titleBarOptions.setRightButtonSecond(text, color, textSize, gravity, onClickListener);
    }

    @Override
    public void setRightButtonSecondIcon(int drawableResourceId) {
        titleBarOptions.setRightButtonSecondIcon(drawableResourceId);
    }

    @Override
    public void setRightButtonSecondText(String text) {
        titleBarOptions.setRightButtonSecondText(text);
    }

    @Override
    public void setRightButtonSecondTextColor(int resourceID) {
        titleBarOptions.setRightButtonSecondTextColor(resourceID);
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
