/*
 * Tests single chars and finds the first matching one in a CharSequence; is gives the one kind of
 * matcher here, which compares each char with one fixed char.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** Decides for each char whether it matches. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class CharMatcher {
  protected CharMatcher() {}

  /** Matches only the given char. */
  public static CharMatcher is(char match) {
    return new Is(match);
  }

  public abstract boolean matches(char c);

  /** The index of the first matching char at or after start, or -1. */
  public int indexIn(CharSequence sequence, int start) {
    // A start at or past the end gives -1 without any test; for example, is(',').indexIn("a,b", 0)
    // gives 1, and from start 2 gives -1.
    for (int i = start; i < sequence.length(); i++) {
      if (matches(sequence.charAt(i))) {
        return i;
      }
    }
    return -1;
  }

  private static final class Is extends CharMatcher {
    private final char match;

    Is(char match) {
      this.match = match;
    }

    @Override
    public boolean matches(char c) {
      return c == match;
    }
  }
}
