/*
 * Lists managed ride orders and runs the dispatch dialog that gives an order to the company's own
 * driver and car or hands it to an out-help company. getView binds each recycled row from an
 * OrderData through fillHolder. Driver and car lists arrive through setDriverData and setCarData;
 * while no picker is showing, each arrival calls showDispatchDialog, which builds the bottom
 * dialog only once both lists hold entries, and the picker calls setupDialog when it inflates its
 * custom layout. Wheel moves, searches and the confirm button send requests through the presenter,
 * and the public set*Data methods take the lists it returns. The run-order setters use views bound
 * in setupDialog, so they need the dialog built first.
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
import com.welnodex.passanger.common.utils.LogUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click target of the car-type row adapter, so tapping a car type reloads the
 * out-help company list for the order.
 */
public class LvOrderManageAdapter extends BaseAdapter implements RvCarTypeAdapter.ClickListener {

    private Context context;
    private List<OrderListInfo.OrderData> orders;
    private OrderListManagePresenter presenter;
    /**
     * List state filter given by the caller; dispatchOrder checks this value, not the order's own
     * state, to pick between the first-dispatch and change-driver requests.
     */
    private int orderState;
    /**
     * Parent view the picker dialog is attached to through setDecorView.
     */
    private RelativeLayout decorView;

    public LvOrderManageAdapter(Context context, List<OrderListInfo.OrderData> orders, OrderListManagePresenter presenter, int orderState, RelativeLayout decorView) {
        this.context = context;
        this.orders = orders;
        this.presenter = presenter;
        this.orderState = orderState;
        this.decorView = decorView;
    }

    /**
     * Keeps the given list reference instead of copying it, then asks the ListView to redraw every
     * row.
     */
    public void setData(List<OrderListInfo.OrderData> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when the ListView offers no recycled view; the child views are found
        // once and cached in a ViewHolder stored as the view's tag, so later bindings skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_manage, null);
            holder.dispatchOutHelpText = (TextView) convertView.findViewById(R.id.order_dispatch_out_help);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.applyTypeText = (TextView) convertView.findViewById(R.id.tv_order_apply_type);
            holder.useCarTimeText = (TextView) convertView.findViewById(R.id.tv_order_use_car_time);
            holder.orderSnText = (TextView) convertView.findViewById(R.id.tv_order_sn);
            holder.startAddressText = (TextView) convertView.findViewById(R.id.tv_start_address);
            holder.endAddressText = (TextView) convertView.findViewById(R.id.tv_end_address);
            holder.rideNumText = (TextView) convertView.findViewById(R.id.tv_ride_num);
            holder.passengerNameText = (TextView) convertView.findViewById(R.id.tv_passanger_name);
            holder.reDispatchText = (TextView) convertView.findViewById(R.id.tv_re_dispatch);
            holder.outOrderStamp = convertView.findViewById(R.id.out_order_stamp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderListInfo.OrderData data = (OrderListInfo.OrderData) getItem(position);
        // A null entry leaves a recycled row showing whatever order it last held.
        if (data != null) {
            fillHolder(holder, data);
            applyOutState(holder, data);
        }
        return convertView;
    }

    /**
     * Sets the re-dispatch button, status label, order fields and out-help label of one row from
     * the order's state and out state.
     */
    private void fillHolder(ViewHolder holder, final OrderListInfo.OrderData data) {
        // Waiting-check and checked orders hide the re-dispatch button; dispatched orders show it
        // with the change-dispatch label.
        if (data.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
            holder.reDispatchText.setVisibility(View.GONE);
        } else if (data.getState() == OrderStateEnum.CHECKED.getState()) {
            holder.reDispatchText.setVisibility(View.GONE);
        } else if (data.getState() == OrderStateEnum.DISPATCHED.getState()) {
            holder.reDispatchText.setText(context.getString(R.string.btn_dispatch_change));
            holder.reDispatchText.setVisibility(View.VISIBLE);
        }


        // 订单状态
        String value = EnumUtil.getEnumValue(OrderStateEnum.class, data.getState());
        // A state with no name in OrderStateEnum gives an empty value, and then the status label
        // is hidden.
        if (!TextUtils.isEmpty(value)) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(value);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }


        holder.orderSnText.setText("No." + data.getOrderCode());
        holder.applyTypeText.setText(Constants.getApplyOrderTypeName(data.getSource()));
        // Formats the reserve time as month, day and 24-hour clock time.
        holder.useCarTimeText.setText(TimeUtils.getStringTime(data.getReserveTime(), "MM月dd日 HH:mm"));
        holder.startAddressText.setText(data.getFromAddr());
        holder.endAddressText.setText(data.getToAddr());
        // Appends the 人 unit to the passenger count, so 3 becomes 3人.
        holder.rideNumText.setText(data.getPassengerNum() + "人");
        holder.passengerNameText.setText(data.getPassengerRealName());

        // Out states "1" and "3" show the out-help label; any other value, null included, hides
        // it. The stamp view is hidden in both branches.
        if ("1".equals(data.getOutState()) || "3".equals(data.getOutState())) {
            holder.outOrderStamp.setVisibility(View.GONE);
            holder.dispatchOutHelpText.setVisibility(View.VISIBLE);
        } else {
            holder.outOrderStamp.setVisibility(View.GONE);
            holder.dispatchOutHelpText.setVisibility(View.GONE);
        }
    }

