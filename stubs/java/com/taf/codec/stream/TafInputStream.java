/* Stand-in for the TAF RPC codec: reads what TafOutputStream wrote, in the same order. */
package com.taf.codec.stream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TafInputStream {

    private final DataInputStream in;

    public TafInputStream(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] readBytes() {
        try {
            int length = in.readInt();
            if (length < 0) {
                return null;
            }
            byte[] value = new byte[length];
            in.readFully(value);
            return value;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String readString() {
        byte[] value = readBytes();
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}
