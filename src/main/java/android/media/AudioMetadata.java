/*
 * Holds audio metadata as values keyed by name and packs it to bytes: a count, then for each entry
 * its name, a type code and the value. Only string values can be packed; toByteBuffer gives up on
 * any other value, and fromByteBuffer accepts only the string type code. Keys made by createKey
 * look values up by name alone, so two keys with the same name share one slot.
 */
package android.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Audio metadata: a map of typed keys to values, and its packed form, a count followed by each
 * entry's name, value type and value.
 */
public final class AudioMetadata {
  static final Charset AUDIO_METADATA_CHARSET = StandardCharsets.UTF_8;

  private static final int AUDIO_METADATA_OBJ_TYPE_STRING = 5;
  private static final DataPackage<String> STRING_PACKAGE = new AudioMetadata$6();

  private AudioMetadata() {}

  /** A value's name and class. */
  public interface Key<T> {
    String getName();

    Class<T> getValueClass();
  }

  public static <T> Key<T> createKey(String name, Class<T> type) {
    return new Key<T>() {
      @Override
      public String getName() {
        return name;
      }

      @Override
      public Class<T> getValueClass() {
        return type;
      }
    };
  }

  public static BaseMap createMap() {
    return new BaseMap();
  }

  /** Values by the names of their keys. */
  public static class BaseMap {
    /**
     * LinkedHashMap keeps insertion order, so entries are packed in the order they were first set.
     */
    private final Map<String, Object> mHashMap = new LinkedHashMap<>();

    public <T> T set(Key<T> key, T value) {
      // Returns the value previously stored under that name, cast to this key's class; a
      // ClassCastException follows if the old value was of another class.
      return key.getValueClass().cast(mHashMap.put(key.getName(), value));
    }

    public <T> T get(Key<T> key) {
      return key.getValueClass().cast(mHashMap.get(key.getName()));
    }

    public int size() {
      return mHashMap.size();
    }
  }

  /** Packs and unpacks values of one type. */
  interface DataPackage<T> {
    T unpack(ByteBuffer buffer);

    boolean pack(AutoGrowByteBuffer output, T obj);
  }

  /** Packs map; null where a value has a type that cannot be packed. */
  public static ByteBuffer toByteBuffer(BaseMap map, ByteOrder order) {
    AutoGrowByteBuffer buffer = new AutoGrowByteBuffer(order);
    buffer.putInt(map.mHashMap.size());
    for (Map.Entry<String, Object> entry : map.mHashMap.entrySet()) {
      // Returns null at the first value that is not a String, even after earlier entries have been
      // written.
      if (!(entry.getValue() instanceof String value)) {
        return null;
      }
      STRING_PACKAGE.pack(buffer, entry.getKey());
      buffer.putInt(AUDIO_METADATA_OBJ_TYPE_STRING);
      STRING_PACKAGE.pack(buffer, value);
    }
    ByteBuffer packed = buffer.mBuffer;
    // flip sets the limit to the number of bytes written and the position to zero, so the caller
    // reads exactly the packed data.
    packed.flip();
    return packed;
  }

  /** Unpacks what toByteBuffer packed; null where the bytes are short or hold an unknown type. */
  public static BaseMap fromByteBuffer(ByteBuffer buffer) {
    BaseMap map = new BaseMap();
    if (buffer.remaining() < Integer.BYTES) {
      return null;
    }
    // A zero or negative count skips the loop and yields an empty map.
    int count = buffer.getInt();
    for (int i = 0; i < count; i++) {
      // Each entry needs at least eight bytes before its name is read; running short partway
      // through returns null rather than a partial map.
      if (buffer.remaining() < 2 * Integer.BYTES) {
        return null;
      }
      String name = STRING_PACKAGE.unpack(buffer);
      if (name == null || buffer.remaining() < Integer.BYTES
          || buffer.getInt() != AUDIO_METADATA_OBJ_TYPE_STRING || buffer.remaining() < Integer.BYTES) {
        return null;
      }
      String value = STRING_PACKAGE.unpack(buffer);
      if (value == null) {
        return null;
      }
      map.mHashMap.put(name, value);
    }
    return map;
  }

  /** A byte buffer that doubles its capacity when a write does not fit. */
  static class AutoGrowByteBuffer {
    private ByteBuffer mBuffer;

    AutoGrowByteBuffer(ByteOrder order) {
      mBuffer = ByteBuffer.allocate(64).order(order);
    }

    public AutoGrowByteBuffer putInt(int value) {
      ensureCapacity(Integer.BYTES);
      mBuffer.putInt(value);
      return this;
    }

    public AutoGrowByteBuffer put(byte[] src) {
      ensureCapacity(src.length);
      mBuffer.put(src);
      return this;
    }

    private void ensureCapacity(int count) {
      if (mBuffer.remaining() < count) {
        // Grows to at least double the capacity: at capacity 64 and position 60, a 10-byte write
        // gets max(128, 70) = 128, and a 200-byte write gets max(128, 260) = 260.
        int capacity = Math.max(mBuffer.capacity() * 2, mBuffer.position() + count);
        ByteBuffer grown = ByteBuffer.allocate(capacity).order(mBuffer.order());
        // flip limits the old buffer to what was written, so put copies only those bytes and
        // leaves the new buffer's position just after them.
        mBuffer.flip();
        grown.put(mBuffer);
        mBuffer = grown;
      }
    }
  }
}
