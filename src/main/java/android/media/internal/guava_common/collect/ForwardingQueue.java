/*
 * A queue base forwarding each Queue method to delegate(), so behaviour on an empty queue, such as
 * poll returning null or remove throwing, is the delegate's.
 */
package android.media.internal.guava_common.collect;

import java.util.Queue;

/** A queue that passes each call on to its delegate. */
public abstract class ForwardingQueue<E> extends ForwardingCollection<E> implements Queue<E> {
  protected ForwardingQueue() {}

  @Override
  protected abstract Queue<E> delegate();

  @Override
  public boolean offer(E o) {
    return delegate().offer(o);
  }

  @Override
  public E poll() {
    return delegate().poll();
  }

  @Override
  public E remove() {
    return delegate().remove();
  }

  @Override
  public E peek() {
    return delegate().peek();
  }

  @Override
  public E element() {
    return delegate().element();
  }
}
