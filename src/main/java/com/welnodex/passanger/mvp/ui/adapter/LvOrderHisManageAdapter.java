/*
 * Shows a list of orders for managing and drives approval, rejection and dispatch of each order
 * through the presenter. Each row's reject link opens a reason dialog that sends a check rejection
 * or a dispatch rejection, depending on the order's state. The operation button approves a waiting
 * order after a confirm dialog. For an approved order it records selectedOrder and requests
 * drivers and cars. Those results come back through setDriverData and setCarData, which either
 * open a bottom picker with a driver wheel and a car wheel or refresh the picker already on
 * screen. Moving a wheel requests the chosen driver's or car's run orders, which return through
 * setDriverRunOrderData and setCarRunOrderData.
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
import com.welnodex.passanger.mvp.http.entity.OrderListInfo.OrderData;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderListManagePresenter;
import com.welnodex.passanger.observer.TipDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @PackgeName:com.welnodex.passanger.mvp.ui.adapter
 * Depiction: 历史订单列表adapter
 */

public class LvOrderHisManageAdapter extends BaseAdapter {
    private Context context;
    private List<OrderData> orders;
    /**
     * Replaced by a new picker each time showDriverPicker runs, and null until the first one.
     * Whether its dialog is showing decides whether arriving driver or car results open a new
     * picker or refresh the current one.
     */
    private OptionsPickerView optionsPicker;
    private OrderListManagePresenter presenter;
    /**
     * A new dialog is created on each reject click; the field lets the OK handler dismiss it.
     */
    private Dialog rejectDialog;

    /**
     * Replaced as a whole by setDriverData and setCarData. After fillPickerNames, index i here
     * matches index i of driverNames or carNumbers, so a wheel position indexes straight into
     * these lists.
     */
    private List<DriverInfo.PageListBean> driverList = new ArrayList<>();
    private List<CarInfo.PageListBean> carList = new ArrayList<>();
    /**
     * These lists are handed to the dialog's run-order adapters when the picker layout is built.
     * Later results reach those adapters through setData.
     */
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();//司机工作日程
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();//车辆工作日程

    /**
     * Filled in place by fillPickerNames; these same list instances are passed to setNPicker as
     * the two wheel columns.
     */
    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();

    /**
     * Assigned in initSearch once a picker layout exists, so it is null before the first picker.
     * The setDriverData and setCarData refreshes write the last keyword back into these inputs.
     */
    EditText driverInput;
    EditText carInput; //输入框
    /**
     * Holds the last searched keyword. It is restored into the input after results arrive, and it
     * is cleared when the picker is dismissed or rebuilt.
     */
    private String driverKeyword = ""; //搜索关键字
    private String carKeyword = "";

    private LinearLayout driverLayout;
    private LinearLayout carLayout;
    private TextView driverNameText;
    private TextView carNumberText;
    private LvDialogOrderAdapter driverOrderAdapter;
    private LvDialogOrderAdapter carOrderAdapter;
    private ConstraintHeightListView driverRunOrderList;
    private ConstraintHeightListView carRunOrderList;
    /**
     * Wheel indexes for which run orders were last requested. The change listener compares against
     * them so that it only queries when a wheel really moved.
     */
    private int driverPosition;
    private int carPosition;
    /**
     * Set when an approved order's operation button is clicked. Searches read its id, and the
     * picker opened by arriving results dispatches it, so it must be set before either happens.
     */
    private OrderData selectedOrder;
    /**
     * Container the picker is attached to, through setDecorView.
     */
    private RelativeLayout decorView;
    private boolean isPending=false;

    /**
     * Keeps the caller's list reference as it is. getCount reads it directly, so it must not be
     * null.
     */
    public LvOrderHisManageAdapter(Context context, List<OrderData> orders, OrderListManagePresenter presenter, RelativeLayout decorView) {
        this.context = context;
        this.orders = orders;
        this.presenter = presenter;
        this.decorView = decorView;
    }

