/*
 * Walks the indices of a sequence of fixed size in either direction, leaving the lookup of each
 * element to the subclass's get.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkPositionIndex;

import java.util.NoSuchElementException;

/** A list iterator over the positions 0 to size - 1, whose subclass gives the element at each. */
abstract class AbstractIndexedListIterator<E> extends UnmodifiableListIterator<E> {
  private final int size;
  private int position;

  AbstractIndexedListIterator() {
    this(0);
  }

  protected AbstractIndexedListIterator(int size) {
    this(size, 0);
  }

  protected AbstractIndexedListIterator(int size, int position) {
    // Position may equal size, which starts the iterator after the last element; anything outside
    // 0 to size throws.
    checkPositionIndex(position, size);
    this.size = size;
    this.position = position;
  }

  protected abstract E get(int index);

  protected void $$robo$init() {}

  @Override
  public final boolean hasNext() {
    return position < size;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Position sits between elements: next reads and then advances, while previous steps back and
    // then reads, so next followed by previous gives the same element. Example: size 3 at position
    // 3 has no next, and previous returns get(2).
    return get(position++);
  }

  @Override
  public final int nextIndex() {
    return position;
  }

  @Override
  public final boolean hasPrevious() {
    return position > 0;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return get(--position);
  }

  @Override
  public final int previousIndex() {
    return position - 1;
  }
}
