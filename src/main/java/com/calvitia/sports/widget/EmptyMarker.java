/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calvitia.sports.widget;

class EmptyMarker {
}
