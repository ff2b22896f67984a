package com.calvitia.sports.scanner;

import android.content.SharedPreferences;

/**
 * Enumerates settings of the preference controlling the front light.
 */
public enum FrontLightMode {

  ON,
  AUTO,
  OFF;

  /**
   * A null preference means OFF. Any other string must match a constant name exactly, or valueOf
   * throws IllegalArgumentException.
   */
  private static FrontLightMode parseMode(String modeString) {
    return modeString == null ? OFF : valueOf(modeString);
  }

  public static FrontLightMode readPref(SharedPreferences prefs) {
    return parseMode(prefs.getString("preferences_front_light_mode", null));
  }

}
