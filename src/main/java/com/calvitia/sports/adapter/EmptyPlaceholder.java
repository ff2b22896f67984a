/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calvitia.sports.adapter;

class EmptyPlaceholder {
}
