package android.os;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * A container of values for a binder transaction. Values are read back in the order that they were
 * written; each value takes one slot, and binders are carried by reference. Positions and sizes
 * count four bytes a slot, as for an int.
 */
public final class Parcel {
  /**
   * Written by writeException and turned back into exceptions by readException; 0 is kept for no
   * exception, so every code is nonzero.
   */
  private static final int EX_SECURITY = -1;
  private static final int EX_BAD_PARCELABLE = -2;
  private static final int EX_ILLEGAL_ARGUMENT = -3;
  private static final int EX_NULL_POINTER = -4;
  private static final int EX_ILLEGAL_STATE = -5;
  private static final int EX_UNSUPPORTED_OPERATION = -7;

  /**
   * writeValue puts one of these marks before each value, and readValue switches on it, so writer
   * and reader must use the same numbers.
   */
  private static final int VAL_NULL = -1;
  private static final int VAL_STRING = 0;
  private static final int VAL_INTEGER = 1;
  private static final int VAL_MAP = 2;
  private static final int VAL_PARCELABLE = 4;
  private static final int VAL_LONG = 6;
  private static final int VAL_FLOAT = 7;
  private static final int VAL_DOUBLE = 8;
  private static final int VAL_BOOLEAN = 9;
  private static final int VAL_LIST = 11;
  private static final int VAL_BYTEARRAY = 13;
  private static final int VAL_STRINGARRAY = 14;
  private static final int VAL_IBINDER = 15;
  private static final int VAL_INTARRAY = 18;
  private static final int VAL_LONGARRAY = 19;
  private static final int VAL_BYTE = 20;

  /**
   * Every slot counts as four bytes whatever it holds: a long or a whole array advances the
   * position by 4, just as an int does.
   */
  private static final int SLOT = 4;

  /**
   * Holds the values themselves. mPosition is a slot index shared by reading and writing.
   */
  private final ArrayList<Object> mSlots = new ArrayList<>();
  private int mPosition;

  private Parcel() {}

  public static Parcel obtain() {
    return new Parcel();
  }

  /** A parcel for a call on binder. */
  public static Parcel obtain(IBinder binder) {
    return new Parcel();
  }

  /** Empties the parcel; it is not to be used after this. */
  public void recycle() {
    mSlots.clear();
    mPosition = 0;
  }

  public int dataSize() {
    return mSlots.size() * SLOT;
  }

  public int dataAvail() {
    // Clamped because take advances past the end: with 3 slots and position 5 this gives 0, not
    // -8.
    return Math.max(0, mSlots.size() - mPosition) * SLOT;
  }

  public int dataPosition() {
    return mPosition * SLOT;
  }

  public void setDataPosition(int pos) {
    // Integer division rounds down: byte position 10 becomes slot 2, which reports as 8.
    mPosition = pos / SLOT;
  }

  /** Copies length values of parcel, from offset on, to this parcel's position. */
  public void appendFrom(Parcel parcel, int offset, int length) {
    // offset and length are in bytes. Offset 8 and length 12 copy slots 2, 3 and 4. Arrays of the
    // listed types are cloned so the two parcels do not share them, and other values are copied by
    // reference.
    for (int i = offset / SLOT; i < (offset + length) / SLOT; i++) {
      Object value = parcel.mSlots.get(i);
      put(value instanceof Object[] || value instanceof byte[] || value instanceof int[]
          || value instanceof long[] ? cloneArray(value) : value);
    }
  }

  /** Replaces each binder in the parcel with what map gives for it. */
  void mapBinders(UnaryOperator<IBinder> map) {
    // Replaces in place and leaves the position where it was.
    for (int i = 0; i < mSlots.size(); i++) {
      if (mSlots.get(i) instanceof IBinder binder) {
        mSlots.set(i, map.apply(binder));
      }
    }
  }

