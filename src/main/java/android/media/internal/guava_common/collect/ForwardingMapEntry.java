/*
 * A map entry base that forwards key, value, setValue and equality to delegate(), with a helper
 * that compares entries through this object's own getters.
 */
package android.media.internal.guava_common.collect;

import java.util.Map;
import java.util.Objects;

/** A map entry that passes each call on to its delegate. */
public abstract class ForwardingMapEntry<K, V> extends ForwardingObject implements Map.Entry<K, V> {
  protected ForwardingMapEntry() {}

  @Override
  protected abstract Map.Entry<K, V> delegate();

  @Override
  public K getKey() {
    return delegate().getKey();
  }

  @Override
  public V getValue() {
    return delegate().getValue();
  }

  @Override
  public V setValue(V value) {
    return delegate().setValue(value);
  }

  @Override
  public boolean equals(Object object) {
    return delegate().equals(object);
  }

  @Override
  public int hashCode() {
    return delegate().hashCode();
  }

  /** equals through this entry's own getKey and getValue. */
  protected boolean standardEquals(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
      // Objects.equals lets a null key or value match only null, so an entry (null, 1) equals
      // another (null, 1).
      return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }
    return false;
  }
}
