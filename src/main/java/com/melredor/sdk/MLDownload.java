package com.melredor.sdk;

/**
 * The download plugin (plugin type 6); UMLDownload forwards to it.
 */
public interface MLDownload {
    boolean isSupportMethod(String method);

    /**
     * The two flags are passed through unnamed; their meaning is the plugin's.
     */
    void download(String url, boolean firstOption, boolean secondOption);
}
