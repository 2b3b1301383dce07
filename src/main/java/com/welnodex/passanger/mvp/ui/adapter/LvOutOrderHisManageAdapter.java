/*
 * Binds order rows for a ListView and drives the approve, reject and dispatch actions on each row.
 * Approving and rejecting build a parameter map and pass it to the presenter. Dispatching first
 * asks the presenter for drivers and cars. The public setDriverData and setCarData methods, fed
 * with the results, open a two-wheel picker once both lists are non-empty. Inside that picker,
 * moving a wheel or searching refills the shared name lists and requests running orders for the
 * chosen driver or car, which arrive through setDriverRunOrderData and setCarRunOrderData. The
 * picker, its inner views and selectedOrder are fields shared across these callbacks, so the
 * run-order setters need the picker's custom layout to have been set up first.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderListManagePresenter;
import com.welnodex.passanger.observer.TipDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LvOutOrderHisManageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for the rows. setData replaces it as a whole and never copies it, so getCount
     * and getItem read whatever list the caller last passed, and that list must not be null.
     */
    private List<OrderListInfo.OrderData> orders;
    private RelativeLayout decorView;

    private OrderListManagePresenter presenter;
    private OptionsPickerView pickerView;
    /**
     * Drivers and cars offered by the dispatch picker. Wheel index i in driverNames and carNumbers
     * refers to element i here, because fillPickerNames rebuilds the names from these lists in
     * order.
     */
    private List<DriverInfo.PageListBean> drivers = new ArrayList<>();
    private List<CarInfo.PageListBean> cars = new ArrayList<>();
    /**
     * Running orders for the driver and car under the picker's wheels. initDialogView builds the
     * two dialog adapters over these lists; the setters below later swap in new lists and push
     * them to the adapters.
     */
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();
    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();

    /**
     * Order being dispatched. It is set when the dispatch button is tapped, and read by the
     * searches and by setDriverData and setCarData when they open the picker, so those must not
     * run before a dispatch tap.
     */
    private OrderListInfo.OrderData selectedOrder;
    /**
     * Search keywords typed in the picker, kept so the result callbacks can write them back into
     * the inputs. They are cleared whenever the picker is dismissed or replaced.
     */
    private String driverKeyword = "";
    private String carKeyword = "";

    private TextView driverNameView;
    private TextView carNumberView;
    private LinearLayout driverLayout;
    private LinearLayout carLayout;
    private ConstraintHeightListView driverOrderList;
    private ConstraintHeightListView carOrderList;
    EditText driverInput;
    EditText carInput;

    /**
     * Wheel positions last used for a run-order query, so the change listener re-queries only when
     * that wheel moved.
     */
    private int lastDriverIndex;
    private int lastCarIndex;

    private Dialog rejectDialog;
    private LvDialogOrderAdapter driverOrderAdapter;
    private LvDialogOrderAdapter carOrderAdapter;

    private boolean hasPendingQuery = false;


    public LvOutOrderHisManageAdapter(Context context, List<OrderListInfo.OrderData> orderList, OrderListManagePresenter presenter, RelativeLayout decorView) {
        this.context = context;
        orders = orderList;
        this.presenter = presenter;
        this.decorView = decorView;
    }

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
        OrderItemHolder holder;
        // The row is inflated and its views are cached in an OrderItemHolder on the tag only the
        // first time; recycled rows reuse the holder. fillItem must therefore set the text and
        // visibility of every view on each call, or a recycled row keeps the previous order's
        // state.
        if (convertView == null) {
            holder = new OrderItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_out_manage, null);
            holder.status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.orderSn = (TextView) convertView.findViewById(R.id.tv_order_sn);
            holder.startAddress = (TextView) convertView.findViewById(R.id.tv_start_address);
            holder.endAddress = (TextView) convertView.findViewById(R.id.tv_end_address);
            holder.rideNum = (TextView) convertView.findViewById(R.id.tv_ride_num);
            holder.passengerName = (TextView) convertView.findViewById(R.id.tv_passanger_name);
            holder.carType = (TextView) convertView.findViewById(R.id.tv_order_car_type);
            holder.source = (TextView) convertView.findViewById(R.id.tv_order_source);

            holder.progressLayout = convertView.findViewById(R.id.order_out_progress);
            holder.stampView = convertView.findViewById(R.id.out_order_stamp);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_order_out_progress);

            holder.rejectButton = (TextView) convertView.findViewById(R.id.tv_reject);
            holder.operateButton = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.layout_linear_operate);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }
        final OrderListInfo.OrderData order = (OrderListInfo.OrderData) getItem(position);
        // A null entry leaves a recycled row showing whatever it held before, since neither the
        // fill nor the listener binding runs.
        if (order != null) {
            fillItem(holder, order);

            // Listeners are rebound on every call because the row may be recycled for a different
            // order, and each closure captures this order.
            bindItemListeners(holder, order);
        }
        return convertView;
    }

    private void fillItem(OrderItemHolder holder, OrderListInfo.OrderData order) {
        // The operate button's label follows the state: WAIT_CHECK shows the check text and every
        // other state the dispatch text. The click handler acts only on WAIT_CHECK and CHECKED.
        if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
            holder.operateButton.setText(context.getString(R.string.btn_check));
        } else {
            holder.operateButton.setText(context.getString(R.string.btn_dispatch));
        }

        holder.operateLayout.setVisibility(View.GONE);

        // The state label comes from OrderStateEnum by code. An empty name hides the label instead
        // of showing a blank.
        String stateName = EnumUtil.getEnumValue(OrderStateEnum.class, order.getState());
        if (!TextUtils.isEmpty(stateName)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(stateName);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        holder.time.setText(TimeUtils.getStringTime(order.getReserveTime(), "MM月dd日 HH:mm"));
        holder.orderSn.setText(order.getOrderCode());
        holder.startAddress.setText(order.getFromAddr());
        holder.endAddress.setText(order.getToAddr());
        // Passenger count gets a 人 suffix, so 3 becomes "3人".
        holder.rideNum.setText(order.getPassengerNum() + "人");
        holder.passengerName.setText(order.getPassengerRealName());
        holder.carType.setText(order.getOutCarTypeName());
        holder.source.setText(order.getCompanyName());
        // The progress area and stamp appear only when outState is "1" or "3". Calling equals on
        // the literal means a null outState falls to the hidden branch instead of throwing.
        if ("1".equals(order.getOutState()) || "3".equals(order.getOutState())) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.stampView.setVisibility(View.VISIBLE);
            holder.progressText.setText(Constants.getStateNameByValue(order.getOutState()));
        } else {
            holder.progressLayout.setVisibility(View.GONE);
            holder.stampView.setVisibility(View.GONE);
        }
    }

    private void bindItemListeners(OrderItemHolder holder, final OrderListInfo.OrderData order) {
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early while isInFilterTime(500) is true, so repeated taps in that window
                // do not open another reject dialog.
                if (TimeFilterUtils.getInstance().isInFilterTime(500)) {
                    return;
                }

                showRejectDialog(order);
            }
        });

        holder.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Approving goes through a confirm dialog. Only its right-hand button submits
               // CHECKED, with an empty reason, so no checkReject key is sent.
               if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
                   DialogUtils.showTipDialog(context, "是否批准该订单？", true, new TipDialogListener() {
                       @Override
                       public void onLeftOnclick(Dialog dialog) {

                       }

                       @Override
                       public void onRightOnclick(Dialog dialog) {
                           submitCheck(order, OrderStateEnum.CHECKED.getState(),"");
                       }
                   });
               } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
                   // For a CHECKED order the dispatch flow starts. The order is remembered and
                   // both lists are reset to empty, so showDispatchPicker, called from each result
                   // setter, returns early until both fresh lists have arrived. Orders in any
                   // other state do nothing here.
                   if (TimeFilterUtils.getInstance().isInFilterTime(500)) {
                       return;
                   }

                   selectedOrder = order;
                   drivers = new ArrayList<>();
                   cars = new ArrayList<>();
                   Map<String, Object> param = new HashMap<>();
                   param.put("orderId", order.getId());
                   // Both requests send only orderId, unlike the keyword searches, which add
                   // keyword, pageNum and pageSize.
                   presenter.getDrivers(context, param);
                   presenter.getCars(context, param);
               }
            }
        });
    }

    /**
     * Needs non-empty drivers and cars. With either one empty it returns, which is how the first
     * of the two result callbacks is ignored. Otherwise it queries running orders for the first
     * driver and first car (wheel position 0), replaces any earlier picker, and shows a new bottom
     * dialog whose wheels list driverNames and carNumbers.
     */
    private void showDispatchPicker(final OrderListInfo.OrderData order) {
        if (drivers == null || drivers.size() <= 0) {
            return;
        }
        if (cars == null || cars.size() <= 0) {
            return;
        }

        // Names must be rebuilt before setNPicker below so that wheel indexes match drivers and
        // cars.
        fillPickerNames();
        queryRunOrders(drivers.get(0).getDriverId(), "");
        queryRunOrders("", cars.get(0).getCarId());

        // An earlier picker is dismissed and the keywords reset before a new picker replaces it.
        // The try swallows any failure from the old dialog so the new one still opens.
        if (pickerView != null) {
            try {
                driverKeyword = "";
                carKeyword = "";
                pickerView.getDialog().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Confirm maps wheel indexes straight back into drivers and cars, which relies on
                // fillPickerNames having built the name lists from the same lists in the same
                // order. Example: driver wheel at 2 and car wheel at 0 dispatch drivers.get(2)
                // with cars.get(0) under DISPATCHED.
                submitDispatch(order, drivers.get(options1).getDriverId(), cars.get(options2).getCarId(), OrderStateEnum.DISPATCHED.getState(), "");

            }
        })
                .setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Assigns the dialog's views and run-order adapters. The run-order setters
                        // and the label lines at the end of this method depend on them.
                        initDialogView(v);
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

                        // Labels track the wheels on every change. Run orders are re-queried only
                        // for the wheel whose index differs from the last query.
                        driverNameView.setText(driverNames.get(options1));
                        carNumberView.setText(carNumbers.get(options2));

                        if (lastDriverIndex != options1) {
                            queryRunOrders(drivers.get(options1).getDriverId(), "");
                            lastDriverIndex = options1;
                        }

                        if (lastCarIndex != options2) {
                            queryRunOrders("", cars.get(options2).getCarId());
                            lastCarIndex = options2;
                        }
                    }
                })
                .build();

        // Pins the picker content to the bottom of its container at full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        pickerView.getDialogContainerLayout().setLayoutParams(params);
        ((ViewGroup) pickerView.getDialogContainerLayout().getParent()).setEnabled(false);

        Dialog mDialog = pickerView.getDialog();
        // Outside taps do not close the dialog, in line with setOutSideCancelable(false) above.
        // The OK button closes it through dismissPicker.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            window.setWindowAnimations(R.style.PopupAnimation);
        }

        // Two independent wheels: the first lists driver names and the second car numbers, with no
        // third wheel.
        pickerView.setNPicker(driverNames, carNumbers, null);
        if (!pickerView.isShowing()) {
            pickerView.show();
        }

        // Labels start at position 0, matching setSelectOptions(0, 0) and the run-order queries
        // made for the first driver and car.
        driverNameView.setText(driverNames.get(0));
        carNumberView.setText(carNumbers.get(0));
    }

    /**
     * Clears and rebuilds both name lists from drivers and cars in list order. A null or empty
     * source leaves its name list empty.
     */
    private void fillPickerNames() {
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

    private void initDialogView(final View view) {
        driverLayout = (LinearLayout) view.findViewById(R.id.linear_driver);
        carLayout = (LinearLayout) view.findViewById(R.id.linear_car_number);
        driverNameView = (TextView) view.findViewById(R.id.tv_driver_name);
        carNumberView = (TextView) view.findViewById(R.id.tv_car_number);
        driverOrderList = (ConstraintHeightListView) view.findViewById(R.id.list_order1);
        carOrderList = (ConstraintHeightListView) view.findViewById(R.id.list_order2);
        // The adapters wrap the current run-order lists. Later results replace those lists through
        // the setters and reach the adapters through setData.
        driverOrderAdapter = new LvDialogOrderAdapter(context, driverRunOrders);
        driverOrderList.setAdapter(driverOrderAdapter);
        carOrderAdapter = new LvDialogOrderAdapter(context, carRunOrders);
        carOrderList.setAdapter(carOrderAdapter);

        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData hands the current wheel positions to the OnOptionsSelectListener,
                // which submits the dispatch. The picker is then dismissed and the keywords
                // cleared.
                pickerView.returnData();

                dismissPicker();

            }
        });

        view.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search reads the input at tap time, so an empty box searches with an empty
                // keyword.
                EditText input = (EditText) view.findViewById(R.id.select_driver_input_driver);
                String keyword = input.getText().toString();
                searchDrivers(keyword);
            }
        });

        view.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) view.findViewById(R.id.select_driver_input_car_number);
                String keyword = input.getText().toString();
                searchCars(keyword);
            }
        });

        initSearch(view);
    }

    /**
     * Clearing the keywords here means a later picker starts with empty search boxes when the
     * result callbacks write them back.
     */
    private void dismissPicker() {
        driverKeyword = "";
        carKeyword = "";
        pickerView.dismiss();
    }

    private void initSearch(View view) {
        driverInput = (EditText) view.findViewById(R.id.select_driver_input_driver);
        driverInput.requestFocus();
        carInput = (EditText) view.findViewById(R.id.select_driver_input_car_number);

        driverInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A delete key clears the whole field, not one character, and reruns the driver
                // search with an empty keyword. Returning false lets the EditText handle the key
                // as well.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    driverInput.setText("");

                    searchDrivers("");
                }
                return false;
            }
        });

        carInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same for the car field: delete clears it and reloads cars with no keyword.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    carInput.setText("");

                    searchCars("");
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a new dialog and stores it in rejectDialog, which the OK handler dismisses.
     */
    private void showRejectDialog(final OrderListInfo.OrderData order) {
        rejectDialog = new Dialog(context, R.style.PopupAnimation);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reject_reason, null);
        final EditText reasonInput = (EditText) view.findViewById(R.id.edit_reason);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonInput.getText().toString().trim();
                // A blank or whitespace-only reason keeps the dialog open and shows a toast.
                // Because of trim, "  " counts as empty.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.onLineOrange("请填写驳回理由！", false);
                } else {
                    rejectDialog.dismiss();

                    // The rejection type follows the order state. WAIT_CHECK sends CHECK_REJECT
                    // through submitCheck. CHECKED sends DISPATCH_REJECT through submitDispatch
                    // with empty driver and car ids, so neither key is sent. Other states close
                    // the dialog without a request.
                    if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {
                        submitCheck(order, OrderStateEnum.CHECK_REJECT.getState(), reason);
                    } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
                        submitDispatch(order, "", "", OrderStateEnum.DISPATCH_REJECT.getState(), reason);
                    }
                }
            }
        });

        rejectDialog.setContentView(view);
        rejectDialog.setCanceledOnTouchOutside(true);

        Window window = rejectDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        if (!rejectDialog.isShowing()) {
            rejectDialog.show();
        }
    }

    /**
     * Cached row views, stored on the row's tag so recycled rows skip the findViewById calls.
     */
    class OrderItemHolder {
        TextView status;
        TextView time;
        TextView orderSn;
        TextView startAddress;
        TextView endAddress;
        TextView rideNum;
        TextView passengerName;
        TextView carType;
        TextView source;

        View progressLayout;
        View stampView;
        TextView progressText;

        TextView rejectButton;
        TextView operateButton;
        LinearLayout operateLayout;
    }

    /**
     * Sends an approval decision, with userId taken from the cached user info. checkReject is
     * added only for a non-empty reason, so an approval carries just orderId, state and userId.
     */
    private void submitCheck(OrderListInfo.OrderData order, int state, String reject) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", order.getId());
        param.put("state", state);
        param.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(reject)) {
            param.put("checkReject", reject);
        }
        presenter.orderCheck(context, param);
    }

    /**
     * Sends a dispatch decision. driverUserId, carId and dispatchReject are each added only when
     * non-empty, so a dispatch carries the two ids and a rejection carries only the reason.
     */
    private void submitDispatch(OrderListInfo.OrderData order, String driverId, String carId, int state, String reject) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", order.getId());
        param.put("state", state);
        param.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(driverId)) {
            param.put("driverUserId", driverId);
        }
        if (!TextUtils.isEmpty(carId)) {
            param.put("carId", carId);
        }
        if (!TextUtils.isEmpty(reject)) {
            param.put("dispatchReject", reject);
        }
        presenter.orderDispatch(context, param);
    }

    /**
     * Requests running orders for one side. Callers pass either a driver id or a car id with the
     * other empty, so the map holds at most one of the two keys.
     */
    private void queryRunOrders(String driverId, String carId) {
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(driverId)) {
            param.put("driverUserId", driverId);
        }

        if (!TextUtils.isEmpty(carId)) {
            param.put("carId", carId);
        }
        presenter.getRunOrder(context, param);
    }

    /**
     * Searches drivers for the selected order, asking for the first page of up to 50. It stores
     * the keyword so setDriverData can put it back into the input. Requires selectedOrder to have
     * been set by a dispatch tap.
     */
    private void searchDrivers(String keyword) {
        driverKeyword = keyword;
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", selectedOrder.getId());
        param.put("keyword", keyword);
        param.put("pageNum", 1);
        param.put("pageSize", 50);
        presenter.getDrivers(context, param);
    }

    private void searchCars(String keyword) {
        carKeyword = keyword;
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", selectedOrder.getId());
        param.put("keyword", keyword);
        param.put("pageNum", 1);
        param.put("pageSize", 50);
        presenter.getCars(context, param);
    }

    /**
     * A null or empty result only shows a toast and keeps the previous drivers, so a search with
     * no hits leaves the wheel unchanged. With results and the picker open, the keyword is written
     * back with the cursor at its end ("ab" puts it at 2) and the wheels are refilled. Otherwise
     * it tries to open the picker, which happens once cars have also arrived.
     */
    public void setDriverData(List<DriverInfo.PageListBean> driverData) {
        if (driverData == null || driverData.size() == 0) {
            ToastUtils.showToast("未查询到符合条件司机");
        } else {
            drivers = driverData;
            if (pickerView != null && pickerView.getDialog().isShowing()) {
                LogUtil.e("+++++++++++++++++++++++++++++++++++++++");
                driverInput.setText(driverKeyword);
                if (driverKeyword.length() > 0) {
                    driverInput.setSelection(driverKeyword.length());
                }
                fillPickerNames();
                LogUtil.e(driverNames.toString());
                pickerView.setNPicker(driverNames, carNumbers, null);
            } else {
                showDispatchPicker(selectedOrder);
            }
        }
    }

    /**
     * Mirror of setDriverData for cars. Empty results show a toast and keep the old list;
     * otherwise it refills the open picker or tries to open it.
     */
    public void setCarData(List<CarInfo.PageListBean> carData) {
        if (carData == null || carData.size() == 0) {
            ToastUtils.showToast("未查询到符合条件车辆");
        } else {
            cars = carData;
            if (pickerView != null && pickerView.getDialog().isShowing()) {
                LogUtil.e("----------------------------");
                carInput.setText(carKeyword);
                if (carKeyword.length() > 0) {
                    carInput.setSelection(carKeyword.length());
                }
                fillPickerNames();
                pickerView.setNPicker(driverNames, carNumbers, null);
            } else {
                showDispatchPicker(selectedOrder);
            }
        }
    }

    /**
     * Requires initDialogView to have run, since driverLayout and driverOrderAdapter are assigned
     * there. A null or empty list hides the driver's running-order section; otherwise the section
     * is shown and the adapter gets the new list.
     */
    public void setDriverRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> driverRunOrderData) {
        driverRunOrders = driverRunOrderData;
        if (driverRunOrderData != null && driverRunOrderData.size() > 0) {
            driverLayout.setVisibility(View.VISIBLE);
            driverOrderAdapter.setData(driverRunOrderData);
        } else {
            driverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the driver side, using carLayout and carOrderAdapter.
     */
    public void setCarRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> carRunOrderData) {
        carRunOrders = carRunOrderData;
        if (carRunOrderData != null && carRunOrderData.size() > 0) {
            carLayout.setVisibility(View.VISIBLE);
            carOrderAdapter.setData(carRunOrderData);
        } else {
            carLayout.setVisibility(View.GONE);
        }
    }
}
