/*
 * Answers every query by asking both input sets, so it reflects later changes to either of them.
 */
package android.media.internal.guava_common.collect;

import java.util.Set;

/** The union of two sets, computed live. */
class Sets$1<E> extends Sets.SetView<E> {
  final Set<? extends E> val$set1;
  final Set<? extends E> val$set2;

  Sets$1(Set<? extends E> set1, Set<? extends E> set2) {
    this.val$set1 = set1;
    this.val$set2 = set2;
  }

  @Override
  public int size() {
    // Counts all of set1, then only the set2 elements that set1 lacks, so shared elements count
    // once: {a,b} and {b,c} give 2 + 1 = 3.
    int size = val$set1.size();
    for (E e : val$set2) {
      if (!val$set1.contains(e)) {
        size++;
      }
    }
    return size;
  }

  @Override
  public boolean isEmpty() {
    return val$set1.isEmpty() && val$set2.isEmpty();
  }

  @Override
  @SuppressWarnings("unchecked")
  public UnmodifiableIterator<E> iterator() {
    return new Sets$1$1(this);
  }

  @Override
  public boolean contains(Object object) {
    return val$set1.contains(object) || val$set2.contains(object);
  }
}
