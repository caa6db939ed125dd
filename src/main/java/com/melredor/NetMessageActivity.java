/*
 * Builds a page from a layout looked up by name, shows the title extra and wires a cancel button
 * that finishes the activity. It then loads the url extra in a WebView with JavaScript enabled.
 * Callers such as CustomerServiceActivity and MelreDorPay.toGetOrder put both extras on the intent
 * before it starts.
 */
package com.melredor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melredor.sdk.utils.ResourceHelper;

/**
 * Shows a page of the SDK server (the "url" extra) under a title (the "title" extra), with a
 * button that closes it.
 */
public class NetMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.activity_net"));
        TextView title = findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_pay_title_tips"));
        title.setText(getIntent().getStringExtra("title"));
        findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_btn_pay_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.net_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
