/*
 * Stores only its copied bits and reads element positions through the index of the Sets$5 that
 * owns the iterator.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Iterator;

/** One combination: the elements whose positions are set in val$copy. */
class Sets$5$1$1<E> extends AbstractSet<E> {
  final Sets$5$1<E> this$1;
  final BitSet val$copy;

  Sets$5$1$1(Sets$5$1<E> outer, BitSet copy) {
    this.this$1 = outer;
    this.val$copy = copy;
  }

  @Override
  public boolean contains(Object o) {
    // An element outside the source set has no position, so it is never contained.
    Integer i = this$1.this$0.val$index.get(o);
    return i != null && val$copy.get(i);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<E> iterator() {
    return new Sets$5$1$1$1(this);
  }

  @Override
  public int size() {
    // Every combination has exactly the requested number of set bits, so the size is that number.
    return this$1.this$0.val$size;
  }
}
