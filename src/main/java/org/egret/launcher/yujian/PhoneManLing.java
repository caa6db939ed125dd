/*
 * Bridges a web page's script calls into native code. Each method is exposed to the page through
 * @JavascriptInterface and passes its arguments unchanged to the WebJsListener given at
 * construction. Every method except reload carries a callbackId that the listener can use to
 * answer the page. openCharge and submitExtraData also pass a param string untouched.
 */
package org.egret.launcher.yujian;

import android.webkit.JavascriptInterface;

public class PhoneManLing {
    private WebJsListener mListener;
    public PhoneManLing(WebJsListener listener){
        mListener = listener;
    }
    /**
     * Android runs methods annotated this way on the web view's bridge thread, not the UI thread,
     * so the listener must switch threads before touching views.
     */
    @JavascriptInterface
    public void getPhoneParam(String callbackId) {
        // A null listener makes every bridge call a silent no-op instead of a
        // NullPointerException.
        if(mListener != null){
            mListener.getPhoneParam(callbackId);
        }
    }

    @JavascriptInterface
    public void openLogin(String callbackId){
        if(mListener != null){
            mListener.openLogin(callbackId);
        }
    }

    @JavascriptInterface
    public void logout(String callbackId){
        if(mListener != null){
            mListener.logout(callbackId);
        }
    }

    @JavascriptInterface
    public void switchAccount(String callbackId){
        if(mListener != null){
            mListener.switchAccount(callbackId);
        }
    }

    @JavascriptInterface
    public void openCharge(String callbackId,String param){
        if(mListener != null){
            mListener.openCharge(callbackId,param);
        }
    }

    @JavascriptInterface
    public void userCenter(String callbackId){
        if(mListener != null){
            mListener.userCenter(callbackId);
        }
    }

    @JavascriptInterface
    public void submitExtraData(String callbackId,String param){
        if(mListener != null){
            mListener.submitExtraData(callbackId,param);
        }
    }

    @JavascriptInterface
    public void reload(){
       if(mListener !=null){
           mListener.reload();
       }
    }

}