    private void applyOutState(ViewHolder holder, OrderListInfo.OrderData data) {
        if (TextUtils.isEmpty(data.getOutState()) || data.getOutState().equals("1") || !data.getOutState().equals("2")) {
        }
    }

    @Override
    public void itemClick(int pos, OrderListInfo.OrderData order) {
        // The clicked position is sent to getOutCompanyList as its carType parameter.
        getOutCompanyList(pos, order);
    }

    // 派单
    private void showDispatchDialog(final OrderListInfo.OrderData order) {
        // Both lists must hold entries because the defaults below read index 0 of each; with
        // either empty the dialog is not built.
        if (drivers == null || drivers.size() <= 0 || cars == null || cars.size() <= 0) {
            return;
        }
        collectDialogNames();
        // Loads the running orders of the first driver and, separately, of the first car, matching
        // the wheels' default position.
        queryRunOrders(drivers.get(0).getDriverId(), "");
        queryRunOrders("", cars.get(0).getCarId());
        // Closes any earlier picker and clears the search keywords before a new one replaces it.
        if (pickerView != null) {
            try {
                driverKeyword = "";
                carKeyword = "";
                pickerView.getDialog().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // options1 indexes drivers and options2 indexes cars, matching the order of driverNames
        // and carNumbers; this listener runs when the OK button calls returnData.
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dispatchOrder(order, drivers.get(options1).getDriverId(), cars.get(options2).getCarId(), OrderStateEnum.DISPATCHED.getState(), "");
            }
        })
                .setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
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
                        // Runs on every wheel scroll; updates the name labels and then queries
                        // running orders only for the wheel that moved.
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                        LogUtil.i("onOptionsSelectChanged-------------------" + str);

