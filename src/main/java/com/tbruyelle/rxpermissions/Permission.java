package com.tbruyelle.rxpermissions;

/**
 * One permission's answer: its name and whether it was granted.
 */
class Permission {

    final String name;
    final boolean granted;

    Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
