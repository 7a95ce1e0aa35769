/*
 * Keeps each element's count as the value in a ConcurrentHashMap, and changes counts only through
 * the map's atomic merge, computeIfPresent, put and remove. A count of zero is never stored: such
 * elements are removed. Each change method returns the count before the change. Iteration yields
 * unchangeable entry copies taken from the live map.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A multiset that several threads may change at once, its counts held in a concurrent map. */
public final class ConcurrentHashMultiset<E> extends AbstractMultiset<E> {
  private final ConcurrentMap<E, Integer> countMap = new ConcurrentHashMap<>();

  private ConcurrentHashMultiset() {}

  public static <E> ConcurrentHashMultiset<E> create() {
    return new ConcurrentHashMultiset<>();
  }

  @Override
  public int count(Object element) {
    // A null element counts as 0 without a lookup, since ConcurrentHashMap does not accept null
    // keys.
    Integer count = element == null ? null : countMap.get(element);
    return count == null ? 0 : count;
  }

  @Override
  public int add(E element, int occurrences) {
    checkNotNull(element);
    CollectPreconditions.checkNonnegative(occurrences, "occurences");
    if (occurrences == 0) {
      return count(element);
    }
    // merge adds atomically, and Math.addExact throws ArithmeticException rather than wrapping
    // past Integer.MAX_VALUE. Example: a count of 2 plus 3 stores 5 and returns 2. An absent
    // element stores 3 and returns 0.
    int updated = countMap.merge(element, occurrences, (a, b) -> Math.addExact(a, b));
    return updated - occurrences;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int remove(Object element, int occurrences) {
    CollectPreconditions.checkNonnegative(occurrences, "occurences");
    if (element == null) {
      return 0;
    }
    // One-element array so the lambda can record the earlier count. It stays 0 when the element is
    // absent.
    int[] old = new int[1];
    countMap.computeIfPresent((E) element, (e, count) -> {
      old[0] = count;
      // Returning null removes the mapping. Example: a count of 5 minus 2 leaves 3, while a count
      // of 2 minus 5 removes the element; both return the earlier count.
      return count > occurrences ? count - occurrences : null;
    });
    return old[0];
  }

  @Override
  public int setCount(E element, int count) {
    checkNotNull(element);
    CollectPreconditions.checkNonnegative(count, "count");
    // A count of zero removes the mapping instead of storing 0, so counts in the map are always
    // positive.
    Integer old = count == 0 ? countMap.remove(element) : countMap.put(element, count);
    return old == null ? 0 : old;
  }

  @Override
  public void clear() {
    countMap.clear();
  }

  @Override
  int distinctElements() {
    return countMap.size();
  }

  @Override
  Iterator<Entry<E>> entryIterator() {
    // Copies each live map entry into an unchangeable multiset entry holding its element and
    // count.
    return Iterators.transform(countMap.entrySet().iterator(), (Map.Entry<E, Integer> e) -> Multisets.immutableEntry(e.getKey(), e.getValue()));
  }

  /** The distinct elements; removing one removes all its occurrences. */
  @Override
  @SuppressWarnings("unchecked")
  public Set<E> elementSet() {
    Set<E> delegate = countMap.keySet();
    return new ConcurrentHashMultiset$1(this, delegate);
  }
}
