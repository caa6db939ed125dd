/*
 * Checks how ping answers set the SDK's interval, and that each enterGame starts a ping cycle that
 * stops at the next login.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.egret.launcher.yujian.AppTestBase;
import org.junit.Test;

public class PingCycleTest extends AppTestBase {
    private static final String ENTER = "x?dataType=3&serverID=1&serverName=S1&roleID=r1&roleName=Li&roleCTime=1&roleLevel=5&moneyNum=0";

    private int pings() {
        return server.requests("/v2/User/Ping").size();
    }

    @Test
    public void pingAnswersSetTheNextInterval() throws Exception {
        MLSDK sdk = MLSDK.getInstance();
        sdk.http_Ping("{\"result\":200,\"data\":{\"nextPing\":5000}}");
        assertEquals(5000, sdk.pingInterval);
        // A zero or unreadable answer falls back to 180000 ms, whatever the interval was before.
        sdk.http_Ping("{\"result\":200,\"data\":{\"nextPing\":0}}");
        assertEquals(180000, sdk.pingInterval);
        sdk.pingInterval = 5000;
        sdk.http_Ping("busy");
        assertEquals(180000, sdk.pingInterval);
    }

    @Test
    public void pingCycleGoesOnUntilANewLogin() throws Exception {
        openGame();
        accountLogin();
        int first = pings();
        page().submitExtraData("role", ENTER);
        MLSDK sdk = MLSDK.getInstance();
        // Entering the game pings once straight away and sets the interval to 60000 ms.
        await(() -> pings() == first + 1 && sdk.pingInterval == 60000);

        // The timer's task, after the first interval: ping now, then again after each interval.
        new PingTimerTask(sdk).run();
        await(() -> pings() == first + 2);
        // Advancing the clock by one interval brings the next ping.
        idleFor(sdk.pingInterval);
        await(() -> pings() == first + 3);

        // A new login and a new enterGame: only the new cycle pings, the old one is gone.
        login("again", DialogInterface.BUTTON_POSITIVE);
        page().submitExtraData("role2", ENTER);
        await(() -> pings() == first + 4);
        idleFor(sdk.pingInterval);
        // The real sleep lets background posts finish, and idleFor(0) then runs what they queued,
        // so a late ping from the old cycle would be counted.
        Thread.sleep(300);
        idleFor(0);
        assertEquals(first + 4, pings());
        sdk.onDestroy();
    }
}
