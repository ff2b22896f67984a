/*
 * Tree of code-and-label pairs. Each node has a long value, a text and children of the same type,
 * set through chained setters. Serializing a node also serializes its whole subtree, so the
 * children list must itself be serializable.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class CityCodeEntity implements Serializable {

    private long value;
    private String text;
    private List<CityCodeEntity> children;

    public long getValue() {
        return value;
    }

    public CityCodeEntity setValue(long value) {
        this.value = value;
        return this;
    }

    public String getText() {
        return text;
    }

    public CityCodeEntity setText(String text) {
        this.text = text;
        return this;
    }

    public List<CityCodeEntity> getChildren() {
        return children;
    }

    public CityCodeEntity setChildren(List<CityCodeEntity> children) {
        this.children = children;
        return this;
    }
}
