/*
 * Game hooks answering login with JSON, and logout, exit and payment.
 */
package com.fenlaria.quicksdk;

public interface SDKCallback
{
	void onLoginCallback(String json);

	void onLogoutCallback();

	void onExitGameCallback();

	void onPayCallback();
}
