/* Stand-in for the TAF library's provider constants. */
package com.taf.core.provider;

public final class ProviderConstants {
    /** Appended to the app's package name to make the SDK provider's authority. */
    public static final String AUTHORITY_SUFFIX = ".dratenia.provider";
}
