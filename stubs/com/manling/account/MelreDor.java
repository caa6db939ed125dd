// Stand-in for the manling channel's sign-in (a sign-in service, not rebuilt here): a dialog with
// an account login, a guest login and cancel. Each login answers a new channel token, prefixed
// "account-" or "guest-"; cancel answers a failure.
package com.manling.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MelreDor {

    public static void Login(Activity activity, final OnLoginListener listener) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onFailure(-1);
                    return;
                }
                String loginType = which == DialogInterface.BUTTON_POSITIVE ? "account" : "guest";
                try {
                    JSONObject result = new JSONObject();
                    result.put("loginType", loginType);
                    result.put("userToken", loginType + "-" + UUID.randomUUID());
                    listener.onSuccess(result);
                } catch (JSONException e) {
                    listener.onFailure(-2);
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setCancelable(false)
                .setPositiveButton("账号登录", answer)
                .setNeutralButton("游客登录", answer)
                .setNegativeButton("取消", answer)
                .show();
    }
}
