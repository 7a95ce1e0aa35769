/*
 * A collection base that forwards every Collection method to delegate(). It also offers standard
 * helpers that rebuild bulk operations from this object's own contains and remove. A subclass that
 * overrides those single-element methods can use the helpers to keep its bulk calls consistent
 * with them.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Iterator;

/** A collection that passes each call on to its delegate. */
public abstract class ForwardingCollection<E> extends ForwardingObject implements Collection<E> {
  protected ForwardingCollection() {}

  @Override
  protected abstract Collection<E> delegate();

  @Override
  public Iterator<E> iterator() {
    return delegate().iterator();
  }

  @Override
  public int size() {
    return delegate().size();
  }

  @Override
  public boolean isEmpty() {
    return delegate().isEmpty();
  }

  @Override
  public boolean contains(Object object) {
    return delegate().contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    return delegate().containsAll(collection);
  }

  @Override
  public boolean add(E element) {
    return delegate().add(element);
  }

  @Override
  public boolean remove(Object object) {
    return delegate().remove(object);
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    return delegate().addAll(collection);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    return delegate().removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    return delegate().retainAll(collection);
  }

  @Override
  public void clear() {
    delegate().clear();
  }

  @Override
  public Object[] toArray() {
    return delegate().toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    return delegate().toArray(array);
  }

  /** containsAll through this collection's own contains. */
  protected boolean standardContainsAll(Collection<?> collection) {
    // An empty argument gives true.
    for (Object o : collection) {
      if (!contains(o)) {
        return false;
      }
    }
    return true;
  }

  /** removeAll through this collection's own remove. */
  protected boolean standardRemoveAll(Collection<?> collection) {
    boolean changed = false;
    for (Object o : collection) {
      // Looping until remove fails drops every occurrence: from [a, a, b], removing [a] leaves [b]
      // and returns true.
      while (remove(o)) {
        changed = true;
      }
    }
    return changed;
  }
}
