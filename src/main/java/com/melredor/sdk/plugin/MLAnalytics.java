package com.melredor.sdk.plugin;

import android.util.Log;

import com.melredor.sdk.MLPluginFactory;

/**
 * Facade over the analytics plugin (plugin type 5); the plugin config names none for this
 * channel.
 */
public class MLAnalytics
{
	private static MLAnalytics instance;
	private Object analytics;

	private MLAnalytics() {
	}

	/**
	 * The instance is created on first call without locking, so calls are expected from one
	 * thread.
	 */
	public static MLAnalytics getInstance() {
		if (instance == null) {
			instance = new MLAnalytics();
		}
		return instance;
	}

	public void init() {
		// Type 5 selects the analytics plugin. Calling init again asks the factory anew and
		// replaces the held plugin.
		analytics = MLPluginFactory.getInstance().initPlugin(5);
	}

	public void logout() {
		if (analytics == null) {
			Log.e("U8SDK", "The analytics plugin is not inited or inited failed.");
		}
	}
}
