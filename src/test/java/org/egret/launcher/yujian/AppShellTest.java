/*
 * Exercises the game activity around the web page: phone parameters, load and certificate errors,
 * the back key, application start-up with its listeners, lifecycle and permission answers, the
 * keyboard and a failed init. Most tests open the game first and read what the page receives from
 * the last loaded or evaluated address. Some swap the user plugin or the package metadata by
 * reflection or through Robolectric shadows.
 */
package org.egret.launcher.yujian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melredor.sdk.MLApplicationListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.impl.MLSimpleDefaultUser;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.PhoneIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.egret.launcher.yujian.H5Permission.PermissionManager;
import org.egret.launcher.yujian.H5Permission.PermissionRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class AppShellTest extends AppTestBase {

    /**
     * Asks the page bridge for the phone parameters and cuts the JSON object out of the callback
     * address, from the brace after the first '{ pair to the brace of the last }' pair; for
     * example, ...'{"imei":"x"}')... yields {"imei":"x"}.
     */
    private JSONObject phoneParams() throws Exception {
        page().getPhoneParam("phone");
        idleFor(0);
        String url = lastUrl();
        assertTrue(url, url.contains("\"phone\",'success', '"));
        return new JSONObject(url.substring(url.indexOf("'{") + 1, url.lastIndexOf("}'") + 1));
    }

    @Test
    public void phoneParamsGiveTheDeviceIdOrTheDefaultId() throws Exception {
        openGame();
        JSONObject params = phoneParams();
        // No phone-state permission: the default id stands in for the device id.
        assertEquals(PhoneIUtils.getDefaultId(), params.getString("imei"));
        // Model and OS version come from the build; the uuid must be non-empty, and macAdress must
        // be present under that spelling.
        assertEquals(Build.MODEL, params.getString("deviceModel"));
        assertEquals(Build.VERSION.RELEASE, params.getString("OSVersion"));
        assertFalse(params.getString("uuid").isEmpty());
        assertTrue(params.has("macAdress"));

        // Once the permission is granted and slot 0 is given an IMEI, that IMEI replaces the
        // default id.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) web.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "861234567890123");
        assertEquals("861234567890123", phoneParams().getString("imei"));
    }

    @Test
    public void loadErrorShowsTheErrorPageWhichReloadsTheFailingAddress() throws Exception {
        openGame();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // An error on another address shows the error page, whose script calls
        // PhoneManLing.reload(), while the last loaded address stays the game.
        client.onReceivedError(web.webView, -2, "net::ERR", "http://localhost:18580/broken");
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("PhoneManLing.reload()"));
        assertEquals(GAME, lastUrl());
        // The public key is known: the handler loads the failing address again after a second.
        idleFor(1000);
        assertEquals("http://localhost:18580/broken", lastUrl());

        // A second failure replaces the remembered address, and the page's reload loads that newer
        // one.
        client.onReceivedError(web.webView, -2, "net::ERR", "http://localhost:18580/other");
        page().reload();
        idleFor(0);
        assertEquals("http://localhost:18580/other", lastUrl());

        // A certificate error cancels that load.
        boolean[] cancelled = {false};
        // The error argument is null; the handler is cancelled without reading it.
        client.onReceivedSslError(web.webView, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void backKeyShowsTheChannelsExitPromptOrTheActivitysOwnDialog() throws Exception {
        openGame();
        // The key is consumed, but the channel's exit prompt is posted and appears only after
        // idling.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleFor(0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(prompt).getTitle());
        // The neutral button offers to keep playing; clicking positive closes the prompt, and in
        // this test the activity does not finish.
        assertEquals("一会再玩", prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(prompt.isShowing());
        assertFalse(web.isFinishing());

        // A user plugin without "exit": MLJsActivity's own dialog, shown at once.
        ReflectionHelpers.setField(UMLUser.getInstance(), "user", new MLSimpleDefaultUser());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog appears straight away, with the same title.
        assertNotSame(prompt, own);
        assertEquals("退出确认", shadowOf(own).getTitle());
        own.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(own.isShowing());
        assertFalse(web.isFinishing());
    }

    /**
     * A shared record of listener calls by class name; the start-up test clears it before use.
     */
    public static final List<String> proxyCalls = new ArrayList<String>();

    public static class ProxyListener implements MLApplicationListener {
        public void onProxyAttachBaseContext(Context context) {
            // getClass gives the runtime class, so GameListener records its own name through these
            // inherited methods.
            proxyCalls.add(getClass().getSimpleName() + ":attach");
        }

        public void onProxyCreate() {
            proxyCalls.add(getClass().getSimpleName() + ":create");
        }

        public void onProxyConfigurationChanged(Configuration configuration) {
            proxyCalls.add(getClass().getSimpleName() + ":config");
        }
    }

    public static class GameListener extends ProxyListener {
    }

    @Test
    public void applicationStartLoadsParamsAndMetadataAndSetsUpTeaAgent() throws Exception {
        MLSDK sdk = MLSDK.getInstance();
        // The main URL and channel come from the bundled developer params, and TeaAgent init is
        // logged with the app name, channel ml_1033 and the aid.
        assertEquals("http://localhost:18580", sdk.getMainURL());
        assertEquals(1033, sdk.getCurrChannel());
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream()
                .anyMatch(log -> log.msg.equals("init appName=御剑 channel=ml_1033 aid=160001")));

        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Proxy names form a comma list; the expected calls show that the empty entry and the
        // class that does not exist are passed over.
        metaData.putString("ML_APPLICATION_PROXY_NAME", ProxyListener.class.getName() + ",,no.such.Listener");
        metaData.putString("ML_Game_Application", GameListener.class.getName());
        // The metadata is placed on the shadow package info, so the SDK's lookup of application
        // metadata finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        proxyCalls.clear();
        sdk.onAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // For each of attach, create and configuration change, the proxies run before the game
        // listener.
        assertEquals(Arrays.asList("ProxyListener:attach", "GameListener:attach", "ProxyListener:create",
                "GameListener:create", "ProxyListener:config", "GameListener:config"), proxyCalls);
        assertEquals(GameListener.class.getName(), sdk.getMetaData().getString("ML_Game_Application"));
    }

    @Test
    public void lifecycleAndPermissionAnswersReachTheSdk() throws Exception {
        openGame();
        ShadowLog.clear();
        // Pausing and resuming must reach both the channel SDK log and the TeaAgent log.
        controller.pause();
        controller.resume();
        assertTrue(ShadowLog.getLogsForTag("MANWESDK").stream().anyMatch(log -> log.msg.equals("onPause.....")));
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream().anyMatch(log -> log.msg.startsWith("onPause")));
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream().anyMatch(log -> log.msg.startsWith("onResume")));

        // The system answers the SDK's pending request.
        List<PermissionRequest> pending = ReflectionHelpers.getStaticField(PermissionManager.class, "permissionRequests");
        // The pending list is read by reflection, and the newest request's code is answered with a
        // denial, which logs the failure message.
        web.onRequestPermissionsResult(pending.get(pending.size() - 1).getRequestCode(), new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowLog.getLogsForTag("PermissionManager").stream().anyMatch(log -> log.msg.equals("权限申请失败")));
    }

    @Test
    public void keyboardOpeningAndClosingTellTheGame() throws Exception {
        openGame();
        // The page is reported as finished before the layout checks.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, GAME);
        View content = ((FrameLayout) web.findViewById(android.R.id.content)).getChildAt(0);
        // The keyboard takes the lower 200 px of the visible frame, then gives them back.
        int height = content.getRootView().getHeight();
        // Shrinking the display by 200 px makes the game hear keyboard_show('200'), with the
        // height quoted; restoring the height sends an unquoted 0.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height - 200);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:game.keyboard_show('200')", shadowOf(web.webView).getLastEvaluatedJavascript());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("javascript:game.keyboard_show(0)", shadowOf(web.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void initFailureShowsTheWarningWhoseRetryAsksAgain() throws Exception {
        // With the server stopped, the init post gets null, as sendPost returns for an unreachable
        // server, so the warning reads result is null.
        server.stop();
        server = null;
        open(START);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("初始化失败", ((TextView) warning.findViewById(R.id.title)).getText().toString());
        assertEquals("result is null", ((TextView) warning.findViewById(R.id.message)).getText().toString());
        // No public key is set after the failed init.
        assertNull(MLSDK.getInstance().getPublicKey());

        // The server is back before the retry, so the retried init sets a public key and the
        // activity stays open.
        startServer();
        warning.findViewById(R.id.btn_ok).performClick();
        assertFalse(warning.isShowing());
        await(() -> MLSDK.getInstance().getPublicKey() != null);
        assertFalse(web.isFinishing());

        // An answer without its data fails the same way.
        MLSDK.getInstance().postInit("{\"result\":200}");
        idleFor(0);
        assertEquals("init fail：No value for data", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
