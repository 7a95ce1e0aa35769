/*
 * Static checks that throw at once on a bad argument, state, null or index, and otherwise return
 * nothing or the value checked, so a check can sit inside an expression. A message is turned into
 * text with String.valueOf, so a null message reads "null".
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

/** Checks of a method's arguments and of an object's state, each failing with its own exception. */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class Preconditions {
  private Preconditions() {}

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, @CheckForNull Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, @CheckForNull Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  @CanIgnoreReturnValue
  public static <T> T checkNotNull(@CheckForNull T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  @CanIgnoreReturnValue
  public static <T> T checkNotNull(@CheckForNull T reference, @CheckForNull Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  /** Checks that index names an element of a list or array of the given size. */
  @CanIgnoreReturnValue
  public static int checkElementIndex(int index, int size) {
    // A negative size is reported on its own, before the index is looked at: size -1 fails with
    // IllegalArgumentException.
    if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    }
    // Valid indexes run from 0 to size - 1: index 3 with size 3 fails with "index (3) must be in
    // [0, 3)", and size 0 rejects every index.
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
    }
    return index;
  }

  /** Checks that index names a position, from 0 to size, in a list of the given size. */
  @CanIgnoreReturnValue
  public static int checkPositionIndex(int index, int size) {
    // Unlike an element index, size itself passes: index 3 with size 3 is returned. A negative
    // size rejects every index.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + "]");
    }
    return index;
  }

  /** Checks that start and end name a range, start not after end, of a list of the given size. */
  public static void checkPositionIndexes(int start, int end, int size) {
    // An empty range passes when start equals end, and end may equal size: (3, 3, 3) passes, while
    // (2, 1, 5) fails because end is before start.
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(
          "range [" + start + ", " + end + ") must lie within [0, " + size + "]");
    }
  }
}
