/*
 * Encodes bytes to standard Base64 text with '=' padding, adding a space after every 60 output
 * characters, and decodes such text back. encode turns whole three-byte groups into four
 * characters and pads a one- or two-byte tail. decode collects the output of decodeInto in a
 * ByteArrayOutputStream; decodeInto reads four-character quads, skips characters at or below space
 * between quads, and stops at the first padded quad.
 */
package com.calvitia.sports.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] in) {
        int iLen = in.length;
        int blocks = 0;
        StringBuffer out = new StringBuffer((in.length * 3) / 2);
        int i = 0;
        while (true) {
            int pos = i;
            if (pos <= iLen - 3) {
                // The three bytes form 24 bits, which are cut into four 6-bit alphabet indices.
                int bits = ((in[pos] & 255) << 16) | ((in[pos + 1] & 255) << 8) | (in[pos + 2] & 255);
                out.append(ALPHABET[(bits >> 18) & 63]);
                out.append(ALPHABET[(bits >> 12) & 63]);
                out.append(ALPHABET[(bits >> 6) & 63]);
                out.append(ALPHABET[bits & 63]);
                i = pos + 3;
                // a space is inserted after every 15 groups
                if (blocks >= 14) {
                    // blocks climbs from 0 to 14 over the first fourteen groups, so the fifteenth
                    // group appends the space and restarts the count.
                    blocks = 0;
                    out.append(" ");
                } else {
                    blocks++;
                }
            } else if (pos == 0 + iLen - 2) {
                int bits = ((in[pos + 1] & 255) << 8) | ((in[pos] & 255) << 16);
                out.append(ALPHABET[(bits >> 18) & 63]);
                out.append(ALPHABET[(bits >> 12) & 63]);
                out.append(ALPHABET[(bits >> 6) & 63]);
                out.append("=");
                return out.toString();
            } else if (pos != 0 + iLen - 1) {
                // Here pos equals iLen, so all bytes are already encoded and no padding is added.
                return out.toString();
            } else {
                // One byte left: its 8 bits give two characters and "=="; 0x4D gives "TQ==".
                int bits = (in[pos] & 255) << 16;
                out.append(ALPHABET[(bits >> 18) & 63]);
                out.append(ALPHABET[(bits >> 12) & 63]);
                out.append("==");
                return out.toString();
            }
        }
    }

    /**
     * Maps one Base64 character to its 6-bit value. '=' counts as 0 so that padded quads still
     * decode, and any other character outside the alphabet throws RuntimeException.
     */
    private static int charToValue(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return (c - 'a') + 26;
        }
        if (c >= '0' && c <= '9') {
            return (c - '0') + 26 + 26;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * An IOException from decodeInto becomes a RuntimeException, while a failure to close the
     * stream is only printed.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(s, bos);
            byte[] decodedBytes = bos.toByteArray();
            try {
                bos.close();
            } catch (IOException e) {
                System.err.println("Error while decoding BASE64: " + e.toString());
            }
            return decodedBytes;
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }

    private static void decodeInto(String base64, OutputStream bos) throws IOException {
        int len = base64.length();
        int pos = 0;
        while (pos < len) {
            char sourceChar = base64.charAt(pos);
            // Characters at or below space, such as those encode inserts, are skipped only between
            // quads. Each quad is read as four consecutive characters, so text that ends mid-quad
            // throws StringIndexOutOfBoundsException.
            if (sourceChar > ' ') {
                // "TWE=" gives (19<<18)+(22<<12)+(4<<6)+0 = 0x4D6100, which is written as 0x4D and
                // then 0x61 before the '=' check stops decoding.
                int n = (charToValue(base64.charAt(pos)) << 18) + (charToValue(base64.charAt(pos + 1)) << 12) + (charToValue(base64.charAt(pos + 2)) << 6) + charToValue(base64.charAt(pos + 3));
                bos.write((n >> 16) & 255);
                // '=' in third place means one byte was encoded, and in fourth place two. Either
                // way decoding ends, so any text after the first padded quad is ignored.
                if (base64.charAt(pos + 2) == '=') {
                    return;
                }
                bos.write((n >> 8) & 255);
                if (base64.charAt(pos + 3) == '=') {
                    return;
                } else {
                    bos.write(n & 255);
                    pos = pos + 4;
                }
            } else {
                pos++;
            }
        }
    }
}
