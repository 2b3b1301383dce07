/*
 * Shows the order lists a manager works on, one pager tab per order state, with the tabs chosen
 * from the cached user's role string. A checker role adds a "待审批" page, and a dispatcher role adds
 * "待派车" and "可改派" pages, in that order. An incoming intent flag can open the dispatch page first.
 * A push update for a state below GOING refreshes every page. The title bar's second button opens
 * the history screen.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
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
import com.welnodex.passanger.mvp.ui.fragment.OrderListManageFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

public class OrderListManageActivity extends TitleBarBaseActivity<BaseView, BasePresenter> implements BaseView {
    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Intent extra key. initData reads it from the incoming intent, and the history button writes
     * it into the intent it starts, with value 1.
     */
    public static final String CODE_MANAGE_FLAG = "manage_flag";
    /**
     * Value of CODE_MANAGE_FLAG that makes initData preselect the "待派车" tab.
     */
    public static final int CODE_MANAGE_FLAG_DISPATCH = 2;
    /**
     * Assigned in initData. setOrderData loops over it, so a push that arrives before initData has
     * run would find it null.
     */
    private PagerManager pagerManager;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen sends no requests of its own, and each fragment loads its own
        // list.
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
        setTitleText(R.string.title_manage_order);
        setRightButtonSecondTextColor(R.color.color_666666);

        setRightButtonSecond("历史订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListManageActivity.this, OrderListHisManageActivity.class);
                // The role string is read again on every click and matched with contains, so one
                // string holding several role codes can satisfy both checks.
                String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
                LogUtil.e(roleType);
                // The history screen gets flag 1 only when the user holds both roles. Otherwise
                // the extra is left out.
                if (roleType.contains(Constants.ROLE_TYPE_CHECKER) && roleType.contains(Constants.ROLE_TYPE_DISPATCHER)) {
                    // 角色编码: 3审批 4调度
                    intent.putExtra(CODE_MANAGE_FLAG, 1);
                }
                startActivity(intent);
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

        pagerManager = new PagerManager();

        // The order of the addFragment calls fixes the tab positions. With both roles the tabs are
        // 待审批 at 0, 待派车 at 1 and 可改派 at 2. A dispatcher-only user gets 待派车 at 0 and 可改派 at 1.
        String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
        if (roleType.contains(Constants.ROLE_TYPE_CHECKER)) {
            pagerManager.addFragment(
                    OrderListManageFragment.newInstance(OrderStateEnum.WAIT_CHECK.getState())
                    , "待审批");
        }
        if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER)) {
            pagerManager.addFragment(
                    OrderListManageFragment.newInstance(OrderStateEnum.CHECKED.getState())
                    , "待派车");
            pagerManager.addFragment(
                    OrderListManageFragment.newInstance(OrderStateEnum.DISPATCHED.getState())
                    , "可改派");
        }
        // A single page can only come from a checker-only user, so the tab strip is hidden because
        // it would offer no choice.
        if (pagerManager.getSize() == 1) {
            tabStrip.setVisibility(View.GONE);
        }
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps up to two pages on each side of the current one. With at most three
        // tabs, all of them stay created.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.enableDrawDivider(true);
        // The same label is passed whichever tabs were actually added.
        tabStrip.setLineWidth("待审批");
        tabStrip.setViewPager(viewPager);

        // When the extra is missing, the default 0 leaves the pager on its first tab.
        if (getIntent().getIntExtra(CODE_MANAGE_FLAG, 0) == CODE_MANAGE_FLAG_DISPATCH) {
            // "待派车" is at position 1 when both roles are present and at position 0 for a
            // role-4-only user. With a single tab the position is out of range.
            tabStrip.setCurrentPosition(roleType.contains(Constants.ROLE_TYPE_CHECKER) ? 1 : 0);
        }
    }

    @Override
    protected <T> void setOrderData(int orderState, JpushInfo<T> jpushInfo) {
        super.setOrderData(orderState, jpushInfo);
        LogUtil.e("orderState=============" + orderState);
        if (orderState < OrderStateEnum.GOING.getState())
            for (int i = 0; i < pagerManager.getSize(); i++) {
                ((OrderListManageFragment) pagerManager.getItem(i)).refreshData();
            }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

}
