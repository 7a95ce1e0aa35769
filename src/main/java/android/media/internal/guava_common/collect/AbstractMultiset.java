/*
 * Derives a multiset's collection behavior from entryIterator, which yields each distinct element
 * with its count, and from distinctElements. The element iterator repeats each element as often as
 * its count. size sums the counts, and the element and entry sets are live views over the same
 * iterator. add, remove and setCount throw unless a subclass overrides them, and the
 * single-element add and remove go through those.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** A multiset whose views and counts are read from entryIterator. */
abstract class AbstractMultiset<E> extends AbstractCollection<E> implements Multiset<E> {
  abstract Iterator<Entry<E>> entryIterator();

  abstract int distinctElements();

  Iterator<E> elementIterator() {
    return Iterators.transform(entryIterator(), Entry::getElement);
  }

  @Override
  public Iterator<E> iterator() {
    return new ExpandingIterator<>(entryIterator());
  }

  @Override
  public int size() {
    // Sums in a long and caps the result. Example: counts Integer.MAX_VALUE and 1 give
    // Integer.MAX_VALUE rather than a negative int.
    long size = 0;
    for (Iterator<Entry<E>> it = entryIterator(); it.hasNext(); ) {
      size += it.next().getCount();
    }
    return (int) Math.min(size, Integer.MAX_VALUE);
  }

  @Override
  public boolean isEmpty() {
    // Asks only whether any entry exists, without summing counts.
    return !entryIterator().hasNext();
  }

  @Override
  public boolean contains(Object element) {
    return count(element) > 0;
  }

  @Override
  public boolean add(E element) {
    add(element, 1);
    return true;
  }

  @Override
  public boolean remove(Object element) {
    // Succeeds when remove(element, 1) reports an earlier count above zero, that is, when at least
    // one occurrence was there.
    return remove(element, 1) > 0;
  }

  @Override
  public int add(E element, int occurrences) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int remove(Object element, int occurrences) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int setCount(E element, int count) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Set<E> elementSet() {
    return new ElementSet();
  }

  @Override
  public Set<Entry<E>> entrySet() {
    return new EntrySet();
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof Multiset && entrySet().equals(((Multiset<?>) object).entrySet());
  }

  @Override
  public int hashCode() {
    return entrySet().hashCode();
  }

  @Override
  public String toString() {
    return entrySet().toString();
  }

  class ElementSet extends AbstractSet<E> {
    @Override
    public Iterator<E> iterator() {
      return elementIterator();
    }

    @Override
    public boolean contains(Object o) {
      return count(o) > 0;
    }

    @Override
    public int size() {
      return distinctElements();
    }
  }

  class EntrySet extends AbstractSet<Entry<E>> {
    @Override
    public Iterator<Entry<E>> iterator() {
      return entryIterator();
    }

    @Override
    public boolean contains(Object o) {
      if (o instanceof Entry) {
        Entry<?> entry = (Entry<?>) o;
        // An entry matches only if its count is positive and equals the current count. Example:
        // ("a", 2) is contained when count("a") is 2, but not when it is 3.
        return entry.getCount() > 0 && count(entry.getElement()) == entry.getCount();
      }
      return false;
    }

    @Override
    public int size() {
      return distinctElements();
    }
  }

  /** Each element of the entries, as often as its count. */
  static final class ExpandingIterator<E> implements Iterator<E> {
    /**
     * Holds the element being repeated, and remaining holds how many more copies of it to give.
     * Example: entries (a,2),(b,1) yield a, a, b.
     */
    private final Iterator<Entry<E>> entries;
    private E element;
    private int remaining;

    ExpandingIterator(Iterator<Entry<E>> entries) {
      this.entries = entries;
    }

    @Override
    public boolean hasNext() {
      return remaining > 0 || entries.hasNext();
    }

    @Override
    public E next() {
      // Moves to the next entry only once the current element's copies are used up.
      if (remaining == 0) {
        if (!entries.hasNext()) {
          throw new NoSuchElementException();
        }
        Entry<E> entry = entries.next();
        element = entry.getElement();
        remaining = entry.getCount();
      }
      remaining--;
      return element;
    }
  }
}
