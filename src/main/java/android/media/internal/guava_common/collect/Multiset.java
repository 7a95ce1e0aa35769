/*
 * Holds elements with counts rather than once each. The count-changing methods return the count as
 * it was before the change. elementSet and entrySet present the same contents, as distinct
 * elements or as element-and-count pairs.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Set;

/** A collection that counts how often it holds each element. */
public interface Multiset<E> extends Collection<E> {
  /** How often the multiset holds element; 0 where it does not. */
  int count(Object element);

  /** Adds occurrences of element, and returns its count before. */
  int add(E element, int occurrences);

  /** Removes up to occurrences of element, and returns its count before. */
  int remove(Object element, int occurrences);

  /** Sets the count of element, and returns its count before. */
  int setCount(E element, int count);

  /** The distinct elements. */
  Set<E> elementSet();

  /** Each distinct element with its count. */
  Set<Entry<E>> entrySet();

  /** An element and how often the multiset holds it. */
  interface Entry<E> {
    E getElement();

    int getCount();
  }
}
