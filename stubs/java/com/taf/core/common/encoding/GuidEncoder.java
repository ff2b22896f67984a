/* Stand-in for the TAF library's GUID encoder: the GUID's bytes as lower-case hex. */
package com.taf.core.common.encoding;

public final class GuidEncoder {

    public static String encode(byte[] guid) {
        if (guid == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(guid.length * 2);
        for (byte b : guid) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
