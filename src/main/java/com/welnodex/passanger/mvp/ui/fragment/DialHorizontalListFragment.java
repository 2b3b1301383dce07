/*
 * Shows one page of a horizontal list of dispatch dialog items. newInstance stores the whole list
 * as JSON plus a page index, and each fragment slices out up to four items for its own page.
 * initRecyclerView finds rootView and the RecyclerView in the layout, which is inflated once, and
 * sets a horizontal LinearLayoutManager. loadData then reads the page index and JSON from the
 * arguments and replaces the adapter. rootView also marks that the views were looked up, and the
 * lifecycle callbacks check it before loading.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.mvp.ui.adapter.RvDialogListAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 调度约车Dialog的水平列表 无刷新,只加载,一页固定显示4个.
 * */

public class DialHorizontalListFragment extends Fragment {
    /**
     * Page size for getPageItems: page 0 takes items 0 to 3, page 1 takes items 4 to 7, and so on.
     */
    public static final int SHOW_DIALOGS_EVERY_PAGE = 4;

    private View rootView;
    private RecyclerView recyclerView;
    private int pageIndex = 0;
    /**
     * Until loadData reads the arguments, pageIndex is 0 and dataJson is empty, and the adapter
     * first set in initRecyclerView is built from these defaults.
     */
    private String dataJson = "";
    public static final String PAGE_NO = "NO.PAGE";
    public static final String DATA_JSON = "DATA.JSON";

    /**
     * Layout inflated in onCreateView and kept when the view is created again; initRecyclerView
     * and loadData do nothing while it is null.
     */
    private View inflatedView;

    public static DialHorizontalListFragment newInstance(String dataJson, int pageIndex) {
        DialHorizontalListFragment fragment = new DialHorizontalListFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_NO, pageIndex);
        args.putString(DATA_JSON, dataJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(inflatedView == null) {
            inflatedView = inflater.inflate(R.layout.frag_wait_check_dispatch_dialog, container, false);
        }
        initRecyclerView();
        loadData();

        return inflatedView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(rootView == null && getUserVisibleHint()){//防止重复初始化
            initRecyclerView();
            loadData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Logs the pageIndex currently in the field, which stays 0 until loadData has read the
        // arguments.
        LogUtil.d(append("page ", pageIndex, "======================================"));
        if(rootView == null){//防止重复初始化
            initRecyclerView();
        }

        // getUserVisibleHint still returns the earlier hint here, because super.setUserVisibleHint
        // runs after this check.
        if (rootView != null && getUserVisibleHint()) {
            loadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rootView != null) {
            loadData();
        }
    }


    /**
     * Joins String.valueOf of each argument with no separator, so a null argument becomes the text
     * "null".
     */
    protected static String append(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(String.valueOf(arg));
        }
        return sb.toString();
    }

    private void initRecyclerView(){
        if(inflatedView == null)
            return;
        // Setting rootView here is what later lets setUserVisibleHint and onResume call loadData.
        rootView = inflatedView.findViewById(R.id.rootview);
        recyclerView = inflatedView.findViewById(R.id.wait_check_dispatch_dialog_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        RvDialogListAdapter adapter = new RvDialogListAdapter(getContext(), getPageItems());
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        if(inflatedView == null)
            return;
        if(getArguments() != null) {
            // Defaults to 0 when the key is absent.
            pageIndex = getArguments().getInt(PAGE_NO);//传递过来的 page 0 1 2
            dataJson = getArguments().getString(DATA_JSON);
        }
        // A fresh adapter is built on every call instead of updating the old one, so each resume
        // rebuilds the page from the JSON.
        RvDialogListAdapter adapter = new RvDialogListAdapter(getContext(), getPageItems());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取跟页序号匹配的数据
     * */
    private List<RvDialogListAdapter.BeanHolder> getPageItems(){
        List<RvDialogListAdapter.BeanHolder> pageDialogs = new ArrayList<>();
        // Parses the whole JSON on every call; when GsonUtil.toList gives null, this method
        // returns null rather than an empty list.
        List<RvDialogListAdapter.BeanHolder> allItems = GsonUtil.toList(dataJson, RvDialogListAdapter.BeanHolder.class);
        if(allItems == null)
            return null;
        for(int i = 0; i < SHOW_DIALOGS_EVERY_PAGE; i++){
            // With pageIndex 2 and 10 items in total, indexes 8, 9, 10 and 11 are tried, and only
            // 8 and 9 exist, so the last page holds two items.
            int index = pageIndex * SHOW_DIALOGS_EVERY_PAGE + i;
            if(index < allItems.size()) {
                pageDialogs.add(allItems.get(index));
            }
        }
        return pageDialogs;
    }

}
