/*
 * Shows one car order on a map with its route, detail fields and operation history, and lets a
 * checker or dispatcher approve, reject, dispatch or reassign it. Intent extras set the order id,
 * the caller kind and whether the order is outsourced. The detail is requested through the
 * presenter, which answers in the matching success or fail callback; getOrderDetailSuccess stores
 * orderInfo and redraws the screen from it. The action buttons start request chains: approval goes
 * out directly, rejection goes through a reason dialog, and dispatch first fetches drivers and
 * cars, then opens a picker whose choice dispatchOrder sends. Successful check, dispatch and
 * hand-over results reload the detail, and the order actions read orderInfo, so they rely on a
 * detail having loaded.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.common.enums.EnumUtil;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.ConstraintHeightListView;
import com.welnodex.passanger.common.utils.AMapUtil;
import com.welnodex.passanger.common.utils.DialogUtils;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.GlideUtils;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.StatusBarUtil;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.MyCoordinatorLayout;
import com.welnodex.passanger.common.widget.MyLayoutManager;
import com.welnodex.passanger.common.widget.MyTextureMapView;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderFeeDetailInfo;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderDetailPresenter;
import com.welnodex.passanger.mvp.ui.adapter.LvDialogOrderAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvCarTypeAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvCompanyAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvOrderLifeAdapter;
import com.welnodex.passanger.mvp.ui.view.OrderDetailView;
import com.welnodex.passanger.observer.TipDialogListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own presenter view and as the click, location, marker, input-tip and route-search
 * listener, so each asynchronous answer comes back to a method of this class.
 */
