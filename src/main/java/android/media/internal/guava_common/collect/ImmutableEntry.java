/*
 * Holds a key and a value fixed at construction; any other behaviour is inherited from
 * AbstractMapEntry.
 */
package android.media.internal.guava_common.collect;

/** A map entry that cannot be changed. */
class ImmutableEntry<K, V> extends AbstractMapEntry<K, V> {
  final K key;
  final V value;

  ImmutableEntry(K key, V value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final K getKey() {
    return key;
  }

  @Override
  public final V getValue() {
    return value;
  }
}
