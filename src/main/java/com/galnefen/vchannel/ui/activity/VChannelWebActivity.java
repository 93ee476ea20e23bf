/*
 * Shows web content in a WebView with JavaScript enabled, loading the URL passed as the "loadUrl"
 * intent extra. CustomWebViewClient finishes the activity when navigation targets the stored home
 * URL. xWebChromeClient swaps the WebView for the video FrameLayout while a page shows a
 * full-screen custom view. xCustomView is the shared state: onShowCustomView sets it,
 * onHideCustomView clears it, and onBackPressed checks it first, so Back leaves full screen before
 * it walks the WebView history.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.GalnefenCallJSInterface;

public class VChannelWebActivity extends BaseActivity {
    private WebView webview;
    private View xCustomView;
    private xWebChromeClient xwebchromeclient;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private FrameLayout videoview;
    /**
     * Read once when the activity object is constructed, with a built-in default used when the
     * preference is absent.
     */
    private String homeUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.V_CHANNEL_HOME_URL,
            "http://m.vchannel.example/vchannel/gotoIndex.html?publicno=22701");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d();
        setContentView(R.layout.vchannel_web);
        webview = (WebView) findViewById(R.id.webview);
        videoview = (FrameLayout) findViewById(R.id.video);

        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);// 允许js
        setting.setBuiltInZoomControls(true);// 允许放大缩小功能
        setting.setUseWideViewPort(true); // 使用宽视口
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        // Cached resources are used whenever present, even if expired, and the network is used
        // only when nothing is cached.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview.setWebViewClient(new CustomWebViewClient());
        // Page scripts reach this object under the JavaScript name "galnefen".
        webview.addJavascriptInterface(new GalnefenCallJSInterface(this), "galnefen");
        xwebchromeclient = new xWebChromeClient();
        webview.setWebChromeClient(xwebchromeclient);
        String url = getIntent().getStringExtra("loadUrl");
        // When the extra is missing or empty, nothing is loaded and the WebView stays blank.
        if(!TextUtils.isEmpty(url)){
            webview.loadUrl(url);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        KLog.d();
        // Every pause reloads the current page.
        webview.reload();
    }

    private final class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d("Url:" + url);
           boolean over=false;
           // 回到首页时关闭当前页面
           if(homeUrl.equals(url)){
               finish();
               over=true;
           }
            return over;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    public class xWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            KLog.d();
            // Landscape is requested and the WebView hidden even when a custom view is already
            // showing.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webview.setVisibility(View.GONE);
            // A second custom view is refused by reporting it hidden at once, which keeps the
            // first one.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                videoview.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                videoview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHideCustomView() {
            KLog.d();
            // Guarding on xCustomView also guarantees xCustomViewCallback is set, since both are
            // assigned together.
            if (xCustomView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                xCustomView.setVisibility(View.GONE);
                videoview.removeView(xCustomView);
                xCustomView = null;
                videoview.setVisibility(View.GONE);
                xCustomViewCallback.onCustomViewHidden();
                webview.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    @Override
    public void onBackPressed() {
        // Back first exits full screen, then goes back in WebView history, and only then leaves
        // the activity.
        if (inCustomView()) {
            hideCustomView();
        } else if (webview != null && webview.canGoBack()) {
            webview.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
