/*
 * Keeps entries in a TreeMap, so keys stay sorted and keySet, toString and writeMap all go in key
 * order. Typed getters return a value only when it was stored with the matching boxed type, and
 * the default otherwise. writeMap and readMap carry the map as a count followed by key and value
 * pairs.
 */
package android.os;

import java.util.Set;
import java.util.TreeMap;

/** A map of values under string keys, the base of Bundle and PersistableBundle. */
public class BaseBundle {
  final TreeMap<String, Object> mMap = new TreeMap<>();

  BaseBundle() {}

  public int size() {
    return mMap.size();
  }

  public boolean isEmpty() {
    return mMap.isEmpty();
  }

  public boolean containsKey(String key) {
    return mMap.containsKey(key);
  }

  public Object get(String key) {
    return mMap.get(key);
  }

  public void remove(String key) {
    mMap.remove(key);
  }

  public Set<String> keySet() {
    // A live view: removing a key through it removes the entry from the bundle.
    return mMap.keySet();
  }

  public void putInt(String key, int value) {
    mMap.put(key, value);
  }

  public int getInt(String key) {
    return getInt(key, 0);
  }

  public int getInt(String key, int defaultValue) {
    // A Long stored under key does not count: getInt then returns defaultValue, just as it does
    // for a missing key.
    return mMap.get(key) instanceof Integer i ? i : defaultValue;
  }

  public void putLong(String key, long value) {
    mMap.put(key, value);
  }

  public long getLong(String key) {
    return getLong(key, 0L);
  }

  public long getLong(String key, long defaultValue) {
    return mMap.get(key) instanceof Long l ? l : defaultValue;
  }

  public void putDouble(String key, double value) {
    mMap.put(key, value);
  }

  public double getDouble(String key) {
    return mMap.get(key) instanceof Double d ? d : 0d;
  }

  public void putBoolean(String key, boolean value) {
    mMap.put(key, value);
  }

  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return mMap.get(key) instanceof Boolean b ? b : defaultValue;
  }

  public void putString(String key, String value) {
    mMap.put(key, value);
  }

  public String getString(String key) {
    return mMap.get(key) instanceof String s ? s : null;
  }

  /** Writes each entry, key then value, behind their count. */
  void writeMap(Parcel dest) {
    dest.writeInt(mMap.size());
    for (var e : mMap.entrySet()) {
      dest.writeString(e.getKey());
      dest.writeValue(e.getValue());
    }
  }

  void readMap(Parcel source) {
    int n = source.readInt();
    for (int i = 0; i < n; i++) {
      String key = source.readString();
      // Adds to the entries already present and replaces any entry with the same key.
      mMap.put(key, source.readValue(getClass().getClassLoader()));
    }
  }

  @Override
  public String toString() {
    // Prints the class name before the map, for example Bundle{a=1, b=x}.
    return getClass().getSimpleName() + mMap;
  }
}
