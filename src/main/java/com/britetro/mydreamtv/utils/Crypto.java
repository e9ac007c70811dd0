/*
 * Two static factories, encrypt and decrypt, each return a Crypto that records success together
 * with either the text result or the error, so callers test isSuccess before using getResult.
 * buildKey hashes the key string with SHA-256, giving 32 bytes and therefore AES-256; a key string
 * of any length works, and the same string always gives the same key. encrypt draws a new IV on
 * every call, so the same text encrypts to a different string each time, while decrypt reads the
 * IV back from the first 16 bytes.
 */
package com.britetro.mydreamtv.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the SHA-256 of the key string as the AES key. The text form is
 * Base64 (NO_WRAP) of a random 16-byte IV followed by the cipher bytes. On any failure
 * isSuccess() is false and getResult() holds the exception message.
 */
public class Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final boolean success;
    private final String result;

    private Crypto(boolean success, String result) {
        this.success = success;
        this.result = result;
    }

    public static Crypto encrypt(String key, String plainText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key), new IvParameterSpec(iv));
            // PKCS5 padding rounds up to the next 16-byte block and always adds at least one byte:
            // 5 bytes of UTF-8 become 16 cipher bytes, giving 32 output bytes and 44 Base64
            // characters, while exactly 16 bytes of text become 32 cipher bytes and 64 characters.
            byte[] cipherBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] output = new byte[IV_LENGTH + cipherBytes.length];
            System.arraycopy(iv, 0, output, 0, IV_LENGTH);
            System.arraycopy(cipherBytes, 0, output, IV_LENGTH, cipherBytes.length);
            return new Crypto(true, Base64.encodeToString(output, Base64.NO_WRAP));
        } catch (Exception e) {
            return new Crypto(false, e.getMessage());
        }
    }

    public static Crypto decrypt(String key, String cipherText) {
        try {
            byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key), new IvParameterSpec(input, 0, IV_LENGTH));
            // The offset and length skip the IV, so only the bytes after it are decrypted.
            byte[] plainBytes = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
            return new Crypto(true, new String(plainBytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // The message comes from the exception and is null when it was thrown without one.
            return new Crypto(false, e.getMessage());
        }
    }

    private static SecretKeySpec buildKey(String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
