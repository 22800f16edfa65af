package com.lin.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
	/** 获取设备唯一标识码IMEI或MAC地址 */
	public static String getDeviceIdOrMac(Context context) {
		// get the identifier provided by the telephony manager
		TelephonyManager mngr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String devId = mngr.getDeviceId();

		// Falls back to the Wi-Fi MAC when the telephony id is null, blank or made only of zeros.
		if (devId == null || devId.trim().length() == 0 || devId.matches("0+")) {
			// get the device's MAC address
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			devId = wifiManager.getConnectionInfo().getMacAddress();
		}

		// Can still be null when the Wi-Fi connection info reports no MAC address.
		return devId;
	}
}
