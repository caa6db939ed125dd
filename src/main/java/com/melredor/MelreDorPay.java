/*
 * Keeps one lazily created pay facade that holds the channel's pay plugin, which init builds
 * through the plugin factory. pay hands a purchase to that plugin twice, first through pay and
 * then through toChannelPayExt with an empty map, so init must run before pay or pay only logs an
 * error. toGetOrder is a separate path. It merges the caller's map with the purchase fields and
 * the SDK access token, and posts them signed to the order endpoint on a new thread. It then opens
 * the returned pay URL in NetMessageActivity back on the main thread.
 */
package com.melredor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over the pay plugin (plugin type 2), and the order that the SDK server makes for a
 * channel's pay.
 */
public class MelreDorPay
{
	private static MelreDorPay instance;
	private MLPay payPlugin;

	private MelreDorPay() {
	}

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static MelreDorPay getInstance() {
		if (instance == null) {
			instance = new MelreDorPay();
		}
		return instance;
	}

	public void init() {
		// This is null when the plugin config has no type 2 entry or the plugin cannot be built,
		// which is the case pay checks for.
		payPlugin = (MLPay) MLPluginFactory.getInstance().initPlugin(2);
	}

	public void pay(Activity activity, MLPayParams params) {
		if (payPlugin == null) {
			Log.e("MLSDK", "The pay plugin is not inited or inited failed.");
			return;
		}
		payPlugin.pay(params);
		payPlugin.toChannelPayExt(activity, params, new HashMap<String, String>());
	}

	/**
	 * Asks the SDK server for an order, off the main thread, and opens the pay page that it names;
	 * a refused order shows the server's message.
	 */
	public void toGetOrder(final Activity activity, final MLPayParams params, final Map map) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The caller's map is copied first so its entries are sent too. The purchase
				// fields put after it replace any entries with the same keys.
				Map<String, String> order = new HashMap<String, String>(map);
				order.put("productId", params.getProductId());
				order.put("productName", params.getProductName());
				order.put("productDesc", params.getProductDesc());
				// Int fields are sent as decimal strings, so a price of 600 goes out as "600".
				order.put("buyNum", String.valueOf(params.getBuyNum()));
				order.put("coinNum", String.valueOf(params.getCoinNum()));
				order.put("price", String.valueOf(params.getPrice()));
				order.put("extension", params.getExtension());
				order.put("roleId", params.getRoleId());
				order.put("roleLevel", String.valueOf(params.getRoleLevel()));
				order.put("roleName", params.getRoleName());
				order.put("serverId", params.getServerId());
				order.put("serverName", params.getServerName());
				order.put("vip", params.getVip());
				order.put("accessToken", MLSDK.getInstance().getAccessToken());
				String result = MLHttpUtils.postSigned("/v2/Pay/GetOrder", order);
				// A null answer ends the thread with nothing shown to the user.
				if (result == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// Any result code other than 200 shows the server's msg as a tip and opens no
					// page.
					if (json.getInt("result") != 200) {
						MLSDK.getInstance().showTips(json.optString("msg"));
						return;
					}
					final Intent intent = new Intent(activity, NetMessageActivity.class);
					intent.putExtra("url", json.getJSONObject("data").getString("payUrl"));
					intent.putExtra("title", activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_pay_recharge")));
					// startActivity is posted to the main thread because this code runs on the
					// worker thread.
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							activity.startActivity(intent);
						}
					});
				} catch (JSONException e) {
					// An answer that is not JSON, or that lacks result, data or payUrl, is only
					// logged.
					Log.e("MLSDK", "no order: " + result);
				}
			}
		}).start();
	}
}
