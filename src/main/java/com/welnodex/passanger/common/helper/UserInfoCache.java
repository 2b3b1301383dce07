/*
 * Keeps the signed-in user's session and app settings in the shared FILE_COMMON preferences, with
 * an in-memory UserInfo loaded lazily from its stored JSON. The token is stored Base64-encoded
 * under its own key, and login state is judged from the token alone. Address lists, login history
 * and the pre-login account are stored as Gson JSON. loginOut clears the in-memory user and four
 * keys, leaving the other settings in place.
 */
package com.welnodex.passanger.common.helper;

import android.text.TextUtils;

import com.welnodex.passanger.common.utils.Base64Utils;
import com.welnodex.passanger.entity.AddressInfo;
import com.welnodex.passanger.entity.LoginUserInfo;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserInfoCache {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_JPUSH_REGISTER_ID = "jpush_register_id";
    public static final String KEY_FIRST_IN = "first_in";
    public static final String KEY_SELECT_CITY = "select_city";
    public static final String KEY_LOCATION_CITY = "location_city";
    public static final String KEY_BEFORE_LOGIN_ACCOUNT = "before_login_account";
    public static final String KEY_LOGINNAME_HISTORY_LIST = "key_loginname_history_list";
    public static final String KEY_IS_CHECK_WIFI = "is_check_wifi";

    private static UserInfoCache instance;
    /**
     * Created only inside getInstance, so the methods that use this field need getInstance to have
     * run first.
     */
    private static Gson gson;

    private UserInfo userInfo;

    /**
     * Both lazy checks run without locking, so the first calls are meant to come from one thread.
     */
    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return instance;
    }

    /**
     * Sets only the in-memory user; nothing is saved, so after a restart getUserInfo reloads
     * whatever was last persisted.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // A null user clears the in-memory copy but leaves the stored token and JSON untouched.
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            saveToken(userInfo.getToken());
            persistUserInfo(userInfo);
        }
    }

    /**
     * 获取保存的用户信息
     */
    public UserInfo getUserInfo() {
        // Reads storage only while the cached user is null; later changes to the stored JSON are
        // not seen until loginOut or setUserInfo(null).
        if (userInfo == null) {
            userInfo = loadUserInfo();
        }
        return userInfo;
    }

    /**
     * 保存token, base64编码后保存
     */
    private void saveToken(String token) {
        // An empty token is skipped, so a previously stored token stays in place.
        if (!TextUtils.isEmpty(token)) {
            String encodeToken = Base64Utils.encode(token, "US-ASCII");
            SharedPreferencesHelper.getInstance().putString(KEY_TOKEN, encodeToken);
        }
    }

    /**
     * 获取token, 缓存中的token需base64解码
     */
    public String getToken() {
        String token = "";
        // The in-memory token wins; storage is read and decoded only when no user is cached or its
        // token is empty, and "" is returned when both are missing.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            token = userInfo.getToken();
        } else {
            String base64 = SharedPreferencesHelper.getInstance().getString(KEY_TOKEN);
            if (!TextUtils.isEmpty(base64)) {
                token = Base64Utils.decode(base64, "US-ASCII");
            }
        }
        return token;
    }

    public String getPhone() {
        if (userInfo == null) {
            userInfo = loadUserInfo();
        }
        // Returns "" when no user is cached or stored.
        return userInfo != null ? userInfo.getPhone() : "";
    }

    /**
     * 持久化用户信息
     */
    private void persistUserInfo(UserInfo userInfo) {
        Gson gson = new Gson();
        String userStr = gson.toJson(userInfo, UserInfo.class);
        SharedPreferencesHelper.getInstance().putString(KEY_USER_INFO, userStr);
    }

    /**
     * 从缓存中读取用户信息
     */
    private UserInfo loadUserInfo() {
        Gson gson = new Gson();
        String userJsonStr = SharedPreferencesHelper.getInstance().getString(KEY_USER_INFO);
        UserInfo localUserInfo = null;
        if (!TextUtils.isEmpty(userJsonStr)) {
            localUserInfo = gson.fromJson(userJsonStr, UserInfo.class);
        }
        return localUserInfo;
    }

    /**
     * 保存极光推送id
     */
    public void setJPushRegisterId(String registerId) {
        SharedPreferencesHelper.getInstance().putString(KEY_JPUSH_REGISTER_ID, registerId);
    }

    public String getJPushRegisterId() {
        return SharedPreferencesHelper.getInstance().getString(KEY_JPUSH_REGISTER_ID, "");
    }

    /**
     * 首次进入应用
     *
     * @param isFirstIn true:首次进入，false：非首次进入
     */
    public void setFirstIn(boolean isFirstIn) {
        SharedPreferencesHelper.getInstance().putBoolean(KEY_FIRST_IN, isFirstIn);
    }

    public boolean isFirstIn() {
        return SharedPreferencesHelper.getInstance().getBoolean(KEY_FIRST_IN, true);
    }

    /**
     * 保存用户选择的城市
     */
    public void setSelectCity(String cityName) {
        SharedPreferencesHelper.getInstance().putString(KEY_SELECT_CITY, cityName);
    }

    public String getSelectCity() {
        return SharedPreferencesHelper.getInstance().getString(KEY_SELECT_CITY, "");
    }

    /**
     * 保存定位的城市
     */
    public void setLocationCity(String locationCity) {
        SharedPreferencesHelper.getInstance().putString(KEY_LOCATION_CITY, locationCity);
    }

    public String getLocationCity() {
        return SharedPreferencesHelper.getInstance().getString(KEY_LOCATION_CITY, "");
    }

    /**
     * 保存登录前帐号
     */
    public void saveBeforeLoginAccount(LoginUserInfo loginUserInfo) {
        String loginUserStr = gson.toJson(loginUserInfo);
        String loginUserStrEncode = Base64Utils.encode(loginUserStr, "US-ASCII");
        SharedPreferencesHelper.getInstance().putString(KEY_BEFORE_LOGIN_ACCOUNT, loginUserStrEncode);
    }

    /**
     * 获取登录前帐号
     */
    public LoginUserInfo getBeforeLoginAccount() {
        LoginUserInfo loginUserInfo = null;
        String loginUserInfoEncodeStr = SharedPreferencesHelper.getInstance().getString(KEY_BEFORE_LOGIN_ACCOUNT);
        // A stored value that contains the text userName is not decoded, and null is returned; the
        // getString default "" passes the null check.
        if (loginUserInfoEncodeStr != null && !loginUserInfoEncodeStr.contains("userName")) {
            String loginUserInfoDecodeStr = Base64Utils.decode(loginUserInfoEncodeStr, "US-ASCII");
            loginUserInfo = gson.fromJson(loginUserInfoDecodeStr, LoginUserInfo.class);
        }
        return loginUserInfo;
    }

    /**
     * 保存地址信息列表
     */
    public void saveAddressInfoEntity(List<AddressInfo> addressList, String key) {
        Type listType = new TypeToken<List<AddressInfo>>() {
        }.getType();
        // The TypeToken keeps the List<AddressInfo> element type, so reading back yields
        // AddressInfo objects and not maps.
        SharedPreferencesHelper.getInstance().putString(key, gson.toJson(addressList, listType));
    }

    /**
     * 获取地址信息列表
     */
    public List<AddressInfo> getAddressInfoEntity(String key) {
        List<AddressInfo> addressList = null;
        String addressJsonStr = SharedPreferencesHelper.getInstance().getString(key);
        if (addressJsonStr != null) {
            Type listType = new TypeToken<List<AddressInfo>>() {
            }.getType();
            addressList = gson.fromJson(addressJsonStr, listType);
        }
        return addressList;
    }

    /**
     * 保存登录帐号的历史
     */
    public void saveLoginNameHistoryList(String loginNameStr) {
        // Keeps up to five names, most recent first: saving "c" into [a,b,c] gives [c,a,b], and
        // saving "f" into [a,b,c,d,e] drops e to give [f,a,b,c,d].
        List<String> historyLoginNameList = getLoginNameHistoryList();
        if (historyLoginNameList == null) {
            historyLoginNameList = new ArrayList<>();
        }
        for (int i = 0; i < historyLoginNameList.size(); i++) {
            // Removing an existing entry first means a name is never listed twice, and the size
            // check below then counts the list without it.
            if (loginNameStr.equals(historyLoginNameList.get(i))) {
                historyLoginNameList.remove(i);
                break;
            }
        }
        if (historyLoginNameList.size() >= 5) {
            historyLoginNameList.remove(historyLoginNameList.size() - 1);
        }
        historyLoginNameList.add(0, loginNameStr);
        Type loginNameListType = new TypeToken<List<String>>() {
        }.getType();
        SharedPreferencesHelper.getInstance().putString(KEY_LOGINNAME_HISTORY_LIST, gson.toJson(historyLoginNameList, loginNameListType));
    }

    /**
     * 获取登录帐号的历史
     */
    public List<String> getLoginNameHistoryList() {
        List<String> historyLoginNameList = null;
        String historyLoginNameStr = SharedPreferencesHelper.getInstance().getString(KEY_LOGINNAME_HISTORY_LIST);
        if (historyLoginNameStr != null) {
            Type loginNameListType = new TypeToken<List<String>>() {
            }.getType();
            historyLoginNameList = gson.fromJson(historyLoginNameStr, loginNameListType);
        }
        return historyLoginNameList;
    }

    public boolean isLogin() {
        // Based only on a non-empty token from memory or storage, so a stored token alone counts
        // as logged in even when no user JSON exists.
        return !TextUtils.isEmpty(getToken());
    }

    public void loginOut() {
        // Clearing the cached user makes getToken fall back to storage, where the token has just
        // been removed; first_in, the push id, login history and the pre-login account are kept.
        this.userInfo = null;
        SharedPreferencesHelper.getInstance().remove(KEY_TOKEN);
        SharedPreferencesHelper.getInstance().remove(KEY_USER_INFO);
        SharedPreferencesHelper.getInstance().remove(KEY_LOCATION_CITY);
        SharedPreferencesHelper.getInstance().remove(KEY_SELECT_CITY);
    }
}
