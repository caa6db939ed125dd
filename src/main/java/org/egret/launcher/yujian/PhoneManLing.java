package org.egret.launcher.yujian;

import android.webkit.JavascriptInterface;

/**
 * Bridge object exposed to page script; every method forwards to the listener and silently does
 * nothing when it is null.
 */
public class PhoneManLing {
    private WebJsListener mListener;
    public PhoneManLing(WebJsListener listener){
        mListener = listener;
    }
    /**
     * Runs on the WebView's script thread, not the main thread, so listener code that touches
     * views must hop threads itself.
     */
    @JavascriptInterface
    public void getPhoneParam(String param) {
        if(mListener != null){
            mListener.getPhoneParam(param);
        }
    }

    @JavascriptInterface
    public void openLogin(String param){
        if(mListener != null){
            mListener.openLogin(param);
        }
    }

    @JavascriptInterface
    public void logout(String param){
        if(mListener != null){
            mListener.logout(param);
        }
    }

    @JavascriptInterface
    public void switchAccount(String param){
        if(mListener != null){
            mListener.switchAccount(param);
        }
    }

    /**
     * Both arguments are passed through unchanged and in the same order.
     */
    @JavascriptInterface
    public void openCharge(String param1,String param2){
        if(mListener != null){
            mListener.openCharge(param1,param2);
        }
    }

    @JavascriptInterface
    public void userCenter(String param){
        if(mListener != null){
            mListener.userCenter(param);
        }
    }

    @JavascriptInterface
    public void submitExtraData(String param1,String param2){
        if(mListener != null){
            mListener.submitExtraData(param1,param2);
        }
    }

    /**
     * The only bridge call with no argument from the page.
     */
    @JavascriptInterface
    public void reload(){
       if(mListener !=null){
           mListener.reload();
       }
    }

}
