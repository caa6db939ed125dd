/*
 * Login progress stages; ManweiSDK compares their ordinals, so declaration order matters.
 */
package com.melredor.sdk.manling;

enum ManweiState
{
	StateDefault,
	StateIniting,
	StateInited,
	StateLogin,
	StateLogined;
}
