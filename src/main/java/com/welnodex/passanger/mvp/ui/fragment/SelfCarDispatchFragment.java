/*
 * Assigns a driver and a car to an order from inside an OrderDispatchActivity, using that
 * activity's presenter for every network call. On creation and on each resume it reads the order
 * and the out flag from the activity, then requests the first 50 drivers and 50 cars for the
 * order. The public setDriverDatas and setCarDatas accept those lists: they preselect the first
 * entry, and when the matching "requested" flag is set they open a bottom picker dialog with a
 * driver wheel and a car wheel. Moving a wheel requests that entry's running orders, which arrive
 * through setDriverItem and setCarItem. Confirming sends one of several dispatch requests, chosen
 * by the order's state and the out flag; the dialog also holds tabs for handing the order to an
 * outside company.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.app.Dialog;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.ConstraintHeightListView;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.presenter.OrderDispatchPresenter;
import com.welnodex.passanger.mvp.ui.activity.OrderDispatchActivity;
import com.welnodex.passanger.mvp.ui.adapter.LvDialogOrderAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvCarTypeAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvCompanyAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe : 自己派发 派单框
 */
public class SelfCarDispatchFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key read by loadData. newInstance never puts it, so Bundle.getInt returns its default
     * of 0 and overwrites the field's initial value of 1.
     */
    public static final String APPLY_TYPE = "apply_type";


    /**
     * Rebuilt by each showPicker call; when non-null and showing, incoming driver or car lists
     * refresh its wheels instead of opening a new dialog.
     */
    OptionsPickerView pickerView;

    /**
     * Taken from the host activity on every loadData; dispatchOrder reads its id and state, and
     * getOutCompanyList reads its distance fields.
     */
    private OrderInfo orderInfo;

    /**
     * Kept across view recreation so onCreateView inflates the layout only once per fragment
     * instance.
     */
    private View rootView;
    private View commonApplyLayout;//常规

    private ConstraintHeightListView driverOrderList, carOrderList;
    /**
     * Set from the arguments in loadData, where a missing key yields 0.
     */
    private int applyType = 1;
    /**
     * Chooses between the two request layouts in dispatchOrder; copied from the activity on every
     * loadData.
     */
    private boolean out = false;

    private boolean driversRequested = false;//下次收到司机数据时是否弹出选择框
    /**
     * Counterpart of driversRequested for the car list: false means the next car list only
     * preselects an entry and fetches its running orders, true means it opens the picker.
     */
    private boolean carsRequested = false;

    private String dialogTab = "1";//底部弹框发单的方式：自派、外协、互联网发单

    //自派的信息：司机、车辆、订单信息
    //1、司机
    private List<DriverInfo.PageListBean> drivers = new ArrayList<>();
    //2、车辆
    private List<CarInfo.PageListBean> cars = new ArrayList<>();

    /**
     * Initial backing lists for the two running-order adapters; later results reach the adapters
     * through setData in setDriverItem and setCarItem.
     */
    private List<RunOrderInfo.DataBean.RunOrderData> driverRunOrders = new ArrayList<>();
    private List<RunOrderInfo.DataBean.RunOrderData> carRunOrders = new ArrayList<>();

    /**
     * Wheel labels kept parallel by index to drivers and cars, so wheel position i names
     * drivers.get(i) or cars.get(i); fillPickerData rebuilds both.
     */
    private List<String> driverNames = new ArrayList<>();
    private List<String> carNumbers = new ArrayList<>();

    /**
     * Created in initViews over the running-order lists and bound to list_order1 and list_order2.
     */
    private LvDialogOrderAdapter driverOrderAdapter;
    private LvDialogOrderAdapter carOrderAdapter;

    /**
     * Wheel positions whose running orders were last requested. A change only queries the wheel
     * whose position differs, and -1 after a list refresh makes the next change of either wheel
     * query again.
     */
    private int lastDriverIndex;
    private int lastCarIndex;

    //外协公司信息
    private List<CarTypesInfo> carTypes = new ArrayList<>();

    /**
     * Backs the company list in the outside-help tab; shared with the adapter built in
     * initDialogView.
     */
    private List<OutHelpCompanyInfo> companies = new ArrayList<>();

    /**
     * Last keyword sent for each list. It is written back into the search box when results arrive
     * while the dialog is open, and is cleared when the dialog closes.
     */
    private String driverKeyword = "";
    private String carKeyword = "";

    @BindView(R.id.self_car_dispatch_select_car)
    LinearLayout selfCarDispatchSelectCar;
    @BindView(R.id.self_car_dispatch_select_driver)
    LinearLayout selfCarDispatchSelectDriver;
    @BindView(R.id.self_car_dispatch_select_car_number)
    LinearLayout selfCarDispatchSelectCarNumber;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;
    @BindView(R.id.self_car_dispatch_car_type_tv)
    TextView mTvCarType;
    @BindView(R.id.self_car_dispatch_car_number_tv)
    TextView mTvCarNumber;
    @BindView(R.id.self_car_dispatch_driver_tv)
    TextView mTvDriver;

    Unbinder unbinder;
    @BindView(R.id.linear_driver)
    LinearLayout linearDriver;
    @BindView(R.id.linear_car_number)
    LinearLayout linearCarNumber;
    RvCompanyAdapter companyAdapter;
    //dialog上的
    RecyclerView carTypeRecycler;
    RvCarTypeAdapter carTypeAdapter;
    RecyclerView companyRecycler;
    TextView btnSwitchSelf, btnSwitchOutHelp, btnSwitchInternet;
    ViewFlipper viewFlipper;
    View divideSwitch1, divideSwitch2;
    EditText driverSearchInput, carNumberSearchInput;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    /**
     * Header labels that show the names under the wheels; they are looked up from the fragment
     * layout, not from the dialog.
     */
    private TextView driverNameText, carNumberText;
    private LinearLayout driverPanel, carNumberPanel;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.list_order1)
    ConstraintHeightListView listOrder1;
    @BindView(R.id.list_order2)
    ConstraintHeightListView listOrder2;
    OrderDispatchPresenter presenter;
    /**
     * Ids sent by the confirm button; filled by the first non-empty list while still empty, or by
     * a picker selection.
     */
    private String selectedDriverId;
    private String selectedCarId;


    /**
     * Always attaches an empty Bundle, so getArguments() is never null in loadData.
     */
    public static SelfCarDispatchFragment newInstance() {
        SelfCarDispatchFragment fragment = new SelfCarDispatchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs initViews and loadData on every view creation; views and adapters are looked up again
     * even when the cached rootView is reused.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_self_car_dispatch, container, false);
        }
        // Binds again on every call because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        loadData();
        return rootView;
    }

    /**
     * Fallback initialisation: commonApplyLayout stays null only if initViews has not found it
     * yet, and loading is limited to a fragment marked visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (commonApplyLayout == null && getUserVisibleHint()) {
            initViews();
            loadData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * getUserVisibleHint() is read before super stores the new value, so the check sees the
     * previous hint rather than isVisibleToUser.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (commonApplyLayout == null && getUserVisibleHint()) {
            initViews();
            loadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Clears both flags before reloading, so the lists fetched on resume only preselect entries
     * and do not pop the picker open.
     */
    @Override
    public void onResume() {
        super.onResume();
        driversRequested = false;
        carsRequested = false;
        loadData();
    }


    /**
     * Caches the host activity's presenter on first use; the cast means the fragment works only
     * inside OrderDispatchActivity.
     */
    private OrderDispatchPresenter obtainPresenter() {
        if (presenter == null) {
            presenter = ((OrderDispatchActivity) getActivity()).getPresenter();
        }
        return presenter;
    }

    /**
     * Releases ButterKnife bindings, while rootView stays cached for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Does nothing before rootView exists. Otherwise it attaches this fragment as click listener
     * for the three selector rows and both buttons, and builds fresh running-order adapters.
     */
    private void initViews() {
        if (rootView != null) {
            commonApplyLayout = rootView.findViewById(R.id.common_apply_layout);
            rootView.findViewById(R.id.self_car_dispatch_select_car_number).setOnClickListener(this);
            rootView.findViewById(R.id.self_car_dispatch_select_driver).setOnClickListener(this);
            rootView.findViewById(R.id.self_car_dispatch_select_car).setOnClickListener(this);
            rootView.findViewById(R.id.tv_cancel_btn).setOnClickListener(this);
            rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
            driverPanel = rootView.findViewById(R.id.linear_driver);
            carNumberPanel = rootView.findViewById(R.id.linear_car_number);
            driverNameText = rootView.findViewById(R.id.tv_driver_name);
            carNumberText = rootView.findViewById(R.id.tv_car_number);

            // Driver running orders go to list_order1 and car running orders to list_order2;
            // setDriverItem and setCarItem update them through these adapters.
            driverOrderList = rootView.findViewById(R.id.list_order1);
            carOrderList = rootView.findViewById(R.id.list_order2);
            driverOrderAdapter = new LvDialogOrderAdapter(getActivity(), driverRunOrders);
            driverOrderList.setAdapter(driverOrderAdapter);
            carOrderAdapter = new LvDialogOrderAdapter(getActivity(), carRunOrders);
            carOrderList.setAdapter(carOrderAdapter);
        }
    }


    /**
     * Refreshes order context from the activity, then requests both lists with an empty keyword
     * and show=false, so the replies preselect entries without opening the picker.
     */
    private void loadData() {
        if (rootView != null) {
            if (getArguments() != null) {
                // With newInstance's empty bundle this stores 0.
                applyType = getArguments().getInt(APPLY_TYPE);
            }
            orderInfo = ((OrderDispatchActivity) getActivity()).getOrderInfo();
            out = ((OrderDispatchActivity) getActivity()).isOut();
            searchCars("", false);
            searchDrivers("", false);
        }
    }

    /**
     * The three selector rows all run the same two searches. Both flags are normally true by then,
     * so the replies open the picker or refresh the one already showing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.self_car_dispatch_select_car:
                searchDrivers("");
                searchCars("");
                break;
            case R.id.self_car_dispatch_select_car_number:
                searchDrivers("");
                searchCars("");
                break;
            case R.id.self_car_dispatch_select_driver:
                searchDrivers("");
                searchCars("");
                break;
            case R.id.tv_cancel_btn:
                getActivity().finish();
                break;
            case R.id.tv_ok:
                // Dispatch needs both ids; with either missing only a toast is shown.
                if (!TextUtils.isEmpty(selectedDriverId) && !TextUtils.isEmpty(selectedCarId)) {
                    // Passes state 30 and an empty reject reason, so dispatchOrder adds no
                    // dispatchReject entry.
                    dispatchOrder(selectedDriverId, selectedCarId, 30, "");
                } else {
                    ToastUtil.onLine("请选择司机、车辆");
                }
                break;
        }
    }


    /**
     * search drivers
     *
     * @param keyword
     * @param show
     */
    private void searchDrivers(String keyword, boolean show) {
        // Records whether the reply to this search may open the picker, then sends the search.
        driversRequested = show;
        searchDrivers(keyword);
    }

    /**
     * Leaves driversRequested unchanged, so searches from the dialog refresh the open picker
     * through setDriverDatas.
     */
    private void searchDrivers(String keyword) {
        driverKeyword = keyword;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", ((OrderDispatchActivity) getActivity()).getOrderId());
        params.put("keyword", keyword);
        // Always asks for page 1 of 50, so only the first 50 matches reach the wheel.
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        obtainPresenter().getDrivers(getActivity(), params);
    }

    /**
     * search cars
     *
     * @param keyword
     * @param show
     */
    private void searchCars(String keyword, boolean show) {
        carsRequested = show;
        searchCars(keyword);
    }

    private void searchCars(String keyword) {
        carKeyword = keyword;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", ((OrderDispatchActivity) getActivity()).getOrderId());
        params.put("keyword", keyword);
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        obtainPresenter().getCars(getActivity(), params);
    }

    /**
     * dispatch order
     *
     * @param driverUserId
     * @param carId
     */

    private void dispatchOrder(String driverUserId, String carId, int state, String rejectReason) {
        // Builds one parameter map and sends it to one of three presenter calls, or to none;
        // orderId, state and userId are always included, while the reject reason, driver and car
        // are added only when non-empty.
        Map<String, Object> params = new HashMap<>();
        // Out orders also carry a type: "1" when state equals DISPATCHED, "2" when it equals
        // DISPATCH_REJECT, and no type for any other state.
        if (out) {
            params.put("orderId", orderInfo.getId());
            if (state == OrderStateEnum.DISPATCHED.getState()) {
                params.put("type", "1");//1:发单  2:退单
            }
            if (state == OrderStateEnum.DISPATCH_REJECT.getState()) {
                params.put("type", "2");//1:发单  2:退单
            }
            params.put("state", state);
            params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());

            if (!TextUtils.isEmpty(rejectReason)) {
                params.put("dispatchReject", rejectReason);
            }
            if (!TextUtils.isEmpty(driverUserId)) {
                //司机用户ID
                params.put("driverUserId", driverUserId);
            }
            if (!TextUtils.isEmpty(carId)) {
                //车辆ID
                params.put("carId", carId);
            }

            // Out orders go to orderOutCompDispatch when still CHECKED and to orderDispatchChange
            // when already DISPATCHED; any other order state sends nothing.
            if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
                obtainPresenter().orderOutCompDispatch(getActivity(), params);
            } else if (orderInfo.getState() == OrderStateEnum.DISPATCHED.getState()) {
                params.put("state", state);
                obtainPresenter().orderDispatchChange(getActivity(), params);
            }
        } else {
            // Same fields as the out branch but without type, with the order number-free map going
            // to orderDispatch when the order is CHECKED.
            params.put("orderId", orderInfo.getId());
            params.put("state", state);
            params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
            if (!TextUtils.isEmpty(driverUserId)) {
                //司机用户ID
                params.put("driverUserId", driverUserId);
            }
            if (!TextUtils.isEmpty(carId)) {
                //车辆ID
                params.put("carId", carId);
            }
            if (!TextUtils.isEmpty(rejectReason)) {
                params.put("dispatchReject", rejectReason);
            }

            // Routing follows the order's current state, not the state argument: CHECKED means a
            // first dispatch, DISPATCHED means a change, and other states send no request.
            if (orderInfo.getState() == OrderStateEnum.CHECKED.getState()) {
                obtainPresenter().orderDispatch(getActivity(), params);
            } else if (orderInfo.getState() == OrderStateEnum.DISPATCHED.getState()) {
                params.put("state", state);
                obtainPresenter().orderDispatchChange(getActivity(), params);
            }
        }

    }

    /**
     * Runs once per side: pass a driver id with "" for the car, or the reverse, so each request
     * carries one id key. Empty ids are left out of the map.
     */
    private void queryRunOrders(String driverId, String carId) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(driverId)) {
            params.put("driverUserId", driverId);
        }
        if (!TextUtils.isEmpty(carId)) {
            params.put("carId", carId);
        }
        // Both filters are sent blank, so only the id key narrows the query.
        params.put("driverName", "");
        params.put("number", "");
        obtainPresenter().getRunOrder(getActivity(), params);
    }

    /**
     * get the resp data of  carTypes
     *
     * @param orderId
     */
    public void getCarTypes(String orderId) {
        // Requests the first 50 fee car types for this order and the current user; the
        // outside-help tab calls it when its list is still empty.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        //查询第一页的数据
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        obtainPresenter().getCarTypes(getActivity(), params);
    }

    /**
     * 通过车辆，getOutCompanyList
     *
     * @param carType
     */
    public void getOutCompanyList(int carType) {
        Map<String, Object> params = new HashMap<>();
        params.put("carType", carType);
        params.put("aboutFrom", orderInfo.getAboutFrom());
        params.put("aboutLength", orderInfo.getAboutLength());
        params.put("orderId", orderInfo.getId());
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        //查询第一页的数据
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        obtainPresenter().getOutCompanyList(getActivity(), params);
    }

    /**
     * Checks both ids before sending, and an empty id or the literal text "null" stops it with an
     * orange toast. A valid pair is sent with the order id and current user id.
     */
    public void dispatch2OutCompany(String feeTemplateId, String companyId) {
        if (TextUtils.isEmpty(feeTemplateId) || "null".equals(feeTemplateId)) {
            ToastUtil.onLineOrange("未选择计费车型", false);
            return;
        }
        if (TextUtils.isEmpty(companyId) || "null".equals(companyId)) {
            ToastUtil.onLineOrange("未选择外协公司", false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("feeTemplateId", feeTemplateId);
        params.put("outCompanyId", companyId);
        params.put("orderId", orderInfo.getId());
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        obtainPresenter().orderToOutCompany(getActivity(), params);

    }

    /**
     * Opens the picker only when the activity's pager shows its first page and both lists have at
     * least one entry, so the later get(0) calls cannot fail.
     */
    private void showPicker() {
        int positon = ((OrderDispatchActivity) getActivity()).getViewPager().getCurrentItem();
        if (positon != 0) return;
        if (drivers == null || drivers.size() <= 0 || cars == null || cars.size() <= 0)
        {
            return;
        }

        // Rebuilds the wheel labels from the current lists before the dialog is built.
        fillPickerData();

        // Requests running orders for the entries at position 0, where both wheels start, and
        // records 0 as last queried so an unchanged wheel does not query again.
        queryRunOrders(drivers.get(0).getDriverId(), "");
        queryRunOrders("", cars.get(0).getCarId());
        lastDriverIndex = 0;
        lastCarIndex = 0;

        // A picker already on screen is closed with cleared keywords before its replacement is
        // built.
        if (pickerView != null) {
            if (pickerView.getDialog().isShowing()) {
                driverKeyword = "";
                carKeyword = "";
                pickerView.getDialog().dismiss();
            }
        }

        // Receives the confirmed positions. It bounds-checks both against the current lists, since
        // the lists may have been replaced since the wheels were filled, then updates the summary
        // rows and the two selected ids.
        pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (drivers == null || options1 < 0 || options1 >= drivers.size()
                        || cars == null || options2 < 0 || options2 >= cars.size()) {
                    return;
                }
                // The car type row is set to fixed text here, unlike setCarDatas, which shows the
                // car's type name.
                mTvCarType.setText("轿车");
                mTvDriver.setText(append("司机：", drivers.get(options1).getDriverName()));
                mTvCarNumber.setText(cars.get(options2).getNumber());
                selectedDriverId = drivers.get(options1).getDriverId();
                selectedCarId = cars.get(options2).getCarId();

            }
        })
                .setLayoutRes(R.layout.dialog_select_driver, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        initDialogView(v);
                    }
                })
                .setDecorView(((RelativeLayout) getActivity().findViewById(R.id.root_frag_dispatch)))
                .setSelectOptions(0, 0)
                .setContentTextSize(20)
                .setDividerType(WheelView.DividerType.WRAP)
                .setLineSpacingMultiplier(1.8f)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Fires on every wheel move. Both header labels are updated, while running
                    // orders are requested only for the wheel whose position differs from the last
                    // one queried, so moving the car wheel does not query the driver again.
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + option2 + "\noptions3: " + options3;
                        LogUtil.i("onOptionsSelectChanged-------------------" + str);

                        // Indexes the label lists directly, relying on them staying parallel to
                        // the wheels through setNPicker.
                        driverNameText.setText(driverNames.get(options1));
                        carNumberText.setText(carNumbers.get(option2));

                        if (lastDriverIndex != options1) {
                            queryRunOrders(drivers.get(options1).getDriverId(), "");
                            lastDriverIndex = options1;
                        }
                        if (lastCarIndex != option2) {
                            queryRunOrders("", cars.get(option2).getCarId());
                            lastCarIndex = option2;
                        }
                    }
                })
                .build();

        //重设位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        // Pins the dialog content full-width at the bottom of its container, and the window itself
        // is anchored to the bottom with the popup animation.
        pickerView.getDialogContainerLayout().setLayoutParams(layoutParams);
        ((ViewGroup) pickerView.getDialogContainerLayout().getParent()).setEnabled(false);
        Dialog dialog = pickerView.getDialog();
        // With setOutSideCancelable(false), the dialog closes only through its own buttons.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);

        }

        // setNPicker keeps the two wheels independent: any driver can pair with any car, and there
        // is no third wheel.
        pickerView.setNPicker(driverNames, carNumbers, null);

        // Header labels are set after showing, to position 0 to match the initial selection; both
        // lists were checked non-empty above.
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
        driverNameText.setText(driverNames.get(0));
        carNumberText.setText(carNumbers.get(0));
    }


    /**
     * Clears and refills both label lists from drivers and cars in list order, keeping index i
     * aligned with the source entry. An empty or null source leaves its labels empty.
     */
    private void fillPickerData() {

        driverNames.clear();
        carNumbers.clear();

        if (drivers != null && drivers.size() > 0) {
            for (DriverInfo.PageListBean driverInfo : drivers) {
                driverNames.add(driverInfo.getDriverName());
            }
        }

        if (cars != null && cars.size() > 0) {
            for (CarInfo.PageListBean cInfo : cars) {
                carNumbers.add(cInfo.getNumber());
            }
        }
    }


    /**
     * Wires the custom dialog layout each time a picker is built. It resets the tab to "1",
     * creates the car type and company adapters over the shared lists, and hooks up the buttons,
     * tab switches and search fields.
     */
    private void initDialogView(View v) {

        dialogTab = "1";
        carTypeRecycler = v.findViewById(R.id.item_layout_out_help_rv_car);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        carTypeRecycler.setLayoutManager(layoutManager);
        // Horizontal list over carTypes; its selected id is read as the fee template id in tab
        // "2".
        carTypeAdapter = new RvCarTypeAdapter(getActivity(), carTypes, null, null);
        carTypeRecycler.setAdapter(carTypeAdapter);

        companyRecycler = v.findViewById(R.id.item_layout_out_help_rv_company);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        companyRecycler.setLayoutManager(layoutManager1);
        companyAdapter = new RvCompanyAdapter(getActivity(), companies);
        companyRecycler.setAdapter(companyAdapter);

        ((TextView) v.findViewById(R.id.tv_ok)).setText("确认");
        // Confirm action depends on the active tab. Tab "1" hands the current wheel positions to
        // the select listener, tab "2" validates and hands off to an outside company, tab "3" does
        // nothing; the dialog closes unless tab "2" validation fails.
        v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTab.equals("1")) {
                    pickerView.returnData();
                } else if (dialogTab.equals("2")) {
                    // Stops before dismissing, so the user can correct the selection without
                    // reopening the dialog.
                    if (TextUtils.isEmpty(carTypeAdapter.getSeletedTypeID()) || TextUtils.isEmpty(companyAdapter.getSelectedCompanyID())) {
                        ToastUtil.onLineOrange("未选择车型或外协公司，请重试", true);
                        return;
                    }
                    dispatch2OutCompany(carTypeAdapter.getSeletedTypeID(), companyAdapter.getSelectedCompanyID());

                } else if (dialogTab.equals("3")) {

                }
                dismissPicker();
            }
        });
        // Searches with the typed text; driversRequested is not touched, so the reply reloads the
        // open wheel.
        v.findViewById(R.id.iv_search_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = ((EditText) v.findViewById(R.id.select_driver_input_driver)).getText().toString();
                searchDrivers(keyword);
            }
        });
        v.findViewById(R.id.iv_search_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = ((EditText) v.findViewById(R.id.select_driver_input_car_number)).getText().toString();
                searchCars(keyword);
            }
        });
        // Closes through dismissPicker so the stored keywords are cleared as well.
        v.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPicker();
            }
        });

        viewFlipper = (ViewFlipper) v.findViewById(R.id.dialog_switcher);
        // 设置动画效果
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right));

        ViewGroup.LayoutParams flipparams = viewFlipper.getLayoutParams();
        if (carTypes.size() > 4) {
            flipparams.height = DensityUtil.dp2px(135);
        } else {
            flipparams.height = DensityUtil.dp2px(135);
        }
        viewFlipper.setLayoutParams(flipparams);
        btnSwitchSelf = v.findViewById(R.id.btn_switch_self);
        // The self and outside-help tab buttons and the first divider are hidden, so the internet
        // button is the only visible tab switch.
        btnSwitchSelf.setVisibility(View.GONE);
        btnSwitchOutHelp = v.findViewById(R.id.btn_switch_out_help);
        btnSwitchOutHelp.setVisibility(View.GONE);
        btnSwitchInternet = v.findViewById(R.id.btn_switch_internet);
        divideSwitch1 = v.findViewById(R.id.divide_switch_1);
        divideSwitch1.setVisibility(View.GONE);
        divideSwitch2 = v.findViewById(R.id.divide_switch_2);

        btnSwitchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSwitchSelf.setTextColor(getResources().getColor(R.color.color_orange_ff7e41));
                btnSwitchOutHelp.setTextColor(getResources().getColor(R.color.color_333333));
                dialogTab = "1";
                viewFlipper.setDisplayedChild(0);
                btnSwitchOutHelp.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchOutHelp.setBackgroundResource(android.R.color.transparent);

                btnSwitchInternet.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchInternet.setBackgroundResource(android.R.color.transparent);

            }
        });

        btnSwitchOutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Car types are fetched only the first time the tab opens with an empty list;
                // later visits reuse the loaded list.
                if (carTypes == null || carTypes.size() == 0) {
                    getCarTypes(orderInfo.getId());
                }
                btnSwitchSelf.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchOutHelp.setTextColor(getResources().getColor(R.color.color_orange_ff7e41));
                dialogTab = "2";
                viewFlipper.setDisplayedChild(1);
                btnSwitchSelf.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchSelf.setBackgroundResource(android.R.color.transparent);

                btnSwitchInternet.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchInternet.setBackgroundResource(android.R.color.transparent);


            }
        });

        btnSwitchInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the third flipper page and highlights only this button; the confirm button
                // sends nothing for this tab.
                dialogTab = "3";
                viewFlipper.setDisplayedChild(2);

                btnSwitchInternet.setBackgroundResource(R.drawable.shape_bg_round_orange);
                btnSwitchInternet.setTextColor(0XFFFFFFFF);

                btnSwitchSelf.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchSelf.setBackgroundResource(android.R.color.transparent);

                btnSwitchOutHelp.setTextColor(getResources().getColor(R.color.color_333333));
                btnSwitchOutHelp.setBackgroundResource(android.R.color.transparent);
            }
        });

        initSearch(v);
    }

    // 清空搜索关键字并关闭弹框
    private void dismissPicker() {
        // Clearing the keywords means later replies do not write old search text into a new
        // dialog.
        driverKeyword = "";
        carKeyword = "";
        pickerView.dismiss();
    }

    /**
     * The driver field gets focus when the dialog opens. In both fields a delete key clears the
     * whole text, not one character, and reloads the list with an empty keyword.
     */
    private void initSearch(View v) {
        driverSearchInput = v.findViewById(R.id.select_driver_input_driver);
        driverSearchInput.requestFocus();
        carNumberSearchInput = v.findViewById(R.id.select_driver_input_car_number);

        driverSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    driverSearchInput.setText("");
                    searchDrivers("");
                }
                // Returning false lets the EditText handle the key event too.
                return false;
            }
        });

        carNumberSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    carNumberSearchInput.setText("");
                    searchCars("");
                }
                return false;
            }
        });

    }


    /**
     * Null or empty data hides the driver running-order panel and keeps the adapter's old rows;
     * otherwise the panel shows and the adapter gets the new list.
     */
    public void setDriverItem(List<RunOrderInfo.DataBean.RunOrderData> datas) {
        if (datas != null && datas.size() > 0) {
            driverPanel.setVisibility(View.VISIBLE);
            driverOrderAdapter.setData(datas);
        } else {
            driverPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Same rule as setDriverItem for the car panel and its adapter.
     */
    public void setCarItem(List<RunOrderInfo.DataBean.RunOrderData> datas) {
        if (datas != null && datas.size() > 0) {
            carNumberPanel.setVisibility(View.VISIBLE);
            carOrderAdapter.setData(datas);
        } else {
            carNumberPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the list itself, which also becomes the picker's source. An empty selection takes the
     * first driver and updates both the summary row and the dialog header.
     */
    public void setDriverDatas(List<DriverInfo.PageListBean> datas) {
        drivers = datas;
        if (TextUtils.isEmpty(selectedDriverId)) {
            if (drivers != null && drivers.size() > 0) {
                selectedDriverId = drivers.get(0).getDriverId();
                mTvDriver.setText(append("司机：", drivers.get(0).getDriverName()));
                driverNameText.setText(drivers.get(0).getDriverName());
            }
        }

        // With the dialog open, the search text is restored with the cursor at its end, the driver
        // wheel is reloaded, and both last indices go to -1 so the next wheel move queries running
        // orders again.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            driverSearchInput.setText(driverKeyword);
            if (driverKeyword.length() > 0)
                driverSearchInput.setSelection(driverKeyword.length());
            fillPickerData();
            LogUtil.e(driverNames.toString());
            pickerView.setNPicker(driverNames, carNumbers, null);
            lastDriverIndex = -1;
            lastCarIndex = -1;
        } else {
            // Closed dialog: when requested, open the picker; otherwise arm the flag for the next
            // reply and only fetch the selected driver's running orders.
            if (driversRequested) {
                showPicker();
            } else {
                driversRequested = true;
                if (!TextUtils.isEmpty(selectedDriverId)) {
                    queryRunOrders(selectedDriverId, "");
                }
            }
        }
    }

    /**
     * Mirror of setDriverDatas for cars: keeps the list, preselects the first car while none is
     * chosen, then refreshes the open picker, opens it, or arms carsRequested.
     */
    public void setCarDatas(List<CarInfo.PageListBean> datas) {
        cars = datas;
        if (TextUtils.isEmpty(selectedCarId)) {
            if (cars != null && cars.size() > 0) {
                selectedCarId = cars.get(0).getCarId();
                mTvCarType.setText(cars.get(0).getCarTypeName());
                mTvCarNumber.setText(append("", cars.get(0).getNumber()));
                carNumberText.setText(cars.get(0).getNumber());
            }
        }

        // Rebuilds both label lists but restores only the car keyword; the wheel positions reset
        // to -1 as in the driver case.
        if (pickerView != null && pickerView.getDialog().isShowing()) {
            LogUtil.e("----------------------------");
            carNumberSearchInput.setText(carKeyword);
            if (carKeyword.length() > 0)
                carNumberSearchInput.setSelection(carKeyword.length());
            fillPickerData();
            pickerView.setNPicker(driverNames, carNumbers, null);
            lastDriverIndex = -1;
            lastCarIndex = -1;
        } else {
            if (carsRequested) {
                showPicker();
            } else {
                carsRequested = true;
                if (!TextUtils.isEmpty(selectedCarId)) {
                    queryRunOrders("", selectedCarId);
                }
            }
        }
    }


    /**
     * Concatenates the String.valueOf form of each argument in order, so append("", "X1") yields
     * "X1" and a null argument adds the text "null".
     */
    protected static String append(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            String s = String.valueOf(arg);
            builder.append(s);
        }
        return builder.toString();
    }


}
