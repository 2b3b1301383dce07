/*
 * Shows the current user's historical approval and dispatch orders as tabbed pages. initData
 * builds one OrderListHisManageFragment per role found in the cached role type string, passes them
 * through a PagerManager into ModelPagerAdapter and ties the ViewPager to the tab strip, which is
 * hidden when exactly one page exists. When an order push arrives with a state before GOING,
 * setOrderData asks every page to reload.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.OrderListHisManageFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * 历史管理界面
 */
public class OrderListHisManageActivity extends TitleBarBaseActivity<BaseView, BasePresenter> implements BaseView {

    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PagerManager pagerManager;
    /**
     * Intent extra key; a value of 2 makes initData select the second tab, while any other value
     * or an absent extra keeps the first.
     */
    public static final String CODE_MANAGE_FLAG = "manage_flag";

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no requests of its own, so no presenter is created.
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
        setVisibilityDivider(false); // 分割线
        setTitleText("历史管理订单");
    }

    @Override
    protected void initData() {
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true) // 启用滑动返回
                .setSwipeEdge(120)
                .setSwipeSensitivity((float)0.5) // 手势灵敏度
                .setSwipeEdge(50) //滑动边区域50px
                .setSwipeRelateEnable(true) // 与上一页联动
                .setSwipeRelateOffset(500);

        pagerManager = new PagerManager();
        // 按角色过滤
        String rule = UserInfoCache.getInstance().getUserInfo().getRoleType();
        // contains is a substring test on the role string, so a user with both roles gets two
        // tabs, approvals first, and a user with neither gets none.
        if (rule.contains(Constants.ROLE_TYPE_CHECKER)) {
            pagerManager.addFragment(OrderListHisManageFragment.newInstance("3"), "历史审批");
        }
        if (rule.contains(Constants.ROLE_TYPE_DISPATCHER)) {
            pagerManager.addFragment(OrderListHisManageFragment.newInstance("4"), "历史派车");
        }

        // A single page would show a lone tab, so the strip is hidden; the ViewPager still hosts
        // that page.
        if (pagerManager.getSize() == 1) {
            tabStrip.setVisibility(View.GONE);
        }

        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0); // 预加载页数

        tabStrip.enableDrawDivider(true);
        tabStrip.setLineWidth("待审批");
        tabStrip.setViewPager(viewPager);

        // 通过跳转页面判断应该显示哪个页面
        int manageFlag = getIntent().getIntExtra(CODE_MANAGE_FLAG,0);
        // Flag 2 selects position 1, which is the dispatch tab when both roles were added above.
        if (manageFlag == 2) {
            tabStrip.setCurrentPosition(1);
        }
    }

    /**
     * 收到订单推送时刷新列表
     *
     * @param orderState
     * @param jpushInfo
     * @param <T>
     */
    @Override
    protected <T> void setOrderData(int orderState, JpushInfo<T> jpushInfo) {
        // The base handling runs first. Each page can be cast to OrderListHisManageFragment
        // because initData adds only such fragments, and pushes with states at or past GOING
        // change nothing here.
        super.setOrderData(orderState, jpushInfo);
        LogUtil.e("orderState=============" + orderState);
        // Only states before GOING trigger a refresh.
        if (orderState < OrderStateEnum.GOING.getState()) {
            for (int i = 0; i < pagerManager.getSize(); i++) {
                ((OrderListHisManageFragment)pagerManager.getItem(i)).refreshData();
            }
        }
    }

    /**
     * Returns the bound pager, which is null once the bindings have been cleared.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
