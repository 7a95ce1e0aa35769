/*
 * A set base forwarding to delegate(), including equals and hashCode so it compares as the
 * delegate set does; it equals itself without asking.
 */
package android.media.internal.guava_common.collect;

import java.util.Set;

/** A set that passes each call on to its delegate. */
public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {
  protected ForwardingSet() {}

  @Override
  protected abstract Set<E> delegate();

  @Override
  public boolean equals(Object object) {
    return object == this || delegate().equals(object);
  }

  @Override
  public int hashCode() {
    return delegate().hashCode();
  }
}
