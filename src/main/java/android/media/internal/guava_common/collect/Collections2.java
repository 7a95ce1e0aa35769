/*
 * Offers filtered and transformed views that read through to a backing collection on every call
 * instead of copying it. Membership checks go through helpers that turn a ClassCastException or
 * NullPointerException from the backing collection into false. The filtered view hides elements
 * failing its predicate and refuses to add them. The transformed view applies its function lazily
 * during iteration.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Predicate;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** Collection calls that answer false where the collection rejects the argument's type or null. */
public final class Collections2 {
  private Collections2() {}

  static boolean safeContains(Collection<?> collection, Object object) {
    try {
      return collection.contains(object);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }

  static boolean safeRemove(Collection<?> collection, Object object) {
    try {
      return collection.remove(object);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }

  /** A live view of the elements of unfiltered that satisfy predicate; add checks it. */
  public static <E> Collection<E> filter(Collection<E> unfiltered, Predicate<? super E> predicate) {
    return new FilteredCollection<>(unfiltered, predicate);
  }

  static class FilteredCollection<E> extends AbstractCollection<E> {
    final Collection<E> unfiltered;
    final Predicate<? super E> predicate;

    FilteredCollection(Collection<E> unfiltered, Predicate<? super E> predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
    }

    @Override
    public Iterator<E> iterator() {
      return Iterators.removableFilter(unfiltered.iterator(), predicate);
    }

    @Override
    public int size() {
      // Counts by walking the whole backing collection on every call, since the number of matching
      // elements is not stored.
      return Iterators.size(iterator());
    }

    @Override
    public boolean add(E element) {
      // An element the predicate rejects throws IllegalArgumentException. Example: with an
      // evenness predicate, add(3) fails and add(4) reaches the backing collection.
      if (!predicate.apply(element)) {
        throw new IllegalArgumentException();
      }
      return unfiltered.add(element);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object element) {
      // Checks contains first, so an element present in the backing collection but hidden by the
      // predicate is left in place and false is returned.
      return contains(element) && unfiltered.remove(element);
    }

    @Override
    public boolean contains(Object element) {
      // The unchecked cast is reached only after the backing collection has reported the element
      // present, so the predicate is never given an element absent from it.
      if (safeContains(unfiltered, element)) {
        @SuppressWarnings("unchecked")
        E e = (E) element;
        return predicate.apply(e);
      }
      return false;
    }

    @Override
    public void clear() {
      // Removes only the elements the predicate accepts. Hidden elements stay in the backing
      // collection.
      unfiltered.removeIf(predicate::apply);
    }
  }

  /** A live view of fromCollection whose elements are function applied to its own. */
  public static <F, T> Collection<T> transform(Collection<F> fromCollection, Function<? super F, T> function) {
    return new TransformedCollection<>(fromCollection, function);
  }

  static class TransformedCollection<F, T> extends AbstractCollection<T> {
    final Collection<F> fromCollection;
    final Function<? super F, ? extends T> function;

    TransformedCollection(Collection<F> fromCollection, Function<? super F, ? extends T> function) {
      this.fromCollection = fromCollection;
      this.function = function;
    }

    @Override
    public Iterator<T> iterator() {
      // The function runs on each element as it is iterated, so results are never stored and
      // reflect the current backing elements.
      return Iterators.transform(fromCollection.iterator(), function);
    }

    @Override
    public int size() {
      return fromCollection.size();
    }

    @Override
    public void clear() {
      fromCollection.clear();
    }
  }
}
