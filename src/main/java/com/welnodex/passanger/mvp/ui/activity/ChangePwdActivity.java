/*
 * Change-password screen. The button reads the three fields and shows a warning toast if any is
 * empty or if the confirmation differs from the new password. Otherwise it sends the old and new
 * password through the presenter. On a reply the screen closes only when the shared response check
 * passes; failures go to the shared network-failure handler.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.presenter.ChangePwdPresenter;
import com.welnodex.passanger.mvp.ui.view.ChangePwdView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class ChangePwdActivity extends TitleBarBaseActivity<ChangePwdView, ChangePwdPresenter>
        implements ChangePwdView, View.OnClickListener {

    private EditText editOldPwd;
    private EditText editNewPwd;
    private EditText editConfirmPwd;

    @Override
    public int setContentContainer() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @Override
    protected ChangePwdView createView() {
        return this;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("修改密码");
        editOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
        editNewPwd = (EditText) findViewById(R.id.edit_new_pwd);
        editConfirmPwd = (EditText) findViewById(R.id.edit_confirm_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed, so leading or trailing spaces are neither checked nor sent.
        String oldPwd = editOldPwd.getText().toString().trim();
        String newPwd = editNewPwd.getText().toString().trim();
        String confirmPwd = editConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.onLineOrange("请输入密码", false);
            return;
        }
        // Compared after trimming; for example a new "abc" and a confirmation "abc " count as
        // equal.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.onLineOrange("两次输入的新密码不一致", false);
            return;
        }
        // Only the old and new passwords are sent; the confirmation is checked here and never
        // leaves the screen.
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        getPresenter().modifyPassword(this, params);
    }

    @Override
    public void modifyPwdSuccess(Object object) {
        // When the check fails the screen stays open, so the user can correct the input and retry.
        if (isSuccess((BaseResponse) object)) {
            ToastUtil.onLineGreen("密码修改成功", false);
            finish();
        }
    }

    @Override
    public void modifyPwdFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }
}
