/*
 * Gives an entry set that stores no entries: size, contains and isPartialView ask the map returned
 * by map(), and subclasses supply iteration.
 */
package android.media.internal.guava_common.collect;

import java.util.Map.Entry;

/** The entry set of an immutable map, which answers contains and size from the map. */
abstract class ImmutableMapEntrySet<K, V> extends ImmutableSet<Entry<K, V>> {
  ImmutableMapEntrySet() {}

  abstract ImmutableMap<K, V> map();

  @Override
  public int size() {
    return map().size();
  }

  @Override
  public boolean contains(Object object) {
    if (object instanceof Entry) {
      Entry<?, ?> entry = (Entry<?, ?>) object;
      // Looks the key up instead of scanning, so contains costs one map lookup; a missing key
      // gives false, and so does any entry that is not a Map.Entry.
      V value = map().get(entry.getKey());
      return value != null && value.equals(entry.getValue());
    }
    return false;
  }

  @Override
  boolean isPartialView() {
    return map().isPartialView();
  }
}
