/*
 * Hashes text for password checks: its UTF-8 bytes go through MD5, and each of the 16 digest bytes
 * becomes two lowercase hex digits.
 */
package cn.obvolor.authentication.agent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：UTF-8 文本的 MD5，32 位小写十六进制。
 */
public class MD5Util {

	public static String string2MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// The high nibble is written first, and masking with 0xf drops the sign extension,
				// so byte -1 gives "ff" rather than a negative digit.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
