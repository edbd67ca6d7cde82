/*
 * Reads and writes values in the app's private SharedPreferences file, which is named after its
 * package. Game settings are keyed by ServerInfo's prefsName plus a per-setting suffix. Integers
 * are stored as strings and parsed back, booleans are stored natively, and getters supply defaults
 * when a value is absent or unusable. Every write commits at once. SoundPlayer reads and persists
 * its sound flag here, and values can also be stored encrypted through CryptoUtils.
 */
package com.elvetra.cardgame.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.config.ServerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Preferences {
  
  public static String getString(String key) {
    Context context = CardApp.getInstance();
    SharedPreferences prefs =
       context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    // An absent key reads as the empty string.
    return prefs.getString(key, "");
  }

  public static Boolean getBoolean(String key, boolean defaultValue) {
    Context context = CardApp.getInstance();
    SharedPreferences prefs =
       context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    return prefs.getBoolean(key, defaultValue);
  }

  public static int getInt(String key, int defaultValue) {
    int result = defaultValue;
    String value = getString(key);
    try {
      // An absent key gives an empty string, which fails to parse, so the default is used.
      result = Integer.parseInt(value);
    } catch (NumberFormatException ex) {
      result = defaultValue;
    }
    return result;
  }

  public static void putString(String key, String value) {
    Context context = CardApp.getInstance();
    SharedPreferences prefs =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    Editor editor = prefs.edit();
    editor.putString(key, value);
    // commit writes synchronously before returning.
    editor.commit();
  }

  public static void putInt(Context context, String key, int value) {
    putString(key, String.valueOf(value));
  }

  public static void putBoolean(String key, boolean b) {
    Context context = CardApp.getInstance();
    SharedPreferences prefs =
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    Editor editor = prefs.edit();
    editor.putBoolean(key, b);
    editor.commit();
  }

  public static void putAll(Map<String, String> values) {
    for (Entry<String, String> entry : values.entrySet()) {
      putString(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Absent keys map to the empty string in the result.
   */
  public static Map<String,String> getAll(List<String> keys) {
    Map<String,String> values = new HashMap<String, String>();
    for (String key : keys) {
      values.put(key, getString(key));
    }
    return values;
  }

  /**
   * Keys are rebuilt on each call from the current serverInfo, so a different prefsName makes
   * reads and writes use different keys.
   */
  private static String computerSkillKey() {
    ServerInfo serverInfo = CardApp.getInstance().serverInfo;
    return serverInfo.prefsName + "." + serverInfo.computerSkillKey;
  }
  
  /**
   * Stored as a whole percentage, e.g. 70 reads as 0.7; the default percentage comes from
   * defaultComputerSkill.
   */
  public static float getComputerSkill() {
    return getInt(computerSkillKey(), CardApp.getInstance()
        .serverInfo.defaultComputerSkill) / 100.0f;
  }
  
  public static void setComputerSkill(float computerSkill) {
    // Truncates rather than rounds: 0.759 is stored as 75 and reads back as 0.75.
    putString(computerSkillKey(), String.valueOf((int) (computerSkill * 100)));
  }
  
  private static String statsKey() {
    ServerInfo serverInfo = CardApp.getInstance().serverInfo;
    return serverInfo.prefsName + "." + serverInfo.statsKey;
  }
  
  public static String getStats() {
    return getString(statsKey());
  }
  
  public static void setStats(String value) {
      putString(statsKey(), value);
  }

  private static String backgroundKey() {
    ServerInfo serverInfo = CardApp.getInstance().serverInfo;
    return serverInfo.prefsName + "." + serverInfo.backgroundKey;
  }
    
  public static String getSurface() {
    String value = getString(backgroundKey());
    // Anything not starting with surface, including an unset value, falls back to the green
    // surface.
    if (value == null || !value.startsWith("surface")) {
      // Default value
      value = "surface_green";
    }
    return value;
  }

  public static void setSurface(String value) {
    putString(backgroundKey(), value);
  }

  private static String nameKey() {
    ServerInfo serverInfo = CardApp.getInstance().serverInfo;
    return serverInfo.prefsName + "." + serverInfo.usernameKey;
  }
  
  /**
   * Returns the player's name, assigning one if one does not exist.
   * 
   * @return The player name.
   */
  public static String getPlayerName() {
    String name = getString(nameKey());
    if (name == null || name.length() == 0) {
      // Yields 10000 to 19999, and saving the name keeps it the same on later calls.
      long playerNumber = (long) (Math.random() * 10000) + 10000;
      name = "Player-" + playerNumber;
      setPlayerName(name);
    }
    return name;
  }
  
  public static void setPlayerName(String name) {
    putString(nameKey(), name);
  }
  
  private static String rateClickedKey() {
    // Unlike the keys above, the suffix here is fixed rather than taken from ServerInfo.
    return CardApp.getInstance().serverInfo.prefsName + ".RATE_CLICKED";
  }
  
  public static int getRateClicks() {
    // Zero until a count has been stored.
    return getInt(rateClickedKey(), 0);
  }
  
  public static void setRateClicks(int value) {
    putString(rateClickedKey(), String.valueOf(value));
  }
  
  
  private static String soundsOnKey() {
    return CardApp.getInstance().serverInfo.prefsName + ".SOUNDS_ON";
  }
  
  public static boolean isSoundsOn() {
    // Sound defaults to on when never set, and sensors, below, default to off.
    return getBoolean(soundsOnKey(), true);
  }

  public static void setSoundsOn(boolean soundsOn) {
    putBoolean(soundsOnKey(), soundsOn);
  }

  private static String sensorsOnKey() {
    return CardApp.getInstance().serverInfo.prefsName + ".SENSORS_ON"; 
  }
  
  public static boolean isSensorsOn() {
    return getBoolean(sensorsOnKey(), false);
  }

  public static void setSensorsOn(boolean sensorsOn) {
    putBoolean(sensorsOnKey(), sensorsOn);
  }
  
  public static void saveEncrypted(String value, String key) {
    try {
      byte[] scramble = CardApp.scrambleTable;
      // The password, salt and IV are sampled from the app's scramble table at fixed strides, as
      // 256, 8 and 16 bytes, so loadEncrypted must pass the same arguments to read the value back.
      value = CryptoUtils.encrypt(value,
          new String(CryptoUtils.sampleBytes(scramble, 256, 34)),
          CryptoUtils.sampleBytes(scramble, 8, 23),
          CryptoUtils.sampleBytes(scramble, 16, 243));
      putString(key, value);
    } catch (Exception ex) {
      Log2.errorTrace("CardStorage", "Problem persisting data for " + key, ex);
    }
  }

  public static String loadEncrypted(String key) {
    String value = null;
    try {
      byte[] scramble = CardApp.scrambleTable;
      value = getString(key);
      // A failed decryption comes back as null from CryptoUtils rather than as an exception.
      value = CryptoUtils.decrypt(value,
          new String(CryptoUtils.sampleBytes(scramble, 256, 34)),
          CryptoUtils.sampleBytes(scramble, 8, 23),
          CryptoUtils.sampleBytes(scramble, 16, 243));
    } catch (Exception ex) {
      Log2.errorTrace("CardStorage", "Problem loading data for " + key, ex);
      value = null;
    }
    return value;
  }
}
