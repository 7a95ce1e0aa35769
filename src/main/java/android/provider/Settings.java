/*
 * Stores global settings as decimal strings in a static map shared by the whole process, and
 * parses them back to ints on read.
 */
package android.provider;

import android.content.ContentResolver;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The system's settings, by name. */
public final class Settings {
  private Settings() {}

  /** Settings that hold for the whole device, whichever user runs. */
  public static final class Global {
    // The settings provider is not rebuilt: the values are held for this process.
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private Global() {}

    public static boolean putInt(ContentResolver cr, String name, int value) {
      // Stored as text, so getInt parses it back. putInt always reports success.
      VALUES.put(name, Integer.toString(value));
      return true;
    }

    /** The setting's value, or def where it is unset or not a number. */
    public static int getInt(ContentResolver cr, String name, int def) {
      String value = VALUES.get(name);
      try {
        // For example, a stored "12" yields 12, while a missing name or a value such as "abc"
        // yields def.
        return value == null ? def : Integer.parseInt(value);
      } catch (NumberFormatException e) {
        return def;
      }
    }
  }
}
