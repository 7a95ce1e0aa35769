/*
 * Holds one signed byte as an Android Parcelable, with every public method routed through a call
 * site linked by Robolectric's InvokeDynamicSupport bootstrap before the matching private $$robo$$
 * body runs. A public method calls a static call* helper, which on first use builds a CallSite
 * from bootstrapHandle and a findSpecial handle to the private body. The helper stores that
 * CallSite in one slot of the shared Linkage.cells array and invokes its target on every call. A
 * failed link is stored in the slot too, so later calls rethrow the same error instead of
 * retrying. On the wire the value follows an int giving the total size, and reading always ends at
 * start plus that size.
 */
package android.media.audio.common;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Within this package the simple name Byte means this class, not java.lang.Byte, so every
 * Byte.class, cast and instanceof below refers to this type.
 */
public class Byte implements Parcelable, ShadowedObject {
  /**
   * Set once by $$robo$init from the object that the init call site returns; only $$robo$getData
   * reads it here.
   */
  public transient Object __robo_data__;
  public byte value;
  /**
   * Not final and assigned only in __staticInitializer__, so it stays null until that method has
   * run.
   */
  public static Parcelable.Creator<Byte> CREATOR;

  static {
    RobolectricInternals.classInitializing(Byte.class);
  }

  private void $$robo$$android_media_audio_common_Byte$__constructor__() {
    value = 0;
  }
  private final int $$robo$$android_media_audio_common_Byte$getStability() {
    return android.os.Parcelable.PARCELABLE_STABILITY_VINTF;
  }
  /**
   * Writes a placeholder size, then the value, then goes back and overwrites the placeholder with
   * the byte count from start to end, size int included.
   */
  private final void $$robo$$android_media_audio_common_Byte$writeToParcel(Parcel _aidl_parcel, int _aidl_flag) {
    int _aidl_start_pos = _aidl_parcel.dataPosition();
    _aidl_parcel.writeInt(0);
    _aidl_parcel.writeByte(value);
    int _aidl_end_pos = _aidl_parcel.dataPosition();
    _aidl_parcel.setDataPosition(_aidl_start_pos);
    // For example, start 8 and end 16 store 8 at position 8; readers depend on this count covering
    // the header.
    _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
    // Restores the position to the end so any following writes append after this parcelable rather
    // than over the value.
    _aidl_parcel.setDataPosition(_aidl_end_pos);
  }
  private final void $$robo$$android_media_audio_common_Byte$readFromParcel(Parcel _aidl_parcel) {
    int _aidl_start_pos = _aidl_parcel.dataPosition();
    // The size counts from the start of this int, so a well-formed record is at least 4.
    int _aidl_parcelable_size = _aidl_parcel.readInt();
    try {
      // A size under 4 cannot even cover its own header; the finally block still runs after this
      // throw and moves the position.
      if (_aidl_parcelable_size < 4) throw new BadParcelableException("Parcelable too small");;
      // When the size is exactly 4, nothing follows the header: start 0, position 4 after readInt,
      // 4 - 0 >= 4, so value keeps its current value (0 on a fresh instance).
      if (_aidl_parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return;
      value = _aidl_parcel.readByte();
    } finally {
      // Runs on the normal path, on early return and after any throw; it rejects a start plus size
      // that would pass Integer.MAX_VALUE before moving the position, and an exception thrown here
      // replaces any earlier one.
      if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
        throw new BadParcelableException("Overflow in the size of parcelable");
      }
      // Jumps past the whole record whatever was read, so bytes inside the declared size beyond
      // the value are skipped.
      _aidl_parcel.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
    }
  }
  private final String $$robo$$android_media_audio_common_Byte$toString() {
    // Produces, for value 5, the text android.media.audio.common.Byte{value: 5}.
    java.util.StringJoiner _aidl_sj = new java.util.StringJoiner(", ", "{", "}");
    _aidl_sj.add("value: " + (value));
    return "android.media.audio.common.Byte" + _aidl_sj.toString();
  }
  private final boolean $$robo$$android_media_audio_common_Byte$equals(Object other) {
    if (this == other) return true;
    if (other == null) return false;
    if (!(other instanceof Byte)) return false;
    Byte that = (Byte)other;
    // deepEquals boxes both bytes to java.lang.Byte and compares them by numeric value.
    if (!java.util.Objects.deepEquals(this.value, that.value)) return false;
    return true;
  }
  private final int $$robo$$android_media_audio_common_Byte$hashCode() {
    // The byte is boxed into a one-element array, so the result is 31 + value: 5 gives 36 and -1
    // gives 30.
    return java.util.Arrays.deepHashCode(java.util.Arrays.asList(value).toArray());
  }
  private final int $$robo$$android_media_audio_common_Byte$describeContents() {
    // 0 reports no special contents such as file descriptors.
    return 0;
  }

