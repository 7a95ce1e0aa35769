/*
 * Answers every query from both input sets; the element type comes from set1, which is the only
 * set that must be typed.
 */
package android.media.internal.guava_common.collect;

import java.util.Set;

/** The intersection of two sets, computed live. */
class Sets$2<E> extends Sets.SetView<E> {
  final Set<E> val$set1;
  final Set<?> val$set2;

  Sets$2(Set<E> set1, Set<?> set2) {
    this.val$set1 = set1;
    this.val$set2 = set2;
  }

  @Override
  @SuppressWarnings("unchecked")
  public UnmodifiableIterator<E> iterator() {
    return new Sets$2$1(this);
  }

  @Override
  public int size() {
    // There is no stored count, so every call walks the whole intersection.
    return Iterators.size(iterator());
  }

  @Override
  public boolean contains(Object object) {
    return val$set1.contains(object) && val$set2.contains(object);
  }
}
