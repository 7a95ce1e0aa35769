/*
 * Static helpers that wrap or read iterators. Most return private adapters that forward to a
 * source iterator and add filtering, transforming, concatenation, peeking or a block on remove.
 * The adapters read their source lazily, one element per call. size, clear and advance consume the
 * iterator they are given.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;
import static android.media.internal.guava_common.base.Preconditions.checkState;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Predicate;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Static methods that make and read iterators. */
public final class Iterators {
  private Iterators() {}

  /** An iterator that does not support remove, over the elements of iterator. */
  public static <T> UnmodifiableIterator<T> unmodifiableIterator(Iterator<? extends T> iterator) {
    checkNotNull(iterator);
    // An iterator that is already unmodifiable is returned itself rather than wrapped again.
    if (iterator instanceof UnmodifiableIterator) {
      @SuppressWarnings("unchecked")
      UnmodifiableIterator<T> result = (UnmodifiableIterator<T>) iterator;
      return result;
    }
    return new Unmodifiable<>(iterator);
  }

  /** Counts the elements that are left, and leaves the iterator at its end. */
  public static int size(Iterator<?> iterator) {
    int count = 0;
    // Reads to the end; e.g. an iterator with three elements left returns 3, and afterwards its
    // hasNext is false.
    while (iterator.hasNext()) {
      iterator.next();
      count++;
    }
    return count;
  }

  /** Removes each element that is left through the iterator. */
  static void clear(Iterator<?> iterator) {
    while (iterator.hasNext()) {
      iterator.next();
      // The source must support remove; each element is read before it is removed, because
      // Iterator.remove acts on the last element returned.
      iterator.remove();
    }
  }

  /** Moves past at most numberToAdvance elements, and returns how many it moved past. */
  public static int advance(Iterator<?> iterator, int numberToAdvance) {
    CollectPreconditions.checkNonnegative(numberToAdvance, "numberToAdvance");
    int i = 0;
    // Stops early at the end; e.g. asked to move past 5 with 3 left, it returns 3.
    for (; i < numberToAdvance && iterator.hasNext(); i++) {
      iterator.next();
    }
    return i;
  }

  /** The elements of each input iterator in turn; remove removes from the current input. */
  public static <T> Iterator<T> concat(Iterator<? extends Iterator<? extends T>> inputs) {
    return new ConcatenatedIterator<>(checkNotNull(inputs));
  }

  /** function applied to each element of fromIterator, as it is read. */
  public static <F, T> Iterator<T> transform(
      Iterator<F> fromIterator, Function<? super F, ? extends T> function) {
    return new Transformed<>(fromIterator, checkNotNull(function));
  }

  /** The elements of unfiltered that satisfy retainIfTrue. */
  public static <T> UnmodifiableIterator<T> filter(Iterator<T> unfiltered, Predicate<? super T> retainIfTrue) {
    // The filtered iterator is wrapped so that callers cannot remove through it.
    return unmodifiableIterator(removableFilter(unfiltered, retainIfTrue));
  }

  /**
   * The elements of unfiltered that satisfy retainIfTrue; remove removes the last one given from
   * unfiltered, until hasNext reads past it.
   */
  static <T> Iterator<T> removableFilter(Iterator<T> unfiltered, Predicate<? super T> retainIfTrue) {
    return new RemovableFiltered<>(checkNotNull(unfiltered), checkNotNull(retainIfTrue));
  }

  @SuppressWarnings("unchecked")
  public static <T> UnmodifiableIterator<T> singletonIterator(T value) {
    return new Iterators$9(value);
  }

  @SuppressWarnings("unchecked")
  public static <T> UnmodifiableIterator<T> forEnumeration(Enumeration<T> enumeration) {
    return new Iterators$10(checkNotNull(enumeration));
  }

  @SuppressWarnings("unchecked")
  public static <T> Enumeration<T> asEnumeration(Iterator<T> iterator) {
    return new Iterators$11(checkNotNull(iterator));
  }

  /** An iterator whose peek shows the next element without moving past it. */
  public static <T> PeekingIterator<T> peekingIterator(Iterator<? extends T> iterator) {
    // Only this class's Peeking is reused; any other PeekingIterator is wrapped again.
    if (iterator instanceof Peeking) {
      @SuppressWarnings("unchecked")
      PeekingIterator<T> peeking = (PeekingIterator<T>) iterator;
      return peeking;
    }
    return new Peeking<>(iterator);
  }

  @SuppressWarnings("unchecked")
  static <T> ListIterator<T> cast(Iterator<T> iterator) {
    // Unchecked cast: the caller must pass something that really is a ListIterator, or a
    // ClassCastException follows.
    return (ListIterator<T>) iterator;
  }

