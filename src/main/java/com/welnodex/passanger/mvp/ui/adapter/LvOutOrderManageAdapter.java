/*
 * Backs an order-management list in which each row shows an order's status, time, addresses and
 * passenger details, plus a reject button and an operation button whose action depends on the
 * order state. Approving an awaiting-check order goes through a confirmation dialog and then
 * checkOrder. A checked or dispatched order starts a dispatch flow: the click stores pendingOrder,
 * clears the driver and car lists and asks the presenter for both. The public setters such as
 * setDriverData and setCarData then fill those lists and open a bottom picker dialog once both are
 * non-empty. setupDialog builds that dialog's views, so the run-order, car-type and company
 * setters that touch those views depend on it having run first.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.common.enums.EnumUtil;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.ConstraintHeightListView;
import com.welnodex.passanger.common.utils.DialogUtils;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.TimeFilterUtils;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderListManagePresenter;
import com.welnodex.passanger.observer.TipDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RvCarTypeAdapter.ClickListener so that a tap in the dialog's car-type row comes back
 * through itemClick and reloads the out-help company list.
 */
public class LvOutOrderManageAdapter extends BaseAdapter implements RvCarTypeAdapter.ClickListener {

    private Context context;
    /**
     * Rows shown by the list; setData replaces this reference without copying, and a null list
     * counts as zero rows.
     */
    private List<OrderListInfo.OrderData> orders;

    /**
     * Dispatch candidates for pendingOrder; a dispatch click resets both to fresh empty lists and
     * setDriverData or setCarData replace them, and showDriverPicker opens only when both hold
     * entries.
     */
    private List<DriverInfo.PageListBean> drivers = new ArrayList<>();
    private List<CarInfo.PageListBean> cars = new ArrayList<>();

    private OrderListManagePresenter orderPresenter;
    /**
     * The one dispatch picker in use; showDriverPicker dismisses any earlier instance before
     * building a new one, and hideDialog dismisses it.
     */
    private OptionsPickerView pickerView;
    private Dialog rejectDialog;

    /**
     * Last wheel positions seen, compared in the change listener so a run-order query is sent only
     * for the column that actually moved.
     */
    private int selectedDriverIndex;
    private int selectedCarIndex;

    /**
     * State of the list as a whole, fixed at construction; dispatchOrder picks its presenter
     * endpoint from this rather than from the individual order's state.
     */
    private int orderState;
    private RelativeLayout decorView;

    /**
     * Order whose dispatch flow is in progress, set by the operation click and read by the
     * searches and by the setters that open the picker; null before the first dispatch click.
     */
    private OrderListInfo.OrderData pendingOrder;
    /**
     * Backing lists for the two run-order lists in the dialog; setupDialog hands these references
     * to new adapters, and the run-order setters later replace them.
     */
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();

    private LinearLayout driverLayout;
    private LinearLayout carNumberLayout;
    private TextView driverNameText;
    private TextView carNumberText;

    private ConstraintHeightListView driverOrderList;
    private ConstraintHeightListView carOrderList;
    private LvDialogOrderAdapter driverOrderAdapter;
    private LvDialogOrderAdapter carOrderAdapter;

    RecyclerView carTypeRecycler;
    RecyclerView companyRecycler;
    RvCarTypeAdapter carTypeAdapter;
    RvCompanyAdapter companyAdapter;

    /**
     * Data for the out-help page; setupDialog builds its adapters from these fields, so results
     * that arrive before the dialog exists are still shown when it is built.
     */
    private List<CarTypesInfo> carTypes = new ArrayList<>();
    private List<OutHelpCompanyInfo> companies = new ArrayList<>();
    /**
     * Selected dispatch page, "1" self, "2" out-help company, "3" internet, matching the three
     * switch buttons and flipper children 0 to 2; the confirm button branches on it.
     */
    private String dispatchTab = "1";
    /**
     * Wheel labels parallel to drivers and cars, so index i of driverNames is the name of
     * drivers.get(i); refreshPickerLists rebuilds them.
     */
    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();
    ViewFlipper switcher;
    /**
     * Guards the global-layout callback so the flipper height is set only on the first layout
     * pass.
     */
    boolean layoutMeasured = false;
    TextView selfSwitchButton;
    TextView outHelpSwitchButton;
    TextView internetSwitchButton;
    View switchDivider1;
    View switchDivider2;

