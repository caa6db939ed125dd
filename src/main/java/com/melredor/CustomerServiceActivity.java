package com.melredor;

import android.os.Bundle;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.ResourceHelper;

/**
 * The SDK server's customer-service page for the role in the "extContentUrl" extra, a query
 * string.
 */
public class CustomerServiceActivity extends NetMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads both extras from this same intent, so they are set first; a missing
        // "extContentUrl" appends the text "null".
        getIntent().putExtra("url", MLSDK.getInstance().getMainURL() + "/kf?" + getIntent().getStringExtra("extContentUrl"));
        getIntent().putExtra("title", getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_customerService")));
        super.onCreate(savedInstanceState);
    }
}
