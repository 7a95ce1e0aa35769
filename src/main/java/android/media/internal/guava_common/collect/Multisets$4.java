/*
 * A live difference view that walks only the first multiset's entries, each with its count reduced
 * by the second's. Because which elements remain depends on those counts, it overrides element
 * iteration and counts distinct elements by walking the entries.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;

/** The difference of two multisets: each element with the count left after the second's. */
class Multisets$4<E> extends Multisets.ViewMultiset<E> {
  final Multiset<E> val$multiset1;
  final Multiset<?> val$multiset2;

  Multisets$4(Multiset<E> multiset1, Multiset<?> multiset2) {
    this.val$multiset1 = multiset1;
    this.val$multiset2 = multiset2;
  }

  @Override
  public int count(Object element) {
    int count1 = val$multiset1.count(element);
    // Clamps at zero: counts 2 and 5 give 0, and counts 5 and 2 give 3.
    return count1 == 0 ? 0 : Math.max(0, count1 - val$multiset2.count(element));
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<E> elementIterator() {
    return new Multisets$4$1(this, val$multiset1.entrySet().iterator());
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<Multiset.Entry<E>> entryIterator() {
    return new Multisets$4$2(this, val$multiset1.entrySet().iterator());
  }

  @Override
  int distinctElements() {
    return Iterators.size(entryIterator());
  }
}
