package com.jaldaza.gke.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption under the app's public key (1024 bit, X.509, Base64).
 */
public class RSA {

	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCN5cWNDG4GMSDsgv9Yfyf5S5RQQ32oUSNt8BT0JK4DO3ni5VFl6nW/BS7ttE5j5AF5RZwvMmcxpPstR6qbdmU3TKa3Ir0UUsS+Yc/lZXHBTJdz4fTJ5+jio0yBBWu7QypzVl4Y1y1Ncd61viMnwV1i4CM4ZkNOpbRy9235pMZQUQIDAQAB";

	// 1024-bit key with PKCS1 padding: at most 117 bytes per block
	private static final int MAX_ENCRYPT_BLOCK = 117;

	/**
	 * Encrypts the UTF-8 bytes block by block; returns the joined blocks Base64-encoded.
	 */
	public static String encrypt(String source) throws Exception {
		// The key is parsed again on every call.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Chunks split the UTF-8 bytes, so a multi-byte character may span two blocks. The
		// receiver must join the decrypted blocks before decoding.
		byte[] data = source.getBytes("UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each chunk of up to 117 bytes becomes one 128-byte cipher block, e.g. 200 bytes give 2
		// blocks, 256 bytes in all.
		for (int i = 0; i < data.length; i += MAX_ENCRYPT_BLOCK) {
			out.write(cipher.doFinal(data, i, Math.min(MAX_ENCRYPT_BLOCK, data.length - i)));
		}
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

}
