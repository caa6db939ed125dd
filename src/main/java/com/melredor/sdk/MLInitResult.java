package com.melredor.sdk;

/**
 * The outcome of the SDK's init request, handed to MelreDorListener.onInitResult.
 */
public class MLInitResult {
    /**
     * Null until set; the class holds nothing else.
     */
    private String extension;

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
