/*
 * Reports the outcome of linking a gateway: its MAC, or a timeout.
 */
package com.ttlock.gateway.sdk.callback;

public interface GatewayCallback {
	void onConnectOk(String gatewayMac);

	void onConnectTimeOut();
}
