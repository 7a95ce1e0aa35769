/*
 * Forwards the entry set of the map's backing map but hands out entries through a wrapping
 * iterator. Its arrays are built from that iterator, so array copies hold the same wrapped
 * entries.
 */
package android.media.internal.guava_common.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The entry set of a class-to-instance map, whose entries check each new value. */
class MutableClassToInstanceMap$2<B> extends ForwardingSet<Map.Entry<Class<? extends B>, B>> {
  final MutableClassToInstanceMap<B> this$0;

  MutableClassToInstanceMap$2(MutableClassToInstanceMap<B> map) {
    this.this$0 = map;
  }

  @Override
  protected Set<Map.Entry<Class<? extends B>, B>> delegate() {
    return this$0.delegate().entrySet();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<Map.Entry<Class<? extends B>, B>> iterator() {
    return new MutableClassToInstanceMap$2$1(this, delegate().iterator());
  }

  @Override
  public Object[] toArray() {
    List<Map.Entry<Class<? extends B>, B>> entries = new ArrayList<>(size());
    // Filling from this set's iterator rather than the delegate's means the array entries also
    // check values passed to setValue.
    iterator().forEachRemaining(entries::add);
    return entries.toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    // Copies the wrapped entries into the caller's array, growing it as List.toArray does.
    return Arrays.asList(toArray()).toArray(array);
  }
}
