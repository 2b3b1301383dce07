/*
 * Shows one tab of managed orders, filtered by an order state passed in the arguments, as a paged
 * list with pull-to-refresh and load-more. Requests go out through the presenter built in
 * createPresenter. Results come back through the view callbacks below, which update a shared list
 * and page counter and hand data to the list adapter. Approve and dispatch results, and EventBus
 * string messages, reset the list to page one. The list container is resized once after its first
 * layout to fill the screen below the host activity's header.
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
import com.welnodex.passanger.mvp.ui.activity.OrderListManageActivity;
import com.welnodex.passanger.mvp.ui.adapter.LvOrderManageAdapter;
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

public class OrderListManageFragment extends BaseFragment<OrderListManageView, OrderListManagePresenter> implements OrderListManageView {
    /**
     * Bundle key under which newInstance stores the order state that initView reads back.
     */
    public final static String CODE_STATE = "state";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.order_list)
    ListView orderList;
    private LvOrderManageAdapter adapter;
    /**
     * Backing list passed by reference to the adapter and read by the item click handler; page one
     * replaces its contents, later pages append.
     */
    private List<OrderListInfo.OrderData> orderDataList = new ArrayList<>();
    /**
     * Default used only when the fragment has no arguments at all.
     */
    private int orderState = OrderStateEnum.WAIT_CHECK.getState();  /*订单状态*/
    /**
     * 1-based page index sent with each request.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response with data; compared with pageNum to switch off
     * load-more.
     */
    private int totalPages = 0;
    /**
     * Set on the first global layout so the height change below, which itself causes another
     * layout pass, runs once.
     */
    private boolean layoutAdjusted = false;
    @BindView(R.id.smartRefreshLayout_s_parent)
    LinearLayout smartParent;
    Unbinder unbinder;
    @Override
    public OrderListManagePresenter createPresenter() {
        return new OrderListManagePresenter();
    }

    @Override
    public OrderListManageView createView() {
        // The fragment is its own view, so the presenter's callbacks land on the methods below.
        return this;
    }

    /**
     * The state goes into the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static OrderListManageFragment newInstance(int state) {

        Bundle args = new Bundle();
        args.putInt(CODE_STATE, state);
        OrderListManageFragment fragment = new OrderListManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_order_list_manage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // An argument bundle without the key yields -1, which is then sent as the state
            // filter.
            orderState = getArguments().getInt(CODE_STATE, -1);

        }
        //  获取手机屏幕尺寸
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
        smartParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 加了这个flag，保证只调整一次布局
                if (!layoutAdjusted) {
                    layoutAdjusted = true;
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // Worked example: with a 1920 px screen, a ViewPager top of 300 px and density
                    // 2.0, getTopOffset gives 300 + 290 = 590, so the container becomes 1330 px
                    // tall.
                    int mHeight = displayMetrics.heightPixels - getTopOffset();
                    ViewGroup.LayoutParams layoutParams = smartParent.getLayoutParams();
                    layoutParams.height = mHeight;
                    smartParent.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * 计算列表上方占用的高度
     */
    private int getTopOffset() {
        // The cast ties this fragment to OrderListManageActivity; any other host activity throws
        // ClassCastException here.
        OrderListManageActivity activity = (OrderListManageActivity) getActivity();
        int vp_mHeight = activity.getViewPager().getTop();
        // The four fixed sizes sum to 145 dp and are scaled by density before being added.
        int tabParent_mHeight = 35;
        int headParent_mHeight = 50;
        int buttonParent_height = 25;
        int stateParent_mHeight = 35;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 145 dp at density 2.0 is
        // 290.5, giving 290; at density 1.5 it is 217.5 + 0.5, giving 218.
        return vp_mHeight + (int) ((tabParent_mHeight + headParent_mHeight + buttonParent_height + stateParent_mHeight)
                * getResources().getDisplayMetrics().density + 0.5f);

    }


    @Override
    public void initData() {

        // EventBus throws if the same subscriber registers twice, so a repeated initData would
        // fail without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before the first response arrives, since the success callback
        // calls adapter.setData.
        initList();
        loadOrderList();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Can be called before the views are bound or the presenter is created; then it returns
        // without touching null fields.
        if (smartRefreshLayout == null || getPresenter() == null) {
            return;
        }
        resetAndReload();
    }

    /**
     * 初始化下拉列表
     */
    private void initList() {

        RelativeLayout rl_parent = (RelativeLayout) getActivity().findViewById(R.id.rl_parent);
        // The adapter gets the presenter, this tab's state and the activity's rl_parent view, plus
        // the same list instance the fragment later fills.
        adapter = new LvOrderManageAdapter(getContext(), orderDataList, getPresenter(), orderState, rl_parent);

        orderList.setAdapter(adapter);
        // Pull-down resets to page one and re-enables load-more.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndReload();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; a failure lowers it again.
                pageNum++;
                loadOrderList();
            }
        });
        orderList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orderDataList directly, which matches the rows because the
                // adapter is given this same list.
                OrderDetailMaterialActivity.open(getActivity(), 1, orderDataList.get(position).getId());
            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("state", orderState);
        // userId comes from the cached user info; the request is filtered by this fragment's
        // state.
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().getManageOrderList(getContext(), params);
    }

    @Override
    public void getManageOrderListSuccess(Object obj) {
        // The presenter passes results as Object; the cast assumes a list response.
        BaseResponse<OrderListInfo> response = (BaseResponse<OrderListInfo>) obj;
        // Ends the spinner before pageNum can be lowered below, because finishRefreshOrLoad picks
        // refresh or load-more by the current page.
        finishRefreshOrLoad();
        if (isSuccess(response)) {
            OrderListInfo info = (OrderListInfo) response.getData();
            if (pageNum == 1) {
                /*清空之前的数据*/
                orderDataList.clear();

            }
            if (info != null) {
                // When data is null, totalPages keeps its previous value for the check below.
                totalPages = info.getPages();
                List<OrderListInfo.OrderData> pageList = info.getPageList();
                if (pageList != null && pageList.size() > 0) {
                    orderDataList.addAll(pageList);
                }
            }
            // Example: with 3 pages, reaching pageNum 3 turns off load-more; an empty result with
            // 0 pages also turns it off at page 1. Only resetAndReload turns it back on.
            if (pageNum >= totalPages) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
            if (orderDataList != null && orderDataList.size() > 0) {
                setNoDataVisible(false);
            } else {
                setNoDataVisible(true);
            }
        } else if (pageNum > 1) {
            pageNum--;
        }
        // Runs after success and non-success alike, so the adapter gets the current list after
        // each response.
        adapter.setData(orderDataList);
    }

    @Override
    public void getManageOrderListFail(Throwable e, boolean isNetWorkError) {
        finishRefreshOrLoad();
        // Same rollback as for a non-success response, again after the spinner is stopped.
        if (pageNum > 1) pageNum--;
        doNetWorkFail(e, isNetWorkError);
    }

    /**
     * 列表停止刷新
     */
    private void finishRefreshOrLoad() {
        // Chooses which spinner to stop from pageNum alone, so callers must call it before
        // changing pageNum.
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void orderCheckSuccess(Object obj) {
        BaseResponse<JsonObject> response = (BaseResponse<JsonObject>) obj;

        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                // Missing keys are read as 0.
                int state = (jsonObject.get("state") != null) ? jsonObject.get("state").getAsInt() : 0;
                int isCanDispatch = (jsonObject.get("isCanDispatch") != null) ? jsonObject.get("isCanDispatch").getAsInt() : 0;
                // Any state other than the two handled below is ignored.
                if (state == OrderStateEnum.CHECKED.getState()) {
                    /*审核订单成功*/
                    EventBus.getDefault().post("type_order_check");
                    ToastUtil.onLineGreen("批准订单成功！", false);
                    String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
                    String orderId = (jsonObject.get("id") != null) ? jsonObject.get("id").getAsString() : "";
                    // Opens the order detail only for users whose role string contains the
                    // dispatcher role, when the server sent an id and isCanDispatch is 1.
                    if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER) && !TextUtils.isEmpty(orderId) && isCanDispatch == 1) {
                        OrderDetailMaterialActivity.open(getActivity(), 1, orderId);
                    }

                } else if (state == OrderStateEnum.CHECK_REJECT.getState()) {
                    /*审核驳回*/
                    resetAndReload();
                    // A rejection reloads only this list; no event is posted.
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
    public void orderDispatchSuccess(Object obj) {
        BaseResponse<JsonObject> response = (BaseResponse<JsonObject>) obj;
        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                int state = (jsonObject.get("state") != null) ? jsonObject.get("state").getAsInt() : 0;
                // Both outcomes reload this list from page one without posting an event.
                if (state == OrderStateEnum.DISPATCHED.getState()) {
                    /*派车成功*/
                    resetAndReload();
                    ToastUtil.onLineGreen("派车成功！", false);

                } else if (state == OrderStateEnum.DISPATCH_REJECT.getState()) {
                    /*派车驳回*/
                    resetAndReload();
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
    public void getDriversSuccess(Object obj) {
        BaseResponse<DriverInfo> response = (BaseResponse<DriverInfo>) obj;
        if (isSuccess(response)) {
            DriverInfo info = (DriverInfo) response.getData();
            if (info != null) {
                // The adapter is called only on a success with data; otherwise its driver list is
                // not replaced.
                adapter.setDriverData(info.getPageList());
            }

        }
    }

    @Override
    public void getDriversFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getCompanyUseTypesSuccess(Object obj) {

    }

    @Override
    public void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarsSuccess(Object obj) {
        BaseResponse<CarInfo> response = (BaseResponse<CarInfo>) obj;
        if (isSuccess(response)) {
            CarInfo info = (CarInfo) response.getData();
            if (info != null) {
                adapter.setCarData(info.getPageList());
            }

        }
    }

    @Override
    public void getCarsFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getRunOrderSuccess(Object obj) {
        BaseResponse<RunOrderInfo> response = (BaseResponse<RunOrderInfo>) obj;
        if (isSuccess(response)) {
            RunOrderInfo info = (RunOrderInfo) response.getData();
            // The response can carry a driver id, a car id or both; the same page list goes to
            // each adapter setter whose id is non-empty.
            if (info != null && info.getList() != null) {
                /*司机的跑单量*/
                if (!TextUtils.isEmpty(info.getDriverUserId())) {
                    adapter.setDriverRunOrderData(info.getList().getPageList());

                }
                /*车辆的跑单量*/
                if (!TextUtils.isEmpty(info.getCarId())) {
                    adapter.setCarRunOrderData(info.getList().getPageList());

                }
            }
        }
    }

    @Override
    public void getRunOrderFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getOutCompanyListSuccess(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getData() == null) {
            ToastUtil.onLineOrange("无可协助公司，请重试", false);
        }
        List companies = (List) response.getData();
        if (response.getData() != null && companies.size() > 0) {
        }
        // A null data value shows the warning toast and is still passed to the adapter.
        if (adapter != null) {
            adapter.setCompanyData(companies);
        }
    }

    @Override
    public void getOutCompanyListFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarTypesSuccess(Object obj) {
        BaseResponse<List<CarTypesInfo>> response = (BaseResponse<List<CarTypesInfo>>) obj;
        LogUtil.e(new Gson().toJson(response));
        if (response.getData() == null) {
            ToastUtil.onLineOrange("未获取到车型列表，请重试", false);
        }
        List<CarTypesInfo> typesInfoList = response.getData();
        if (response.getData() != null && typesInfoList.size() > 0) {
            // The first car type is marked selected so the adapter starts with a default choice.
            typesInfoList.get(0).setSelected(true);
        }
        if (adapter != null) {
            adapter.setCarTypeData(typesInfoList);
        }
    }

    @Override
    public void getCarTypesFail(Throwable e, boolean isNetWorkError) {
    }

    @Override
    public void orderToOutCompanySuccess(Object obj) {
        if (isSuccess((BaseResponse) obj)) {
            ToastUtil.onLineOrange("订单流转成功", true);
            // autoRefresh shows the pull-down animation and fires the refresh listener set in
            // initList, which resets to page one.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError) {

    }

    /**
     * 加载第一页数据
     */
    private void resetAndReload() {
        // Load-more may have been switched off at the last page; re-enabling it lets a fresh list
        // page again.
        smartRefreshLayout.setEnableLoadMore(true);
        pageNum = 1;
        loadOrderList();
    }


    /**
     * 主线程中操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {

        LogUtil.d("onEventMainThread: msgType==============================" + msgType);
        // After onDestroyView the bound views are null but the subscription lasts until onDestroy,
        // so events in that window are dropped.
        if (smartRefreshLayout == null) {
            return;
        }
        switch (msgType) {
            case "type_order_check":
                /*审核后刷新列表*/
                resetAndReload();
                break;

            case "type_order_dispatch":
                /*派车后刷新列表*/
                if (orderState == OrderStateEnum.CHECKED.getState()) {
                    resetAndReload();
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the register in initData rather than the view
        // lifecycle.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view the base class returned; unbinder is kept to
        // clear them in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so code running after this must check them for null, as
        // refreshData and onEventMainThread do.
        unbinder.unbind();
    }
}
