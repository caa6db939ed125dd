/*
 * Sends a channel login's parameters to the server's verify endpoint and turns the JSON reply into
 * a MelreDorToken. auth builds and signs the request, then passes the raw reply to
 * parseAuthResponse. Failures at any step yield an empty MelreDorToken instead of an exception. On
 * success the access token is stored in MLSDK, and the reply's data object goes to UMLUser when
 * that plugin supports loginResponse.
 */
package com.melredor.sdk.verify;

import android.text.TextUtils;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证token
 *
 */
public class MelreDorVerify {

    /**
     * Returns an empty token for a null or empty reply, a "result" other than 200, or a JSON
     * error; on a non-200 result, a non-empty "msg" is shown as a tip first.
     */
    private static MelreDorToken parseAuthResponse(String postResult) {
        if(postResult != null && !TextUtils.isEmpty(postResult)) {
            try {
                JSONObject obj = new JSONObject(postResult);
                int state = obj.getInt("result");
                if (state != 200) {
                    Log.d("MLSDK", "auth failed. the state is " + state);
                    String msg = obj.optString("msg");
                    if(null != msg && msg.length() > 0){
                        MLSDK.getInstance().showTips(msg);
                    }
                    return new MelreDorToken();
                }
                JSONObject data = obj.getJSONObject("data");

                //渠道游服登录回调
                if(UMLUser.getInstance().isSupport("loginResponse")){
                    UMLUser.getInstance().loginResponse(data.toString());
                }


                int realNameFlag = data.optInt("realNameFlag");
                int guestFlag = data.optInt("guestFlag");

                Map<String, String> extraParams = new HashMap<String, String>();
                // extData counts as absent when it reads as "" or the literal "null"; otherwise
                // each of its keys is copied as a string into extraParams, and a non-object
                // extData throws into the catch below.
                if (data.optString("extData") == null || "null".equals(data.optString("extData")) || "".equals(data.optString("extData"))){
                }else{
                    JSONObject exdata = data.getJSONObject("extData");
                    Iterator it = exdata.keys();
                    while(it.hasNext()){
                        String key = it.next().toString();
                        String value = exdata.optString(key);
                        extraParams.put(key, value);
                    }
                }
                MLSDK.getInstance().setAccessToken(data.optString("accessToken"));
                return new MelreDorToken(data.optString("userId"),data.optString("chUserId"),
                        data.optString("userToken"), data.optString("extData"), realNameFlag, guestFlag, extraParams);
            } catch (JSONException e) {
                e.printStackTrace();
                return new MelreDorToken();
            }
        } else {
            return new MelreDorToken();
        }
    }

    public static MelreDorToken auth(Map<String, String> params) {
        try {
            MLSDK.getInstance().getContext();
            String url = MLSDK.getInstance().getMainURL()+"/v2/User/VerifyChannel";
            Map<String, String> authParams = new HashMap<String, String>();
            authParams.put("channelId", MLSDK.getInstance().getCurrChannel()+"");

            // Each caller parameter with a non-empty value is sent with a "ch_" prefix, so
            // {"sid":"abc","x":""} becomes ch_sid=abc and x is dropped.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null && entry.getValue().length()>0) {
                    authParams.put("ch_" + entry.getKey(), entry.getValue());
                }
            }

            Map<String,String> headers = MLHttpUtils.getHeaderParams();
            // The signature covers authParams and headers as they stand here, so any parameter
            // added after this line would not be signed.
            headers.put("X-App-Sign", MLHttpUtils.Sign(authParams, headers, MLSDK.getInstance().getAppKey()));

            String auth = MLHttpUtils.sendPost(url, authParams, headers);
            return parseAuthResponse(auth);
        } catch (Exception e) {
            e.printStackTrace();
            return new MelreDorToken();
        }
    }
}
