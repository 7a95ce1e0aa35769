/*
 * Counts enum constants in an int array indexed by ordinal, with a running total and a count of
 * distinct elements kept beside it. Every change goes through setCount, which updates the array,
 * the total and the distinct count together. This keeps add, remove, clear and the iterators'
 * remove in step. Elements of any other type count as zero and cannot be added.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A multiset of the constants of one enum, counted in an array by ordinal. */
public final class EnumMultiset<E extends Enum<E>> extends AbstractMultiset<E> {
  final E[] enumConstants;
  final int[] counts;
  private int distinctElements;
  private long size;

  private EnumMultiset(Class<E> type) {
    this.enumConstants = type.getEnumConstants();
    this.counts = new int[enumConstants.length];
  }

  public static <E extends Enum<E>> EnumMultiset<E> create(Class<E> type) {
    return new EnumMultiset<>(type);
  }

  /**
   * Checks the ordinal against the array bound and then that the constant there is the same
   * object, so a constant of another enum that shares an ordinal is rejected.
   */
  private boolean isActualType(Object element) {
    if (element instanceof Enum) {
      Enum<?> e = (Enum<?>) element;
      int index = e.ordinal();
      return index < enumConstants.length && enumConstants[index] == e;
    }
    return false;
  }

  @Override
  public int count(Object element) {
    return isActualType(element) ? counts[((Enum<?>) element).ordinal()] : 0;
  }

  /**
   * Returns the count before the change; zero occurrences leaves the count as it is, and negative
   * occurrences are rejected.
   */
  @Override
  public int add(E element, int occurrences) {
    checkArgument(isActualType(element), "Expected an " + enumConstants[0].getDeclaringClass() + " but got " + element);
    int old = count(element);
    setCount(element, old + CollectPreconditions.checkNonnegative(occurrences, "occurrences"));
    return old;
  }

  @Override
  public int remove(Object element, int occurrences) {
    if (!isActualType(element)) {
      return 0;
    }
    int old = count(element);
    @SuppressWarnings("unchecked")
    E e = (E) element;
    // Removing more than are present floors at zero: count 3 minus 5 occurrences sets 0, and 3 is
    // returned.
    setCount(e, Math.max(0, old - CollectPreconditions.checkNonnegative(occurrences, "occurrences")));
    return old;
  }

  @Override
  public int setCount(E element, int count) {
    checkArgument(isActualType(element));
    CollectPreconditions.checkNonnegative(count, "count");
    int index = element.ordinal();
    int old = counts[index];
    counts[index] = count;
    // size is a long, so the total of many counts near Integer.MAX_VALUE cannot overflow; size()
    // clamps it when read.
    size += count - old;
    // The distinct count moves only when a count crosses between zero and nonzero: 0 to 2 adds
    // one, 2 to 5 adds none.
    if (old == 0 && count > 0) {
      distinctElements++;
    } else if (old > 0 && count == 0) {
      distinctElements--;
    }
    return old;
  }

  @Override
  public void clear() {
    java.util.Arrays.fill(counts, 0);
    size = 0;
    distinctElements = 0;
  }

  @Override
  int distinctElements() {
    return distinctElements;
  }

  @Override
  public int size() {
    return (int) Math.min(size, Integer.MAX_VALUE);
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<E> elementIterator() {
    return new EnumMultiset$1(this);
  }

  @Override
  Iterator<Entry<E>> entryIterator() {
    return new EnumMultiset$2<>(this);
  }

  /** Walks the ordinals whose count is positive, giving output(ordinal) for each. */
  abstract static class Itr<T> implements Iterator<T> {
    private final EnumMultiset<?> multiset;
    private int index;
    /**
     * -1 means no element is removable, both before the first next and after each remove.
     */
    private int toRemove = -1;

    Itr(EnumMultiset<?> multiset) {
      this.multiset = multiset;
    }

    Itr() {
      this.multiset = null;
    }

    abstract T output(int index);

    protected void $$robo$init() {}

    @Override
    public boolean hasNext() {
      // Stops with index on the first ordinal whose count is positive, so repeated hasNext calls
      // stay put and next reads that ordinal.
      for (; index < multiset.enumConstants.length; index++) {
        if (multiset.counts[index] > 0) {
          return true;
        }
      }
      return false;
    }

    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      T result = output(index);
      toRemove = index++;
      return result;
    }

    @Override
    public void remove() {
      // Removing sets that element's count to zero, dropping every occurrence at once rather than
      // one.
      CollectPreconditions.checkRemove(toRemove >= 0);
      removeAll(multiset, toRemove);
      toRemove = -1;
    }

    private static <E extends Enum<E>> void removeAll(EnumMultiset<E> multiset, int index) {
      multiset.setCount(multiset.enumConstants[index], 0);
    }
  }
}
