/*
 * The four set operations only check their arguments for null and wrap them in views, so later
 * changes to the inputs show through. Power sets and combinations index the input's elements by
 * position and describe each subset as a bit pattern over those positions. The Cartesian product
 * copies its inputs into immutable axes and turns each list index into a tuple through
 * CartesianList, which CartesianSet presents as a set.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import java.util.Set;

/** Static methods that make set views and sets of sets. */
public final class Sets {
  private Sets() {}

  /** A set whose removeAll and retainAll go through its own remove and iterator. */
  abstract static class ImprovedAbstractSet<E> extends AbstractSet<E> {
    protected void $$robo$init() {}

    @Override
    public boolean removeAll(Collection<?> c) {
      // Removes each element of c one at a time through remove, so a subclass's own remove decides
      // the effect; the result is true if any call removed something.
      boolean changed = false;
      for (Object o : c) {
        changed |= remove(o);
      }
      return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      // A null collection fails here before AbstractSet is reached.
      return super.retainAll(checkNotNull(c));
    }
  }

  /** A set computed live from other sets; it cannot be changed through itself. */
  public abstract static class SetView<E> extends AbstractSet<E> {
    /**
     * Package-private, so new views can only be defined in this package.
     */
    SetView() {}

    @Override
    public abstract UnmodifiableIterator<E> iterator();
  }

  /** The elements of set1, then those of set2 that set1 lacks. */
  public static <E> SetView<E> union(Set<? extends E> set1, Set<? extends E> set2) {
    return new Sets$1<>(checkNotNull(set1), checkNotNull(set2));
  }

  /** The elements of set1 that set2 also holds. */
  public static <E> SetView<E> intersection(Set<E> set1, Set<?> set2) {
    return new Sets$2<>(checkNotNull(set1), checkNotNull(set2));
  }

  /** The elements of set1 that set2 lacks. */
  public static <E> SetView<E> difference(Set<E> set1, Set<?> set2) {
    return new Sets$3<>(checkNotNull(set1), checkNotNull(set2));
  }

  /** The elements that exactly one of the two sets holds. */
  public static <E> SetView<E> symmetricDifference(Set<? extends E> set1, Set<? extends E> set2) {
    return new Sets$4<>(checkNotNull(set1), checkNotNull(set2));
  }

  /** Every subset of set, each as a set view; at most 30 elements. */
  public static <E> Set<Set<E>> powerSet(Set<E> set) {
    // The 30-element limit is checked in PowerSet's constructor; the returned set holds no subsets
    // of its own.
    return new PowerSet<>(set);
  }

  /** Every subset of set with exactly size elements. */
  public static <E> Set<Set<E>> combinations(Set<E> set, int size) {
    // size must lie from 0 to the element count; a size equal to the count yields exactly one
    // combination, the whole set.
    ImmutableMap<E, Integer> index = Maps.indexMap(set);
    CollectPreconditions.checkNonnegative(size, "size");
    checkArgument(size <= index.size(), "size " + size + " must be <= set.size() " + index.size());
    return new Sets$5<>(index, size);
  }

  /** Every list that takes its i-th element from the i-th set. */
  public static <B> Set<List<B>> cartesianProduct(List<? extends Set<? extends B>> sets) {
    // An empty input set anywhere makes the product empty, while an empty list of sets gives a
    // product holding one empty list.
    return CartesianSet.create(sets);
  }

  /**
   * One subset from the power set: bit i of mask says whether the element at position i of
   * inputSet belongs to it.
   */
  static final class SubSet<E> extends AbstractSet<E> {
    final ImmutableMap<E, Integer> inputSet;
    final int mask;

    SubSet(ImmutableMap<E, Integer> inputSet, int mask) {
      this.inputSet = inputSet;
      this.mask = mask;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
      return new Sets$SubSet$1(this);
    }

    @Override
    public int size() {
      // The number of set bits is the subset's size, so mask 0b101 holds two elements.
      return Integer.bitCount(mask);
    }

    @Override
    public boolean contains(Object o) {
      Integer index = inputSet.get(o);
      // An element absent from inputSet has no position and is never contained.
      return index != null && (mask & (1 << index)) != 0;
    }
  }

  /**
   * Holds only the input's position index; its iterator produces the subsets on demand.
   */
  static final class PowerSet<E> extends AbstractSet<Set<E>> {
    final ImmutableMap<E, Integer> inputSet;

    PowerSet(Set<E> input) {
      // Allowing at most 30 elements keeps 1 << size() a positive int: 30 elements give 1073741824
      // subsets.
      checkArgument(input.size() <= 30, "Too many elements to create power set: " + input.size() + " > 30");
      this.inputSet = Maps.indexMap(input);
    }

