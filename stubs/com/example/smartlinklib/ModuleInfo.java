// Stands in for SmartLink's ModuleInfo.
package com.example.smartlinklib;

public class ModuleInfo {
	String ip;
	String mac;

	public String getModuleIP() {
		return ip;
	}

	public String getMac() {
		return mac;
	}
}
