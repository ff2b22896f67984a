package com.calvitia.sports;

/**
 * App-wide constants. PAGE_SIZE is how many moments one list request asks for.
 */
public interface Constants {
    int PAGE_SIZE = 20;
}
