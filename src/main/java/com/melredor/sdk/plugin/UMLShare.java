package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * Facade over the share plugin (plugin type 4); the plugin config names none for this channel.
 */
public class UMLShare
{
	private static UMLShare instance;
	private Object plugin;

	private UMLShare() {
	}

	public static UMLShare getInstance() {
		if (instance == null) {
			instance = new UMLShare();
		}
		return instance;
	}

	public void init() {
		// Type 4 selects the share plugin. Each init call asks the factory again and replaces the
		// held plugin.
		plugin = MLPluginFactory.getInstance().initPlugin(4);
	}
}
