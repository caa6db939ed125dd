package org.egret.launcher.yujian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.server.SdkServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as its host does: the SDK server stand-in on this machine, MainActivity from the
 * manifest, the address typed and sent, WebActivity started from the intent that it sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This port must match ML_URL in ml_developer_config.properties, because SdkServer listens
     * there. /start redirects to GAME.
     */
    public static final String START = "http://localhost:18580/start";
    public static final String GAME = "http://localhost:18580/game";
    /**
     * This is static so that one server serves every test in the JVM. Binding the port a second
     * time would throw.
     */
    public static SdkServer server;

    protected MainActivity main;
    protected ActivityController<WebActivity> controller;
    protected WebActivity web;

    /**
     * Request counts build up across tests because the server is never reset, so tests compare
     * counts taken before and after rather than absolute numbers.
     */
    public static SdkServer startServer() throws Exception {
        if (server == null) {
            // This is a relative path, so tests must run with the module root as the working
            // directory.
            server = SdkServer.start(new File("src/main/assets/ml_developer_config.properties"));
        }
        return server;
    }

    @Before
    public void startSdkServer() throws Exception {
        startServer();
    }

    /** Types the address in MainActivity, presses its button and starts what it sends. */
    protected WebActivity open(String address) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText)).setText(address);
        main.findViewById(R.id.button_h5).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebActivity.class, sent).setup();
        web = controller.get();
        // The running tasks that ManweiSDK.login reads: this activity on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(web, WebActivity.class);
        shadowOf((ActivityManager) web.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return web;
    }

    /** Opens the game and waits for its init answer and its first page. */
    protected WebActivity openGame() throws Exception {
        open(START);
        // A public key shows that the init answer arrived; GAME shows that the /start redirect was
        // followed.
        await(() -> MLSDK.getInstance().getPublicKey() != null && GAME.equals(lastUrl()));
        return web;
    }

    protected PhoneManLing page() {
        // This gives null if no interface is registered under "PhoneManLing" yet.
        return (PhoneManLing) shadowOf(web.webView).getJavascriptInterface("PhoneManLing");
    }

    /** The parameters of the newest signed request to that path of the SDK server. */
    public static Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = server.requests(path);
        // With no request to that path yet, requests() gives an empty list and get(-1) throws
        // IndexOutOfBoundsException.
        return requests.get(requests.size() - 1);
    }

    protected String lastUrl() {
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 200 rounds with a 25 ms sleep each, about 5 s. The sleep lets the server and
        // background threads answer, and idle() runs what they posted to the main looper.
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            met = condition.getAsBoolean();
        }
        // A timeout fails the test instead of returning.
        assertTrue("condition not met in time", met);
    }

    public static void idleFor(long millis) {
        // This advances Robolectric's clock and runs delayed tasks that fall due. idleFor(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The page asks for a login and the sign-in's button {@code which} is pressed. */
    protected void login(String callbackId, int which) throws Exception {
        page().openLogin(callbackId);
        // This gives the sign-in dialog time to appear before it is looked up.
        idleFor(500);
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        signIn.getButton(which).performClick();
        // The app answers the page by loading a script URL. The wait ends only on this callback
        // id's success call carrying a JSON token.
        await(() -> lastUrl().contains("( \"" + callbackId + "\",'success', '{\"token\""));
    }

    protected void accountLogin() throws Exception {
        login("login", DialogInterface.BUTTON_POSITIVE);
    }

    /** A new app for each test: the SDK's singletons and the activity's static state go. */
    @After
    public void resetSingletons() throws Exception {
        // Only the app side is reset. The static SdkServer keeps its users, sessions, orders and
        // recorded requests across tests.
        setStatic(MLSDK.class, "instance", null);
        setStatic(ManweiSDK.class, "instance", null);
        setStatic(MLJsActivity.class, "isLogined", false);
        setStatic(MLJsActivity.class, "isLogining", false);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
