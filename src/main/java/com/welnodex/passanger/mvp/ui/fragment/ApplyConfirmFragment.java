/*
 * Shows the confirmation form for a car-use request inside OrderApplyConfirmActivity and submits
 * it as a new order. The form's values live in a CommonApplyFragmentViewModel, which the setters,
 * the pickers and the dialogs write. onResume copies any preset values from the activity's
 * order-parameter map into empty fields, and then bindData redraws the form. Each setter updates
 * the view model and one label, then calls the activity's notifyFragsDataChange. The fee-owner
 * screen returns its result to this fragment, while the passenger picker returns to the activity.
 * On submit, the view model and the preset map are merged into one map, checked, and passed to the
 * activity's createOrder.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.myview.WarpLinearLayout;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.MyUtils;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.NoScrollViewPager;
import com.welnodex.passanger.common.widget.OperateDialog;
import com.welnodex.passanger.entity.viewmodel.CommonApplyFragmentViewModel;
import com.welnodex.passanger.mvp.http.entity.DictInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.ui.activity.OrderApplyConfirmActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderFeeBelongActivity;
import com.welnodex.passanger.mvp.ui.activity.OrderSelectPassengerActivity;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvDeptProjectListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyConfirmFragment extends Fragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Argument key for the request type. The types are 1, 3, 4 and 5. Only 4 takes the personal
     * layout in bindData. Any other value gets the common layout and the car-type tabs, and
     * updateVisibilityByType changes nothing for a value outside these four.
     */
    public static final String APPLY_TYPE = "apply_type";
    public static final int APPLY_TYPE_COMPANY = 1;// 公务
    public static final int APPLY_TYPE_INTERNET = 3;// 网约
    public static final int APPLY_TYPE_PERSONAL = 4;// 个人
    public static final int APPLY_TYPE_RENT_CAR = 5;
    private View rootView;
    /**
     * Pixels left below the submit button, minus part of the tab or title bar. It is 0 until the
     * first global layout pass fills it in.
     */
    private int fragHeight;
    private CommonApplyFragmentViewModel viewModel;
    private View commonApplyLayout;
    private TabLayout tabLayout;
    private PagerManager pagerManager;
    private NoScrollViewPager viewPager;

    private TextView timeText, passengerText, durationText, startAddrText, endAddrText, passengerNumText, belongText, explainText;
    private ImageView returnImage;
    private int applyType = APPLY_TYPE_COMPANY;
    private TextView personalTimeText, personalPassengerNumText, personalNeedBackText, personalFeeBelongText, personalExplainText;
    /**
     * Replaced in setupCarTypeTabs by the activity's list. Tab positions and pager pages use the
     * same indices as this list, which is why the tab listeners can index it with
     * tab.getPosition().
     */
    List<UseCarTypes.ValueBean> carTypes = new ArrayList<>();
    private LinearLayout itemLayout, useTypeLayout;
    /**
     * The label of the last tapped note tip, or "" until one is tapped. It is a field, so it
     * carries over from one opening of the note dialog to the next.
     */
    private String selectedNote = "";

    /**
     * The type goes into the arguments Bundle, so it survives fragment re-creation. bindData reads
     * it back each time it runs.
     */
    public static ApplyConfirmFragment newInstance(int type) {
        ApplyConfirmFragment fragment = new ApplyConfirmFragment();
        Bundle args = new Bundle();
        args.putInt(APPLY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused if onCreateView runs again. initViews and
        // bindData still run each time, so listeners and labels are set again on the same view
        // tree.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_confirm_call_car, container, false);
        }
        initViews();
        bindData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // commonApplyLayout is filled by initViews, so this reruns setup only if onCreateView did
        // not complete it and the page is marked visible.
        if (null == commonApplyLayout && getUserVisibleHint()) {
            initViews();
            bindData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super stores the new hint only afterwards, so getUserVisibleHint() here still returns
        // the earlier hint, not isVisibleToUser.
        if (null == commonApplyLayout && getUserVisibleHint()) {
            initViews();
            bindData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Must run before bindData, because bindData, showCommonConfirm and showPersonalConfirm use
     * the views found here. It does nothing before rootView exists.
     */
    private void initViews() {
        if (null == rootView) {
            return;
        }
        // Sizes need a finished layout, so the height is measured in a global layout callback
        // rather than here. A new listener is added every time initViews runs.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. On older platforms the
                // listener stays and recomputes the height on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int phoneHeight = metrics.heightPixels;
                // getBottom is measured from the top of the button's parent, not the screen, so
                // the result depends on where that parent sits.
                int submitHeight = rootView.findViewById(R.id.common_apply_submit).getBottom();
                // For example, with a screen 1920 px high, a submit bottom of 1200 and a tab bar
                // 120 px high, and dip2px(15) returning 45, the result is 1920 − 1200 − (120 − 45)
                // = 645.
                fragHeight = phoneHeight - submitHeight;
                // The personal layout hides the tab bar, so its title view's height is used in its
                // place.
                if (applyType == APPLY_TYPE_PERSONAL) {
                    View titleViewV = rootView.findViewById(R.id.tab_personal_title);
                    fragHeight = fragHeight - (titleViewV.getHeight() - DisplayUtil.dip2px(15));
                } else {
                    fragHeight = fragHeight - (tabLayout.getHeight() - DisplayUtil.dip2px(15));
                }
                // The activity uses this value to resize its pager through resetVpHeight.
                updateViewPagerHeight();
            }
        });
        // Besides holding the layout, this field marks setup as done for the guards in
        // onActivityCreated and setUserVisibleHint.
        commonApplyLayout = rootView.findViewById(R.id.common_apply_layout);
        tabLayout = rootView.findViewById(R.id.tab_company_apply);
        itemLayout = (LinearLayout) rootView.findViewById(R.id.apply_item_layout);
        useTypeLayout = (LinearLayout) rootView.findViewById(R.id.apply_usetype_layout);
        viewPager = rootView.findViewById(R.id.viewpage_apply_car_confirm);
        timeText = rootView.findViewById(R.id.common_apply_tv_time);
        passengerText = rootView.findViewById(R.id.common_apply_tv_passenger);
        durationText = rootView.findViewById(R.id.common_apply_tv_duration);
        startAddrText = rootView.findViewById(R.id.common_apply_addr_start);
        endAddrText = rootView.findViewById(R.id.common_apply_addr_end);
        returnImage = rootView.findViewById(R.id.common_apply_iv_return);

        passengerNumText = rootView.findViewById(R.id.common_apply_tv_passenger_num);
        belongText = rootView.findViewById(R.id.common_apply_tv_belong);
        explainText = rootView.findViewById(R.id.common_apply_tv_explain);

        personalTimeText = rootView.findViewById(R.id.personal_confirm_usecar_time);
        personalPassengerNumText = rootView.findViewById(R.id.personal_confirm_passenger_num);
        personalNeedBackText = rootView.findViewById(R.id.personal_confirm_need_back);
        personalFeeBelongText = rootView.findViewById(R.id.personal_confirm_fee_belong);
        personalExplainText = rootView.findViewById(R.id.personal_confirm_usecar_explain);

        // Every row below sends its clicks to onClick, which tells them apart by view id.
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

    /**
     * Redraws the whole form from the view model. It runs from onCreateView and at the end of
     * every onResume, so its steps must give the same result when repeated.
     */
    private void bindData() {
        if (null == rootView) {
            return;
        }
        // Created only once, so user input survives every rebind and resume that follows.
        if (null == viewModel) {
            viewModel = new CommonApplyFragmentViewModel();
        }
        if (null != getArguments()) {
            applyType = getArguments().getInt(APPLY_TYPE);
            viewModel.setApplyType(applyType);
        }
        // Personal requests show their own summary block and get no car-type tabs. Every other
        // type gets the common block and rebuilt tabs.
        if (applyType == APPLY_TYPE_PERSONAL) {
            showPersonalConfirm();
        } else {
            showCommonConfirm();
            setupCarTypeTabs();
        }
        // Runs after the show methods because it may hide rows they made visible. It also writes
        // the type into the view model again.
        updateVisibilityByType();
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Rebuilds the car-type tabs and their image pages from the activity's list and keeps the
     * chosen car type where it can. The list must hold at least one entry, since carTypes.get(0)
     * is read without a check.
     */
    private void setupCarTypeTabs() {
        pagerManager = new PagerManager();
        carTypes = ((OrderApplyConfirmActivity) getActivity()).getUseCartypes();
        // The earlier choice is saved first because the next line sets the first type as a
        // default.
        String previousCarType = viewModel.getCarType();
        viewModel.setCarType(carTypes.get(0).getKey());
        LogUtil.e("usecartype===" + GsonUtil.toStr(carTypes));
        // The tabs are built only when the page count differs from the number of car types.
        if (pagerManager.getFragmentList().size() != carTypes.size()) {
            for (UseCarTypes.ValueBean type : carTypes) {
                pagerManager.addFragment(CarTypeImageFragment.newInstance(type.getImgUrl()), type.getLabel());
            }

            ModelPagerAdapter adapter = new ModelPagerAdapter(getChildFragmentManager(), pagerManager);
            viewPager.setAdapter(adapter);
            // Keeps up to four pages on each side of the current one alive, so their image
            // fragments are not destroyed when the user switches tabs.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);
            // Each tab's tag holds its car-type key, which the selection restore below reads back.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setText(adapter.getPageTitle(i));
                tabLayout.getTabAt(i).setTag(carTypes.get(i).getKey());
            }
            // The earlier choice is found by its key. For example, with keys A, B and C and an
            // earlier choice of B, index 1 is selected. An unknown or null earlier choice falls
            // back to index 0.
            int selectedIndex = 0;
            for (int i = 0; i < carTypes.size(); i++) {
                if (carTypes.get(i).getKey().equals(previousCarType)) {
                    selectedIndex = i;
                    break;
                }
            }
            if (tabLayout.getTabCount() > selectedIndex) {
                viewModel.setCarType((String) tabLayout.getTabAt(selectedIndex).getTag());
            }
            tabLayout.getTabAt(selectedIndex).select();
            viewPager.getAdapter().notifyDataSetChanged();
            // This listener is added after select(), so restoring the selection does not reach it.
            // Only tab changes made later by the user update the activity's use-type parameter and
            // the view model, and ask the page's CarTypeImageFragment to call initData.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ((OrderApplyConfirmActivity) getActivity()).setUseTypeParams(carTypes.get(tab.getPosition()).getKey());
                    viewModel.setCarType(carTypes.get(tabLayout.getSelectedTabPosition()).getKey());
                    ((CarTypeImageFragment) pagerManager.getItem(tab.getPosition())).initData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Sends the size computed in the layout callback to the activity. The activity must be
     * OrderApplyConfirmActivity, or the cast fails.
     */
    private void updateViewPagerHeight() {
        ((OrderApplyConfirmActivity) getActivity()).resetVpHeight(fragHeight);
    }

    private void showCommonConfirm() {
        rootView.findViewById(R.id.personal_confirm).setVisibility(View.GONE);
        rootView.findViewById(R.id.common_confirm).setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        timeText.setText(viewModel.getUseCarTime());
        startAddrText.setText(viewModel.getAddrStart());
        endAddrText.setText(viewModel.getAddrEnd());
        // The fee owner shows the department. The project is shown only when the department is
        // empty or the text "null".
        belongText.setText(isEmptyOrNullText(viewModel.getDept_Belong()) ? viewModel.getProj_Belong() : viewModel.getDept_Belong());
        explainText.setText(viewModel.getUseCarExplain());
        if (viewModel.isNeedReturn()) {
            returnImage.setImageResource(R.mipmap.icon_order_return_selected);
        } else {
            returnImage.setImageResource(R.mipmap.icon_order_return_unselected);
        }
    }

    private void showPersonalConfirm() {
        rootView.findViewById(R.id.personal_confirm).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.common_confirm).setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        personalTimeText.setText(viewModel.getUseCarTime());
        // The personal summary shows plain text, so the count is shown with a suffix and the
        // return flag as a yes or no word.
        personalPassengerNumText.setText(viewModel.getPassengerNumber() + "人");
        personalNeedBackText.setText(viewModel.isNeedReturn() ? "是" : "否");
        personalFeeBelongText.setText(isEmptyOrNullText(viewModel.getDept_Belong()) ? viewModel.getProj_Belong() : viewModel.getDept_Belong());
        personalExplainText.setText(viewModel.getUseCarExplain());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preset values come from the activity's order-parameter map. The fields below change only
        // when their key holds real text, and most of them only when the form field is still
        // empty.
        Map<String, Object> data = ((OrderApplyConfirmActivity) getActivity()).getmCreateOrderParams();

        // The passengerNum entry is parsed with Integer.parseInt, so a missing key throws a
        // NullPointerException and a non-numeric value throws NumberFormatException. Like the
        // addresses below, it only fills an empty count, so a count changed here survives a return
        // from the address or fee-owner screen.
        if (viewModel.getPassengerNumber() == 0 && Integer.parseInt(data.get("passengerNum").toString()) > 0) {
            setPassengerNum(Integer.parseInt(data.get("passengerNum").toString()));
        }
        // A missing key gives the text "null", which is not empty, so the lists are searched with
        // that text too.
        String groupId = String.valueOf(data.get("groupId")).replace("\"", "");
        // Only fills an empty group, so a fee owner picked on this page (its result arrives just
        // before this onResume) is not put back to the preset one.
        if (!TextUtils.isEmpty(groupId) && TextUtils.isEmpty(viewModel.getGroupId())) {
            List<DictInfo.ValueBean> listDeptTips = ((OrderApplyConfirmActivity) getActivity()).getListDeptTips();
            List<DictInfo.ValueBean> listProjectTips = ((OrderApplyConfirmActivity) getActivity()).getListProjectTips();
            // Both lists are read without a null check and scanned to the end with no break, so a
            // later match overwrites an earlier one. A match in either list passes groupId as both
            // the group and department id, with the label in the department slot and an empty
            // project.
            for (DictInfo.ValueBean deptItem : listDeptTips) {
                if (deptItem.getKey().equals(groupId)) {
                    setDeptProject(groupId, groupId, deptItem.getLabel(), "", "");
                }
            }
            for (DictInfo.ValueBean projectItem : listProjectTips) {
                if (projectItem.getKey().equals(groupId)) {
                    setDeptProject(groupId, groupId, projectItem.getLabel(), "", "");
                }
            }
        }
        String remark = String.valueOf(data.get("remark")).replace("\"", "");
        // The literal text "null" counts as absent, because String.valueOf writes it for a missing
        // key. When there is no remark, the use type is shown as the explanation instead. Like the
        // addresses below, these only fill an empty explanation, so a note entered here survives.
        if (TextUtils.isEmpty(viewModel.getUseCarExplain())) {
            String presetUseType = String.valueOf(data.get("useType")).replace("\"", "");
            if (!TextUtils.isEmpty(remark) && !remark.equals("null")) {
                setNoteReason(remark);
            } else if (!isEmptyOrNullText(presetUseType)) {
                setNoteReason(presetUseType);
            }
        }
        //出发地
        String addrFrom = String.valueOf(data.get("fromAddr")).replace("\"", "");
        // Coordinates that cannot be parsed turn into 0 through safeTransDouble, and setStartAddr
        // then leaves the stored value as it was.
        String latFrom = String.valueOf(data.get("fromLat")).replace("\"", "");
        String lonFrom = String.valueOf(data.get("fromLon")).replace("\"", "");
        if (!TextUtils.isEmpty(addrFrom) && !addrFrom.equals("null")) {
            if (TextUtils.isEmpty(viewModel.getAddrStart())) {
                setStartAddr(addrFrom, safeTransDouble(latFrom), safeTransDouble(lonFrom));
            }
        }
        //目的地
        String addrTo = String.valueOf(data.get("toAddr")).replace("\"", "");
        String latTo = String.valueOf(data.get("toLat")).replace("\"", "");
        String lonTo = String.valueOf(data.get("toLon")).replace("\"", "");
        if (!TextUtils.isEmpty(addrTo) && !addrTo.equals("null")) {
            if (TextUtils.isEmpty(viewModel.getAddrEnd())) {
                setEndAddr(addrTo, safeTransDouble(latTo), safeTransDouble(lonTo));
            }
        }
        // Both values are stored every time, with no check, so a missing key stores the text
        // "null". At submit, positive estimates from the activity replace them.
        String aboutFrom = String.valueOf(data.get("aboutFrom")).replace("\"", "");
        String aboutLength = String.valueOf(data.get("aboutLength")).replace("\"", "");
        viewModel.setAboutFrom(aboutFrom);
        viewModel.setAboutLength(aboutLength);
        // 用车时间
        String reserveTime = String.valueOf(data.get("reserveTime")).replace("\"", "");
        if (!TextUtils.isEmpty(reserveTime) && !reserveTime.equals("null")) {
            if (TextUtils.isEmpty(viewModel.getUseCarTime())) {
                setUseCarTime(reserveTime, reserveTime);
            }
        }
        String isComeBack = String.valueOf(data.get("comeBack")).replace("\"", "");
        if (!TextUtils.isEmpty(isComeBack) && !isComeBack.equals("null")) {
            // A comeBack value of "0" (return needed) sets the need-return flag and the selected
            // return icon. Any other value clears the flag and shows the unselected one.
            viewModel.setNeedReturn(isComeBack.equals(String.valueOf(0)));
            if (isComeBack.equals(String.valueOf(0))) {
                returnImage.setImageResource(R.mipmap.icon_order_return_selected);
            } else {
                returnImage.setImageResource(R.mipmap.icon_order_return_unselected);
            }
        }
        // Redraws the form from the view model, which now holds the merged values. This also
        // rebuilds the car-type tabs.
        bindData();
    }

    /**
     * Returns 0 for null or unparsable text instead of throwing. The address setters store only
     * positive coordinates, so this 0 leaves the earlier coordinate unchanged.
     */
    protected double safeTransDouble(String str) {
        double v = 0d;
        try {
            v = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Returns 0 until the first global layout pass has measured the form.
     */
    public int getFragHeight() {
        return fragHeight;
    }

    public int getApplyType() {
        return applyType;
    }

    @Override
    public void onClick(View v) {
        // Each branch runs only while the fragment is attached, because the handlers need the
        // activity.
        switch (v.getId()) {
            case R.id.common_apply_addr_end:
                if (null != getActivity()) {
                    ((OrderApplyConfirmActivity) getActivity()).openSelectAddr(1);
                }
                break;
            case R.id.common_apply_addr_start:
                // 0 opens the address picker for the start point and 1 for the destination. The
                // activity chooses between them by this argument.
                if (null != getActivity()) {
                    ((OrderApplyConfirmActivity) getActivity()).openSelectAddr(0);
                }
                break;
            case R.id.common_apply_return:
                // The return flag and its icon are switched together, so the icon always matches
                // the flag that is submitted.
                if (null != getActivity()) {
                    if (viewModel.isNeedReturn()) {
                        viewModel.setNeedReturn(false);
                        returnImage.setImageResource(R.mipmap.icon_order_return_unselected);
                    } else {
                        viewModel.setNeedReturn(true);
                        returnImage.setImageResource(R.mipmap.icon_order_return_selected);
                    }
                }
                break;
            case R.id.common_apply_select_duration:
                if (null != getActivity()) {
                }
                break;
            case R.id.common_apply_select_explain:
                if (null != getActivity()) {
                    showSelectNoteDialog();
                }
                break;
            case R.id.common_apply_select_fee_belong:
                if (null != getActivity()) {
                    goSelectDept();
                }
                break;
            case R.id.common_apply_select_num:
                if (null != getActivity()) {
                    showSelectNumDialog(true);
                }
                break;
            case R.id.common_apply_select_passenger:
                if (null != getActivity()) {
                    // Started from the activity with code 105, so Android returns the result to
                    // the activity's onActivityResult, not to this fragment's. The activity must
                    // then call setPassenger.
                    Intent intent = new Intent(getActivity(), OrderSelectPassengerActivity.class);
                    getActivity().startActivityForResult(intent, 105);
                }
                break;
            case R.id.common_apply_select_time:
                if (null != getActivity()) {
                    ((OrderApplyConfirmActivity) getActivity()).showTimePickerDialog(true);
                }
                break;
            case R.id.common_apply_submit:
                if (null != getActivity()) {
                    // The order is built only when the user confirms in this dialog. Closing it
                    // submits nothing.
                    OperateDialog dialog = new OperateDialog(getActivity());
                    dialog.show();
                    dialog.setBtnText("取消", "确定");
                    dialog.setTitle("提示");
                    dialog.setMessage("确认提交该订单？");
                    dialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Preset parameters are read again at confirm time. They supply
                            // fallbacks for fields the view model leaves at 0 or empty.
                            Map<String, Object> params = ((OrderApplyConfirmActivity) getActivity()).getmCreateOrderParams();
                            //提交
                            Map<String, Object> data = new HashMap<>();

                            // "source" must hold an integer in the preset map, or parseInt throws.
                            // When it differs from the tab subtype, the apply type is sent as the
                            // new source.
                            if(viewModel.getApplySubType()!=Integer.parseInt(String.valueOf(params.get("source")))){
                                data.put("source",viewModel.getApplyType());
                            }
                            //用车时间
                            data.put("reserveTime", viewModel.getUseCarTime());
                            //起始地
                            data.put("fromAddr", viewModel.getAddrStart());
                            data.put("fromLat", viewModel.getLatitudeStart());
                            data.put("fromLon", viewModel.getLongitudeStart());
                            //目的地
                            data.put("toAddr", viewModel.getAddrEnd());
                            data.put("toLat", viewModel.getLatitudeEnd());
                            data.put("toLon", viewModel.getLongitudeEnd());

                            // The distance is a float truncated to an int when stored. For
                            // example, 12.7 is sent as "12". Values of 0 or less keep what
                            // onResume stored.
                            float distince = ((OrderApplyConfirmActivity) getActivity()).getPredictDriveDistince();//预估距离
                            long time = ((OrderApplyConfirmActivity) getActivity()).getPredictDriveTime();//预估时间
                            //预估距离、时间
                            if (distince > 0) {
                                viewModel.setAboutFrom(String.valueOf((int) distince));
                            }
                            if (time > 0) {
                                viewModel.setAboutLength(String.valueOf(time));
                            }
                            data.put("aboutFrom", viewModel.getAboutFrom());
                            data.put("aboutLength", viewModel.getAboutLength());

                            //车型
                            data.put("carType", viewModel.getCarType());
                            //乘车人数
                            data.put("passengerNum", viewModel.getPassengerNumber() == 0 ? params.get("passengerNum") : viewModel.getPassengerNumber());
                            //部门/项目
                            data.put("groupId", TextUtils.isEmpty(viewModel.getGroupId()) ? params.get("groupId") : viewModel.getGroupId());
                            //用车事由
                            data.put("useType", TextUtils.isEmpty(viewModel.getUseType()) ? params.get("useType") : viewModel.getUseType());
                            // Like passengerNum, groupId and useType just above, remark takes the
                            // preset value when the view model's is empty.
                            data.put("remark", TextUtils.isEmpty(viewModel.getUseCarExplain()) ? params.get("remark") : viewModel.getUseCarExplain());
                            // The checks run in order and stop at the first that fails, so the
                            // user sees one toast at a time. createOrder runs only when the count
                            // is non-zero, the group and use type are set, and a use type equal to
                            // "其他" comes with a remark. The count must be numeric text, or
                            // parseInt throws.
                            if(Integer.parseInt(String.valueOf(data.get("passengerNum")))==0){
                                ToastUtils.showToast("请选择乘客人数");
                            }
                           else if (isEmptyOrNullText(String.valueOf(data.get("groupId")).replace("\"", ""))) {
                            ToastUtils.showToast("请选择部门/项目");
                            }
                           else if (isEmptyOrNullText(String.valueOf(data.get("useType")).replace("\"", ""))) {
                            ToastUtils.showToast("请设置用车说明");
                            }
                            else if ("其他".equals(String.valueOf(data.get("useType")).replace("\"", "")) && isEmptyOrNullText(String.valueOf(data.get("remark")))) {
                                ToastUtils.showToast("请填写用车说明");
                            }
                            else {
                            ((OrderApplyConfirmActivity) getActivity()).createOrder(data);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Values that passed through String.valueOf turn null into the text "null", so that text
     * counts as empty here.
     */
    private boolean isEmptyOrNullText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * Hides the rows each type does not use. The passenger and duration rows are hidden for all
     * four types, and the return row for every type except company. Personal also switches to its
     * own summary block.
     */
    private void updateVisibilityByType() {
        switch (applyType) {
            case APPLY_TYPE_COMPANY:
                tabLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                viewModel.setApplyType(APPLY_TYPE_COMPANY);
                break;
            case APPLY_TYPE_INTERNET:
                tabLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                viewModel.setApplyType(APPLY_TYPE_INTERNET);
                break;
            case APPLY_TYPE_PERSONAL:
                tabLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                viewModel.setApplyType(APPLY_TYPE_PERSONAL);
                rootView.findViewById(R.id.common_confirm).setVisibility(View.GONE);
                rootView.findViewById(R.id.personal_confirm).setVisibility(View.VISIBLE);
                break;
            case APPLY_TYPE_RENT_CAR:
                tabLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.common_apply_select_passenger).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_select_duration).setVisibility(View.GONE);
                rootView.findViewById(R.id.common_apply_return).setVisibility(View.GONE);
                viewModel.setApplyType(APPLY_TYPE_RENT_CAR);
                break;
        }
    }

    /**
     * Maps the tab position to the subtype and booking type. Positions 1 to 3 show the passenger
     * row. Positions 2 and 3 show the duration row and hide the return row. Position 0 and any
     * other position use subtype 0 and booking type 1.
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

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The display text and the stored value can differ, so callers pass both. Only formatTime
     * reaches the view model.
     */
    public void setUseCarTime(String text, String formatTime) {
        viewModel.setUseCarTime(formatTime);
        timeText.setText(text);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Saves all three passenger details but shows only the name.
     */
    public void setPassenger(String id, String name, String phone) {
        viewModel.setPassengerId(id);
        viewModel.setPassengerName(name);
        viewModel.setPassengerPhone(phone);
        passengerText.setText(name);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Saves the label, the type id and the count for the chartered duration, and shows the label
     * in the duration row.
     */
    public void setChacterDuration(String text, String id, int num) {
        viewModel.setCharteredHoursStr(text);
        viewModel.setCharteredHourTypeID(id);
        viewModel.setCharteredCarDuration(num);
        durationText.setText(text);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Saves all five fee-owner fields and builds the label from the department and project. For
     * example, Sales and P1 give "Sales-P1", an empty department and P1 give "P1", and two empty
     * values give "".
     */
    public void setDeptProject(String groupId, String deptId, String dept, String projectId, String project) {
        viewModel.setGroupId(groupId);
        viewModel.setDept_Belong(dept);
        viewModel.setDeptId_Belong(deptId);
        viewModel.setProj_Belong(project);
        viewModel.setProjId_Belong(projectId);
        String text = "";
        if (!TextUtils.isEmpty(dept)) {
            text += (dept);
        }
        if (!TextUtils.isEmpty(project)) {
            if (!TextUtils.isEmpty(text)) {
                text = text + "-" + project;
            } else {
                text = project;
            }
        }

        belongText.setText(text);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    public void setStartAddrLL(double latitudeStart, double longitudeStart) {

    }

    /**
     * The start label is the prefix joined with the text. Coordinates are stored only when
     * positive, so 0 or a negative value keeps the earlier one.
     */
    public void setStartAddr(String text, double latitudeStart, double longitudeStart) {
        viewModel.setAddrStart(text);
        if (latitudeStart > 0) {
            viewModel.setLatitudeStart(latitudeStart);

        }
        if (longitudeStart > 0) {
            viewModel.setLongitudeStart(longitudeStart);
        }

        startAddrText.setText(append("出发:", text));
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Works like setStartAddr for the destination. Coordinates are stored only when positive.
     */
    public void setEndAddr(String text, double latitudeEnd, double longitudeEnd) {
        viewModel.setAddrEnd(text);
        if (latitudeEnd > 0) {
            viewModel.setLatitudeEnd(latitudeEnd);

        }
        if (longitudeEnd > 0) {
            viewModel.setLongitudeEnd(longitudeEnd);
        }
        endAddrText.setText(append("终点:", text));
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Shows the count after a prefix. For example, 3 shows as "乘客人数:3".
     */
    public void setPassengerNum(int num) {
        viewModel.setPassengerNumber(num);
        passengerNumText.setText(append("乘客人数:", num));
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Sets only the department label. The group id and the ids are unchanged, so submit still uses
     * whatever setDeptProject or onResume stored.
     */
    public void setFeeBelong(String belong) {
        viewModel.setDept_Belong(belong);
        belongText.setText(belong);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Stores the department id only. It does not update the label or notify the activity.
     */
    public void setFeeBelong_deptID(String belongCode) {
        viewModel.setDeptId_Belong(belongCode);
    }

    /**
     * The explanation is always stored. When it is empty, the label shows the use type instead, so
     * the row does not go blank.
     */
    public void setNoteReason(String reason) {
        viewModel.setUseCarExplain(reason);
        if (TextUtils.isEmpty(reason)) {
            explainText.setText(viewModel.getUseType());
        } else {
            explainText.setText(reason);
        }
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Stored only, with no label change. Submit reads it as the useType value.
     */
    public void setUseType(String useType) {
        viewModel.setUseType(useType);
        ((OrderApplyConfirmActivity) getActivity()).notifyFragsDataChange();
    }

    /**
     * Returns the live view model, not a copy, so changes made by the caller show up in this form.
     */
    public CommonApplyFragmentViewModel getFragViewModel() {
        return viewModel;
    }

    /**
     * Each argument goes through String.valueOf, so a null becomes "null". For example, ("终点:",
     * null) gives "终点:null".
     */
    protected static String append(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            sb.append(String.valueOf(obj));
        }
        return sb.toString();
    }

    /**
     * Both number dialogs share this field, so it always holds the most recently opened one.
     */
    private Dialog numDialog;

    /**
     * Bottom sheet for the passenger count, with four fixed choices and a text box for larger
     * counts. A tap or typed text writes the count to the view model at once. Only OK checks it
     * and passes it to setPassengerNum for the label and the notify call.
     */
    public void showSelectNumDialog(final boolean isFromCreate) {

        numDialog = new Dialog(getActivity(), R.style.PopupAnimation);

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_num_main, null);
        // 窗口配置
        final TextView operText_one = popView.findViewById(R.id.tv_num_1);
        final TextView operText_two = popView.findViewById(R.id.tv_num_2);
        final TextView operText_three = popView.findViewById(R.id.tv_num_3);
        final TextView operText_four = popView.findViewById(R.id.tv_num_4);
        final EditText editText = popView.findViewById(R.id.et_num_more);

        popView.findViewById(R.id.select_number_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog.dismiss();
            }
        });
        final TextView okButton = popView.findViewById(R.id.tv_ok);
        operText_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice clears the others, the text box included, then highlights itself and
                // updates the OK caption. The other three buttons work the same way with their own
                // numbers.
                viewModel.setPassengerNumber(1);
                resetNumberButtons(operText_one, operText_two, operText_three, operText_four, editText);
                operText_one.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_one.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                okButton.setText(viewModel.getPassengerNumber() + "人乘车");
            }
        });
        operText_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setPassengerNumber(2);
                resetNumberButtons(operText_one, operText_two, operText_three, operText_four, editText);
                operText_two.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_two.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                okButton.setText(viewModel.getPassengerNumber() + "人乘车");
            }
        });
        operText_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setPassengerNumber(3);
                resetNumberButtons(operText_one, operText_two, operText_three, operText_four, editText);
                operText_three.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_three.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                okButton.setText(viewModel.getPassengerNumber() + "人乘车");
            }
        });
        operText_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setPassengerNumber(4);
                resetNumberButtons(operText_one, operText_two, operText_three, operText_four, editText);
                operText_four.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_four.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                okButton.setText(viewModel.getPassengerNumber() + "人乘车");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num = s.toString().trim();
                // resetNumberButtons clears the text box, which calls this listener with empty
                // text. Skipping empty text keeps that clear from undoing the count just tapped.
                if (!TextUtils.isEmpty(num)) {
                    // Text too large for an int counts as 0, which the OK button refuses.
                    viewModel.setPassengerNumber(MyUtils.safeTransInt(num));
                    // null is passed so that typing does not clear the text box it is typing into.
                    resetNumberButtons(operText_one, operText_two, operText_three, operText_four, null);
                    okButton.setText(viewModel.getPassengerNumber() + "人乘车");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点击确定保存乘客数目
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 or less is refused with a toast, and the dialog stays open.
                if (viewModel.getPassengerNumber() <= 0) {
                    ToastUtil.onLineOrange("乘车人数必须大于0！", false);
                } else {
                    numDialog.dismiss();
                    setPassengerNum(viewModel.getPassengerNumber());
                }
            }
        });
        //设置文本
        okButton.setText(viewModel.getPassengerNumber() + "人乘车");
        // Highlights the button that matches the current count. Counts outside 1 to 4 leave all
        // four gray.
        resetNumberButtons(operText_one, operText_two, operText_three, operText_four, editText);
        switch (viewModel.getPassengerNumber()) {
            case 1:
                operText_one.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_one.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                break;
            case 2:
                operText_two.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_two.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                break;
            case 3:
                operText_three.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_three.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                break;
            case 4:
                operText_four.setBackgroundResource(R.drawable.shape_bg_round_orange);
                operText_four.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                break;
        }

        numDialog.setContentView(popView);
        // The window fills the screen width and sits at the bottom. The same setup is used for the
        // other two dialogs.
        Window dialogWindow = numDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 设置弹出窗体动画效果
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }
        numDialog.show();
    }

    /**
     * Slider version of the count picker. The range comes from the selected car type, and the
     * earlier count is restored unless isFirstSelect is true.
     */
    public void showSeekSelectNumDialog(final boolean isFirstSelect) {
        numDialog = new Dialog(getActivity(), R.style.PopupAnimation);
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_num_confirm, null);
        // 窗口配置
        TextView minCount = popView.findViewById(R.id.select_passenger_min);
        TextView maxCount = popView.findViewById(R.id.select_passenger_max);
        TextView selectTv = popView.findViewById(R.id.select_passenger_already_selected);
        SeekBar seekBar = popView.findViewById(R.id.select_passenger_num_seekbar);

        // The label's tag holds the lowest allowed count, starting at 1. The slider's tag holds
        // the label, so the listener can reach both without fields.
        selectTv.setTag(1);
        seekBar.setTag(selectTv);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView temp = (TextView) seekBar.getTag();
                int minSelect = Integer.parseInt(String.valueOf(temp.getTag()));
                // Values below the minimum are pushed back with setProgress, which calls this
                // listener again with the minimum.
                if (progress < minSelect) {
                    seekBar.setProgress(minSelect);
                }
                temp.setText("已选择： " + progress + "人");
                viewModel.setPassengerNumber(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Uses the first car type whose key matches the chosen one. If none matches, the range
        // stays at the slider defaults and the floor stays at 1.
        for (final UseCarTypes.ValueBean model : carTypes) {
            if (!model.getKey().equals(viewModel.getCarType())) {
                continue;
            }
            minCount.setText(String.valueOf(model.getMinNum()));
            maxCount.setText(String.valueOf(model.getMaxNum()));
            // SeekBar.setMin exists only from API 26. Below that the slider starts at 0 and only
            // the tag floor holds the minimum. For example, with a range of 2 to 7, moving to 1 is
            // pushed back to 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar.setMin(model.getMinNum());
            }
            // The slider's maximum is the car type's maximum count.
            seekBar.setMax(model.getMaxNum());
            seekBar.setProgress(model.getMinNum());
            selectTv.setTag(model.getMinNum());
            break;
        }

        // On a first selection the slider starts at the car type's minimum. After that, it starts
        // at the earlier count when one is set.
        if (!isFirstSelect && viewModel.getPassengerNumber() > 0) {
            seekBar.setProgress(viewModel.getPassengerNumber());
            selectTv.setText("已选择： " + viewModel.getPassengerNumber() + "人");
        }

        popView.findViewById(R.id.select_number_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog.dismiss();
            }
        });
        popView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the view model's count, then replaces it with the slider position before
                // saving.
                if (viewModel.getPassengerNumber() <= 0) {
                    ToastUtil.onLineOrange("乘车人数必须大于0！", false);
                } else {
                    numDialog.dismiss();
                    viewModel.setPassengerNumber(seekBar.getProgress());
                    //点击确定保存乘客数目
                    setPassengerNum(viewModel.getPassengerNumber());
                }
            }
        });
        numDialog.setContentView(popView);
        Window dialogWindow = numDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 设置弹出窗体动画效果
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }
        numDialog.show();
    }

    /**
     * Puts all four choice buttons back to the gray style. The text box is cleared only when one
     * is passed.
     */
    private void resetNumberButtons(TextView operText_one, TextView operText_two, TextView operText_three, TextView operText_four, EditText editText) {
        operText_one.setBackgroundResource(R.drawable.shape_bg_round_gray);
        operText_two.setBackgroundResource(R.drawable.shape_bg_round_gray);
        operText_three.setBackgroundResource(R.drawable.shape_bg_round_gray);
        operText_four.setBackgroundResource(R.drawable.shape_bg_round_gray);
        operText_one.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
        operText_two.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
        operText_three.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
        operText_four.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
        if (null != editText) {
            editText.setText("");
        }
    }

    /**
     * Opens the fee-owner picker with the department and project lists as JSON. The first
     * department is pre-checked. If there are no departments, the first project is pre-checked. If
     * both lists are empty or null, no extras are sent.
     */
    public void goSelectDept() {
        List<DictInfo.ValueBean> listDeptTips = ((OrderApplyConfirmActivity) getActivity()).getListDeptTips();
        List<DictInfo.ValueBean> listProjectTips = ((OrderApplyConfirmActivity) getActivity()).getListProjectTips();

        Intent intent = new Intent(getActivity(), OrderFeeBelongActivity.class);

        // toDeptListJson reads the list size with no null check, so in either branch the other
        // list must not be null.
        if (null != listDeptTips && listDeptTips.size() > 0) {
            intent.putExtra("KEY_DEPT_LIST", toDeptListJson(listDeptTips, true));
            intent.putExtra("KEY_PROJECT_LIST", toDeptListJson(listProjectTips, false));
        } else if (null != listProjectTips && listProjectTips.size() > 0) {
            intent.putExtra("KEY_DEPT_LIST", toDeptListJson(listDeptTips, false));
            intent.putExtra("KEY_PROJECT_LIST", toDeptListJson(listProjectTips, true));
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with code 106.
        startActivityForResult(intent, 106);
    }

    /**
     * Wraps each entry in a DataHolder, in list order, and checks only the first when checkFirst
     * is true. For example, entries A and B with true give (checked, A) and (unchecked, B).
     */
    private static String toDeptListJson(List<DictInfo.ValueBean> deptTips, boolean checkFirst) {
        List<RvDeptProjectListAdapter.DataHolder> dataHolders = new ArrayList<>();
        for (int i = 0; i < deptTips.size(); i++) {
            DictInfo.ValueBean deptTip = deptTips.get(i);
            if (i == 0 && checkFirst) {
                dataHolders.add(new RvDeptProjectListAdapter.DataHolder(true, deptTip.getLabel(), deptTip.getKey()));
            } else {
                dataHolders.add(new RvDeptProjectListAdapter.DataHolder(false, deptTip.getLabel(), deptTip.getKey()));
            }
        }
        return GsonUtil.toStr(dataHolders);
    }

    /**
     * Ignores any result that is not RESULT_OK. For code 106, data must not be null, and its five
     * extras go straight into setDeptProject, the group id included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 106:
                String deptId = data.getStringExtra("DEPT_ID");
                String dept = data.getStringExtra("DEPT");
                String projectId = data.getStringExtra("PROJECT_ID");
                String project = data.getStringExtra("PROJECT");
                String KEY_GROUP_ID = data.getStringExtra("KEY_GROUP_ID");
                setDeptProject(KEY_GROUP_ID, deptId, dept, projectId, project);
                break;
        }
    }

    private Dialog noteDialog;
    private List<View> noteTipViews = new ArrayList<>();

    /**
     * Bottom sheet for the use type and a free-text note. Tapping a tip sets selectedNote, and OK
     * saves the note as the explanation and the tip as the use type.
     */
    public void showSelectNoteDialog() {
        noteDialog = new Dialog(getActivity(), R.style.PopupAnimation);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popView = inflater.inflate(R.layout.dialog_select_note_main, null);
        // 窗口配置

        final EditText noteEt = popView.findViewById(R.id.edit_note);
        // The close button also clears the field, while OK only dismisses. Each opening creates a
        // new dialog either way.
        popView.findViewById(R.id.edit_note_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.dismiss();
                noteDialog = null;
            }
        });

        TextView tvNoteTips = popView.findViewById(R.id.tv_note_tips);

        WarpLinearLayout warpLinearLayout = popView.findViewById(R.id.warplinear_note);

        TextView okBtn = popView.findViewById(R.id.tv_ok);


        List<DictInfo.ValueBean> noteTips = ((OrderApplyConfirmActivity) getActivity()).getListNoteTips();
        // With no tips from the activity, a single "其他" tip is added, so the user always has a
        // choice. When the list is empty rather than null, the tip is added to the list the
        // activity returned.
        if (noteTips == null || noteTips.size() <= 0) {
            if (noteTips == null) {
                noteTips = new ArrayList<>();
            }
            DictInfo.ValueBean valueBean = new DictInfo.ValueBean();
            valueBean.setLabel("其他");
            noteTips.add(valueBean);
        }
        // The tip heading is hidden in every case, even when tips are shown.
        tvNoteTips.setVisibility(View.GONE);
        for (int i = 0; i < noteTips.size(); i++) {
            View view = inflater.inflate(R.layout.item_note_tip, null);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(noteTips.get(i).getLabel());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tracked tip view is set back to gray before the tapped one is
                    // highlighted, so only one looks selected. Below API 16 both states use the
                    // same plain color.
                    for (int i = 0; i < noteTipViews.size(); i++) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            noteTipViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_bg_corner15_gray));
                        } else
                            noteTipViews.get(i).setBackgroundColor(getResources().getColor(R.color.color_e6));
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        v.setBackground(getResources().getDrawable(R.drawable.shape_bg_corner15_orange));
                    } else
                        v.setBackgroundColor(getResources().getColor(R.color.color_e6));
                    // Only the label is kept, so two tips with the same text cannot be told apart.
                    selectedNote = ((TextView) v).getText().toString();
                }
            });
            noteTipViews.add(textView);
            warpLinearLayout.addView(view);
        }

        //点击确定保存备注
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String noteText = noteEt.getText().toString().trim();
                // When "其他" is chosen, a written note is required. Any other tip can be saved with
                // an empty note.
                if (selectedNote.equals("其他") && TextUtils.isEmpty(noteText)) {
                    ToastUtils.showToast("请填写备注");
                } else {
                    // An empty note is stored as "" and shown with a toast instead of being
                    // refused. setNoteReason then shows the use type in the explanation row.
                    viewModel.setUseCarExplain(noteEt.getText().toString().trim());
                    if (!TextUtils.isEmpty( viewModel.getUseCarExplain())) {
                        viewModel.setUseCarExplain(noteEt.getText().toString().trim());
                    } else {
                        ToastUtil.onLine( "未添加备注");
                        viewModel.setUseCarExplain("");
                    }
                    // The explanation is saved before the use type. Both calls notify the
                    // activity.
                    setNoteReason(viewModel.getUseCarExplain());
                    setUseType(selectedNote);
                    noteDialog.dismiss();
                }
            }
        });

        // Reopening the dialog shows the saved explanation in the text box. A tip highlight from
        // an earlier opening is not restored.
        if (!TextUtils.isEmpty(viewModel.getUseCarExplain()))
            noteEt.setText(viewModel.getUseCarExplain());

        noteDialog.setContentView(popView);
        Window dialogWindow = noteDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 设置弹出窗体动画效果
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }
        noteDialog.show();
    }

}
