/*
 * Adds array, float, byte, Parcelable and Bundle accessors to BaseBundle and makes the whole map
 * parcelable, writing it with writeMap and reading it back through CREATOR into a new Bundle.
 */
package android.os;

/** A map of values of any parcelable kind under string keys. */
public final class Bundle extends BaseBundle implements Parcelable {
  public static final Parcelable.Creator<Bundle> CREATOR = new Parcelable.Creator<Bundle>() {
    @Override
    public Bundle createFromParcel(Parcel source) {
      Bundle bundle = new Bundle();
      bundle.readMap(source);
      return bundle;
    }

    @Override
    public Bundle[] newArray(int size) {
      return new Bundle[size];
    }
  };

  public static final Bundle EMPTY = new Bundle();

  public Bundle() {}

  public void putByte(String key, byte value) {
    mMap.put(key, value);
  }

  public byte getByte(String key) {
    return mMap.get(key) instanceof Byte b ? b : 0;
  }

  public void putFloat(String key, float value) {
    mMap.put(key, value);
  }

  public float getFloat(String key) {
    return mMap.get(key) instanceof Float f ? f : 0f;
  }

  public void putByteArray(String key, byte[] value) {
    // Stores the array itself, so later changes to the caller's array show up in the bundle.
    mMap.put(key, value);
  }

  public byte[] getByteArray(String key) {
    return mMap.get(key) instanceof byte[] b ? b : null;
  }

  public void putIntArray(String key, int[] value) {
    mMap.put(key, value);
  }

  public int[] getIntArray(String key) {
    return mMap.get(key) instanceof int[] a ? a : null;
  }

  public void putParcelable(String key, Parcelable value) {
    mMap.put(key, value);
  }

  @SuppressWarnings("unchecked")
  public <T extends Parcelable> T getParcelable(String key) {
    return mMap.get(key) instanceof Parcelable p ? (T) p : null;
  }

  public <T> T getParcelable(String key, Class<T> clazz) {
    // Returns null when the key is missing or its value is not a clazz, rather than throwing.
    return clazz.isInstance(mMap.get(key)) ? clazz.cast(mMap.get(key)) : null;
  }

  public void putBundle(String key, Bundle value) {
    mMap.put(key, value);
  }

  public Bundle getBundle(String key) {
    return mMap.get(key) instanceof Bundle b ? b : null;
  }

  public void putAll(Bundle bundle) {
    // Copies the entries of bundle, whose values overwrite any here under the same key; the values
    // themselves are shared, not copied.
    mMap.putAll(bundle.mMap);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the map is written, so CREATOR's readMap restores the whole Bundle.
    writeMap(dest);
  }
}
