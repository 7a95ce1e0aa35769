/*
 * Turns a subclass's one-at-a-time computeNext into a standard Iterator by tracking whether an
 * element is held, used, exhausted or lost to a failure. hasNext reaches computeNext only through
 * tryToComputeNext. next hands out the held element and marks it as used.
 */
package android.media.internal.guava_common.base;

import static android.media.internal.guava_common.base.Preconditions.checkState;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

/**
 * An iterator whose subclass gives each element from computeNext, and calls endOfData when there
 * are no more.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
abstract class AbstractIterator<T extends Object> implements Iterator<T> {
  enum State {
    READY,
    NOT_READY,
    DONE,
    FAILED,
  }

  private State state = State.NOT_READY;
  @CheckForNull private T next;

  protected AbstractIterator() {}

  @CheckForNull
  protected abstract T computeNext();

  /**
   * Subclasses call this from computeNext and return its null. tryToComputeNext checks the DONE
   * state this sets, not the returned value, so any other null computeNext gives still counts as
   * an element.
   */
  @CheckForNull
  protected final T endOfData() {
    state = State.DONE;
    return null;
  }

  @Override
  public final boolean hasNext() {
    // Once computeNext has thrown, the state stays FAILED, so every later hasNext, and so every
    // next, throws IllegalStateException.
    checkState(state != State.FAILED);
    switch (AbstractIterator$1.$SwitchMap$com$google$common$base$AbstractIterator$State[state.ordinal()]) {
      case 1:
        return false;
      case 2:
        return true;
      default:
        return tryToComputeNext();
    }
  }

  private boolean tryToComputeNext() {
    // A computeNext that throws leaves the iterator FAILED, so it is not called again.
    state = State.FAILED;
    next = computeNext();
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
    // NOT_READY marks the held element as used; clearing next drops the iterator's reference to
    // the returned element.
    state = State.NOT_READY;
    T result = next;
    next = null;
    return result;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
