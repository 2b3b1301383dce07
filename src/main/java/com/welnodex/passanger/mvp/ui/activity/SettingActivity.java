/*
 * Shows the settings screen under a visible title bar, with two rows that each open another
 * screen. No presenter is created, and the activity acts as its own view. initView attaches this
 * activity as the click listener of both rows, and onClick picks the screen to open from the id of
 * the clicked row.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.view.View;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;

/**
 * 设置：修改密码、使用规则
 */
public class SettingActivity extends TitleBarBaseActivity implements BaseView, View.OnClickListener {

    @Override
    public int setContentContainer() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means the screen has no presenter, since it loads no data.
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
        setTitleText("设置");
        // Only these two rows route clicks into onClick, so a new row needs registering here as
        // well as a case below.
        findViewById(R.id.linear_change_pwd).setOnClickListener(this);
        findViewById(R.id.linear_use_rules).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two rows falls through the switch and opens nothing.
        switch (v.getId()) {
            case R.id.linear_change_pwd:
                startActivity(ChangePwdActivity.class);
                break;
            case R.id.linear_use_rules:
                startActivity(UseRulesActivity.class);
                break;
        }
    }
}
