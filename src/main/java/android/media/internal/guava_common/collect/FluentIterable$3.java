/*
 * Concatenates a fixed array of iterables, building a fresh concatenated iterator on each
 * iterator() call so later changes to the inputs are seen.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;

/** The concatenation of a fixed array of iterables, read live. */
class FluentIterable$3<T> extends FluentIterable<T> {
  final Iterable<? extends T>[] val$inputs;

  FluentIterable$3(Iterable<? extends T>[] inputs) {
    this.val$inputs = inputs;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<T> iterator() {
    return Iterators.concat(new FluentIterable$3$1(this, val$inputs.length));
  }
}
