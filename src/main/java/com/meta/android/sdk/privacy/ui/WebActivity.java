/*
 * Displays the web page whose URL arrives in the intent, with a back button; static startActivity
 * is the way to open it.
 */
package com.meta.android.sdk.privacy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meta.android.sdk.privacy.R;

/**
 * Shows one agreement page; the back button closes it.
 */
public class WebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    /** From a context that is no Activity, the page opens in a new task. */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context without this flag makes
            // startActivity throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with ids webview and btn_back; otherwise findViewById
        // returns null and the lines below throw.
        setContentView(R.layout.sakura233_activity_web);
        WebView webView = findViewById(R.id.webview);
        // Loads whatever URL startActivity stored under EXTRA_URL.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
