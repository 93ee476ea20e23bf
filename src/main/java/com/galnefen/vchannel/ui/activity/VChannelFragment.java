/*
 * Shows a JavaScript-enabled WebView that loads the stored home address, or a built-in default
 * when none is stored. Its WebViewClient keeps only the exact home address inside this fragment
 * and sends every other navigation to VChannelWebActivity, so the tab itself stays on the home
 * page. The title is set once the hosting activity exists.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnefen.library.base.BaseFragment;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;

/**
 * Tab 0: the V-channel home page, at the address the NPS answer gave (V_CHANNEL_HOME_URL). The
 * home page stays here; every link it opens goes to VChannelWebActivity ("loadUrl"), which closes
 * itself when a page leads back home.
 */
public class VChannelFragment extends BaseFragment {
    private WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vchannel_fragment, container, false);
        final String homeUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.V_CHANNEL_HOME_URL,
                "http://m.vchannel.example/vchannel/gotoIndex.html?publicno=22701");
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an exact string match stays here: the home address with an added query or
                // "#top" counts as another page and opens in the new activity.
                if (homeUrl.equals(url)) {
                    return false;
                }
                KLog.d("open " + url);
                Intent intent = new Intent(getActivity(), VChannelWebActivity.class);
                intent.putExtra("loadUrl", url);
                startActivity(intent);
                // Returning true cancels the load in this WebView, so the fragment keeps showing
                // the home page.
                return true;
            }
        });
        webview.loadUrl(homeUrl);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(getString(R.string.app_name));
    }
}
