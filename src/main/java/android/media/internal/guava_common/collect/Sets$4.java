/*
 * Answers every query from both input sets, so later changes to either show through.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;
import java.util.Set;

/** The elements that exactly one of two sets holds, computed live. */
class Sets$4<E> extends Sets.SetView<E> {
  final Set<? extends E> val$set1;
  final Set<? extends E> val$set2;

  Sets$4(Set<? extends E> set1, Set<? extends E> set2) {
    this.val$set1 = set1;
    this.val$set2 = set2;
  }

  @Override
  @SuppressWarnings("unchecked")
  public UnmodifiableIterator<E> iterator() {
    // Fresh iterators over both sets are taken on each call, so every iteration starts from the
    // beginning of both.
    Iterator<? extends E> itr1 = val$set1.iterator();
    Iterator<? extends E> itr2 = val$set2.iterator();
    return new Sets$4$1(this, itr1, itr2);
  }

  @Override
  public int size() {
    return Iterators.size(iterator());
  }

  @Override
  public boolean contains(Object element) {
    // For {a,b} and {b,c}, the XOR is true at a and at c and false at b.
    return val$set1.contains(element) ^ val$set2.contains(element);
  }
}
