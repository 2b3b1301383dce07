/*
 * Shows a paged, pull-to-refresh list of orders for one role type. Rows come from the presenter
 * and are drawn by the list adapter. Each request sends pageNum, the fixed page size, the role
 * type from the fragment arguments and the cached user id. The presenter answers through the view
 * callbacks, which fill the shared orders list, stop the refresh or load-more spinner and adjust
 * pageNum. A manual refresh, a resume after a pause, check or dispatch results and some EventBus
 * strings all go through resetAndReload, which restarts at page 1. After the first layout pass,
 * the refresh container's height is set to the screen height minus an offset taken from the host
 * activity.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.NoDoubleItemClickListener;
import com.welnodex.passanger.mvp.base.BaseFragment;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderListManagePresenter;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OutOrderListHisManageActivity;
import com.welnodex.passanger.mvp.ui.adapter.LvOutOrderHisManageAdapter;
import com.welnodex.passanger.mvp.ui.view.OrderListManageView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutOrderListHisManageFragment extends BaseFragment<OrderListManageView, OrderListManagePresenter> implements OrderListManageView {

    /**
     * Holds the same list instance as orders, and setData hands that instance back, so both always
     * see one list.
     */
    private LvOutOrderHisManageAdapter adapter;
    /**
     * Changed in place: it is cleared when page 1 arrives and appended to for later pages, and the
     * item click handler indexes into it by row position.
     */
    private List<OrderListInfo.OrderData> orders = new ArrayList<>();
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.smartRefreshLayout_s_parent)
    LinearLayout smartParent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Only the event handler reads this field; requests send Constants.PAGE_SIZE directly.
     */
    private int pageSize = Constants.PAGE_SIZE;
    /**
     * One-based page cursor; the value 1 also tells finishRefreshOrLoad to stop the refresh
     * spinner rather than the load-more one.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; once pageNum reaches it, load-more is switched
     * off.
     */
    private int totalPages = 0;
    public static final String CODE_ROLE_TYPE = "ROLE_TYPE";
    /**
     * Kept as "3" only when there are no arguments; if arguments exist without the key,
     * Bundle.getString returns null and roleType becomes null.
     */
    private String roleType = "3";

    @Override
    public OrderListManagePresenter createPresenter() {
        return new OrderListManagePresenter();
    }

    @Override
    public OrderListManageView createView() {
        return this;
    }

    /**
     * Puts the role type in the arguments Bundle so initView can read it back, including after the
     * system recreates the fragment.
     */
    public static OutOrderListHisManageFragment newInstance(String mRoleType) {
        OutOrderListHisManageFragment madeDriverFragment = new OutOrderListHisManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE_ROLE_TYPE, mRoleType);
        madeDriverFragment.setArguments(bundle);
        return madeDriverFragment;
    }

    @Override
    protected View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_order_list_manage, null);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            roleType = getArguments().getString(CODE_ROLE_TYPE);
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        // SmartRefreshLayout 精准布局方案
        smartParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The global layout listener stays registered and fires on every layout pass, so
                // this flag limits the resize to the first pass.
                if (!layoutAdjusted) {
                    layoutAdjusted = true;

                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    int topOffset = getTopOffset();
                    // For example, a 1920 px screen with a 635 px offset gives the container a
                    // height of 1285 px.
                    int desiredHeight = screenHeight - topOffset;

                    ViewGroup.LayoutParams layoutParams = smartParent.getLayoutParams();
                    layoutParams.height = desiredHeight;
                    smartParent.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Set once by the layout listener and never reset, so later layout changes keep the first
     * computed height.
     */
    private boolean layoutAdjusted = false;

    /**
     * Casts the host to OutOrderListHisManageActivity, so any other host activity throws
     * ClassCastException. Example: ViewPager top 200 px at density 3 gives 200 + (int)(145 × 3 +
     * 0.5) = 200 + 435 = 635.
     */
    private int getTopOffset() {
        // ViewPager 顶部位置加上固定偏移量
        int mTabLayoutHeight = ((OutOrderListHisManageActivity) getActivity()).getViewPager().getTop();

        // The four constants are dp, totalling 145 dp, and are scaled by density.
        return mTabLayoutHeight + (int) ((35 + 50 + 25 + 35) * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Set in onPause so the first onResume does not reload on top of the request already made in
     * initData.
     */
    boolean paused = false;

    @Override
    public void initData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter must exist before the first request, because the success callback calls
        // adapter.setData.
        initAdapterAndListeners();
        requestOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void refreshData() {
        // Guards against calls made before the views are bound or the presenter is created, for
        // example a call from the host activity.
        if (smartRefreshLayout != null && getPresenter() != null) {
            resetAndReload();
        }
    }

    private void initAdapterAndListeners() {
        RelativeLayout rlParent = getActivity().findViewById(R.id.rl_parent);
        // The adapter gets the presenter and the activity's rl_parent view along with the shared
        // orders list.
        adapter = new LvOutOrderHisManageAdapter(getContext(), orders, getPresenter(), rlParent);
        orderList.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndReload();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the response arrives; a failure lowers it again.
                pageNum++;
                requestOrderList();
            }
        });
        orderList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes both the id and the order object at the clicked row, read from the same
                // list the adapter shows.
                OrderDetailMaterialActivity.open(getActivity(), 2, orders.get(position).getId(), orders.get(position));
            }
        });
    }

    private void requestOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("roleType", roleType);
        // Requires cached user info; a missing user leads to a NullPointerException here.
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());

        getPresenter().getOutHisManageOrderList(getContext(), map);
    }

    @Override
    public void getManageOrderListSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        // Runs before any change to pageNum, because it picks the refresh or load-more spinner
        // from the current page number.
        finishRefreshOrLoad();
        if (isSuccess(br)) {
            OrderListInfo orderListInfo = (OrderListInfo) br.getData();
            // Page 1 replaces the list, while later pages append to it.
            if (pageNum == 1) {
                orders.clear();
            }
            if (orderListInfo != null) {
                // If data is null, totalPages keeps its previous value.
                totalPages = orderListInfo.getPages();
                List<OrderListInfo.OrderData> orderDataList = orderListInfo.getPageList();
                if (orderDataList != null && orderDataList.size() > 0) {
                    orders.addAll(orderDataList);
                }
            }
            // Example: pageNum 3 with totalPages 3 turns load-more off; resetAndReload turns it
            // back on.
            if (pageNum >= totalPages && smartRefreshLayout != null) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            if (orders == null || orders.size() <= 0) {
                setNoDataVisible(true);
            } else {
                setNoDataVisible(false);
            }
        } else if (pageNum > 1) {
            // A rejected response for a later page steps the cursor back, so the next load-more
            // asks for the same page again.
            pageNum--;
        }

        // Runs for unsuccessful responses too, so the adapter is always handed the current list.
        adapter.setData(orders);
    }

    @Override
    public void getManageOrderListFail(Throwable mErr, boolean isNetWorkError) {
        finishRefreshOrLoad();
        // Undoes the increment made in onLoadMore; page 1 is never decremented, so the cursor
        // cannot drop below 1.
        if (pageNum > 1) pageNum--;
        doNetWorkFail(mErr, isNetWorkError);
    }

    private void finishRefreshOrLoad() {
        if (smartRefreshLayout == null) {
            return;
        }
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void orderCheckSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        if (isSuccess(br)) {
            JsonObject object = br.getJsonData();
            if (object != null) {
                // A missing state becomes 0, which matches neither branch, so nothing happens.
                int state = object.get("state") != null ? object.get("state").getAsInt() : 0;
                if (state == OrderStateEnum.CHECKED.getState()) {// 审核成功
                    // This fragment also receives this string in onEventMainThread, which reloads
                    // the list.
                    EventBus.getDefault().post("type_order_check");
                    ToastUtil.onLineGreen("批准订单成功！", false);
                    String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
                    String applyNo = object.get("id") != null ? object.get("id").getAsString() : "";
                    // Uses contains, so a role string that combines several roles still matches.
                    if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER) && !TextUtils.isEmpty(applyNo)) { // 角色包含 "4" 时打开订单详情
                        OrderDetailMaterialActivity.open(getActivity(), 2, applyNo, null);
                    }
                } else if (state == OrderStateEnum.CHECK_REJECT.getState()) {// 审核驳回
                    resetAndReload();
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
            }
        }
    }

    @Override
    public void orderCheckFail(Throwable err, boolean isNetWorkError) {
        doNetWorkFail(err, isNetWorkError);
    }

    @Override
    public void orderDispatchSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        if (isSuccess(br)) {
            JsonObject object = br.getJsonData();
            if (object != null) {
                // A missing state becomes 0, so neither branch runs and no reload or toast
                // happens.
                int state = object.get("state") != null ? object.get("state").getAsInt() : 0;
                if (state == OrderStateEnum.DISPATCHED.getState()) {// 派单成功
                    resetAndReload();
                    ToastUtil.onLineGreen("派车成功！", false);
                } else if (state == OrderStateEnum.DISPATCH_REJECT.getState()) {// 派单驳回
                    resetAndReload();
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
            }
        }
    }

    @Override
    public void orderDispatchFail(Throwable err, boolean isNetWorkError) {
        doNetWorkFail(err, isNetWorkError);
    }

    @Override
    public void getRunOrderSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        if (isSuccess(br)) {
            RunOrderInfo runOrderInfo = (RunOrderInfo) br.getData();
            // A null list or driver/car id means the adapter receives no run data for that side.
            if (runOrderInfo != null && runOrderInfo.getList() != null) {
                if (!TextUtils.isEmpty(runOrderInfo.getDriverUserId())) {
                    // The driver and car branches are independent, so a response carrying both ids
                    // updates both adapter tables from the same page list.
                    adapter.setDriverRunOrderData(runOrderInfo.getList().getPageList());
                }
                if (!TextUtils.isEmpty(runOrderInfo.getCarId())) {
                    adapter.setCarRunOrderData(runOrderInfo.getList().getPageList());
                }
            }
        }
    }

    @Override
    public void getRunOrderFail(Throwable err, boolean isNetWorkError) {
        doNetWorkFail(err, isNetWorkError);
    }


    @Override
    public void getDriversSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        if (isSuccess(br)) {
            DriverInfo driverInfo = (DriverInfo) br.getData();
            if (driverInfo != null) {
                adapter.setDriverData(driverInfo.getPageList());
            }
        }
    }

    @Override
    public void getDriversFail(Throwable err, boolean isNetWorkError) {
        doNetWorkFail(err, isNetWorkError);
    }

    @Override
    public void getCarsSuccess(Object result) {
        BaseResponse br = (BaseResponse) result;
        if (isSuccess(br)) {
            CarInfo carInfo = (CarInfo) br.getData();
            if (carInfo != null) {
                adapter.setCarData(carInfo.getPageList());
            }
        }
    }

    @Override
    public void getCarsFail(Throwable err, boolean isNetWorkError) {
        doNetWorkFail(err, isNetWorkError);
    }

    /**
     * This callback and the ones below it only satisfy OrderListManageView; the fragment ignores
     * their results.
     */
    @Override
    public void getOutCompanyListSuccess(Object result) {

    }

    @Override
    public void getOutCompanyListFail(Throwable err, boolean isNetWorkError) {

    }

    @Override
    public void getCarTypesSuccess(Object result) {

    }

    @Override
    public void getCarTypesFail(Throwable err, boolean isNetWorkError) {

    }

    @Override
    public void getCompanyUseTypesSuccess(Object result) {
    }

    @Override
    public void getCompanyUseTypesFail(Throwable err, boolean isNetWorkError) {
    }

    @Override
    public void orderToOutCompanySuccess(Object result) {

    }

    @Override
    public void orderToOutCompanyFailed(Throwable err, boolean isNetWorkError) {

    }


    // 重置列表数据
    private void resetAndReload() {
        // Load-more may have been disabled on the last page, so a restart from page 1 enables it
        // again.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        pageNum = 1;
        requestOrderList();
    }

    /**
     * ThreadMode.MAIN delivers posts from any thread on the UI thread, so the reload can touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
        LogUtil.d("onEventMainThread: msgType==============================" + msgType);
        // Strings other than the two cases fall through without action.
        switch (msgType) {
            case "type_order_check":// 审核成功
                resetAndReload();
                break;
            case "type_order_dispatch":// 派单状态
                if (pageSize == OrderStateEnum.CHECKED.getState()) {
                    resetAndReload();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the destroyed fragment stops receiving string
        // events.
        EventBus.getDefault().unregister(this);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields on the view returned by the base class; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the callbacks check smartRefreshLayout for
        // null.
        unbinder.unbind();
    }

}
