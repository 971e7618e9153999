/*
 * Turns an int into its four big-endian bytes, and hashes a string's default-charset bytes with
 * MD5 into lowercase hex.
 */
package com.ttlock.bl.sdk.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class DigitUtil {
	public static byte[] integerToByteArray(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static String getMD5(String str) {
		try {
			// %032x pads to 32 digits, restoring leading zeros that BigInteger drops.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(str.getBytes())));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
