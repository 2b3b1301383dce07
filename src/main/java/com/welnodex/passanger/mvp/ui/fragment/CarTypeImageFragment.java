/*
 * Shows one vehicle image in a fragment. newInstance puts the image address into the argument
 * bundle, and initData loads it with GlideUtils or falls back to the bundled car icon. The
 * inflated view is kept in rootView and reused when the view is created again. findViews must run
 * before initData so that carTypeImage points at the image view in that layout. The load is
 * started from view creation, activity creation, visibility changes and every resume, so the same
 * image may be requested several times.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.GlideUtils;

/**
 * * 城市车辆信息
 * 只拥有车辆图片,没有传入图片地址时显示默认车辆图片
 * */

public class CarTypeImageFragment extends Fragment {
    private View rootView;
    private ImageView carTypeImage;
    private View lazyLoadView;
    /**
     * Bundle key under which newInstance stores the image address and initData reads it back.
     */
    public static final String URL_IMG = "img_url";
    public static CarTypeImageFragment newInstance(String url) {
        CarTypeImageFragment fragment = new CarTypeImageFragment();
        Bundle args = new Bundle();
        args.putString(URL_IMG, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once, so a later onCreateView returns the same view tree and carTypeImage
        // stays valid.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.frag_car_type_img, container, false);
        }
        findViews();
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(lazyLoadView == null && getUserVisibleHint()){//防止重复初始化
            findViews();
            initData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(lazyLoadView == null && getUserVisibleHint()){//防止重复初始化
            findViews();
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads the image again from the address in the argument bundle.
        initData();
    }

    private void findViews(){
        // Returns without touching carTypeImage while nothing has been inflated, for example when
        // visibility changes before onCreateView.
        if(rootView == null)
            return;
        carTypeImage = rootView.findViewById(R.id.car_type_img);
    }

    public void initData(){
        if(rootView == null)
            return;
        // A null bundle, a missing key and an empty string all lead to the default icon branch.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString(URL_IMG))){
            GlideUtils.easyLoad(getActivity(), carTypeImage, getArguments().getString(URL_IMG));
        }else {//给予一张默认占位车辆 图片
            GlideUtils.showImgSimple(getActivity(), R.mipmap.icon_car, carTypeImage);
        }
    }


}
