// Stand-in for the manling channel's sign-in listener (a sign-in service, not rebuilt here).
package com.manling.account;

import org.json.JSONObject;

public interface OnLoginListener {
    void onSuccess(JSONObject result);

    void onFailure(int code);
}
