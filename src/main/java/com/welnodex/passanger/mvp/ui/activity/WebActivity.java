/*
 * Shows one web page in a screen with a title bar, taking the page address and title from the
 * launching intent. initView sets the title. initData configures the WebView, opens a progress
 * dialog, installs the page and chrome clients and then loads the address. The page client logs,
 * hides the WebView on an error and closes the dialog when a page finishes. onDestroy also closes
 * the dialog and tears down the WebView. A returned result for request code 1001 reloads the
 * current page. The screen has no presenter and serves as its own view.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.MyProgressDialog;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;

public class WebActivity extends TitleBarBaseActivity implements BaseView {

    /**
     * Intent extra keys: the caller puts the page address under "url" and the title under "title",
     * read in initData and initView.
     */
    public static final String CODE_URL = "url";
    public static final String CODE_TITLE = "title";

    /**
     * 来自其它界面的请求码--刷新
     */
    public static final int REQUEST_BACK = 1001;

    @BindView(R.id.webview)
    WebView webView;
    private String pageUrl = "";
    private String pageTitle = "";

    @Override
    public int setContentContainer() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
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
        // getStringExtra gives null when the extra is absent, and that null is passed straight to
        // setTitleText.
        pageTitle = getIntent().getStringExtra(CODE_TITLE);
        setTitleText(pageTitle);
    }

    @Override
    protected void initData() {
        pageUrl = getIntent().getStringExtra(CODE_URL);

        WebSettings mWebViewSettings = webView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setDefaultTextEncodingName("utf-8");//设置网页编码

        // App cache, DOM storage and database storage are all switched on so pages can keep local
        // data between loads.
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setDatabaseEnabled(true);
        // A zoom of 100 keeps page text at its own size rather than scaling it.
        mWebViewSettings.setTextZoom(100);

        // getDir opens or creates a private "database" directory under the app's data folder,
        // which then becomes the WebView database path.
        String appCachePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();//设置数据库路径
        mWebViewSettings.setDatabasePath(appCachePath);

        // This dialog is closed in onPageFinished or in onDestroy, whichever comes first.
        MyProgressDialog.showProgressDialog(this, "加载中...");
        WebViewClient client = new MyWebViewClient();
        webView.setWebViewClient(client);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.i("加载进度:" + newProgress + " 网址：" + view.getOriginalUrl());
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Any quota request is answered with a fixed 1024 * 1024 * 5 = 5,242,880 bytes,
                // whatever the estimated size asked for.
                quotaUpdater.updateQuota(1024 * 1024 * 5L);
            }
        };
        webView.setWebChromeClient(chromeClient);

        // A null or empty address loads nothing, so the progress dialog stays until the screen is
        // destroyed.
        if (!TextUtils.isEmpty(pageUrl)) {
            if (!pageUrl.contains("http"))
                pageUrl = "http://" + pageUrl;
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_BACK is handled, and resultCode is not checked, so any result for that
        // request reloads the page.
        switch (requestCode) {
            case REQUEST_BACK:
                LogUtil.d("刷新webview");
                webView.reload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here too, in case the page never finished loading.
        MyProgressDialog.dismissProgressDialog();

        // Teardown runs in order: stop loading, turn JavaScript off, drop history and child views,
        // then destroy. Nulling the field lets the null check skip a repeated teardown.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("URL=" + url);
            // The requested address is loaded into this same WebView before the superclass's
            // answer is returned.
            webView.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.d("errorCode==========" + errorCode);
            LogUtil.d("description==========" + description);
            // Any reported error hides the whole WebView and shows a toast: error code 2 gets the
            // network message and every other code gets the generic load-failed message.
            webView.setVisibility(View.GONE);
            if (errorCode == 2) {
                ToastUtil.onLineRed("网络异常，请重试", true);
            } else {
                ToastUtil.onLineRed("加载失败！", true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("加载完成==========" + url);
            // Closes the dialog opened in initData once a page has loaded.
            MyProgressDialog.dismissProgressDialog();
        }
    }
}
