package com.melredor.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An application proxy named in the metadata (ML_APPLICATION_PROXY_NAME, ML_Game_Application).
 */
public interface MLApplicationListener {
    /**
     * Each method matches the MLApplication step of the same kind, taking its context or
     * configuration.
     */
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration configuration);
}
