/*
 * Reads the developer properties and the plugin XML from assets, and the metadata from the
 * manifest. loadPluginInfo fills a map from plugin type to class name, and initPlugin later builds
 * a plugin from that map by reflection. loadPluginInfo must therefore run first, or every
 * initPlugin call returns null. Each read logs and falls back instead of throwing, leaving an
 * empty Properties, an empty Bundle or a map holding only what was read.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK parameters, the metadata and the plugin config, and creates the plugins.
 */
public class MLPluginFactory {
    private static final String DEVELOPER_CONFIG = "ml_developer_config.properties";
    private static final String PLUGIN_CONFIG = "ml_plugin_config.xml";

    private static MLPluginFactory instance;
    /**
     * This map is filled only by loadPluginInfo, and a repeated type keeps the last class name
     * read.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private MLPluginFactory() {
    }

    public static MLPluginFactory getInstance() {
        if (instance == null) {
            instance = new MLPluginFactory();
        }
        return instance;
    }

    public MLSDKParams getSDKParams(Context context) {
        Properties configs = new Properties();
        try {
            // A missing file leaves configs empty, so MLSDKParams.contains then reports false for
            // every key.
            InputStream in = context.getAssets().open(DEVELOPER_CONFIG);
            configs.load(in);
            in.close();
        } catch (IOException e) {
            Log.e("MLSDK", "no " + DEVELOPER_CONFIG + " in assets: " + e.getMessage());
        }
        return new MLSDKParams(configs);
    }

    /**
     * The application's metadata; empty when the manifest has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MLSDK", "no application info: " + e.getMessage());
        }
        return new Bundle();
    }

    /**
     * Reads the plugin config: each plugin element names a class and its type.
     */
    public void loadPluginInfo(Context context) {
        // The map is cleared first so a reload does not keep types from an earlier config.
        supportedPlugins.clear();
        try {
            InputStream in = context.getAssets().open(PLUGIN_CONFIG);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A missing or non-numeric type attribute throws and stops the parse. Only the
                    // plugins read before it are kept.
                    supportedPlugins.put(Integer.parseInt(parser.getAttributeValue(null, "type")),
                            parser.getAttributeValue(null, "name"));
                }
            }
            in.close();
        } catch (Exception e) {
            Log.e("MLSDK", "plugin config not read: " + e.getMessage());
        }
    }

    /**
     * Creates the plugin of that type with the SDK's activity; null when none is configured or it
     * cannot be created.
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.e("MLSDK", "The config of the plugin type " + type + " is not exists");
            return null;
        }
        try {
            // The named class needs a constructor that takes one Activity. It is called with the
            // SDK's current activity, so that activity must be set before this call.
            return Class.forName(name).getDeclaredConstructor(Activity.class).newInstance(MLSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e("MLSDK", "plugin " + name + " not created: " + e);
            return null;
        }
    }
}