  static void __staticInitializer__() {
    CREATOR = new Parcelable.Creator<Byte>() {
      @Override
      public Byte createFromParcel(Parcel _aidl_parcel) {
        Byte _aidl_out = new Byte();
        // Goes through the public readFromParcel, so reading from CREATOR passes through the same
        // call site as a direct call.
        _aidl_out.readFromParcel(_aidl_parcel);
        return _aidl_out;
      }
      @Override
      public Byte[] newArray(int _aidl_size) {
        // The array slots start as null; no instances are created.
        return new Byte[_aidl_size];
      }
    };
  }

  /**
   * Reached only through the call site named __constructor__ in callConstructor, whose handle
   * targets the $$robo$$ constructor body.
   */
  private void __constructor__() {
    $$robo$$android_media_audio_common_Byte$__constructor__();
  }

  public Byte() {
    // Must run first so __robo_data__ is set before the constructor body runs through its call
    // site.
    $$robo$init();
    callConstructor(this);
  }

  /**
   * Each public override below only passes this and its arguments to a static call* helper; the
   * behaviour lives in the matching $$robo$$ method.
   */
  @Override
  public int getStability() {
    return callGetStability(this);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    callWriteToParcel(this, parcel, flags);
  }

  public void readFromParcel(Parcel parcel) {
    callReadFromParcel(this, parcel);
  }

  @Override
  public String toString() {
    return callToString(this);
  }

  @Override
  public boolean equals(Object o) {
    return callEquals(this, o);
  }

  @Override
  public int hashCode() {
    return callHashCode(this);
  }

  @Override
  public int describeContents() {
    return callDescribeContents(this);
  }

  /**
   * Manual instance initializer method.
   */
  protected void $$robo$init() {
    // The null check means repeated calls keep the first data object and hit the init call site
    // only once.
    if (__robo_data__ == null) {
      __robo_data__ = callInit(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Each call* method links its call site once through Robolectric's bootstrap and then invokes it.
  private static void callConstructor(Byte self) {
    Linkage linked = Linkage.cells.get(0);
    // A null slot means no link attempt yet; two threads may both link here, and keep hands both
    // the Linkage stored first.
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", byteToVoidType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        // The failure is stored, so every later call rethrows this same error from get without
        // linking again.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      // Exceptions from the body, checked ones included, propagate unchanged rather than wrapped.
      throw Linkage.pass(e);
    }
  }

  /**
   * Slot 1 holds the bootstrap handle shared by every method call site; callInit uses
   * initBootstrapHandle instead.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Reflective exceptions are turned into LinkageError so one slot type can hold every
        // failure.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // Matches the five leading arguments each call* helper passes to Linkage.site: lookup, name,
    // site type, target handle and the int 0.
    return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
  }

  private static MethodType byteToVoidType() {
    // The receiver appears as an explicit first parameter because the call site is invoked
    // statically with self.
    return MethodType.methodType(Void.TYPE, new Class<?>[]{Byte.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial on the private body yields a handle whose type gains the receiver,
        // (Byte)void, equal to the site type checked in Linkage.site.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$__constructor__", voidNoArgsType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType voidNoArgsType() {
    return MethodType.methodType(Void.TYPE, new Class<?>[]{});
  }

  private static int callGetStability(Byte self) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getStability", byteToIntType(), getStabilityHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // invokeExact needs the call's type to match the target exactly, which is why the result is
      // cast to int and self is typed Byte.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  /**
   * Shared by the getStability, hashCode and describeContents sites, all of which take the
   * receiver and return int.
   */
  private static MethodType byteToIntType() {
    return MethodType.methodType(Integer.TYPE, new Class<?>[]{Byte.class});
  }

  private static MethodHandle getStabilityHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$getStability", intNoArgsType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType intNoArgsType() {
    return MethodType.methodType(Integer.TYPE, new Class<?>[]{});
  }

  private static void callWriteToParcel(Byte self, android.os.Parcel parcel, int flags) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        // Slots 5 and 6 belong to writeToParcel; the flags argument is passed through to the body,
        // which ignores it.
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "writeToParcel", writeSiteType(), writeToParcelHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, parcel, flags);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType writeSiteType() {
    // Site type is the receiver plus the two public arguments; writeHandleType omits the receiver
    // because findSpecial adds it.
    return MethodType.methodType(Void.TYPE, new Class<?>[]{Byte.class, Parcel.class, Integer.TYPE});
  }

