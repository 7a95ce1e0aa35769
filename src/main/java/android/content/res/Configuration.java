/*
 * Holds the orientation and screen density that resource lookups depend on, with value equality so
 * that two configurations with equal fields compare and hash alike.
 */
package android.content.res;

/** The device's configuration that resources depend on, such as the screen's orientation. */
public final class Configuration {
  public static final int ORIENTATION_UNDEFINED = 0;
  public static final int ORIENTATION_PORTRAIT = 1;
  public static final int ORIENTATION_LANDSCAPE = 2;

  public int orientation;
  public int densityDpi;

  public Configuration() {}

  public Configuration(Configuration o) {
    orientation = o.orientation;
    densityDpi = o.densityDpi;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Configuration o && o.orientation == orientation && o.densityDpi == densityDpi;
  }

  @Override
  public int hashCode() {
    // Example: portrait (1) at 420 dpi hashes to 1 * 31 + 420 = 451.
    return orientation * 31 + densityDpi;
  }

  @Override
  public String toString() {
    return "{orientation=" + orientation + " densityDpi=" + densityDpi + "}";
  }
}
