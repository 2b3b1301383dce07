/*
 * Shows a paged, pull-to-refresh list of orders for one role and handles the presenter's callbacks
 * for it. initData registers with EventBus, sets up the adapter and listeners, then asks for page
 * 1. loadOrderList sends pageNum, pageSize, roleType and the cached user id to the presenter. Its
 * success or failure callback stops the matching spinner and then merges the page or rolls pageNum
 * back. Check and dispatch results reload page 1, either directly or through the
 * "type_order_check"/"type_order_dispatch" events this fragment also receives. Driver, car and
 * running-order results go to the adapter.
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
import com.welnodex.passanger.mvp.ui.activity.OrderListHisManageActivity;
import com.welnodex.passanger.mvp.ui.adapter.LvOrderHisManageAdapter;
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

public class OrderListHisManageFragment extends BaseFragment<OrderListManageView, OrderListManagePresenter> implements OrderListManageView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;  //下拉刷新
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.smartRefreshLayout_s_parent)
    LinearLayout smartParent;


    /**
     * The adapter gets this same list instance, so item-click positions index it directly; page 1
     * replaces its contents and later pages append to them.
     */
    private List<OrderListInfo.OrderData> orderDataList = new ArrayList<>();
    private LvOrderHisManageAdapter adapter;
    private int pageSize = Constants.PAGE_SIZE;
    /**
     * One-based page being requested; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; once pageNum reaches it, load-more is switched
     * off.
     */
    private int totalPages = 0;

    /**
     * 角色类型
     */
    private String roleType = "3";

    /**
     * Bundle key written by newInstance and read in initView.
     */
    public static final String CODE_ROLE_TYPE = "ROLE_TYPE";

    @Override
    public OrderListManagePresenter createPresenter() {
        return new OrderListManagePresenter();
    }

    @Override
    public OrderListManageView createView() {
        return this;
    }

    /**
     * Passing roleType through the arguments bundle rather than a field lets it survive the
     * fragment being recreated by the system.
     */
    public static OrderListHisManageFragment newInstance(String roleType) {
        OrderListHisManageFragment fragment = new OrderListHisManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE_ROLE_TYPE, roleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_order_list_manage, null);
    }

    @Override
    public void initView() {
        // If the bundle lacks the key, getString returns null and that null replaces the default
        // and is sent as roleType.
        if (getArguments() != null) {
            roleType = getArguments().getString(CODE_ROLE_TYPE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) { //4.2
            // 新的方法
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            // 旧方法
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // The listener fires after every layout pass; the flag below makes the resize happen once,
        // because setLayoutParams itself triggers another layout that would call it again.
        ViewTreeObserver vto = smartParent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutAdjusted) {
                    layoutAdjusted = true;
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    // Example: a screen height of 1920 px, a pager top of 200 and density 3 give
                    // 145 × 3 + 0.5 = 435.5, truncated to 435. The offset is 200 + 435 = 635, so
                    // the list parent gets 1285 px.
                    int contentHeight = screenHeight - getTopOffset();
                    ViewGroup.LayoutParams lp = smartParent.getLayoutParams();
                    lp.height = contentHeight;
                    smartParent.setLayoutParams(lp);
                }
            }
        });

    }

    /**
     * Set on the first global-layout callback so the height is fixed only once per fragment
     * instance.
     */
    private boolean layoutAdjusted = false;

    /**
     * Returns the pixels above and around the list: the pager's top plus fixed 35 + 25 + 50 + 35 =
     * 145 dp, scaled by density. It only works when the host is OrderListHisManageActivity, or the
     * cast throws.
     */
    private int getTopOffset() {
        int itemHeight = 35;
        int pagerHeight = 50;
        int tabHeight = 35;
        int recHeight = 25;
        return ((OrderListHisManageActivity) getActivity()).getViewPager().getTop()
                + (int) ((itemHeight + recHeight + pagerHeight + tabHeight) * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void initData() {
        // EventBus throws if the same subscriber registers twice, so this guard lets initData run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initList();
        loadOrderList();
    }

    /**
     * The null checks skip the reload when the views are already unbound, for example when an
     * event arrives after onDestroyView but before onDestroy unregisters.
     */
    public void refreshData() {
        if (smartRefreshLayout != null && getPresenter() != null) {
            reloadFirstPage();
        }
    }

    /**
     * 初始数据列表
     */
    private void initList() {
        RelativeLayout rl_parent = (RelativeLayout) getActivity().findViewById(R.id.rl_parent);
        // The adapter is given the presenter and the same list object that later callbacks fill,
        // so adapter.setData and the item clicks refer to the same data.
        adapter = new LvOrderHisManageAdapter(getContext(), orderDataList, getPresenter(), rl_parent);
        orderList.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; a failure lowers it again.
                pageNum++;
                loadOrderList();
            }
        });

        //订单详情
        orderList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id is taken by list position from orderDataList, which matches the
                // rows because the adapter shows this list.
                OrderDetailMaterialActivity.open(getActivity(), 1, orderDataList.get(position).getId());
            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList() {
        Map<String, Object> paramData = new HashMap<>();
        paramData.put("pageNum", pageNum);
        paramData.put("pageSize", pageSize);
        paramData.put("roleType", roleType);
        paramData.put("userId", UserInfoCache.getInstance().getUserInfo().getId());

        // The answer arrives later in getManageOrderListSuccess or getManageOrderListFail, and
        // both read pageNum as it is then.
        getPresenter().getHisManageOrderList(getContext(), paramData);
    }

    /**
     * 订单列表信息返回
     */
    @Override
    public void getManageOrderListSuccess(Object data) {
        BaseResponse response = (BaseResponse) data;
        // This runs before pageNum can change, so the spinner that started this request (refresh
        // for page 1, load-more otherwise) is the one stopped.
        finishRefreshing();
        if (isSuccess(response)) {
            OrderListInfo info = (OrderListInfo) response.getData();
            // A fresh page 1 replaces the old rows, for example after a check reload, while pages
            // 2 and up append to what is shown.
            if (pageNum == 1) {
                orderDataList.clear();
            }
            if (info != null) {
                totalPages = info.getPages();
                List<OrderListInfo.OrderData> dataList = info.getPageList();
                if (dataList != null && dataList.size() > 0) {
                    orderDataList.addAll(dataList);
                }
            }

            // Example: with pages = 3, loading page 3 disables load-more. If info is null,
            // totalPages keeps its earlier value. A result with 0 pages disables load-more already
            // on page 1.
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
        // The adapter is updated on every path, including failure, so it always shows the current
        // list.
        adapter.setData(orderDataList);
    }

    @Override
    public void getManageOrderListFail(Throwable throwable, boolean isNetWorkError) {
        finishRefreshing();
        // Same rollback as for an unsuccessful response; page 1 is never lowered.
        if (pageNum > 1) pageNum--;
        doNetWorkFail(throwable, isNetWorkError);
    }

    /**
     * Which spinner to stop depends only on pageNum, so it must be read before any rollback.
     */
    private void finishRefreshing() {
        if (pageNum == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void orderCheckSuccess(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                // A missing "state" field leaves 0, and only the enum states below trigger any
                // action.
                int state = 0;
                if (jsonObject.get("state") != null) {
                    state = jsonObject.get("state").getAsInt();
                }
                //审核订单
                if (state == OrderStateEnum.CHECKED.getState()) {
                    // The list is not reloaded here; this event comes back to onEventMainThread in
                    // this registered fragment, which calls refreshData.
                    EventBus.getDefault().post("type_order_check");
                    ToastUtil.onLineGreen("批准订单成功！", false);

                    // This local shadows the field: it is the logged-in user's role from the
                    // cache, not the role passed in the arguments, and contains allows a string
                    // holding several roles.
                    String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();
                    String orderId = "";
                    if (jsonObject.get("id") != null) {
                        orderId = jsonObject.get("id").getAsString();
                    }

                    if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER)) {
                        // The approved order's detail opens only for dispatchers and only when the
                        // response carried an id.
                        if (!TextUtils.isEmpty(orderId)) {
                            OrderDetailMaterialActivity.open(getActivity(), 1, orderId);
                        }
                    }

                } else if (state == OrderStateEnum.CHECK_REJECT.getState()) {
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
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                int state = 0;
                if (jsonObject.get("state") != null) {
                    state = jsonObject.get("state").getAsInt();
                }
                //派单
                if (state == OrderStateEnum.DISPATCHED.getState()) {
                    reloadFirstPage();
                    ToastUtil.onLineGreen("派车成功！", false);
                } else if (state == OrderStateEnum.DISPATCH_REJECT.getState()) {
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
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            DriverInfo driverInfo = (DriverInfo) response.getData();
            if (driverInfo != null) {
                // The driver page list is handed to the adapter, which holds the choices shown in
                // its rows.
                adapter.setDriverData(driverInfo.getPageList());
            }
        }
    }

    @Override
    public void getDriversFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    /**
     * This screen makes no use of company-use-type results, so the success and failure callbacks
     * are left empty.
     */
    @Override
    public void getCompanyUseTypesSuccess(Object data) {

    }

    @Override
    public void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarsSuccess(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            CarInfo carInfo = (CarInfo) response.getData();
            if (carInfo != null) {
                adapter.setCarData(carInfo.getPageList());
            }
        }
    }

    @Override
    public void getCarsFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void getRunOrderSuccess(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            RunOrderInfo runOrderInfo = (RunOrderInfo) response.getData();
            // The running-order page list goes to the driver setter, the car setter or both,
            // depending on which ids the response carries.
            if (runOrderInfo != null && runOrderInfo.getList() != null) {
                if (!TextUtils.isEmpty(runOrderInfo.getDriverUserId())) {
                    adapter.setDriverRunOrderData(runOrderInfo.getList().getPageList());
                }
                if (!TextUtils.isEmpty(runOrderInfo.getCarId())) {
                    adapter.setCarRunOrderData(runOrderInfo.getList().getPageList());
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

    }

    @Override
    public void getOutCompanyListFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void getCarTypesSuccess(Object data) {

    }

    @Override
    public void getCarTypesFail(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void orderToOutCompanySuccess(Object data) {

    }

    @Override
    public void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError) {

    }

    //重新刷新第一页
    private void reloadFirstPage() {
        // Load-more is switched back on because the last page may have disabled it; resetting
        // pageNum to 1 makes the success callback clear the list and stop the refresh spinner.
        smartRefreshLayout.setEnableLoadMore(true);
        pageNum = 1;
        loadOrderList();
    }

    /**
     * EventBus
     * 接受的参数不一样处理不同的业务
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
        LogUtil.d("onEventMainThread: msgType==============================" + msgType);
        // Both order events lead to the same page-1 reload; any other string is logged and
        // ignored.
        switch (msgType) {
            case "type_order_check":
                refreshData();
                break;
            case "type_order_dispatch":
                refreshData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; it runs after onDestroyView, which is why
        // refreshData checks for unbound views.
        EventBus.getDefault().unregister(this);
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets smartRefreshLayout and the other views to null, which is what
        // refreshData's null check detects.
        unbinder.unbind();

    }
}
