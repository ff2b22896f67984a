package com.calvitia.sports.entity;

/**
 * The welcome screen's activity entry (welcomeIndexActive); its callers read no field of it.
 */
public class GetLiumiEntity {
}
