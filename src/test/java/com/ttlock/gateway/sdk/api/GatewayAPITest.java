/*
 * Plays the gateway side of a link. It binds UDP 49999 and TCP 8899, starts startConnectLink, and
 * checks the name/password datagram. It then answers with a MAC and checks the TCP payload and the
 * success callback.
 */
package com.ttlock.gateway.sdk.api;

import static org.junit.Assert.assertEquals;

import com.ttlock.gateway.sdk.callback.GatewayCallback;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class GatewayAPITest implements GatewayCallback {
	/**
	 * Callbacks may arrive on another thread, so take() blocks until one comes, bounded by the
	 * test timeout.
	 */
	private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

	public void onConnectOk(String gatewayMac) {
		heard.add("ok " + gatewayMac);
	}

	public void onConnectTimeOut() {
		heard.add("timeout");
	}

	@Test(timeout = 9000)
	public void configuresGateway() throws Exception {
		// Both sockets are bound before startConnectLink, so the first datagram and connection
		// have a listener.
		try (DatagramSocket udp = new DatagramSocket(49999); ServerSocket tcp = new ServerSocket(8899)) {
			new GatewayAPI(null, this).startConnectLink(7, "123456", "home", "secret");
			DatagramPacket p = new DatagramPacket(new byte[64], 64);
			udp.receive(p);
			assertEquals("home\nsecret", new String(p.getData(), 0, p.getLength()));
			byte[] mac = "AABBCCDDEEFF".getBytes();
			// Replying to the sender's address hands this text to the waiting receiver as the MAC.
			udp.send(new DatagramPacket(mac, mac.length, p.getSocketAddress()));
			try (Socket s = tcp.accept()) {
				// The expected bytes include \0\0\0\7, which is integerToByteArray(7), and
				// getMD5("123456").
				assertEquals("IP:9999,server.example\r\0\0\0\7e10adc3949ba59abbe56e057f20f883e\0\0\0\0\0\0\0\0AABBCCDDEEFF"
						+ "\n".repeat(39), new String(s.getInputStream().readAllBytes()));
			}
			assertEquals("ok AABBCCDDEEFF", heard.take());
		}
	}
}
