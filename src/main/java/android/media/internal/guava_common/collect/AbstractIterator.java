/*
 * Turns a subclass's one-at-a-time computeNext into the Iterator contract by computing lazily and
 * caching one element. hasNext computes only in NOT_READY, and next hands out the cached element
 * and returns to NOT_READY. peek reads the cache without moving past it, so repeated hasNext or
 * peek calls never compute twice.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkState;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

/**
 * An iterator whose subclass gives each element from computeNext, and calls endOfData when there
 * are no more.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractIterator<T extends Object> extends UnmodifiableIterator<T> {
  private enum State {
    READY,
    NOT_READY,
    DONE,
    FAILED,
  }

  private State state = State.NOT_READY;
  @CheckForNull private T next;

  protected AbstractIterator() {}

  /** The next element, or the value of endOfData() once there is none. */
  @CheckForNull
  protected abstract T computeNext();

  @CanIgnoreReturnValue
  @CheckForNull
  protected final T endOfData() {
    state = State.DONE;
    return null;
  }

  @Override
  public final boolean hasNext() {
    // Once computeNext has thrown, every later hasNext, next or peek fails here.
    checkState(state != State.FAILED);
    switch (state) {
      case DONE:
        return false;
      case READY:
        return true;
      default:
        return tryToComputeNext();
    }
  }

  private boolean tryToComputeNext() {
    // A computeNext that throws leaves the iterator FAILED, so it is not called again.
    state = State.FAILED;
    next = computeNext();
    // endOfData, called inside computeNext, is the only thing that sets DONE, and then the value
    // returned is ignored.
    if (state != State.DONE) {
      state = State.READY;
      return true;
    }
    return false;
  }

  @Override
  @ParametricNullness
  public final T next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    state = State.NOT_READY;
    T result = next;
    // Clearing the cache keeps the handed-out element from being held by the iterator.
    next = null;
    return result;
  }

  /** The element that next() will return, without moving past it. */
  @ParametricNullness
  public final T peek() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return next;
  }
}
