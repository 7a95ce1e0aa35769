/*
 * Declares what a cache needs of each entry: a value reference that can be replaced, a key that
 * may be null, and a timestamp with next and previous links in each of two queues. The paired
 * links make both queues doubly linked, so an entry can leave either queue through its own
 * neighbours.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import javax.annotation.CheckForNull;

/**
 * An entry of a LocalCache: its key, its value reference, and its place and time in the queue of
 * accesses and in that of writes.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
interface ReferenceEntry<K, V> {
  LocalCache.ValueReference<K, V> getValueReference();

  void setValueReference(LocalCache.ValueReference<K, V> valueReference);

  @CheckForNull
  K getKey();

  long getAccessTime();

  void setAccessTime(long time);

  ReferenceEntry<K, V> getNextInAccessQueue();

  void setNextInAccessQueue(ReferenceEntry<K, V> next);

  ReferenceEntry<K, V> getPreviousInAccessQueue();

  void setPreviousInAccessQueue(ReferenceEntry<K, V> previous);

  long getWriteTime();

  void setWriteTime(long time);

  ReferenceEntry<K, V> getNextInWriteQueue();

  void setNextInWriteQueue(ReferenceEntry<K, V> next);

  ReferenceEntry<K, V> getPreviousInWriteQueue();

  void setPreviousInWriteQueue(ReferenceEntry<K, V> previous);
}