    @Override
    public int size() {
      return 1 << inputSet.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Set<E>> iterator() {
      return new Sets$PowerSet$1(this, size());
    }

    @Override
    public boolean contains(Object obj) {
      // Any set whose elements all appear in the input is a subset, the empty set included.
      return obj instanceof Set && inputSet.keySet().containsAll((Set<?>) obj);
    }
  }

  /**
   * Reads and iteration go to the CartesianList, while contains, equals and hashCode follow the
   * Set rules.
   */
  static final class CartesianSet<E> extends ForwardingCollection<List<E>> implements Set<List<E>> {
    private final ImmutableList<ImmutableSet<E>> axes;
    private final CartesianList<E> delegate;

    @SuppressWarnings("unchecked")
    static <E> Set<List<E>> create(List<? extends Set<? extends E>> sets) {
      ImmutableSet<E>[] axes = new ImmutableSet[sets.size()];
      for (int i = 0; i < axes.length; i++) {
        // Each input is copied, so later changes to the inputs do not reach the product. An empty
        // copy means no tuple can exist, so the empty set is returned at once.
        ImmutableSet<E> copy = ImmutableSet.copyOf(sets.get(i));
        if (copy.isEmpty()) {
          return ImmutableSet.of();
        }
        axes[i] = copy;
      }
      ImmutableList<ImmutableSet<E>> axesList = ImmutableList.of(axes);
      return new CartesianSet<E>(axesList, new CartesianList<>(new Sets$CartesianSet$1(axesList)));
    }

    private CartesianSet(ImmutableList<ImmutableSet<E>> axes, CartesianList<E> delegate) {
      this.axes = axes;
      this.delegate = delegate;
    }

    @Override
    protected Collection<List<E>> delegate() {
      return delegate;
    }

    @Override
    public boolean contains(Object object) {
      if (!(object instanceof List)) {
        return false;
      }
      List<?> list = (List<?>) object;
      // Checks the length first and then each position against its own axis; for {1,2}×{a}, [2,a]
      // is contained but [a,2] and [2] are not.
      if (list.size() != axes.size()) {
        return false;
      }
      for (int i = 0; i < list.size(); i++) {
        if (!axes.get(i).contains(list.get(i))) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean equals(Object object) {
      // Equal to any set of the same size whose elements are all here, as the Set contract
      // requires.
      return object instanceof Set && ((Set<?>) object).size() == size() && containsAll((Set<?>) object);
    }

    @Override
    public int hashCode() {
      int hash = 0;
      // Sums the hash codes of all tuples, which is the Set hash rule, so each call iterates the
      // whole product.
      for (List<E> list : this) {
        hash += list.hashCode();
      }
      return hash;
    }
  }

  /** The lists that take their i-th element from axes.get(i), the last axis turning fastest. */
  static final class CartesianList<E> extends ImmutableList<List<E>> {
    private final List<List<E>> axes;
    private final int[] axesSizeProduct;

    CartesianList(List<List<E>> axes) {
      this.axes = axes;
      // axesSizeProduct[i] is the product of the sizes of axes i through the last, followed by a
      // final 1; sizes 2 and 3 give [6, 3, 1].
      this.axesSizeProduct = new int[axes.size() + 1];
      axesSizeProduct[axes.size()] = 1;
      for (int i = axes.size() - 1; i >= 0; i--) {
        // The product is taken as a long so that a total above Integer.MAX_VALUE is caught before
        // the cast.
        long product = (long) axesSizeProduct[i + 1] * axes.get(i).size();
        checkArgument(product <= Integer.MAX_VALUE, "Cartesian product too large; must have size at most Integer.MAX_VALUE");
        axesSizeProduct[i] = (int) product;
      }
    }

    @Override
    public List<E> get(int index) {
      // An index outside 0 to size-1 fails here.
      android.media.internal.guava_common.base.Preconditions.checkElementIndex(index, size());
      Object[] tuple = new Object[axes.size()];
      for (int axis = 0; axis < tuple.length; axis++) {
        // For index 4 with sizes 2 and 3, axis 0 takes 4/3 % 2 = 1 and axis 1 takes 4/1 % 3 = 1.
        tuple[axis] = axes.get(axis).get((index / axesSizeProduct[axis + 1]) % axes.get(axis).size());
      }
      return new RegularImmutableList<>(tuple);
    }

    @Override
    public int size() {
      return axesSizeProduct[0];
    }

    @Override
    boolean isPartialView() {
      return true;
    }
  }

}
