/*
 * Checks what the game page's PhoneManLing calls for role data and charges lead to, against the
 * SDK server on this machine. Each test opens the game through AppTestBase, usually signs in, and
 * then makes the bridge call. It then reads the callback URL the page was given, the log, the
 * activity the app starts or the requests the server recorded. For role data, the dataType digit
 * appended to ROLE picks the case: 2 posts a createRole event and starts the ping, 3 lets a queued
 * ping answer show, and 6 opens customer service without posting.
 */
package org.egret.launcher.yujian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melredor.CustomerServiceActivity;
import com.melredor.NetMessageActivity;
import com.melredor.sdk.MLSDK;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class GameDataTest extends AppTestBase {
    /**
     * The query is left open at dataType= so that appending a digit picks the event; for example,
     * ROLE + "6" ends in dataType=6. roleID r1 and serverName S1 are the values later looked for
     * in requests, logs and intents.
     */
    static final String ROLE = "x?serverID=1&serverName=S1&roleID=r1&roleName=Li&roleCTime=1700000000&roleLevel=5&moneyNum=0&dataType=";

    /** The next activity that the app starts, past the system's permission requests. */
    private Intent started() throws InterruptedException {
        // An array cell, because the lambda handed to await can only assign through an effectively
        // final reference.
        Intent[] intent = new Intent[1];
        // Each poll consumes one started intent; those without a component, such as the permission
        // requests, are dropped, and polling goes on until an activity intent arrives or await's
        // 200 tries run out.
        await(() -> (intent[0] = shadowOf(web).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        return intent[0];
    }

    private void submit(String param) {
        page().submitExtraData("role", param);
        // A zero-length idle runs only what is already due on the main looper, so the page's
        // callback URL is loaded before the caller's asserts.
        idleFor(0);
    }

    @Test
    public void roleEventReachesThePluginAndTheServerAndStartsThePing() throws Exception {
        openGame();
        accountLogin();
        // Counts taken before the call, so the await below waits for requests this event causes
        // rather than those from openGame or the login.
        int events = server.requests("/v2/User/SubmitExtraData").size();
        int pings = server.requests("/v2/User/Ping").size();
        submit(ROLE + "2");
        // Success reaches the page as a loaded URL holding the callback id, the state and empty
        // data.
        assertTrue(lastUrl().contains("\"role\",'success', ''"));
        assertTrue(ShadowLog.getLogsForTag("MANWESDK").stream().anyMatch(log -> log.msg.equals("serverName:S1")));
        // Both requests are sent off the main thread, so the test polls for them instead of idling
        // once.
        await(() -> server.requests("/v2/User/SubmitExtraData").size() > events && server.requests("/v2/User/Ping").size() > pings);
        Map<String, String> event = lastRequest("/v2/User/SubmitExtraData");
        assertEquals("createRole", event.get("eventName"));
        assertEquals("r1", event.get("roleId"));
        assertEquals(MLSDK.getInstance().getAccessToken(), event.get("accessToken"));
    }

    @Test
    public void roleDataThatDoesNotParseFails() throws Exception {
        openGame();
        // One query lacks every role field and the other has a non-numeric moneyNum; both must
        // call back fail with 参数不正确.
        for (String bad : new String[]{"dataType=3", ROLE.replace("moneyNum=0", "moneyNum=lots") + "3"}) {
            submit(bad);
            assertTrue(bad, lastUrl().contains("\"role\",'fail', '参数不正确'"));
        }
    }

    @Test
    public void customerServiceEventOpensTheCustomerServicePage() throws Exception {
        openGame();
        int posted = server.requests("/v2/User/SubmitExtraData").size();
        submit(ROLE + "6");
        Intent intent = started();
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        String query = intent.getStringExtra("extContentUrl");
        assertTrue(query, query.contains("roleId=r1") && query.contains("serverName=S1"));
        // With dataType 6, nothing is posted to SubmitExtraData, so the count from before the call
        // must still hold.
        assertEquals(posted, server.requests("/v2/User/SubmitExtraData").size());

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        assertEquals("客服中心", ((TextView) service.findViewById(R.id.ml_pay_title_tips)).getText().toString());
        // The page loads the server's /kf address with the intent's query appended unchanged.
        assertEquals("http://localhost:18580/kf?" + query, shadowOf((WebView) service.findViewById(R.id.net_webview)).getLastLoadedUrl());
    }

    @Test
    public void pingNoticeShowsWithTheButtonThatCloseFlagChooses() throws Exception {
        openGame();
        accountLogin();
        // With closeFlag false, the positive button reads 继续游戏, closes the notice and leaves
        // WebActivity running; the direct http_Ping below, with closeFlag true, must label it 退出游戏
        // instead.
        server.queueNotice("维护通知", "服务器将在十分钟后维护", false);
        submit(ROLE + "3");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "维护通知".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务器将在十分钟后维护", shadowOf(notice).getMessage());
        assertEquals("继续游戏", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(notice.isShowing());
        assertFalse(web.isFinishing());

        MLSDK.getInstance().http_Ping("{\"result\":302,\"msg\":\"本服已关闭\",\"data\":{\"title\":\"停服\",\"closeFlag\":true}}");
        idleFor(0);
        assertEquals("退出游戏", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void pingMessageOpensTheMessagePage() throws Exception {
        openGame();
        accountLogin();
        server.queueMessage("公告", "新区开放");
        submit(ROLE + "3");
        Intent intent = started();
        assertEquals(NetMessageActivity.class.getName(), intent.getComponent().getClassName());
        NetMessageActivity message = Robolectric.buildActivity(NetMessageActivity.class, intent).setup().get();
        assertEquals("公告", ((TextView) message.findViewById(R.id.ml_pay_title_tips)).getText().toString());
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) message.findViewById(R.id.net_webview)).getLastLoadedUrl());
        assertTrue(intent.getStringExtra("url").startsWith("http://localhost:18580/message?"));
        message.findViewById(R.id.ml_btn_pay_cancel).performClick();
        assertTrue(message.isFinishing());
    }

    @Test
    public void chargeAsksForAnOrderAndOpensItsPayPage() throws Exception {
        openGame();
        page().openCharge("pay", "x?productId=p60&productName=60元宝&productDesc=d&buyNum=1&coinNum=60&extension=e1"
                + "&price=600&roleID=r1&roleLevel=5&roleName=Li&serverID=1&serverName=S1&vip=0");
        Intent intent = started();
        assertEquals(NetMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("充值", intent.getStringExtra("title"));
        Map<String, String> order = lastRequest("/v2/Pay/GetOrder");
        assertEquals("p60", order.get("productId"));
        assertEquals("600", order.get("price"));
        // The server receives price 600 as sent, while the EventUtils log ends in amount=6, that
        // price divided by 100.
        assertTrue(ShadowLog.getLogsForTag("EventUtils").stream().anyMatch(log -> log.msg.contains("id=p60") && log.msg.endsWith("amount=6")));
    }

    @Test
    public void chargeThatDoesNotParseReloadsTheFirstAddress() throws Exception {
        openGame();
        // This moves the last loaded URL off GAME to getPhoneParam's callback, so the final assert
        // passes only if the unparseable charge loads GAME again.
        page().getPhoneParam("phone");
        idleFor(0);
        page().openCharge("pay", "x?productId=p60&price=six");
        idleFor(0);
        assertEquals(GAME, lastUrl());
    }
}