    /**
     * Swaps in the new list reference and redraws every row from it.
     */
    public void setData(List<OrderData> orders) {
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

    /**
     * Inflates a row only when there is no recycled view, caching its views in an
     * OrderHisViewHolder stored as the view's tag. A null entry binds nothing and returns the view
     * unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHisViewHolder holder;
        if (convertView == null) {
            holder = new OrderHisViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_manage, null);
            holder.dispatchHelp = (TextView) convertView.findViewById(R.id.order_dispatch_out_help);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.applyTypeText = (TextView) convertView.findViewById(R.id.tv_order_apply_type);
            holder.useCarTimeText = (TextView) convertView.findViewById(R.id.tv_order_use_car_time);
            holder.orderSnText = (TextView) convertView.findViewById(R.id.tv_order_sn);
            holder.startAddressText = (TextView) convertView.findViewById(R.id.tv_start_address);
            holder.endAddressText = (TextView) convertView.findViewById(R.id.tv_end_address);
            holder.rideNumText = (TextView) convertView.findViewById(R.id.tv_ride_num);
            holder.passengerNameText = (TextView) convertView.findViewById(R.id.tv_passanger_name);
            holder.rejectText = (TextView) convertView.findViewById(R.id.tv_reject);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.layout_linear_operate);
            holder.outProgressLayout = convertView.findViewById(R.id.order_out_progress);
            holder.outStampView = convertView.findViewById(R.id.out_order_stamp);
            holder.outProgressText = (TextView) convertView.findViewById(R.id.tv_order_out_progress);
            convertView.setTag(holder);
        } else {
            holder = (OrderHisViewHolder) convertView.getTag();
        }
        OrderData order = (OrderData) getItem(position);
        if (order != null) {
            bindRow(holder, order);
            // Listeners are set again on every bind, so a recycled row acts on the order it
            // currently shows.
            bindClicks(holder, order);
        }
        return convertView;
    }

    /**
     * Fills one row from the order. The operation label depends on state, but the whole operate
     * layout is hidden.
     */
    private void bindRow(OrderHisViewHolder holder, OrderData order) {
        if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {//等待审核
            holder.operationText.setText(context.getString(R.string.btn_check));
        } else {//派车
            holder.operationText.setText(context.getString(R.string.btn_dispatch));
        }
        //操作按钮一直隐藏
        holder.operateLayout.setVisibility(View.GONE);
        // Maps the numeric state to its enum display text; an empty result hides the status label.
        String state = EnumUtil.getEnumValue(OrderStateEnum.class, order.getState());
        if (!TextUtils.isEmpty(state)) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(state);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.orderSnText.setText("No." + order.getOrderCode());
        holder.applyTypeText.setText(Constants.getApplyOrderTypeName(order.getApplyOrderType()));
        // Formats the reserve time with that pattern, giving, for example, "03月05日 14:30".
        holder.useCarTimeText.setText(TimeUtils.getStringTime(order.getReserveTime(), "MM月dd日 HH:mm"));
        holder.startAddressText.setText(order.getFromAddr());
        holder.endAddressText.setText(order.getToAddr());
        // Appends the count unit, so a passenger count of 3 shows as "3人".
        holder.rideNumText.setText(order.getPassengerNum()+"人");
        holder.passengerNameText.setText(order.getPassengerRealName());

        // Only outState "1" or "3" shows the progress label and the help text. Any other value,
        // null included since the literal's equals is used, hides them. The stamp is hidden in
        // both branches.
        if ("1".equals(order.getOutState()) || "3".equals(order.getOutState())) {//显示出组类型
            holder.outProgressLayout.setVisibility(View.VISIBLE);
            holder.outStampView.setVisibility(View.GONE);
            holder.outProgressText.setText(Constants.getStateNameByValue(order.getOutState()));
            holder.dispatchHelp.setVisibility(View.VISIBLE);
        } else {
            holder.outProgressLayout.setVisibility(View.GONE);
            holder.outStampView.setVisibility(View.GONE);
            holder.dispatchHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the row's reject link and operation button to the given order.
     */
    private void bindClicks(OrderHisViewHolder holder, final OrderData order) {
        holder.rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the click whenever TimeFilterUtils.isInFilterTime(500) returns true.
                if (TimeFilterUtils.getInstance().isInFilterTime(500)) return;
                //驳回对话框
                showRejectDialog(order);
            }
        });
        holder.operationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A waiting order asks for confirmation first; only the right button approves it,
                // and the left one does nothing.
                if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {//待审核状态
                    DialogUtils.showTipDialog(context, "是否批准该订单？", true, new TipDialogListener() {
                        @Override
                        public void onLeftOnclick(Dialog dialog) {

                        }

                        @Override
                        public void onRightOnclick(Dialog dialog) {
                            //批准订单
                            checkOrder(order, OrderStateEnum.CHECKED.getState(), "");
                        }
                    });
                } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {
                    // For an approved order, both lists are requested with only orderId, with no
                    // keyword or paging, unlike the searches. Each reply can open the picker, but
                    // showDriverPicker returns early unless both driverList and carList are
                    // non-empty.
                    if (TimeFilterUtils.getInstance().isInFilterTime(500)) return;
                    //已批准
                    selectedOrder = order;
                    Map<String, Object> params=new HashMap<>();
                    params.put("orderId",order.getId());

                    presenter.getDrivers(context,params);
                    presenter.getCars(context,params);
                }
            }
        });
    }

    /**
     * Builds and shows the dispatch picker for the order. It returns without showing anything if
     * either list is null or empty. Before building, it fills the wheel names, requests run orders
     * for the first driver and the first car, resets both positions to 0 and closes any earlier
     * picker's dialog.
     */
    private void showDriverPicker(final OrderData order) {
        if (driverList == null || driverList.size() <= 0) return;
        if (carList ==null || carList.size() <=0)return;
        //填充数据
        fillPickerNames();
        queryRunOrder(driverList.get(0).getDriverId(), ""); //初始化第一个驾驶员日程
        queryRunOrder("", carList.get(0).getCarId()); //初始化第一个车辆日程
        driverPosition = 0;
        carPosition = 0;
        if (optionsPicker != null) {
            try {
                driverKeyword = "";
                carKeyword = "";
                // A failure while closing the old dialog is only printed, so building the new
                // picker still goes ahead.
                optionsPicker.getDialog().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // options1 indexes driverList and options2 indexes carList, because the wheels are set
        // from driverNames and carNumbers in that order. For example, options1 = 2 and options2 =
        // 0 dispatch with driverList.get(2)'s driver id and carList.get(0)'s car id, in state
        // DISPATCHED.
        optionsPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dispatchOrder(order, driverList.get(options1).getDriverId(), carList.get(options2).getCarId(), OrderStateEnum.DISPATCHED.getState(), "");
            }
        })
                .setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Binds the custom layout's views, adapters and buttons. The later header
                        // updates in this method depend on it having run.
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
                        // The option indexes are built into a string for logging only.
                        String tx = "options1: " + options1 + "\n" + "options2: " + options2 + "\n" + "options3: " + options3;
                        LogUtil.i("onOptionsSelectChanged-------------------" + tx);
                        // The header texts follow the current wheel positions.
                        driverNameText.setText(driverNames.get(options1));
                        carNumberText.setText(carNumbers.get(options2));
                        // A schedule is requested only when the selection actually moved. This
                        // avoids a request on every change callback. The positions are reset to 0
                        // when a new picker opens.
                        if (driverPosition != options1) {
                            //获取驾驶员工作日程
                            queryRunOrder(driverList.get(options1).getDriverId(), "");
                            driverPosition = options1;
                        }
                        if (carPosition != options2) {
                            //获取车辆工作日程
                            queryRunOrder("", carList.get(options2).getCarId());
                            carPosition = options2;
                        }
                    }
                })
                .build();
        // Anchors the picker content to the bottom at full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        optionsPicker.getDialogContainerLayout().setLayoutParams(params);
        ((ViewGroup) optionsPicker.getDialogContainerLayout().getParent()).setEnabled(false);
        Dialog mDialog = optionsPicker.getDialog();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        // Two independent wheels, drivers then cars; the third column is null, so there is no
        // third wheel.
        optionsPicker.setNPicker(driverNames, carNumbers, null);
        if (!optionsPicker.isShowing()) {
            optionsPicker.show();
        }
        // The new wheels start at index 0, so the headers show the first driver and the first car.
        driverNameText.setText(driverNames.get(0));
        carNumberText.setText(carNumbers.get(0));
    }

    /**
     * Rebuilds both name lists in place from driverList and carList. The wheels hold these same
     * instances, and the index alignment with the source lists depends on this full rebuild.
     */
    private void fillPickerNames() {
        driverNames.clear();
        carNumbers.clear();
        if (driverList != null && driverList.size() > 0) {
            for (DriverInfo.PageListBean data : driverList) {
                driverNames.add(data.getDriverName());
            }
        }
        if (carList != null && carList.size() > 0) {
            for (CarInfo.PageListBean data : carList) {
                carNumbers.add(data.getNumber());
            }
        }
    }

    /**
     * Looks up the dialog's header texts and run-order sections and attaches new adapters over the
     * current run-order lists. OK calls returnData, which reports the current wheel positions to
     * the select listener that dispatches, and then closes the picker. Each search icon sends its
     * input's text as a new keyword search.
     */
    private void initDialogView(final View v) {
        driverLayout = (LinearLayout) v.findViewById(R.id.linear_driver);
        carLayout = (LinearLayout) v.findViewById(R.id.linear_car_number);
        driverNameText = (TextView) v.findViewById(R.id.tv_driver_name);
        carNumberText = (TextView) v.findViewById(R.id.tv_car_number);
        driverRunOrderList = (ConstraintHeightListView) v.findViewById(R.id.list_order1);
        carRunOrderList = (ConstraintHeightListView) v.findViewById(R.id.list_order2);
        driverOrderAdapter = new LvDialogOrderAdapter(context, driverRunOrders);
        driverRunOrderList.setAdapter(driverOrderAdapter);
        carOrderAdapter = new LvDialogOrderAdapter(context, carRunOrders);
        carRunOrderList.setAdapter(carOrderAdapter);
        v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsPicker.returnData();
                dismissPicker();
            }
        });
        v.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the input from the layout itself rather than from the driverInput field.
                EditText driverInput=v.findViewById(R.id.select_driver_input_driver);
                String keyword = driverInput.getText().toString();
                searchDrivers(keyword);
            }
        });
        v.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText  carInput=v.findViewById(R.id.select_driver_input_car_number);
                String keyword = carInput.getText().toString();
                searchCars(keyword);
            }
        });
        initSearch(v);
    }

    /**
     * Clears both keywords so a later refresh doesn't write old text back into the inputs.
     */
    private void dismissPicker() {
        driverKeyword="";
        carKeyword="";
        optionsPicker.dismiss();
    }

    /**
     * Focuses the driver input and hooks the delete key on both inputs.
     */
    private void initSearch(View v) {
        driverInput = (EditText) v.findViewById(R.id.select_driver_input_driver);
        driverInput.requestFocus();
        carInput = (EditText) v.findViewById(R.id.select_driver_input_car_number);
        driverInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete clears the whole input, not just one character, and requests the list
                // again with an empty keyword. Returning false lets the key event carry on to the
                // view.
                if (keyCode == KeyEvent.KEYCODE_DEL) { //监听到删除键
                    driverInput.setText("");
                    searchDrivers("");
                }
                return false;
            }
        });
        carInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) { //监听到删除键
                    carInput.setText("");
                    searchCars("");
                }
                return false;
            }
        });
    }

    /**
     * An empty or whitespace-only reason shows a toast and keeps the dialog open. Otherwise the
     * dialog closes and the reason goes out as a check rejection for a waiting order, or as a
     * dispatch rejection with no driver or car for an approved one. For any other state, the
     * dialog closes and nothing is sent.
     */
    private void showRejectDialog(final OrderData order) {
        rejectDialog = new Dialog(context, R.style.PopupAnimation);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reject_reason, null);
        final EditText reasonInput = (EditText) view.findViewById(R.id.edit_reason);
        TextView okText = (TextView) view.findViewById(R.id.tv_ok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonInput.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.onLineOrange("请填写驳回理由！",false);
                } else {
                    rejectDialog.dismiss();
                    if (order.getState() == OrderStateEnum.WAIT_CHECK.getState()) {//待审核状态
                        checkOrder(order, OrderStateEnum.CHECK_REJECT.getState(), reason);
                    } else if (order.getState() == OrderStateEnum.CHECKED.getState()) {//已批准状态
                        dispatchOrder(order, "", "", OrderStateEnum.DISPATCH_REJECT.getState(), reason);
                    }
                }
            }
        });
        rejectDialog.setContentView(view);
        rejectDialog.setCanceledOnTouchOutside(true);
        Window window = rejectDialog.getWindow();
        if (window != null) {
            // The dialog is laid out at full width and content height, anchored to the bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        if (!rejectDialog.isShowing()) {
            rejectDialog.show();
        }
    }

    /**
     * Sends the order id, the new state and the cached user's id. checkReject is added only when
     * it is non-empty, so an approval, which passes "", leaves it out.
     */
    private void checkOrder(OrderData order, int newState, String checkReject) {
        //审核订单
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", order.getId());
        params.put("state", newState);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(checkReject)) {
            params.put("checkReject", checkReject);
        }
        presenter.orderCheck(context, params);
    }

    /**
     * Each optional key is added only when its value is non-empty. A dispatch rejection therefore
     * sends orderId, state, userId and dispatchReject, while a dispatch sends driverUserId and
     * carId with no reason.
     */
    private void dispatchOrder(OrderData order, String driverUserId, String carId, int newState, String dispatchReject) {
        //派车
        Map<String, Object> params1 = new HashMap<>();
        params1.put("orderId", order.getId());
        params1.put("state", newState);
        params1.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        if (!TextUtils.isEmpty(driverUserId)) {
            params1.put("driverUserId", driverUserId);
        }
        if (!TextUtils.isEmpty(carId)) {
            params1.put("carId", carId);
        }
        if (!TextUtils.isEmpty(dispatchReject)) {
            params1.put("dispatchReject", dispatchReject);
        }
        presenter.orderDispatch(context, params1);
    }

    //工作日程
    private void queryRunOrder(String driverUserId, String carId) {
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
     * Records the keyword for the refresh in setDriverData, then asks for the first page of up to
     * 50 drivers for selectedOrder.
     */
    private void searchDrivers(String keyword) {
        driverKeyword=keyword;
        Map<String,Object> params=new HashMap<>();
        params.put("orderId",selectedOrder.getId());
        params.put("keyword",keyword);
        params.put("pageNum",1);
        params.put("pageSize",50);
        presenter.getDrivers(context, params);
    }

    private void searchCars(String keyword) {
        carKeyword=keyword;
        Map<String,Object> params=new HashMap<>();
        params.put("orderId",selectedOrder.getId());
        params.put("keyword", keyword);
        params.put("pageNum",1);
        params.put("pageSize",50);
        presenter.getCars(context,params);
    }

    /**
     * A null or empty result only shows a toast, so the previous list and the open picker stay as
     * they are. With no picker showing, the new list opens a fresh picker for selectedOrder.
     * Otherwise the picker is refreshed in place: the keyword is restored with the cursor at its
     * end, the names are rebuilt, the wheels are reset and the selection goes back to index 0.
     */
    public void setDriverData(List<DriverInfo.PageListBean> data) {
        if(data==null||data.size()==0){
            ToastUtils.showToast("未查询到符合条件司机");
            return;
        }
        this.driverList = data;
        if (optionsPicker == null || !optionsPicker.getDialog().isShowing()){//选择司机页面没有弹出
            showDriverPicker(selectedOrder);
            return;
        }
        LogUtil.e("+++++++++++++++++++++++++++++++++++++++");
        driverInput.setText(driverKeyword);
        if (driverKeyword.length()>0){
            driverInput.setSelection(driverKeyword.length()); //光标移到末尾
        }
        fillPickerNames();
        LogUtil.e(driverNames.toString());
        optionsPicker.setNPicker(driverNames, carNumbers, null);
        resetPickerSelection();
    }

    /**
     * Mirrors setDriverData for cars, including the toast on an empty result and the choice
     * between opening a new picker and refreshing the current one.
     */
    public void setCarData(List<CarInfo.PageListBean> data) {
        if(data==null||data.size()==0){
            ToastUtils.showToast("未查询到符合条件车辆");
            return;
        }
        this.carList = data;
        if (optionsPicker == null || !optionsPicker.getDialog().isShowing()){//选择司机页面没有弹出
            showDriverPicker(selectedOrder);
            return;
        }
        LogUtil.e("----------------------------");
        carInput.setText(carKeyword);
        if (carKeyword.length()>0){
            carInput.setSelection(carKeyword.length()); //光标移到末尾
        }
        fillPickerNames();
        optionsPicker.setNPicker(driverNames, carNumbers, null);
        resetPickerSelection();
    }

    /**
     * Both lists are non-empty here. A picker only shows once both are non-empty, and an empty
     * result is never stored. Resetting positions to 0 and requesting the first entries' run
     * orders keeps the headers and schedules in line with the fresh wheels.
     */
    private void resetPickerSelection() {
        driverNameText.setText(driverNames.get(0));
        carNumberText.setText(carNumbers.get(0));
        driverPosition = 0;
        carPosition = 0;
        queryRunOrder(driverList.get(0).getDriverId(), "");
        queryRunOrder("", carList.get(0).getCarId());
    }

    /**
     * Shows the driver's schedule section only when there are entries, and updates its adapter
     * only then. Needs initDialogView to have run, since driverLayout is set there.
     */
    public void setDriverRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders) {
        this.driverRunOrders = driverRunOrders;
        if (driverRunOrders != null && driverRunOrders.size() > 0) {
            driverLayout.setVisibility(View.VISIBLE);
            driverOrderAdapter.setData(driverRunOrders);
        } else {
            driverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the car's schedule section: it is hidden when the list is null or empty.
     */
    public void setCarRunOrderData(List<RunOrderInfo.DataBean.RunOrderData> carRunOrders) {
        this.carRunOrders = carRunOrders;
        if (carRunOrders != null && carRunOrders.size() > 0) {
            carLayout.setVisibility(View.VISIBLE);
            carOrderAdapter.setData(carRunOrders);
        } else {
            carLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds each row's views, found once at inflate time and reused when the row is recycled.
     */
    class OrderHisViewHolder {
        TextView dispatchHelp;
        TextView statusText;
        TextView applyTypeText;
        TextView useCarTimeText;
        TextView orderSnText;
        TextView startAddressText;
        TextView endAddressText;
        TextView rideNumText;
        TextView passengerNameText;
        TextView rejectText;
        TextView operationText;
        LinearLayout operateLayout;
        View outProgressLayout;
        View outStampView;
        TextView outProgressText;
    }
}
