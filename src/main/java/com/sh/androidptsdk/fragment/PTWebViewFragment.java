/*
 * Loads the "url" argument into a WebView; the cast needs the layout root to be the WebView
 * itself.
 */
package com.sh.androidptsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a page, such as the user agreement. */
public class PTWebViewFragment extends PTBaseDialogFragment {

    public static PTWebViewFragment newInstance(String url, String param1, String param2, String param3) {
        PTWebViewFragment fragment = new PTWebViewFragment();
        // All four values go into the arguments, so they survive the fragment being re-created.
        fragment.setArguments(args("url", url, "param1", param1, "param2", param2, "param3", param3));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflate(inflater, "fragment_pt_webview");
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
