/*
 * Wraps the properties read from assets with typed lookups.
 */
package com.melredor.sdk;

import java.util.Properties;

/**
 * The SDK parameters shipped in the assets (ml_developer_config.properties).
 */
public class MLSDKParams {
    private Properties configs;

    public MLSDKParams(Properties configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return this.configs.containsKey(key);
    }

    public String getString(String key) {
        return this.configs.getProperty(key);
    }

    public int getInt(String key) {
        // The value is trimmed before parsing, so " 42 " gives 42. A missing key or a non-number
        // throws.
        return Integer.parseInt(this.configs.getProperty(key).trim());
    }
}