    /**
     * Order the dialog was built for, set in setupDialog and passed to any RvCarTypeAdapter that
     * setCarTypeData creates.
     */
    OrderListInfo.OrderData order;
    /**
     * Text of the last search, written back into the search box when results arrive; hideDialog
     * and a picker rebuild clear it.
     */
    private String driverKeyword = "";
    private String carKeyword = "";
    EditText driverSearchInput;
    EditText carSearchInput;
    private boolean  isDispatching = false;



    /**
     * Keeps the given list, presenter and decor view as references; state is the list-wide order
     * state used by dispatchOrder.
     */
    public LvOutOrderManageAdapter(Context context, List<OrderListInfo.OrderData> orders,
                                   OrderListManagePresenter orderPresenter, int state, RelativeLayout pDecorView) {
        this.context = context;
        this.orders = orders;
        this.orderPresenter = orderPresenter;
        this.orderState = state;
        decorView = pDecorView;
    }

    /**
     * 填充数据
     *
     * @param orders
     */
    public void setData(List<OrderListInfo.OrderData> orders) {
        // Replaces the reference and redraws; passing null is accepted because getCount reports
        // zero for it.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; callers must pass a position below getCount.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        // Standard holder pattern: views are looked up once per inflated row and reused through
        // the tag when the list recycles the row.
        if (convertView == null) {
            holder = new OrderItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_out_manage, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.orderSnText = (TextView) convertView.findViewById(R.id.tv_order_sn);
            holder.startAddressText = (TextView) convertView.findViewById(R.id.tv_start_address);
            holder.endAddressText = (TextView) convertView.findViewById(R.id.tv_end_address);
            holder.rideNumText = (TextView) convertView.findViewById(R.id.tv_ride_num);
            holder.passengerNameText = (TextView) convertView.findViewById(R.id.tv_passanger_name);
            holder.carTypeText = (TextView) convertView.findViewById(R.id.tv_order_car_type);
            holder.sourceText = (TextView) convertView.findViewById(R.id.tv_order_source);
            holder.progressView = convertView.findViewById(R.id.order_out_progress);
            holder.stampView = convertView.findViewById(R.id.out_order_stamp);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_order_out_progress);
            holder.rejectText = (TextView) convertView.findViewById(R.id.tv_reject);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        OrderListInfo.OrderData order = (OrderListInfo.OrderData) getItem(position);
        // A null entry returns the row without binding any data or listeners.
        if (order == null) {
            return convertView;
        }

        // Listeners are rebound on every call because a recycled row may have shown a different
        // order before.
        bindItem(holder, order);
        bindActions(holder, order);

        return convertView;
    }

