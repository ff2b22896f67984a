package com.dratenia.sdk.android.util;

import java.util.Arrays;

/**
 * The hash under which an id's row is stored and found again: equal bytes give equal hashes.
 */
public final class HashUtil {

    public static int hash(byte[] id) {
        return Arrays.hashCode(id);
    }
}
