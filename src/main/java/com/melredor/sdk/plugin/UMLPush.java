package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * Facade over the push plugin (plugin type 3); the plugin config names none for this channel.
 */
public class UMLPush
{
	private static UMLPush instance;
	private Object plugin;

	private UMLPush() {
	}

	public static UMLPush getInstance() {
		if (instance == null) {
			instance = new UMLPush();
		}
		return instance;
	}

	public void init() {
		// Type 3 selects the push plugin. Each init call asks the factory again and replaces the
		// held plugin.
		plugin = MLPluginFactory.getInstance().initPlugin(3);
	}
}
