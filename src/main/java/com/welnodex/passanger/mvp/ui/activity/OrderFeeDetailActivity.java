/*
 * Shows the passenger-side fee breakdown for one order. The order id and the external company id
 * come from the launching intent. requestFeeDetail sends them, with the cached user's ids, to
 * OrderDetailPresenter.queryFeeDetail; queryFeeDetailSuccess unwraps the BaseResponse into
 * feeDetailInfo, and showFeeDetail writes the amounts into the bound TextViews. Rows for several
 * fee kinds are hidden, while extra fees from the response are inflated as new rows. On Android
 * 8.0 a reflective check clears a fixed screen orientation for translucent themes before
 * super.onCreate runs.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.OrderFeeDetailInfo;
import com.welnodex.passanger.mvp.presenter.OrderDetailPresenter;
import com.welnodex.passanger.mvp.ui.view.OrderDetailView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Acts as its own OrderDetailView (createView returns this), so presenter results arrive directly
 * in the callbacks below; only the fee query callbacks have bodies.
 */
public class OrderFeeDetailActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView {

    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_starting_fee)
    TextView tvStartingFee;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_mileage_fee)
    TextView tvMileageFee;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_duration_fee)
    TextView tvDurationFee;
    @BindView(R.id.tv_lower_speed)
    TextView tvLowerSpeed;
    @BindView(R.id.tv_lower_speed_fee)
    TextView tvLowerSpeedFee;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_long_fee)
    TextView tvLongFee;
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_waiting_fee)
    TextView tvWaitingFee;
    @BindView(R.id.tv_night)
    TextView tvNight;
    @BindView(R.id.tv_night_fee)
    TextView tvNightFee;
    @BindView(R.id.tv_fastigium)
    TextView tvFastigium;
    @BindView(R.id.tv_fastigium_fee)
    TextView tvFastigiumFee;
    @BindView(R.id.tv_freeway_fee)
    TextView tvFreewayFee;
    @BindView(R.id.tv_toll_charge)
    TextView tvTollCharge;
    @BindView(R.id.tv_parking_fee)
    TextView tvParkingFee;
    @BindView(R.id.tv_cancel_fee)
    TextView tvCancelFee;
    @BindView(R.id.tv_other_fee)
    TextView tvOtherFee;
    @BindView(R.id.tv_other_explain)
    TextView tvOtherExplain;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.fee_detail_scroll_items)
    LinearLayout itemsParent;
    @BindView(R.id.tv_canceled_fee)
    TextView tvCanceledFee;
    @BindView(R.id.layout_canceled_fee)
    RelativeLayout layoutCanceledFee;

    /**
     * Starts as an empty instance and is replaced by the response data in queryFeeDetailSuccess,
     * which can set it to null when the response carries no data; showFeeDetail checks for that
     * null.
     */
    OrderFeeDetailInfo feeDetailInfo = new OrderFeeDetailInfo();

    /**
     * Intent extra keys read in initData; callers must put both ids as strings, because
     * getStringExtra returns null for an extra of another type.
     */
    public static final String KEY_ORDER_ID = "OrderId"; // 订单ID
    public static final String KEY_OUT_COMPANY_ID = "out_company_id"; // 外部公司ID

    /**
     * The empty defaults are overwritten in initData by getStringExtra, which yields null for an
     * absent extra, so both fields may be null afterwards.
     */
    private String orderId = "";
    private String outCompanyId = "";

    /**
     * Activity创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 (API 26) throws when a translucent or floating activity requests a fixed
        // orientation. The orientation is therefore cleared on that version only, and it must be
        // cleared before super.onCreate, where that check is made.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isActivityTranslucent()) {
                clearScreenOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the request uses whatever orderId and outCompanyId hold at
        // that moment, which are the empty defaults if initData has not filled them yet.
        requestFeeDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_fee_detail);
        // Binding must follow setContentView so the ids can be found in the inflated layout; it
        // assigns every @BindView field through OrderFeeDetailActivity_ViewBinding.
        ButterKnife.bind(this);
        initBaseComponents();
    }

    /**
     * Hides whole rows, labels and amounts together, for seven fee kinds; showFeeDetail hides the
     * TextViews of the same kinds again, so showing one of these fees needs changes in both
     * places.
     */
    @Override
    protected void initView() {
        // 隐藏不显示的费用行
        findViewById(R.id.layout_row_fastigium).setVisibility(View.GONE); // 顶尖费
        findViewById(R.id.layout_row_freeway_fee).setVisibility(View.GONE); // 高速费
        findViewById(R.id.layout_row_parking_fee).setVisibility(View.GONE); // 停车费
        findViewById(R.id.layout_row_toll_charge).setVisibility(View.GONE); // 路桥费
        findViewById(R.id.layout_row_cancel_fee).setVisibility(View.GONE); // 取消费
        findViewById(R.id.layout_row_other_fee).setVisibility(View.GONE); // 其他费用
        findViewById(R.id.layout_row_other_fee_exp).setVisibility(View.GONE); // 其他说明
    }

    /**
     * Replaces the default action bar with the layout's toolbar and blanks the toolbar's own
     * title, so only the custom title TextView shows text; the back image closes the screen with
     * finish.
     */
    private void initBaseComponents() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        ImageView left = findViewById(R.id.toolbar_back_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.toolbar_title);
        title.setTextColor(getResources().getColor(R.color.color_text_titlebar));
        title.setTextSize(16);
        title.setText("费用详情");
        ImageView rightImage = findViewById(R.id.toolbar_icon_msg);
        // INVISIBLE rather than GONE keeps the message icon's space in the toolbar layout.
        rightImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra(KEY_ORDER_ID);
            outCompanyId = getIntent().getStringExtra(KEY_OUT_COMPANY_ID);
        }
        // A missing order id only shows a toast; the activity stays open, and the request is still
        // sent with the empty or null id.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.onLineOrange("数据丢失必要参数：order_id", false);
        }
    }

    /**
     * 获取费用详情
     */
    private void requestFeeDetail() {
        // The user-related ids are added only when a cached user exists; orderId and type are
        // always sent, with type 2 marking the passenger side.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (UserInfoCache.getInstance().getUserInfo() != null) {
            params.put("companyId", outCompanyId);
            params.put("tenantryId", UserInfoCache.getInstance().getUserInfo().getTenantryId());
            params.put("unionId", UserInfoCache.getInstance().getUserInfo().getUnionId());
            params.put("userId", UserInfoCache.getInstance().getUserInfo().getId()); // 乘客ID
        }
        params.put("type", 2); // 乘客为2
        getPresenter().queryFeeDetail(this, params);
    }

    /**
     * A null result ends with a generic toast, and a response without data shows the server's code
     * message; only a non-null OrderFeeDetailInfo reaches showFeeDetail. The casts assume the
     * presenter passes a BaseResponse whose data is an OrderFeeDetailInfo.
     */
    @Override
    public void queryFeeDetailSuccess(Object info) {
        if (info == null) {
            ToastUtil.onLineOrange("获取失败，请重试", false);
        } else {
            BaseResponse response = (BaseResponse) info;
            // Overwrites the field even when the data is null, discarding the earlier instance.
            feeDetailInfo = (OrderFeeDetailInfo) response.getData();
            if (feeDetailInfo == null) {
                ToastUtil.onLineOrange(response.getCodeMsg(), false);
            } else {
                showFeeDetail();
            }
        }
    }

    @Override
    public void queryFeeDetailFail(Throwable e, boolean isNetWorkError) {

    }

    /**
     * 使用接口数据
     */
    private void showFeeDetail() {
        if (feeDetailInfo == null) {
            ToastUtil.onLineOrange("暂无数据", false);
        } else {
            // 总费用
            tvFee.setText(formatFee(feeDetailInfo.getTotalFee()));
            // 起步费
            tvStartingFee.setText(formatFee(feeDetailInfo.getBaseFee()));
            // 里程费
            tvMileage.setText(append(feeDetailInfo.getKiloFee(), "元/km"));
            // The mileage, duration, low-speed and long-way totals are shown as received, whereas
            // the total, base, night and other fees go through formatFee to get two decimals.
            tvMileageFee.setText(feeDetailInfo.getTotalKiloFee());
            // 时长费
            tvDuration.setText(append(feeDetailInfo.getDurationFee(), "元/分钟"));
            tvDurationFee.setText(feeDetailInfo.getTotalDurationFee());
            // 车速过低计时费
            tvLowerSpeed.setText(append(feeDetailInfo.getLowSpeedFee(), "元/分钟"));
            tvLowerSpeedFee.setText(feeDetailInfo.getTotalLowSpeedFee());
            // 空驶费
            tvLong.setText(append(feeDetailInfo.getLongWayFee(), "元/km"));
            tvLongFee.setText(feeDetailInfo.getTotalLongWayFee());
            // 等待费
            tvWaiting.setText("元/km");
            tvWaitingFee.setText(feeDetailInfo.getTotalWaitFee());
            // 夜间费
            long nightStart = TimeUtils.Str2Type(feeDetailInfo.getNightStartTime(), 11);
            long nightEnd = TimeUtils.Str2Type(feeDetailInfo.getNightEndTime(), 11);
            tvNight.setText(nightStart + "时-次日" + nightEnd + "时");
            tvNightFee.setText(formatFee(feeDetailInfo.getTotalNightFee()));
            // 取消费
            if ("null".equals(feeDetailInfo.getTotalCancelFee()) || TextUtils.isEmpty(feeDetailInfo.getTotalCancelFee())) {
                // The cancel fee block is hidden when the value is null, empty or the four-letter
                // string "null"; otherwise it shows the value as received.
                layoutCanceledFee.setVisibility(View.GONE);
            } else {
                layoutCanceledFee.setVisibility(View.VISIBLE);
                tvCanceledFee.setText(feeDetailInfo.getTotalCancelFee());
            }
            // 其他费用-新
            for (OrderFeeDetailInfo.OtherOrderFeesBean otherOrderFeesBean : feeDetailInfo.getOtherOrderFees()) {
                // Each extra fee gets its own inflated row. attachToRoot is false so that addView
                // can place the row at index childCount - 1, just before the last child, which
                // keeps that child at the bottom and the extra rows in list order. For example,
                // with 3 children the first extra row goes to index 2 and the next to index 3.
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_other_fee, itemsParent, false);
                ((TextView) view.findViewById(R.id.item_other_fee_title_show)).setText(otherOrderFeesBean.getOtherTitle());
                ((TextView) view.findViewById(R.id.item_other_fee_show)).setText(otherOrderFeesBean.getMoney());
                itemsParent.addView(view, itemsParent.getChildCount() - 1);
            }
            // 顶尖费
            tvFastigiumFee.setVisibility(View.GONE);
            tvFastigium.setVisibility(View.GONE);
            // 高速费
            tvFreewayFee.setVisibility(View.GONE);
            // 路桥费
            tvTollCharge.setVisibility(View.GONE);
            // 停车费
            tvParkingFee.setVisibility(View.GONE);
            // 取消费
            tvCancelFee.setVisibility(View.GONE);
            // 其他费用
            tvOtherFee.setText(formatFee(feeDetailInfo.getOtherFee()));
            // The other fee is formatted into its TextView, but that view and the explanation are
            // then hidden, so the value does not appear on screen.
            tvOtherFee.setVisibility(View.GONE);
            tvOtherExplain.setVisibility(View.GONE);

            // 计费规则
            tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The rule link stays visible only when ruleUrl is neither null, empty nor the literal
            // string "null".
            if ("null".equals(feeDetailInfo.getRuleUrl()) || TextUtils.isEmpty(feeDetailInfo.getRuleUrl())) {
                tvRule.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Concatenates String.valueOf of each argument, so a null price renders as "null"; for
     * example, append("2.5", "元/km") gives "2.5元/km".
     */
    protected static String append(Object... contents) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Object content : contents) {
            stringBuilder.append(String.valueOf(content));
        }

        return stringBuilder.toString();
    }

    /**
     * Converts the string with safeTransDouble and prints it with at least one integer digit and
     * exactly two decimals: "12.5" becomes "12.50" and "3" becomes "3.00". DecimalFormat's default
     * half-even rounding turns 0.125 into "0.12".
     */
    private String formatFee(String fee) {
        double feeValue = safeTransDouble(fee);
        DecimalFormat twoDecimals = new DecimalFormat("#0.00");
        return twoDecimals.format(feeValue);
    }

    /**
     * 创建订单成功/失败
     * @param info
     */
    @Override
    public void createOrderSuccess(Object info) {
        // 不使用
    }

    @Override
    public void createOrderFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    /**
     * 订单详情
     * @param entity
     */
    @Override
    public void getOrderDetailSuccess(Object entity) {
        // 不使用
    }

    @Override
    public void getOrderDetailFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    /**
     * 取消订单成功/失败
     */
    @Override
    public void cancelOrderSuccess(Object info) {
        // 不使用
    }

    @Override
    public void cancelOrderFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getUsersInOrderFlowSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getUsersInOrderFlowFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void orderCheckSuccess(Object data) {
        // 不使用
    }

    @Override
    public void orderCheckFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void orderDispatchSuccess(Object data) {
        // 不使用
    }

    @Override
    public void orderDispatchFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getDriversSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getDriversFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getCompanyUseTypesSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getCarsSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getCarsFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getRunOrderSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getRunOrderFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getOutCompanyListSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getOutCompanyListFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void getCarTypesSuccess(Object data) {
        // 不使用
    }

    @Override
    public void getCarTypesFail(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    @Override
    public void orderToOutCompanySuccess(Object data) {
        // 不使用
    }

    @Override
    public void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError) {
        // 不使用
    }

    /**
     * 是否为透明主题
     * @return
     */
    private boolean isActivityTranslucent() {
        // Reads the theme's window attributes through the internal R.styleable.Window array and
        // passes them to the hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure
        // is printed and leaves the result false, so the orientation is then left untouched.
        boolean result = false;
        try {
            TypedArray array = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            // isTranslucentOrFloating is static, hence the null receiver.
            result = (boolean) method.invoke(null, array);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清除方向的设置
     * @return
     */
    private boolean clearScreenOrientation() {
        // Sets screenOrientation on the private mActivityInfo to SCREEN_ORIENTATION_UNSPECIFIED so
        // the fixed-orientation check no longer applies. Returns true only when the field was
        // written, and onCreate ignores the result.
        boolean result = false;
        try {
            Field activity = Activity.class.getDeclaredField("mActivityInfo");
            activity.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activity.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activity.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
 }
