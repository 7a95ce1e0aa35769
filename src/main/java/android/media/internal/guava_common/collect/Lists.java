/*
 * Builds list views that read and write through to a backing list without copying it. reverse maps
 * indices across, transform applies a function on each read, and subListImpl wraps a list before
 * taking AbstractList's sublist. Each view keeps RandomAccess when the backing list has it, so
 * callers that check for it still choose indexed access.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkElementIndex;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;
import static android.media.internal.guava_common.base.Preconditions.checkPositionIndex;

import android.media.internal.guava_common.base.Function;

import java.util.AbstractList;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** Static methods that make list views. */
public final class Lists {
  private Lists() {}

  /** A live view of list in reverse order; changes go through to list. */
  public static <T> List<T> reverse(List<T> list) {
    // Reversing a reverse view hands back its forward list, so two reverses give the original list
    // rather than a double wrapper.
    if (list instanceof ReverseList) {
      return ((ReverseList<T>) list).getForwardList();
    } else if (list instanceof RandomAccess) {
      return new RandomAccessReverseList<>(list);
    }
    return new ReverseList<>(list);
  }

  /** A live view of fromList whose elements are function applied to fromList's, on each read. */
  public static <F, T> List<T> transform(List<F> fromList, Function<? super F, ? extends T> function) {
    // An indexed list gets an indexed view, while any other list gets a view driven by its list
    // iterator.
    return (fromList instanceof RandomAccess)
        ? new TransformingRandomAccessList<>(fromList, function)
        : new TransformingSequentialList<>(fromList, function);
  }

  /** A sublist of list that reaches list only through its listIterator. */
  @SuppressWarnings("unchecked")
  static <E> List<E> subListImpl(List<E> list, int fromIndex, int toIndex) {
    List<E> wrapper = (list instanceof RandomAccess) ? new Lists$1(list) : new Lists$2(list);
    return wrapper.subList(fromIndex, toIndex);
  }

  /**
   * Forwards each indexed operation unchanged to backingList.
   */
  static class AbstractListWrapper<E> extends AbstractList<E> {
    final List<E> backingList;

    AbstractListWrapper(List<E> backingList) {
      this.backingList = checkNotNull(backingList);
    }

    AbstractListWrapper() {
      this.backingList = null;
    }

    protected void $$robo$init() {}

    @Override
    public void add(int index, E element) {
      backingList.add(index, element);
    }

    @Override
    public E get(int index) {
      return backingList.get(index);
    }

    @Override
    public E remove(int index) {
      return backingList.remove(index);
    }

    @Override
    public E set(int index, E element) {
      return backingList.set(index, element);
    }

    @Override
    public int size() {
      return backingList.size();
    }
  }

  static class RandomAccessListWrapper<E> extends AbstractListWrapper<E> implements RandomAccess {
    RandomAccessListWrapper(List<E> backingList) {
      super(backingList);
    }

    RandomAccessListWrapper() {}
  }

  static class ReverseList<T> extends AbstractList<T> {
    private final List<T> forwardList;

    ReverseList(List<T> forwardList) {
      this.forwardList = checkNotNull(forwardList);
    }

    List<T> getForwardList() {
      return forwardList;
    }

    private int reverseIndex(int index) {
      // Maps element index i to size - 1 - i; with size 5, index 0 reads forward index 4.
      checkElementIndex(index, size());
      return size() - 1 - index;
    }

    /** The forward cursor position that stands where reverse cursor index stands, and back. */
    int reversePosition(int index) {
      // Cursor positions run from 0 to size, one more than element indices; with size 5, reverse
      // position 0 is forward position 5, after the last forward element, and reverse 5 is forward
      // 0.
      checkPositionIndex(index, size());
      return size() - index;
    }

    @Override
    public void add(int index, T element) {
      // Insertion is at a cursor, so it uses the position mapping: with forward a, b, c, add(0, x)
      // inserts at forward 3, giving a, b, c, x, which reads x, c, b, a.
      forwardList.add(reversePosition(index), element);
    }

    @Override
    public T remove(int index) {
      return forwardList.remove(reverseIndex(index));
    }

    @Override
    public T set(int index, T element) {
      return forwardList.set(reverseIndex(index), element);
    }

    @Override
    public T get(int index) {
      return forwardList.get(reverseIndex(index));
    }

    @Override
    public int size() {
      return forwardList.size();
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
      // A reversed range [from, to) covers forward positions size - to up to size - from; with
      // size 5, subList(1, 3) takes forward subList(2, 4) and reverses it, giving forward elements
      // 3 then 2.
      return reverse(subListImpl(forwardList, reversePosition(toIndex), reversePosition(fromIndex)));
    }

    @Override
    public Iterator<T> iterator() {
      return listIterator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListIterator<T> listIterator(int index) {
      // Starting the forward iterator at the mapped cursor makes each step forward here a step
      // backward there.
      return new Lists$ReverseList$1(this, forwardList.listIterator(reversePosition(index)));
    }
  }

  static class RandomAccessReverseList<T> extends ReverseList<T> implements RandomAccess {
    RandomAccessReverseList(List<T> forwardList) {
      super(forwardList);
    }
  }

  static class TransformingRandomAccessList<F, T> extends AbstractList<T> implements RandomAccess {
    final List<F> fromList;
    final Function<? super F, ? extends T> function;

    TransformingRandomAccessList(List<F> fromList, Function<? super F, ? extends T> function) {
      this.fromList = checkNotNull(fromList);
      this.function = checkNotNull(function);
    }

    @Override
    public T get(int index) {
      // function runs on every read and no result is kept, so a costly function runs again each
      // time.
      return function.apply(fromList.get(index));
    }

    @Override
    public Iterator<T> iterator() {
      return listIterator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListIterator<T> listIterator(int index) {
      return new Lists$TransformingRandomAccessList$1(this, fromList.listIterator(index));
    }

    @Override
    public T remove(int index) {
      // Returns the removed element after transforming it.
      return function.apply(fromList.remove(index));
    }

    @Override
    public int size() {
      return fromList.size();
    }
  }

  static class TransformingSequentialList<F, T> extends AbstractSequentialList<T> {
    final List<F> fromList;
    final Function<? super F, ? extends T> function;

    TransformingSequentialList(List<F> fromList, Function<? super F, ? extends T> function) {
      this.fromList = checkNotNull(fromList);
      this.function = checkNotNull(function);
    }

    @Override
    public int size() {
      return fromList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ListIterator<T> listIterator(int index) {
      // AbstractSequentialList builds get, set and the rest on this listIterator, so every read
      // goes through the backing iterator.
      return new Lists$TransformingSequentialList$1(this, fromList.listIterator(index));
    }
  }
}