  private static MethodHandle writeToParcelHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$writeToParcel", writeHandleType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType writeHandleType() {
    return MethodType.methodType(Void.TYPE, new Class<?>[]{Parcel.class, Integer.TYPE});
  }

  private static void callReadFromParcel(Byte self, android.os.Parcel parcel) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        // Slots 7 and 8 belong to readFromParcel.
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "readFromParcel", readSiteType(), readFromParcelHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, parcel);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType readSiteType() {
    return MethodType.methodType(Void.TYPE, new Class<?>[]{Byte.class, Parcel.class});
  }

  private static MethodHandle readFromParcelHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$readFromParcel", readHandleType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType readHandleType() {
    return MethodType.methodType(Void.TYPE, new Class<?>[]{Parcel.class});
  }

  private static String callToString(Byte self) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        // Slots 9 and 10 belong to toString.
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", byteToStringType(), toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType byteToStringType() {
    return MethodType.methodType(String.class, new Class<?>[]{Byte.class});
  }

  private static MethodHandle toStringHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$toString", stringNoArgsType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType stringNoArgsType() {
    return MethodType.methodType(String.class, new Class<?>[]{});
  }

  private static boolean callEquals(Byte self, Object other) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        // Slots 11 and 12 belong to equals; a null other is passed through and answered by the
        // body.
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "equals", equalsSiteType(), equalsHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(11, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, other);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType equalsSiteType() {
    return MethodType.methodType(Boolean.TYPE, new Class<?>[]{Byte.class, Object.class});
  }

  private static MethodHandle equalsHandle() {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$equals", equalsHandleType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(12, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(12, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType equalsHandleType() {
    return MethodType.methodType(Boolean.TYPE, new Class<?>[]{Object.class});
  }

  private static int callHashCode(Byte self) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        // Slots 13 and 14 belong to hashCode, which reuses the int-returning types of
        // getStability.
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hashCode", byteToIntType(), hashCodeHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(13, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodHandle hashCodeHandle() {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$hashCode", intNoArgsType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(14, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(14, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static int callDescribeContents(Byte self) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        // Slots 15 and 16 belong to describeContents.
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "describeContents", byteToIntType(), describeContentsHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(15, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodHandle describeContentsHandle() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, MethodHandles.lookup().findSpecial(Byte.class, "$$robo$$android_media_audio_common_Byte$describeContents", intNoArgsType(), Byte.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(16, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(16, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Unlike the other helpers, this links through bootstrapInit with only lookup, name and type,
   * and no target handle; the object it returns becomes __robo_data__.
   */
  private static Object callInit(Byte self) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", byteToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(17, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(18, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(18, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    // Three parameters, matching the three arguments callInit passes to Linkage.site.
    return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType byteToObjectType() {
    return MethodType.methodType(Object.class, new Class<?>[]{Byte.class});
  }

  /**
   * Memoised linkage state for a single call site.
   */
  private static final class Linkage {
    /**
     * 19 slots, indexed 0 to 18 by the helpers above; each is written at most once because keep
     * only fills an empty slot.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);

    /**
     * Holds the linked CallSite or MethodHandle; it is null when error is set.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet succeeds only while the slot is null; reading back afterwards gives a losing
      // thread the winner's Linkage instead of its own.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // Throws the stored error on each call, so a failed link fails every later use the same way.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * arguments[2] is always the site MethodType, since each caller passes lookup, name and type
     * first.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // A non-CallSite result or a target whose type differs from the requested one is rejected;
        // both exceptions are caught below and wrapped in BootstrapMethodError.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError already given as the cause is returned directly and is not wrapped again.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      // These exception types are unrelated subclasses, so at most one test matches; others, such
      // as ClassNotFoundException, stay IncompatibleClassChangeError.
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      // The cause is the underlying cause if present, else the reflective exception itself, so the
      // original trace is kept.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The cast to T is unchecked, so the throwable is thrown as is; the RuntimeException return
      // type only lets callers write throw Linkage.pass(e), and it never actually returns.
      throw (T) thrown;
    }
  }
}
