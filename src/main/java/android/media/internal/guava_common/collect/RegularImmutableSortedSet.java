/*
 * Keeps elements sorted by the comparator and binary-searches them. indexOf and contains find a
 * key, position finds where an element would go, and headSet and tailSet wrap sublists cut at that
 * position.
 */
package android.media.internal.guava_common.collect;

import java.util.Collections;
import java.util.Comparator;
import java.util.NoSuchElementException;

/** An immutable sorted set over a sorted list of distinct elements. */
final class RegularImmutableSortedSet<E> extends ImmutableSortedSet<E> {
  private final transient ImmutableList<E> elements;

  RegularImmutableSortedSet(ImmutableList<E> elements, Comparator<? super E> comparator) {
    super(comparator);
    this.elements = elements;
  }

  /** The position of key, or a negative number where it is absent. */
  @SuppressWarnings("unchecked")
  int indexOf(Object key) {
    if (key == null) {
      return -1;
    }
    try {
      // A key the comparator cannot compare with the elements throws ClassCastException, and is
      // reported absent.
      int index = Collections.binarySearch(elements, (E) key, comparator);
      return index >= 0 ? index : -1;
    } catch (ClassCastException e) {
      return -1;
    }
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) >= 0;
  }

  @Override
  public UnmodifiableIterator<E> iterator() {
    return elements.iterator();
  }

  @Override
  ImmutableList<E> createAsList() {
    return elements;
  }

  @Override
  public int size() {
    return elements.size();
  }

  @Override
  boolean isPartialView() {
    return elements.isPartialView();
  }

  @Override
  public E first() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(0);
  }

  @Override
  public E last() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(size() - 1);
  }

  private int position(E element) {
    int index = Collections.binarySearch(elements, element, comparator);
    // Where the element is absent, binarySearch returns minus the insertion point minus 1; in [2,
    // 4, 6] searching 5 gives -3, so the position is 2.
    return index >= 0 ? index : -index - 1;
  }

  @Override
  public ImmutableSortedSet<E> headSet(E toElement) {
    // Leaves out toElement: headSet(4) on [2, 4, 6] cuts at 1 and gives [2].
    return new RegularImmutableSortedSet<>(elements.subList(0, position(toElement)), comparator);
  }

  @Override
  public ImmutableSortedSet<E> tailSet(E fromElement) {
    // Keeps fromElement: tailSet(4) on [2, 4, 6] gives [4, 6].
    return new RegularImmutableSortedSet<>(elements.subList(position(fromElement), size()), comparator);
  }
}
