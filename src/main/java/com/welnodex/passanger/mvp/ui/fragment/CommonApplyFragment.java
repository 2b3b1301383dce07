/*
 * Shows a car-request form whose rows depend on an apply type passed in the arguments. For the
 * personal type it can swap the form for a panel showing the user's current personal order, with a
 * slide bar that starts or ends the trip. Row taps go to the hosting Main2Activity, which opens
 * pickers and dialogs and then calls back through the public setters. Each setter stores the value
 * in a CommonApplyFragmentViewModel, updates a label and asks the activity to refresh. After
 * layout, the fragment measures the space below its content and passes it to the activity to
 * resize a pager. Trip start and end go through an OrderPassengerDrivingPresenter, whose result
 * callbacks reset the slide bar and its hint.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.OrderStateContact;
import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.MyToPictureSelectDialog;
import com.welnodex.passanger.common.utils.CameraUtils;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.FileUtils;
import com.welnodex.passanger.common.utils.ImageTools;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.OperateDialog;
import com.welnodex.passanger.entity.viewmodel.CommonApplyFragmentViewModel;
import com.welnodex.passanger.mvp.http.entity.PersonalOrderDetailInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.presenter.OrderPassengerDrivingPresenter;
import com.welnodex.passanger.mvp.ui.activity.Main2Activity;
import com.welnodex.passanger.mvp.ui.activity.OrderSelectPassengerActivity;
import com.welnodex.passanger.mvp.ui.view.OrderPassengerDrivingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请
 */
