/*
 * A live intersection view that reads both backing multisets at each call. Its entries come from
 * walking only the first multiset's entry set, since an element absent there gets count 0.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;
import java.util.Set;

/** The intersection of two multisets: each element with the smaller count. */
class Multisets$2<E> extends Multisets.ViewMultiset<E> {
  final Multiset<E> val$multiset1;
  final Multiset<?> val$multiset2;

  Multisets$2(Multiset<E> multiset1, Multiset<?> multiset2) {
    this.val$multiset1 = multiset1;
    this.val$multiset2 = multiset2;
  }

  @Override
  public int count(Object element) {
    int count1 = val$multiset1.count(element);
    // The second multiset is asked only where the first holds the element; counts 4 and 2 give 2.
    return count1 == 0 ? 0 : Math.min(count1, val$multiset2.count(element));
  }

  @Override
  public Set<E> elementSet() {
    return Sets.intersection(val$multiset1.elementSet(), val$multiset2.elementSet());
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<Multiset.Entry<E>> entryIterator() {
    return new Multisets$2$1(this, val$multiset1.entrySet().iterator());
  }
}
