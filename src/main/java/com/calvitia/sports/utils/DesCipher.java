/*
 * Encrypts bytes with DES under a string key and returns Base64 text, and reverses that.
 * decodeValue wraps Base64 decoding and decryption and turns any failure into an empty string. Two
 * private helpers convert between bytes and uppercase hex.
 */
package com.calvitia.sports.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密
 */
public class DesCipher {

    public static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encode(String key, String data) throws Exception {
        // The text is turned into bytes with the platform default charset.
        return encode(key, data.getBytes());
    }

    /**
     * DES 加密后做 Base64 编码
     */
    public static String encode(String key, byte[] data) throws Exception {
        try {
            // The key string's default-charset bytes are the raw DES key. Any failure in key
            // setup, cipher lookup or encryption is rethrown as a plain Exception whose cause is
            // the original.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = cipher.doFinal(data);
            return Base64Codec.encode(bytes);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static byte[] decode(String key, byte[] data) throws Exception {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Base64 解码后 DES 解密，失败时返回空串
     */
    public static String decodeValue(String key, String data) {
        byte[] datas;
        String value = "";
        try {
            if (System.getProperty("os.name") != null && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System.getProperty("os.name").equalsIgnoreCase("linux"))) {
                // A Base64 error, bad padding or any other failure leaves value as the empty
                // string. Decrypted bytes are read as UTF-8.
                datas = decode(key, Base64Codec.decode(data));
            }else{
                datas = decode(key, Base64Codec.decode(data));
            }
        value = new String(datas, "utf-8");

        } catch (Exception e) {

        }
        return value;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder hexStringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF gives the unsigned value, so (byte)-1 becomes "ff" → "FF", and 10
            // becomes "a", padded to "0A".
            String hexString = Integer.toHexString(0xFF & bytes[i]);
            if (hexString.length() == 1) {
                hexStringBuilder.append("0");
            }
            hexStringBuilder.append(hexString.toUpperCase());
        }
        return hexStringBuilder.toString();
    }

    private static byte[] hexToBytes(String hexString) {
        // Each pair of hex digits makes one byte: "0AFF" gives {0x0A, (byte)0xFF}. An odd trailing
        // digit is dropped.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16)
                    .intValue();
        }
        return bytes;
    }
}
