/*
 * A map base that forwards every Map method declared here to delegate(); Map default methods such
 * as getOrDefault are not overridden, so they run their interface defaults on top of the forwarded
 * get and containsKey.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** A map that passes each call on to its delegate. */
public abstract class ForwardingMap<K, V> extends ForwardingObject implements Map<K, V> {
  protected ForwardingMap() {}

  @Override
  protected abstract Map<K, V> delegate();

  @Override
  public int size() {
    return delegate().size();
  }

  @Override
  public boolean isEmpty() {
    return delegate().isEmpty();
  }

  @Override
  public V remove(Object key) {
    return delegate().remove(key);
  }

  @Override
  public void clear() {
    delegate().clear();
  }

  @Override
  public boolean containsKey(Object key) {
    return delegate().containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    return delegate().containsValue(value);
  }

  @Override
  public V get(Object key) {
    return delegate().get(key);
  }

  @Override
  public V put(K key, V value) {
    return delegate().put(key, value);
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    delegate().putAll(map);
  }

  @Override
  public Set<K> keySet() {
    return delegate().keySet();
  }

  @Override
  public Collection<V> values() {
    return delegate().values();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return delegate().entrySet();
  }

  @Override
  public boolean equals(Object object) {
    // A map equals itself without consulting the delegate; otherwise equality is whatever the
    // delegate decides when compared with the other object.
    return object == this || delegate().equals(object);
  }

  @Override
  public int hashCode() {
    // Hashing the delegate matches equals, which also defers to it.
    return delegate().hashCode();
  }
}