  private static Object cloneArray(Object array) {
    if (array instanceof byte[] b) return b.clone();
    if (array instanceof int[] a) return a.clone();
    if (array instanceof long[] a) return a.clone();
    return ((Object[]) array).clone();
  }

  private void put(Object value) {
    // Inside existing data a write overwrites, so writing after setDataPosition replaces values;
    // at the end it appends.
    if (mPosition < mSlots.size()) {
      mSlots.set(mPosition, value);
    } else {
      mSlots.add(value);
    }
    mPosition++;
  }

  private Object take() {
    if (mPosition >= mSlots.size()) {
      // Reading past the end gives zero values, as an empty parcel does.
      mPosition++;
      return null;
    }
    // The position advances on every read, past the end too, so dataPosition counts all reads.
    return mSlots.get(mPosition++);
  }

  public void writeInterfaceToken(String interfaceName) {
    writeString(interfaceName);
  }

  /** Reads the token that writeInterfaceToken wrote, and refuses a call to another interface. */
  public void enforceInterface(String interfaceName) {
    String token = readString();
    if (!interfaceName.equals(token)) {
      throw new SecurityException(
          "Binder invocation to an incorrect interface: expected " + interfaceName + ", got " + token);
    }
  }

  /** Refuses a parcel that still holds values that the reader did not take. */
  public void enforceNoDataAvail() {
    int n = dataAvail();
    if (n > 0) {
      throw new BadParcelableException("Parcel data not fully consumed, unread size: " + n);
    }
  }

  public void writeInt(int val) {
    put(val);
  }

  public int readInt() {
    Object v = take();
    // A missing slot reads as 0. A slot of another type throws ClassCastException, for example
    // readInt on a slot written by writeLong.
    return v == null ? 0 : (Integer) v;
  }

  public void writeLong(long val) {
    put(val);
  }

  public long readLong() {
    Object v = take();
    return v == null ? 0L : (Long) v;
  }

  public void writeFloat(float val) {
    put(val);
  }

  public float readFloat() {
    Object v = take();
    return v == null ? 0f : (Float) v;
  }

  public void writeDouble(double val) {
    put(val);
  }

  public double readDouble() {
    Object v = take();
    return v == null ? 0d : (Double) v;
  }

  public void writeByte(byte val) {
    put(val);
  }

  public byte readByte() {
    Object v = take();
    return v == null ? 0 : (Byte) v;
  }

  public void writeBoolean(boolean val) {
    // Stored as an int, so readBoolean takes any nonzero value as true and readInt can read it as
    // 1 or 0.
    writeInt(val ? 1 : 0);
  }

  public boolean readBoolean() {
    return readInt() != 0;
  }

  public void writeString(String val) {
    put(val);
  }

  public String readString() {
    return (String) take();
  }

  public void writeByteArray(byte[] b) {
    // Cloned on write and again on read, so neither side's array is the one in the parcel.
    put(b == null ? null : b.clone());
  }

  public byte[] createByteArray() {
    byte[] b = (byte[]) take();
    return b == null ? null : b.clone();
  }

  public void writeIntArray(int[] val) {
    put(val == null ? null : val.clone());
  }

  public int[] createIntArray() {
    int[] a = (int[]) take();
    return a == null ? null : a.clone();
  }

  public void writeLongArray(long[] val) {
    put(val == null ? null : val.clone());
  }

  public long[] createLongArray() {
    long[] a = (long[]) take();
    return a == null ? null : a.clone();
  }

  public void writeFloatArray(float[] val) {
    put(val == null ? null : val.clone());
  }

  public float[] createFloatArray() {
    float[] a = (float[]) take();
    return a == null ? null : a.clone();
  }

  public void writeStringArray(String[] val) {
    put(val == null ? null : val.clone());
  }

  public String[] createStringArray() {
    String[] a = (String[]) take();
    return a == null ? null : a.clone();
  }

