/*
 * Defines the list type that the other immutable types here turn into. The factories copy into a
 * RegularImmutableList, iteration runs through Itr by index over get, and every mutator throws.
 * Search, subList, equals and hashCode are written on size and get alone, so a subclass needs only
 * those two.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkPositionIndexes;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

/** A list that cannot be changed. */
public abstract class ImmutableList<E> extends ImmutableCollection<E>
    implements List<E>, RandomAccess {
  ImmutableList() {}

  public static <E> ImmutableList<E> of() {
    return new RegularImmutableList<>(new Object[0]);
  }

  @SafeVarargs
  public static <E> ImmutableList<E> of(E... elements) {
    return copyOf(java.util.Arrays.asList(elements));
  }

  @SuppressWarnings("unchecked")
  public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
    // An immutable list that is not a partial view is returned as is, since nothing can change it;
    // a partial view falls through and is copied.
    if (elements instanceof ImmutableList && !((ImmutableList<?>) elements).isPartialView()) {
      return (ImmutableList<E>) elements;
    }
    // Any null element throws NullPointerException here, before a list is built.
    Object[] array = elements.toArray();
    for (Object e : array) {
      Objects.requireNonNull(e);
    }
    return new RegularImmutableList<>(array);
  }

  @Override
  public UnmodifiableIterator<E> iterator() {
    return listIterator();
  }

  @Override
  public UnmodifiableListIterator<E> listIterator() {
    return listIterator(0);
  }

  @Override
  public UnmodifiableListIterator<E> listIterator(int index) {
    return new Itr<>(this, index);
  }

  @Override
  public final ImmutableList<E> asList() {
    return this;
  }

  @Override
  public int indexOf(Object object) {
    // Linear scan from the front; a null object matches nothing, because under the equals contract
    // get(i).equals(null) is false.
    for (int i = 0; i < size(); i++) {
      if (get(i).equals(object)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int lastIndexOf(Object object) {
    for (int i = size() - 1; i >= 0; i--) {
      if (get(i).equals(object)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public ImmutableList<E> subList(int fromIndex, int toIndex) {
    // Throws IndexOutOfBoundsException unless 0 <= fromIndex <= toIndex <= size().
    checkPositionIndexes(fromIndex, toIndex, size());
    // Copies rather than returning a view, so subList(1, 3) of [a, b, c, d] is a new two-element
    // list [b, c].
    Object[] array = new Object[toIndex - fromIndex];
    for (int i = fromIndex; i < toIndex; i++) {
      array[i - fromIndex] = get(i);
    }
    return new RegularImmutableList<>(array);
  }

  @Override
  public final boolean addAll(int index, Collection<? extends E> newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final E set(int index, E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(int index, E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final E remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  int copyIntoArray(Object[] dst, int offset) {
    // Copies by index; dst must have room for size() elements from offset.
    for (int i = 0; i < size(); i++) {
      dst[offset + i] = get(i);
    }
    return offset + size();
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof List)) {
      return false;
    }
    List<?> that = (List<?>) object;
    // Sizes are checked first, so the loop below never reads past the end of either list.
    if (that.size() != size()) {
      return false;
    }
    int i = 0;
    // Walks that in its own iteration order and pairs each element with get(i) at the same
    // position.
    for (Object o : that) {
      if (!get(i++).equals(o)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same formula as List.hashCode, so equal lists of other types hash alike; e.g. the
    // single element x gives 31 + x.hashCode().
    int hash = 1;
    for (int i = 0; i < size(); i++) {
      hash = 31 * hash + get(i).hashCode();
    }
    return hash;
  }

  private static final class Itr<E> extends AbstractIndexedListIterator<E> {
    private final ImmutableList<E> list;

    Itr(ImmutableList<E> list, int index) {
      // The base iterator gets the size and the start index; elements are fetched through list.get
      // in the override below.
      super(list.size(), index);
      this.list = list;
    }

    @Override
    protected E get(int index) {
      return list.get(index);
    }
  }
}