public class CommonApplyFragment extends Fragment
        implements TabLayout.OnTabSelectedListener, View.OnClickListener, OrderPassengerDrivingView {

    /**
     * Bundle key under which newInstance stores the apply type; refreshApplyData reads it back on
     * every refresh.
     */
    public static final String APPLY_TYPE = "apply_type";

    /**
     * Apply type codes compared in updateViewsByType, updateViewPagerHeight and the personal-order
     * checks; no constant here has the value 2.
     */
    public static final int APPLY_TYPE_COMPANY = 1;
    public static final int APPLY_TYPE_INTERNET = 3;
    public static final int APPLY_TYPE_PERSONAL = 4;
    public static final int APPLY_TYPE_RENT_CAR = 5;

    /**
     * Holds every form value chosen so far; created once in refreshApplyData and handed to the
     * activity through getFragViewModel.
     */
    private CommonApplyFragmentViewModel viewModel;
    private TabLayout tabLayout;
    private TextView timeText, passengerText, durationText, startAddrText, endAddrText,
            passengerNumText, belongText, explainText;
    private ImageView returnImage;
    private View rootView;
    private View personalRoot;
    private View applyRoot;
    private View applyLayout;

    /**
     * Starts as the company type until refreshApplyData copies the value from the arguments.
     */
    private int applyType = APPLY_TYPE_COMPANY;
    /**
     * Pixel height left below the visible content, minus a per-type adjustment; written by the
     * layout listeners and passed to the activity by updateViewPagerHeight.
     */
    private int fragHeight;
    /**
     * Field so the close and OK listeners built in showSeekSelectNumDialog can dismiss the dialog
     * created there.
     */
    private Dialog dialog;
    /**
     * Copy of the activity's personal order, re-read in dealPersonalOrder and handleSeekComplete;
     * null when the activity holds none.
     */
    private PersonalOrderDetailInfo personalOrder;

    /**
     * Stores the type in the arguments rather than a field, so a fragment recreated by the
     * framework still knows its type.
     */
    public static CommonApplyFragment newInstance(int applyType) {
        CommonApplyFragment fragment = new CommonApplyFragment();
        Bundle b = new Bundle();
        b.putInt(APPLY_TYPE, applyType);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The inflated tree is kept in rootView and reused when the view is created again, so
     * bindViews and refreshApplyData always work on the same views.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_common_call_car, container, false);
        }
        bindViews();
        refreshApplyData();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Binds and refreshes only while applyLayout is still null, meaning bindViews has not
        // found the layout yet, and only if the fragment is visible to the user.
        if (applyLayout == null && getUserVisibleHint()) {
            bindViews();
            refreshApplyData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // getUserVisibleHint is read before super stores isVisibleToUser, so the check uses the
        // hint from before this call.
        if (applyLayout == null && getUserVisibleHint()) {
            bindViews();
            refreshApplyData();
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created on resume when absent, and detached and cleared in
        // onDestroyView, so a recreated view gets a newly attached presenter.
        if (presenter == null) {
            presenter = new OrderPassengerDrivingPresenter();
            presenter.attachView(this);
        }

        // Runs on every resume, so each return to this screen re-reads the type, reapplies row
        // visibility and requests the personal order again.
        refreshApplyData();

    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Registers a one-shot layout listener, looks up the views, picks form or personal panel,
     * creates the tabs once and wires click listeners. Does nothing before onCreateView has set
     * rootView.
     */
    private void bindViews() {
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removing the listener limits the measurement to the first layout pass after
                    // binding; below API 16 it stays registered and runs on every pass.
                    if (Build.VERSION.SDK_INT >= 16)
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Example: with a 1920 px screen and the submit button's bottom at 1400, the
                    // base value is 520. For the company type, with a 100 px tab bar and
                    // dip2px(20) returning 60, this becomes 520 - 160 = 360.
                    fragHeight = getResources().getDisplayMetrics().heightPixels
                            - (rootView.findViewById(R.id.common_apply_submit)
                            .getBottom());
                    if (applyType == APPLY_TYPE_COMPANY) {

                        LogUtil.e("getMeasureHeight " + tabLayout.getMeasuredHeight());
                        LogUtil.e("getHeight " + tabLayout.getHeight());
                        fragHeight = fragHeight - (tabLayout.getHeight() + DisplayUtil.dip2px(20));
                    } else {

                        // Example: with a 120 px time row and dip2px(15) returning 45, the base
                        // 520 becomes 520 - (120 - 45) = 445.
                        fragHeight = fragHeight - (timeText.getHeight()
                                - DisplayUtil.dip2px(15));
                    }
                    updateViewPagerHeight();

                }
            });

            // Once applyLayout is non-null, onActivityCreated and setUserVisibleHint stop
            // rebinding.
            applyLayout = rootView.findViewById(R.id.common_apply_layout);
            personalRoot = rootView.findViewById(R.id.common_personal_root);
            applyRoot = rootView.findViewById(R.id.common_apply_root);

            // Runs before tabLayout and the text fields are looked up. Its own layout listener
            // reads timeText only later, after this method has assigned it.
            dealPersonalOrder();

            tabLayout = (TabLayout) rootView.findViewById(R.id.tab_company_apply);
            // Because rootView is reused, this guard keeps a second bind from adding the four tabs
            // and the listener again. Tab positions 0 to 3 map to the sub-types set in
            // onTabSelected.
            if (tabLayout.getTabCount() == 0) {
                tabLayout.addTab(tabLayout.newTab().setText("叫车"), 0);
                tabLayout.addTab(tabLayout.newTab().setText("代叫车"), 1);
                tabLayout.addTab(tabLayout.newTab().setText("包车"), 2);
                tabLayout.addTab(tabLayout.newTab().setText("代包车"), 3);

                tabLayout.addOnTabSelectedListener(this);
            }

            timeText = (TextView) rootView.findViewById(R.id.common_apply_tv_time);
            passengerText = (TextView) rootView.findViewById(R.id.common_apply_tv_passenger);
            durationText = (TextView) rootView.findViewById(R.id.common_apply_tv_duration);
            startAddrText = (TextView) rootView.findViewById(R.id.common_apply_addr_start);
            endAddrText = (TextView) rootView.findViewById(R.id.common_apply_addr_end);
            returnImage = (ImageView) rootView.findViewById(R.id.common_apply_iv_return);
            passengerNumText = (TextView) rootView.findViewById(R.id.common_apply_tv_passenger_num);
            belongText = (TextView) rootView.findViewById(R.id.common_apply_tv_belong);
            explainText = (TextView) rootView.findViewById(R.id.common_apply_tv_explain);

            // All row taps land in onClick, which dispatches on the view id.
            rootView.findViewById(R.id.common_apply_select_time).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_select_passenger).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_select_duration).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_addr_start).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_addr_end).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_return).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_select_num).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_select_fee_belong).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_select_explain).setOnClickListener(this);
            rootView.findViewById(R.id.common_apply_submit).setOnClickListener(this);

        }
    }

    /**
     * Casts the host to Main2Activity, so the fragment must live in that activity. The rent-car
     * type uses the overload that takes an extra true.
     */
    private void updateViewPagerHeight() {
        if (applyType == APPLY_TYPE_RENT_CAR) {
            ((Main2Activity) getActivity()).resetVpHeight(fragHeight, true);
        } else {
            ((Main2Activity) getActivity()).resetVpHeight(fragHeight);
        }
    }

    /**
     * Needs rootView, so it returns silently before onCreateView. The view model is created once
     * and kept; the apply type is copied from the arguments into both the field and the view
     * model.
     */
    private void refreshApplyData() {
        if (rootView != null) {
            if (viewModel == null) {
                viewModel = new CommonApplyFragmentViewModel();
            }
            if (getArguments() != null) {
                // Bundle.getInt yields 0 for a missing key; with 0, no case in updateViewsByType
                // matches and the rows keep their current visibility.
                applyType = getArguments().getInt(APPLY_TYPE);
                viewModel.setApplyType(applyType);
            }

            updateViewsByType();

            getPersonalOrder();
        }
    }

    public int getFragHeight() {
        return fragHeight;
    }

    public int getApplyType() {
        return applyType;
    }

    /**
     * Most rows only ask Main2Activity to open a picker, which later calls a setter here. The
     * getActivity null checks skip taps that arrive after the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_apply_select_time:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).showTimePickerDialog(true);
                }
                break;
            case R.id.common_apply_select_passenger:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), OrderSelectPassengerActivity.class);
                    // Started through the activity, so the result for request code 105 goes to the
                    // activity's onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 105);
                }
                break;
            case R.id.common_apply_select_duration:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).showSelectCharterHourDialog();
                }
                break;
            case R.id.common_apply_addr_start:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).openSelectAddr(0);
                }
                break;
            case R.id.common_apply_addr_end:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).openSelectAddr(1);
                }
                break;
            case R.id.common_apply_return:
                if (getActivity() != null) {
                    // The view model, the activity's flag and the icon are flipped together so all
                    // three agree on whether a return trip is wanted.
                    if (viewModel.isNeedReturn()) {
                        viewModel.setNeedReturn(false);
                        ((Main2Activity) getActivity()).setIsNeedReturn(false);
                        returnImage.setImageResource(R.mipmap.icon_order_return_unselected);
                    } else {
                        viewModel.setNeedReturn(true);
                        ((Main2Activity) getActivity()).setIsNeedReturn(true);
                        returnImage.setImageResource(R.mipmap.icon_order_return_selected);
                    }
                }
                break;
            case R.id.common_apply_select_num:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).showSelectNumDialog(true);
                }
                break;
            case R.id.common_apply_select_fee_belong:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).goSelectDept();
                }
                break;
            case R.id.common_apply_select_explain:
                if (getActivity() != null) {
                    ((Main2Activity) getActivity()).showSelectNoteDialog();
                }
                break;
            case R.id.common_apply_submit:
                if (getActivity() != null) {
                    // Validates the form before anything is submitted; see checkInfoCompeleted.
                    checkInfoCompeleted();
                }
                break;
            // 拍照
            case R.id.iv_personal_take_photo_km:
            // The three photo buttons share one picker and one photoFile, so the latest photo
            // replaces any earlier one. The tapped ImageView is remembered to show the result on.
            case R.id.iv_personal_take_photo_pass_fee:
            case R.id.iv_personal_take_photo_other_fee:
                showPhotoPicker((ImageView) v);
                break;
            case R.id.tv_personal_order_sn_copy:
                // Copies the order code as plain text, or shows a toast when there is no order or
                // the code is empty.
                if (personalOrder == null || TextUtils.isEmpty(personalOrder.getOrderCode())) {
                    ToastUtil.onLineOrange("订单号为空", false);
                } else {
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("Label", personalOrder.getOrderCode()));
                    ToastUtil.onLineGreen("复制成功", false);
                }

                break;
        }
    }

    /**
     * Sets which rows each apply type shows. Only the company type shows the tab bar; a refresh
     * (every onResume, e.g. back from the passenger screen) keeps its chosen tab and that tab's rows.
     */
    private void updateViewsByType() {
        // Each case sets visibility explicitly, because the rows may have been changed by an
        // earlier refresh or tab switch.
        switch (applyType) {
            case APPLY_TYPE_INTERNET:
                tabLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);

                break;
            // Calls onTabSelected directly with the currently selected tab, so the sub-type,
            // booking type and row visibility match that tab again after a refresh.
            case APPLY_TYPE_COMPANY:
                tabLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);

                // 默认叫车，刷新时保持所选的页签
                onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
                break;
            case APPLY_TYPE_PERSONAL:
                tabLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                // The personal type is the only non-company type that shows the return row.
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.VISIBLE);

                break;
            case APPLY_TYPE_RENT_CAR:
                tabLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The sub-type equals the tab position. Booking type is 1 for the two call tabs (0 and 1) and
     * 2 for the charter tabs (2 and 3). Tabs 1 to 3 show the passenger row, tabs 2 and 3 add the
     * duration row, and tabs 0 and 1 show the return row. Any other position falls to the default,
     * which matches tab 0.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 1:
                viewModel.setApplySubType(1);
                viewModel.setBookingType(1);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.VISIBLE);
                break;
            case 2:
                viewModel.setApplySubType(2);
                viewModel.setBookingType(2);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                break;
            case 3:
                viewModel.setApplySubType(3);
                viewModel.setBookingType(2);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                break;
            default:
                viewModel.setApplySubType(0);
                viewModel.setBookingType(1);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Unselect and reselect need no handling; only onTabSelected changes state.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Nothing happens with no order or an order state of 60 or more. The roots are swapped only
     * when the panel is hidden. Example of the time line: the reserve time formatted as "MM月dd日
     * HH:mm 出发 ", then "- 2人" for two passengers.
     */
    public void showPersonal() {
        if (personalOrder == null || personalOrder.getState() >= 60) return;
        if (personalRoot.getVisibility() == View.GONE) {
            personalRoot.setVisibility(View.VISIBLE);
            applyRoot.setVisibility(View.GONE);
        }
        ((TextView) personalRoot.findViewById(R.id.tv_personal_order_status)).setText(OrderStateContact.getOrderStateStr(String.valueOf(personalOrder.getState())));
        ((TextView) personalRoot.findViewById(R.id.tv_personal_order_sn)).setText(personalOrder.getOrderCode());
        ((TextView) personalRoot.findViewById(R.id.tv_personal_start_address)).setText(personalOrder.getFromAddr());
        ((TextView) personalRoot.findViewById(R.id.tv_personal_end_address)).setText(personalOrder.getToAddr());
        ((TextView) personalRoot.findViewById(R.id.tv_personal_km_start)).setText(append(personalOrder.getStartMileage(), "km"));

        ((TextView) personalRoot.findViewById(R.id.tv_personal_order_time_num))
                .setText(TimeUtils.getStringTime(personalOrder.getReserveTime(), "MM月dd日 HH:mm 出发 ") + "- " + personalOrder.getPassengerNum() + "人");

    }

    /**
     * With an order state of 60 or more it returns at once, leaving roots and listeners as they
     * were. A non-personal type, an order count of zero or less, or an empty order id shows the
     * form. Otherwise the panel is shown; a GOING order also gets the mileage, other-fee and fee
     * parts and the hint "结束行程". Each call adds another layout listener.
     */
    public void dealPersonalOrder() {
        personalOrder = ((Main2Activity) getActivity()).getmPersonalOrder();
        if (personalOrder != null && personalOrder.getState() >= 60) {
            return;
        }
        if (applyType != APPLY_TYPE_PERSONAL ||
                ((Main2Activity) getActivity()).getPersonalOrdNum() <= 0 ||
                TextUtils.isEmpty(((Main2Activity) getActivity()).getPersonalOrdId())) {
            applyRoot.setVisibility(View.VISIBLE);
            personalRoot.setVisibility(View.GONE);
            return;
        } else {
            personalRoot.setVisibility(View.VISIBLE);
            applyRoot.setVisibility(View.GONE);
        }
        if (personalOrder != null && personalOrder.getState() == OrderStateEnum.GOING.getState()) {
            // 这里需要显示：填写行程-终点照片,其他费用
            personalRoot.findViewById(R.id.personal_layout_km_start_part).setVisibility(View.VISIBLE);
            personalRoot.findViewById(R.id.personal_layout_other_fee_part).setVisibility(View.VISIBLE);
            personalRoot.findViewById(R.id.personal_layout_fee_part).setVisibility(View.VISIBLE);
            resetSeekHint("结束行程");
        } else {
            personalRoot.findViewById(R.id.personal_layout_km_start_part).setVisibility(View.GONE);
            personalRoot.findViewById(R.id.personal_layout_other_fee_part).setVisibility(View.GONE);
            personalRoot.findViewById(R.id.personal_layout_fee_part).setVisibility(View.GONE);
        }

        // Panel buttons share the fragment's onClick, dispatched by id like the form rows.
        personalRoot.findViewById(R.id.iv_personal_take_photo_km).setOnClickListener(this);
        personalRoot.findViewById(R.id.tv_personal_order_sn_copy).setOnClickListener(this);
        personalRoot.findViewById(R.id.iv_personal_take_photo_pass_fee).setOnClickListener(this);
        personalRoot.findViewById(R.id.iv_personal_take_photo_other_fee).setOnClickListener(this);
        SeekBar seekBar = (SeekBar) personalRoot.findViewById(R.id.personal_layout_seek_start);
        // The bar works as a slide-to-confirm: reaching the maximum calls handleSeekComplete once
        // per drag, and letting go short of the end snaps it back to 0.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Keeps handleSeekComplete from firing again while progress stays at the maximum;
            // cleared at each new touch so a fresh drag can fire.
            private boolean completed = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == seekBar.getMax() && !completed) {
                    completed = true;
                    handleSeekComplete();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                completed = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A bar already at the maximum is left alone, since handleSeekComplete or a result
                // callback resets it.
                if (!completed && seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
            }
        });
        // One-shot measurement for the personal panel. It measures from the bottom of root_driving
        // for a GOING order and from personal_order_items otherwise, and also tells the activity
        // to refresh.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= 16)
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (personalOrder != null && personalOrder.getState() == OrderStateEnum.GOING.getState()) {
                    fragHeight = getResources().getDisplayMetrics().heightPixels - rootView.findViewById(R.id.root_driving).getBottom();
                } else {
                    fragHeight = getResources().getDisplayMetrics().heightPixels - rootView.findViewById(R.id.personal_order_items).getBottom();
                }
                // Example: if the screen is 1920 px and the measured bottom is 1500, the base is
                // 420; with a 120 px time row and dip2px(15) returning 45, fragHeight becomes 345.
                fragHeight = fragHeight - (timeText.getHeight() - DisplayUtil.dip2px(15));
                updateViewPagerHeight();
                ((Main2Activity) getActivity()).notifyFragsDataChange();
            }
        });
    }

    /**
     * Uses the same three checks as dealPersonalOrder. Only when all pass does it ask the activity
     * to load the personal order detail, passing an empty string; the data arrives through the
     * activity.
     */
    public void getPersonalOrder() {
        if (applyType != APPLY_TYPE_PERSONAL ||
                ((Main2Activity) getActivity()).getPersonalOrdNum() <= 0 ||
                TextUtils.isEmpty(((Main2Activity) getActivity()).getPersonalOrdId())) {
            return;
        }
        ((Main2Activity) getActivity()).getOrderDetailPerByP("");
    }

    /**
     * Requires personalOrder to be set, since its state is read directly. Only the three
     * GOING-only parts are toggled; the roots and hint are left alone.
     */
    public void freshPersonalOrderData() {
        if (personalOrder.getState() == OrderStateEnum.GOING.getState()) {
            personalRoot.findViewById(R.id.personal_layout_km_start_part).setVisibility(View.VISIBLE);
            personalRoot.findViewById(R.id.personal_layout_other_fee_part).setVisibility(View.VISIBLE);
            personalRoot.findViewById(R.id.personal_layout_fee_part).setVisibility(View.VISIBLE);
        } else {
            personalRoot.findViewById(R.id.personal_layout_km_start_part).setVisibility(View.GONE);
            personalRoot.findViewById(R.id.personal_layout_other_fee_part).setVisibility(View.GONE);
            personalRoot.findViewById(R.id.personal_layout_fee_part).setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the order from the activity so the decision uses its latest state. For a state s at
     * or above DISPATCHED: s of 32 starts the trip, s from 33 to 59 ends it, and 60 or more only
     * resets the bar.
     */
    private void handleSeekComplete() {
        personalOrder = ((Main2Activity) getActivity()).getmPersonalOrder();
        // 判断订单情况 - 去到对应流程走(开始行程、结束行程、还原seek)
        if (personalOrder == null) {
            resetSeekBar();
        } else if (personalOrder != null && personalOrder.getState() < OrderStateEnum.DISPATCHED.getState()) {
            ToastUtil.onLine("订单审核中");
            resetSeekBar();
        } else if (personalOrder.getState() < 33) {
            // 已接单，开始行程
            startTrip();
        } else if (personalOrder.getState() < 60) {
            // 进行中、结束行程
            endTrip();
        } else {
            // 已完成
            resetSeekBar();
        }

    }

    /**
     * Unlike resetSeekHint, this keeps the current hint text.
     */
    private void resetSeekBar() {
        ((SeekBar) personalRoot.findViewById(R.id.personal_layout_seek_start)).setProgress(0);
    }

    /**
     * Builds the start request. Missing location, photo or order each show a message, reset the
     * bar and keep the hint "开始行程". The address is put in the map before the location check, and
     * the mileage is sent as the raw text of the field.
     */
    private void startTrip() {
        Map<String, Object> map = new HashMap<>();
        // 开始行程
        String locationAddr = ((Main2Activity) getActivity()).getLocationAddr();
        map.put("fromAddr", locationAddr);
        LatLng start = ((Main2Activity) getActivity()).getLocationLatLng();
        if (start == null) {
            ToastUtils.showToast("重新定位中,稍后重试");
            ((Main2Activity) getActivity()).reLocation();
            resetSeekHint("开始行程");
            return;
        }
        map.put("fromLat", start.latitude);
        map.put("fromLon", start.longitude);
        map.put("startMileage", ((EditText) personalRoot.findViewById(R.id.personal_et_km)).getText().toString());
        if (photoFile != null && photoFile.exists()) {
            // The photo travels base64-encoded inside the request map, so photoFile must still
            // exist at this point.
            map.put("startMileageImg", FileUtils.getbase64(photoFile));
        } else {
            ToastUtil.onLineOrange("请重新选择照片", false);
            resetSeekHint("开始行程");
            return;
        }
        // 网络请求
        if (personalOrder == null) {
            ToastUtil.onLineOrange("订单数据错误", false);
            resetSeekHint("开始行程");
            return;
        }
        map.put("orderId", personalOrder.getId());
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        // Uses the presenter created in onResume; the outcome comes back through
        // orderStartByPassengerSuccess or orderStartByPassengerFail.
        presenter.orderStartByPassenger(getActivity(), map);

    }

    /**
     * Set from outside through setLocationCompeleted and cleared after every start or end result,
     * so ending a trip needs a fresh report each time.
     */
    private boolean locationCompleted = false;

    public void setLocationCompeleted(boolean locationCompleted) {
        this.locationCompleted = locationCompleted;
    }

    /**
     * Refuses to proceed until locationCompleted is true and a LatLng is available; otherwise it
     * asks the activity to relocate and resets the bar with the hint "结束行程". The photo and order
     * checks match startTrip, with end-prefixed keys.
     */
    private void endTrip() {
        if (!locationCompleted) {
            ToastUtils.showToast("重新定位中,稍后重试");
            ((Main2Activity) getActivity()).reLocation();
            resetSeekHint("结束行程");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        LatLng end = ((Main2Activity) getActivity()).getLocationLatLng();
        if (end == null) {
            ToastUtils.showToast("重新定位中,稍后重试");
            ((Main2Activity) getActivity()).reLocation();
            resetSeekHint("结束行程");
            return;
        }
        LogUtil.i("onLocationChanged：aMapLocation=====================" + end.latitude + "--" + end.longitude);
        map.put("toAddr", ((Main2Activity) getActivity()).getLocationAddr());
        map.put("toLat", end.latitude);
        map.put("toLon", end.longitude);
        // The same mileage field serves start and end; a successful start clears it so the end
        // value must be typed fresh.
        map.put("endMileage", ((EditText) personalRoot.findViewById(R.id.personal_et_km)).getText().toString());

        if (photoFile != null && photoFile.exists()) {
            map.put("endMileageImg", FileUtils.getbase64(photoFile));
        } else {
            ToastUtil.onLineOrange("请重新选择照片", false);
            resetSeekHint("结束行程");
            return;
        }
        // 网络请求
        if (personalOrder == null) {
            ToastUtil.onLineOrange("请重试", false);
            resetSeekHint("结束行程");
            return;
        }
        // orderId and userId are added last, after every check has passed.
        map.put("orderId", personalOrder.getId());
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());

        presenter.orderEndByPassenger(getActivity(), map);
    }

    /**
     * Resets each form value through its setter, so labels update and the activity is notified
     * once per setter. The return flag is reset in the view model only. Because setNoteReason runs
     * before setUseType, the explain label falls back to the use type still held at that moment.
     */
    public void clearApplyInfo() {
        setUseCarTime("", "");
        setPassengerNum(0);
        setDeptProject("", "", "", "", "");
        setNoteReason("");
        setUseType("");
        setEndAddr("", 0, 0);
        setStartAddr("", 0, 0);

        viewModel.setNeedReturn(false);
    }

    /**
     * The shown text and the stored value are passed separately, so the label can show a formatted
     * time while the view model keeps another form.
     */
    public void setUseCarTime(String display, String value) {
        viewModel.setUseCarTime(value);
        timeText.setText(display);
        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Stores id, name and phone together; only the name is shown.
     */
    public void setPassenger(String id, String name, String phone) {
        viewModel.setPassengerId(id);
        viewModel.setPassengerName(name);
        viewModel.setPassengerPhone(phone);
        passengerText.setText(name);

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Stores the label string, the type id and the numeric duration together; only the label is
     * shown.
     */
    public void setChacterDuration(String hoursStr, String hourTypeId, int duration) {
        viewModel.setCharteredHoursStr(hoursStr);
        viewModel.setCharteredHourTypeID(hourTypeId);
        viewModel.setCharteredCarDuration(duration);

        durationText.setText(hoursStr);

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * groupId is what checkInfoCompeleted tests for ownership. The label joins department and
     * project with "-": "A" and "B" give "A-B", only project "B" gives "B", and neither gives "".
     */
    public void setDeptProject(String groupId, String deptID, String dept, String projid, String proj) {
        viewModel.setGroupId(groupId);

        viewModel.setDept_Belong(dept);
        viewModel.setDeptId_Belong(deptID);
        viewModel.setProj_Belong(proj);
        viewModel.setProjId_Belong(projid);

        String belong = "";
        if (!TextUtils.isEmpty(dept)) {
            belong = belong + dept;
        }
        if (!TextUtils.isEmpty(proj)) {
            if (!TextUtils.isEmpty(belong)) {
                belong = belong + "-" + proj;
            } else {
                belong = proj;
            }
        }

        belongText.setText(belong);

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    public void setStartAddr(String startAddr, double latitude, double longitude) {
        viewModel.setAddrStart(startAddr);
        viewModel.setLatitudeStart(latitude);
        viewModel.setLongitudeStart(longitude);

        // An empty address still shows the prefix, e.g. "出发:".
        startAddrText.setText(append("出发:", startAddr));
        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    public void setEndAddr(String endAddr, double latitude, double longitude) {
        viewModel.setAddrEnd(endAddr);
        viewModel.setLatitudeEnd(latitude);
        viewModel.setLongitudeEnd(longitude);

        endAddrText.setText(append("终点:", endAddr));
        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    public void setPassengerNum(int num) {
        viewModel.setPassengerNumber(num);
        // Zero shows the bare placeholder; 3 shows "乘客人数:3".
        if (num == 0) {
            passengerNumText.setText("乘客人数");
        } else {
            passengerNumText.setText(append("乘客人数:", num));
        }

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Changes only the department name and label; the group id and project stay as they were.
     */
    public void setFeeBelong(String belong) {
        viewModel.setDept_Belong(belong);
        belongText.setText(belong);

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Stores the department id without touching the label or notifying the activity.
     */
    public void setFeeBelong_deptID(String deptID) {
        viewModel.setDeptId_Belong(deptID);
    }

    public void setNoteReason(String noteReason) {
        viewModel.setUseCarExplain(noteReason);
        // An empty reason makes the label fall back to the use type held in the view model.
        if (TextUtils.isEmpty(noteReason)) {
            explainText.setText(viewModel.getUseType());
        } else {
            explainText.setText(noteReason);
        }

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Only the view model changes; the explain label keeps its text until setNoteReason runs.
     */
    public void setUseType(String useType) {
        viewModel.setUseType(useType);

        ((Main2Activity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Checks, in order, time, start address, end address, passenger count and group id. The first
     * missing value shows a toast, clears the explain label and notifies the activity. When all
     * are set, a form without a return trip asks for confirmation first; one with a return trip
     * goes straight to the activity's createOrder.
     */
    public void checkInfoCompeleted() {
        if (TextUtils.isEmpty(viewModel.getUseCarTime())) {
            ToastUtils.showToast("请选择时间");
            explainText.setText("");
            ((Main2Activity) getActivity()).notifyFragsDataChange();

        } else if (TextUtils.isEmpty(viewModel.getAddrStart())) {
            ToastUtils.showToast("请选择出发地");
            explainText.setText("");
            ((Main2Activity) getActivity()).notifyFragsDataChange();

        } else if (TextUtils.isEmpty(viewModel.getAddrEnd())) {
            ToastUtils.showToast("请选择目的地");
            explainText.setText("");
            ((Main2Activity) getActivity()).notifyFragsDataChange();

        } else if (viewModel.getPassengerNumber() == 0) {
            ToastUtils.showToast("请选择乘车人数");
            explainText.setText("");
            ((Main2Activity) getActivity()).notifyFragsDataChange();
        } else if (TextUtils.isEmpty(viewModel.getGroupId())) {
            ToastUtils.showToast("请选择订单归属");
            explainText.setText("");
            ((Main2Activity) getActivity()).notifyFragsDataChange();

        } else if (!viewModel.isNeedReturn()) {
            // This local dialog shadows the dialog field. Confirming creates the order; cancelling
            // only clears the label and notifies.
            final OperateDialog dialog = new OperateDialog(getActivity());
            dialog.show();
            dialog.setTitle("提交订单");
            dialog.setMessage("确认不需要返程？");
            dialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Main2Activity) getActivity()).createOrder();
                }
            });
            dialog.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    explainText.setText("");
                    ((Main2Activity) getActivity()).notifyFragsDataChange();
                }
            });
        } else {
            ((Main2Activity) getActivity()).createOrder();
        }
    }

    /**
     * Bottom dialog with a slider for the passenger count. The minimum is kept as the tag of
     * text_current, 1 until a car type matches. The slider's tag points to that TextView so the
     * listener can find it. Every move writes the count to the view model at once; the form label
     * changes only on OK.
     */
    public void showSeekSelectNumDialog(boolean isZeroMin) {
        dialog = new Dialog(getActivity(), R.style.PopupAnimation);
        View selectDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_num_confirm, null);
        final TextView text_min = (TextView) selectDialog.findViewById(R.id.select_passenger_min);
        TextView text_max = (TextView) selectDialog.findViewById(R.id.select_passenger_max);
        final TextView text_current = (TextView) selectDialog.findViewById(R.id.select_passenger_already_selected);
        final SeekBar seekBar = (SeekBar) selectDialog.findViewById(R.id.select_passenger_num_seekbar);
        text_current.setTag(1);
        seekBar.setTag(text_current);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's tag is the counter TextView, and that view's tag holds the current
                // minimum.
                TextView text = (TextView) seekBar.getTag();
                int min = Integer.parseInt(String.valueOf(text.getTag()));
                if (progress < min) {
                    seekBar.setProgress(min);
                }
                text.setText(append("已选择： ", progress, "人"));

                viewModel.setPassengerNumber(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        List<UseCarTypes.ValueBean> vbs = ((Main2Activity) getActivity()).getListUseCartypes();

        // Bounds come from the use-car type whose key equals the view model's car type. With no
        // match, the slider keeps its layout bounds and the minimum stays 1.
        for (UseCarTypes.ValueBean bean : vbs) {
            if (bean.getKey().equals(viewModel.getCarType())) {
                text_min.setText(String.valueOf(bean.getMinNum()));
                text_max.setText(String.valueOf(bean.getMaxNum()));
                // SeekBar.setMin exists only from API 26; on older versions the minimum is
                // enforced by the listener.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    seekBar.setMin(bean.getMinNum());
                }
                seekBar.setMax(bean.getMaxNum());
                seekBar.setProgress(bean.getMinNum());
                text_current.setTag(bean.getMinNum());
                break;
            }
        }
        // Unless isZeroMin is set, a count chosen earlier replaces the minimum as the start
        // position.
        if (!isZeroMin && viewModel.getPassengerNumber() > 0) {
            seekBar.setProgress(viewModel.getPassengerNumber());
            text_current.setText(append("已选择： ", viewModel.getPassengerNumber(), "人"));
        }
        selectDialog.findViewById(R.id.select_number_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        selectDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero or less keeps the dialog open; otherwise the slider's position
                // is committed and shown through setPassengerNum.
                if (viewModel.getPassengerNumber() <= 0) {
                    ToastUtil.onLineOrange("乘车人数必须大于0！", false);
                } else {
                    dialog.dismiss();
                    viewModel.setPassengerNumber(seekBar.getProgress());

                    setPassengerNum(viewModel.getPassengerNumber());
                }

            }
        });

        dialog.setContentView(selectDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp;
        // Makes the dialog full width and pinned to the bottom of the screen.
        if (window != null) {
            lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        dialog.show();
    }

    public CommonApplyFragmentViewModel getFragViewModel() {
        return viewModel;
    }

    /**
     * Concatenates String.valueOf of each argument, so numbers need no conversion and null becomes
     * "null"; append("已选择： ", 2, "人") gives "已选择： 2人".
     */
    protected static String append(Object... strs) {
        StringBuilder sb = new StringBuilder();
        for (Object s : strs) {
            sb.append(String.valueOf(s));
        }
        return sb.toString();
    }

    /**
     * The one photo file shared by the camera and gallery results. startTrip and endTrip read it,
     * and a successful start deletes it.
     */
    private File photoFile;
    private ImageView photoView;

    // 选择照片Dialog
    private void showPhotoPicker(ImageView targetView) {
        // Remembered so onActivityResult knows which of the three photo buttons gets the preview.
        this.photoView = targetView;
        final MyToPictureSelectDialog selectDialog = new MyToPictureSelectDialog(getActivity());
        selectDialog.show();
        selectDialog.setInterface(new MyToPictureSelectDialog.ISelectInterface() {
            @Override
            public void callBackPosition(int position) {
                selectDialog.dismiss();
                // Position 0 opens the camera and 1 the gallery; any other position only closes
                // the dialog.
                if (position == 0) {
                    openCamera();
                } else if (position == 1) {
                    openGallery();
                }
            }
        });
        // Widens the picker dialog to the display width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = selectDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        selectDialog.getWindow().setAttributes(lp);
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        //检查相机权限
        if (CameraUtils.selfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            //检查内存卡
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                // Clears the photos under headImgUri before the camera runs with request code 1,
                // which onActivityResult handles.
                ImageTools.deleteAllPhoto(UpdateConstants.headImgUri);
                startActivityForResult(CameraUtils.startActivityIntent(UpdateConstants.headName, getActivity()), 1);
                LogUtil.e("=============opencamera");

            } else {
                Toast.makeText(getActivity(), "无储存资源可用", Toast.LENGTH_LONG).show();
            }
        } else {
            LogUtil.e("openCamera: ");
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Gallery pick uses request code 3, matched in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    private String photoPath;

    /**
     * The branch is chosen by request code alone. Both branches point photoFile at headImgUri and
     * show a preview on the remembered photoView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp = null;
        switch (requestCode) {
            case 1://拍照
                // With no image under headName the result is ignored and photoFile keeps its
                // previous value.
                if (CameraUtils.getDrawable(UpdateConstants.headName, getActivity()) == null) {
                    return;
                } else {
                    photoFile = new File(UpdateConstants.headImgUri);
                    // On API 16 and later the preview is loaded straight from the path and the
                    // method returns; the stream decode below runs only on older versions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        photoView.setBackgroundColor(0);
                        photoView.setImageDrawable(Drawable.createFromPath(UpdateConstants.headImgUri));
                        return;
                    } else {
                        //读取本地图片
                        Uri uri_photo = Uri.fromFile(photoFile);
                        try {
                            bmp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri_photo));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        photoView.setBackgroundColor(0);
                        photoView.setImageBitmap(bmp);
                    }
                }
                break;

            case 3:
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // On API 19 and later the content uri is resolved to a path through
                        // FileUtils; older versions take the uri's path directly.
                        if (Build.VERSION.SDK_INT >= 19) {
                            photoPath = FileUtils.getPathuri_19(getActivity(), imageUri);
                        } else photoPath = imageUri.getPath();

                        // The chosen image is compressed into the headName file and photoFile
                        // points at that copy, while the preview decodes the original uri.
                        CameraUtils.compressDrawable(photoPath, UpdateConstants.headName, getActivity());
                        photoFile = new File(UpdateConstants.headImgUri);

                        try {
                            bmp = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (null != bmp) {
                            final Bitmap finalBmp = bmp;
                            // The preview is applied after a 250 ms delay on the image view.
                            photoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    photoView.setBackgroundColor(0);
                                    photoView.setImageBitmap(finalBmp);
                                }
                            }, 250);
                        }
                    }
                } else {
                    LogUtil.e("onActivityResult: pick photo data == null");

                }

        }
    }

    /**
     * Lives from onResume to onDestroyView; startTrip and endTrip call it only in that window.
     */
    OrderPassengerDrivingPresenter presenter;

    /**
     * After a successful start: clear the location flag, switch the hint to ending, reload the
     * order, clear mileage, delete the photo and restore the last photo button's icon. The trip's
     * end then needs a new mileage and photo.
     */
    @Override
    public void orderStartByPassengerSuccess(Object data) {
        setLocationCompeleted(false);
        resetSeekHint("结束行程");
        getPersonalOrder();
        ((EditText) personalRoot.findViewById(R.id.personal_et_km)).setText("");
        if (photoFile != null && photoFile.exists()) {
            try {
                photoFile.delete();
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
        if (photoView != null) photoView.setImageResource(R.mipmap.icon_take_photo);
    }

    /**
     * Restores the start hint and shows the error's message; the order is not reloaded.
     */
    @Override
    public void orderStartByPassengerFail(Throwable e, boolean isNetWorkError) {
        setLocationCompeleted(false);
        resetSeekHint("开始行程");
        ToastUtil.onLine(e.getMessage());

    }

    /**
     * After a successful end the form replaces the panel, the hint becomes "行程已结束", and the pager
     * height is measured again from the form.
     */
    @Override
    public void orderEndByPassengerSuccess(Object data) {
        setLocationCompeleted(false);
        resetSeekHint("行程已结束");
        applyRoot.setVisibility(View.VISIBLE);
        personalRoot.setVisibility(View.GONE);
        applyRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= 16)
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Same measurement as the listener in bindViews, now that the form is visible
                // again.
                fragHeight = getResources().getDisplayMetrics().heightPixels
                        - (rootView.findViewById(R.id.common_apply_submit)
                        .getBottom());
                if (applyType == APPLY_TYPE_COMPANY) {

                    LogUtil.e("getMeasureHeight " + tabLayout.getMeasuredHeight());
                    LogUtil.e("getHeight " + tabLayout.getHeight());
                    fragHeight = fragHeight - (tabLayout.getHeight() + DisplayUtil.dip2px(20));
                } else {

                    fragHeight = fragHeight - (timeText.getHeight()
                            - DisplayUtil.dip2px(15));
                }
                updateViewPagerHeight();

            }
        });
        ((Main2Activity) getActivity()).reBackPageOne();
    }

    /**
     * Keeps the ending hint so the user can slide again, and shows the error's message.
     */
    @Override
    public void orderEndByPassengerFail(Throwable e, boolean isNetWorkError) {
        setLocationCompeleted(false);
        resetSeekHint("结束行程");
        ToastUtil.onLine(e.getMessage());
    }

    /**
     * Used after every refused or finished slide: the bar goes back to 0 and the hint shows what
     * the next slide will do.
     */
    private void resetSeekHint(String hint) {
        ((SeekBar) personalRoot.findViewById(R.id.personal_layout_seek_start)).setProgress(0);
        ((TextView) personalRoot.findViewById(R.id.personal_seek_hint)).setText(hint);
    }
}
