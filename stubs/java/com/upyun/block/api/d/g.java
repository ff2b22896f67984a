/*
 * Stand-in for the UpYun block-upload SDK: the uploader of one bucket ("d.g" in the SDK build the
 * app's callers use). Instead of the UpYun storage service it copies the file into a local folder,
 * <upyun.local.dir or java.io.tmpdir/upyun>/<bucket>/<save-key>, and answers the listener the way
 * the service does: {"code":200,"url":"/<save-key>","file_size":...} on success.
 */
package com.upyun.block.api.d;

import android.util.Base64;

import com.upyun.block.api.c.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class g {
    private final String bucket;

    private g(String bucket) {
        this.bucket = bucket;
    }

    public static g getInstance(String bucket) {
        return new g(bucket);
    }

    /** The upload parameters of a file: bucket, where to store it (save-key), size and expiry. */
    public Map<String, Object> fetchFileInfoDictionaryWith(File file, String saveKey) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bucket", bucket);
        params.put("save-key", saveKey);
        params.put("file_size", file.length());
        params.put("expiration", System.currentTimeMillis() / 1000 + 600);
        return params;
    }

    /** Stores the file under the save-key its policy names and tells the listener the outcome. */
    public void upload(String policy, String signature, File file, com.upyun.block.api.c.d progressListener,
                       a completeListener) {
        try {
            JSONObject params = new JSONObject(new String(Base64.decode(policy, Base64.NO_WRAP), StandardCharsets.UTF_8));
            String saveKey = params.getString("save-key");
            if (signature == null || signature.isEmpty())
                throw new IOException("unsigned upload");
            File dest = new File(new File(root(), params.getString("bucket")), saveKey.replaceFirst("^/+", ""));
            dest.getParentFile().mkdirs();
            Files.copy(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            JSONObject reply = new JSONObject();
            reply.put("code", 200);
            reply.put("url", saveKey.startsWith("/") ? saveKey : "/" + saveKey);
            reply.put("file_size", dest.length());
            if (completeListener != null)
                completeListener.result(true, reply.toString(), null);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            if (completeListener != null)
                completeListener.result(false, null, String.valueOf(e.getMessage()));
        }
    }

    private static File root() {
        String dir = System.getProperty("upyun.local.dir");
        return new File(dir != null ? dir : new File(System.getProperty("java.io.tmpdir"), "upyun").getPath());
    }
}
