/*
 * Compares character sequences by their content rather than by their class or identity.
 */
package android.text;

/** Helpers for text. */
public final class TextUtils {
  private TextUtils() {}

  /** Whether a and b hold the same characters; two nulls are equal, and null equals nothing else. */
  public static boolean equals(CharSequence a, CharSequence b) {
    if (a == b) {
      return true;
    }
    // toString lets contentEquals compare against any kind of CharSequence.
    return a != null && b != null && a.toString().contentEquals(b);
  }
}
