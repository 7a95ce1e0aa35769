/*
 * Defines the base immutable set: copyOf rejects nulls, drops duplicates while keeping first-seen
 * order, and stores the result in a RegularImmutableSet, and asList is built once on demand.
 */
package android.media.internal.guava_common.collect;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/** A set that cannot be changed, iterating in the order its elements were first given. */
public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {
  private ImmutableList<E> asList;

  ImmutableSet() {}

  public static <E> ImmutableSet<E> of() {
    return new RegularImmutableSet<>(new Object[0]);
  }

  @SafeVarargs
  public static <E> ImmutableSet<E> of(E... elements) {
    return copyOf(Arrays.asList(elements));
  }

  @SuppressWarnings("unchecked")
  public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
    // An immutable set that is not a partial view is returned as is; a partial view is copied.
    if (elements instanceof ImmutableSet && !((ImmutableSet<?>) elements).isPartialView()) {
      return (ImmutableSet<E>) elements;
    }
    Set<E> distinct = new LinkedHashSet<>();
    for (E e : elements) {
      // A duplicate keeps its first position, e.g. [b, a, b] becomes [b, a]; a null element throws
      // NullPointerException.
      distinct.add(Objects.requireNonNull(e));
    }
    return new RegularImmutableSet<>(distinct.toArray());
  }

  @Override
  public ImmutableList<E> asList() {
    if (asList == null) {
      asList = createAsList();
    }
    return asList;
  }

  ImmutableList<E> createAsList() {
    return ImmutableList.copyOf(this);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Set)) {
      return false;
    }
    Set<?> that = (Set<?>) object;
    // Equal sizes plus containsAll are enough: every element of that is then in this, and neither
    // set holds an extra one.
    return size() == that.size() && containsAll(that);
  }

  @Override
  public int hashCode() {
    // Adds up the element hashes as Set.hashCode requires, so order does not matter.
    int hash = 0;
    for (E e : this) {
      hash += e.hashCode();
    }
    return hash;
  }
}
