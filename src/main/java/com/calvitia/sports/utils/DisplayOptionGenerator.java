package com.calvitia.sports.utils;

/** The screens that name DisplayOptionGenerator get ImageOptions' display options. */
public class DisplayOptionGenerator extends ImageOptions {
}