  public void writeStringList(List<String> val) {
    if (val == null) {
      // Count -1 marks null, which keeps it apart from an empty list's 0; the reader treats any
      // negative count as null.
      writeInt(-1);
      return;
    }
    writeInt(val.size());
    for (String s : val) {
      writeString(s);
    }
  }

  public ArrayList<String> createStringArrayList() {
    int n = readInt();
    if (n < 0) return null;
    ArrayList<String> list = new ArrayList<>(n);
    for (int i = 0; i < n; i++) {
      list.add(readString());
    }
    return list;
  }

  public void writeStrongBinder(IBinder val) {
    // The reference itself is stored, so the reader of this parcel gets the same binder object
    // back.
    put(val);
  }

  public void writeStrongInterface(IInterface val) {
    writeStrongBinder(val == null ? null : val.asBinder());
  }

  public IBinder readStrongBinder() {
    return (IBinder) take();
  }

  /** Writes a Parcelable that the reader knows the type of: a null mark, then its own values. */
  public <T extends Parcelable> void writeTypedObject(T val, int parcelableFlags) {
    if (val == null) {
      // A single 0 slot marks null. readTypedObject takes any nonzero mark as present, and no
      // class name is written, so the reader must supply the creator for the same type.
      writeInt(0);
    } else {
      writeInt(1);
      val.writeToParcel(this, parcelableFlags);
    }
  }

  public <T> T readTypedObject(Parcelable.Creator<T> c) {
    return readInt() != 0 ? c.createFromParcel(this) : null;
  }

  public <T extends Parcelable> void writeTypedList(List<T> val) {
    writeTypedList(val, 0);
  }

  public <T extends Parcelable> void writeTypedList(List<T> val, int parcelableFlags) {
    if (val == null) {
      // Null list is count -1; each element has its own null mark, so null elements survive the
      // trip.
      writeInt(-1);
      return;
    }
    writeInt(val.size());
    for (T item : val) {
      writeTypedObject(item, parcelableFlags);
    }
  }

  public <T> ArrayList<T> createTypedArrayList(Parcelable.Creator<T> c) {
    int n = readInt();
    if (n < 0) return null;
    ArrayList<T> list = new ArrayList<>(n);
    for (int i = 0; i < n; i++) {
      list.add(readTypedObject(c));
    }
    return list;
  }

  /** Writes a Parcelable of any type: its class name, then its own values. */
  public void writeParcelable(Parcelable p, int parcelableFlags) {
    if (p == null) {
      // A null class name is the whole encoding of a null object, one slot.
      writeString(null);
      return;
    }
    writeString(p.getClass().getName());
    p.writeToParcel(this, parcelableFlags);
  }

  @SuppressWarnings("unchecked")
  public <T extends Parcelable> T readParcelable(ClassLoader loader) {
    String name = readString();
    if (name == null) return null;
    // The class is looked up by the written name on every read. A ClassLoaderCreator also receives
    // the loader.
    Parcelable.Creator<?> creator = creatorOf(name, loader);
    if (creator instanceof Parcelable.ClassLoaderCreator<?> withLoader) {
      return (T) withLoader.createFromParcel(this, loader);
    }
    return (T) creator.createFromParcel(this);
  }

  public <T> T readParcelable(ClassLoader loader, Class<T> clazz) {
    return clazz.cast(readParcelable(loader));
  }

  private static Parcelable.Creator<?> creatorOf(String name, ClassLoader loader) {
    try {
      // Not initialized at lookup. A null loader falls back to the one that loaded Parcel.
      Class<?> c = Class.forName(name, false, loader == null ? Parcel.class.getClassLoader() : loader);
      if (!Parcelable.class.isAssignableFrom(c)) {
        throw new BadParcelableException("Not a Parcelable class: " + name);
      }
      // getField finds only public fields, so CREATOR must be public, static and a Creator. A
      // missing class or field is wrapped as BadParcelableException.
      Field f = c.getField("CREATOR");
      if (!Modifier.isStatic(f.getModifiers()) || !(f.get(null) instanceof Parcelable.Creator<?> creator)) {
        throw new BadParcelableException("Parcelable protocol requires a CREATOR on class " + name);
      }
      return creator;
    } catch (ReflectiveOperationException e) {
      throw new BadParcelableException(e);
    }
  }

