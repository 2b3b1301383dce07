/*
 * Shows a tabbed list of out orders for staff; which pages appear depends on the role string in
 * the cached user info. Each page is an OutOrderListManageFragment created for one status.
 * initData fills a PagerManager, ModelPagerAdapter serves it to the ViewPager, and the tab strip
 * is attached to that pager last. The title bar's right button opens the history screen, and a
 * push event reloads the first page while it is on screen.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.OutOrderListManageFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * 用车申请管理
 */

public class OutOrderListManageActivity extends TitleBarBaseActivity<BaseView, BasePresenter> implements BaseView  {

    /**
     * Intent extra key read by the history screen; it is put with value 2 only when the role
     * string contains both the checker and the dispatcher role, and is left out otherwise.
     */
    public static final String CODE_MANAGE_FLAG = "manage_flag";
    private PagerManager pagerManager;
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * First page of the dispatcher set, kept so push events can reload it; it stays null when the
     * role string contains neither dispatcher role.
     */
    OutOrderListManageFragment manageFragment;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen only arranges fragments and passes push events on.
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
        setTitleText(R.string.title_manage_out_order);
        setRightButton(R.mipmap.icon_his_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(OutOrderListManageActivity.this,OutOrderListHisManageActivity.class);
                String roleType1 = UserInfoCache.getInstance().getUserInfo().getRoleType();
                LogUtil.e(roleType1);
                // Roles are matched as substrings of one role string, so a single user can hold
                // several roles at once.
                if (roleType1.contains(Constants.ROLE_TYPE_CHECKER) && roleType1.contains(Constants.ROLE_TYPE_DISPATCHER)){
                    intent1.putExtra(CODE_MANAGE_FLAG,2);
                }
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void initData() {
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(120)
                .setSwipeSensitivity(0.5f)
                .setSwipeEdge(50)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(500);
        // Pages are added in tab order, so the first one added becomes the leftmost tab.
        pagerManager=new PagerManager();
        String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
        if (roleType.contains(Constants.ROLE_TYPE_CHECKER)){
        }
        // Role "4" or the out-help role "5" adds pages: "待派车" with status 20 and "可改派" with status 30.
        if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER) || roleType.contains(Constants.ROLE_TYPE_OUT_DISPATCHER)){
            manageFragment = OutOrderListManageFragment.newInstance(20);
            pagerManager.addFragment(manageFragment,"待派车");
            pagerManager.addFragment(OutOrderListManageFragment.newInstance(30),"可改派");
        }
        // A single page needs no tabs, so the strip is hidden only when exactly one page was
        // added.
        if (pagerManager.getSize()==1){
            tabStrip.setVisibility(View.GONE);
        }
        ModelPagerAdapter adapter=new ModelPagerAdapter(getSupportFragmentManager(),pagerManager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        tabStrip.enableDrawDivider(true);
        tabStrip.setLineWidth("待审批");
        tabStrip.setViewPager(viewPager);
    }


    @Override
    public void onEventMainThread(JpushInfo info) {
        super.onEventMainThread(info);
        switch (info.getAction()){
            case Constants.JPUSH_ACTION_WAIT_DISPATCHED_FROM_OUT:
                if (manageFragment!=null && manageFragment.isAdded() && manageFragment.isVisible()){
                    manageFragment.refreshData();
                }
                break;
        }
    }

    /**
     * Returns the bound pager; the binding class sets this field and sets it back to null on
     * unbind.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
