/*
 * Produces the combinations lazily for Sets$5, keeping one working bit set and handing out a copy
 * of it as a Sets$5$1$1 view each time.
 */
package android.media.internal.guava_common.collect;

import java.util.BitSet;
import java.util.Set;

/**
 * Walks the combinations as bit sets over the element positions, each the next larger number with
 * the same count of set bits.
 */
class Sets$5$1<E> extends AbstractIterator<Set<E>> {
  final Sets$5<E> this$0;
  final BitSet bits;
  private boolean started;

  Sets$5$1(Sets$5<E> outer) {
    this.this$0 = outer;
    this.bits = new BitSet(outer.val$index.size());
  }

  @Override
  protected Set<E> computeNext() {
    if (!started) {
      started = true;
      // The first combination takes positions 0 to size-1. With size 0 it is the empty set, and
      // the next call ends the iteration because no bit is set.
      bits.set(0, this$0.val$size);
    } else {
      int firstSet = bits.nextSetBit(0);
      if (firstSet == -1) {
        return endOfData();
      }
      int firstClear = bits.nextClearBit(firstSet);
      // Once the lowest run of set bits reaches the last position, no larger pattern with as many
      // bits exists.
      if (firstClear == this$0.val$index.size()) {
        return endOfData();
      }
      // Example with {0,1} over 4 positions: firstSet is 0 and firstClear is 2, so bit 2 is set,
      // bits 0 and 1 are cleared, and bit 0 is refilled, giving {0,2}.
      bits.set(firstClear);
      bits.clear(firstSet, firstClear);
      bits.set(0, firstClear - firstSet - 1);
    }
    // A clone is handed out because bits changes on the next call.
    return new Sets$5$1$1<>(this, (BitSet) bits.clone());
  }
}