  private static final class Unmodifiable<T> extends UnmodifiableIterator<T> {
    private final Iterator<? extends T> iterator;

    Unmodifiable(Iterator<? extends T> iterator) {
      this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
      return iterator.hasNext();
    }

    @Override
    public T next() {
      return iterator.next();
    }
  }

  private static final class RemovableFiltered<T> implements Iterator<T> {
    private final Iterator<T> unfiltered;
    private final Predicate<? super T> retainIfTrue;
    /**
     * Holds the element read ahead by hasNext; it means something only while ready is true, or
     * just after next has returned it.
     */
    private T next;
    /**
     * True while next holds an element that passed the filter but has not yet been returned.
     */
    private boolean ready;
    /**
     * True from a call of next until remove or a further read in hasNext, the only window in which
     * unfiltered's last element is the one the caller saw.
     */
    private boolean canRemove;

    RemovableFiltered(Iterator<T> unfiltered, Predicate<? super T> retainIfTrue) {
      this.unfiltered = unfiltered;
      this.retainIfTrue = retainIfTrue;
    }

    @Override
    public boolean hasNext() {
      // Reads ahead until an element passes; e.g. over [1, 2, 3] keeping odd numbers, after next
      // returns 1, hasNext reads 2, rejects it, and stops with 3 ready.
      while (!ready && unfiltered.hasNext()) {
        next = unfiltered.next();
        ready = retainIfTrue.apply(next);
        // Once unfiltered has moved past the returned element, its remove would act on a different
        // element, so removal is blocked.
        canRemove = false;
      }
      return ready;
    }

    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      ready = false;
      canRemove = true;
      return next;
    }

    @Override
    public void remove() {
      // Calling hasNext between next and remove makes this throw IllegalStateException.
      checkState(canRemove, "remove is only allowed after next, before hasNext reads on");
      unfiltered.remove();
      canRemove = false;
    }
  }

  private static final class Transformed<F, T> extends TransformedIterator<F, T> {
    private final Function<? super F, ? extends T> function;

    Transformed(Iterator<F> backingIterator, Function<? super F, ? extends T> function) {
      super(backingIterator);
      this.function = function;
    }

    @Override
    T transform(F from) {
      return function.apply(from);
    }
  }

  private static final class ConcatenatedIterator<T> implements Iterator<T> {
    private final Iterator<? extends Iterator<? extends T>> inputs;
    /**
     * Starts empty, so the first hasNext pulls the first input.
     */
    private Iterator<? extends T> current = Collections.emptyIterator();
    /**
     * The input that gave the last element; it is kept because hasNext may move current on to a
     * later input before remove is called.
     */
    private Iterator<? extends T> toRemove;

    ConcatenatedIterator(Iterator<? extends Iterator<? extends T>> inputs) {
      this.inputs = inputs;
    }

    @Override
    public boolean hasNext() {
      // Skips empty inputs, so inputs [], [x] give x on the first next; a null input throws
      // NullPointerException.
      while (!current.hasNext()) {
        if (!inputs.hasNext()) {
          return false;
        }
        current = checkNotNull(inputs.next());
      }
      return true;
    }

    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      toRemove = current;
      return current.next();
    }

    @Override
    public void remove() {
      // Throws unless next has been called since the last remove.
      CollectPreconditions.checkRemove(toRemove != null);
      toRemove.remove();
      toRemove = null;
    }
  }

  private static final class Peeking<E> implements PeekingIterator<E> {
    private final Iterator<? extends E> iterator;
    /**
     * True when peekedElement holds an element already taken from iterator but not yet returned by
     * next.
     */
    private boolean hasPeeked;
    private E peekedElement;

    Peeking(Iterator<? extends E> iterator) {
      this.iterator = checkNotNull(iterator);
    }

    @Override
    public boolean hasNext() {
      // A peeked element still counts after the source has run out.
      return hasPeeked || iterator.hasNext();
    }

    @Override
    public E next() {
      if (!hasPeeked) {
        return iterator.next();
      }
      E result = peekedElement;
      hasPeeked = false;
      // Cleared so the iterator keeps no reference to an element it has returned.
      peekedElement = null;
      return result;
    }

    @Override
    public void remove() {
      if (hasPeeked) {
        // The source has already moved past the element last returned by next, so its remove would
        // act on the peeked element instead.
        throw new IllegalStateException("Can't remove after you've peeked at next");
      }
      iterator.remove();
    }

    @Override
    public E peek() {
      if (!hasPeeked) {
        // On an exhausted source this throws whatever the source's next throws, which under the
        // Iterator contract is NoSuchElementException.
        peekedElement = iterator.next();
        hasPeeked = true;
      }
      return peekedElement;
    }
  }
}
