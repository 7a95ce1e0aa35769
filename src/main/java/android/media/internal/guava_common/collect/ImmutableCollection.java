/*
 * Base for the immutable collections here: subclasses supply iterator and isPartialView, and
 * asList and copyIntoArray are built on iteration.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractCollection;

/** A collection that cannot be changed: every call that would change it throws. */
public abstract class ImmutableCollection<E> extends AbstractCollection<E> {
  ImmutableCollection() {}

  protected void $$robo$init() {}

  @Override
  public abstract UnmodifiableIterator<E> iterator();

  /** True where this collection is a view of a part of a larger one. */
  abstract boolean isPartialView();

  /** A list of the elements in iteration order. */
  public ImmutableList<E> asList() {
    // Copies on every call; ImmutableList overrides this to return itself.
    return ImmutableList.copyOf(this);
  }

  /** Copies the elements into dst from offset on, and returns the offset after the last. */
  int copyIntoArray(Object[] dst, int offset) {
    // dst needs room for size() slots from offset; e.g. three elements copied at offset 2 fill
    // slots 2 to 4, and the method returns 5.
    for (E e : this) {
      dst[offset++] = e;
    }
    return offset;
  }
}
