/*
 * Pretty-prints JSON text in three passes. It first splits the text into tokens: structural
 * characters, quoted strings and bare values. It then finds the longest key so every colon can be
 * aligned. Finally it rebuilds the text with a newline after each comma and opener, indented by
 * one copy of blank per nesting level.
 */
package com.calvitia.sports.api.base;

import java.util.ArrayList;

public class JsonPrinter {
    public static String formatJson(String json, String blank) {
        String output = "";
        // Null or blank input returns a message string instead of throwing.
        if (json == null || json.trim().length() == 0)
            return "Null Or Empty Json String";

        ArrayList<String> chars = new ArrayList<>();
        // get each token in json string
        while (json.length() > 0) {
            // The token keeps any leading whitespace, so cutting by its raw length removes exactly
            // what was read; the trim happens afterwards.
            String token = getToken(json);
            json = json.substring(token.length());
            token = token.trim();
            chars.add(token);
        }
        // find max length of key
        int maxKeyLength = 0;
        for (int i = 0; i < chars.size(); i++) {
            String aToken = chars.get(i);
            // Length is measured in bytes in the platform's default charset, so a non-ASCII key
            // can count as wider than its characters; the padding at 484 uses the same measure.
            int length = aToken.getBytes().length;
            if (length > maxKeyLength && i < chars.size() - 1) {
                String nToken = chars.get(i + 1);
                if (nToken.equals(":"))
                    maxKeyLength = length;
            }
        }
        // format json string
        StringBuilder buffer = new StringBuilder();
        int count = 0;
        for (int i = 0; i < chars.size(); i++) {
            String aToken = chars.get(i);
            if (aToken.equals(",")) {
                buffer.append(aToken);
                doFill(buffer, count, blank);
            } else if (aToken.equals(":")) {
                buffer.append(" " + aToken + " ");
            } else if (aToken.equals("{")) {
                // Reading the next token assumes the brace is not the last token; a trailing "{"
                // throws IndexOutOfBoundsException.
                String nToken = chars.get(i + 1);
                if (nToken.equals("}")) {
                    // Skipping the matching closer prints an empty object as "{ }" and leaves the
                    // depth unchanged.
                    i++;
                    buffer.append("{ }");
                } else {
                    count++;
                    buffer.append(aToken);
                    doFill(buffer, count, blank);
                }
            } else if (aToken.equals("}")) {
                // Depth drops before the newline, so the closer lines up with the line that opened
                // it.
                count--;
                doFill(buffer, count, blank);
                buffer.append(aToken);
            } else if (aToken.equals("[")) {
                String nToken = chars.get(i + 1);
                if (nToken.equals("]")) {
                    i++;
                    buffer.append("[ ]");
                } else {
                    count++;
                    buffer.append(aToken);
                    doFill(buffer, count, blank);
                }
            } else if (aToken.equals("]")) {
                count--;
                doFill(buffer, count, blank);
                buffer.append(aToken);
            } else {
                buffer.append(aToken);
                // key or value
                if (i < chars.size() - 1) {
                    String nToken = chars.get(i + 1);
                    if (nToken.equals(":")) {
                        // fill space for alignment
                        int length = maxKeyLength - aToken.getBytes().length;
                        if (length > 0) {
                            for (int j = 0; j < length; j++)
                                buffer.append(" ");
                        }
                    }
                }
            }
        }
        output = buffer.toString();
        return output;
    }

    /**
     * Consumes characters only from a local copy. When a structural character ends a token that
     * already has content, that character is left out of the result, so the caller's cut by result
     * length leaves it for the next call.
     */
    private static String getToken(String json) {
        StringBuilder buffer = new StringBuilder();
        boolean isInYinHao = false;
        while (json.length() > 0) {
            String token = json.substring(0, 1);
            json = json.substring(1);
            if (!isInYinHao && (token.equals(":") || token.equals("{")
                    || token.equals("}") || token.equals("[")
                    || token.equals("]") || token.equals(","))) {
                if (buffer.toString().trim().length() == 0)
                    buffer.append(token);
                break;
            } else if (token.equals("\\")) {
                buffer.append(token);
                buffer.append(json.substring(0, 1));
                json = json.substring(1);
            } else if (token.equals("\"")) {
                buffer.append(token);
                if (isInYinHao)
                    break;
                isInYinHao = true;
            } else {
                buffer.append(token);
            }
        }
        return buffer.toString();
    }

    /**
     * A zero or negative depth adds only the newline, with no indent.
     */
    private static void doFill(StringBuilder buffer, int count, String blank) {
        buffer.append("\n");
        for (int i = 0; i < count; i++)
            buffer.append(blank);
    }
}
