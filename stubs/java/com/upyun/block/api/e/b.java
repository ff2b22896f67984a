/*
 * Stand-in for the UpYun block-upload SDK: builds the signed upload policy ("e.b" in the SDK build
 * the app's callers use). The policy is the upload parameters as Base64 JSON; the signature is the
 * MD5 of the policy and the bucket's pass code.
 */
package com.upyun.block.api.e;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class b {

    public static String getPolicy(Map<String, Object> params) {
        String json = new JSONObject(new TreeMap<String, Object>(params)).toString();
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getSignature(Map<String, Object> params, String passCode) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((getPolicy(params) + "&" + passCode).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest)
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
