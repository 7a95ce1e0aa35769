/*
 * Returns elements straight from its array, which it reads but never writes; size is the array's
 * length.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkElementIndex;

/** An immutable list over an array that nothing else holds. */
class RegularImmutableList<E> extends ImmutableList<E> {
  private final Object[] array;

  RegularImmutableList(Object[] array) {
    this.array = array;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    // An index outside 0 to length minus 1 throws IndexOutOfBoundsException here.
    checkElementIndex(index, array.length);
    return (E) array[index];
  }

  @Override
  public int size() {
    return array.length;
  }

  @Override
  boolean isPartialView() {
    return false;
  }
}