  public void writeBundle(Bundle val) {
    // A Bundle goes as a typed object behind a null mark and is read back with Bundle.CREATOR.
    writeTypedObject(val, 0);
  }

  public Bundle readBundle() {
    return readTypedObject(Bundle.CREATOR);
  }

  public Bundle readBundle(ClassLoader loader) {
    return readBundle();
  }

  public void writeList(List<?> val) {
    if (val == null) {
      writeInt(-1);
      return;
    }
    // Each element goes through writeValue, so one list can mix any supported types.
    writeInt(val.size());
    for (Object v : val) {
      writeValue(v);
    }
  }

  public ArrayList readArrayList(ClassLoader loader) {
    int n = readInt();
    if (n < 0) return null;
    ArrayList<Object> list = new ArrayList<>(n);
    for (int i = 0; i < n; i++) {
      list.add(readValue(loader));
    }
    return list;
  }

  /** As readArrayList(loader), where each value must be of clazz. */
  public <T> ArrayList<T> readArrayList(ClassLoader loader, Class<? extends T> clazz) {
    ArrayList<?> list = readArrayList(loader);
    if (list != null) {
      for (Object v : list) {
        // Checked only after the whole list is read; null elements pass for any clazz.
        if (v != null && !clazz.isInstance(v)) {
          throw new BadParcelableException("Expected " + clazz.getName() + " but got " + v.getClass().getName());
        }
      }
    }
    @SuppressWarnings("unchecked")
    ArrayList<T> typed = (ArrayList<T>) list;
    return typed;
  }

  /** Writes any supported value behind a mark of its type, so that readValue can rebuild it. */
  public void writeValue(Object v) {
    // Each value is a type mark followed by its payload: Integer 5 takes two slots, VAL_INTEGER
    // then 5. Checks run in this order, so an object that is both Parcelable and a List is written
    // as a Parcelable.
    if (v == null) {
      writeInt(VAL_NULL);
    } else if (v instanceof String s) {
      writeInt(VAL_STRING);
      writeString(s);
    } else if (v instanceof Integer i) {
      writeInt(VAL_INTEGER);
      writeInt(i);
    } else if (v instanceof Long l) {
      writeInt(VAL_LONG);
      writeLong(l);
    } else if (v instanceof Float f) {
      writeInt(VAL_FLOAT);
      writeFloat(f);
    } else if (v instanceof Double d) {
      writeInt(VAL_DOUBLE);
      writeDouble(d);
    } else if (v instanceof Boolean b) {
      writeInt(VAL_BOOLEAN);
      writeBoolean(b);
    } else if (v instanceof Byte b) {
      writeInt(VAL_BYTE);
      writeByte(b);
    } else if (v instanceof byte[] b) {
      writeInt(VAL_BYTEARRAY);
      writeByteArray(b);
    } else if (v instanceof int[] a) {
      writeInt(VAL_INTARRAY);
      writeIntArray(a);
    } else if (v instanceof long[] a) {
      writeInt(VAL_LONGARRAY);
      writeLongArray(a);
    } else if (v instanceof String[] a) {
      writeInt(VAL_STRINGARRAY);
      writeStringArray(a);
    } else if (v instanceof Parcelable p) {
      writeInt(VAL_PARCELABLE);
      writeParcelable(p, 0);
    } else if (v instanceof IBinder b) {
      writeInt(VAL_IBINDER);
      writeStrongBinder(b);
    } else if (v instanceof List<?> l) {
      writeInt(VAL_LIST);
      writeList(l);
    } else if (v instanceof Map<?, ?> m) {
      writeInt(VAL_MAP);
      // A map is its size, then key and value in alternation, each behind its own mark.
      writeInt(m.size());
      for (Map.Entry<?, ?> e : m.entrySet()) {
        writeValue(e.getKey());
        writeValue(e.getValue());
      }
    } else {
      throw new RuntimeException("Parcel: unable to marshal value " + v);
    }
  }

