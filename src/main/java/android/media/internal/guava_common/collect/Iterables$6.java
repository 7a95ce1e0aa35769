/*
 * Gives an iterable view that skips a fixed number of the source's elements each time an iterator
 * is made, reading the source afresh every time.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;

/** An iterable whose iterators skip the first numberToSkip elements of another. */
class Iterables$6<T> extends FluentIterable<T> {
  final Iterable<T> val$iterable;
  final int val$numberToSkip;

  Iterables$6(Iterable<T> iterable, int numberToSkip) {
    this.val$iterable = iterable;
    this.val$numberToSkip = numberToSkip;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<T> iterator() {
    Iterator<T> iterator = val$iterable.iterator();
    // The skip happens when iterator is called; if the source has fewer than val$numberToSkip
    // elements, the returned iterator is already at its end.
    Iterators.advance(iterator, val$numberToSkip);
    return new Iterables$6$1(this, iterator);
  }
}
