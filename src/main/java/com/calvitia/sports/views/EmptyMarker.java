/*
 * A class with no members; it carries no state or behavior.
 */
package com.calvitia.sports.views;

class EmptyMarker {}
