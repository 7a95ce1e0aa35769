/*
 * Static helpers that return lazy iterables over other iterables or over a queue.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Function;

import java.util.Iterator;
import java.util.Queue;

/** Static methods that make and read iterables. */
public final class Iterables {
  private Iterables() {}

  public static <T> Iterable<T> concat(Iterable<? extends T> a, Iterable<? extends T> b) {
    return FluentIterable.concat(a, b);
  }

  /** The elements of iterable after the first numberToSkip, read live. */
  public static <T> Iterable<T> skip(Iterable<T> iterable, int numberToSkip) {
    checkNotNull(iterable);
    // A negative count throws here, at creation, rather than when iterating.
    CollectPreconditions.checkNonnegative(numberToSkip, "number to skip");
    return new Iterables$6<>(iterable, numberToSkip);
  }

  /** An iterable whose iterator takes each element out of queue as it gives it. */
  public static <T> Iterable<T> consumingIterable(Queue<T> queue) {
    checkNotNull(queue);
    // Each call to iterator makes a new iterator over the same queue, so an element taken by one
    // iterator is gone for all of them.
    return () -> new ConsumingQueueIterator<>(queue);
  }

  @SuppressWarnings("unchecked")
  static <T> Function<Iterable<? extends T>, Iterator<? extends T>> toIterator() {
    // Each call returns a new function instance that maps an iterable to an iterator.
    return new Iterables$10();
  }
}
