/*
 * Keeps a HashMap from class to value and checks, on every way in, that the value is an instance
 * of its key class; Class.cast throws ClassCastException otherwise. put, putAll and the entries
 * all route values through cast, and the typed getInstance and putInstance cast on the way out.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map from each class to an instance of it, checked on every put and setValue. */
public final class MutableClassToInstanceMap<B> extends ForwardingMap<Class<? extends B>, B> {
  private final Map<Class<? extends B>, B> delegate;

  private MutableClassToInstanceMap(Map<Class<? extends B>, B> delegate) {
    this.delegate = checkNotNull(delegate);
  }

  public static <B> MutableClassToInstanceMap<B> create() {
    return new MutableClassToInstanceMap<>(new HashMap<>());
  }

  @Override
  protected Map<Class<? extends B>, B> delegate() {
    return delegate;
  }

  static <B, T extends B> T cast(Class<T> type, Object value) {
    return wrap(type).cast(value);
  }

  @SuppressWarnings("unchecked")
  private static <T> Class<T> wrap(Class<T> type) {
    // Class.cast fails for any non-null value when given a primitive class such as int.class, so
    // primitives are mapped to their wrapper, letting an Integer be stored under int.class.
    if (!type.isPrimitive()) {
      return type;
    }
    return (Class<T>) java.lang.invoke.MethodType.methodType(type).wrap().returnType();
  }

  @SuppressWarnings("unchecked")
  static <K, V> Map.Entry<Class<? extends K>, V> checkedEntry(Map.Entry<Class<? extends K>, V> entry) {
    return new MutableClassToInstanceMap$1(entry);
  }

  @Override
  @SuppressWarnings("unchecked")
  public B put(Class<? extends B> key, B value) {
    return super.put(key, cast((Class<B>) key, value));
  }

  @Override
  public void putAll(Map<? extends Class<? extends B>, ? extends B> map) {
    // Copies the map first and checks every entry before storing any, so one bad value leaves this
    // map unchanged; the copy keeps the given order.
    Map<Class<? extends B>, B> copy = new LinkedHashMap<Class<? extends B>, B>(map);
    for (Map.Entry<Class<? extends B>, B> entry : copy.entrySet()) {
      cast(entry.getKey(), entry.getValue());
    }
    super.putAll(copy);
  }

  @SuppressWarnings("unchecked")
  public <T extends B> T putInstance(Class<T> type, T value) {
    // Casts the previous value, which put returned, to the key's type.
    return cast(type, put(type, value));
  }

  @SuppressWarnings("unchecked")
  public <T extends B> T getInstance(Class<T> type) {
    return cast(type, get(type));
  }

  /** The entries; setValue on one checks the value against its class. */
  @Override
  public Set<Map.Entry<Class<? extends B>, B>> entrySet() {
    return new MutableClassToInstanceMap$2<>(this);
  }
}
