/*
 * Stores a multiset as an immutable map from each distinct element to its count, plus a total
 * size, so count, contains and size are single lookups. copyOf tallies elements in a
 * LinkedHashMap, which keeps first-seen order. The entry set is built from the counts on first use
 * and then kept, and iteration is built on that entry set.
 */
package android.media.internal.guava_common.collect;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** A multiset that cannot be changed, iterating its elements in the order first given. */
public class ImmutableMultiset<E> extends ImmutableCollection<E> implements Multiset<E> {
  /**
   * Maps each distinct element to its number of occurrences; every count is at least 1.
   */
  private final ImmutableMap<E, Integer> counts;
  /**
   * Total number of occurrences, the sum of all counts.
   */
  private final int size;
  private ImmutableSet<Entry<E>> entrySet;

  private ImmutableMultiset(ImmutableMap<E, Integer> counts, int size) {
    this.counts = counts;
    this.size = size;
  }

  @SafeVarargs
  public static <E> ImmutableMultiset<E> of(E... elements) {
    return copyOf(Arrays.asList(elements));
  }

  public static <E> ImmutableMultiset<E> copyOf(Iterable<? extends E> elements) {
    Map<E, Integer> counts = new LinkedHashMap<>();
    int size = 0;
    for (E e : elements) {
      // Starts a new element at 1 and adds 1 for each repeat, and a null element throws; e.g. [a,
      // b, a] gives {a=2, b=1} and size 3.
      counts.merge(Objects.requireNonNull(e), 1, Integer::sum);
      size++;
    }
    return new ImmutableMultiset<>(ImmutableMap.copyOf(counts), size);
  }

  @Override
  public int count(Object element) {
    Integer count = counts.get(element);
    // An absent element, including an object of another type, counts as 0.
    return count == null ? 0 : count;
  }

  @Override
  public boolean contains(Object object) {
    return count(object) > 0;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  public UnmodifiableIterator<E> iterator() {
    // Wraps the entry-set iterator, so the first call to iterator also builds the cached entry
    // set.
    return new ImmutableMultiset$1(this, entrySet().iterator());
  }

  @Override
  public ImmutableSet<E> elementSet() {
    return counts.keySet();
  }

  @Override
  public ImmutableSet<Entry<E>> entrySet() {
    if (entrySet == null) {
      // Holds one entry per distinct element, in the order of counts.
      Entry<?>[] entries = new Entry<?>[counts.size()];
      int i = 0;
      for (Map.Entry<E, Integer> entry : counts.entrySet()) {
        entries[i++] = Multisets.immutableEntry(entry.getKey(), entry.getValue());
      }
      @SuppressWarnings("unchecked")
      ImmutableSet<Entry<E>> set = (ImmutableSet<Entry<E>>) (ImmutableSet<?>) ImmutableSet.of(entries);
      entrySet = set;
    }
    return entrySet;
  }

  @Override
  boolean isPartialView() {
    return false;
  }

  @Override
  public final int add(E element, int occurrences) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int remove(Object element, int occurrences) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int setCount(E element, int count) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean equals(Object object) {
    // Two multisets are equal when their sets of element and count entries are equal.
    return object instanceof Multiset && entrySet().equals(((Multiset<?>) object).entrySet());
  }

  @Override
  public int hashCode() {
    return entrySet().hashCode();
  }
}