    /**
     * 加载数据
     *
     * @param holder
     * @param order
     */
    private void bindItem(OrderItemHolder holder, OrderListInfo.OrderData order) {

        // Sets the operation label and reject-button styling by state: awaiting check shows the
        // check label, checked and unknown states show dispatch, dispatched shows the
        // change-dispatch label with the reject button in the dark style and set unclickable.
        if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
            holder.operationText.setText(context.getString(R.string.btn_check));
            holder.rejectText.setBackgroundResource(R.drawable.rect_corner_shadow_gray);
            holder.rejectText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.rejectText.setClickable(true);
        } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
            holder.operationText.setText(context.getString(R.string.btn_dispatch));
            holder.rejectText.setBackgroundResource(R.drawable.rect_corner_shadow_gray);
            holder.rejectText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.rejectText.setClickable(true);
        } else if (order.getState() == OrderStateEnum.DISPATCHED.getState()) {
            holder.operationText.setText(context.getString(R.string.btn_dispatch_change));
            holder.rejectText.setBackgroundResource(R.drawable.shape_corner_gradt_gray_round_black);
            holder.rejectText.setTextColor(context.getResources().getColor(R.color.white));
            holder.rejectText.setClickable(false);
        } else {
            holder.operationText.setText(context.getString(R.string.btn_dispatch));
            holder.rejectText.setBackgroundResource(R.drawable.rect_corner_shadow_gray);
            holder.rejectText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.rejectText.setClickable(true);
        }
        // Looks up the display name for the numeric state; when no name is found the status label
        // is hidden instead of left blank.
        String status = EnumUtil.getEnumValue(OrderStateEnum.class, order.getState());
        if (!TextUtils.isEmpty(status)) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(status);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        // Formats the reserve time as month, day, hour and minute with Chinese month and day
        // markers.
        holder.timeText.setText(TimeUtils.getStringTime(order.getReserveTime(), "MM月dd日 HH:mm"));
        holder.orderSnText.setText(order.getOrderCode());
        holder.startAddressText.setText(order.getFromAddr());
        holder.endAddressText.setText(order.getToAddr());
        // Appends the person suffix to the count, so 3 shows as "3人".
        holder.rideNumText.setText(order.getPassengerNum() + "人");
        holder.passengerNameText.setText(order.getPassengerRealName());
        holder.carTypeText.setText(order.getOutCarTypeName());
        holder.sourceText.setText(order.getCompanyName());
        // Only outState "1" or "3" shows the progress label and stamp, with the label text taken
        // from Constants; any other value, null included, hides both.
        if ("1".equals(order.getOutState()) || "3".equals(order.getOutState())) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.stampView.setVisibility(View.VISIBLE);
            holder.progressText.setText(Constants.getStateNameByValue(order.getOutState()));
        } else {
            holder.progressView.setVisibility(View.GONE);
            holder.stampView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定事件
     *
     * @param holder
     * @param order
     */
    private void bindActions(OrderItemHolder holder, final OrderListInfo.OrderData order) {
        // The reject click is debounced through TimeFilterUtils with 500, so a click inside the
        // filter window is ignored.
        holder.rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeFilterUtils.getInstance().isInFilterTime(500)) {
                    // A dispatched order shows a toast instead of the reason dialog.
                    if (order.getState() == OrderStateEnum.DISPATCHED.getState()) {
                        ToastUtil.onLineOrange("已派车不能驳回", false);
                    } else {
                        showRejectDialog(order);
                    }
                }
            }
        });

        holder.operationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An awaiting-check order asks for confirmation first; the left button does
                // nothing, and the right one approves with an empty reason, so checkOrder leaves
                // out checkReject.
                if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
                    DialogUtils.showTipDialog(context, "是否批准该订单？", true, new TipDialogListener() {
                        @Override
                        public void onLeftOnclick(Dialog dialog) {

                        }

                        @Override
                        public void onRightOnclick(Dialog dialog) {
                            checkOrder(order, OrderStateEnum.CHECKED.getState(), "");
                        }
                    });
                } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
                    // Starts dispatch: the lists are cleared before both requests so that
                    // showDriverPicker, reached from the setters, waits until both fresh results
                    // are in. When the company property contains "2" it also loads car types and
                    // the company list for car type 0.
                    if (!TimeFilterUtils.getInstance().isInFilterTime(500)) {
                        pendingOrder = order;
                        drivers = new ArrayList<>();
                        cars = new ArrayList<>();
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("orderId", order.getId());
                        orderPresenter.getDrivers(context, paramsMap);
                        orderPresenter.getCars(context, paramsMap);
                        if(UserInfoCache.getInstance().getUserInfo().getCompanyProp().contains("2")){
                            getCarTypes(order.getId());
                            getOutCompanyList(0, order);
                        }
                    }
                } else if (order.getState() == OrderStateEnum.DISPATCHED.getState()) {
                    // Same dispatch start as for a checked order; dispatchOrder later sends it to
                    // the change-dispatch endpoint when the list state is dispatched.
                    if (!TimeFilterUtils.getInstance().isInFilterTime(500)) {
                        pendingOrder = order;
                        drivers = new ArrayList<>();
                        cars = new ArrayList<>();
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("orderId", order.getId());
                        orderPresenter.getDrivers(context, paramsMap);
                        orderPresenter.getCars(context, paramsMap);
                        if(UserInfoCache.getInstance().getUserInfo().getCompanyProp().contains("2")){
                            getCarTypes(order.getId());
                            getOutCompanyList(0, order);
                        }
                    }
                }
            }
        });

        if (TextUtils.isEmpty(order.getOutState())) {
        }
    }

    /**
     * Forwards the clicked position as the carType value, with the order passed in by the car-type
     * adapter, so the company list is reloaded for that choice.
     */
    @Override
    public void itemClick(int pos, OrderListInfo.OrderData carTypesInfo) {
        getOutCompanyList(pos, carTypesInfo);
    }

    /**
     * 显示派车选择框
     */
    private void showDriverPicker(final OrderListInfo.OrderData order) {
        // Does nothing unless both lists have entries. Example: the driver result arrives first,
        // cars is still the empty list from the click, so nothing opens; when the car result
        // arrives the check passes and the picker opens.
        if (drivers != null && drivers.size() > 0 && cars != null && cars.size() > 0) {
            refreshPickerLists();
            // Loads run orders for the first driver and first car, matching the wheel start
            // position set by setSelectOptions(0, 0).
            queryRunOrders(drivers.get(0).getDriverId(), "");
            queryRunOrders("", cars.get(0).getCarId());
            selectedDriverIndex = 0;
            selectedCarIndex = 0;

            // Dismisses a picker left from an earlier dispatch and clears the saved keywords; any
            // failure during the dismiss is only printed.
            if (pickerView != null) {
                try {
                    driverKeyword = "";
                    carKeyword = "";
                    pickerView.getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // onOptionsSelect fires from returnData on the confirm button and turns the two wheel
            // positions into a driver id and a car id for a dispatch request.
            pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    dispatchOrder(order, drivers.get(options1).getDriverId(), cars.get(options2).getCarId(),
                            OrderStateEnum.DISPATCHED.getState(), "");
                }
            }).setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    // The library calls this while building, so setupDialog has assigned
                    // driverNameText and carNumberText before the labels are set at the end of
                    // this method.
                    setupDialog(v, order);
                }
            })
                    .setDecorView(decorView)
                    .setSelectOptions(0, 0)
                    .setContentTextSize(20)
                    .setDividerType(WheelView.DividerType.WRAP)
                    .setLineSpacingMultiplier(1.8f)
                    .isDialog(true)
                    .setOutSideCancelable(false)
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {
                            String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                            LogUtil.i("onOptionsSelectChanged-------------------" + str);
                            driverNameText.setText(driverNames.get(options1));
                            carNumberText.setText(carNumbers.get(options2));
                            if (selectedDriverIndex != options1) {
                                queryRunOrders(drivers.get(options1).getDriverId(), "");
                                selectedDriverIndex = options1;
                            }
                            if (selectedCarIndex != options2) {
                                queryRunOrders("", cars.get(options2).getCarId());
                                selectedCarIndex = options2;
                            }
                        }
                    })
                    .build();

            // Pins the picker content to the bottom at full width, and the window gravity and
            // animation below make the dialog slide up from the bottom.
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            pickerView.getDialogContainerLayout().setLayoutParams(lParams);
            ViewGroup parent1 = (ViewGroup) pickerView.getDialogContainerLayout().getParent();
            // Together with setOutSideCancelable(false) and setCanceledOnTouchOutside(false), a
            // touch outside the content does not close the picker; the cancel and confirm buttons
            // do.
            parent1.setEnabled(false);
            Dialog mDialog = pickerView.getDialog();
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            if (window != null) {
                //设置弹窗位于屏幕底部
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PopupAnimation);
            }

            // Uses two independent wheels, drivers and car numbers, with no third column, so
            // picking a driver does not change the car list.
            pickerView.setNPicker(driverNames, carNumbers, null);
            if (!pickerView.isShowing()) {
                pickerView.show();
            }
            driverNameText.setText(driverNames.get(0));
            carNumberText.setText(carNumbers.get(0));
        }
    }

    /**
     * Clears before refilling so each label list stays the same length and order as its source
     * list, keeping wheel positions valid as list indices.
     */
    private void refreshPickerLists() {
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

    /**
     * Binds every dialog view and adapter, stores the order and captures its id for the out-help
     * confirm path.
     */
    private void setupDialog(final View view, final OrderListInfo.OrderData order) {
        this.order = order;
        driverLayout = (LinearLayout) view.findViewById(R.id.linear_driver);
        carNumberLayout = (LinearLayout) view.findViewById(R.id.linear_car_number);
        driverNameText = (TextView) view.findViewById(R.id.tv_driver_name);
        carNumberText = (TextView) view.findViewById(R.id.tv_car_number);
        driverOrderList = (ConstraintHeightListView) view.findViewById(R.id.list_order1);
        carOrderList = (ConstraintHeightListView) view.findViewById(R.id.list_order2);
        driverOrderAdapter = new LvDialogOrderAdapter(context, driverRunOrders);
        driverOrderList.setAdapter(driverOrderAdapter);
        carOrderAdapter = new LvDialogOrderAdapter(context, carRunOrders);
        carOrderList.setAdapter(carOrderAdapter);

        // Car types scroll horizontally, and each tap calls back into itemClick; companies scroll
        // vertically.
        carTypeRecycler = (RecyclerView) view.findViewById(R.id.item_layout_out_help_rv_car);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);//创建默认的线性LayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平排列
        carTypeRecycler.setLayoutManager(mLayoutManager);
        carTypeAdapter = new RvCarTypeAdapter(context, carTypes, this, order);
        carTypeRecycler.setAdapter(carTypeAdapter);

        companyRecycler = (RecyclerView) view.findViewById(R.id.item_layout_out_help_rv_company);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        companyRecycler.setLayoutManager(linearLayoutManager);
        companyAdapter = new RvCompanyAdapter(context, companies);
        companyRecycler.setAdapter(companyAdapter);
        final String orderId = order.getId();

        TextView confirmButton = (TextView) view.findViewById(R.id.tv_ok);
        // On the self tab, returnData triggers onOptionsSelect and so dispatchOrder; on the
        // out-help tab the selected car type and company are sent; the internet tab sends nothing.
        // The dialog is hidden after each of these, including when dispatch2OutCompany stops at a
        // toast.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatchTab.equals("1")) {
                    pickerView.returnData();
                } else if (dispatchTab.equals("2")) {
                    dispatch2OutCompany(carTypeAdapter.getSeletedTypeID(), companyAdapter.getSelectedCompanyID(), orderId);
                } else if (dispatchTab.equals("3")) {
                    // 互联网派车
                }
                hideDialog();
            }
        });
        // The search icons read the current input text and reload the matching list; the result
        // comes back through setDriverData or setCarData.
        view.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDrivers(((EditText) view.findViewById(R.id.select_driver_input_driver)).getText().toString());
            }
        });
        view.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCars(((EditText) view.findViewById(R.id.select_driver_input_car_number)).getText().toString());
            }
        });
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        // Flipper children 0, 1 and 2 are the self, out-help and internet pages chosen by the
        // switch buttons.
        switcher = (ViewFlipper) view.findViewById(R.id.dialog_switcher);
        switcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));

        ViewTreeObserver vto = view.findViewById(R.id.dialog_self_company).getViewTreeObserver();
        // On the first layout pass, sets the flipper height to the bottom edge of the self-company
        // section, so every page gets that height; for example, a bottom of 600 px makes the
        // flipper 600 px tall.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutMeasured) {
                    layoutMeasured = true;
                    int height = view.findViewById(R.id.dialog_self_company).getBottom();
                    ViewGroup.LayoutParams layoutParams = switcher.getLayoutParams();
                    layoutParams.height = height;
                    switcher.setLayoutParams(layoutParams);
                }
            }
        });

        selfSwitchButton = (TextView) view.findViewById(R.id.btn_switch_self);
        outHelpSwitchButton = (TextView) view.findViewById(R.id.btn_switch_out_help);
        internetSwitchButton = (TextView) view.findViewById(R.id.btn_switch_internet);
        switchDivider1 = view.findViewById(R.id.divide_switch_1);
        switchDivider2 = view.findViewById(R.id.divide_switch_2);
        // Each switch button sets dispatchTab, shows its flipper page, gives itself the orange
        // background with white text and resets the other two to a transparent background with
        // dark text.
        selfSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                dispatchTab = "1";
                switcher.setDisplayedChild(0);
                selfSwitchButton.setBackgroundResource(R.drawable.shape_bg_round_orange);
                selfSwitchButton.setTextColor(Color.WHITE);
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setBackgroundResource(android.R.color.transparent);
                internetSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                internetSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });
        outHelpSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                dispatchTab = "2";
                switcher.setDisplayedChild(1);
                outHelpSwitchButton.setBackgroundResource(R.drawable.shape_bg_round_orange);
                outHelpSwitchButton.setTextColor(Color.WHITE);
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                selfSwitchButton.setBackgroundResource(android.R.color.transparent);
                internetSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                internetSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });
        internetSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTab = "3";
                switcher.setDisplayedChild(2);
                internetSwitchButton.setBackgroundResource(R.drawable.shape_bg_round_orange);
                internetSwitchButton.setTextColor(Color.WHITE);
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                selfSwitchButton.setBackgroundResource(android.R.color.transparent);
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });
        // Runs after all switch views are bound, since updateSwitchVisibility reads them.
        updateSwitchVisibility();
        initSearch(view);
    }

    /**
     * Clearing the keywords first means a later driver or car result does not write old search
     * text back into the inputs.
     */
    private void hideDialog() {
        driverKeyword = "";
        carKeyword = "";
        pickerView.dismiss();
    }

    private void initSearch(View view) {
        driverSearchInput = (EditText) view.findViewById(R.id.select_driver_input_driver);
        driverSearchInput.requestFocus();
        carSearchInput = (EditText) view.findViewById(R.id.select_driver_input_car_number);
        // A delete key press clears the whole field and reloads the unfiltered list; returning
        // false lets the key event continue to the EditText.
        driverSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    driverSearchInput.setText("");
                    searchDrivers("");
                }
                return false;
            }
        });
        carSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    carSearchInput.setText("");
                    searchCars("");
                }
                return false;
            }
        });
    }

    /**
     * 驳回理由对话框
     *
     * @param order
     */
    private void showRejectDialog(final OrderListInfo.OrderData order) {
        // The reason is trimmed, and an empty reason only shows a toast and leaves the dialog
        // open.
        rejectDialog = new Dialog(context, R.style.PopupAnimation);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reject_reason, null);
        final EditText reasonInput = (EditText) view.findViewById(R.id.edit_reason);
        TextView confirmButton = (TextView) view.findViewById(R.id.tv_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonInput.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.onLineOrange("请填写驳回理由！", false);
                } else {
                    rejectDialog.dismiss();
                    // After dismissing, the request depends on state: awaiting check sends a check
                    // rejection, checked sends a dispatch rejection with no driver or car; any
                    // other state sends nothing.
                    if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
                        checkOrder(order, OrderStateEnum.CHECK_REJECT.getState(), reason);
                    } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
                        dispatchOrder(order, "", "", OrderStateEnum.DISPATCH_REJECT.getState(), reason);
                    }
                }
            }
        });
        rejectDialog.setContentView(view);
        // Unlike the picker, this dialog closes on an outside touch; it is sized to full width and
        // shown at the bottom.
        rejectDialog.setCanceledOnTouchOutside(true);
        Window window = rejectDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置弹窗位于屏幕底部
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        if (!rejectDialog.isShowing()) {
            rejectDialog.show();
        }
    }

    //-------------------------------------------------------------------------
    //  API
    //-------------------------------------------------------------------------

    /**
     * 审核/驳回审核
     *
     * @param order        订单
     * @param userState    状态（审核通过/审核驳回）
     * @param checkReject  驳回理由
     */
    private void checkOrder(OrderListInfo.OrderData order, int userState, String checkReject) {
        // The reason key is added only when non-empty, so an approval sends just the order id,
        // state and user id.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", order.getId());
        paramsMap.put("state", userState);
        paramsMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(checkReject)) {
            paramsMap.put("checkReject", checkReject);
        }
        orderPresenter.orderCheck(context, paramsMap);
    }

    /**
     * 派车/派车驳回
     */
    private void dispatchOrder(OrderListInfo.OrderData order, String driverUserId, String carId, int userState, String dispatchReject) {
        // The type key is set only for a dispatch or a dispatch rejection, and empty driver or car
        // ids are left out, so a rejection carries no driver or car.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", order.getId());
        paramsMap.put("orderCompanyId", order.getCompanyId());
        if (userState == OrderStateEnum.DISPATCHED.getState()) {
            paramsMap.put("type", "1"); // 类型（type)：1-派车， 2-驳回
        }
        if (userState == OrderStateEnum.DISPATCH_REJECT.getState()) {
            paramsMap.put("type", "2");
        }
        paramsMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(dispatchReject)) {
            paramsMap.put("dispatchReject", dispatchReject);
        }
        if (!TextUtils.isEmpty(driverUserId)) {
            paramsMap.put("driverUserId", driverUserId);
        }
        if (!TextUtils.isEmpty(carId)) {
            paramsMap.put("carId", carId);
        }
        // The endpoint depends on the list-wide orderState: a checked list uses
        // orderOutCompDispatch without a state key, a dispatched list adds the state and uses
        // orderDispatchChange, and other list states send nothing.
        if (orderState == OrderStateEnum.CHECKED.getState()) {
            orderPresenter.orderOutCompDispatch(context, paramsMap);
        } else if (orderState == OrderStateEnum.DISPATCHED.getState()) {
            paramsMap.put("state", userState);
            orderPresenter.orderDispatchChange(context, paramsMap);
        }
    }

    /**
     * 派车-查询司机/车辆的运行订单情况-车辆运行中的情况
     */
    private void queryRunOrders(String driverUserId, String carId) {
        // Callers pass one id and an empty string for the other, so each request is about either a
        // driver or a car.
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(driverUserId)) {
            paramsMap.put("driverUserId", driverUserId);
        }
        if (!TextUtils.isEmpty(carId)) {
            paramsMap.put("carId", carId);
        }
        orderPresenter.getRunOrder(context, paramsMap);
    }

    /**
     * 获取车型列表
     *
     * @param orderId
     */
    public void getCarTypes(String orderId) {
        // Requests only the first page of at most 50 car types.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 50);
        orderPresenter.getCarTypes(context, paramsMap);
    }

    public void getOutCompanyList(int carType, OrderListInfo.OrderData order) {
        // Sends the car type with the order's aboutFrom and aboutLength values and asks for the
        // first page of at most 50 companies.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("carType", carType);
        paramsMap.put("aboutFrom", order.getAboutFrom());
        paramsMap.put("aboutLength", order.getAboutLength());
        paramsMap.put("orderId", order.getId());
        paramsMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 50);
        orderPresenter.getOutCompanyList(context, paramsMap);
    }

    public void dispatch2OutCompany(String outCarType,String outCompanyId,String orderId){
        // The car type is checked before the company; an empty value or the literal text "null"
        // shows a toast and sends nothing.
        if(TextUtils.isEmpty(outCarType) || "null".equals(outCarType)){
            ToastUtil.onLineOrange("未选择车型",false);
            return;
        }
        if(TextUtils.isEmpty(outCompanyId) || "null".equals(outCompanyId)){
            ToastUtil.onLineOrange("未选择外协公司",false);
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("outCarType", outCarType);
        paramsMap.put("outCompanyId", outCompanyId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        orderPresenter.orderToOutCompany(context, paramsMap);
    }

    /**
     * Holds the looked-up views of one row so getView does not search the layout again for
     * recycled rows.
     */
    class OrderItemHolder {
        TextView statusText;
        TextView timeText;
        TextView orderSnText;
        TextView startAddressText;
        TextView endAddressText;
        TextView rideNumText;
        TextView passengerNameText;
        TextView carTypeText;
        TextView sourceText;
        View progressView;
        View stampView;
        TextView progressText;
        TextView rejectText;
        TextView operationText;
    }

    private void updateSwitchVisibility() {
        // Both branches hide the out-help and internet buttons and their dividers. With a
        // non-empty property that is not the text "null", the check that follows is then true, so
        // the self button is hidden as well; otherwise only the self button stays visible.
        String companyProp = UserInfoCache.getInstance().getUserInfo().getCompanyProp();
        if (!TextUtils.isEmpty(companyProp) && !companyProp.equals("null")) {
            outHelpSwitchButton.setVisibility(View.GONE);
            switchDivider1.setVisibility(View.GONE);
            internetSwitchButton.setVisibility(View.GONE);
            switchDivider2.setVisibility(View.GONE);
            if (outHelpSwitchButton.getVisibility() == View.GONE && internetSwitchButton.getVisibility() == View.GONE) {
                selfSwitchButton.setVisibility(View.GONE);
            }
        } else {
            outHelpSwitchButton.setVisibility(View.GONE);
            switchDivider1.setVisibility(View.GONE);
            internetSwitchButton.setVisibility(View.GONE);
            switchDivider2.setVisibility(View.GONE);
        }
    }

    private void searchDrivers(String keyword) {
        // The keyword is saved so setDriverData can put it back into the input; pendingOrder must
        // already be set by a dispatch click.
        driverKeyword = keyword;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", pendingOrder.getId());
        paramsMap.put("keyword", keyword);
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 50);
        orderPresenter.getDrivers(context, paramsMap);
    }

    private void searchCars(String keyword) {
        // Mirrors searchDrivers for cars, saving carKeyword and asking for the first 50 matches.
        carKeyword = keyword;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", pendingOrder.getId());
        paramsMap.put("keyword", keyword);
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 50);
        orderPresenter.getCars(context, paramsMap);
    }

    public void setDriverData(List<DriverInfo.PageListBean> pageData) {
        // An empty or null result only shows a toast and keeps the previous list and wheel
        // contents.
        if (pageData == null || pageData.size() == 0) {
            ToastUtils.showToast("未查询到符合条件司机");
            return;
        }
        drivers = pageData;
        // With the picker showing, the search text is restored with the cursor at its end and both
        // wheels are reloaded. Otherwise the picker is opened, which waits until cars also has
        // entries.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            LogUtil.e("+++++++++++++++++++++++++++++++++++++++");
            driverSearchInput.setText(driverKeyword);
            if (driverKeyword.length() > 0) {
                driverSearchInput.setSelection(driverKeyword.length());
            }
            refreshPickerLists();
            LogUtil.e(driverNames.toString());
            pickerView.setNPicker(driverNames, carNumbers, null);
        } else {
            showDriverPicker(pendingOrder);
        }
    }

    public void setCarData(List<CarInfo.PageListBean> pageData) {
        // Same handling as setDriverData for the car list and the car search input.
        if (pageData == null || pageData.size() == 0) {
            ToastUtils.showToast("未查询到符合条件车辆");
            return;
        }
        cars = pageData;
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            LogUtil.e("----------------------------");
            carSearchInput.setText(carKeyword);
            if (carKeyword.length() > 0) {
                carSearchInput.setSelection(carKeyword.length());
            }
            refreshPickerLists();
            pickerView.setNPicker(driverNames, carNumbers, null);
        } else {
            showDriverPicker(pendingOrder);
        }
    }

    public void setDriverRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> runOrders) {
        // Relies on setupDialog having bound driverLayout and its adapter; an empty or null result
        // hides the driver run-order section.
        driverRunOrders = runOrders;
        if (runOrders != null && runOrders.size() > 0) {
            driverLayout.setVisibility(View.VISIBLE);
            driverOrderAdapter.setData(runOrders);
        } else {
            driverLayout.setVisibility(View.GONE);
        }
    }

    public void setCarRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> runOrders) {
        // Relies on setupDialog having bound carNumberLayout and its adapter; an empty or null
        // result hides the car run-order section.
        carRunOrders = runOrders;
        if (runOrders != null && runOrders.size() > 0) {
            carNumberLayout.setVisibility(View.VISIBLE);
            carOrderAdapter.setData(runOrders);
        } else {
            carNumberLayout.setVisibility(View.GONE);
        }
    }

    public void setCarTypeData(List<CarTypesInfo> carTypes) {
        // Marks the first car type as selected. When no adapter exists yet, one is created here
        // with the current order field, so selection position 0 is applied before the dialog is
        // built.
        this.carTypes = carTypes;
        if (this.carTypes != null && this.carTypes.size() > 0) {
            this.carTypes.get(0).setSelected(true);
        }
        if(carTypeAdapter == null) {
            carTypeAdapter = new RvCarTypeAdapter(context, this.carTypes, this, order);
        }
        carTypeAdapter.setDatas(this.carTypes);
        if (this.carTypes != null && this.carTypes.size() > 0) {
            this.carTypes.get(0).setSelected(true);
            carTypeAdapter.setSelectedPosition(0);
            carTypeAdapter.notifyData();
        }
    }

    public void setCompanyData(List<OutHelpCompanyInfo> companies) {
        // Stores the list for setupDialog and pushes it to the company adapter only if the dialog
        // has already created one.
        this.companies = companies;
        if (this.companies != null && this.companies.size() > 0) {
        }
        if (companyAdapter != null) {
            companyAdapter.setDatas(this.companies);
        }
    }
}
