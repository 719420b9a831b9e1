/*
 * Encrypts and decrypts short texts with AES in GCM mode under one key, producing Base64 text. The
 * text holds a fresh 12-byte nonce followed by the ciphertext and its 128-bit tag. getDefaultKey
 * reads the key from the user preferences node, calling createKey to make and store one the first
 * time. That key is then handed to the constructor. Text encrypted under a key that createKey
 * later replaces no longer decrypts, so decrypt returns an empty string for it.
 */
package com.synezo.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of a stored password (AES-GCM, Base64 text). The key is made on this
 * machine and kept in the user's Java preferences; createKey replaces it.
 */
public class PasswordCipher {

	private static final String KEY_NODE = "Synezo Prototyper/usernote";

	private static final String KEY_NAME = "cipherKey";

	/**
	 * Nonce length in bytes. encrypt writes the nonce at the front of its output and decrypt reads
	 * the same number of bytes back, so both rely on this one value.
	 */
	private static final int IV_LENGTH = 12;

	private final SecretKey key;

	public PasswordCipher(SecretKey key) {
		this.key = key;
	}

	/** Makes a new random key and keeps it as the default key. */
	public static SecretKey createKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			SecretKey key = generator.generateKey();
			// The raw key bytes are stored as Base64 text, the form getDefaultKey decodes back
			// into an AES key.
			Preferences.userRoot().node(KEY_NODE).put(KEY_NAME, Base64.getEncoder().encodeToString(key.getEncoded()));
			return key;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The key kept by the last createKey; one is made when there is none yet. */
	public static SecretKey getDefaultKey() {
		String stored = Preferences.userRoot().node(KEY_NODE).get(KEY_NAME, null);
		if (stored == null) {
			return createKey();
		}
		return new SecretKeySpec(Base64.getDecoder().decode(stored), "AES");
	}

	public String encrypt(String text) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new random nonce on every call, so encrypting the same text twice gives different
			// output.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
			byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// copyOf both copies the nonce and sizes the result. For example, a 5-byte text gives
			// 5 ciphertext bytes plus a 16-byte tag, so the output is 12 + 21 = 33 bytes before
			// Base64.
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
			System.arraycopy(data, 0, out, IV_LENGTH, data.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The clear text; "" for an empty value or one that this key cannot read. */
	public String decrypt(String encrypted) {
		if (encrypted == null || encrypted.isEmpty()) {
			return "";
		}
		try {
			byte[] in = Base64.getDecoder().decode(encrypted);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
			// A wrong key or altered data fails the tag check with a GeneralSecurityException, and
			// malformed Base64 raises IllegalArgumentException. Both end in the empty result
			// below.
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return "";
		}
	}
}
