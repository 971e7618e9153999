/*
 * Joins a gateway module to Wi-Fi through the SmartLink library, then sends it a registration
 * record over TCP. startConnectLink starts the link and stores uid and userPwd. The link
 * callback's onConnect then reads the module's IP and MAC and writes the record. onConnectOk
 * reports either the MAC or a timeout to the GatewayCallback, using gatewayMac as shared state.
 */
package com.ttlock.gateway.sdk.api;

import android.content.Context;

import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;
import com.ttlock.bl.sdk.util.DigitUtil;
import com.ttlock.bl.sdk.util.LogUtil;
import com.ttlock.gateway.sdk.callback.GatewayCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * 配置网关的类
 */
public class GatewayAPI {
	private Context mContext;
	private SmartLinkManipulator mLinkOperater;
	private GatewayCallback gatewayCallback;
	private String gatewayMac;
	private int uid;
	private String userPwd;
	private final int port = 8899;
	private static final String serverAddress = "IP:9999,server.example\r";

	public GatewayAPI(Context context, GatewayCallback gatewayCallback) {
		mContext = context;
		this.gatewayCallback = gatewayCallback;
		mLinkOperater = SmartLinkManipulator.getInstence();
	}

	// wifiName和wifiPwd是wifi的用户名和密码
	public void startConnectLink(int uid, String userPwd, String wifiName, String wifiPwd) {
		try {
			mLinkOperater.setConnection(wifiName, wifiPwd, mContext);
			LogUtil.d("start link", true);
			mLinkOperater.Startconnection(callBack);
			this.uid = uid;
			this.userPwd = userPwd;
		} catch (SocketException e) {
			e.printStackTrace();
			callBack.onConnectTimeOut();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			callBack.onConnectTimeOut();
		}
	}

	// 连接设备回调接口
	SmartLinkManipulator.ConnectCallBack callBack = new SmartLinkManipulator.ConnectCallBack() {

		@Override
		public void onConnect(ModuleInfo module) {
			String IP = module.getModuleIP();
			gatewayMac = module.getMac();
			// try-with-resources closes the socket even if a write fails. The record is written in
			// this order: the server string, the uid, the MD5 text of userPwd, two zero integers
			// and the padded MAC.
			try (Socket clientSocket = new Socket(IP, port)) {
				OutputStream os = clientSocket.getOutputStream();
				os.write(serverAddress.getBytes());
				os.write(DigitUtil.integerToByteArray(uid));
				String password = DigitUtil.getMD5(userPwd);
				os.write(password.getBytes());
				os.write(DigitUtil.integerToByteArray(0));
				os.write(DigitUtil.integerToByteArray(0));

				// The MAC fills the front of a 51-byte block and the rest stays byte 10. For
				// example, a 17-character MAC leaves 34 bytes of 10.
				byte[] paddedMac = new byte[51];
				Arrays.fill(paddedMac, (byte) 10);
				System.arraycopy(gatewayMac.getBytes(), 0, paddedMac, 0, gatewayMac.length());
				os.write(paddedMac);
				os.flush();
				os.close();
				clientSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Clearing the MAC makes onConnectOk report a timeout instead of success.
				gatewayMac = null;
			}

		}

		@Override
		public void onConnectTimeOut() {
			gatewayCallback.onConnectTimeOut();
		}

		@Override
		public void onConnectOk() {
			if (gatewayMac == null)
				onConnectTimeOut();
			else
				gatewayCallback.onConnectOk(gatewayMac);
		}
	};

}
