/*
 * Shows an order request's start and end points on a map with the planned driving route, and hosts
 * four tab pages, one per source value, that hold the rest of the order. Intent extras arrive as
 * JSON strings and are parsed into the request map and the department, project and note lists,
 * which public getters expose. createOrder, openSelectAddr and showTimePickerDialog are public
 * entry points. Address results come back through onActivityResult, re-plan the route, and push
 * names, coordinates and picked times into the selected tab's page. The request map, the two
 * addresses and the last picked time indices are shared state across these calls.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.welnodex.amap.DrivingRouteOverlay;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.AMapUtil;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.MyTextureMapView;
import com.welnodex.passanger.common.widget.NoScrollViewPager;
import com.welnodex.passanger.common.widget.TabLayoutLine;
import com.welnodex.passanger.entity.AddressInfo;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.entity.viewmodel.CommonApplyFragmentViewModel;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.DictInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.presenter.OrderDetailPresenter;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.ApplyConfirmFragment;
import com.welnodex.passanger.mvp.ui.view.OrderDetailView;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the location listener, the route search listener and the click
 * listener for the back and locate buttons. It is also its own presenter view, so the presenter's
 * create-order result comes back through createOrderSuccess or createOrderFail.
 */
public class OrderApplyConfirmActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements TabLayout.OnTabSelectedListener, View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, Inputtips.InputtipsListener, RouteSearch.OnRouteSearchListener, OrderDetailView {
    /**
     * Fetched once from mapView in initMap. It must be set before planDriveRoute,
     * onLocationChanged or an address result touches the map.
     */
    protected AMap aMap;
    /**
     * Assigned from the layout in initView, and again in initMap. onCreate needs it to be set
     * during super.onCreate, before it forwards the bundle.
     */
    protected MyTextureMapView mapView;

    /**
     * Becomes false once either address result has been handled.
     */
    private boolean isAddressUnselected = true;
    /**
     * Copied from the result bundle of the address screen. When it is true, the time picker is not
     * opened after the route is re-planned.
     */
    private boolean isReselectAddress = false;
    /*用车类型*/
    private List<UseCarTypes.ValueBean> useCarTypes = new ArrayList<>();

    /**
     * Extra keys for open(); each value is a JSON string parsed in initData.
     */
    public static final String CAR_TYPES = "CAR_TYPE";
    public static final String APPLY_PARAMS = "ApplyParams";
    public static final String DEPT_LIST = "dept_list";
    public static final String PROJECT_LIST = "proj_list";
    public static final String NOTE_LIST = "NOTE_LIST";

    /**
     * Each list is replaced in initData by the parsed extra, so the empty initial list only lasts
     * until then.
     */
    private List<DictInfo.ValueBean> deptList = new ArrayList<>();
    private List<DictInfo.ValueBean> projectList = new ArrayList<>();
    private List<DictInfo.ValueBean> noteList = new ArrayList<>();

    private String useTypeParams;
    /**
     * Starts as the parsed APPLY_PARAMS extra. It must contain fromLat, fromLon, toLat and toLon
     * for the first route, and may contain source to pick the opening tab. createOrder merges page
     * values into it.
     */
    private Map<String, Object> createOrderParams = new HashMap<>();

    /**
     * The pager's page is driven by the tab layout it is set up with in initFragments.
     */
    @BindView(R.id.viewpage_apply_car)
    NoScrollViewPager mApplyCarViewPager;
    @BindView(R.id.tab_apply_confirm)
    TabLayoutLine mApplyConfirmTab;

    //Fragments
    private ApplyConfirmFragment enterpriseCarFragment;
    private ApplyConfirmFragment rideHailingFragment;
    private ApplyConfirmFragment rentalCarFragment;
    private ApplyConfirmFragment personalCarFragment;
    /**
     * Holds the four pages in tab order, so getItem(tab position) returns that tab's page.
     */
    private PagerManager pagerManager;
    /**
     * Cached view model of the selected page, read when the other address is still unknown.
     */
    private CommonApplyFragmentViewModel fragViewModel;
    /**
     * Both stay null until the first address result. The missing side is then filled from the
     * selected page's view model.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;

    /**
     * Built anew on each showTimePickerDialog call.
     */
    private OptionsPickerView timePicker;
    /**
     * Positions in the day, hour and minute lists, not clock values. They are kept between
     * openings and passed to setSelectOptions. The lists are rebuilt from the current time on each
     * opening, so on day 0 the same index can denote a later time.
     */
    private int selectedHourIndex;
    private int selectedMinuteIndex;
    private int selectedDayIndex;
    private TextView timeConfirmView;
    /**
     * Holds text such as a day label followed by hour and minute, built by the picker's confirm
     * callback.
     */
    private boolean isDialogShown = false;
    private String displayTime = "";