  public Object readValue(ClassLoader loader) {
    // The mark decides which reader runs, and it must match what writeValue wrote; an unknown mark
    // throws BadParcelableException.
    int type = readInt();
    switch (type) {
      case VAL_NULL:
        return null;
      case VAL_STRING:
        return readString();
      case VAL_INTEGER:
        return readInt();
      case VAL_LONG:
        return readLong();
      case VAL_FLOAT:
        return readFloat();
      case VAL_DOUBLE:
        return readDouble();
      case VAL_BOOLEAN:
        return readBoolean();
      case VAL_BYTE:
        return readByte();
      case VAL_BYTEARRAY:
        return createByteArray();
      case VAL_INTARRAY:
        return createIntArray();
      case VAL_LONGARRAY:
        return createLongArray();
      case VAL_STRINGARRAY:
        return createStringArray();
      case VAL_PARCELABLE:
        return readParcelable(loader);
      case VAL_IBINDER:
        return readStrongBinder();
      case VAL_LIST:
        return readArrayList(loader);
      case VAL_MAP:
        int n = readInt();
        java.util.HashMap<Object, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < n; i++) {
          // Rebuilt as a HashMap, so the written order is lost, and a repeated key keeps the later
          // value.
          map.put(readValue(loader), readValue(loader));
        }
        return map;
      default:
        throw new BadParcelableException("Parcel: unknown type code " + type);
    }
  }

  /** Marks a reply as carrying no exception. */
  public void writeNoException() {
    // readException returns quietly on this 0 and leaves the position at the result that follows.
    writeInt(0);
  }

  /** Writes an exception into a reply, so that the caller's readException throws it again. */
  public void writeException(Exception e) {
    // The first matching check decides, so a subclass travels as its listed parent: a
    // NumberFormatException arrives as a plain IllegalArgumentException, with only its message.
    int code = e instanceof SecurityException ? EX_SECURITY
        : e instanceof BadParcelableException ? EX_BAD_PARCELABLE
        : e instanceof IllegalArgumentException ? EX_ILLEGAL_ARGUMENT
        : e instanceof NullPointerException ? EX_NULL_POINTER
        : e instanceof IllegalStateException ? EX_ILLEGAL_STATE
        : e instanceof UnsupportedOperationException ? EX_UNSUPPORTED_OPERATION
        : 0;
    if (code == 0) {
      // Only the exceptions above cross a binder; any other is the callee's own failure.
      throw e instanceof RuntimeException r ? r : new RuntimeException(e);
    }
    // Code then message, the order in which readException takes them.
    writeInt(code);
    writeString(e.getMessage());
  }

  /** Reads the mark that writeNoException or writeException wrote, and throws what it names. */
  public void readException() {
    // An empty reply reads as 0 and throws nothing. Otherwise the exception is rebuilt with only
    // its message, and unknown codes become a RuntimeException that names the code.
    int code = readInt();
    if (code == 0) return;
    String msg = readString();
    switch (code) {
      case EX_SECURITY:
        throw new SecurityException(msg);
      case EX_BAD_PARCELABLE:
        throw new BadParcelableException(msg);
      case EX_ILLEGAL_ARGUMENT:
        throw new IllegalArgumentException(msg);
      case EX_NULL_POINTER:
        throw new NullPointerException(msg);
      case EX_ILLEGAL_STATE:
        throw new IllegalStateException(msg);
      case EX_UNSUPPORTED_OPERATION:
        throw new UnsupportedOperationException(msg);
      default:
        throw new RuntimeException("Unknown exception code: " + code + " msg " + msg);
    }
  }
}
