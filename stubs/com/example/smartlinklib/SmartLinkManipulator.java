// Stands in for the SmartLink library: UDP to localhost:49999.
package com.example.smartlinklib;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SmartLinkManipulator {
	private static final SmartLinkManipulator instance = new SmartLinkManipulator();
	private DatagramPacket packet;

	public interface ConnectCallBack {
		void onConnect(ModuleInfo module);
		void onConnectTimeOut();
		void onConnectOk();
	}

	public static SmartLinkManipulator getInstence() {
		return instance;
	}

	public void setConnection(String ssid, String pwd, Context context) throws SocketException, UnknownHostException {
		byte[] data = (ssid + "\n" + pwd).getBytes();
		packet = new DatagramPacket(data, data.length, InetAddress.getByName("localhost"), 49999);
	}

	public void Startconnection(ConnectCallBack callBack) {
		new Thread(() -> {
			try (DatagramSocket socket = new DatagramSocket()) {
				socket.setSoTimeout(5000);
				socket.send(packet);
				DatagramPacket answer = new DatagramPacket(new byte[64], 64);
				socket.receive(answer);
				ModuleInfo module = new ModuleInfo();
				module.mac = new String(answer.getData(), 0, answer.getLength());
				module.ip = answer.getAddress().getHostAddress();
				callBack.onConnect(module);
				callBack.onConnectOk();
			} catch (IOException e) {
				callBack.onConnectTimeOut();
			}
		}).start();
	}
}
