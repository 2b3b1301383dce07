/*
 * Address picker. On start it reads the chosen or last located city, loads saved history, runs a
 * single location fix and asks the server for the user's common and company addresses. Typing
 * searches place suggestions in the current city; an empty keyword shows history instead. A picked
 * suggestion, history entry or saved address normally goes into history and is returned to the
 * caller along with the reselect flag. While editType marks a common or company address as being
 * edited, the pick is instead sent to the server as that address and the screen stays open.
 * Choosing a different city reruns the current search.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.AddressInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CommonAddressInfo;
import com.welnodex.passanger.mvp.presenter.SelectAddressPresenter;
import com.welnodex.passanger.mvp.ui.adapter.LvAddressAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvHistoryAddressAdapter;
import com.welnodex.passanger.mvp.ui.view.SelectAddressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址：按城市搜索地点，或选常用地址、公司地址、历史地址；选中的地址通过setResult返回
 */
public class SelectAddressActivity extends TitleBarBaseActivity<SelectAddressView, SelectAddressPresenter>
        implements SelectAddressView, Inputtips.InputtipsListener, AMapLocationListener {

    /** 传入：1 出发地，2 目的地 */
    public static final String KEY_TYPE = "key_type";
    /** 传入并原样返回：是否是重新选择地址 */
    public static final String KEY_IS_RESELECT_ADDRESS = "isReselectAddress";
    /** 返回：选中的地址AddressInfo */
    public static final String KEY_OBJECT = "key_object";
    /** 历史地址的缓存key */
    private static final String KEY_HISTORY_ADDRESS = "key_history_address";
    /** 历史地址最多保存的条数 */
    private static final int MAX_HISTORY_SIZE = 10;
    /**
     * Request code for SelectCityActivity; onActivityResult also requires RESULT_CODE_CITY before
     * it takes a city.
     */
    private static final int REQUEST_CODE_CITY = 1;
    /** 选择城市页面返回的结果码 */
    private static final int RESULT_CODE_CITY = 1;
    /** 正在编辑的地址：常用地址、公司地址 */
    private static final int EDIT_NONE = 0;
    /**
     * These constants are also the type argument of startEdit and selectCommonAddress, where any
     * value other than EDIT_COMMON means company.
     */
    private static final int EDIT_COMMON = 1;
    private static final int EDIT_COMPANY = 2;

    @BindView(R.id.lv_address)
    ListView mLvAddress;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.image_arrow)
    ImageView image_arrow;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_address_common)
    TextView tvAddressCommon;
    @BindView(R.id.tv_address_company)
    TextView tvAddressCompany;
    @BindView(R.id.rv_history_address)
    RecyclerView rvHistoryAddress;
    @BindView(R.id.edit_keyword)
    EditText mEditKeyWord;

    private LvAddressAdapter addressAdapter;
    private RvHistoryAddressAdapter historyAddressAdapter;
    /**
     * Same list object handed to the history adapter in initData; saveHistoryAddress and the
     * long-click handler persist it under KEY_HISTORY_ADDRESS.
     */
    private List<AddressInfo> historyAddressList;
    /**
     * Null until getUserAddrSuccess; taps on the common or company rows do nothing before then.
     */
    private CommonAddressInfo commonAddressInfo;
    /**
     * Created in startLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient;

    /**
     * 1 or 2 from KEY_TYPE; any value other than 2 gets the departure hint.
     */
    private int addressType;
    private boolean isReselectAddress;
    /**
     * Any value other than EDIT_NONE redirects the next pick to updateUserAddr. It is reset only
     * after a successful update, so after a failed save the next pick tries again.
     */
    private int editType = EDIT_NONE;
    /** 搜索地点的城市 */
    private String city;
    /**
     * Kept so the hint can be restored when editing a saved address ends.
     */
    private String keywordHint;

    @Override
    protected SelectAddressPresenter createPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    protected SelectAddressView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_select_address;
    }

    @Override
    public boolean visibleTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 1, the departure case.
        addressType = getIntent().getIntExtra(KEY_TYPE, 1);
        isReselectAddress = getIntent().getBooleanExtra(KEY_IS_RESELECT_ADDRESS, false);
        keywordHint = addressType == 2 ? "您要去哪儿" : "您从哪儿出发";
        mEditKeyWord.setHint(keywordHint);

        addressAdapter = new LvAddressAdapter(this);
        mLvAddress.setAdapter(addressAdapter);
        mLvAddress.setVisibility(View.GONE);
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Suggestions, history entries and saved addresses all pass through
                // onAddressSelected, so edit mode applies to each of them.
                onAddressSelected(addressAdapter.getData().get(position));
            }
        });

        historyAddressAdapter = new RvHistoryAddressAdapter(this, false);
        rvHistoryAddress.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryAddress.setAdapter(historyAddressAdapter);
        historyAddressAdapter.setOnItemClickLintener(new RvHistoryAddressAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                onAddressSelected(historyAddressList.get(position));
            }
        });
        // 长按删除历史地址
        historyAddressAdapter.setOnLongClickListener(new RvHistoryAddressAdapter.OnLongClick() {
            @Override
            public void onLongClick(int position) {
                // Removes the entry in the adapter, then writes historyAddressList back under
                // KEY_HISTORY_ADDRESS.
                historyAddressAdapter.removeItemData(position);
                UserInfoCache.getInstance().saveAddressInfoEntity(historyAddressList, KEY_HISTORY_ADDRESS);
            }
        });

        mEditKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change runs a search, including the clears done in code by startEdit
                // and updateUserAddrSuccess; empty text restores the history view.
                searchTips(s.toString().trim());
            }
        });
        // Hidden until searchTips sees a non-empty keyword.
        iv_clear.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // A city picked earlier wins over the cached location city; both may be empty on first
        // use, and onLocationChanged then fills the city in.
        city = UserInfoCache.getInstance().getSelectCity();
        if (TextUtils.isEmpty(city)) {
            city = UserInfoCache.getInstance().getLocationCity();
        }
        mTvCity.setText(city);

        historyAddressList = UserInfoCache.getInstance().getAddressInfoEntity(KEY_HISTORY_ADDRESS);
        // With no cached history an empty list is started, so later adds and the adapter never see
        // null.
        if (historyAddressList == null) {
            historyAddressList = new ArrayList<>();
        }
        historyAddressAdapter.setData(historyAddressList, addressType);

        // Results come back through onLocationChanged and the getUserAddr callbacks.
        startLocation();
        getUserAddr();
    }

    /**
     * 定位一次，得到当前城市
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single high-accuracy fix; only the city is used from it.
        locationOption.setOnceLocation(true);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Released before super.onDestroy so the location client does not outlive the screen.
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result, any non-zero error code or a missing city is ignored, and the current
        // city stays as it is.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0 || TextUtils.isEmpty(aMapLocation.getCity())) {
            return;
        }
        // The located city is cached even when a chosen city is shown, and it is what
        // SelectCityActivity receives as the location city.
        UserInfoCache.getInstance().setLocationCity(aMapLocation.getCity());
        // 没有选过城市时用定位的城市
        if (TextUtils.isEmpty(city)) {
            city = aMapLocation.getCity();
            mTvCity.setText(city);
        }
    }

    /**
     * 在当前城市搜索输入提示，关键字为空时显示历史地址
     */
    private void searchTips(String keyword) {
        // An empty keyword clears the suggestions and shows history; a reply still in flight is
        // dropped in onGetInputtips.
        if (TextUtils.isEmpty(keyword)) {
            iv_clear.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            addressAdapter.setData(new ArrayList<AddressInfo>());
            mLvAddress.setVisibility(View.GONE);
            rvHistoryAddress.setVisibility(View.VISIBLE);
            return;
        }
        iv_clear.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        // setCityLimit keeps suggestions inside city, the one shown in the city label.
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        query.setCityLimit(true);
        Inputtips inputtips = new Inputtips(this, query);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The spinner is hidden first so that it clears even when the reply is discarded below.
        mProgress.setVisibility(View.GONE);
        // 结果返回前关键字已清空
        if (TextUtils.isEmpty(mEditKeyWord.getText().toString().trim())) {
            return;
        }
        List<AddressInfo> addressList = new ArrayList<>();
        // A failed call or a null list shows a toast but still swaps to an empty suggestion list
        // rather than to history.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && tipList != null) {
            for (Tip tip : tipList) {
                // 没有坐标的提示（如公交线路）不能作为地址
                if (tip.getPoint() == null) {
                    continue;
                }
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAoiname(tip.getName());
                addressInfo.setAddress(tip.getAddress());
                // The city is the searched city, not one taken from the tip.
                addressInfo.setCity(city);
                // The tip's adcode goes through safeTransInt before it is stored as the area code.
                addressInfo.setArea_code(safeTransInt(tip.getAdcode()));
                addressInfo.setLatitude(tip.getPoint().getLatitude());
                addressInfo.setLongitude(tip.getPoint().getLongitude());
                addressList.add(addressInfo);
            }
        } else {
            ToastUtil.onLineOrange("搜索地址失败", false);
        }
        addressAdapter.setData(addressList);
        mLvAddress.setVisibility(View.VISIBLE);
        rvHistoryAddress.setVisibility(View.GONE);
    }

    /**
     * 选中地址：编辑常用/公司地址时保存为该地址，否则加入历史并返回
     */
    private void onAddressSelected(AddressInfo addressInfo) {
        // In edit mode the pick is saved as the common or company address, and this screen stays
        // open.
        if (editType != EDIT_NONE) {
            updateUserAddr(addressInfo);
            return;
        }
        // History is updated before returning, so a saved common or company address also lands in
        // history when picked.
        saveHistoryAddress(addressInfo);
        Intent intent = new Intent();
        intent.putExtra(KEY_OBJECT, addressInfo);
        intent.putExtra(KEY_IS_RESELECT_ADDRESS, isReselectAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加入历史地址：同名同地址的移到最前，最多保存MAX_HISTORY_SIZE条
     */
    private void saveHistoryAddress(AddressInfo addressInfo) {
        for (int i = 0; i < historyAddressList.size(); i++) {
            AddressInfo history = historyAddressList.get(i);
            // Duplicates match on name and address text only; coordinates are not compared.
            if (TextUtils.equals(history.getAoiname(), addressInfo.getAoiname())
                    && TextUtils.equals(history.getAddress(), addressInfo.getAddress())) {
                historyAddressList.remove(i);
                break;
            }
        }
        // Example: with 10 entries and a new address, the insert makes 11 and the last one is
        // dropped, back to 10; if the address was already at index 3, it moves to the front and
        // the size stays 10.
        historyAddressList.add(0, addressInfo);
        if (historyAddressList.size() > MAX_HISTORY_SIZE) {
            historyAddressList.remove(historyAddressList.size() - 1);
        }
        UserInfoCache.getInstance().saveAddressInfoEntity(historyAddressList, KEY_HISTORY_ADDRESS);
    }

    /**
     * 开始编辑常用/公司地址，下一次选中的地址保存为该地址
     */
    private void startEdit(int type) {
        editType = type;
        // Clearing the text triggers the watcher, which shows history to pick from.
        mEditKeyWord.setText("");
        mEditKeyWord.setHint(type == EDIT_COMMON ? "请输入常用地址" : "请输入公司地址");
        mEditKeyWord.requestFocus();
    }

    /**
     * 常用/公司地址已设置时返回该地址，未设置时开始编辑
     */
    private void selectCommonAddress(int type) {
        // If the addresses have not loaded yet, or loading failed, the tap is ignored.
        if (commonAddressInfo == null) {
            return;
        }
        // Copies the chosen slot's name, detail, city and coordinates; no area code is set.
        AddressInfo addressInfo = new AddressInfo();
        if (type == EDIT_COMMON) {
            addressInfo.setAoiname(commonAddressInfo.getOftenAddrName());
            addressInfo.setAddress(commonAddressInfo.getOftenAddrDetail());
            addressInfo.setCity(commonAddressInfo.getOftenAddCity());
            addressInfo.setLatitude(commonAddressInfo.getOftenLat());
            addressInfo.setLongitude(commonAddressInfo.getOftenLon());
        } else {
            addressInfo.setAoiname(commonAddressInfo.getCompanyAddrName());
            addressInfo.setAddress(commonAddressInfo.getCompanyAddrDetail());
            addressInfo.setCity(commonAddressInfo.getCompanyAddCity());
            addressInfo.setLatitude(commonAddressInfo.getCompanyLat());
            addressInfo.setLongitude(commonAddressInfo.getCompanyLon());
        }
        // An empty name means that slot was never set, so the tap starts editing instead of
        // returning a blank address.
        if (TextUtils.isEmpty(addressInfo.getAoiname())) {
            startEdit(type);
        } else {
            onAddressSelected(addressInfo);
        }
    }

    @OnClick({R.id.iv_clear, R.id.tv_cancel, R.id.relative_city, R.id.iv_edit_common, R.id.iv_edit_company,
            R.id.linear_common, R.id.linear_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // The clear goes through the watcher, which restores history.
                mEditKeyWord.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.relative_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // SelectCityActivity gets the cached location city, not the chosen one.
                intent.putExtra(SelectCityActivity.CODE_LOCATION_CITY, UserInfoCache.getInstance().getLocationCity());
                startActivityForResult(intent, REQUEST_CODE_CITY);
                break;
            // The edit icons always start editing, even when an address is already saved.
            case R.id.iv_edit_common:
                startEdit(EDIT_COMMON);
                break;
            case R.id.iv_edit_company:
                startEdit(EDIT_COMPANY);
                break;
            case R.id.linear_common:
                selectCommonAddress(EDIT_COMMON);
                break;
            case R.id.linear_company:
                selectCommonAddress(EDIT_COMPANY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RESULT_CODE_CITY and data counts; a back press or any other code
        // leaves the city unchanged.
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_CODE_CITY && data != null) {
            String cityName = data.getStringExtra(SelectCityActivity.KEY_CITY_NAME);
            // The chosen city is persisted, so the next visit opens with it ahead of the located
            // city.
            if (!TextUtils.isEmpty(cityName)) {
                city = cityName;
                UserInfoCache.getInstance().setSelectCity(city);
                mTvCity.setText(city);
                // 换了城市，重新搜索
                searchTips(mEditKeyWord.getText().toString().trim());
            }
        }
    }

    //============================Presenter==================================/

    private void getUserAddr() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().getUserAddr(this, params);
    }

    private void updateUserAddr(AddressInfo addressInfo) {
        // Example: EDIT_COMMON gives the keys oftenAddrName, oftenAddrDetail, oftenAddCity,
        // oftenLat and oftenLon, mirroring the CommonAddressInfo getters; any other type uses the
        // company prefix.
        String prefix = editType == EDIT_COMMON ? "often" : "company";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        params.put(prefix + "AddrName", addressInfo.getAoiname());
        params.put(prefix + "AddrDetail", addressInfo.getAddress());
        params.put(prefix + "AddCity", addressInfo.getCity());
        params.put(prefix + "Lat", addressInfo.getLatitude());
        params.put(prefix + "Lon", addressInfo.getLongitude());
        getPresenter().updateUserAddr(this, params);
    }

    @Override
    public void getUserAddrSuccess(Object object) {
        BaseResponse<CommonAddressInfo> response = (BaseResponse<CommonAddressInfo>) object;
        // A failed check or empty data keeps any addresses loaded earlier.
        if (isSuccess(response) && response.getData() != null) {
            commonAddressInfo = response.getData();
            // Only the names are shown; the full details are used later by selectCommonAddress.
            tvAddressCommon.setText(commonAddressInfo.getOftenAddrName());
            tvAddressCompany.setText(commonAddressInfo.getCompanyAddrName());
        }
    }

    @Override
    public void getUserAddrFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void updateUserAddrSuccess(Object object) {
        if (isSuccess((BaseResponse) object)) {
            // editType is read for the message before it is reset on the next line.
            ToastUtil.onLineGreen(editType == EDIT_COMMON ? "常用地址已保存" : "公司地址已保存", false);
            editType = EDIT_NONE;
            mEditKeyWord.setText("");
            mEditKeyWord.setHint(keywordHint);
            // Reloads so that the labels and commonAddressInfo reflect the newly saved address.
            getUserAddr();
        }
    }

    @Override
    public void updateUserAddrFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }
}
