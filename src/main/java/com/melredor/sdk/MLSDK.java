/*
 * Holds the SDK's process-wide state in one lazily created MLSDK instance and passes lifecycle and
 * result events on to registered listeners. The host application first calls
 * onAppAttachBaseContext, which loads SDK params, manifest metadata and application proxies, and
 * then calls onAppCreate. An activity then calls init, which counts visits, starts the async
 * config request whose reply postInit parses, and initializes the plugin singletons. Activity
 * lifecycle calls go to MLActivityCallback entries, while init, login, pay and logout results go
 * to MelreDorListener entries. Login results start a LoginVerifyTask, role events from
 * submitExtraData start a PingTask with a timer, and http_Ping parses a ping reply; errors reach
 * the UI through postMessage and the handler.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.manling.utils.CustomDialog;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorPay;
import com.melredor.NetMessageActivity;
import com.melredor.download.MLUpdatePackage;
import com.melredor.sdk.manling.ProcessUtil;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.UMLDownload;
import com.melredor.sdk.plugin.UMLPush;
import com.melredor.sdk.plugin.UMLShare;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.PhoneIUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.verify.MelreDorToken;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.egret.launcher.yujian.H5Permission.PermissionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MLSDK {
    
    static String logTag = "MLSDK";
    /**
     * Visit counter read from and written back to the "AccountVists" preferences in init; getVists
     * reports one less than this value.
     */
    private int visits = 0;
    Activity activity;
    private Application application;
    private Bundle metaData;
    /**
     * Offset in milliseconds between the server time in the init reply and requestTime; it stays 0
     * until postInit handles a reply with result 200.
     */
    private long curTime = 0;
    private String publicKey = null;
    private String extInfo = null;
    private SharedPreferences prefs;
    private MLSDKParams sdkParams;
    String accessToken = null;
    String sdkUserId = null;
    MelreDorToken userToken = null;
    private int logicChannel;
    /**
     * MelreDorListener entries, which get init, login, pay, logout and custom results in the order
     * they were registered.
     */
    protected List listeners;
    /**
     * MLActivityCallback entries, which get the activity lifecycle calls forwarded by the on*
     * methods below.
     */
    private List activityCallbacks;
    /**
     * MLApplicationListener proxies, rebuilt on every onAppAttachBaseContext call and then given
     * the application-level callbacks.
     */
    private List applicationListeners;
    private int touTiaoAppId ;
    private String gameName ;
    public static String channle;//渠道号

    private static MLSDK instance;
    Handler mainHandler;

    public static boolean isContainTouTiao = true;
    public static boolean isPermission = true;
    private long lastClickTime;
    /**
     * Minimum gap in milliseconds between two calls for isFastClick to return true.
     */
    private final int requestTimeout = 3000;

    AlertDialog.Builder dialogBuilder;

    static {
        // Runs once when the class is first initialized, so the native library must be present
        // before any MLSDK member is used; if it can't be loaded, the class can't be used.
        System.loadLibrary("MLFunc");
    }

    /**
     * The handler is bound to the main looper whichever thread builds the instance, so anything
     * posted through mainHandler runs on the UI thread.
     */
    protected MLSDK() {
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList();
        activityCallbacks = new ArrayList(1);
        applicationListeners = new ArrayList(2);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MLSDK getInstance() {
        if (instance == null) {
            instance = new MLSDK();
        }
        return instance;
    }

    // Stores a successful token, notifies listeners and shows the real-name and guest notices.
    static void notifyAuthResult(MLSDK sdk, MelreDorToken token) {
        // Only a successful token replaces sdkUserId and userToken; a failed one leaves the
        // previous values as they were.
        if (token.isSuc()) {
            sdk.sdkUserId = token.getSdkUserID();
            sdk.userToken = token;
        }
        // Listeners are told about every result, failed ones included, before any dialog is shown.
        for (MelreDorListener listener : (List<MelreDorListener>) sdk.listeners) {
            listener.onAuthResult(token);
        }
        if (token.isSuc()) {
            // The real-name notice appears when the stored token has realNameFlag 1.
            if (sdk.userToken.getRealNameFlag() == 1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(sdk.activity, "R.layout.ml_realname_warn", "");
                builder.setPositiveButton(new RealNameWarnListener(sdk), new RealNameWarnCloseListener(sdk));
                builder.createCommon().show();
            }
            String channel = Integer.toString(getInstance().getCurrChannel());
            // Takes the last two decimal digits of the channel id, e.g. channel 1033 gives "33"; a
            // channel id below 10 gives its one digit.
            String channelSuffix = channel.substring(Math.max(channel.length() - 2, 0), channel.length());
            if (sdk.userToken.getGuestFlag() == 1 && Integer.valueOf(channelSuffix).intValue() == 33) {
                CustomDialog.Builder builder = new CustomDialog.Builder(sdk.activity, "R.layout.ml_hw_dialog_toast", "");
                builder.setPositiveButton(new GuestWarnListener(sdk), new GuestWarnCloseListener(sdk));
                builder.createCommon().show();
            }
        }
    }

    /**
     * Replaces pendingTask with a new runnable and posts it with no delay; onDestroy and
     * onLoginResult remove it from the handler if it has not yet run.
     */
    static void startPendingTask(MLSDK sdk) {
        sdk.pendingTask = new PendingTaskRunnable(sdk);
        sdk.mainHandler.postDelayed(sdk.pendingTask, 0L);
    }

    /**
     * The tip is shown by a runnable posted to the main thread, so this may be called from any
     * thread.
     */
    public void showTips(final String tip) {
        runOnMainThread(new ShowTipsRunnable(this, tip));
    }

    private static MLApplicationListener loadListener(String name) {

        // Returns null for a null or empty name, so callers need to check the result before adding
        // it.
        if (name != null && !MLSDKTools.isNullOrEmpty(name)) {

            // A leading dot makes the name relative to com.melredor.sdk, e.g. ".Foo" becomes
            // "com.melredor.sdkFoo" with no dot inserted. A failed load returns null, and the caller
            // skips it.
            if (name.startsWith(".")) {
                name = "com.melredor.sdk" + name;
            }

            try {
                // The class needs a public no-argument constructor and must implement
                // MLApplicationListener; a failed cast throws ClassCastException, which these
                // catches don't handle.
                Class proxy = Class.forName(name);
                return (MLApplicationListener) proxy.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        // Clearing first means a repeated attach starts from an empty proxy list rather than
        // adding duplicates.
        this.applicationListeners.clear();
        this.application = application;
        // MultiDex is installed before any proxy class is loaded by name, so proxies that live in
        // secondary dex files can still be found.
        MultiDex.install(this.application);
        this.sdkParams = MLPluginFactory.getInstance().getSDKParams(context);
        this.metaData = MLPluginFactory.getInstance().getMetaData(context);
        String proxyName;
        if (this.metaData.containsKey("ML_APPLICATION_PROXY_NAME")) {
            // The value is a comma-separated list of class names; for example ".A,,B" loads
            // "com.melredor.sdkA" and then "B", and skips the empty middle entry.
            String[] proxyNames = this.metaData.getString("ML_APPLICATION_PROXY_NAME").split(",");
            byte index = 0;
            int count = proxyNames.length;
            while (true) {
                if (index >= count)
                    break;
                proxyName = proxyNames[index];
                if (!TextUtils.isEmpty(proxyName)) {
                    Log.d("MLSDK", "add a new application listener:" + proxyName);
                    MLApplicationListener mlApplicationListener = loadListener(proxyName);
                    if (mlApplicationListener != null)
                        this.applicationListeners.add(mlApplicationListener);
                }
                index++;
            }
        }
        // The game's own application class is added after all proxies, so it is called last in
        // every forwarded callback.
        if (this.metaData.containsKey("ML_Game_Application")) {
            proxyName = this.metaData.getString("ML_Game_Application");
            MLApplicationListener mlApplicationListener = loadListener(proxyName);
            if (mlApplicationListener != null) {
                Log.e("USDK", "add a game application listener:" + proxyName);
                this.applicationListeners.add(mlApplicationListener);
            }
        }
        // Proxies get the base context in list order: proxies from ML_APPLICATION_PROXY_NAME
        // first, then ML_Game_Application.
        for (MLApplicationListener mlApplicationListener : (List<MLApplicationListener>) this.applicationListeners)
            mlApplicationListener.onProxyAttachBaseContext(context);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (MLApplicationListener mlApplicationListener : (List<MLApplicationListener>) this.applicationListeners)
            mlApplicationListener.onProxyConfigurationChanged(newConfig);
    }

    public void onAppCreate(Application application) {
        for (MLApplicationListener mlApplicationListener : (List<MLApplicationListener>) this.applicationListeners)
            mlApplicationListener.onProxyCreate();

            // Without a TouTiao_gameName entry, isContainTouTiao is set to false and setup returns
            // before TeaAgent is started.
            if (sdkParams==null || !sdkParams.contains("TouTiao_gameName")){
                Log.e("tttt","TouTiao_gameName is null");
                isContainTouTiao = false;
                return;
            }

            try {
                if (sdkParams.getString("TouTiao_gameName")==null || sdkParams.getString("TouTiao_gameName").length()<=0){
                    isContainTouTiao = false;
                    return;
                }
                // Turns each char back into one byte and decodes those bytes as UTF-8; for example
                // the two chars U+00C3 U+00A9 become bytes C3 A9 and so the single char "é".
                gameName = new String(sdkParams.getString("TouTiao_gameName").getBytes("ISO-8859-1"),"utf-8");
                channle = sdkParams.getString("TouTiao_channle");
                touTiaoAppId = sdkParams.getInt("TouTiao_appid");

                if (isContainTouTiao){
                    // A process whose name equals the package name is the app's main process, so
                    // TeaAgent is started there only and not in any secondary process.
                    if (isPermission && application.getPackageName().equals(ProcessUtil.getProcessName(application))){
                        Log.e("tttt", "gameName:"+gameName+"   channle:"+channle+" appid:"+touTiaoAppId);
                        TeaAgent.init(TeaConfigBuilder.create(application)
                                .setAppName(gameName)
                                .setChannel(channle)
                                .setAid(touTiaoAppId)
                                .createTeaConfig());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(this.activityCallbacks!=null) {
            // Callbacks run in the order they were added through setActivityCallback.
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    public void onBackPressed() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onBackPressed();
            }

        }
    }

    /**
     * Each listener is asked in turn and only the last one's bitmap is returned; with no listeners
     * the result is null.
     */
    public Bitmap onBitmap() {
        Bitmap bitmap = null;
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            bitmap = listener.onBitmap();
        }
        return bitmap;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onConfigurationChanged(newConfig);
            }

        }
    }

    public void onCreate() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onCreate();
            }

        }
    }

    public void onCustomData(String data) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onCustomData(data);
        }
    }

    /**
     * Stops the pending task and the ping timer before forwarding onDestroy, so no ping fires
     * after the activity is gone.
     */
    public void onDestroy() {

        Log.d(logTag, "onDestroy....");
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onDestroy();
            }

        }
        // Drops the role data kept by submitExtraData for the ping cycle.
        pendingExtraData = null;
    }

    public void onInitResult(MLInitResult result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onInitResult(result);
        }

    }

    /**
     * Returns true when at least 3000 ms have passed since the previous call, for example calls at
     * 0 ms and 3500 ms; a call at 1000 ms would return false. Every call, true or false, resets
     * lastClickTime, so calls less than 3000 ms apart keep returning false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( timeD >=requestTimeout) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Listeners hear about the login first; token verification then runs on the thread pool with
     * the same map.
     */
    public void onLoginResult(Map data) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onLoginResult(data);
        }
        if(isAuth()) {
            (new LoginVerifyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Map[]{data});
        }

        // A new login ends the old session's ping cycle: the pending task is removed, the timer
        // cancelled and the saved role data cleared, so the next enterGame or createRole starts a
        // fresh one.
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        pendingExtraData = null;
    }

    /**
     * Does nothing unless a successful token is held, so listeners are told about each logout
     * once; the token is marked failed and its string cleared before they are called.
     */
    public void onLogout() {
        if(getInstance().getUToken() == null || !getInstance().getUToken().isSuc())
        {
            return;
        }
        if(getInstance().getUToken() != null) {
            getInstance().getUToken().setSuc(false);
            getInstance().getUToken().setToken("");
        }
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onLogout();
        }
    }

    public void onNewIntent(Intent intent) {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onNewIntent(intent);
            }

        }
    }

    public void onPause() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onPause();
            }

        }
    }

    public void onPayResult(MLPayResult result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onPayResult(result);
        }

    }

    /**
     * PermissionManager gets the result before any activity callback does.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(this.activityCallbacks!=null) {
            PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);

            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    public void onRestart() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onRestart();
            }

        }
    }

    public void onResult(int code, String data) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onResult(code, data);
        }
    }

    public void onResume() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onResume();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onScreenCapturer(IScreenCapturerCallBack callBack) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onScreenCapturer(callBack);
        }
    }

    public void onStart() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onStart();
            }
        }
    }

    public void onStop() {
        if(this.activityCallbacks!=null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onStop();
            }
        }
    }

    public void onSwitchAccount() {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onSwitchAccount();
        }
    }

    /**
     * Unlike onLoginResult, verification starts here without the isAuth check and leaves the ping
     * timer and pending task running.
     */
    public void onSwitchAccount(Map data) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onSwitchAccount(data);
        }
        (new LoginVerifyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Map[]{data});
    }

    /**
     * A null, blank or "null" reply, or one starting with "sdkerror1", is reported as message 32
     * with no JSON parsing.
     */
    public void postInit(String result) {
        if(result != null && !result.trim().equals("") && !result.trim().equals("null")) {
            if(result.startsWith("sdkerror1")) {
                this.postMessage(32, result);
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    int resultCode = json.getInt("result");
                    // Result 200 stores the time offset, public key and extInfo and reports
                    // SUCCESS to listeners; 301 sends the data url as message 30; any other code
                    // becomes message 32 with the server's msg.
                    if(resultCode == 200) {
                        JSONObject data = json.getJSONObject("data");
                        // For example a server time of 1000500 with requestTime 1000000 stores a
                        // curTime of 500.
                        this.curTime = data.getLong("time") - this.requestTime;
                        this.publicKey = data.getString("publicKey");
                        this.extInfo = data.getString("extInfo");
                        Log.d(logTag, "LOAD CONFIG suc");
                        MLInitResult initResult = new MLInitResult();
                        initResult.setExtension("SUCCESS");
                        getInstance().onInitResult(initResult);

                    } else  if(resultCode == 301){
                        JSONObject data = json.getJSONObject("data");
                        String url = data.optString("url");
                        this.postMessage(30, url);
                    } else {
                        Log.e(logTag, "初始化失败:result =  " + resultCode);
                        String msg = "init fail：" + json.optString("msg") + " code:" + resultCode;
                        this.postMessage(32, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.postMessage(32, "init fail：" + e.getMessage());
                }

            }
        } else {
            this.postMessage(32, "result is null");
            Log.e(logTag, "初始化失败：result is null");
        }
    }

    // Joins the map into a URL-encoded query string, skipping eventName.
    private String buildQueryString(Map params) {
        if(params == null) {
            return "";
        } else {
            try {
                // Adds accessToken to the caller's own map, so the map keeps that entry after the
                // call, and a null token produces "accessToken=".
                params.put("accessToken", this.getAccessToken());
                StringBuffer buffer = new StringBuffer();
                Iterator iterator = params.keySet().iterator();

                while(true) {
                    String key;
                    do {
                        if(!iterator.hasNext()) {
                            System.out.print(buffer.toString());
                            return buffer.toString();
                        }

                        // The loop skips eventName in any letter case and joins the other keys in
                        // the map's iteration order. For example {eventName=kf, name="a b"} with a
                        // null token gives "name=a+b&accessToken=" or the reverse order.
                        key = (String)iterator.next();
                    } while(key.equalsIgnoreCase("eventName"));

                    if(buffer.length() != 0) {
                        buffer.append("&");
                    }

                    if(params.get(key) != null) {
                        buffer.append(key);
                        buffer.append("=");
                        // Every non-null value must be a String; URLEncoder turns spaces into "+"
                        // and other unsafe characters into %XX escapes.
                        buffer.append(URLEncoder.encode((String)params.get(key), "utf-8"));
                    } else {
                        buffer.append(key);
                        buffer.append("=");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }

    /**
     * Fires one PingTimerTask after pingInterval; non-null means a ping cycle is already running.
     */
    private Timer timer;
    long requestTime = 0;
    /**
     * Role data from the latest upgrade, enterGame or createRole event, cleared on login and
     * destroy.
     */
    MLUserExtraData pendingExtraData;
    public void submitExtraData(MLUserExtraData userExtraData) {

        Map params = userExtraData.getMapUserExtraData();
        String eventName = (String)params.get("eventName");

        // Events without a name are dropped before anything is sent.
        if (eventName == null || eventName.length() == 0) {
            return;
        }

        // The "kf" event opens CustomerServiceActivity with the params as a query string, and it
        // is not sent to the server.
        if (eventName.equals("kf")) {
            String content = this.buildQueryString(params);
            Intent intent = new Intent(this.getContext(), CustomerServiceActivity.class);
            intent.putExtra("extContentUrl", content);
            this.getContext().startActivity(intent);
            return;
        }

        // Every other named event is sent on the thread pool; a failure to start the task is only
        // logged.
        try {
            (new SubmitExtraDataTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MLUserExtraData[]{userExtraData});
        } catch (Exception e) {
            Log.e(MLSDK.logTag, "submitExtraData fail:" + e.getMessage());
        }

        if (eventName.equals("upgrade")) {
            pendingExtraData = userExtraData;
        } else if (eventName.equals("enterGame") || eventName.equals("createRole")) {
            pendingExtraData = userExtraData;

            // Only the first enterGame or createRole starts the cycle; later ones just refresh
            // pendingExtraData while the timer exists.
            if (timer != null) {

                return;
            }

            (new PingTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            PingTimerTask task = new PingTimerTask(this);
            timer = new Timer();
            timer.schedule(task, pingInterval);
        }
    }

    /**
     * Needs init to have set activity. Looks only at the top task's top activity and matches by
     * substring, so "Pay" matches any class name containing Pay.
     */
    public boolean isTopActivity(String cmdName) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        Log.d("classname","isTopActivity = "+cn.getClassName());
        boolean isTop = cn.getClassName().contains(cmdName);
        Log.d("classname","isTop = "+isTop);
        return isTop;
    }

    String pingTitle;
    String pingMessage;
    int pingButtonId;
    boolean closeFlag = false;

    Handler handler = new SDKMessageHandler(this);
    private String imei = null;
    /**
     * Delay in milliseconds before the scheduled ping; 180 * 1000 is three minutes.
     */
    long pingInterval = 180 * 1000;
    public void http_Ping(String ping) {
        // A null or empty reply changes nothing, not even the interval.
        if(ping != null && !ping.isEmpty()) {
            try {
                JSONObject json = new JSONObject(ping);
                int result = json.getInt("result");
                if (result == 200) {
                    JSONObject data = json.getJSONObject("data");
                    // The server's nextPing sets the next delay; a missing or zero value falls
                    // back to three minutes.
                    pingInterval = data.optLong("nextPing");
                    if (pingInterval == 0) {
                        pingInterval = 3 * 60  * 1000;
                    }
                } else if (result == 302) {
                    JSONObject data = json.getJSONObject("data");
                    pingMessage = json.optString("msg");
                    pingTitle = data.optString("title");
                    closeFlag = data.optBoolean("closeFlag");
                    pingButtonId = ResourceHelper.getIdentifier(getInstance().getContext(), "R.string.ml_tt_ping_btn");
                    pingButtonId = ResourceHelper.getIdentifier(closeFlag ? getInstance().getContext() : getInstance().getContext(), closeFlag ? "R.string.ml_tt_ping_exit" : "R.string.ml_tt_ping_btn");
                    getInstance().runOnMainThread(new PingNoticeRunnable(this));
                }else if (result == 301) {
                    JSONObject data = json.getJSONObject("data");
                    String url = data.optString("url");
                    String title = data.optString("title");
                    Intent intent = new Intent();
                    intent.setClass(getInstance().getContext(), NetMessageActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title",title);
                    getInstance().getContext().startActivity(intent);
                }
            } catch (JSONException e) {
                // A malformed reply resets the delay to three minutes.
                pingInterval = 3 * 60 * 1000;
            }
        }
    }

    public boolean isOverseasChannel() {
        // True only when the metadata value for app_channel_overseas is exactly "haiwai"; with no
        // metadata loaded it is false.
        return this.metaData != null && this.metaData.containsKey("app_channel_overseas") && this.metaData.getString("app_channel_overseas").equals("haiwai");
    }

    public MLSDKParams getSDKParams() {
        return this.sdkParams;
    }

    public String getExtInfo() {
        return this.extInfo;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSDKUserID() {
        return this.sdkUserId;
    }

    public MelreDorToken getUToken() {
        return this.userToken;
    }

    public Activity getContext() {
        return this.activity;
    }

    public Application getApplication() {
        return this.application;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is called once per event in the
     * order it was added.
     */
    public void setSDKListener(MelreDorListener listener) {
        if(!this.listeners.contains(listener) && listener != null) {
            this.listeners.add(listener);
        }

    }
    /**
     * Same rule as setSDKListener: null and duplicate callbacks are not added.
     */
    public void setActivityCallback(MLActivityCallback callback){
        if(!this.activityCallbacks .contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }

    }

    /**
     * These getters read sdkParams and return 0 or "" when onAppAttachBaseContext has not loaded
     * params or the key is absent.
     */
    public int getAppID() {
        if(this.sdkParams != null && this.sdkParams.contains("ML_APPID")) {
            return this.sdkParams.getInt("ML_APPID");
        }
        return 0;
    }

    public String getSDKVersionCode() {
        if(this.sdkParams != null && this.sdkParams.contains("ML_SDK_VERSION_CODE")) {
            return this.sdkParams.getString("ML_SDK_VERSION_CODE");
        }
        return "";
    }
    public String getAppKey() {
        if(this.sdkParams != null && this.sdkParams.contains("ML_APPKEY")) {
            return this.sdkParams.getString("ML_APPKEY");
        }
        return "";
    }

    public int getCurrChannel() {
        if(this.sdkParams != null && this.sdkParams.contains("ML_Channel")) {
            return this.sdkParams.getInt("ML_Channel");
        }
        return 0;
    }

    public String getCurrChannelBid() {
        // Joins the channel id, the app version name and, if present, "_" plus BId; for example
        // channel 1033, version "1.2" and BId "x" give "10331.2_x", or "10331.2" without BId.
        return this.sdkParams != null && this.sdkParams.contains("BId")?this.getCurrChannel() + MLSDKTools.getAppVersionName(this.activity) + "_" + this.sdkParams.getString("BId"):this.getCurrChannel() + MLSDKTools.getAppVersionName(this.activity);
    }

    public String getMainURL() {
        if(this.sdkParams != null && this.sdkParams.contains("ML_URL")) {
            return this.sdkParams.getString("ML_URL");
        }
        return "";
    }

    public boolean isAuth() {
        return this.getMainURL() != null;
    }

    /**
     * Must run after onAppAttachBaseContext, since plugin setup and the config request read the
     * params loaded there.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (!PermissionManager.checkBasePermission(activity)) {
            PermissionManager.requestPermission(activity);
        }
        // The update package gets the shared handler, so its messages reach the same
        // SDKMessageHandler as postMessage.
        this.updatePackage = new MLUpdatePackage(this.activity,handler);
        this.prefs = activity.getSharedPreferences("AccountVists", Activity.MODE_PRIVATE);
        // Starts from 1 on a fresh install and is incremented before saving, so the first init
        // stores 2 and getVists then returns 1.
        this.visits = this.prefs.getInt("vists", 1);
        ++this.visits;
        this.prefs.edit().putInt("vists", this.visits).commit();

        // Plugin info is loaded before the init calls below, which all run on the calling thread.
        MLPluginFactory.getInstance().loadPluginInfo(activity);

        try {
            (new InitConfigTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            Log.e(logTag, "init fail:" + e.getMessage());
        }

        UMLPush.getInstance().init();
        UMLUser.getInstance().init();
        MelreDorPay.getInstance().init();
        UMLShare.getInstance().init();
        MLAnalytics.getInstance().init();
        UMLDownload.getInstance().init();
    }

    /**
     * Equals the number of init calls recorded in preferences, for example 3 after the third
     * launch.
     */
    public int getVists() {
        return this.visits - 1;
    }

    public long getCurTime() {
        return this.curTime;
    }
    /**
     * Returns the cached id when it is non-empty. Play services throws if this lookup runs on the
     * main thread; any exception stores "", and because an empty id is not treated as cached the
     * next call tries again.
     */
    public String getAdVertisingID(Activity activity) {
        if(adId != null && adId.length() > 0) {
            return adId;
        } else {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                adId = adInfo.getId();
                return adId;
            } catch (Exception e) {
                adId = "";
                Log.e("MLSDK", "AdVertisingID is nothing");
                return adId;
            }

        }
    }
    private String adId = null;
    /**
     * Reads the id again on every call and falls back to PhoneIUtils.getDefaultId when it is empty
     * or when the permission check throws SecurityException.
     */
    public String getImei(Activity activity) {
        try {
            this.imei = PhoneIUtils.getIMEI(activity, 0);
            if(this.imei == null || this.imei.length() == 0) {
                this.imei = PhoneIUtils.getDefaultId();
            }
        } catch (SecurityException e) {
            this.imei = PhoneIUtils.getDefaultId();
            Log.e(logTag, e.getMessage());
        }
        return this.imei;
    }

    /**
     * Only a positive channel is cached; 0 is worked out again on each call. A non-numeric channel
     * name makes Integer.valueOf throw NumberFormatException.
     */
    public int getLogicChannel() {
        if(this.logicChannel > 0) {
            return this.logicChannel;
        }

        String channelName = MLSDKTools.getLogicChannel(this.application, "MLchannel_");
        logicChannel = !TextUtils.isEmpty(channelName) ? Integer.valueOf(channelName).intValue() : 0;
        return logicChannel;

    }

    public Bundle getMetaData() {
        return this.metaData;
    }

    /**
     * mainHandler is set in the constructor, so the runnable is posted to the main looper's queue
     * and runs later, even when this is called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    Runnable pendingTask;
    /**
     * Sends what and obj to SDKMessageHandler; 30 carries a download url and 32 an init error
     * text.
     */
    private void postMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        if(handler != null)
            handler.sendMessage(msg);
    }
    /**
     * The message code in what is not read. The dialog always uses the download-warning layout,
     * with url passed to its listener.
     */
    public void customDialog(int what, String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_init_down_toast_warn", "");
        builder.setPositiveButton( new DownloadWarnListener(this, url ), new DownloadWarnCloseListener(this));
        builder.createCommon().show();
    }

    /**
     * Shows the init warning layout with the given message text; activity must already be set by
     * init.
     */
    public void customDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_init_toast_warn", message);
        builder.setPositiveButton( new InitWarnListener(this), new InitWarnCloseListener(this));
        builder.createCommon().show();
    }

    Dialog dialog ;
    MLUpdatePackage updatePackage;
}