                        // 更新UI
                        driverNameText.setText(driverNames.get(options1));
                        carNumberText.setText(carNumbers.get(options2));
                        // 如果司机变化，查询对应司机的执行中订单
                        if (selectedDriverIndex != options1) {
                            // Scrolling the driver wheel from 0 to 2 sends drivers.get(2)'s id and
                            // stores 2; a move of the car wheel alone skips this block.
                            queryRunOrders(drivers.get(options1).getDriverId(), "");
                            selectedDriverIndex = options1;
                        }
                        // 如果车辆变化，查询对应车辆的执行中订单
                        if (selectedCarIndex != options2) {
                            queryRunOrders("", cars.get(options2).getCarId());
                            selectedCarIndex = options2;
                        }
                    }
                })
                .build();

        // Anchors the picker content at the bottom at full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        pickerView.getDialogContainerLayout().setLayoutParams(params);

        ViewGroup dialogView = (ViewGroup) pickerView.getDialogContainerLayout().getParent();
        dialogView.setEnabled(false);
        Dialog dialog = pickerView.getDialog();
        // With setOutSideCancelable(false) this keeps taps outside from closing the dialog, so
        // only the OK and cancel buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);  //添加动画
        }
        // Driver and car wheels are independent, not linked, and the third wheel is left empty.
        pickerView.setNPicker(driverNames, carNumbers, null);
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
        // 默认选择第一项
        driverNameText.setText(driverNames.get(0));
        carNumberText.setText(carNumbers.get(0));
    }

    /**
     * Rebuilds the two name lists in the same order as drivers and cars, so wheel index i always
     * maps to drivers.get(i) or cars.get(i).
     */
    private void collectDialogNames() {
        driverNames.clear();
        carNumbers.clear();
        if (drivers != null && drivers.size() > 0) {
            for (DriverInfo.PageListBean table : drivers) {
                driverNames.add(table.getDriverName());
            }
        }
        if (cars != null && cars.size() > 0) {
            for (CarInfo.PageListBean table : cars) {
                carNumbers.add(table.getNumber());
            }
        }
    }

    /**
     * Set to the same order as the order field in setupDialog; setCarTypeData passes it on when it
     * builds the car-type adapter.
     */
    OrderListInfo.OrderData currentOrder;
    private LinearLayout driverLayout;
    private LinearLayout carNumberLayout;
    private TextView driverNameText;
    private TextView carNumberText;
    private ConstraintHeightListView orderList1;
    private ConstraintHeightListView orderList2;
    RecyclerView carRecyclerView;
    RecyclerView companyRecyclerView;
    ViewFlipper dialogSwitcher;
    TextView selfSwitchButton;
    TextView outHelpSwitchButton;
    TextView internetSwitchButton;
    View divider1;
    View divider2;
    private LvDialogOrderAdapter driverOrderAdapter;
    private LvDialogOrderAdapter carOrderAdapter;

    private OrderListInfo.OrderData order;
    /**
     * Driver and car lists backing the two wheels; they are replaced only by non-empty results in
     * setDriverData and setCarData.
     */
    private List<DriverInfo.PageListBean> drivers = new ArrayList<>();
    private List<CarInfo.PageListBean> cars = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();
    private List<CarTypesInfo> carTypes = new ArrayList<CarTypesInfo>();
    private List<OutHelpCompanyInfo> companies = new ArrayList<OutHelpCompanyInfo>();
    /**
     * Dispatch target picked by the tabs: "1" own driver and car, "2" out-help company, "3"
     * internet company.
     */
    private String dispatchMode = "1";

    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();
    /**
     * Wheel positions for which running orders were last queried; both start at 0.
     */
    private int selectedDriverIndex;
    private int selectedCarIndex;

    /**
     * Lives on the adapter and nothing here resets it, so only the first dialog this adapter
     * builds gets its switcher height set by the layout listener.
     */
    boolean heightApplied = false;
    RvCompanyAdapter companyAdapter;
    RvCarTypeAdapter carTypeAdapter;
    private OptionsPickerView pickerView;
    /**
     * Last search terms, written back into the inputs when search results arrive and cleared when
     * the dialog closes.
     */
    private String driverKeyword = "";
    private String carKeyword = "";
    private boolean searchPending = false;

    /**
     * Binds the picker's custom layout: run-order lists, car-type and company lists, OK and
     * cancel, search, the three dispatch tabs and their visibility.
     */
    private void setupDialog(final View v, final OrderListInfo.OrderData order) {
        currentOrder = order;
        this.order = order;

        driverLayout = v.findViewById(R.id.linear_driver);
        carNumberLayout = v.findViewById(R.id.linear_car_number);
        driverNameText = v.findViewById(R.id.tv_driver_name);
        carNumberText = v.findViewById(R.id.tv_car_number);
        orderList1 = v.findViewById(R.id.list_order1);
        orderList2 = v.findViewById(R.id.list_order2);

        // The adapters start on the current run-order lists; setDriverRunOrderData and
        // setCarRunOrderData later push new lists into them.
        driverOrderAdapter = new LvDialogOrderAdapter(context, driverRunOrders);
        orderList1.setAdapter(driverOrderAdapter);
        carOrderAdapter = new LvDialogOrderAdapter(context, carRunOrders);
        orderList2.setAdapter(carOrderAdapter);

        // car types
        carRecyclerView = v.findViewById(R.id.item_layout_out_help_rv_car);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        carRecyclerView.setLayoutManager(llm);
        // Passes this adapter as the click listener, so a car-type tap reaches itemClick.
        carTypeAdapter = new RvCarTypeAdapter(context, carTypes, this, order);
        carRecyclerView.setAdapter(carTypeAdapter);

        // companies
        companyRecyclerView = v.findViewById(R.id.item_layout_out_help_rv_company);
        LinearLayoutManager llm1 = new LinearLayoutManager(context);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        companyRecyclerView.setLayoutManager(llm1);
        companyAdapter = new RvCompanyAdapter(context, companies);
        companyRecyclerView.setAdapter(companyAdapter);

        // Captured once so the OK handler uses the order the dialog was built for.
        final String orderId = order.getId();
        TextView okText = v.findViewById(R.id.tv_ok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatchMode.equals("1")) {
                    // returnData passes the current wheel positions to onOptionsSelect, which
                    // sends dispatchOrder.
                    pickerView.returnData();
                } else if (dispatchMode.equals("2")) {
                    // 转外协公司
                    dispatch2OutCompany(carTypeAdapter.getSeletedTypeID(), companyAdapter.getSelectedCompanyID(), orderId);

                } else if (dispatchMode.equals("3")) {
                }
                // Runs in every mode, even after dispatch2OutCompany returned early with a
                // missing-choice toast.
                dismissDialog();
            }
        });

        // search
        v.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Reads the input at click time, so the search uses what is typed now.
                String keyword = ((EditText) v.findViewById(R.id.select_driver_input_driver)).getText().toString();
                searchDrivers(keyword);
            }
        });
        v.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String keyword = ((EditText) v.findViewById(R.id.select_driver_input_car_number)).getText().toString();
                searchCars(keyword);
            }
        });
        v.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialogSwitcher = v.findViewById(R.id.dialog_switcher);
        // Pages slide in from the left and out to the right when the tabs switch them.
        dialogSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        dialogSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
        // Fires on every layout pass of the self-company page; the flag limits the height change
        // to the first pass.
        v.findViewById(R.id.dialog_self_company).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!heightApplied) {
                    heightApplied = true;
                    // Uses the self-company page's bottom edge as the switcher height, so the
                    // other pages keep that same height.
                    int height = v.findViewById(R.id.dialog_self_company).getBottom();
                    ViewGroup.LayoutParams params = dialogSwitcher.getLayoutParams();
                    params.height = height;
                    dialogSwitcher.setLayoutParams(params);
                }
            }
        });
        selfSwitchButton = v.findViewById(R.id.btn_switch_self);
        outHelpSwitchButton = v.findViewById(R.id.btn_switch_out_help);
        internetSwitchButton = v.findViewById(R.id.btn_switch_internet);
        divider1 = v.findViewById(R.id.divide_switch_1);
        divider2 = v.findViewById(R.id.divide_switch_2);
        // Each tab sets dispatchMode, shows its page in the switcher, draws itself orange with
        // white text and resets the other two tabs.
        selfSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                dispatchMode = "1";
                dialogSwitcher.setDisplayedChild(0);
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
                dispatchMode = "2";
                dialogSwitcher.setDisplayedChild(1);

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
                dispatchMode = "3";
                dialogSwitcher.setDisplayedChild(2);
                internetSwitchButton.setBackgroundResource(R.drawable.shape_bg_round_orange);
                internetSwitchButton.setTextColor(Color.WHITE);
                selfSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                selfSwitchButton.setBackgroundResource(android.R.color.transparent);
                outHelpSwitchButton.setTextColor(context.getResources().getColor(R.color.color_333333));
                outHelpSwitchButton.setBackgroundResource(android.R.color.transparent);
            }
        });

        // 显示必要的切换标签
        updateSwitchVisibility();

        // Runs last, once the tab visibility is settled, and gives focus to the driver search
        // field.
        initSearch(v);
    }

    /**
     * Clears the keywords before closing so the next search results do not restore old text.
     */
    private void dismissDialog() {
        driverKeyword = "";
        carKeyword = "";
        pickerView.dismiss();
    }

    EditText selectDriverInputDriver;
    EditText selectDriverInputCarNumber;

    private void initSearch(View v) {
        selectDriverInputDriver = v.findViewById(R.id.select_driver_input_driver);
        selectDriverInputDriver.requestFocus();
        selectDriverInputCarNumber = v.findViewById(R.id.select_driver_input_car_number);
        // A delete key clears the whole field, not one character, and reloads the unfiltered list;
        // returning false still lets the EditText handle the key.
        selectDriverInputDriver.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        selectDriverInputDriver.setText("");
                        searchDrivers("");
                        break;
                }
                return false;
            }
        });
        selectDriverInputCarNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        selectDriverInputCarNumber.setText("");
                        searchCars("");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 自己公司的订单派单
     *
     * @param order
     * @param driverId
     * @param carId
     * @param dispatchReject
     * @param state
     */
    private void dispatchOrder(OrderListInfo.OrderData order, String driverId, String carId, int state, String dispatchReject) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", order.getId());
        params.put("state", state);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(driverId)) {
            params.put("driverUserId", driverId);
        }
        if (!TextUtils.isEmpty(carId)) {
            params.put("carId", carId);
        }
        if (!TextUtils.isEmpty(dispatchReject)) {
            params.put("dispatchReject", dispatchReject);
        }
        // A checked list sends a first dispatch and a dispatched list sends a driver change; with
        // any other list state no request is sent.
        if (orderState == OrderStateEnum.CHECKED.getState()) {
            // 未指定司机，调用派单接口
            presenter.orderDispatch(context, params);
        } else if (orderState == OrderStateEnum.DISPATCHED.getState()) {
            // 当前订单状态为已派单状态，重新派单时调用更换司机接口
            presenter.orderDispatchChange(context, params);
        }
    }

    /**
     * Empty ids are left out, so ("", carId) asks only for the car's running orders and (driverId,
     * "") only for the driver's.
     */
    private void queryRunOrders(String driverUserId, String carId) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(driverUserId)) {
            params.put("driverUserId", driverUserId);
        }
        if (!TextUtils.isEmpty(carId)) {
            params.put("carId", carId);
        }
        presenter.getRunOrder(context, params);
    }

    /**
     * 获取车型
     */
    public void getCarTypes(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        presenter.getCarTypes(context, params);
    }

    /**
     * 获取外协公司列表
     *
     * @param carType
     * @param order
     */
    public void getOutCompanyList(int carType, OrderListInfo.OrderData order) {
        Map<String, Object> params = new HashMap<>();
        params.put("carType", carType);
        params.put("aboutFrom", order.getAboutFrom());
        params.put("aboutLength", order.getAboutLength());
        params.put("orderId", order.getId());
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        presenter.getOutCompanyList(context, params);
    }

    /**
     * 转外协
     */
    public void dispatch2OutCompany(String outCarTypeId, String outCompanyId, String orderId) {
        // Rejects an empty id or the literal text "null" with a toast and sends nothing; the
        // company id is checked the same way.
        if (TextUtils.isEmpty(outCarTypeId) || "null".equals(outCarTypeId)) {
            ToastUtil.onLineOrange("未选择车型", false);
            return;
        }
        if (TextUtils.isEmpty(outCompanyId) || "null".equals(outCompanyId)) {
            ToastUtil.onLineOrange("未选择外协公司", false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("outCarType", outCarTypeId);
        params.put("outCompanyId", outCompanyId);
        params.put("orderId", orderId);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        presenter.orderToOutCompany(context, params);
    }

    /**
     * Shows tabs from the user's companyProp text: "2" adds out-help and "3" adds internet, by
     * substring, so "1,2" shows self and out-help and hides internet.
     */
    private void updateSwitchVisibility() {
        String companyProp = UserInfoCache.getInstance().getUserInfo().getCompanyProp();
        // Empty or literal "null" leaves only own-company dispatch and hides the other tabs and
        // dividers.
        if (TextUtils.isEmpty(companyProp) || companyProp.equals("null")) {
            // 没有这组数据显示自己公司的派单即可
            outHelpSwitchButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            internetSwitchButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            return;
        }
        // 显示外协公司
        if (companyProp.contains("2")) {
            showOutHelpSwitch();
        } else {
            outHelpSwitchButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // 显示网络公司
        if (companyProp.contains("3")) {
            showInternetSwitch();
        } else {
            internetSwitchButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        // When neither extra tab is shown, the self tab is hidden as well, since no choice
        // remains.
        if (outHelpSwitchButton.getVisibility() == View.GONE
                && internetSwitchButton.getVisibility() == View.GONE) {
            selfSwitchButton.setVisibility(View.GONE);
        }
    }

    private void showOutHelpSwitch() {
        outHelpSwitchButton.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
    }

    private void showInternetSwitch() {
        internetSwitchButton.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the keyword before the request so setDriverData can write it back; reads the order
     * field, which setupDialog sets, so a dialog must have been built.
     */
    private void searchDrivers(String keyword) {
        driverKeyword = keyword;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", order.getId());
        params.put("keyword", keyword);
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        presenter.getDrivers(context, params);
    }

    /**
     * Same as searchDrivers, for car numbers, restored by setCarData.
     */
    private void searchCars(String keyword) {
        carKeyword = keyword;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", order.getId());
        params.put("keyword", keyword);
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        presenter.getCars(context, params);
    }

    /**
     * An empty or null result shows a toast and keeps the previous driver list.
     */
    public void setDriverData(List<DriverInfo.PageListBean> data) {
        if (data == null || data.size() == 0) {
            ToastUtils.showToast("未查询到符合条件司机");
            return;
        }
        this.drivers = data;
        // With the dialog open, restores the typed keyword with the cursor at its end and reloads
        // both wheels from the new names; otherwise tries to open the dialog.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            LogUtil.e("+++++++++++++++++++++++++++++++++++++++");
            selectDriverInputDriver.setText(driverKeyword);
            if (driverKeyword.length() > 0) {
                selectDriverInputDriver.setSelection(driverKeyword.length());
            }
            collectDialogNames();
            LogUtil.e(driverNames.toString());
            pickerView.setNPicker(driverNames, carNumbers, null);
        } else {
            showDispatchDialog(order);
        }
    }

    /**
     * Mirrors setDriverData for cars: an empty result keeps the old list, and an open dialog
     * reloads both wheels.
     */
    public void setCarData(List<CarInfo.PageListBean> data) {
        if (data == null || data.size() == 0) {
            ToastUtils.showToast("未查询到符合条件车辆");
            return;
        }
        this.cars = data;
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            LogUtil.e("----------------------------");
            selectDriverInputCarNumber.setText(carKeyword);
            if (carKeyword.length() > 0) {
                selectDriverInputCarNumber.setSelection(carKeyword.length());
            }
            collectDialogNames();
            pickerView.setNPicker(driverNames, carNumbers, null);
        } else {
            showDispatchDialog(order);
        }
    }

    /**
     * Shows the driver's running-order section only for a non-empty list; driverLayout and
     * driverOrderAdapter come from setupDialog, so this needs the dialog built.
     */
    public void setDriverRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> data) {
        this.driverRunOrders = data;
        if (driverRunOrders != null && driverRunOrders.size() > 0) {
            driverLayout.setVisibility(View.VISIBLE);
            driverOrderAdapter.setData(driverRunOrders);
        } else {
            driverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the car's running orders, using the views bound for the car section.
     */
    public void setCarRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> data) {
        this.carRunOrders = data;
        if (carRunOrders != null && carRunOrders.size() > 0) {
            carNumberLayout.setVisibility(View.VISIBLE);
            carOrderAdapter.setData(carRunOrders);
        } else {
            carNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the first car type selected; if the dialog is not built yet, creates the adapter with
     * currentOrder so the data is kept, then sets position 0 as selected.
     */
    public void setCarTypeData(List<CarTypesInfo> carTypes) {
        this.carTypes = carTypes;
        if (this.carTypes != null && this.carTypes.size() > 0) {
            this.carTypes.get(0).setSelected(true);
        }
        if(carTypeAdapter == null) {
            carTypeAdapter = new RvCarTypeAdapter(context, this.carTypes, this, currentOrder);
        }
        carTypeAdapter.setDatas(this.carTypes);

        if(this.carTypes != null && this.carTypes.size() > 0) {
            this.carTypes.get(0).setSelected(true);
            carTypeAdapter.setSelectedPosition(0);
            carTypeAdapter.notifyData();
        }
    }

    /**
     * Keeps the list; when the dialog is not built yet, setupDialog later builds the company
     * adapter on this stored list.
     */
    public void setCompanyData(List<OutHelpCompanyInfo> companys) {
        this.companies = companys;
        if (this.companies != null && this.companies.size() > 0) {
        }
        if (companyAdapter != null) {
            companyAdapter.setDatas(this.companies);
        }
    }

    /**
     * Caches one row's child views so a recycled row is rebound without searching the view tree
     * again.
     */
    class ViewHolder {

        TextView dispatchOutHelpText;

        /**
         * 订单状态
         */
        TextView statusText;
        /**
         * 申请类型
         */
        TextView applyTypeText;
        /**
         * 用车时间
         */
        TextView useCarTimeText;
        /**
         * 订单编号
         */
        TextView orderSnText;
        /**
         * 起点
         */
        TextView startAddressText;
        /**
         * 终点
         */
        TextView endAddressText;

        /**
         * 乘车人数
         */
        TextView rideNumText;

        /**
         * 乘车人
         */
        TextView passengerNameText;

        /**
         * 改派
         */
        TextView reDispatchText;

        /**
         * Hidden in both branches of fillHolder.
         */
        View outOrderStamp;

    }
}
