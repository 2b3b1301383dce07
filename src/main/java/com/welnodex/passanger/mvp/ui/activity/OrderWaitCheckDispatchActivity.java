/*
 * Shows a passenger's order while it waits for review or dispatch: a map with the trip route and
 * the device position, a status title and hint, and a paged list of the staff to call. The order
 * detail is requested in initData, again on every onResume and after each incoming message. The
 * presenter answers through the OrderDetailView callbacks. getOrderDetailSuccess either draws the
 * route or, once the state is none of the three accepted ones, offers to open the detail screen.
 * The staff list is loaded once and shown four per page, and cancelling goes through a
 * confirmation dialog before the cancel request.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.welnodex.amap.DrivingRouteOverlay;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.AMapUtil;
import com.welnodex.passanger.common.utils.DialogUtils;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.CircleIndicator;
import com.welnodex.passanger.common.widget.MyTextureMapView;
import com.welnodex.passanger.common.widget.OperateDialog;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CheckerDispatcherInfo;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderDetailPresenter;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvDialogListAdapter;
import com.welnodex.passanger.mvp.ui.fragment.DialHorizontalListFragment;
import com.welnodex.passanger.mvp.ui.view.OrderDetailView;
import com.welnodex.passanger.observer.TipDialogListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view of its own OrderDetailPresenter (createView returns this), as the listener
 * for the one-shot location client and as the listener for drive-route searches.
 */
public class OrderWaitCheckDispatchActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, Inputtips.InputtipsListener, RouteSearch.OnRouteSearchListener,
        OrderDetailView {
    /**
     * Intent extra key for the order id read in initData; a launch without it leaves orderId null,
     * and that null is then put into every request map.
     */
    public static final String CODE_ORDER_ID = "order_id";
    public static final String CODE_IS_OUT = "is_out";
    public static final String CODE_OUT_ORDER = "out_order";

    private TextView contentTitle;
    private TextView contentHint;

    //地图相关属性
    protected MyTextureMapView mapView;
    protected AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private RouteSearch routeSearch;
    private LatLng currentLatLng;

    private String orderId = "";
    private ViewPager viewPager;
    private CircleIndicator indicator;

    /**
     * Phone/name pairs of the staff in the order flow, appended on each successful staff response
     * and never cleared here; setupDispatcherPager slices it into pages of four.
     */
    List<RvDialogListAdapter.BeanHolder> dispatcherList= new ArrayList<>();
    /**
     * Latest order from a successful detail response; updateStatusHint and the dialog's positive
     * button read it, so both assume such a response has already arrived.
     */
    private OrderInfo orderInfo;
    /**
     * Kept so a later detail response can see whether the status-change dialog is still on screen.
     */
    private OperateDialog operateDialog;
    private boolean flag = false;
    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected OrderDetailView createView() {
        return this;
    }

    @Override
    protected void setRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_wait_check_dispatch);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, R.color.color_bg_titlebar, 1, 0.2f, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On Android 8.0 the platform rejects a fixed screen orientation on a translucent or
        // floating window, so the orientation is reset to unspecified before super.onCreate
        // applies it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isWindowTranslucent()) {
            resetScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        // Relies on mapView having been found before this line; the map view must get onCreate
        // before any other map call.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a state change made elsewhere brings up the
        // status dialog.
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("");
        mapView = (MyTextureMapView) findViewById(R.id.wait_check_dispatch_map);
        contentTitle = (TextView) findViewById(R.id.wait_check_dispatch_content_title);
        contentHint = (TextView) findViewById(R.id.wait_check_dispatch_content_hint);
        findViewById(R.id.wait_check_dispatch_content_home).setOnClickListener(this);
        findViewById(R.id.wait_check_dispatch_cancel).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        viewPager = findViewById(R.id.icon_wait_operate_viewpager);
        indicator = findViewById(R.id.icon_wait_operate_indicator);
        // Binds the indicator to the still empty pager; setupDispatcherPager binds it again once
        // pages exist.
        indicator.setViewPager(viewPager);

    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra(CODE_ORDER_ID);
        // Location client and map are set up before the detail request, because the detail
        // callback draws markers and a route onto aMap.
        initBaseComponents();
        initMap();
        loadOrderDetail();
        loadUsersInOrder();

    }


    @Override
    protected <T> void setOrderData(int mType, JpushInfo<T> jpushInfo) {
       // Lets the base class handle the message first, then re-queries the order so the screen
       // follows any state change.
       super.setOrderData(mType,jpushInfo);
        loadOrderDetail();
    }

    private void initBaseComponents() {
        // Creates the client only once; with a high-accuracy single fix, onLocationChanged
        // receives one result and locating then stops.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    private void initMap() {
        mapView = (MyTextureMapView) findViewById(R.id.wait_check_dispatch_map);
        // getMap is fetched only once; a repeated initMap keeps the same AMap but applies zoom and
        // style again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationEnabled(true);
        // Moves the position dot every 5 × 1000 = 5000 ms with a custom icon; the accuracy
        // circle's fill and stroke are both transparent, so only the icon shows.
        MyLocationStyle myLocationStyle = new MyLocationStyle().interval(5 * 1000).myLocationType(5).myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locate_my)).
                radiusFillColor(ContextCompat.getColor(this, R.color.transparent)).strokeColor(ContextCompat.getColor(this, R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Keeps currentLatLng at the latest non-null position reported by the map's own
                // location layer.
                if (location != null) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    //获取订单详情
    private void loadOrderDetail() {
        // Request keyed by the order id and the logged-in user's id; the answer arrives in
        // getOrderDetailSuccess or getOrderDetailFail.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Throws if the cached user info is null. The same holds for cancelOrder.
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().getOrderDetail(this, map);
    }
    //获取订单中相关的调度人员信息
    private void loadUsersInOrder() {
        Map<String, Object> map = new HashMap<>();
        // Only the order id is sent; the answer arrives in getUsersInOrderFlowSuccess, which fills
        // the staff pager.
        map.put("orderId", orderId);
        getPresenter().getUsersInOrderFlow(this, map);
    }
    //取消订单
    private void cancelOrder(String cancelReason) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        // A null or empty reason leaves the cancelReject key out of the request entirely.
        if (!TextUtils.isEmpty(cancelReason)) {
            map.put("cancelReject", cancelReason);
        }
        // The answer arrives in cancelOrderSuccess or cancelOrderFail.
        getPresenter().cancelOrder(this, map);
    }


    @Override
    public void createOrderSuccess(Object data) {

    }

    @Override
    public void createOrderFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getOrderDetailSuccess(Object data) {
        BaseResponse<OrderInfo> baseResponse = (BaseResponse<OrderInfo>) data;
        // A null response, a response that is not successful or one without data is ignored,
        // leaving the screen as it was.
        if (null != baseResponse && baseResponse.isSuccess()) {
            orderInfo = baseResponse.getData();
            if(orderInfo!=null){
                // Any state other than WAIT_CHECK, CHECKED or 25 means the order has moved on, so
                // instead of drawing, the user is asked to view the details or leave.
                if(orderInfo.getState() != OrderStateEnum.WAIT_CHECK.getState() && orderInfo.getState() != OrderStateEnum.CHECKED.getState() && orderInfo.getState() != 25){
                    // A dialog still showing from an earlier response is kept, so the reloads
                    // (initData and onResume both load on start) do not stack dialogs.
                    if (operateDialog != null && operateDialog.isShowing()) return;
                    operateDialog = new OperateDialog(OrderWaitCheckDispatchActivity.this);
                    operateDialog.show();
                    operateDialog.setTitle("订单状态已变更");
                    operateDialog.setMessage("是否查看详情？");
                    operateDialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the detail screen for the id in the response; this activity is
                            // not finished and stays underneath.
                            OrderDetailMaterialActivity.open(OrderWaitCheckDispatchActivity.this, 0, orderInfo.getId());
                        }
                    });
                    operateDialog.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining closes this screen.
                            finish();
                        }
                    });
                }else {
                    // Still waiting: refresh the texts and request a route from pickup to
                    // destination; the four coordinates arrive as strings, and parseDouble throws
                    // if any is null or not a number.
                    updateStatusHint();
                    drawRoute(new LatLonPoint(Double.parseDouble(orderInfo.getFromLat()), Double.parseDouble(orderInfo.getFromLon())),
                            new LatLonPoint(Double.parseDouble(orderInfo.getToLat()), Double.parseDouble(orderInfo.getToLon())));
                }
            }

        }
    }

    @Override
    public void getOrderDetailFail(Throwable throwable, boolean isNetWorkError) {
        // Failure only shows a toast; the map and texts keep their previous state.
        ToastUtils.showToast("获取信息失败");
    }

    @Override
    public void queryFeeDetailSuccess(Object data) {

    }

    @Override
    public void queryFeeDetailFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void cancelOrderSuccess(Object data) {
        BaseResponse<OrderInfo> baseResponse = (BaseResponse<OrderInfo>) data;

        if (null != baseResponse && baseResponse.isSuccess()) {
            // Opens the detail screen with the id this screen was launched with, since the
            // response data is not read, then closes this screen.
            OrderDetailMaterialActivity.open(OrderWaitCheckDispatchActivity.this, 0, orderId);
            OrderWaitCheckDispatchActivity.this.finish();
        }
    }

    @Override
    public void cancelOrderFail(Throwable throwable, boolean isNetWorkError) {
        // Shows the failure message; the throwable is assumed non-null.
        ToastUtil.onLine("订单取消失败：" + throwable.getMessage());

    }

    @Override
    public void getUsersInOrderFlowSuccess(Object data) {
        BaseResponse<CheckerDispatcherInfo> baseResponse = (BaseResponse<CheckerDispatcherInfo>) data;
        // Pages are built only for a non-empty list; an empty one leaves the pager as it was.
        if(baseResponse!=null&& baseResponse.getData()!=null&&baseResponse.getData().getPageList().size()!=0){
            for (CheckerDispatcherInfo.PageListBean checkerDispatcherInfo: baseResponse.getData().getPageList()) {
                // Each entry becomes a holder of phone and real name, in response order.
                dispatcherList.add(new RvDialogListAdapter.BeanHolder(checkerDispatcherInfo.getPhone(),checkerDispatcherInfo.getRealName()));
            }
            setupDispatcherPager();
        }

    }

    @Override
    public void getUsersInOrderFlowFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void orderCheckSuccess(Object data) {

    }

    @Override
    public void orderCheckFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void orderDispatchSuccess(Object data) {

    }

    @Override
    public void orderDispatchFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getDriversSuccess(Object data) {

    }

    @Override
    public void getDriversFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getCompanyUseTypesSuccess(Object data) {

    }

    @Override
    public void getCompanyUseTypesFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getCarsSuccess(Object data) {

    }

    @Override
    public void getCarsFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getRunOrderSuccess(Object data) {

    }

    @Override
    public void getRunOrderFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getOutCompanyListSuccess(Object data) {

    }

    @Override
    public void getOutCompanyListFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void getCarTypesSuccess(Object data) {

    }

    @Override
    public void getCarTypesFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void orderToOutCompanySuccess(Object data) {

    }

    @Override
    public void orderToOutCompanyFailed(Throwable throwable, boolean isNetWorkError) {

    }


    /**
     * Only states 10 and 20 change the texts; any other accepted state, such as 25, keeps whatever
     * text was there before. Reads orderInfo, so it must run after a successful detail response.
     */
    private void updateStatusHint() {
        if(10==orderInfo.getState()){
            contentTitle.setText("正在等待审核中");
            contentHint.setText("紧急情况请联系以下审核员");
        }
        if(20==orderInfo.getState()){
            contentTitle.setText("正在等待调度中");
            contentHint.setText("紧急情况请联系以下调度员");
        }
    }

    /**
     * Builds one DialHorizontalListFragment per page of up to four people, each given its slice as
     * a JSON string plus its page index, then installs a fresh adapter and rebinds the indicator.
     */
    private void setupDispatcherPager() {
        PagerManager pagerManager = new PagerManager();
        // 每页最多4人，向上取整得到页数
        int count = (dispatcherList.size() + 3) / 4;
        // With 9 people count is (9 + 3) / 4 = 3: pages 0 and 1 get four people each and page 2
        // gets the ninth.
        for (int i = 0; i < count; i++) {
            List<RvDialogListAdapter.BeanHolder> pagerList = new ArrayList<>();
            // Starts at the page's first index i * 4 and stops at four items or at the list end;
            // for page 2 of 9, j starts at 8 and takes one item.
            for (int j = i * 4; j < dispatcherList.size(); j++) {
                pagerList.add(dispatcherList.get(j));
                if (pagerList.size() == 4) {
                    break;
                }
            }
            DialHorizontalListFragment listFragment = DialHorizontalListFragment.newInstance(GsonUtil.toStr(pagerList), i);
            pagerManager.addFragment(listFragment);
        }
        ModelPagerAdapter pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager(),pagerManager);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * 添加起终点Marker并规划驾车路线
     */
    private void drawRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Places start and end markers, starts an asynchronous drive search and centres on the
        // start without changing the zoom. The search answer in onDriveRouteSearched clears the
        // map, which removes these markers as well.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addstart)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addend)));
        //位置显示并定位的点
        LatLng dPoint = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Query with no waypoints, no avoided areas and no avoided road.
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null, null, "");
        // A new search object per call, answering to this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        //请求路线
        routeSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
        //移动到起点位置
        aMap.moveCamera(CameraUpdateFactory.newLatLng(dPoint));
    }

    /**
     * 地图定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Receives the single fix requested in initBaseComponents; a null location is ignored.
        if (aMapLocation != null) {
            LogUtil.i("onLocationChanged：" + "aMapLocation=====================" + aMapLocation.toStr());
            // Error code 0 means success: the camera moves to the fix at zoom 16. Any other code
            // is logged and shown as a red toast asking to check the location permission.
            if (aMapLocation.getErrorCode() == 0) {
                LatLng mapLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //将地图移动到定位点
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, 16));
            } else {
                //定位失败:errCode错误码
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.e("onLocationChanged：" + "AmapErr" + errText);
                ToastUtil.onLineRed("定位失败，请检查定位权限是否开启！", true);
            }
        }
    }


    /**
     * 驾车规划结果回调方法
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        //清除地图上所有覆盖物
        aMap.clear();
        // The map is cleared before this check, so a failed search also removes the markers from
        // drawRoute; 1000 is the search service's success code, and any other code or a result
        // without paths leaves the map empty.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                // Only the first returned path is drawn.
                DrivePath drivePath = result.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                        result.getStartPos(),
                        result.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                // The overlay is removed before it is added, then zoomToSpan fits the camera to
                // the whole route, replacing the centring done in drawRoute.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                drivingRouteOverlay.setRouteWidth(10);
                // Distance and duration are truncated to whole numbers before formatting.
                int dis = (int) drivePath.getDistance();
                int dur = (int) drivePath.getDuration();
                String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker-click handling after the info window is
        // shown.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionManger after the base class has handled it.
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final String CODE_FROM = "from";
    public static final String FROM_PASSENGER = "from_passenger";


    @Override
    protected void onDestroy() {
        // Releases the location client and the map view before the base class tears down the
        // activity.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();

    }

    /**
     * Looks up the platform's internal Window style attributes for this activity's theme through
     * reflection and asks the hidden ActivityInfo.isTranslucentOrFloating about them. Any
     * reflection failure is printed and yields false, so onCreate then skips the orientation
     * reset.
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field fieldWindow = clazz.getField("Window");
            int[] styleableRes = (int[]) fieldWindow.get(null);
            final TypedArray typedArray = obtainStyledAttributes(styleableRes);
            Method mGetWindowIsTranslucent = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            mGetWindowIsTranslucent.setAccessible(true);
            result = (boolean) mGetWindowIsTranslucent.invoke(null, typedArray);
            mGetWindowIsTranslucent.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes an unspecified orientation into the activity's private mActivityInfo so the declared
     * fixed orientation no longer applies; returns false when the field cannot be reached.
     */
    private boolean resetScreenOrientation() {
        boolean success = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen; home opens Main2Activity without closing this one; cancel asks
        // for confirmation first.
        switch (v.getId()) {
            case R.id.iv_back:
                OrderWaitCheckDispatchActivity.this.finish();
                break;
            case R.id.wait_check_dispatch_content_home:
                Intent intent=new Intent(OrderWaitCheckDispatchActivity.this,Main2Activity.class);
                startActivity(intent);

                break;
            case R.id.wait_check_dispatch_cancel:
                // The right button cancels with a fixed reason; the left button has no action
                // here.
                DialogUtils.showTipDialog(this, "确认取消该订单？", true, new TipDialogListener() {
                    @Override
                    public void onRightOnclick(Dialog dialog) {
                        cancelOrder("乘客app手动取消订单");
                    }

                    @Override
                    public void onLeftOnclick(Dialog dialog) {

                    }
                });
                break;
        }
    }
}
