/*
 * Lazily created singleton that loads the download plugin from MLPluginFactory on init and
 * forwards calls to it. Before init, or when loading failed, download does nothing and isSupport
 * returns false, with an error logged each time.
 */
package com.melredor.sdk.plugin;

import android.util.Log;

import com.melredor.sdk.MLDownload;
import com.melredor.sdk.MLPluginFactory;

public class UMLDownload
{
	private static UMLDownload instance;
	private MLDownload downloader;

	private UMLDownload() {
	}

	/**
	 * Shared guard for both public calls; logs under the U8SDK tag.
	 */
	private boolean isReady() {
		if (downloader == null) {
			Log.e("U8SDK", "The download plugin is not inited or inited failed.");
			return false;
		}

		return true;
	}

	public static UMLDownload getInstance() {
		if (instance == null) {
			instance = new UMLDownload();
		}

		return instance;
	}

	public void download(String url, boolean firstOption, boolean secondOption) {
		if (isReady()) {
			downloader.download(url, firstOption, secondOption);
		}
	}

	public void init() {
		// 6 is the download plugin type
		downloader = (MLDownload) MLPluginFactory.getInstance().initPlugin(6);
	}

	public boolean isSupport(String method) {
		boolean result = false;
		if (isReady()) {
			result = downloader.isSupportMethod(method);
		}

		return result;
	}
}
