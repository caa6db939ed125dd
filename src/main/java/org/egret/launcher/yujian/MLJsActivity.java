/*
 * Hosts a game page in a WebView and bridges it to the MLSDK services for login, payment, account
 * switching, role data and exit. Page script calls methods of the object registered as
 * PhoneManLing, and most answers go back by running window.MLSdk.nativeCallback(id, status,
 * payload) through the WebView. SDK listener callbacks for auth, logout and account switch answer
 * using the callback id saved by the latest login, logout or switch request, and account changes
 * reload the first game URL. Failed loads show a built-in tap-to-reload page, and a handler
 * retries the failed URL once the SDK has a public key. onCreate sets up the handler and SDK
 * listener, and initWebView must run before loadFirstUrl or any bridge call.
 */
package org.egret.launcher.yujian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.melredor.MelreDorPay;
import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MLJsActivity extends Activity {

	/**
	 * Callback id of the latest openLogin, logout or switchAccount bridge call; login success and
	 * logout results from the SDK listener are reported against it, so a newer request overwrites
	 * an id an older one still waits on.
	 */
	private String mCallbackId;
	private final String TAG = MLJsActivity.class.getSimpleName();
	/**
	 * Static, so shared by every instance: set true on a successful auth result and false on
	 * logout; with isLogining it decides whether a touch reopens login in dispatchTouchEvent.
	 */
	private static boolean isLogined = false;
	private static boolean isLogining;
	private WebView webView;
	/**
	 * Game address recorded by loadFirstUrl and reloaded after account switch, logout or a failed
	 * payment.
	 */
	private String firstUrl;
	private Handler mHandler;
	/**
	 * Address of the last page that failed to load; both the handler retry and the error page's
	 * reload call load it.
	 */
	private String failUrl;
	private static final int MIN_DELAY_TIME = 2000;//间隔为2s
	/**
	 * Time in ms of the previous isFastClick call; static, so the throttle spans instances.
	 */
	private static long lastClickTime = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Message 1 retries failUrl, but only once MLSDK reports a non-empty public key; otherwise
		// it reschedules itself each second, e.g. error at 0 s, key still empty at 1 s, key
		// present at 2 s gives a reload at 2 s. Other messages return false and stay unhandled.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage (Message msg){
				if (msg.what == 1) {
					if (!TextUtils.isEmpty(MLSDK.getInstance().getPublicKey())) {
						Log.e("webView", "reload:" + failUrl);
						webView.loadUrl(failUrl);
						return true;
					} else {
						mHandler.sendEmptyMessageDelayed(1, 1000);
					}
				}
				return false;
			}
		});
		initSDK();

	}

	/**
	 * Needs initWebView to have set webView; the URL is kept so account changes and failed
	 * payments can return to it.
	 */
	public void loadFirstUrl(String url) {
		firstUrl = url;
		webView.loadUrl(url);
	}

	/**
	 * The listener is registered before init and onCreate are called, so it is in place when the
	 * SDK starts; any exception is only printed and the activity carries on.
	 */
	private void initSDK() {
		try {
			//设置登陆回调

			MLSDK.getInstance().setSDKListener(new MelreDorListener() {
				@Override
				public void onInitResult(final MLInitResult initResult) {
					Log.d("MLSDK", "onInitResult:" + initResult.getExtension());
				}

				@Override
				public void onResult(final int resultCode, final String message) {
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							Log.d("MLSDK", "onResult:" + message);

							// Only the listed codes get a toast or an analytics logout; every
							// other code is only logged.
							switch (resultCode){
								case 5:
									Toast.makeText(MLJsActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
									break;
								case 8:
									MLAnalytics.getInstance().logout();
									break;
								case 1:
									Toast.makeText(MLJsActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									Toast.makeText(MLJsActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
									break;
								default:
									Log.d("MLSDK", "message:" + message);
									break;
							}
						}
					});
				}

				@Override
				public void onPayResult(MLPayResult payResult) {

				}

				@Override
				public void onAuthResult(final MelreDorToken authResult) {
					MLJsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On success, setting isLogined stops touch-triggered login retries,
							// and a JSON object with token and userID becomes the payload of
							// nativeCallback for the id saved by openLogin; on failure the page
							// gets no callback, only a toast.
							if (authResult.isSuc()) {
								authResult.getToken();
								authResult.getUserID();
								isLogined=true;
								Log.e(TAG, "login success");

								String data = "{\"token\": \"" + authResult.getToken() + "\","
										+ "\"userID\": \"" + authResult.getUserID() + "\"}";
								String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
										+ jsQuote(mCallbackId) + ",'success', '" + data + "'); })()";
								webView.loadUrl(url);

							} else {
								Toast.makeText(MLJsActivity.this, "获取Token失败", Toast.LENGTH_SHORT).show();
							}
						}
					});

				}

				@Override
				public Bitmap onBitmap() {
					return null;
				}

				// Both switch-account overloads do the same thing: reload firstUrl so the game
				// starts again under the new account.
				@Override
				public void onSwitchAccount() {
					MLJsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//只需要重新加载游戏URL即可
							Toast.makeText(MLJsActivity.this, "切换成功，重启游戏", Toast.LENGTH_SHORT).show();
							webView.loadUrl(firstUrl);
						}
					});
				}

				//切换账号的回调
				@Override
				public void onSwitchAccount(Map map) {
					MLJsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//只需要重新加载游戏URL即可
							Toast.makeText(MLJsActivity.this, "切换成功，重启游戏", Toast.LENGTH_SHORT).show();
							webView.loadUrl(firstUrl);
						}
					});
				}

				@Override
				public void onLogout() {
					// Clears isLogined and sends the literal payload logout with status success to
					// the stored callback id.
					MLJsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MLJsActivity.this, "退出帐号成功", Toast.LENGTH_SHORT).show();
							isLogined=false;
							String callback="logout";
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(mCallbackId) + ",'success', '" + callback + "'); })()";
							webView.loadUrl(url);
						}
					});
				}

				@Override
				public void onCustomData(String s) {

				}

				@Override
				public void onLoginResult(Map map) {

				}

				@Override
				public void onScreenCapturer(IScreenCapturerCallBack iScreenCapturerCallBack) {

				}

			});
			//初始化SDK
			Log.d("MLSDK", "onInit....");
			MLSDK.getInstance().init(this);
			MLSDK.getInstance().onCreate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 初始化webView
	 *
	 * @param webView WebView
	 */
	@SuppressLint("JavascriptInterface")
	public void initWebView(WebView webView, final ImageView splash) {
		// Must run after onCreate, since the client below uses mHandler, and before loadFirstUrl
		// or any bridge call, since those use the webView field set here.
		this.webView = webView;
		WebSettings webSettings = this.webView.getSettings();
		// 设置支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 禁止缩放
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(MLSDK.getInstance().getContext().getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Appends a marker to the default user agent so page script can tell it runs inside this
		// app.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " SLandroidapp");
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e("webView", errorCode + ":" + description + " >> " + failingUrl);
				// Removing pending retries first keeps a single retry queued however many errors
				// arrive; failUrl is saved before the error page replaces the content.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 1000);
				failUrl = failingUrl;
				loadErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError sslError) {
				// On API 21 and later the mixed content mode is set to always allow; on every
				// version the load that hit the SSL error is then cancelled.
				if(Build.VERSION.SDK_INT >= 21){
					Log.v(TAG,"版本大于21，启动setMixedContentMode(0)");
					MLJsActivity.this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}else{
					Log.v(TAG,"版本小于21，无须启动setMixedContentMode(0)");
				}
				sslErrorHandler.cancel();



			}
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Runs on every finished page; softInputFix itself returns early after the first
				// listener is added.
				softInputFix();
			}
		});
		Log.d("MLSDK", "initWebView....");
		// The splash image is hidden 3000 ms after this call, whether or not the page has loaded
		// by then.
		splash.postDelayed(new Runnable() {
			@Override
			public void run() {
				splash.setVisibility(View.INVISIBLE);
			}
		}, 3000);
		// Page script calls bridge methods on a WebView background thread, so work that touches
		// webView is posted through runOnMainThread; the name PhoneManLing is also what the error
		// page script calls.
		this.webView.addJavascriptInterface(new PhoneManLing(new WebJsListener() {
			@Override
			public void getPhoneParam(String callbackId) {
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// Device identifiers and versions go into one JSON object whose text is
						// placed between single quotes in the callback script.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("imei", MLSDK.getInstance().getImei(MLJsActivity.this));
							jsonObject.put("uuid", MLSDKTools.getAndroidUUID(MLJsActivity.this));
							jsonObject.put("macAdress", MLSDKTools.getMacAddress(MLJsActivity.this));
							jsonObject.put("deviceModel", Build.MODEL);
							jsonObject.put("OSVersion", Build.VERSION.RELEASE);
						} catch (JSONException e) {
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(callbackId) + ",'fail', 'getPhoneParam is null'); })()";
							webView.loadUrl(url);
						}
						String callback = jsonObject.toString();
						Log.d("MLJsActivity", callback);
						String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
								+ jsQuote(callbackId) + ",'success', '" + callback + "'); })()";
						webView.loadUrl(url);
					}
				});
			}

			@Override
			public void openLogin(String callbackId) {
				// Saves the id for the later onAuthResult; login starts after 500 ms on a Handler
				// made on the thread running the outer runnable, and sets isLogining so touches
				// can reopen login until it succeeds.
				mCallbackId = callbackId;
				Log.d(TAG, "openLogin");
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isLogining=true;
								UMLUser.getInstance().login();
							}
						}, 500);
					}
				});

			}

			@Override
			public void logout(String callbackId) {
				// Asks the SDK to log out and reloads the first game URL; the page's answer comes
				// later from onLogout with this id.
				mCallbackId = callbackId;
				UMLUser.getInstance().logout();
				Log.d(TAG, "logout");
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						loadFirstUrl(firstUrl);
					}
				});


			}

			@Override
			public void switchAccount(String callbackId) {
				// No immediate answer; onSwitchAccount later reloads the game.
				mCallbackId = callbackId;
				Log.d(TAG, "switchAccount");
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						UMLUser.getInstance().switchLogin();
					}
				});

			}

			@Override
			public void openCharge(String callbackId, String param) {
				// When pay returns false (no query string or a bad field) the game is reloaded
				// instead of answering the callback; on true the id is not used here.
				if (!MLJsActivity.this.pay(param)) {
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							loadFirstUrl(firstUrl);
						}
					});
				}
			}

			@Override
			public void userCenter(String callbackId) {
				// Opens the account center only if the SDK reports support for it; either way the
				// page gets an immediate callback, with an empty payload on success.
				if (UMLUser.getInstance().isSupport("showAccountCenter")) {
					UMLUser.getInstance().showAccountCenter();
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(callbackId) + ",'success', ''); })()";
							webView.loadUrl(url);
						}
					});
				} else {
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(callbackId) + ",'fail', '不支持打开用户中心'); })()";
							webView.loadUrl(url);
						}
					});
				}

			}

			@Override
			public void submitExtraData(String callbackId, String param) {
				// Success or fail depends only on whether the query string parsed and was handed
				// to the SDK.
				if (MLJsActivity.this.submitExtraData(param)) {
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(callbackId) + ",'success', ''); })()";
							webView.loadUrl(url);
						}
					});
				} else {
					MLSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							String url = "javascript:(function(){ window.MLSdk.nativeCallback( "
									+ jsQuote(callbackId) + ",'fail', '参数不正确'); })()";
							webView.loadUrl(url);
						}
					});
				}
			}

			@Override
			public void reload() {
				// Called by the error page script; reloads the last failed address.
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(failUrl);
					}
				});
			}
		}), "PhoneManLing");
	}

	/**
	 * Builds a page whose whole body calls PhoneManLing.reload() when tapped; the large paddings
	 * stretch the body so most of the screen is tappable.
	 */
	private void loadErrorPage() {
		String splash = "<!DOCTYPE html>\n" +
				"<html>\n" +
				"<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
				"</head>\n" +
				"<body id=\"main\">\n" +
				"        <div id=\"result\" style=\"width:160px;  margin-left: auto; margin-right: auto; padding-top: 200px; padding-bottom: 200px;\">点击屏幕重新加载游戏</div>\n" +
				"        <div style=\"padding-top: 800px; padding-bottom: 800px;\"></div>\n" +
				"        <script>\n" +
				"                var divM = document.getElementById(\"main\");\n" +
				"    \t\t\tdivM.onclick = function () {\n" +
				"           \t\t\tPhoneManLing.reload();\n" +
				"       \t\t\t}\n" +
				"        </script>\n" +
				"\n" +
				"</body>\n" +
				"</html>";

		webView.loadDataWithBaseURL("", splash, "text/html", "UTF-8", "");
	}


	/**
	 * 退出游戏
	 */
	public void exit() {
		// If the SDK supports exit it takes over; otherwise a dialog asks, where the positive
		// button only closes the dialog and the neutral one finishes the activity and ends the
		// process with System.exit(0).
		if (UMLUser.getInstance().isSupport("exit")) {
			MLSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					UMLUser.getInstance().exit();
				}
			});

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出确认")
					.setMessage("现在还早，要不要再玩一会？")
					.setCancelable(true)
					.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MLJsActivity.this.finish();
					System.exit(0);
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lifecycle and result events are forwarded to MLSDK before the framework method, except
		// onDestroy, which calls super first.
		MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The address that the launcher handed on; null when there is none.
	 */
	protected String getMainActivityUrl() {
		return null;
	}

	@Override
	public void onStart() {
		MLSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onPause() {
		MLSDK.getInstance().onPause();
		super.onPause();
		// webView stays null until initWebView runs, hence the check; the WebView is paused after
		// the activity and the SDK.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		MLSDK.getInstance().onResume();
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		MLSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onStop() {
		MLSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MLSDK.getInstance().onDestroy();
		if (webView != null) {
			// Child views are removed before the WebView is destroyed.
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	public void onRestart() {
		MLSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MLSDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Only ACTION_DOWN acts: while a login was started (isLogining) and has not succeeded, a
		// press reopens login unless isFastClick sees a call within 2 s; the event always goes on
		// to super.
		switch (motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				Log.d("dispatchTouchEvent","ACTION_DOWN");
				if(!isLogined && isLogining){
					if (!isFastClick()) {
						Log.e("dispatchTouchEvent","isLogined:"+isLogined);
						UMLUser.getInstance().login();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.d("dispatchTouchEvent","ACTION_UP");
				break;
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MLSDK", "OnKeyDown:" + keyCode);
		// Back is always consumed and routed to exit, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}





	/**
	 * Expects text like "x?dataType=1&serverID=s1&moneyNum=0"; dataType and moneyNum must parse as
	 * ints, and a missing one makes parseInt throw, which is caught and returns false. Other
	 * absent fields are passed on as null.
	 */
	private boolean submitExtraData(String param) {
		if (!param.contains("?")) {
			return false;
		}
		Map<String, String> params = URLRequest(param);
		if (params == null) {
			return false;
		}
		try {
			MLUserExtraData extraData = new MLUserExtraData();
			extraData.setDataType(Integer.parseInt(params.get("dataType")));
			extraData.setServerID(params.get("serverID"));
			extraData.setServerName(params.get("serverName"));
			extraData.setRoleID(params.get("roleID"));
			extraData.setRoleName(params.get("roleName"));
			extraData.setRoleCTime(params.get("roleCTime"));
			extraData.setRoleLevel(params.get("roleLevel"));
			extraData.setMoneyNum(Integer.parseInt(params.get("moneyNum")));
			UMLUser.getInstance().submitExtraData(extraData);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Parsed like submitExtraData; buyNum, coinNum, price and roleLevel must be ints or the catch
	 * returns false. The key roleID feeds setRoleId and serverID feeds setServerId; true means the
	 * request was handed to the pay call.
	 */
	public boolean pay(String data) {
		if (!data.contains("?")) {
			return false;
		}
		Map<String, String> param = URLRequest(data);

		if (null == param) {
			return false;
		}

		try {
			MLPayParams params = new MLPayParams();
			params.setProductId(param.get("productId"));
			params.setProductName(param.get("productName"));
			params.setProductDesc(param.get("productDesc"));
			params.setBuyNum(Integer.parseInt(param.get("buyNum")));
			params.setCoinNum(Integer.parseInt(param.get("coinNum")));
			params.setExtension(param.get("extension"));
			params.setPrice(Integer.parseInt(param.get("price")));
			params.setRoleId(param.get("roleID"));
			params.setRoleLevel(Integer.parseInt(param.get("roleLevel")));
			params.setRoleName(param.get("roleName"));
			params.setServerId(param.get("serverID"));
			params.setServerName(param.get("serverName"));
			params.setVip(param.get("vip"));

			MelreDorPay.getInstance().pay(this, params);


			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	private static String jsQuote(String value) {
		return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
	}

	/**
	 * Returns the trimmed text between the first and second '?', or null when there is no '?' or
	 * nothing follows it; "pay?a=1" gives "a=1", while "pay?" gives null because split drops the
	 * trailing empty part.
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		strURL = strURL.trim();
		String[] arrSplit = strURL.split("[?]");
		if (strURL.length() > 1 && arrSplit.length > 1 && null != arrSplit[1]) {
			strAllParam = arrSplit[1];
		}
		return strAllParam;
	}

	public static Map<String, String> URLRequest(String URL) {
		// Example: "pay?productId=p%201&buyNum=2&vip&&x=" gives productId "p 1", buyNum "2", vip
		// "" and x ""; values are Uri-decoded, keys are not, empty pieces are skipped and a later
		// duplicate key overwrites an earlier one.
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strAllParam = null;
		String[] arrSplit = null;
		strAllParam = TruncateUrlPage(URL);
		if (null == strAllParam) {
			return null;
		}
		arrSplit = strAllParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = null;
			arrSplitEqual = strSplit.split("[=]");
			if (arrSplitEqual.length > 1) // 解析出键值
			{
				// For "a=b=c" only "b" is kept, since the value is the piece between the first and
				// second '='.
				mapRequest.put(arrSplitEqual[0], Uri.decode(arrSplitEqual[1]));
			} else {
				if (!arrSplitEqual[0].isEmpty()) { // 只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * Reads a UTF-8 asset and joins its lines with no separator, so line breaks are dropped; any
	 * failure, including a missing file, returns "".
	 */
	public static String getJson(String fileName, Context context) {
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			StringBuilder Result = new StringBuilder();
			while ((line = bufReader.readLine()) != null) {
				Result.append(line);
			}
			bufReader.close();
			inputReader.close();
			return Result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 是否快速点击
	 */
	public static boolean isFastClick() {
		// True when under 2000 ms passed since the previous call; every call is recorded, fast or
		// not, so calls 1500 ms apart give false (lastClickTime starts at 0), then true, then
		// true.
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	/**
	 * Bottom of the visible frame at the last reported layout; starting at 0 makes the first
	 * layout always report.
	 */
	private int usableHeightPrevious;
	private boolean softInputFixed;

	private void softInputFix() {
		// One layout listener does for every page that loads.
		if (softInputFixed) {
			return;
		}
		softInputFixed = true;
		// Watches the first child of the content frame and acts only when the visible bottom
		// changes, comparing it with the root view height: root 1920 and bottom 1100 give 820 >
		// 480, so game.keyboard_show('820'); bottom 1920 gives 0, so game.keyboard_show(0). Below
		// API 19 the script goes through loadUrl, as evaluateJavascript needs 19.
		FrameLayout content = findViewById(android.R.id.content);
		View mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				mChildOfContent.getWindowVisibleDisplayFrame(r);

				int usableHeightNow = r.bottom;
				if (usableHeightNow != usableHeightPrevious) {
					int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
					int heightDifference = usableHeightSansKeyboard - usableHeightNow;
					if (heightDifference > (usableHeightSansKeyboard / 4)) {
						// keyboard probably just became visible
						if (Build.VERSION.SDK_INT < 19) {
							webView.loadUrl("javascript:game.keyboard_show('" + heightDifference + "')");
						} else {
							webView.evaluateJavascript("javascript:game.keyboard_show('" + heightDifference + "')", null);
						}
					} else {
						// keyboard probably just became hidden
						if (Build.VERSION.SDK_INT < 19) {
							webView.loadUrl("javascript:game.keyboard_show(0)");
						} else {
							webView.evaluateJavascript("javascript:game.keyboard_show(0)", null);
						}
					}
					usableHeightPrevious = usableHeightNow;
				}
			}
		});

	}

}