public class OrderDetailMaterialActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements View.OnClickListener,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, Inputtips.InputtipsListener,
        RouteSearch.OnRouteSearchListener, OrderDetailView {
    /**
     * Intent extra keys read in initData. Both open methods fill CODE_ORDER_ID and CODE_FROM, and
     * the second overload also adds CODE_IS_OUT and CODE_OUT_ORDER.
     */
    public static final String CODE_ORDER_ID = "order_id";
    public static final String CODE_FROM = "from";
    /**
     * Values for the CODE_FROM extra. bindOrderDetails only tells CODE_FROM_PASSENGER apart from
     * the rest, and for it hides every approve or dispatch control.
     */
    public static final int CODE_FROM_PASSENGER = 0;
    public static final int CODE_FROM_MANAGE_LIST = 1;
    public static final int CODE_FROM_OUTHELP = 2;
    public static final String FROM_CHECKER_DISPATCHER = "from_checker_dispatcher";
    public static final String FROM_PASSENGER = "from_passenger";
    public static final String CODE_IS_OUT = "is_out";
    public static final String CODE_OUT_ORDER = "out_order";

    private MyCoordinatorLayout coordinatorLayout;
    private LinearLayout bottomOperateLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private View contentView;
    private RelativeLayout rootLayout;
    private TextView toolbarTitleView;
    ImageView userHeadView;
    TextView carNumberView;
    TextView passengerNameView;
    TextView orderTimeView;
    TextView orderStatusView;
    ImageView talkView;
    TextView orderSnView;
    TextView startAddressView;
    TextView endAddressView;
    TextView feeDeptView;
    TextView useCarExplainView;
    LinearLayout feeLayout;
    TextView feePartTotalView;
    LinearLayout feePartLayout;
    LinearLayout headerOperateLayout;
    View lifeLayout;
    RecyclerView lifeRecyclerView;
    /**
     * The one-shot location client set up in initLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private RouteSearch routeSearch;
    /**
     * Map controller taken from mapView. initView and initMap each fetch it only while it is still
     * null.
     */
    protected AMap aMap;
    protected MyTextureMapView mapView;
    /**
     * Latest position reported by the map's my-location layer. It stays null until the first
     * report, and the locate button does nothing while it is null.
     */
    private LatLng currentLatLng;
    /**
     * Current picker data, replaced whole by each non-empty driver or car search result.
     * driverNames and carNumbers are rebuilt from these lists in the same order, so a wheel index
     * is also an index into them.
     */
    private List<DriverInfo.PageListBean> drivers = new ArrayList<>();
    private List<CarInfo.PageListBean> cars = new ArrayList<>();
    /**
     * Run orders of the driver and the car highlighted in the picker. They start as empty lists so
     * that the dialog adapters built in initDialogView always wrap a list.
     */
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();
    private LinearLayout driverRunOrderLayout;
    private LinearLayout carRunOrderLayout;
    private TextView dialogDriverNameView;
    private TextView dialogCarNumberView;
    private ConstraintHeightListView driverRunOrderList;
    private ConstraintHeightListView carRunOrderList;
    private OptionsPickerView pickerView;
    private LvDialogOrderAdapter driverRunOrderAdapter;
    private LvDialogOrderAdapter carRunOrderAdapter;
    /**
     * Wheel positions whose run orders were last requested. The change listener compares against
     * them, so scrolling only the car wheel does not reload the driver's run orders.
     */
    private int selectedDriverPosition;
    private int selectedCarPosition;
    private Dialog rejectDialog;
    /**
     * Last order loaded by getOrderDetailSuccess. Almost every action reads its id and state.
     */
    private OrderInfo orderInfo;
    private List<CarTypesInfo> carTypes = new ArrayList<>();
    private List<OutHelpCompanyInfo> outHelpCompanies = new ArrayList<>();
    /**
     * Empty until initData replaces it with the intent extra.
     */
    private String orderId = "";
    private int fromCode = CODE_FROM_PASSENGER;
    private boolean isOutOrder = false;
    private OrderListInfo.OrderData outOrderData;
    private String passengerPhone = "";
    private int unusedCount = 0;
    /**
     * 0 while the app bar sits at offset 0, 1 when it has scrolled its full range, 2 in between.
     * The value is passed on to coordinatorLayout.setState.
     */
    private int appBarState = 0;
    private Set<String> pendingIds = new HashSet<>();
    /**
     * Dispatch mode chosen in the picker dialog. "1" confirms the driver and car wheels, "2" hands
     * the order to an outside company, and "3" only closes the dialog; the switch buttons change
     * it.
     */
    private String dispatchMode = "1";
    TextView selfSwitchButton;
    TextView outHelpSwitchButton;
    TextView internetSwitchButton;
    RecyclerView carTypeRecycler;
    RecyclerView companyRecycler;
    RvCarTypeAdapter carTypeAdapter;
    RvCompanyAdapter companyAdapter;
    /**
     * Labels fed to the two picker wheels. refreshPickerLists refills these lists in place.
     */
    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();
    /**
     * Last reason confirmed in the reject dialog; it is filled in again when the dialog next
     * opens.
     */
    private String rejectReason = "";
    private String unusedText = "";
    /**
     * Search texts of the last driver and car queries. The result handlers write them back into
     * the search inputs, and dismissing the picker clears them.
     */
    private String driverKeyword = "";
    private String carKeyword = "";
    ViewFlipper dialogSwitcher;

    /**
     * Starts the screen for a regular order. isOutOrder stays false, so loadOrderDetail uses
     * getOrderDetail.
     */
    public static void open(Context context, int from, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetailMaterialActivity.class);
        intent.putExtra(CODE_ORDER_ID, orderId);
        intent.putExtra(CODE_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for an outsourced order. The list row travels as a Serializable extra, and
     * CODE_IS_OUT makes loadOrderDetail and dispatchOrder use the outsourced endpoints.
     */
    public static void open(Context context, int from, String orderId, OrderListInfo.OrderData outOrderData) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetailMaterialActivity.class);
        intent.putExtra(CODE_ORDER_ID, orderId);
        intent.putExtra(CODE_FROM, from);
        intent.putExtra(CODE_IS_OUT, true);
        intent.putExtra(CODE_OUT_ORDER, outOrderData);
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
        // ButterKnife binding runs after the layout is set, because it looks views up in that
        // layout.
        setContentView(R.layout.activity_ordetail_material);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 (API 26) refuses a fixed screen orientation for a translucent or floating
        // activity. On exactly that version, such an activity has its requested orientation reset
        // to unspecified before super.onCreate applies the window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isActivityTranslucent()) {
                fixActivityOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initView and initMap and is used here without a null check,
        // so one of them must have run by this point. The map view needs this lifecycle call
        // before it can draw.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail each time the screen returns to the foreground, so changes made on
        // screens opened from here show up.
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        coordinatorLayout = (MyCoordinatorLayout) findViewById(R.id.detail_coordinatorlayout);
        bottomOperateLayout = (LinearLayout) findViewById(R.id.detail_operate_layout);
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.detail_scroll_content);
        // The detail content is inflated separately and then added to the scroll container. The
        // grandparent is passed only to supply layout parameters, not to attach the view.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_detail_contet, (ViewGroup) contentContainer.getParent(), false);
        contentContainer.addView(contentView);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.order_detail_root_layout);
        initBaseComponents();
        toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        toolbarTitleView = (TextView) findViewById(R.id.detail_toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.detail_appbar);
        // The first app bar height leaves 600 pixels of screen below it for the detail content.
        // For example, a 1920-pixel screen gives a 1320-pixel app bar, and the coordinator gets
        // the same value as its range.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int appBarHeight = screenHeight - 600;
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        params.height = appBarHeight;
        appBarLayout.setLayoutParams(params);
        coordinatorLayout.setmRange(appBarHeight);
        // Maps the scroll offset to three header looks and a state code. Offset 0 hides the
        // history and the title, a full scroll shows the title on plain white, and anything in
        // between shows the rounded white card.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                coordinatorLayout.setmOffset(verticalOffset);
                if (verticalOffset == 0) {
                    appBarState = 0;
                    setHeaderCollapsedStyle();
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appBarState = 1;
                    setHeaderTitleStyle();
                } else {
                    appBarState = 2;
                    setHeaderWhiteStyle();
                }
                coordinatorLayout.setState(appBarState);
            }
        });
        // After the first layout pass, the app bar is resized from where the order summary ends.
        // layoutAdjusted stops later layout passes from resizing it again, because the listener
        // stays registered.
        contentView.findViewById(R.id.detail_time_state_num).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutAdjusted) {
                    layoutAdjusted = true;
                    adjustAppBarHeight(DisplayUtil.dip2px(12));
                }
            }
        });
        StatusBarUtil.setStatusBar(this, R.color.transparent, 0f, 0.2f, true);
        // Here only the map view and its controller are obtained; initMap later sets the camera
        // and the location style.
        if (mapView == null) {
            mapView = (MyTextureMapView) findViewById(R.id.detail_map);
        }
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * Looks up the detail views inside the inflated content and routes their clicks to onClick.
     * The ok and cancel buttons are looked up on the activity, because they sit in the bottom
     * operate bar.
     */
    private void initBaseComponents() {
        userHeadView = (ImageView) contentView.findViewById(R.id.iv_user_head);
        carNumberView = (TextView) contentView.findViewById(R.id.tv_car_num);
        passengerNameView = (TextView) contentView.findViewById(R.id.tv_user_name);
        orderTimeView = (TextView) contentView.findViewById(R.id.tv_order_time_num);
        orderStatusView = (TextView) contentView.findViewById(R.id.tv_order_status);
        talkView = (ImageView) contentView.findViewById(R.id.iv_talk);
        orderSnView = (TextView) contentView.findViewById(R.id.tv_order_sn);
        startAddressView = (TextView) contentView.findViewById(R.id.tv_start_address_detail);
        endAddressView = (TextView) contentView.findViewById(R.id.tv_end_address_detail);
        feeDeptView = (TextView) contentView.findViewById(R.id.tv_fee_belong_dept);
        useCarExplainView = (TextView) contentView.findViewById(R.id.tv_use_car_explain);
        lifeRecyclerView = (RecyclerView) contentView.findViewById(R.id.order_detail_life);
        lifeLayout = contentView.findViewById(R.id.order_detail_life_layout);
        lifeRecyclerView.setFocusable(false);
        headerOperateLayout = (LinearLayout) contentView.findViewById(R.id.detail_operate_layout);
        feePartLayout = (LinearLayout) contentView.findViewById(R.id.order_detail_fee_part_layout);
        feeLayout = (LinearLayout) contentView.findViewById(R.id.order_detail_fee_layout);
        feePartTotalView = (TextView) contentView.findViewById(R.id.order_detail_fee_part_total);
        feeLayout.setOnClickListener(this);
        talkView.setOnClickListener(this);
        contentView.findViewById(R.id.detail_appraise_layout_100btn).setOnClickListener(this);
        contentView.findViewById(R.id.detail_appraise_layout_0btn).setOnClickListener(this);
        findViewById(R.id.detail_operate_ok_btn).setOnClickListener(this);
        findViewById(R.id.detail_operate_cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.iv_location).setOnClickListener(this);
        contentView.findViewById(R.id.iv_phone).setOnClickListener(this);
        contentView.findViewById(R.id.tv_order_sn_copy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // orderId becomes null if the activity was started without the extra; no default is
        // applied.
        orderId = intent.getStringExtra(CODE_ORDER_ID);
        fromCode = intent.getIntExtra(CODE_FROM, CODE_FROM_PASSENGER);
        isOutOrder = intent.getBooleanExtra(CODE_IS_OUT, false);
        if (isOutOrder) {
            Serializable serializableExtra = intent.getSerializableExtra(CODE_OUT_ORDER);
            outOrderData = (OrderListInfo.OrderData) serializableExtra;
        }
        // The location client and the map are set up before the first detail request, so the route
        // drawing in refreshOrderViews has a map to draw on.
        initLocation();
        initMap();
        loadOrderDetail();
    }

    @Override
    protected <T> void setOrderData(final int orderCode, final JpushInfo<T> jpushInfo) {
        super.setOrderData(orderCode, jpushInfo);
        loadOrderDetail();
    }

    /**
     * The client is created only while it is null. With setOnceLocation(true), it reports a single
     * fix to onLocationChanged and then stops.
     */
    private void initLocation() {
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
        // Sets the map up for this screen: zoom 16, a my-location dot with a transparent accuracy
        // circle and a 5-second update interval, no zoom buttons, and pinch zoom centred on the
        // map centre. The my-location listener keeps currentLatLng up to date for the locate
        // button.
        mapView = (MyTextureMapView) findViewById(R.id.detail_map);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(new MyLocationStyle().interval(5000L)
                .myLocationType(5)
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locate_my))
                .radiusFillColor(ContextCompat.getColor(this, R.color.transparent))
                .strokeColor(ContextCompat.getColor(this, R.color.transparent)));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(final Location location) {
                if (location != null) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * Both branches send the same body: order id, current user id and empty group fields. Only the
     * presenter endpoint differs, and outsourced orders go to getOutOrderDetail.
     */
    private void loadOrderDetail() {
        Map<String, Object> body = new HashMap<>();
        body.put("groupId", "");
        body.put("groupName", "");
        if (isOutOrder) {
            body.put("orderId", orderId);
            body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
            getPresenter().getOutOrderDetail(this, body);
        } else {
            body.put("orderId", orderId);
            body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
            getPresenter().getOrderDetail(this, body);
        }
    }

    /**
     * Sends the checker's decision. state is CHECKED from the approve dialog or CHECK_REJECT from
     * the reject dialog, and the reason is sent only when it has text. The answer arrives in
     * orderCheckSuccess.
     */
    private void submitOrderCheck(final int state, final String reason) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderInfo.getId());
        body.put("state", state);
        body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(reason)) {
            body.put("checkReject", reason);
        }
        getPresenter().orderCheck(this, body);
    }

    /**
     * Builds a dispatch, reassignment or rejection request. Empty driver, car or reason values are
     * left out of the body, so a rejection from showRejectDialog carries only the order, state,
     * user and reason. The endpoint depends on the order's current state, not on the requested
     * state.
     */
    private void dispatchOrder(final String driverId, final String carId, final int state, final String reason) {
        Map<String, Object> body = new HashMap<>();
        if (isOutOrder) {
            body.put("orderId", orderInfo.getId());
            // Outsourced orders also send a type: "1" with DISPATCHED, "2" with DISPATCH_REJECT,
            // and none for any other state.
            if (state == OrderStateEnum.DISPATCHED.getState()) {
                body.put("type", "1");
            }
            if (state == OrderStateEnum.DISPATCH_REJECT.getState()) {
                body.put("type", "2");
            }
            body.put("state", state);
            body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
            if (!TextUtils.isEmpty(reason)) {
                body.put("dispatchReject", reason);
            }
            if (!TextUtils.isEmpty(driverId)) {
                body.put("driverUserId", driverId);
            }
            if (!TextUtils.isEmpty(carId)) {
                body.put("carId", carId);
            }
            // A current state of CHECKED means a first dispatch, and DISPATCHED means a
            // reassignment. An order in any other state gets no request and no feedback.
            if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
                getPresenter().orderOutCompDispatch(this, body);
            } else if (orderInfo.getState() == OrderStateEnum.DISPATCHED.getState()) {
                body.put("state", state);
                getPresenter().orderDispatchChange(this, body);
            }
        } else {
            body.put("orderId", orderInfo.getId());
            body.put("state", state);
            body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
            if (!TextUtils.isEmpty(driverId)) {
                body.put("driverUserId", driverId);
            }
            if (!TextUtils.isEmpty(carId)) {
                body.put("carId", carId);
            }
            if (!TextUtils.isEmpty(reason)) {
                body.put("dispatchReject", reason);
            }
            if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
                getPresenter().orderDispatch(this, body);
            } else if (orderInfo.getState() == OrderStateEnum.DISPATCHED.getState()) {
                body.put("state", state);
                getPresenter().orderDispatchChange(this, body);
            }
        }
    }

    /**
     * Requests the open orders of one driver or one car. Callers pass one id and an empty string,
     * and getRunOrderSuccess uses the id echoed in the response to decide which dialog list to
     * fill.
     */
    private void loadRunOrders(final String driverId, final String carId) {
        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(driverId)) {
            body.put("driverUserId", driverId);
        }
        if (!TextUtils.isEmpty(carId)) {
            body.put("carId", carId);
        }
        body.put("driverName", "");
        body.put("number", "");
        getPresenter().getRunOrder(this, body);
    }

    /**
     * Asks for the first page of up to 50 fee car types for the order. The results go to
     * getCarTypesSuccess.
     */
    public void getCarTypes(final String orderId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        body.put("pageNum", 1);
        body.put("pageSize", 50);
        getPresenter().getCarTypes(this, body);
    }

    /**
     * Asks for the companies that can take the order, sending the chosen car type along with the
     * order's aboutFrom and aboutLength values. Up to 50 entries come back in
     * getOutCompanyListSuccess.
     */
    public void getOutCompanyList(final int carType) {
        Map<String, Object> body = new HashMap<>();
        body.put("carType", carType);
        body.put("aboutFrom", orderInfo.getAboutFrom());
        body.put("aboutLength", orderInfo.getAboutLength());
        body.put("orderId", orderInfo.getId());
        body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        body.put("pageNum", 1);
        body.put("pageSize", 50);
        getPresenter().getOutCompanyList(this, body);
    }

    public void dispatch2OutCompany(final String TemplateId, final String companyId) {
        // An empty id or the literal text "null" counts as missing. Either one stops the method
        // with a warning toast before any request is sent.
        if (TextUtils.isEmpty(TemplateId) || "null".equals(TemplateId)) {
            ToastUtil.onLineOrange("未选择计费车型", false);
            return;
        }
        if (TextUtils.isEmpty(companyId) || "null".equals(companyId)) {
            ToastUtil.onLineOrange("未选择外协公司", false);
            return;
        }
        Map<String, Object>body = new HashMap<>();
        body.put("feeTemplateId", TemplateId);
        body.put("outCompanyId", companyId);
        body.put("orderId", orderInfo.getId());
        body.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().orderToOutCompany(this, body);
    }

    @Override
    public void createOrderSuccess(final Object data) {

    }

    @Override
    public void createOrderFail(final Throwable e, final boolean netWorkError) {

    }

    /**
     * Views are refreshed only when the response carries an order. A response that isSuccess
     * rejects leaves the previous orderInfo and views as they were.
     */
    @Override
    public void getOrderDetailSuccess(final Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            orderInfo = (OrderInfo) response.getData();
            if (orderInfo != null) {
                refreshOrderViews();
            }
        }
    }

    @Override
    public void getOrderDetailFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    @Override
    public void queryFeeDetailSuccess(final Object data) {
        // The fee detail that bindOrderDetails requested arrives here, and addFeeItem turns it
        // into one fee row.
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response) && response.getData() != null) {
            addFeeItem((OrderFeeDetailInfo) response.getData());
        }
    }

    @Override
    public void queryFeeDetailFail(final Throwable e, final boolean netWorkError) {

    }

    @Override
    public void cancelOrderSuccess(final Object data) {
        // Posts "type_order_cancel" on the default EventBus, so subscribed screens can react, then
        // closes this screen.
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            EventBus.getDefault().post("type_order_cancel");
            ToastUtil.onLineGreen("已成功取消订单！", true);
            finish();
        }
    }

    @Override
    public void cancelOrderFail(final Throwable e, final boolean netWorkError) {

    }

    @Override
    public void getUsersInOrderFlowSuccess(final Object data) {
    }

    @Override
    public void getUsersInOrderFlowFail(final Throwable e, final boolean netWorkError) {
    }

    @Override
    public void orderCheckSuccess(final Object data) {
        // The resulting state is read from the response JSON and defaults to 0 when missing, which
        // matches neither toast. Once a JSON body exists, the broadcast and the reload happen in
        // every case.
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                int state = 0;
                if (jsonObject.get("state") != null) {
                    state = jsonObject.get("state").getAsInt();
                }
                if (state == OrderStateEnum.CHECKED.getState()) {
                    ToastUtil.onLineGreen("批准订单成功！", false);
                } else if (state == OrderStateEnum.CHECK_REJECT.getState()) {
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
                EventBus.getDefault().post("type_order_check");
                loadOrderDetail();
            }
        }
    }

    @Override
    public void orderCheckFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    @Override
    public void orderDispatchSuccess(final Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            JsonObject jsonObject = response.getJsonData();
            if (jsonObject != null) {
                int state = 0;
                if (jsonObject.get("state") != null) {
                    state = jsonObject.get("state").getAsInt();
                }
                // DISPATCHED gives the dispatch toast. DISPATCH_REJECT and CHECKED both give the
                // rejection toast.
                if (state == OrderStateEnum.DISPATCHED.getState()) {
                    ToastUtil.onLineGreen("派车成功！", false);
                } else if (state == OrderStateEnum.DISPATCH_REJECT.getState() || state == OrderStateEnum.CHECKED.getState()) {
                    ToastUtil.onLineGreen("已成功驳回！", false);
                }
                if (state == OrderStateEnum.CHECKED.getState()) {
                    if ("1".equals(orderInfo.getOutState()) || "2".equals(orderInfo.getOutState())) {
                        handleOutStateDispatch();
                    }
                }
                EventBus.getDefault().post("type_order_dispatch");
                loadOrderDetail();
            }
        }
    }

    @Override
    public void orderDispatchFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    /**
     * The driver and car lists arrive separately after onOkClicked asks for both. While the picker
     * is open, a result only swaps the wheel data and puts the search text back with the cursor at
     * its end. Otherwise it tries to open the picker, which waits until both lists hold entries.
     * An empty result keeps the previous list and only shows a toast.
     */
    @Override
    public void getDriversSuccess(final Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            DriverInfo driverInfo = (DriverInfo) response.getData();
            if (driverInfo != null) {
                if (driverInfo.getPageList() != null && driverInfo.getPageList().size() != 0) {
                    drivers = driverInfo.getPageList();
                    if (pickerView != null && pickerView.getDialog().isShowing()) {
                        driverSearchInput.setText(driverKeyword);
                        if (driverKeyword.length() > 0) {
                            driverSearchInput.setSelection(driverKeyword.length());
                        }
                        refreshPickerLists();
                        LogUtil.e(driverNames.toString());
                        pickerView.setNPicker(driverNames, carNumbers, null);
                    } else {
                        showDriverPicker();
                    }
                } else {
                    ToastUtils.showToast("未查询到符合条件司机");
                }
            }
        }
    }

    @Override
    public void getDriversFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    @Override
    public void getCompanyUseTypesSuccess(final Object data) {

    }

    @Override
    public void getCompanyUseTypesFail(final Throwable e, final boolean netWorkError) {

    }

    /**
     * Works like getDriversSuccess for cars. If cars arrive first while the driver list is still
     * empty, showDriverPicker returns without opening, and the driver result opens the picker
     * later.
     */
    @Override
    public void getCarsSuccess(final Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            CarInfo carInfo = (CarInfo) response.getData();
            if (carInfo != null) {
                if (carInfo.getPageList() != null && carInfo.getPageList().size() != 0) {
                    cars = carInfo.getPageList();
                    if (pickerView != null && pickerView.getDialog().isShowing()) {
                        LogUtil.e("----------------------------");
                        carSearchInput.setText(carKeyword);
                        if (carKeyword.length() > 0) {
                            carSearchInput.setSelection(carKeyword.length());
                        }
                        refreshPickerLists();
                        pickerView.setNPicker(driverNames, carNumbers, null);
                    } else {
                        showDriverPicker();
                    }
                } else {
                    ToastUtils.showToast("未查询到符合条件车辆");
                }
            }
        }
    }

    @Override
    public void getCarsFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    /**
     * Needs the dialog views created by initDialogView. A response echoing a driver id fills the
     * driver list, and one echoing a car id fills the car list; an empty page hides that section.
     */
    @Override
    public void getRunOrderSuccess(final Object data) {
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            RunOrderInfo info = (RunOrderInfo) response.getData();
            if (info != null && info.getList() != null) {
                if (!TextUtils.isEmpty(info.getDriverUserId())) {
                    driverRunOrders = info.getList().getPageList();
                    if (driverRunOrders != null && driverRunOrders.size() > 0) {
                        driverRunOrderLayout.setVisibility(View.VISIBLE);
                        driverRunOrderAdapter.setData(driverRunOrders);
                    } else {
                        driverRunOrderLayout.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(info.getCarId())) {
                    carRunOrders = info.getList().getPageList();
                    if (carRunOrders != null && carRunOrders.size() > 0) {
                        carRunOrderLayout.setVisibility(View.VISIBLE);
                        carRunOrderAdapter.setData(carRunOrders);
                    } else {
                        carRunOrderLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void getRunOrderFail(final Throwable e, final boolean netWorkError) {
        doNetWorkFail(e, netWorkError);
    }

    @Override
    public void getOutCompanyListSuccess(final Object data) {
        // A missing list shows a toast, but the null still replaces outHelpCompanies. The adapter
        // exists only after the picker dialog has been built.
        BaseResponse response = (BaseResponse) data;
        LogUtil.e(new Gson().toJson(response));
        if (response.getData() == null) {
            ToastUtil.onLineOrange("无可协助公司，请重试", false);
        }
        outHelpCompanies = (List<OutHelpCompanyInfo>) response.getData();
        if (response.getData() != null && outHelpCompanies.size() > 0) {
        }
        if (companyAdapter != null) {
            companyAdapter.setDatas(outHelpCompanies);
        }
    }

    @Override
    public void getOutCompanyListFail(final Throwable e, final boolean netWorkError) {

    }

    @Override
    public void getCarTypesSuccess(final Object data) {
        // The first car type is marked selected, so the dialog starts with a choice. The adapter's
        // selected position is then set to 0 to match.
        BaseResponse response = (BaseResponse) data;
        LogUtil.e(new Gson().toJson(response));
        if (response.getData() == null) {
            ToastUtil.onLineOrange("未获取到车型，请重试", false);
        }
        carTypes = (List<CarTypesInfo>) response.getData();
        if (response.getData() != null && carTypes.size() > 0) {
            carTypes.get(0).setSelected(true);
        }
        if (carTypeAdapter != null) {
            carTypeAdapter.setDatas(carTypes);
            if (response.getData() != null && carTypes.size() > 0) {
                carTypes.get(0).setSelected(true);
                carTypeAdapter.setSelectedPosition(0);
                carTypeAdapter.notifyData();
            }
        }
    }

    @Override
    public void getCarTypesFail(final Throwable e, final boolean netWorkError) {

    }

    @Override
    public void orderToOutCompanySuccess(final Object data) {
        // A successful hand-over reloads the detail, so the new state and the out stamp show.
        BaseResponse response = (BaseResponse) data;
        if (isSuccess(response)) {
            ToastUtil.onLineOrange("订单流转成功", true);
            loadOrderDetail();
        }
    }

    @Override
    public void orderToOutCompanyFailed(final Throwable e, final boolean netWorkError) {
    }

    private void refreshOrderViews() {
        // Redraws the screen from orderInfo: status chip, route, detail fields and history. The
        // coordinates go through Double.parseDouble, so they must be numeric strings.
        updateStatusStyle(orderInfo.getState());
        String statusText = EnumUtil.getEnumValue(OrderStateEnum.class, orderInfo.getState());
        if (!TextUtils.isEmpty(statusText)) {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setText(statusText);
        } else {
            orderStatusView.setVisibility(View.GONE);
        }
        if (orderInfo.getState() >= OrderStateEnum.DISPATCHED.getState() && orderInfo.getState() != OrderStateEnum.CANCEL.getState()
                && orderInfo.getState() <= OrderStateEnum.COMPLETE.getState()) {
            talkView.setVisibility(View.GONE);
        } else {
            talkView.setVisibility(View.GONE);
        }
        LatLonPoint start = new LatLonPoint(Double.parseDouble(orderInfo.getFromLat()), Double.parseDouble(orderInfo.getFromLon()));
        LatLonPoint end = new LatLonPoint(Double.parseDouble(orderInfo.getToLat()), Double.parseDouble(orderInfo.getToLon()));
        drawRoute(start, end);
        bindOrderDetails();
        refreshLifeList();
    }

    private void updateStatusStyle(final int state) {
        // WAIT_CHECK is red; CHECKED, DISPATCHED and GOING are orange; every other state is gray.
        if (state == OrderStateEnum.WAIT_CHECK.getState()) {
            orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.red));
            orderStatusView.setBackgroundResource(R.drawable.rect_bg_corner23_red);
        } else if (state == OrderStateEnum.CHECKED.getState()) {
            orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            orderStatusView.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        } else if (state == OrderStateEnum.DISPATCHED.getState()) {
            orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            orderStatusView.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        } else if (state == OrderStateEnum.GOING.getState()) {
            orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            orderStatusView.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        } else {
            orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            orderStatusView.setBackgroundResource(R.drawable.rect_bg_corner23_gray);
        }
    }

    private void refreshLifeList() {
        // A new layout manager and adapter are set on each refresh, so repeated reloads replace
        // the history rows rather than adding to them. The page is then scrolled back to the top.
        List<OrderInfo.OrderOperateHisBean> lifeDatas = new ArrayList<>();
        List<OrderInfo.OrderOperateHisBean> operateHisList = orderInfo.getOrderOperateHis();
        if (operateHisList != null && operateHisList.size() > 0) {
            lifeLayout.setVisibility(View.VISIBLE);
            MyLayoutManager layoutManager = new MyLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lifeRecyclerView.setLayoutManager(layoutManager);
            RvOrderLifeAdapter adapter = new RvOrderLifeAdapter(this, operateHisList);
            lifeRecyclerView.setAdapter(adapter);
            lifeRecyclerView.setFocusable(false);
            ((NestedScrollView) findViewById(R.id.detail_scroll_content_parent)).smoothScrollTo(0, 0);
        } else {
            lifeLayout.setVisibility(View.GONE);
        }
    }

    private void bindOrderDetails() {
        // Fills the text fields and decides which sections show. Both caller branches fill the
        // passenger name, avatar and phone the same way; the caller kind only matters for the
        // appraise section and the action bar.
        if (fromCode == CODE_FROM_PASSENGER) {
            final int orderState = orderInfo.getState();
            passengerNameView.setText(append("乘车人：", orderInfo.getPassengerRealName()));
            GlideUtils.easyLoad(this, userHeadView, orderInfo.getPassengerHeadUrl());
            passengerPhone = orderInfo.getPassengerPhone();
        } else {
            passengerNameView.setText(append("乘车人：", orderInfo.getPassengerRealName()));
            GlideUtils.easyLoad(this, userHeadView, orderInfo.getPassengerHeadUrl());
            passengerPhone = orderInfo.getPassengerPhone();
        }
        // The car line is hidden when there is no car number. Without a type name it shows just
        // the number; otherwise the two are joined with " | ", so a number and a type name read
        // "number | type name".
        if (isBlankText(orderInfo.getCarNumber())) {
            carNumberView.setVisibility(View.GONE);
        } else {
            carNumberView.setVisibility(View.VISIBLE);
            if (isBlankText(orderInfo.getOrderCarTypeName())) {
                carNumberView.setText(append(orderInfo.getCarNumber()));
            } else {
                carNumberView.setText(append(orderInfo.getCarNumber(), " | ", orderInfo.getOrderCarTypeName()));
            }
        }
        // The reservation time is formatted as month, day and time followed by the departure word,
        // then "- " and the passenger count. For example, 3 passengers make the line end in "-
        // 3人".
        orderTimeView.setText(TimeUtils.getStringTime(orderInfo.getReserveTime(), "MM月dd日 HH:mm 出发 ") + "- " + orderInfo.getPassengerNum() + "人");
        orderSnView.setText(orderInfo.getOrderCode());
        startAddressView.setText(orderInfo.getFromAddr());
        endAddressView.setText(orderInfo.getToAddr());
        // The "其他" use type also shows the remark after " | ". Other types show alone, and a blank
        // type shows nothing.
        if ("其他".equals(orderInfo.getUseType())) {
            useCarExplainView.setText(append(orderInfo.getUseType(), " | ", orderInfo.getRemark()));
        } else {
            useCarExplainView.setText(isBlankText(orderInfo.getUseType()) ? "" : orderInfo.getUseType());
        }
        feeDeptView.setText(orderInfo.getGroupName());
        // The out stamp shows for outState "1" or "3" and is hidden otherwise.
        if ("1".equals(orderInfo.getOutState()) || "3".equals(orderInfo.getOutState())) {
            contentView.findViewById(R.id.stamp_out_icon).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.stamp_out_icon).setVisibility(View.GONE);
        }
        // The fee section appears only for states above 60 on orders that need a fee. The total is
        // then shown at once, and the parts arrive later from queryFeeDetail.
        if (orderInfo.getState() <= 60) {
            contentView.findViewById(R.id.order_detail_fee_layout).setVisibility(View.GONE);
        } else {
            if (orderInfo.getIsNeedFee() == Constants.NEED_FEE_NOT) {
                contentView.findViewById(R.id.order_detail_fee_layout).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.order_detail_fee_layout).setVisibility(View.VISIBLE);
                TextView totalView = (TextView) contentView.findViewById(R.id.order_detail_fee_part_total);
                totalView.setText(orderInfo.getTotalFee());
                // 费用分项来自费用明细（乘客为2），在 queryFeeDetailSuccess 中显示
                Map<String, Object> feeBody = new HashMap<>();
                // The type 2 fee detail is the passenger variant named in the comment above; its
                // answer goes to queryFeeDetailSuccess.
                feeBody.put("orderId", orderInfo.getId());
                feeBody.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
                feeBody.put("type", 2);
                getPresenter().queryFeeDetail(this, feeBody);
            }
        }
        // At state 80 the appraise section is shown to passengers, and for other callers its
        // visibility is left unchanged. Any other state hides it.
        if (orderInfo.getState() == 80) {
            if (fromCode == CODE_FROM_PASSENGER) {
                contentView.findViewById(R.id.detail_appraise_layout).setVisibility(View.VISIBLE);
            }
        } else {
            contentView.findViewById(R.id.detail_appraise_layout).setVisibility(View.GONE);
        }
        // Passengers never see the action bar. Other callers see it up to state 32; the in-content
        // copy is kept INVISIBLE so it still takes its space, and the app bar is resized for the
        // bar.
        if (fromCode == CODE_FROM_PASSENGER) {
            contentView.findViewById(R.id.detail_operate_layout).setVisibility(View.GONE);
            bottomOperateLayout.setVisibility(View.GONE);
        } else {
            if (orderInfo.getState() <= 32) {
                contentView.findViewById(R.id.detail_operate_layout).setVisibility(View.INVISIBLE);
                bottomOperateLayout.setVisibility(View.VISIBLE);
                updateOperateButtons();
                adjustAppBarHeight(bottomOperateLayout.getLayoutParams().height);
            } else {
                contentView.findViewById(R.id.detail_operate_layout).setVisibility(View.GONE);
                bottomOperateLayout.setVisibility(View.GONE);
            }
        }
        contentView.setFocusable(true);
    }

    /**
     * Shows the base fee and the mileage fee of the order's fee detail. The row of an earlier
     * refresh is removed first.
     */
    private void addFeeItem(final OrderFeeDetailInfo fee) {
        LinearLayout feeParts = (LinearLayout) contentView.findViewById(R.id.order_detail_fee_part_layout);
        feeParts.removeAllViews();
        feeParts.setVisibility(View.VISIBLE);
        feeParts.setFocusable(false);
        // The mileage line divides the order's metres by 1000.0, so 12500 metres prints as 12.5.
        // Each money column gets "元" appended.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_fee_part, feeParts, false);
        ((TextView) itemView.findViewById(R.id.item_fee_part_title)).setText("起步价");
        ((TextView) itemView.findViewById(R.id.item_fee_part_money)).setText(append(fee.getBaseFee(), "元"));
        ((TextView) itemView.findViewById(R.id.item_fee_part_text)).setText(append("含时长", fee.getBaseDuration(), "分钟，含里程", fee.getBaseKilo(), "公里"));
        ((TextView) itemView.findViewById(R.id.item_fee_part_money_sub)).setText("");
        ((TextView) itemView.findViewById(R.id.item_fee_part_text2)).setText(append("普通时段(", orderInfo.getOrderMeters() / 1000.0, "公里)"));
        ((TextView) itemView.findViewById(R.id.item_fee_part_money_sub2)).setText(append(fee.getTotalKiloFee(), "元"));
        itemView.setFocusable(false);
        feeParts.addView(itemView);
        feeParts.setFocusable(false);
    }

    /**
     * Sets the bottom buttons by state. WAIT_CHECK offers approve and reject, and CHECKED offers
     * dispatch and reject. State 25 hides the bar. Any other state hides the bar for source 4, and
     * otherwise offers only reassignment.
     */
    private void updateOperateButtons() {
        if (orderInfo.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
            ((TextView) bottomOperateLayout.findViewById(R.id.detail_operate_ok_btn)).setText("同意用车");
            ((TextView) bottomOperateLayout.findViewById(R.id.detail_operate_cancel_btn)).setText("驳回请求");
        } else if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
            ((TextView) bottomOperateLayout.findViewById(R.id.detail_operate_ok_btn)).setText("调度车辆");
            ((TextView) bottomOperateLayout.findViewById(R.id.detail_operate_cancel_btn)).setText("驳回请求");
        } else if (orderInfo.getState() == 25) {
            bottomOperateLayout.setVisibility(View.GONE);
        } else {
            if (orderInfo.getSource() == 4) {
                bottomOperateLayout.setVisibility(View.GONE);
            } else {
                ((TextView) bottomOperateLayout.findViewById(R.id.detail_operate_ok_btn)).setText("改派");
                bottomOperateLayout.findViewById(R.id.detail_operate_cancel_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty string and the literal text "null" both count as blank.
     */
    private boolean isBlankText(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    private void handleOutStateDispatch() {
    }

    /**
     * Places the start and end markers, starts an asynchronous driving route search that
     * onDriveRouteSearched answers, and centres the camera on the start in the meantime. Each call
     * creates a new RouteSearch.
     */
    private void drawRoute(final LatLonPoint start, final LatLonPoint end) {
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(start)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addstart)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(end)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addend)));
        LatLng startLatLng = new LatLng(start.getLatitude(), start.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null, null, "");
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeSearch.calculateDriveRouteAsyn(query);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LogUtil.i("onLocationChanged：aMapLocation=====================" + aMapLocation.toStr());
            if (aMapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.e("onLocationChanged：AmapErr" + errText);
                ToastUtil.onLineRed("定位失败，请检查定位权限是否开启！", true);
            }
        }
    }

    @Override
    public void onDriveRouteSearched(final DriveRouteResult result, final int errorCode) {
        // Clearing the map first removes the start and end markers and any earlier route, so each
        // reload ends with one route. Only result code 1000 with at least one path draws the first
        // path and fits it to the screen.
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.setRouteWidth(10f);
                    float dis = drivePath.getDistance();
                    long duration = drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime((int) duration) + "(" + AMapUtil.getFriendlyLength((int) dis) + ")";
                }
            }
        }
    }

    @Override
    public void onBusRouteSearched(final BusRouteResult result, final int i) {

    }

    @Override
    public void onWalkRouteSearched(final WalkRouteResult result, final int errorCode) {

    }

    @Override
    public void onRideRouteSearched(final RideRouteResult result, final int errorCode) {

    }

    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onGetInputtips(final List<Tip> list, final int errorCode) {

    }

    /**
     * Opens the driver and car picker. Both lists must hold entries; if either is empty the method
     * returns silently. The first driver's and the first car's run orders are requested up front,
     * because both wheels start at index 0.
     */
    private void showDriverPicker() {
        if (drivers != null && drivers.size() > 0 && cars != null && cars.size() > 0) {
            refreshPickerLists();
            loadRunOrders(drivers.get(0).getDriverId(), "");
            loadRunOrders("", cars.get(0).getCarId());
        } else {
            return;
        }
        // A picker that is already showing is closed, and the search texts are cleared, before a
        // new one is built.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            driverKeyword = "";
            carKeyword = "";
            pickerView.getDialog().dismiss();
        }
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, final int options2, final int options3, final View v) {
                // The wheel indices map straight into drivers and cars, because the wheel labels
                // were built from those lists in the same order.
                dispatchOrder(drivers.get(options1).getDriverId(), cars.get(options2).getCarId(), OrderStateEnum.DISPATCHED.getState(), "");
            }
        })
                .setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        // initDialogView runs while the picker builds its custom layout, so the
                        // dialog view fields exist as soon as build() returns.
                        initDialogView(v);
                    }
                })
                .setDecorView((RelativeLayout) findViewById(R.id.rl_parent))
                .setSelectOptions(0, 0)
                .setContentTextSize(20)
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(1.8f)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(final int options1, final int options2, final int options3) {
                        String tx = "options1: " + options1 + "\n" + "options2: " + options2 + "\n" + "options3: " + options3;
                        LogUtil.i("onOptionsSelectChanged-------------------" + tx);
                        dialogDriverNameView.setText(driverNames.get(options1));
                        dialogCarNumberView.setText(carNumbers.get(options2));
                        if (selectedDriverPosition != options1) {
                            loadRunOrders(drivers.get(options1).getDriverId(), "");
                            selectedDriverPosition = options1;
                        }
                        if (selectedCarPosition != options2) {
                            loadRunOrders("", cars.get(options2).getCarId());
                            selectedCarPosition = options2;
                        }
                    }
                })
                .build();
        // The dialog content is anchored to the bottom at full width, the surrounding decor view
        // is disabled, and touches outside the dialog do not cancel it.
        FrameLayout.LayoutParams dparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        pickerView.getDialogContainerLayout().setLayoutParams(dparam);
        ViewGroup mDecorView = (ViewGroup) pickerView.getDialogContainerLayout().getParent();
        mDecorView.setEnabled(false);
        Dialog mDialog = pickerView.getDialog();
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }
        pickerView.setNPicker(driverNames, carNumbers, null);
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
        // The header labels start on the first driver and the first car, matching the initial
        // wheel selection of 0, 0.
        dialogDriverNameView.setText(driverNames.get(0));
        dialogCarNumberView.setText(carNumbers.get(0));
    }

    private void initDialogView(final View dialogView) {
        // Binds the picker's custom layout: run order lists, out-help car type and company lists,
        // confirm and cancel, search buttons and the mode switches. The adapters wrap the current
        // list objects, and later results replace their data through setData or setDatas.
        driverRunOrderLayout = (LinearLayout) dialogView.findViewById(R.id.linear_driver);
        carRunOrderLayout = (LinearLayout) dialogView.findViewById(R.id.linear_car_number);
        dialogDriverNameView = (TextView) dialogView.findViewById(R.id.tv_driver_name);
        dialogCarNumberView = (TextView) dialogView.findViewById(R.id.tv_car_number);
        driverRunOrderList = (ConstraintHeightListView) dialogView.findViewById(R.id.list_order1);
        carRunOrderList = (ConstraintHeightListView) dialogView.findViewById(R.id.list_order2);
        driverRunOrderAdapter = new LvDialogOrderAdapter(this, driverRunOrders);
        driverRunOrderList.setAdapter(driverRunOrderAdapter);
        carRunOrderAdapter = new LvDialogOrderAdapter(this, carRunOrders);
        carRunOrderList.setAdapter(carRunOrderAdapter);
        carTypeRecycler = (RecyclerView) dialogView.findViewById(R.id.item_layout_out_help_rv_car);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        carTypeRecycler.setLayoutManager(layoutManager);
        carTypeAdapter = new RvCarTypeAdapter(this, carTypes, null, null);
        carTypeRecycler.setAdapter(carTypeAdapter);
        companyRecycler = (RecyclerView) dialogView.findViewById(R.id.item_layout_out_help_rv_company);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        companyRecycler.setLayoutManager(layoutManager1);
        companyAdapter = new RvCompanyAdapter(this, outHelpCompanies);
        companyRecycler.setAdapter(companyAdapter);
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In mode "1", returnData reports the current wheel positions to the select
                // listener, which calls dispatchOrder. Mode "2" needs both a car type and a
                // company and keeps the dialog open when either is missing. Mode "3" only closes
                // the dialog.
                if (dispatchMode.equals("1")) {
                    pickerView.returnData();
                } else if (dispatchMode.equals("2")) {
                    if (!TextUtils.isEmpty(carTypeAdapter.getSeletedTypeID()) && !TextUtils.isEmpty(companyAdapter.getSelectedCompanyID())) {
                        dispatch2OutCompany(carTypeAdapter.getSeletedTypeID(), companyAdapter.getSelectedCompanyID());
                    } else {
                        ToastUtil.onLineOrange("未选择车型或外协公司，请重试", true);
                        return;
                    }
                } else if (dispatchMode.equals("3")) {

                }
                dismissPicker();
            }
        });
        dialogView.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                fetchDrivers(((EditText) dialogView.findViewById(R.id.select_driver_input_driver)).getText().toString());
            }
        });
        dialogView.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                fetchCars(((EditText) dialogView.findViewById(R.id.select_driver_input_car_number)).getText().toString());
            }
        });
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissPicker();
            }
        });
        dialogSwitcher = (ViewFlipper) dialogView.findViewById(R.id.dialog_switcher);
        dialogSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        dialogSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        ViewGroup.LayoutParams params = dialogSwitcher.getLayoutParams();
        if (carTypes.size() > 4) {
            params.height = DensityUtil.dp2px(135);
        } else {
            params.height = DensityUtil.dp2px(135);
        }
        dialogSwitcher.setLayoutParams(params);
        selfSwitchButton = (TextView) dialogView.findViewById(R.id.btn_switch_self);
        outHelpSwitchButton = (TextView) dialogView.findViewById(R.id.btn_switch_out_help);
        internetSwitchButton = (TextView) dialogView.findViewById(R.id.btn_switch_internet);
        switchDivider1 = dialogView.findViewById(R.id.divide_switch_1);
        switchDivider2 = dialogView.findViewById(R.id.divide_switch_2);
        selfSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Switches back to self dispatch: mode "1", the first switcher page, and the other
                // two buttons reset to plain dark text.
                selfSwitchButton.setTextColor(getResources().getColor(R.color.color_orange_ff7e41));
                outHelpSwitchButton.setTextColor(getResources().getColor(R.color.color_333333));
                dispatchMode = "1";
                dialogSwitcher.setDisplayedChild(0);
                outHelpSwitchButton.setTextColor(getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setBackgroundResource(android.R.color.transparent);
                internetSwitchButton.setTextColor(getResources().getColor(R.color.color_333333));
                internetSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });
        outHelpSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Out-help opens the separate dispatch screen with the order and closes the
                // picker, instead of switching the page here. onResume reloads the detail when the
                // user comes back.
                OrderDispatchActivity.open(OrderDetailMaterialActivity.this, orderId, orderInfo);
                dismissPicker();
            }
        });
        internetSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Internet mode: mode "3", the third switcher page, and this button highlighted
                // orange with white text.
                dispatchMode = "3";
                dialogSwitcher.setDisplayedChild(2);
                internetSwitchButton.setBackgroundResource(R.drawable.shape_bg_round_orange);
                internetSwitchButton.setTextColor(Color.WHITE);
                selfSwitchButton.setTextColor(getResources().getColor(R.color.color_333333));
                selfSwitchButton.setBackgroundResource(android.R.color.transparent);
                outHelpSwitchButton.setTextColor(getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });
        setupSwitchVisibility();
        initSearch(dialogView);
    }

    private void dismissPicker() {
        // Clearing the search texts means the next picker starts without restoring old keywords.
        driverKeyword = "";
        carKeyword = "";
        pickerView.dismiss();
    }

    EditText driverSearchInput;
    EditText carSearchInput;

    private void initSearch(final View dialogView) {
        driverSearchInput = (EditText) dialogView.findViewById(R.id.select_driver_input_driver);
        // The driver input takes focus first. In either field, the delete key clears the whole
        // text and re-queries with no keyword; returning false lets the field still handle the
        // key.
        driverSearchInput.requestFocus();
        carSearchInput = (EditText) dialogView.findViewById(R.id.select_driver_input_car_number);
        driverSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final android.view.KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    driverSearchInput.setText("");
                    fetchDrivers("");
                }
                return false;
            }
        });
        carSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final android.view.KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    carSearchInput.setText("");
                    fetchCars("");
                }
                return false;
            }
        });
    }

    private void refreshPickerLists() {
        // Rebuilds the label lists in place, and the picker is given these same list objects. So
        // driverNames index i names drivers.get(i), and the same holds for carNumbers and cars.
        driverNames.clear();
        carNumbers.clear();
        if (drivers != null && drivers.size() > 0) {
            for (DriverInfo.PageListBean driver : drivers) {
                driverNames.add(driver.getDriverName());
            }
        }
        if (cars != null && cars.size() > 0) {
            for (CarInfo.PageListBean car : cars) {
                carNumbers.add(car.getNumber());
            }
        }
    }

    private void showRejectDialog() {
        // A new bottom dialog is built on every call. An empty reason keeps it open with a toast.
        // Otherwise, WAIT_CHECK orders are check-rejected, CHECKED orders are dispatch-rejected,
        // and any other state just closes the dialog without a request.
        rejectDialog = new Dialog(this, R.style.PopupAnimation);
        View rejectView = LayoutInflater.from(this).inflate(R.layout.dialog_reject_reason, null);
        EditText rejectInput = (EditText) rejectView.findViewById(R.id.edit_reason);
        rejectView.findViewById(R.id.edit_reject_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                rejectDialog.dismiss();
            }
        });
        rejectView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                rejectReason = rejectInput.getText().toString().trim();
                if (TextUtils.isEmpty(rejectReason)) {
                    ToastUtil.onLineOrange("请填写驳回理由！", false);
                } else {
                    rejectDialog.dismiss();
                    if (orderInfo.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
                        submitOrderCheck(OrderStateEnum.CHECK_REJECT.getState(), rejectReason);
                    } else if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
                        dispatchOrder("", "", OrderStateEnum.DISPATCH_REJECT.getState(), rejectReason);
                    }
                }
            }
        });
        // rejectReason is stored only on confirm. Text typed and then closed without confirming is
        // lost, while a confirmed reason prefills the next opening.
        if (!TextUtils.isEmpty(rejectReason)) {
            rejectInput.setText(rejectReason);
        }
        rejectDialog.setContentView(rejectView);
        rejectDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = rejectDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }
        rejectDialog.show();
    }

    protected void onClickListener(final View v) {
        // Handles clicks registered in initBaseComponents, by view id. Ids without a case, such as
        // the appraise buttons, do nothing.
        switch (v.getId()) {
            case R.id.iv_location: {
                if (currentLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16f));
                }
            }
            break;
            case R.id.iv_talk: {
                ToastUtil.onLineOrange("聊天功能 暂未开放", false);
            }
            break;
            case R.id.iv_phone: {
                if (!TextUtils.isEmpty(passengerPhone)) {
                    DialogUtils.showDialogDial(this, passengerPhone, passengerPhone);
                }
            }
            break;
            case R.id.tv_order_sn_copy: {
                // Copies the order code to the clipboard as plain text. With no loaded order or an
                // empty code, it only shows a warning.
                if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderCode())) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", orderInfo.getOrderCode());
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.onLineGreen("复制成功", false);
                } else {
                    ToastUtil.onLineOrange("订单号为空", false);
                }
            }
            break;
            case R.id.order_detail_fee_layout: {
                // Opens the fee detail screen with the order id and the outside company id.
                Intent intent = new Intent(this, OrderFeeDetailActivity.class);
                intent.putExtra(OrderFeeDetailActivity.KEY_ORDER_ID, orderInfo.getId());
                intent.putExtra(OrderFeeDetailActivity.KEY_OUT_COMPANY_ID, orderInfo.getOutCompanyId());
                startActivity(intent);
            }
            break;
            case R.id.detail_operate_ok_btn:
                onOkClicked();
                break;
            case R.id.detail_operate_cancel_btn:
                showRejectDialog();
                break;
            default:
                break;
        }
    }

    private void onOkClicked() {
        // WAIT_CHECK asks for confirmation and approves on the right button. CHECKED and
        // DISPATCHED both fetch drivers and cars with no keyword, and the picker opens once both
        // answers are in.
        if (orderInfo.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
            DialogUtils.showTipDialog(this, "确认审核通过？", true, new TipDialogListener() {
                @Override
                public void onRightOnclick(final Dialog dialog) {
                    submitOrderCheck(OrderStateEnum.CHECKED.getState(), "");
                }

                @Override
                public void onLeftOnclick(final Dialog dialog) {

                }
            });
        }
        if (orderInfo.getState() == OrderStateEnum.CHECKED.getState() || orderInfo.getState() == OrderStateEnum.DISPATCHED.getState()) {
            fetchDrivers("");
            fetchCars("");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PermissionManger as well as to the base class.
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The location client and the map view are released before super.onDestroy runs.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    private void fetchDrivers(String driverName) {
        // The keyword is stored before the request, so getDriversSuccess can put it back into the
        // search box. The request asks for the first 50 matches for this order.
        driverKeyword = driverName;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderInfo.getId());
        params.put("keyword", driverName);
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        getPresenter().getDrivers(this, params);
    }

    private void fetchCars(String carNum) {
        // Works like fetchDrivers but for car numbers; the results arrive in getCarsSuccess.
        carKeyword = carNum;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderInfo.getId());
        params.put("keyword", carNum);
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        getPresenter().getCars(this, params);
    }

    private void setupSwitchVisibility() {
        // Picks the dispatch modes to show by looking for substrings in the company's companyProp
        // text. "2" enables out-help and "3" enables internet, each only for non-outsourced
        // orders. For example, "2,3" on a regular order shows all three buttons, while "1" hides
        // out-help and internet and then the self button too. An empty or "null" value hides the
        // other two but leaves the self button showing.
        String companyProp = UserInfoCache.getInstance().getUserInfo().getCompanyProp();
        if (TextUtils.isEmpty(companyProp) || companyProp.equals("null")) {
            outHelpSwitchButton.setVisibility(View.GONE);
            switchDivider1.setVisibility(View.GONE);
            internetSwitchButton.setVisibility(View.GONE);
            switchDivider2.setVisibility(View.GONE);
        } else {
            if (companyProp.contains("2")) {
                if (!isOutOrder) {
                    showOutHelpSwitch();
                } else {
                    outHelpSwitchButton.setVisibility(View.GONE);
                    switchDivider1.setVisibility(View.GONE);
                }
            } else {
                outHelpSwitchButton.setVisibility(View.GONE);
                switchDivider1.setVisibility(View.GONE);
            }
            if (companyProp.contains("3")) {
                if (!isOutOrder) {
                    showInternetSwitch();
                } else {
                    internetSwitchButton.setVisibility(View.GONE);
                    switchDivider2.setVisibility(View.GONE);
                }
            } else {
                internetSwitchButton.setVisibility(View.GONE);
                switchDivider2.setVisibility(View.GONE);
            }
            if (outHelpSwitchButton.getVisibility() == View.GONE && internetSwitchButton.getVisibility() == View.GONE) {
                selfSwitchButton.setVisibility(View.GONE);
            }
        }
    }

    private void showOutHelpSwitch() {
        outHelpSwitchButton.setVisibility(View.VISIBLE);
        switchDivider1.setVisibility(View.VISIBLE);
    }

    private void showInternetSwitch() {
        internetSwitchButton.setVisibility(View.VISIBLE);
        switchDivider2.setVisibility(View.VISIBLE);
    }

    /**
     * Set by the first global layout callback, so the app bar is resized only once. The two
     * divider views sit next to the out-help and internet switches and are shown and hidden with
     * them.
     */
    private boolean layoutAdjusted = false;
    View switchDivider1;
    View switchDivider2;

    private void setHeaderWhiteStyle() {
        // Used while the app bar is between its ends: white rounded background, drag handle
        // visible, no title, history visible.
        rootLayout.setBackgroundResource(R.drawable.shape_view_bg_white);
        contentView.setBackgroundResource(R.drawable.shape_view_bg_white);
        contentView.findViewById(R.id.slip_img).setVisibility(View.VISIBLE);
        toolbarTitleView.setText("");
        lifeLayout.setVisibility(View.VISIBLE);
    }

    private void setHeaderTitleStyle() {
        // Used when the app bar has scrolled its full range: title text, no drag handle, plain
        // white background.
        toolbarTitleView.setText("订单详情");
        contentView.findViewById(R.id.slip_img).setVisibility(View.GONE);
        rootLayout.setBackgroundColor(Color.WHITE);
        contentView.setBackgroundColor(Color.WHITE);
        lifeLayout.setVisibility(View.VISIBLE);
    }

    private void setHeaderCollapsedStyle() {
        // Used at offset 0: no title, drag handle visible, history hidden, and the content
        // scrolled back to the top.
        toolbarTitleView.setText("");
        contentView.findViewById(R.id.slip_img).setVisibility(View.VISIBLE);
        lifeLayout.setVisibility(View.GONE);
        ((NestedScrollView) findViewById(R.id.detail_scroll_content_parent)).smoothScrollTo(0, 0);
    }

    // Reads the hidden ActivityInfo.isTranslucentOrFloating check for this window's style.
    private boolean isActivityTranslucent() {
        // Calls the static isTranslucentOrFloating with the window attributes of this activity's
        // theme. Any reflection failure is printed and counts as not translucent, so the declared
        // orientation is kept.
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray windowAttrs = obtainStyledAttributes(styleableRes);
            Method method;
            method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, windowAttrs);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Resets the activity's requested orientation to unspecified through reflection.
    private boolean fixActivityOrientation() {
        // Writes SCREEN_ORIENTATION_UNSPECIFIED into the activity's own mActivityInfo, so the
        // Android 8.0 orientation rule no longer applies. If the field cannot be read, nothing
        // changes and the method returns false.
        boolean result = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void adjustAppBarHeight(int height) {
        // Sets the app bar to the screen height minus the bottom edge of the order summary, and
        // gives the coordinator the same range. For example, a 1920-pixel screen with the summary
        // ending at 520 pixels gives 1400.
        int appBarHeight = getResources().getDisplayMetrics().heightPixels - getOrderBottomOffset(height);
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        params.height = appBarHeight;
        appBarLayout.setLayoutParams(params);
        coordinatorLayout.setmRange(appBarHeight);
    }

    private int getOrderBottomOffset(final int extra) {
        // Reads the bottom position of the order summary view within its parent. Before that view
        // has been laid out the value is 0, and the app bar then takes the whole screen height.
        return contentView.findViewById(R.id.linear_order).getBottom();
    }

    @Override
    public void onClick(View view) {
        // Every click registered with this activity ends up in onClickListener.
        onClickListener(view);
    }
}
