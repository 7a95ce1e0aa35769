/*
 * Extends the read-only iterator to list iterators. add and set always throw
 * UnsupportedOperationException, and remove is the inherited method that throws, so subclasses
 * supply only navigation.
 */
package android.media.internal.guava_common.collect;

import java.util.ListIterator;

/** A list iterator that does not support remove, add or set. */
public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E>
    implements ListIterator<E> {
  protected UnmodifiableListIterator() {}

  /**
   * final and deprecated like remove, so a subclass cannot allow writes and the compiler warns
   * about calls.
   */
  @Deprecated
  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
