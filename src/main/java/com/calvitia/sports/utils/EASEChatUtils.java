/*
 * Declares an empty utility class with no fields or methods.
 */
package com.calvitia.sports.utils;

public class EASEChatUtils {
}
