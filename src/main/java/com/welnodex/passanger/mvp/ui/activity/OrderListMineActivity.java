/*
 * Shows the current passenger's own orders as a paged list. The list can be filtered by a tab row
 * or by a drop-down state list, and it supports pull-to-refresh and load-more. initData registers
 * for EventBus, wires the list and refresh callbacks, then loads page 1. loadOrderList builds
 * request parameters from pageNum and stateFilter and calls the presenter, which answers through
 * getOrderListSuccess or getOrderListFail. Those two methods update orders, pageNum, totalPages
 * and load-more. A filter change calls autoRefresh, which runs onRefresh and reloadList. Push
 * updates and "type_order_cancel" events also reload from page 1.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.enums.StatesEnum;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.widget.NoDoubleItemClickListener;
import com.welnodex.passanger.common.widget.Solve7PopupWindow;
import com.welnodex.passanger.common.widget.TabLayoutLine;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.presenter.OrderListPresenter;
import com.welnodex.passanger.mvp.ui.adapter.LvOrderMineAdapter;
import com.welnodex.passanger.mvp.ui.adapter.LvOrderStateAdapter;
import com.welnodex.passanger.mvp.ui.view.OrderListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListMineActivity extends TitleBarBaseActivity<OrderListView,
        OrderListPresenter> implements TabLayout.OnTabSelectedListener, OrderListView {
    @BindView(R.id.tv_state_select)
    TextView tvStateSelect;
    @BindView(R.id.iv_down_up)
    ImageView ivDownUp;
    @BindView(R.id.title_bar_divider)
    View titleBarDivider;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.order_list)
    ListView orderList;
    private LvOrderStateAdapter stateAdapter;
    private LvOrderMineAdapter orderAdapter;
    /**
     * Replaced by a fixed-size list of every StatesEnum value when the popup is first built. The
     * popup's click handler indexes into it.
     */
    private List<StatesEnum> states = new ArrayList<>();
    /**
     * The same list object is shared with orderAdapter. Rows are appended page by page and cleared
     * only by a successful page-1 response.
     */
    private List<OrderListInfo.OrderData> orders = new ArrayList<>();
    private Solve7PopupWindow statePopup;
    private TabLayoutLine tabLayout;
    private RotateAnimation arrowAnimation;
    /**
     * 0 means no filter, so no "state" parameter is sent. Both the tabs and the popup write this
     * field, and the last one used wins.
     */
    private int stateFilter = 0;
    /**
     * 1-based page index. Load-more raises it before the request, and each failure path lowers it
     * again so the same page is retried.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response that carried data. It decides when load-more is switched
     * off.
     */
    private int totalPages = 0;


    @Override
    public int setContentContainer() {
        return R.layout.activity_order_list;
    }

    @Override
    public boolean visibleTitleBar() {
        return false;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected OrderListView createView() {
        return this;
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_my_order);
        tabLayout = (TabLayoutLine) findViewById(R.id.tab_select_order_list_state);
        // Tabs and the listener are added only while the tab row is empty, so running initView
        // again cannot duplicate them.
        if (tabLayout.getTabCount() == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("全部"), 0);
            tabLayout.addTab(tabLayout.newTab().setText("已完成"), 1);
            tabLayout.addTab(tabLayout.newTab().setText("已驳回"), 2);
            tabLayout.addTab(tabLayout.newTab().setText("已取消"), 3);
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initBaseComponents();
        loadOrderList();

    }

    @Override
    protected <T> void setOrderData(int orderState, JpushInfo<T> jpushInfo) {
        super.setOrderData(orderState, jpushInfo);
        // Any pushed state, whatever its value, reloads the list from page 1.
        reloadList();
    }


    private void initBaseComponents() {
        orderAdapter = new LvOrderMineAdapter(this, orders);
        orderList.setAdapter(orderAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the request. getOrderListSuccess and getOrderListFail
                // lower it again if the page does not arrive.
                pageNum++;
                loadOrderList();
            }
        });

        orderList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // WAIT_CHECK, CHECKED and state 25 open OrderWaitCheckDispatchActivity with an
                // "order_id" extra. Every other state opens OrderDetailMaterialActivity, passing 0
                // and the order id.
                if (orders.get(position).getState() != OrderStateEnum.WAIT_CHECK.getState()
                        && orders.get(position).getState() != OrderStateEnum.CHECKED.getState()
                        && orders.get(position).getState() != 25) {
                    OrderDetailMaterialActivity.open(OrderListMineActivity.this, 0, orders.get(position).getId());
                } else {
                    intent.setClass(OrderListMineActivity.this, OrderWaitCheckDispatchActivity.class);
                    intent.putExtra("order_id", orders.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }


    private void reloadList() {
        // Load-more is switched back on because reaching the last page switched it off in
        // getOrderListSuccess.
        smartRefreshLayout.setEnableLoadMore(true);
        pageNum = 1;
        loadOrderList();
    }

    private void loadOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (stateFilter > 0) {
            // The rejected filter asks for two states at once: the CHECK_REJECT and
            // DISPATCH_REJECT values, joined with a comma into one string.
            if (stateFilter == OrderStateEnum.CHECK_REJECT.getState()) {
                params.put("state", append(String.valueOf(OrderStateEnum.CHECK_REJECT.getState()), ",", String.valueOf(OrderStateEnum.DISPATCH_REJECT.getState())));
            } else {
                params.put("state", stateFilter);
            }
        }
        // The result comes back through getOrderListSuccess or getOrderListFail, and both read
        // pageNum as it was when the request was sent.
        getPresenter().getOrderListByPassenger(this, params);

    }


    @Override
    public void getOrderListSuccess(Object object) {
        BaseResponse<OrderListInfo> response = (BaseResponse<OrderListInfo>) object;
        // Runs before any pageNum change, so page 1 finishes the refresh indicator and later pages
        // finish the load-more indicator.
        stopRefreshing();
        if (isSuccess(response)) {
            OrderListInfo orderInfoListWrapper = response.getData();
            // Clearing happens only on a successful page-1 response, so a failed refresh keeps the
            // rows already shown.
            if (pageNum == 1) orders.clear();
            if (orderInfoListWrapper != null) {
                totalPages = orderInfoListWrapper.getPages();
                List<OrderListInfo.OrderData> orderInfoList =
                        orderInfoListWrapper.getPageList();
                if (orderInfoList != null && orderInfoList.size() > 0)
                    orders.addAll(orderInfoList);
            }
            // Example: pages = 3 and pageNum = 3 turns load-more off. If the response had no data,
            // the previous totalPages is used.
            if (pageNum >= totalPages)
                smartRefreshLayout.setEnableLoadMore(false);
            if (orders != null && orders.size() > 0) {
                setNoDataVisible(false);
            } else {
                setNoDataVisible(true);
            }
        } else if (pageNum > 1) {
            // An unsuccessful response on a later page steps back, so the next load-more asks for
            // the same page again.
            pageNum--;
        }
        // Sets each row's status position. Index 0 with state ≤ GOING gets 1. A row above GOING
        // that is first or follows a row ≤ GOING gets 2. All others get 0. Example: states [≤G,
        // ≤G, >G, >G] give [1, 0, 2, 0]. This loop runs even after an unsuccessful response.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getState() <= OrderStateEnum.GOING.getState() && i == 0) { //已开始行程
                orders.get(i).setStatusPosition(1);
            } else if (orders.get(i).getState() > OrderStateEnum.GOING.getState()
                    && (i == 0 || orders.get(i - 1).getState() <= OrderStateEnum.GOING.getState())) {
                orders.get(i).setStatusPosition(2);
            } else {
                orders.get(i).setStatusPosition(0);
            }
        }

        // The adapter gets the same list it already holds, now with new contents and positions.
        orderAdapter.setData(orders);
    }

    @Override
    public void getOrderListFail(Throwable e, boolean isNetWorkError) {
        stopRefreshing();
        // Same step-back as for an unsuccessful response, so a failed load-more does not skip a
        // page.
        if (pageNum > 1) pageNum--;
        doNetWorkFail(e, isNetWorkError);
    }

    private void stopRefreshing() {
        // Page 1 can only come from a refresh, and any higher page from load-more.
        if (pageNum == 1)
            smartRefreshLayout.finishRefresh();
        else
            smartRefreshLayout.finishLoadMore();
    }


    private void showStatePopup() {
        // The popup and its adapter are built only on first use. Later calls only show or hide it.
        if (statePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_order_state, null);
            ListView stateList = (ListView) popupView.findViewById(R.id.state_list);
            states = Arrays.asList(StatesEnum.values());
            // The adapter starts with the label shown in tvStateSelect, so that entry is marked as
            // selected.
            stateAdapter = new LvOrderStateAdapter(this, states, tvStateSelect.getText().toString().trim());
            stateList.setAdapter(stateAdapter);
            stateList.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvStateSelect.setText(states.get(position).getName());//当前选中状态
                    stateAdapter.setSelectState(states.get(position).getName());
                    // The chosen state replaces any tab filter, and autoRefresh reloads from page
                    // 1 through onRefresh.
                    stateFilter = states.get(position).getState();
                    statePopup.dismiss();
                    smartRefreshLayout.autoRefresh();
                }
            });
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statePopup.dismiss();
                }
            });
            statePopup = new Solve7PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            statePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            statePopup.setFocusable(true);
            statePopup.setOutsideTouchable(false);
            // Every dismissal, whether by a state pick, a tap on the popup view or toggling,
            // rotates the arrow back.
            statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    animateArrow(true);
                }
            });
        }
        LogUtil.d("popupWindow.isShowing()=========" + statePopup.isShowing());
        // Calling this while the popup is open closes it, so the state selector acts as a toggle.
        if (!statePopup.isShowing()) {
            statePopup.showAsDropDown(titleBarDivider);
            animateArrow(false);
        } else {
            statePopup.dismiss();
        }
    }

    /**
     * false turns the arrow 0→180° as the popup opens, and true turns it 180→360° as the popup
     * closes. Both turn about the view's centre over 300 ms.
     */
    private void animateArrow(boolean shouldRotateUp) {
        if (shouldRotateUp) {
            arrowAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            arrowAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        arrowAnimation.setDuration(300);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setRepeatMode(Animation.REVERSE);//动画重复模式
        // Keeps the final angle. Without it the arrow would jump back to 0° after each turn.
        arrowAnimation.setFillAfter(true);//动画结束后停留在结束位置
        ivDownUp.startAnimation(arrowAnimation);
    }

    //    receivers
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
        LogUtil.d("onEventMainThread: msgType==============================" + msgType);
        // Only "type_order_cancel" causes a reload. Any other message is ignored.
        switch (msgType) {
            case "type_order_cancel":
                reloadList();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.linear_state_select})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_state_select:
                showStatePopup();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The default branch covers position 0 ("全部") and clears the filter. The rejected tab sets
        // CHECK_REJECT, which loadOrderList widens to include DISPATCH_REJECT.
        switch (tab.getPosition()) {
            default:
//                全部
                stateFilter = 0;
                break;
            case 1:
//                已完成
                stateFilter = OrderStateEnum.COMPLETE.getState();
                break;
            case 2:
//                已驳回
                stateFilter = OrderStateEnum.CHECK_REJECT.getState();
                break;
            case 3:
//                已取消
                stateFilter = OrderStateEnum.CANCEL.getState();
                break;
        }
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so it does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
