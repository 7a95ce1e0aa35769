/*
 * Produces a sequence by repeatedly applying computeNext to the last element returned, starting
 * from an optional first element. The iterator keeps one element ready ahead of the caller. A null
 * from computeNext, or a null first element, ends the sequence.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

/**
 * An iterator whose each element is computed from the one before it, from a given first element
 * until computeNext gives null.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractSequentialIterator<T> extends UnmodifiableIterator<T> {
  @CheckForNull private T nextOrNull;

  /** Iterates from firstOrNull; null gives an empty iterator. */
  protected AbstractSequentialIterator(@CheckForNull T firstOrNull) {
    this.nextOrNull = firstOrNull;
  }

  /** For a subclass that the host creates without a first element: it gives none. */
  protected AbstractSequentialIterator() {}

  /** The element after previous, or null where previous was the last. */
  @CheckForNull
  protected abstract T computeNext(T previous);

  @Override
  public final boolean hasNext() {
    // null is the end marker, so the sequence can never hold a null element.
    return nextOrNull != null;
  }

  @Override
  public final T next() {
    if (nextOrNull == null) {
      throw new NoSuchElementException();
    }
    T oldNext = nextOrNull;
    // Computes the following element before returning the current one, one step ahead. Example:
    // starting at 1 with computeNext giving n+1 while n < 3 and null after, next returns 1, 2, 3
    // and hasNext then turns false.
    nextOrNull = computeNext(oldNext);
    return oldNext;
  }
}
