/*
 * Opens a full-screen page in a web view that keeps the screen awake. onCreate picks the address
 * and starts a background thread that checks it for one redirect. That thread passes the final
 * address to loadUrl, which hands it to loadFirstUrl on the main thread.
 */
package org.egret.launcher.yujian;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melredor.sdk.MLSDK;

import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.launcher.yujian.H5Permission.PermissionManager;

/**
 * Full-screen web activity that loads the launcher's address, or a fixed start address without one,
 * after resolving one redirect hop.
 */
public class WebActivity extends MLJsActivity {
    private static final String TAG = "WebActivity";
    WebView webView;
    ImageView imageview;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws an exception. The flag on the
        // next line keeps the display awake.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_web);
        imageview = findViewById(R.id.imageView);
        webView = findViewById(R.id.webView);
        initWebView(webView, imageview);
        url = "https://game.example/xzwd/Preloading/jh/index.html?xzwd_pid=100&game_id=187&channel_id=8391&game_channel_id=111803&mirror_js_name=hsilangh5";
        // The launcher's address, when it handed one on, replaces the built-in one.
        String mainActivityUrl = getMainActivityUrl();
        if (!TextUtils.isEmpty(mainActivityUrl)) {
            url = mainActivityUrl;
        }
        // Runtime permissions exist from API 23. The request is not awaited, so loading continues
        // while the permission dialog is shown.
        if(Build.VERSION.SDK_INT >= 23){
            if(!PermissionManager.checkBasePermission(this)) {
                PermissionManager.requestPermission(this);
            }
        }
        // Resolve a possible redirect off the main thread, then load the final address
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL _url = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
                    conn.setRequestMethod("GET");
                    // The connection stops at the first response, so a 3xx answer's Location
                    // header can be read. Only one hop is resolved, and the header is read
                    // whatever the status code is.
                    conn.setInstanceFollowRedirects(false);
                    conn.connect();
                    String location = conn.getHeaderField("Location");
                    conn.disconnect();
                    Log.e("webView", "Location:" + location);
                    if (TextUtils.isEmpty(location)) {
                        loadUrl(url);
                    } else
                        loadUrl(location);
                } catch (Exception e) {
                    // Any failure, such as a malformed address or no network, falls back to
                    // loading the original address.
                    e.printStackTrace();
                    loadUrl(url);
                }

            }
        });
        thread.start();
    }

    private void loadUrl(final String curl) {
        // Web view calls must run on the main thread, so the address is posted there before
        // loadFirstUrl runs.
        MLSDK.getInstance().runOnMainThread(
                new Runnable() {

                    @Override
                    public void run() {
                        loadFirstUrl(curl);
                    }

                });
    }
    private Window window;
    protected void hideBottomUIMenu() {
        if(window == null){
            return;
        }
        // Hides the navigation and status bars. Sticky immersive mode lets a swipe show them
        // briefly before they hide again.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) { // 19表示的是4.4
            option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            option |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(option);
    }

    @Override
    protected String getMainActivityUrl() {
        // Returns an empty string when there is no intent, and otherwise the raw extra, which is
        // null when none was sent. onCreate treats both cases as absent.
        Intent intent = getIntent();
        if(null == intent) {
            Toast.makeText(this,"intent is null",Toast.LENGTH_LONG).show();
            return "";
        }
        String url = intent.getStringExtra("url");
        Log.e("WebView", "url:" + url);
        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
