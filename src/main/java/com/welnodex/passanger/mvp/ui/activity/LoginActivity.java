/*
 * Login screen. initData pre-fills the last account and loads previously used accounts into a
 * dropdown the user can toggle and pick from. A login tap validates account and password and calls
 * the presenter. A successful reply caches the user, the account and the history entry, then
 * reports the push registration id. Whether that report succeeds or fails, the main screen opens
 * with a from-login marker and this activity finishes. A failed login goes to the shared
 * network-failure handler.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.NoDoubleClickListener;
import com.welnodex.passanger.entity.LoginUserInfo;
import com.welnodex.passanger.mvp.base.BaseActivity;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.presenter.LoginPresenter;
import com.welnodex.passanger.mvp.ui.adapter.LvHistoryAccountAdapter;
import com.welnodex.passanger.mvp.ui.view.LoginView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录：帐号密码登录，可从登录过的帐号中选择；登录成功后保存用户和帐号，上报推送ID，进入首页
 */
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    private EditText etAccount;
    private EditText etPassword;
    private ImageView ivHistoryAccount;
    private ListView lvHistoryAccount;
    private TextView tvLogin;

    private LvHistoryAccountAdapter historyAccountAdapter;
    /**
     * Captured when login is sent and read again in loginSuccess, so the saved account is the one
     * actually submitted even if the field changes in the meantime.
     */
    private String account;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected LoginView createView() {
        return this;
    }

    @Override
    protected void setRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        ivHistoryAccount = (ImageView) findViewById(R.id.iv_history_account);
        lvHistoryAccount = (ListView) findViewById(R.id.lv_history_account);
        tvLogin = (TextView) findViewById(R.id.tv_login);

        historyAccountAdapter = new LvHistoryAccountAdapter(this);
        lvHistoryAccount.setAdapter(historyAccountAdapter);
        lvHistoryAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an account clears any typed password and closes the dropdown.
                etAccount.setText(historyAccountAdapter.getData().get(position));
                etPassword.setText("");
                lvHistoryAccount.setVisibility(View.GONE);
            }
        });
        // 显示或收起登录过的帐号
        ivHistoryAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the list only when it is hidden and there is at least one saved account.
                // For example, hidden with 3 accounts opens it, visible closes it, and hidden with
                // 0 accounts stays hidden.
                boolean show = lvHistoryAccount.getVisibility() != View.VISIBLE
                        && historyAccountAdapter.getCount() > 0;
                lvHistoryAccount.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        tvLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void initData() {
        // 上次登录的帐号
        LoginUserInfo loginUserInfo = UserInfoCache.getInstance().getBeforeLoginAccount();
        // With no saved previous account the field stays empty.
        if (loginUserInfo != null) {
            etAccount.setText(loginUserInfo.getUserName());
        }
        List<String> historyAccounts = UserInfoCache.getInstance().getLoginNameHistoryList();
        // A null history leaves the adapter with its initial data.
        if (historyAccounts != null) {
            historyAccountAdapter.setData(historyAccounts);
        }
    }

    private void login() {
        account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both inputs are trimmed, and the account is checked first, so an empty account hides a
        // missing-password warning.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.onLineOrange("请输入帐号", false);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.onLineOrange("请输入密码", false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        getPresenter().login(this, params);
    }

    @Override
    public void loginSuccess(Object object) {
        BaseResponse<UserInfo> response = (BaseResponse<UserInfo>) object;
        // A failed check or empty data leaves the user on this screen with nothing cached.
        if (isSuccess(response) && response.getData() != null) {
            UserInfoCache.getInstance().saveUserInfo(response.getData());
            UserInfoCache.getInstance().saveBeforeLoginAccount(new LoginUserInfo(account));
            // The cache is written before the push report is sent, so the user is stored even if
            // that report fails.
            UserInfoCache.getInstance().saveLoginNameHistoryList(account);
            // 上报推送ID，结果返回后进入首页
            Map<String, Object> params = new HashMap<>();
            // Uses the id from the reply just received rather than the one in the cache.
            params.put("userId", response.getData().getId());
            params.put("registrationId", UserInfoCache.getInstance().getJPushRegisterId());
            getPresenter().putPushAlias(this, params);
        }
    }

    @Override
    public void loginFail(Throwable e, boolean isNetWorkError) {
        doNetWorkFail(e, isNetWorkError);
    }

    @Override
    public void putPushAliasSuccess(Object object) {
        openMain();
    }

    /**
     * 推送ID上报失败不影响登录
     */
    @Override
    public void putPushAliasFail(Throwable e, boolean isNetWorkError) {
        openMain();
    }

    private void openMain() {
        Intent intent = new Intent(this, Main2Activity.class);
        // Tells Main2Activity that it was opened from login.
        intent.putExtra(Main2Activity.CODE_FROM, Main2Activity.FROM_LOGIN);
        startActivity(intent);
        // finish removes the login screen from the back stack, so pressing back from the main
        // screen does not return here.
        finish();
    }
}
