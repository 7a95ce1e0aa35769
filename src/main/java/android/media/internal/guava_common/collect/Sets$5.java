/*
 * Stores only the index and the size, and computes contains, size and iteration from them on each
 * call instead of storing any subsets.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** The subsets of a given size of a set, whose elements are the keys of index. */
class Sets$5<E> extends AbstractSet<Set<E>> {
  final ImmutableMap<E, Integer> val$index;
  final int val$size;

  Sets$5(ImmutableMap<E, Integer> index, int size) {
    this.val$index = index;
    this.val$size = size;
  }

  @Override
  public boolean contains(Object o) {
    if (o instanceof Set) {
      Set<?> s = (Set<?>) o;
      // Any set of the right size whose elements all appear in index counts, whatever kind of set
      // it is.
      return s.size() == val$size && val$index.keySet().containsAll(s);
    }
    return false;
  }

  @Override
  public Iterator<Set<E>> iterator() {
    return new Sets$5$1<>(this);
  }

  @Override
  public int size() {
    long n = val$index.size();
    long result = 1;
    // Computes n choose k over the smaller of k and n-k steps; for n=5, k=2 this gives 1*5/1 = 5,
    // then 5*4/2 = 10. The loop stops once the count passes Integer.MAX_VALUE, and the result is
    // clamped there.
    for (int i = 0; i < Math.min(val$size, n - val$size) && result <= Integer.MAX_VALUE; i++) {
      result = result * (n - i) / (i + 1);
    }
    return (int) Math.min(result, Integer.MAX_VALUE);
  }
}
