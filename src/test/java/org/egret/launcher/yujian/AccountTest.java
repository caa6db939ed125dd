/*
 * Drives the login flows through the page's calls and the sign-in dialog against the local test
 * server. It checks what the page is told, which notices and toasts appear and what the SDK posts.
 * Helpers read dialog titles, and each test starts from openGame or open(START) in the base class.
 * Some tests swap the SDK params or the user plugin by reflection.
 */
package org.egret.launcher.yujian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.impl.MLSimpleDefaultUser;
import com.melredor.sdk.plugin.UMLUser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AccountTest extends AppTestBase {

    /**
     * Throws when the dialog has no title view, so notices filters for that view first.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /** The titles of the SDK's notices (the app's dialog layouts) shown so far. */
    private static List<String> notices() {
        List<String> titles = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.title) != null) {
                titles.add(title(dialog));
            }
        }
        return titles;
    }

    @Test
    public void newerPackageShowsTheDownloadWarningWhoseButtonFetchesIt() throws Exception {
        // A newer latest version makes start-up stop at the update warning; the finally block puts
        // version 1 back even when the wait fails.
        server.setLatestVersion(2);
        try {
            open(START);
            await(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            server.setLatestVersion(1);
        }
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", title(warning));
        assertNull(MLSDK.getInstance().getPublicKey());
        warning.findViewById(R.id.btn_ok).performClick();
        // The download is expected in the app's downloads folder, named after version 2 and
        // holding the test server's package text.
        File apk = new File(web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game-2.apk");
        await(() -> ShadowToast.showedToast("下载完成：" + apk.getPath()));
        assertEquals("game package game-2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void accountLoginGivesThePageItsTokenAndShowsTheRealNameNotice() throws Exception {
        openGame();
        // The page asks for its phone parameters while the sign-in is open: each call gets its own answer.
        page().openLogin("login");
        idleFor(500);
        page().getPhoneParam("phone");
        idleFor(0);
        assertTrue(lastUrl().contains("\"phone\",'success'"));
        // The positive button is the account login; the token arrives asynchronously, so the test
        // waits for it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> MLSDK.getInstance().getUToken() != null);
        String token = MLSDK.getInstance().getUToken().getToken();
        // The page's callback carries the token and the user id as a JSON string.
        assertTrue(lastUrl().contains("\"login\",'success', '{\"token\": \"" + token + "\",\"userID\": \""
                + MLSDK.getInstance().getUToken().getUserID() + "\"}'"));
        Map<String, String> verify = lastRequest("/v2/User/VerifyChannel");
        // The channel check posts a token made by the account login, the channel name and channel
        // 1033.
        assertTrue(verify.get("ch_userToken").startsWith("account-"));
        assertEquals("manling", verify.get("ch_manling"));
        assertEquals("1033", verify.get("channelId"));
        assertEquals("[实名认证]", notices().toString());
        // A registration event for channel 1033 is logged as successful.
        assertTrue(ShadowLog.getLogsForTag("EventUtils").stream().anyMatch(log -> log.msg.equals("register method=ml_1033 success=true")));
    }

    @Test
    public void guestLoginShowsTheGuestNoticeOnlyOnAChannelEndingIn33() throws Exception {
        openGame();
        // The neutral button logs in as a guest.
        login("guest", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("[游客提示]", notices().toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());

        // The config is reloaded from assets with only the channel changed, then put into the SDK
        // by reflection, so later logins see channel 1034.
        Properties params = new Properties();
        params.load(web.getAssets().open("ml_developer_config.properties"));
        params.setProperty("ML_Channel", "1034");
        ReflectionHelpers.setField(MLSDK.getInstance(), "sdkParams", new MLSDKParams(params));
        // The notice list still holds one title, so channel 1034 showed no second guest notice.
        login("guest2", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("[游客提示]", notices().toString());
        // A channel id of one digit has no last two digits to match.
        params.setProperty("ML_Channel", "7");
        ReflectionHelpers.setField(MLSDK.getInstance(), "sdkParams", new MLSDKParams(params));
        login("guest3", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("[游客提示]", notices().toString());
    }

    @Test
    public void refusedVerificationShowsTheServersMessageAndNoToken() throws Exception {
        openGame();
        Map<String, String> noToken = new HashMap<String, String>();
        noToken.put("manling", "manling");
        // A login result with no channel token, which the server refuses.
        MLSDK.getInstance().onLoginResult(noToken);
        await(() -> ShadowToast.showedToast("获取Token失败"));
        // Both the failure toast and the server's own message are shown.
        assertTrue(ShadowToast.showedToast("缺少渠道令牌"));
        // The page stays on the game address, and no token is stored.
        assertEquals(GAME, lastUrl());
        assertNull(MLSDK.getInstance().getUToken());
    }

    @Test
    public void logoutTellsThePageAndReloadsTheFirstAddress() throws Exception {
        openGame();
        accountLogin();
        page().logout("out");
        // The page gets a success callback with the word logout before anything reloads.
        assertEquals("javascript:(function(){ window.MLSdk.nativeCallback( \"out\",'success', 'logout'); })()", lastUrl());
        assertTrue(ShadowToast.showedToast("退出帐号成功"));
        // The token object remains but is marked as failed.
        assertFalse(MLSDK.getInstance().getUToken().isSuc());
        // The reload of the first address is posted, so it shows only after idling.
        idleFor(0);
        assertEquals(GAME, lastUrl());

        // No one is logged in now: no logout reaches the page, the first address loads again.
        web.webView.loadUrl("about:blank");
        ShadowToast.reset();
        page().logout("again");
        assertEquals("about:blank", lastUrl());
        idleFor(0);
        assertEquals(GAME, lastUrl());
        assertFalse(ShadowToast.showedToast("退出帐号成功"));
    }

    @Test
    public void switchAccountLogsInAgainAndRestartsTheGame() throws Exception {
        openGame();
        accountLogin();
        String first = MLSDK.getInstance().getUToken().getToken();
        page().switchAccount("switch");
        // Switching shows the restart toast and reloads the game once the main thread idles; the
        // sign-in then opens again.
        idleFor(0);
        assertTrue(ShadowToast.showedToast("切换成功，重启游戏"));
        assertEquals(GAME, lastUrl());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> lastUrl().contains("\"switch\",'success', '{\"token\""));
        // The new login yields a different token.
        assertNotEquals(first, MLSDK.getInstance().getUToken().getToken());
    }

    /**
     * A user plugin that supports only the account center and records that the center was opened.
     */
    static class CenterUser extends MLSimpleDefaultUser {
        boolean shown;

        public boolean isSupportMethod(String method) {
            return "showAccountCenter".equals(method);
        }

        public void showAccountCenter() {
            shown = true;
        }
    }

    @Test
    public void userCenterOpensOnlyWhereTheUserPluginSupportsIt() throws Exception {
        openGame();
        // The plugin in place does not support the center, so the page is told fail, with a
        // message.
        page().userCenter("center");
        idleFor(0);
        assertTrue(lastUrl().contains("\"center\",'fail', '不支持打开用户中心'"));

        CenterUser user = new CenterUser();
        // Swapping the facade's plugin by reflection makes the next call succeed and reach
        // CenterUser.
        ReflectionHelpers.setField(UMLUser.getInstance(), "user", user);
        page().userCenter("center2");
        idleFor(0);
        assertTrue(lastUrl().contains("\"center2\",'success', ''"));
        assertTrue(user.shown);
    }
}
