/*
 * Base for sorted immutable sets: it holds the comparator and builds subSet from the abstract
 * tailSet and headSet that subclasses supply.
 */
package android.media.internal.guava_common.collect;

import java.util.Comparator;
import java.util.SortedSet;

/** An immutable set whose elements are kept in the order of a comparator. */
public abstract class ImmutableSortedSet<E> extends ImmutableSet<E> implements SortedSet<E> {
  final transient Comparator<? super E> comparator;

  ImmutableSortedSet(Comparator<? super E> comparator) {
    this.comparator = comparator;
  }

  ImmutableSortedSet() {
    // As in SortedSet, a null comparator stands for natural ordering.
    this.comparator = null;
  }

  @Override
  public Comparator<? super E> comparator() {
    return comparator;
  }

  @Override
  public abstract ImmutableSortedSet<E> headSet(E toElement);

  @Override
  public abstract ImmutableSortedSet<E> tailSet(E fromElement);

  @Override
  public ImmutableSortedSet<E> subSet(E fromElement, E toElement) {
    // Takes the tail from fromElement, then cuts it at toElement, so the two bounds are applied
    // one after the other.
    return tailSet(fromElement).headSet(toElement);
  }
}
