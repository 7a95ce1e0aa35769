package android.media.internal.guava_common.collect;

import java.util.Collection;

/** Collection calls that answer false where the collection rejects the argument's type or null. */
public final class Collections2 {
  private Collections2() {}

  static boolean safeContains(Collection<?> collection, Object object) {
    try {
      return collection.contains(object);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }

  static boolean safeRemove(Collection<?> collection, Object object) {
    try {
      return collection.remove(object);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }
}
