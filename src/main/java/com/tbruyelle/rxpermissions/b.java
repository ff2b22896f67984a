package com.tbruyelle.rxpermissions;

/**
 * One permission's answer: its name and whether it was granted.
 */
class b {

    final String a;
    final boolean b;

    b(String name, boolean granted) {
        this.a = name;
        this.b = granted;
    }
}
