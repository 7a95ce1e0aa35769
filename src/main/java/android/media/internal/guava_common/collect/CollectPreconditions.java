/*
 * Holds the state and argument checks shared by the collection classes, each throwing with a
 * readable message.
 */
package android.media.internal.guava_common.collect;

/** Checks shared by the collection classes. */
final class CollectPreconditions {
  private CollectPreconditions() {}

  static void checkRemove(boolean canRemove) {
    if (!canRemove) {
      throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
  }

  /**
   * Returns the value so a call can be used inline. Example: checkNonnegative(-1, "count") throws
   * "count cannot be negative but was: -1".
   */
  static int checkNonnegative(int value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }
}
