/*
 * A live sum view over two multisets, read at each call. Its elements are those of either
 * multiset, and its entries come from an iterator over both entry sets.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.math.IntMath;

import java.util.Iterator;
import java.util.Set;

/** The sum of two multisets: each element with the sum of its counts. */
class Multisets$3<E> extends Multisets.ViewMultiset<E> {
  final Multiset<? extends E> val$multiset1;
  final Multiset<? extends E> val$multiset2;

  Multisets$3(Multiset<? extends E> multiset1, Multiset<? extends E> multiset2) {
    this.val$multiset1 = multiset1;
    this.val$multiset2 = multiset2;
  }

  @Override
  public int count(Object element) {
    // Adds with saturation, so counts of Integer.MAX_VALUE and 1 give Integer.MAX_VALUE instead of
    // wrapping to a negative number.
    return IntMath.saturatedAdd(val$multiset1.count(element), val$multiset2.count(element));
  }

  @Override
  public Set<E> elementSet() {
    return Sets.union(val$multiset1.elementSet(), val$multiset2.elementSet());
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<Multiset.Entry<E>> entryIterator() {
    return new Multisets$3$1(this, val$multiset1.entrySet().iterator(), val$multiset2.entrySet().iterator());
  }
}
