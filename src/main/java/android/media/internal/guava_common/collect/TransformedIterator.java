/*
 * Adapts one iterator into another by passing each element of the backing iterator through
 * transform when next is called, so nothing is computed ahead. hasNext and remove go straight to
 * the backing iterator, so remove deletes the source element last read.
 */
package android.media.internal.guava_common.collect;

import java.util.Iterator;

/** An iterator that gives transform(e) for each element e of a backing iterator. */
abstract class TransformedIterator<F, T> implements Iterator<T> {
  final Iterator<? extends F> backingIterator;

  TransformedIterator() {
    this.backingIterator = null;
  }

  TransformedIterator(Iterator<? extends F> backingIterator) {
    this.backingIterator = backingIterator;
  }

  abstract T transform(F from);

  protected void $$robo$init() {}

  @Override
  public final boolean hasNext() {
    return backingIterator.hasNext();
  }

  @Override
  public final T next() {
    return transform(backingIterator.next());
  }

  @Override
  public final void remove() {
    backingIterator.remove();
  }
}
