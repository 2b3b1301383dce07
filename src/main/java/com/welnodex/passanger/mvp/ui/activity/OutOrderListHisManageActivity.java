/*
 * Hosts the out-assist history list in a tab pager and needs no presenter. initData enables
 * swipe-back, then adds one dispatch-history page of OutOrderListHisManageFragment, built with
 * "4", only when the user's role type matches either dispatcher constant. It hides the tab strip
 * when there is exactly one page, then binds the pager and the strip.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.OutOrderListHisManageFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

public class OutOrderListHisManageActivity extends TitleBarBaseActivity<BaseView,BasePresenter> implements BaseView{

    public static final String CODE_MANAGE_FLAG = "manage_flag";
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PagerManager pagerManager;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, so this returns null.
        return null;
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_order_list_manage;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setVisibilityDivider(false);
        setTitleText("外协记录");
    }

    @Override
    protected void initData() {
        // Two setSwipeEdge calls are chained; the later value, 50, is the one left set.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)//是否可以滑动返回
                .setSwipeEdge(120)//可滑动的范围。px。120表示为左边120px的屏幕
                .setSwipeSensitivity(0.5f)//对横向滑动手势的敏感程度。0为迟钝 1为敏感
                .setSwipeEdge(50)
                .setSwipeRelateEnable(true)//是否与下一级activity联动(微信效果)
                .setSwipeRelateOffset(500);//activity联动时的偏移量

        pagerManager = new PagerManager();
        // Users whose role type contains "4" or the out-help role "5" get the dispatch-history tab.
        // This throws if user info or the role type is null.
        String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
        if(roleType.contains(Constants.ROLE_TYPE_DISPATCHER) || roleType.contains(Constants.ROLE_TYPE_OUT_DISPATCHER)){
            pagerManager.addFragment(OutOrderListHisManageFragment.newInstance("4"),"派车历史");
        }

        // Exactly one page hides the strip; with no matching role the pager gets no page and the
        // strip stays visible.
        if(pagerManager.getSize()==1){
            tabStrip.setVisibility(View.GONE);
        }
        ModelPagerAdapter pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager treats a limit below 1 as its default of 1, so the neighbouring page is still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        tabStrip.enableDrawDivider(true);
        tabStrip.setLineWidth("待审批");
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Returns the bound pager, which is null before binding and after unbind.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
