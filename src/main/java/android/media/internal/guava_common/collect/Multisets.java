/*
 * Builds multiset views that compute counts from their sources on every call, plus entry types
 * shared with them. union, intersection, sum and difference wrap two sources in their view
 * classes, and filter wraps one source with a predicate. None of them copies elements, so later
 * changes to a source show through. ViewMultiset refuses clear, and FilteredMultiset passes adds
 * and removes to its source only for elements the predicate accepts.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Predicate;

import java.util.Iterator;
import java.util.Objects;

/** Static methods that make multiset views and entries. */
public final class Multisets {
  private Multisets() {}

  /** An entry that cannot be changed; n must not be negative. */
  public static <E> Multiset.Entry<E> immutableEntry(E e, int n) {
    return new ImmutableEntry<>(e, n);
  }

  /** Each element with the larger of its two counts, computed live. */
  public static <E> Multiset<E> union(Multiset<? extends E> multiset1, Multiset<? extends E> multiset2) {
    return new Multisets$1<>(checkNotNull(multiset1), checkNotNull(multiset2));
  }

  /** Each element with the smaller of its two counts, computed live. */
  public static <E> Multiset<E> intersection(Multiset<E> multiset1, Multiset<?> multiset2) {
    return new Multisets$2<>(checkNotNull(multiset1), checkNotNull(multiset2));
  }

  /** Each element with the sum of its two counts, computed live. */
  public static <E> Multiset<E> sum(Multiset<? extends E> multiset1, Multiset<? extends E> multiset2) {
    return new Multisets$3<>(checkNotNull(multiset1), checkNotNull(multiset2));
  }

  /** Each element with its count in multiset1 less that in multiset2, where positive. */
  public static <E> Multiset<E> difference(Multiset<E> multiset1, Multiset<?> multiset2) {
    return new Multisets$4<>(checkNotNull(multiset1), checkNotNull(multiset2));
  }

  /** A live view of the elements of unfiltered that satisfy predicate, with their counts. */
  public static <E> Multiset<E> filter(Multiset<E> unfiltered, Predicate<? super E> predicate) {
    return new FilteredMultiset<>(checkNotNull(unfiltered), checkNotNull(predicate));
  }

  /** An entry whose equals, hashCode and toString follow the Multiset.Entry contract. */
  abstract static class AbstractEntry<E> implements Multiset.Entry<E> {
    protected void $$robo$init() {}

    @Override
    public boolean equals(Object object) {
      // Any Entry implementation with the same element and count is equal, so entries from
      // different multisets can be compared.
      if (object instanceof Multiset.Entry) {
        Multiset.Entry<?> that = (Multiset.Entry<?>) object;
        return getCount() == that.getCount() && Objects.equals(getElement(), that.getElement());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Matches equals, because equal element and count give the same hash; a null element hashes
      // as 0.
      return Objects.hashCode(getElement()) ^ getCount();
    }

    @Override
    public String toString() {
      // A count of 1 prints just the element; element a with count 3 prints "a x 3".
      return getCount() == 1 ? String.valueOf(getElement()) : getElement() + " x " + getCount();
    }
  }

  static class ImmutableEntry<E> extends AbstractEntry<E> {
    private final E element;
    private final int count;

    ImmutableEntry(E element, int count) {
      this.element = element;
      // A negative count fails here, when the entry is made.
      this.count = CollectPreconditions.checkNonnegative(count, "count");
    }

    @Override
    public final E getElement() {
      return element;
    }

    @Override
    public final int getCount() {
      return count;
    }
  }

  /** A multiset computed from others, which cannot be changed through itself. */
  abstract static class ViewMultiset<E> extends AbstractMultiset<E> {
    @Override
    int distinctElements() {
      // Relies on elementSet holding exactly the distinct elements; FilteredMultiset and the
      // difference view instead count their entries.
      return elementSet().size();
    }

    @Override
    public void clear() {
      // Views take their contents from their sources, so clearing one is refused.
      throw new UnsupportedOperationException();
    }
  }

  static final class FilteredMultiset<E> extends ViewMultiset<E> {
    final Multiset<E> unfiltered;
    final Predicate<? super E> predicate;

    FilteredMultiset(Multiset<E> unfiltered, Predicate<? super E> predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
    }

    @Override
    @SuppressWarnings("unchecked")
    Iterator<Multiset.Entry<E>> entryIterator() {
      // Entries are filtered as the iterator advances, so the predicate sees the source's current
      // contents.
      return Iterators.filter(unfiltered.entrySet().iterator(), new Multisets$FilteredMultiset$1(this));
    }

    @Override
    int distinctElements() {
      // Walks every matching entry, so this takes time in proportion to the source's distinct
      // elements.
      return Iterators.size(entryIterator());
    }

    @Override
    @SuppressWarnings("unchecked")
    public int count(Object element) {
      int count = unfiltered.count(element);
      // The predicate is tested only where the source holds the element, so it is never called for
      // an absent one.
      return count > 0 && predicate.apply((E) element) ? count : 0;
    }

    @Override
    public int add(E element, int occurrences) {
      // An element the predicate rejects throws IllegalArgumentException rather than being added
      // to the source, where the view could not show it.
      checkArgument(predicate.apply(element), "Element " + element + " does not match predicate " + predicate);
      return unfiltered.add(element, occurrences);
    }

    @Override
    public int remove(Object element, int occurrences) {
      // An element the view does not hold is left untouched in the source, and 0 is returned as
      // its count before.
      return contains(element) ? unfiltered.remove(element, occurrences) : 0;
    }
  }
}
