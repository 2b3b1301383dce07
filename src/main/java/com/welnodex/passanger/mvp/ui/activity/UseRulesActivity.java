/*
 * Lists the usage rules under the title bar and opens either the user agreement or the privacy
 * policy in WebActivity. It has no presenter and acts as its own view. onClick builds one Intent
 * for WebActivity and adds a page title and a full URL for the clicked row. The URL is formed by
 * appending the page path from URLConstant to the base URL that RetrofitFactory reports.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.http.RetrofitFactory;
import com.welnodex.passanger.mvp.http.config.URLConstant;

/**
 * 使用规则：用户协议、隐私政策，点击后以网页打开
 */
public class UseRulesActivity extends TitleBarBaseActivity implements BaseView {

    @Override
    public int setContentContainer() {
        return R.layout.activity_use_rules;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("使用规则");
    }

    @Override
    protected void initData() {
    }

    public void onClick(View view) {
        // The Intent is created before the switch so that both cases only add extras to it.
        Intent intent = new Intent(this, WebActivity.class);
        switch (view.getId()) {
            case R.id.linear_user_agreement:
                intent.putExtra(WebActivity.CODE_TITLE, "用户协议");
                // The page is served from the same base URL as the API, so the address follows
                // whichever server RetrofitFactory points at.
                intent.putExtra(WebActivity.CODE_URL, RetrofitFactory.getBaseUrl() + URLConstant.user_agreement);
                break;
            case R.id.linear_user_privacy:
                intent.putExtra(WebActivity.CODE_TITLE, "隐私政策");
                intent.putExtra(WebActivity.CODE_URL, RetrofitFactory.getBaseUrl() + URLConstant.user_privacy);
                break;
        }
        startActivity(intent);
    }
}
