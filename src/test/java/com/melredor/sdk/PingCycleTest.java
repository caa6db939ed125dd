package com.melredor.sdk;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.egret.launcher.yujian.AppTestBase;
import org.junit.Test;

public class PingCycleTest extends AppTestBase {

    private int pings() {
        return server.requests("/v2/User/Ping").size();
    }

    @Test
    public void pingAnswersSetTheNextInterval() throws Exception {
        MLSDK sdk = MLSDK.getInstance();
        sdk.http_Ping("{\"result\":200,\"data\":{\"nextPing\":5000}}");
        assertEquals(5000, sdk.pingInterval);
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
        page().submitExtraData("role", "x?dataType=3&serverID=1&serverName=S1&roleID=r1&roleName=Li&roleCTime=1&roleLevel=5&moneyNum=0");
        MLSDK sdk = MLSDK.getInstance();
        await(() -> pings() == first + 1 && sdk.pingInterval == 60000);

        // The timer's task, after the first interval: ping now, then again after each interval.
        new PingTimerTask(sdk).run();
        await(() -> pings() == first + 2);
        idleFor(sdk.pingInterval);
        await(() -> pings() == first + 3);

        Map<String, String> login = new HashMap<String, String>();
        login.put("userToken", "account-again");
        sdk.onLoginResult(login);
        idleFor(sdk.pingInterval);
        Thread.sleep(300);
        idleFor(0);
        assertEquals(first + 3, pings());
    }
}
