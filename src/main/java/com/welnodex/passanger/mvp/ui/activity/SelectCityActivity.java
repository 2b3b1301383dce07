/*
 * Shows a city picker: an alphabetical city list read from a bundled JSON asset, headed by the
 * located city and a hot-city list, with a letter side bar for jumping and a search panel that
 * filters by name or pinyin. Choosing the located city or a search result puts its name under
 * KEY_CITY_NAME in the result intent, sets result code 1 and finishes. initView must run before
 * initData because the header text reads locationCity from the intent. Inside initData, the list
 * adapter and layout manager are created before the side bar listener that uses them, and before
 * cityList is filled for searching.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.SideBar;
import com.welnodex.passanger.common.utils.InputMethodUtils;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.CityInfo;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.ui.adapter.LvSearchCityAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvHotCityAdapter;
import com.welnodex.passanger.mvp.ui.adapter.RvSelectCityAdapter;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */

public class SelectCityActivity extends TitleBarBaseActivity implements BaseView {

    /**
     * 搜索框
     */
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.lv_search)
    ListView mLvSearch;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    private LinearLayoutManager cityLayoutManager;
    private RvSelectCityAdapter selectCityAdapter;
    private LvSearchCityAdapter searchCityAdapter;

    private TextView locationCityView;
    private RecyclerView hotCityRecycler;
    private RvHotCityAdapter hotCityAdapter;
    /**
     * Full city list loaded from city.json; filterCities searches this list, so search finds
     * nothing until initLetterBar has filled it.
     */
    private List<CityInfo> cityList = new ArrayList<>();
    /**
     * Side bar entries in display order: the hot-city label followed by A to Z.
     */
    private List<String> letterList = new ArrayList<>();
    /**
     * 定位的起始城市
     */
    private String locationCity = "";


    /**
     * Intent extra key under which the caller passes the located city name.
     */
    public static final String CODE_LOCATION_CITY = "location_city";
    public static final String JSON_CITY="city.json";
    /**
     * Result extra key that carries the chosen city name back to the caller.
     */
    public static final String KEY_CITY_NAME="key_city_name";

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all loading and filtering is done directly in this activity.
        return null;
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_selectcity;
    }

    @Override
    public boolean visibleTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setVisibilityDivider(false);
        setTitleText(R.string.title_select_city);
        // Read here, before initData, because createHeadView builds its label text from this value
        // once and never updates it.
        locationCity = getIntent().getStringExtra(CODE_LOCATION_CITY);
    }



    @Override
    protected void initData() {
        // Order matters: initLetterBar uses the selectCityAdapter and cityLayoutManager that
        // initBaseComponents sets up.
        initBaseComponents();
        initLetterBar();
        initSearch();
    }

    private void initBaseComponents() {
        cityLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(cityLayoutManager);
        cityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The header view is built first and passed to the adapter at construction.
        selectCityAdapter = new RvSelectCityAdapter(this, createHeadView());
        mRecyclerView.setAdapter(selectCityAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private View createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_selectcity_headview, null);
        hotCityRecycler = (RecyclerView) headView.findViewById(R.id.rv_hotcity);
        locationCityView = (TextView) headView.findViewById(R.id.tv_location_city);

        LinearLayoutManager hotcityLayoutManager = new LinearLayoutManager(this);
        hotCityRecycler.setLayoutManager(hotcityLayoutManager);
        hotcityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotCityAdapter = new RvHotCityAdapter(this);
        hotCityRecycler.setAdapter(hotCityAdapter);
        hotCityRecycler.setItemAnimator(new DefaultItemAnimator());
        // Hot cities go through the same parser as the main list, so hotcity.json is read through
        // its chinaCities array as well.
        List<CityInfo> hotcities = getCityList("hotcity.json");
        hotCityAdapter.setData(hotcities);

        // 本地定位的城市
        locationCityView.setText("当前定位城市：" + locationCity);
        locationCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回当前定位城市
                Intent intent = new Intent();
                intent.putExtra(KEY_CITY_NAME, locationCity); //将选中的城市通知上一个页面
                // The result code is 1 rather than RESULT_OK, so that is the code the caller
                // receives.
                setResult(1, intent);
                finish();
            }
        });
        return headView;
    }

    private void initSearch() {
        searchCityAdapter = new LvSearchCityAdapter(this);
        mLvSearch.setAdapter(searchCityAdapter);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int count) {
                // Filtering runs on every edit; an empty box gives an empty result list because
                // filterCities returns nothing for an empty key.
                searchCityAdapter.setData(filterCities("" + s));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mLvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodUtils.closeSoftKeyboard(SelectCityActivity.this);
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work once the keyboard is closed.
                return false;
            }
        });
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Takes the name from the search adapter's current results at the tapped row.
                intent.putExtra(KEY_CITY_NAME, searchCityAdapter.getData().get(position).getName());
                setResult(1, intent);
                finish();
                InputMethodUtils.closeSoftKeyboard(SelectCityActivity.this);
            }
        });
    }

    private void initLetterBar() {
        // The first entry is the hot-city label, which the listener below accepts even when the
        // adapter has no section for it.
        letterList.add("热门");
        letterList.add("A");
        letterList.add("B");
        letterList.add("C");
        letterList.add("D");
        letterList.add("E");
        letterList.add("F");
        letterList.add("G");
        letterList.add("H");
        letterList.add("I");
        letterList.add("J");
        letterList.add("K");
        letterList.add("L");
        letterList.add("M");
        letterList.add("N");
        letterList.add("O");
        letterList.add("P");
        letterList.add("Q");
        letterList.add("R");
        letterList.add("S");
        letterList.add("T");
        letterList.add("U");
        letterList.add("V");
        letterList.add("W");
        letterList.add("X");
        letterList.add("Y");
        letterList.add("Z");
        sideBar.setLetter(letterList, false);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means the adapter has no section for the letter, and such
                // letters are ignored unless they are the hot label; then -1 + 1 scrolls to
                // position 0, the top. Other positions are shifted by one, e.g. a section reported
                // at 5 scrolls row 6 to the top with offset 0.
                int position = selectCityAdapter.getPositionForSection(s);
                if (position != -1 || "热门".equals(s)) {
                    cityLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }
        });

        // Loaded after the adapter exists so setData has a target; this also fills the list that
        // filterCities searches.
        cityList = getCityList(JSON_CITY);
        selectCityAdapter.setData(cityList);
    }

    /**
     * Returns a new list of the cities whose name contains key exactly as typed, or whose pinyin
     * contains it ignoring case; e.g. "bei" matches pinyin "beijing". A null or empty key gives an
     * empty list.
     */
    private List<CityInfo> filterCities(String key) {
        List<CityInfo> result = new ArrayList<>();
        if (key == null || ("" + key).equals("")) {
            return result;
        }
        for (int i = 0; i < cityList.size(); i++) {
            // Prefixing with "" turns a null name or pinyin into the text "null" instead of
            // throwing.
            if (("" + cityList.get(i).getName()).contains(key)
                    || ("" + cityList.get(i).getPinyin()).toUpperCase().contains(key.toUpperCase())) {
                result.add(cityList.get(i));
            }
        }
        return result;
    }

    /**
     * Parses the asset's chinaCities array into CityInfo objects and marks section starts through
     * setPosition. If the text is not valid JSON, including the empty string getJson returns when
     * the file cannot be read, an empty list is returned.
     */
    public List<CityInfo> getCityList(String fileName) {
        List<CityInfo> list;
        try {

            String json = getJson(fileName, this);
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.optJSONArray("chinaCities");
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CityInfo addressBean = new Gson().fromJson(jsonArray.opt(i).toString(), CityInfo.class);
                list.add(addressBean);
            }
            // The first city gets position 0, each city whose first letter differs from the one
            // before gets its own index, and the rest get 100; e.g. first letters A, A, B, B give
            // 0, 100, 2, 100. Only contiguous runs are detected, so an unsorted file yields one
            // start per run.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).setPosition(0);
                } else {
                    if (!list.get(i).getFirstLetter().equals(list.get(i - 1).getFirstLetter())) {
                        list.get(i).setPosition(i);
                    } else {
                        list.get(i).setPosition(100);
                    }
                }
            }
        } catch (JSONException e) {
            list = new ArrayList<>();
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads an asset as text with lines joined without separators, which leaves JSON unchanged in
     * meaning. An IOException is printed and whatever was read so far is returned, possibly empty.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.linear_titlebar_search, R.id.tv_cancel})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_titlebar_search:
                mLinearSearch.setVisibility(View.VISIBLE);
                InputMethodUtils.openSoftKeyboard(this, mEditSearch);
                break;
            case R.id.tv_cancel:
                mLinearSearch.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which empties the result list, so the
                // panel opens blank the next time.
                mEditSearch.setText("");
                InputMethodUtils.closeSoftKeyboard(this);
                break;
        }
    }


}
