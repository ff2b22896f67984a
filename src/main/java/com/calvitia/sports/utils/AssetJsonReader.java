/*
 * Reads a named asset file into one string by appending each line with no separator, so line
 * breaks are dropped; on an IOException it prints the trace and returns whatever was read before
 * the failure, possibly an empty string.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetJsonReader {

    public static String getJson(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            // The try-with-resources block closes the reader, and with it the asset stream, even
            // when a read fails partway through.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)))) {

                String next = "";
                while (null != (next = br.readLine())) {
                    sb.append(next);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
