/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calvitia.sports.swipe;

class SwipeHelper {
}
