/*
 * A paged list of orders for one order state, passed in through the arguments, with actions to
 * approve, reject and dispatch them. Each page is requested from the presenter with pageNum,
 * pageSize, state and userId, and the success callback fills the shared `orders` list that the
 * adapter shows. Pull-to-refresh resets to page 1, and load-more asks for the next page. Approval
 * and dispatch results either reload page 1 directly or post a String event on EventBus, which
 * every registered instance, this one included, turns into a refresh. Pausing sets a flag so the
 * next onResume reloads page 1.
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
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderListManagePresenter;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;
import com.welnodex.passanger.mvp.ui.activity.OutOrderListManageActivity;
import com.welnodex.passanger.mvp.ui.adapter.LvOutOrderManageAdapter;
import com.welnodex.passanger.mvp.ui.view.OrderListManageView;
import com.google.gson.Gson;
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

/**
 * Implements the view callbacks of OrderListManageView; each *Success receives a BaseResponse as
 * Object and each *Fail hands the error to doNetWorkFail, except the ones left empty.
 */
public class OutOrderListManageFragment extends BaseFragment<OrderListManageView, OrderListManagePresenter> implements OrderListManageView {

    /**
     * Bundle key written by newInstance and read back in setupListView.
     */
    public static final String CODE_STATE = "state";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.smartRefreshLayout_s_parent)
    LinearLayout smartParent;
    /**
     * The same list instance is given to the adapter and passed again through setData; page 1
     * clears it and later pages append to it.
     */
    private List<OrderListInfo.OrderData> orders = new ArrayList<>();
    private LvOutOrderManageAdapter orderAdapter;
    /**
     * Replaced in setupListView; if arguments exist but lack CODE_STATE it becomes -1.
     */
    private int state = OrderStateEnum.WAIT_CHECK.getState();
    /**
     * 1-based page of the request in flight or last finished; the response callbacks read it to
     * tell a refresh from a load-more.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; stays 0 until one arrives.
     */
    private int totalPages = 0;
    /**
     * Guards the one-time height adjustment, since the global layout listener fires on every
     * layout pass and is never removed.
     */
    private boolean layoutAdjusted = false;

    @NonNull
    @Override
    public OrderListManagePresenter createPresenter() {
        return new OrderListManagePresenter();
    }

    @NonNull
    @Override
    public OrderListManageView createView() {
        return this;
    }

    /**
     * Stores the order state in the arguments so it survives fragment recreation.
     */
    public static OutOrderListManageFragment newInstance(int state) {
        OutOrderListManageFragment orderListManageInnerFragment = new OutOrderListManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CODE_STATE, state);
        orderListManageInnerFragment.setArguments(bundle);
        return orderListManageInnerFragment;
    }

    @Override
    protected View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_order_list_manage, null);
    }

    @Override
    public void initView() {
        final DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        smartParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutAdjusted) {
                    layoutAdjusted = true;
                    // 只在第一次布局时调整列表容器的高度
                    int height = getResources().getDisplayMetrics().heightPixels - getTopOffset();
                    // Height is the screen height minus getTopOffset; for example, 1920 px screen,
                    // ViewPager top 200 and density 3 give an offset of 200 + (int) 435.5 = 635
                    // and a height of 1285 px.
                    ViewGroup.LayoutParams lp = smartParent.getLayoutParams();
                    lp.height = height;
                    smartParent.setLayoutParams(lp);
                }
            }
        });
    }

    // 计算列表上方占用的高度
    private int getTopOffset() {
        // Casts the host to OutOrderListManageActivity, so this fragment only works inside that
        // activity. The constants add up to 145 dp and are converted to pixels.
        return ((OutOrderListManageActivity) getActivity()).getViewPager().getTop() + (int) ((35
                + 50
                + 25 + 35) * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * isRegistered is checked first because EventBus throws if the same subscriber registers
     * twice. setupListView must run before loadOrderList, since it reads the state that the
     * request sends.
     */
    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupListView();
        loadOrderList();
    }

    @Override
    public void onResume() {
        // The first resume after creation does not reload, because the flag is only set in
        // onPause.
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshOnResume = true;
    }

    /**
     * Set on every pause and cleared on the next resume, so returning from another screen reloads
     * page 1 once.
     */
    boolean refreshOnResume = false;

    /**
     * The null checks matter because onDestroyView unbinds smartRefreshLayout while the EventBus
     * registration lasts until onDestroy, and events can call this in between.
     */
    public void refreshData() {
        if (smartRefreshLayout != null && getPresenter() != null) {
            reloadFirstPage();
        }
    }

    private void setupListView() {
        if (getArguments() != null) {
            // Reading the state here, not in newInstance, keeps the value intact after fragment
            // recreation.
            state = getArguments().getInt(CODE_STATE, -1);
        }
        // Looked up in the host activity, not in this fragment's view, and handed to the adapter
        // together with the presenter and the shared list.
        RelativeLayout relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_parent);
        orderAdapter = new LvOutOrderManageAdapter(getContext(), orders, getPresenter(), state, relativeLayout);
        orderList.setAdapter(orderAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request; a failure lowers it again.
                pageNum++;
                loadOrderList();
            }
        });
        orderList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes `orders` directly, which is the adapter's data list.
                OrderDetailMaterialActivity.open(getActivity(), 2, orders.get(position).getId(), orders.get(position));
            }
        });
    }

    private void loadOrderList() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", Constants.PAGE_SIZE);
        requestParams.put("state", state);
        // Requires a cached user; the id scopes the list to that user.
        requestParams.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().getOutManageOrderList(getContext(), requestParams);
    }

    @Override
    public void getManageOrderListSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        // Runs before any pageNum change so the indicator that matches the request is closed.
        finishRefreshing();
        if (isSuccess(baseResponse)) {
            OrderListInfo listInfo = (OrderListInfo) baseResponse.getData();
            // On page 1 the list is replaced and on later pages it is appended to.
            if (pageNum == 1) {
                orders.clear();
            }
            if (listInfo != null) {
                // For example, with 3 pages load-more stays on after pages 1 and 2 and turns off
                // after page 3; an empty result with 0 pages turns it off at page 1.
                totalPages = listInfo.getPages();
                List<OrderListInfo.OrderData> allData = listInfo.getPageList();
                if (allData != null && allData.size() > 0) {
                    orders.addAll(allData);
                }
            }
            //根据总页数来确定是不是给加载更多设置状态
            if (pageNum >= totalPages) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            if (orders != null && orders.size() > 0) {
                setNoDataVisible(false);
            } else {
                setNoDataVisible(true);
            }
        } else if (pageNum > 1) {
            // A rejected load-more is rolled back so the next pull asks for the same page again.
            pageNum--;
        }
        // Runs on both branches, so the adapter is refreshed even when the response is not a
        // success.
        orderAdapter.setData(orders);
    }

    @Override
    public void getManageOrderListFail(Throwable e, boolean isNetWorkError) {
        // Must come before the decrement: decrementing first would turn a failed page 2 into 1 and
        // close the refresh indicator while the load-more one keeps spinning.
        finishRefreshing();
        if (pageNum > 1) pageNum--;
        doNetWorkFail(e, isNetWorkError);
    }

    private void finishRefreshing() {
        // A pageNum of 1 means the request came from reloadFirstPage or initData, so it is the
        // pull-to-refresh indicator that is finished.
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void orderCheckSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        if (isSuccess(baseResponse)) {
            JsonObject responseJson = baseResponse.getJsonData();
            if (responseJson != null) {
                // A missing "state" leaves 0, and only the CHECKED and CHECK_REJECT values lead to
                // any action.
                int orderState = 0;
                if (responseJson.get("state") != null) {
                    orderState = responseJson.get("state").getAsInt();
                }
                if (orderState == OrderStateEnum.CHECKED.getState()) {
                    // This fragment also receives this event and reloads through refreshData, as
                    // do the other registered instances.
                    EventBus.getDefault().post("type_order_check");
                    ToastUtil.onLineGreen("批准订单成功！", false);
                    String userType = UserInfoCache.getInstance().getUserInfo().getRoleType();
                    String orderId = "";
                    if (responseJson.get("id") != null) {
                        orderId = responseJson.get("id").getAsString();
                    }
                    // Only a dispatcher gets the detail screen opened right after approval; it
                    // receives the id alone, with no order object.
                    if (userType.contains(Constants.ROLE_TYPE_DISPATCHER) && !TextUtils.isEmpty(orderId)) {
                        OrderDetailMaterialActivity.open(getActivity(), 2, orderId, null);
                    }
                } else if (orderState == OrderStateEnum.CHECK_REJECT.getState()) {
                    // Unlike approval, a rejection reloads only this list and posts no event.
                    reloadFirstPage();
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
            }
        }
    }

    @Override
    public void orderCheckFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void orderDispatchSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        if (isSuccess(baseResponse)) {
            JsonObject responseJson = baseResponse.getJsonData();
            if (responseJson != null) {
                int orderState = 0;
                if (responseJson.get("state") != null) {
                    orderState = responseJson.get("state").getAsInt();
                }
                if (orderState == OrderStateEnum.DISPATCHED.getState()) {
                    reloadFirstPage();
                    ToastUtil.onLineGreen("派车成功！", false);
                } else if (orderState == OrderStateEnum.DISPATCH_REJECT.getState() || orderState == OrderStateEnum.CHECKED.getState()) {
                    reloadFirstPage();
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
            }
        }
    }

    @Override
    public void orderDispatchFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getDriversSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        if (isSuccess(baseResponse)) {
            // Only the page list of drivers is passed on; paging information in DriverInfo is not
            // used here.
            DriverInfo driverInfo = (DriverInfo) baseResponse.getData();
            if (driverInfo != null) {
                orderAdapter.setDriverData(driverInfo.getPageList());
            }
        }
    }

    @Override
    public void getDriversFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getCompanyUseTypesSuccess(Object data) {

    }

    @Override
    public void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarsSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        if (isSuccess(baseResponse)) {
            CarInfo carInfo = (CarInfo) baseResponse.getData();
            if (carInfo != null) {
                orderAdapter.setCarData(carInfo.getPageList());
            }
        }
    }

    @Override
    public void getCarsFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getRunOrderSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        if (isSuccess(baseResponse)) {
            RunOrderInfo runOrderInfo = (RunOrderInfo) baseResponse.getData();
            if (runOrderInfo != null && runOrderInfo.getList() != null) {
                // The response says whose orders they are: a driver id fills the driver list, a
                // car id fills the car list, and both fill both with the same page list.
                if (!TextUtils.isEmpty(runOrderInfo.getDriverUserId())) {
                    orderAdapter.setDriverRunOrderData(runOrderInfo.getList().getPageList());
                }
                if (!TextUtils.isEmpty(runOrderInfo.getCarId())) {
                    orderAdapter.setCarRunOrderData(runOrderInfo.getList().getPageList());
                }
            }
        }
    }

    @Override
    public void getRunOrderFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getOutCompanyListSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        // The toast does not stop the method, so a null list still reaches the adapter.
        if (baseResponse.getData() == null) {
            ToastUtil.onLineOrange("无可协助公司，请重试", false);
        }
        List companyDataList = (List) baseResponse.getData();
        if (baseResponse.getData() != null && companyDataList.size() > 0) {
        }
        if (orderAdapter != null) {
            orderAdapter.setCompanyData(companyDataList);
        }
    }

    @Override
    public void getOutCompanyListFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarTypesSuccess(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        LogUtil.e(new Gson().toJson(baseResponse));
        if (baseResponse.getData() == null) {
            ToastUtil.onLineOrange("未获取到车型，请重试", false);
        }
        // The first car type is marked selected before the adapter gets the list, so one choice is
        // already made.
        List<CarTypesInfo> companyDataList = (List<CarTypesInfo>) baseResponse.getData();
        if (baseResponse.getData() != null && companyDataList.size() > 0) {
            CarTypesInfo carTypesInfo = companyDataList.get(0);
            carTypesInfo.setSelected(true);
        }
        if (orderAdapter != null) {
            orderAdapter.setCarTypeData(companyDataList);
        }
    }

    @Override
    public void getCarTypesFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void orderToOutCompanySuccess(Object data) {
        if (isSuccess((BaseResponse) data)) {
            ToastUtil.onLineOrange("订单流转成功", true);
            // autoRefresh shows the refresh animation and fires the OnRefreshListener, which leads
            // to reloadFirstPage.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError) {
    }


    //用于加载第一页数据
    private void reloadFirstPage() {
        //重置加载更多的数据标志
        smartRefreshLayout.setEnableLoadMore(true);
        // Resetting to 1 makes the success callback clear the list instead of appending.
        pageNum = 1;
        loadOrderList();
    }

    /**
     * Runs on the main thread for every String posted to EventBus. A dispatch event reloads only
     * the list whose state is CHECKED, while a check event reloads every instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
        LogUtil.d("onEventMainThread: msgType==============================" + msgType);
        switch (msgType) {
            case "type_order_dispatch":
                if (state == OrderStateEnum.CHECKED.getState()) {
                    refreshData();
                }
                break;
            case "type_order_check":
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; until this runs, events can arrive after the
        // views are unbound.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the view binding from onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view from the base class, so the annotated fields are set before
        // onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound fields to null; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
