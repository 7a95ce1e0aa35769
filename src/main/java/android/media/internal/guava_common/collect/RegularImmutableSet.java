/*
 * Answers get and size from its array, and contains from a HashSet built from that array at
 * construction.
 */
package android.media.internal.guava_common.collect;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** An immutable set over an array of distinct elements, in that order. */
class RegularImmutableSet<E> extends IndexedImmutableSet<E> {
  private final Object[] elements;
  private final Set<Object> lookup;

  RegularImmutableSet(Object[] elements) {
    this.elements = elements;
    this.lookup = new HashSet<>(Arrays.asList(elements));
  }

  @Override
  @SuppressWarnings("unchecked")
  E get(int index) {
    return (E) elements[index];
  }

  @Override
  public boolean contains(Object target) {
    // A null is never reported as held; it is answered false without touching the HashSet.
    return target != null && lookup.contains(target);
  }

  @Override
  public int size() {
    return elements.length;
  }

  @Override
  boolean isPartialView() {
    return false;
  }
}
