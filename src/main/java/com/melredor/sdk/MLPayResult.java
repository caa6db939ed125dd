package com.melredor.sdk;

/**
 * A pay result, handed to MelreDorListener.onPayResult.
 */
public class MLPayResult {
}
