package com.melredor.sdk;

/**
 * Ad data that the game hands to the user plugin through UMLUser.customAdExtraData.
 */
public class MLAdData {
}