    /*用车完整时间*/
    private String rideTimeFormat = "";

    /**
     * Seven labels. The parallel dayDates holds year-month-day strings with month and day not
     * zero-padded.
     */
    private List<String> dayLabels = new ArrayList<>();
    private List<String> dayDates = new ArrayList<>();
    /**
     * A cascade for the picker: hourOptions[day] lists that day's hours, and
     * minuteOptions[day][hourIndex] lists the minutes for that hour.
     */
    private List<List<Integer>> hourOptions = new ArrayList<>();
    private List<List<List<Integer>>> minuteOptions = new ArrayList<>();
    /**
     * Replaced on each planDriveRoute call.
     */
    private RouteSearch routeSearch;
    /**
     * A one-shot client created once by initLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set by both the location client and the map's my-location listener. It stays null until the
     * first fix, and the locate button does nothing until then.
     */
    private LatLng currentLatLng;

    /**
     * All list and map arguments must be JSON strings. params must carry the four route
     * coordinates, or initData fails when it parses them.
     */
    public static void open(Context context, String useCartypebeans, String params,
                            String deptList, String projectList, String noteList) {

        Intent intent = new Intent(context, OrderApplyConfirmActivity.class);
        intent.putExtra(CAR_TYPES, useCartypebeans);
        intent.putExtra(APPLY_PARAMS, params);
        intent.putExtra(DEPT_LIST, deptList);
        intent.putExtra(PROJECT_LIST, projectList);
        intent.putExtra(NOTE_LIST, noteList);
        context.startActivity(intent);
    }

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
        // ButterKnife binding must happen here so the bound pager and tab layout exist before
        // initFragments uses them.
        setContentView(R.layout.activity_order_apply_confirm);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, R.color.color_bg_titlebar, 1.0F, 0.2F, true);

    }


    /**
     * On Android 8.0, a translucent or floating activity that requests a fixed orientation throws
     * during onCreate. For that case the orientation is reset to unspecified before
     * super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isActivityTranslucent()) {
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because mapView is only assigned inside the view setup that
        // super.onCreate runs.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // The map view is looked up here so onCreate can forward the saved state to it.
        mapView = findViewById(R.id.wait_check_dispatch_map);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);

        // Creates the tabs and pages that initBaseComponents later selects by index.
        initFragments();
    }

    @Override
    protected void initData() {
        // Each extra is parsed independently. What GsonUtil returns for a missing extra decides
        // whether the fields end up null.
        Intent intent = getIntent();
        if (intent != null) {
            useCarTypes = GsonUtil.toList(intent.getStringExtra(CAR_TYPES), UseCarTypes.ValueBean.class);
            createOrderParams = GsonUtil.toMap(intent.getStringExtra(APPLY_PARAMS));
            deptList = GsonUtil.toList(intent.getStringExtra(DEPT_LIST), DictInfo.ValueBean.class);
            projectList = GsonUtil.toList(intent.getStringExtra(PROJECT_LIST), DictInfo.ValueBean.class);
            noteList = GsonUtil.toList(intent.getStringExtra(NOTE_LIST), DictInfo.ValueBean.class);
        }

        // Requires the tabs from initFragments, because it selects a tab by index.
        initBaseComponents();
        initLocation();
        //初始化地图
        initMap();
        //绘制行车路线
        planDriveRoute(new LatLonPoint(Double.parseDouble(createOrderParams.get("fromLat").toString()),
                Double.parseDouble(createOrderParams.get("fromLon").toString())),
                new LatLonPoint(Double.parseDouble(createOrderParams.get("toLat").toString()),
                        Double.parseDouble(createOrderParams.get("toLon").toString())));

    }

    /**
     * Maps the request's source to a tab index in pager order: source 4 gives tab 1, 3 gives tab
     * 2, and 5 gives tab 3. Anything else, including an unparsable value, selects tab 0.
     */
    private void initBaseComponents() {
        int source = 1;
        try {
            // A missing key yields the string "null", whose parseInt throws, so source keeps its
            // default of 1 and tab 0 is chosen.
            source = Integer.parseInt(String.valueOf(createOrderParams.get("source")));
        } catch (Exception e) {
            //ignore
        }
        if (source == 4 && !mApplyConfirmTab.getTabAt(1).isSelected()) {
            mApplyConfirmTab.getTabAt(1).select();
        } else if (source == 3 && !mApplyConfirmTab.getTabAt(2).isSelected()) {
            mApplyConfirmTab.getTabAt(2).select();
        } else if (source == 5 && !mApplyConfirmTab.getTabAt(3).isSelected()) {
            mApplyConfirmTab.getTabAt(3).select();
        } else {
            mApplyConfirmTab.getTabAt(0).select();
        }
    }


    /**
     * Returns the field itself, not a copy, so a caller's edits change this activity's lists.
     */
    public List<UseCarTypes.ValueBean> getUseCartypes() {
        return useCarTypes;
    }

    /**
     * Returns the live request map that createOrder later merges into and sends.
     */
    public Map<String, Object> getmCreateOrderParams() {
        return createOrderParams;
    }

    public List<DictInfo.ValueBean> getListDeptTips() {
        return deptList;
    }

    public List<DictInfo.ValueBean> getListProjectTips() {
        return projectList;
    }

    public List<DictInfo.ValueBean> getListNoteTips() {
        return noteList;
    }


    public void setUseTypeParams(String useTypeParams) {
        this.useTypeParams = useTypeParams;
    }

    private void initFragments() {
        // The numbers passed in match the source values, and the pager order here (1, 4, 3, 5) is
        // what makes tab index 1 mean source 4 in initBaseComponents.
        enterpriseCarFragment = ApplyConfirmFragment.newInstance(1);
        personalCarFragment = ApplyConfirmFragment.newInstance(4);
        rideHailingFragment = ApplyConfirmFragment.newInstance(3);
        rentalCarFragment = ApplyConfirmFragment.newInstance(5);

        pagerManager = new PagerManager();
        pagerManager.addFragment(enterpriseCarFragment, "企业车");
        pagerManager.addFragment(personalCarFragment, "个人车");
        pagerManager.addFragment(rideHailingFragment, "网约车");
        pagerManager.addFragment(rentalCarFragment, "租车");

        ModelPagerAdapter vpAdapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        mApplyCarViewPager.setAdapter(vpAdapter);
        // A limit of 4 keeps all four pages alive, so getItem can reach pages that are not
        // visible. The tab listener reads their heights, and address and time results call into
        // them.
        mApplyCarViewPager.setOffscreenPageLimit(4);
        mApplyCarViewPager.setPagerEnabled(false);
        // setupWithViewPager rebuilds the tabs from the adapter. The titles are then set again
        // from getPageTitle for each tab.
        mApplyConfirmTab.setupWithViewPager(mApplyCarViewPager);
        int tabCount = mApplyConfirmTab.getTabCount();

        //设置每个tab的标题
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mApplyConfirmTab.getTabAt(i);
            tab.setText(vpAdapter.getPageTitle(i));
        }
        // Starting on the last tab makes the delayed selection of tab 0 a real change, so
        // onTabSelected fires and resizes the pager.
        mApplyConfirmTab.getTabAt(tabCount - 1).select();

        // Runs after 120 ms so the pages have laid out before their height is read. For sources
        // other than 1 the switch goes to tab 0 first, then to the source's tab another 120 ms
        // later, so both pages are measured.
        mApplyConfirmTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Parsed the same way as in initBaseComponents, with 1 as the fallback.
                int source = 1;
                try {
                    source = Integer.parseInt(String.valueOf(createOrderParams.get("source")));
                } catch (Exception e) {
                    //ignore
                }
                if (source != 1) {
                    mApplyConfirmTab.getTabAt(0).select();
                    mApplyConfirmTab.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initBaseComponents();

                        }
                    }, 120);
                } else {
                    mApplyConfirmTab.getTabAt(0).select();
                }
            }
        }, 120);


        // Registered synchronously, before either delayed runnable runs, so the delayed tab
        // selections reach this listener.
        mApplyConfirmTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change resizes the pager to the newly selected page's reported height.
                ApplyConfirmFragment fragment = (ApplyConfirmFragment) pagerManager.getItem(tab.getPosition());
                resetVpHeight(fragment.getFragHeight());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * The pager height is the screen height minus the page's height plus 22dp. The change is
     * skipped when the result exceeds two thirds of the screen. With a 1920px screen, dp22 of 66px
     * and a page height of 1400, the result is 586 and is applied. With a page height of 500, the
     * result is 1486, above 1280, so the previous height stays. A page height of 0, before layout,
     * is always skipped.
     */
    public void resetVpHeight(int tabHeight) {
        ViewGroup.LayoutParams params = mApplyCarViewPager.getLayoutParams();
        int dp22 = DisplayUtil.dip2px(22);
        int height = getResources().getDisplayMetrics().heightPixels - tabHeight + dp22;
        if (height > getResources().getDisplayMetrics().heightPixels * 2 / 3) {
            return;
        }
        params.height = height;
        mApplyCarViewPager.setLayoutParams(params);
    }

    public void notifyFragsDataChange() {
        // Asks the adapter to refresh; what that does to the pages depends on ModelPagerAdapter.
        mApplyCarViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Lets the base class handle the pushed order data, then requests the order detail for the
     * current user.
     */
    @Override
    protected <T> void setOrderData(int type, JpushInfo<T> orderInfo) {
        super.setOrderData(type, orderInfo);
        loadOrderDetail();
    }

    /*
     *初始化定位
     * */
    private void initLocation() {
        // The null check keeps a second client from being created. setOnceLocation(true) means
        // onLocationChanged is expected once per start.
        if (locationClient == null) {
            //初始化client
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位参数
            locationClient.setLocationListener(this);
            /*高精度模式：混合定位*/
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /*单次定位*/
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /*
     * 初始化Amap对象
     * */
    private void initMap() {
        // The map is obtained only once. The zoom and my-location style are applied on every call.
        mapView = (MyTextureMapView) findViewById(R.id.wait_check_dispatch_map);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Zoom 16 is also the zoom used when the location client reports a fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // Turns on the map's own location layer. The address handlers turn it off once a route
        // between the selected addresses is drawn.
        aMap.setMyLocationEnabled(true);

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle()
                // 设置定位间隔和定位类型
                .interval(5000)
                .myLocationType(5)
                .myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_locate_my))
                // 自定义精度范围的圆形填充颜色
                .radiusFillColor(ContextCompat.getColor(this, R.color.transparent))
                // 自定义精度圆圈的边框颜色
                .strokeColor(ContextCompat.getColor(this, R.color.transparent));
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        // Gestures zoom around the map center, and the built-in zoom buttons are hidden.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);

        // This listener keeps currentLatLng fresh from the map's 5000 ms location updates, in
        // addition to the client's one-shot fix.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /*
     * 请求网络
     * */
    private void loadOrderDetail() {
        // groupId and groupName are sent as empty strings, and userId comes from the cached user.
        // The response arrives in getOrderDetailSuccess or getOrderDetailFail.
        Map<String, Object> params = new HashMap<>();

        params.put("groupId", "");
        params.put("groupName", "");
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().getOrderDetail(this, params);
    }


    /**
     * putAll lets the caller's values overwrite same-named keys from the initial request, and adds
     * new ones, before the merged map is sent.
     */
    public void createOrder(Map<String, Object> createOrderParams) {
        this.createOrderParams.putAll(createOrderParams);
        getPresenter().createOrder(this, this.createOrderParams);
    }

    @Override
    public void getOrderDetailSuccess(Object data) {

    }

    @Override
    public void getOrderDetailFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void createOrderSuccess(Object data) {
        // The cast assumes the presenter delivers a BaseResponse. isSuccess comes from the base
        // activity.
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            JsonObject value = response.getJsonData();
            String orderId = "";
            // The order id is read only when the JSON data and its id member are both present;
            // otherwise it stays empty.
            if (value != null) {
                if (value.get("id") != null)
                    orderId = value.get("id").getAsString();
            }

            // The wait-for-dispatch screen opens only with a non-empty id. The toast and finish
            // still happen without one.
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(this, OrderWaitCheckDispatchActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }

            ToastUtil.onLineGreen("订单提交成功，请等待审核！", true);
            finish();
        }

    }

    @Override
    public void createOrderFail(Throwable error, boolean isNetWorkError) {
        // The error's message is shown in the toast, so a null message shows the word null.
        ToastUtil.onLineGreen("订单提交失败：" + error.getMessage(), true);
    }


    @Override
    public void queryFeeDetailSuccess(Object data) {

    }

    @Override
    public void queryFeeDetailFail(Throwable throwable, boolean isNetWorkError) {

    }

    @Override
    public void cancelOrderSuccess(Object data) {

    }

    @Override
    public void cancelOrderFail(Throwable throwable, boolean isNetWorkError) {
        // A failed cancel is reported with the error's message.
        ToastUtil.onLine("订单取消失败：" + throwable.getMessage());
    }

    @Override
    public void getUsersInOrderFlowSuccess(Object data) {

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

    /*
     * 绘制规划路线
     * */
    private void planDriveRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // These start and end markers last only until the route result arrives, because
        // onDriveRouteSearched clears the whole map first.
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addstart)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(endPoint)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addend)));
        LatLng latLng = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The query passes no waypoints or avoid areas. The number 10 is the route mode the search
        // uses.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null, null, "");
        // The result is delivered asynchronously to onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeSearch.calculateDriveRouteAsyn(query);
        // Centers on the start point straight away; zoomToSpan later reframes the map on the full
        // route.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /*
     * 位置信息
     * */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as a fix. The camera move to the fix at zoom 16 can land before
        // or after the route framing, because both arrive asynchronously.
        if (aMapLocation != null) {
            LogUtil.i("onLocationChanged：aMapLocation=====================" + aMapLocation.toStr());
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());//获取经纬度
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());//获取经纬度

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            } else {
                //定位失败:
                //错误码param错误码详细描述
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.e("onLocationChanged：AmapErr" + errText);
                // Any non-zero error code shows a toast telling the user to check the location
                // permission, and logs the code and its info.
                ToastUtil.onLineRed("定位失败，请检查定位权限是否开启！", true);
            }
        }
    }

    /**
     * Both stay at 0 until a route result with at least one path arrives, and they keep the units
     * DrivePath reports.
     */
    float predictDriveDistance;//预计行车距离
    long predictDriveTime;// 预计行车时间

    public float getPredictDriveDistince() {
        return predictDriveDistance;
    }

    public long getPredictDriveTime() {
        return predictDriveTime;
    }

    /*
     * 系统获取具体经纬度的行车路线并绘制结果
     * */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errrocode) {
        // Clearing happens before the error check, so a failed search leaves the map empty,
        // including the start and end markers.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only code 1000 is handled. Any other code, or a null or empty path list, leaves the
        // predictions unchanged.
        if (errrocode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is drawn and measured.
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    // The overlay's own markers and lines are removed before adding, and then the
                    // camera fits the whole route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.setRouteWidth(10);
                    float distance = drivePath.getDistance();
                    predictDriveDistance = distance;//预计行车距离
                    long duration = drivePath.getDuration();
                    predictDriveTime = duration;
                    String des = AMapUtil.getFriendlyTime((int) (duration)) + "(" + AMapUtil.getFriendlyLength((int) distance) + ")";

                }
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

    /**
     * Shows the marker's info window. Returning false leaves the map's default click handling in
     * place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {

    }

    /*
     * 根据动态权限的申请结果进行相应的操作
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is handled by the base class and then forwarded to PermissionManger.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The location client and map view are released before the base teardown.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Reads the hidden window styleable array and calls ActivityInfo.isTranslucentOrFloating
     * through reflection. Any exception, such as blocked hidden-API access, leaves the result
     * false, so onCreate then leaves the orientation alone.
     */
    private boolean isActivityTranslucent() {
        boolean translucent = false;
        try {
            TypedArray typedArray;
            final Class<?> rStyleableClass = Class.forName("com.android.internal.R$styleable");
            final Field windowField = rStyleableClass.getField("Window");
            final int[] values = (int[]) windowField.get(null);
            typedArray = this.obtainStyledAttributes(values);

            final Class<?> activityInfoClass = ActivityInfo.class;
            final Method isTranslucentOrFloatingMethod = activityInfoClass.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            translucent = (Boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return translucent;
    }

    /**
     * Overwrites screenOrientation in the activity's own ActivityInfo through reflection. It
     * returns false when the field cannot be read or written.
     */
    private boolean clearFixedOrientation() {
        boolean success = true;
        try {
            final Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            final ActivityInfo info = (ActivityInfo) mActivityInfoField.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                // Animates to the last known position. Before any fix, currentLatLng is null and
                // the click is ignored.
                if (currentLatLng != null) {

                    aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /*时间选择*/
    public void showTimePickerDialog(boolean selectNow) {
        // The option lists are rebuilt from the current time each time, so day 0 starts at the
        // current hour and minute.
        initTimeOptions();
        timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The options are indices. On day 0 at 14:37, hour index 2 is 16 and minute index
                // 3 under hour 0 is 40. On later days, index equals the clock value.
                selectedDayIndex = options1;
                selectedHourIndex = options2;
                selectedMinuteIndex = options3;
                /*显示时间*/
                StringBuilder sb = new StringBuilder();
                // Builds a display string from day label, hour and minute, and a full date-time
                // string from the matching dayDates entry with seconds fixed at 00.
                sb.append(dayLabels.get(options1))
                        .append("-").append(TimeUtils.addZero(hourOptions.get(options1).get(options2))).append(":").append(TimeUtils.addZero(minuteOptions.get(options1).get(options2).get(options3)));
                displayTime = sb.toString();
                /*格式时间*/
                StringBuilder s = new StringBuilder();
                s.append(dayDates.get(options1))
                        .append(" ").append(TimeUtils.addZero(hourOptions.get(options1).get(options2))).append(":").append(TimeUtils.addZero(minuteOptions.get(options1).get(options2).get(options3))).append(":").append("00");
                rideTimeFormat = s.toString();
                LogUtil.e("rideTimeFormat===============" + rideTimeFormat);


                // The picked time goes to the page of the currently selected tab only.
                ApplyConfirmFragment fragment = (ApplyConfirmFragment) pagerManager.getItem(mApplyConfirmTab.getSelectedTabPosition());
                /*刷新用车时间*/
                fragment.setUseCarTime(displayTime, rideTimeFormat);
            }
        })
                .setLayoutRes(R.layout.dialog_select_time_main, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The confirm button's initial label describes the first option of every
                        // wheel, which is the current minute of today.
                        timeConfirmView = (TextView) v.findViewById(R.id.tv_ok);
                        /*初始显示时间*/
                        StringBuilder sb = new StringBuilder();
                        sb.append("现在-").append(dayLabels.get(0))
                                .append(TimeUtils.addZero(hourOptions.get(0).get(0))).append(":").append(TimeUtils.addZero(minuteOptions.get(0).get(0).get(0)))
                                .append("出发");
                        timeConfirmView.setText(sb);

                        timeConfirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onOptionsSelect with the current wheel
                                // positions, which stores the time and updates the page, before
                                // the dialog closes.
                                OrderApplyConfirmActivity.this.timePicker.returnData();
                                OrderApplyConfirmActivity.this.timePicker.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((RelativeLayout) findViewById(R.id.activity_rootview))
                .setSelectOptions(selectedDayIndex, selectedHourIndex, selectedMinuteIndex)
                .setContentTextSize(16)
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(1.8f)
                .isRestoreItem(true)
                .isDialog(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                        LogUtil.i("onOptionsSelectChanged-------------------" + str);
                        if (timeConfirmView != null) {
                            StringBuilder sb = new StringBuilder();
                            // The prefix marks the 0,0,0 selection, which on day 0 is the current
                            // hour and minute.
                            if (options1 == 0 && options2 == 0 && options3 == 0) {
                                sb.append("现在-");
                            }
                            sb.append(dayLabels.get(options1))
                                    .append(TimeUtils.addZero(hourOptions.get(options1).get(options2))).append(":").append(TimeUtils.addZero(minuteOptions.get(options1).get(options2).get(options3)))
                                    .append("出发");
                            timeConfirmView.setText(sb);
                        }
                    }
                })
                .build();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        //设置dialog弹出的位置
        timePicker.getDialogContainerLayout().setLayoutParams(params);
        //屏蔽掉外侧界面的点击事件
        ((ViewGroup) timePicker.getDialogContainerLayout().getParent()).setEnabled(false);

        Dialog dialog = timePicker.getDialog();
        //设置屏蔽dialog外面点击事件
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);//设置弹出在底部
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }

        // The three cascaded lists must be filled before this call; initTimeOptions ran at the
        // start of the method.
        timePicker.setPicker(dayLabels, hourOptions, minuteOptions);

        if (!timePicker.isShowing()) {
            timePicker.show();
        }
        // Jumps the wheels back to the first item of each level, today at the current minute,
        // without confirming.
        timePicker.findViewById(R.id.tv_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.setSelectOptions(0, 0, 0);

            }
        });

    }

    /**
     * All four lists are cleared first, so repeated openings do not append duplicate days.
     */
    private void initTimeOptions() {
        dayLabels.clear();
        hourOptions.clear();
        minuteOptions.clear();
        dayDates.clear();
        //获取当天时间
        dayLabels.add("今天");
        dayLabels.add("明天");
        dayLabels.add("后天");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added. Calendar.add rolls over month and year
        // ends.
        dayDates.add(year + "-" + month + "-" + day);

        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dayDates.add(year + "-" + month + "-" + day);

        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dayDates.add(year + "-" + month + "-" + day);

        for (int i = 0; i < 4; i++) {
            calendar.add(Calendar.DATE, 1);
            // The int addition runs before the string concatenation, so the month shown is MONTH
            // plus one.
            dayLabels.add(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            dayDates.add(year + "-" + month + "-" + day);
        }

        // A fresh Calendar gives the current hour and minute that trim the first day.
        Calendar currentClt = Calendar.getInstance();
        for (int i = 0; i < dayLabels.size(); i++) {
            List<Integer> hourlist = new ArrayList<>();
            List<List<Integer>> minlist = new ArrayList<>();
            if (i == 0) {
                // For day 0, hours run from the current hour to 23. At 22:50 this gives hours 22
                // and 23, with minutes 50 to 59 under 22 and 0 to 59 under 23. Since the hour is
                // at most 23 and the minute at most 59, each list has at least one entry.
                for (int m = 0; m < 24 - currentClt.get(Calendar.HOUR_OF_DAY); m++) {
                    List<Integer> minItems = new ArrayList<>();
                    hourlist.add(currentClt.get(Calendar.HOUR_OF_DAY) + m);
                    if (m == 0) {
                        for (int n = 0; n < 60 - currentClt.get(Calendar.MINUTE); n++) {
                            minItems.add(currentClt.get(Calendar.MINUTE) + n);
                        }
                    } else {
                        for (int n = 0; n < 60; n++) {
                            minItems.add(n);
                        }
                    }
                    minlist.add(minItems);
                }
            } else {
                // Later days offer every hour from 0 to 23 and every minute from 0 to 59.
                for (int m = 0; m < 24; m++) {
                    List<Integer> minItems = new ArrayList<>();
                    hourlist.add(m);
                    for (int n = 0; n < 60; n++) {
                        minItems.add(n);
                    }
                    minlist.add(minItems);
                }
            }
            hourOptions.add(hourlist);
            minuteOptions.add(minlist);
        }
    }


    /**
     * Type 0 is the start address, sent with key_type 1 and request code 103. Type 1 is the end
     * address, sent with key_type 2 and request code 104. Any other type starts nothing.
     */
    public void openSelectAddr(int type) {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("key_type", type + 1);
        /*在选择地址之后需要重新定位行车路线*/
        intent.putExtra("isReselectAddress", true);
        if (type == 0) {
            startActivityForResult(intent, 103);
        } else if (type == 1) {
            startActivityForResult(intent, 104);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled selection changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    handleStartAddressResult(data);
                    break;

                case 104:
                    handleEndAddressResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The extras must contain key_object as an AddressInfo. The selected tab's page gets the new
     * start before the name is checked.
     */
    private void handleStartAddressResult(Intent data) {
        Bundle bundle = data.getExtras();
        startAddress = (AddressInfo) bundle.getSerializable("key_object");
        isReselectAddress = bundle.getBoolean("isReselectAddress");

        ApplyConfirmFragment fragment = (ApplyConfirmFragment) pagerManager.getItem(mApplyConfirmTab.getSelectedTabPosition());
        fragment.setStartAddr(startAddress.getAoiname(), startAddress.getLatitude(), startAddress.getLongitude());

        // Without a start name, the method stops here. On the first start result, an unknown end
        // is copied once from the selected page's view model.
        if (startAddress != null && !TextUtils.isEmpty(startAddress.getAoiname())) {
            isAddressUnselected = false;
            if (endAddress == null) {
                endAddress = new AddressInfo();
                fragViewModel = ((ApplyConfirmFragment) pagerManager.getItem(mApplyConfirmTab.getSelectedTabPosition())).getFragViewModel();
                endAddress.setAoiname(fragViewModel.getAddrEnd());
                endAddress.setLongitude(fragViewModel.getLongitudeEnd());
                endAddress.setLatitude(fragViewModel.getLatitudeEnd());
            }
        } else {
            return;
        }
        // With no end name, the camera only pans to the start and no route is planned.
        if (endAddress == null || TextUtils.isEmpty(endAddress.getAoiname())) {
            LatLng latLng = new LatLng(startAddress.getLatitude(), startAddress.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });

            return;
        }
        // A coordinate of exactly 0 on either point is treated as unset, so no route is drawn and
        // no picker is shown.
        if (startAddress.getLatitude() != 0 && startAddress.getLongitude() != 0 && endAddress.getLongitude() != 0 && endAddress.getLatitude() != 0) {
            planDriveRoute(new LatLonPoint(startAddress.getLatitude(), startAddress.getLongitude()), new LatLonPoint(endAddress.getLatitude(), endAddress.getLongitude()));
            // The map's location layer is turned off once a route between the selected addresses
            // is drawn.
            aMap.setMyLocationEnabled(false);

            // The picker opens only when the address screen did not return isReselectAddress as
            // true.
            if (!isReselectAddress) {
                showTimePickerDialog(false);
            }
        }
    }

    /**
     * Mirrors the start handler for the end address. The end is always marked selected, and an
     * unknown start is filled from the page's view model.
     */
    private void handleEndAddressResult(Intent data) {
        Bundle bundle = data.getExtras();
        endAddress = (AddressInfo) bundle.getSerializable("key_object");
        isReselectAddress = bundle.getBoolean("isReselectAddress");
        LogUtil.d("onActivityResult: ============" + endAddress.getAoiname());
        ApplyConfirmFragment fragment = (ApplyConfirmFragment) pagerManager.getItem(mApplyConfirmTab.getSelectedTabPosition());
        fragment.setEndAddr(endAddress.getAoiname(), endAddress.getLatitude(), endAddress.getLongitude());


        isAddressUnselected = false;
        if (startAddress == null) {
            startAddress = new AddressInfo();
            fragViewModel = ((ApplyConfirmFragment) pagerManager.getItem(mApplyConfirmTab.getSelectedTabPosition())).getFragViewModel();
            startAddress.setAoiname(fragViewModel.getAddrStart());
            startAddress.setLongitude(fragViewModel.getLongitudeStart());
            startAddress.setLatitude(fragViewModel.getLatitudeStart());
        }
        // With no start name, a plain marker is placed at the end point and the camera pans to it.
        if (startAddress == null || TextUtils.isEmpty(startAddress.getAoiname())) {
            LatLng latLng = new LatLng(endAddress.getLatitude(), endAddress.getLongitude());
            aMap.addMarker(new MarkerOptions().position(latLng));
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }

        // Both points need non-zero latitude and longitude before the route is re-planned and the
        // picker may open.
        if (startAddress.getLatitude() != 0 && startAddress.getLongitude() != 0 && endAddress.getLongitude() != 0 && endAddress.getLatitude() != 0) {
            planDriveRoute(new LatLonPoint(startAddress.getLatitude(), startAddress.getLongitude()), new LatLonPoint(endAddress.getLatitude(), endAddress.getLongitude()));
            aMap.setMyLocationEnabled(false);

            if (!isReselectAddress) {
                showTimePickerDialog(false);
            }
        }
    }

}
