package com.calvitia.sports.scanner;

/**
 * Where the scanner's decoding stands: nothing held (NONE), a frame being decoded, or a result
 * shown.
 */
public enum DecodeState {
    NONE,
    DECODING,
    DONE
}
