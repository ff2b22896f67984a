/*
 * Declares a single string constant that is shared through this interface.
 */
package com.calvitia.sports.session;

public interface Constants {
    String MD5_SECURTY_KEY = "YOUR_MD5_SECURITY_KEY";
}
