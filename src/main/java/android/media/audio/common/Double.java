/*
 * Holds one double and moves it through an Android Parcel as a size-prefixed block: writeToParcel
 * writes a 4-byte length placeholder, then the double, then goes back and fills in the length, and
 * readFromParcel reads that length, reads the double only when the block is long enough, and
 * always seeks to the block's end. Each public method, including the constructor, forwards to a
 * private static invoke helper. That helper builds a CallSite through Robolectric's
 * InvokeDynamicSupport bootstrap, passing a handle to the matching private $$robo$$ body, and runs
 * the site's target. Resolved sites, handles and resolution errors are cached in the shared
 * Linkage.cells array, one slot per link, and the first stored result wins. CREATOR is assigned
 * only in __staticInitializer__, not in the static block.
 */
package android.media.audio.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.MethodHandles;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * ShadowedObject is met by $$robo$getData, which returns the per-instance __robo_data__.
 */
public class Double
implements Parcelable, ShadowedObject
{
  /**
   * The only state that is parcelled, compared, hashed or printed; it is public and mutable and is
   * set to 0.0 by the constructor body.
   */
  public double value;
  /**
   * Not final, and null until __staticInitializer__ runs; nothing else in the class assigns it.
   */
  public static Parcelable.Creator<Double> CREATOR;

  /**
   * Real constructor body, reached only through the call site built in invokeConstructor.
   */
  private void $$robo$$android_media_audio_common_Double$__constructor__() {
    this.value = 0.0;
  }

  /**
   * Delegates to the private body; "__constructor__" is also the link name passed to the bootstrap
   * in invokeConstructor.
   */
  private void __constructor__() {
    $$robo$$android_media_audio_common_Double$__constructor__();
  }

  /**
   * $$robo$init runs first so __robo_data__ exists before the call site's target executes the
   * constructor body.
   */
  public Double() {
    $$robo$init();
    invokeConstructor(this);
  }

  // Called by Robolectric when the class is initialized.
  static void __staticInitializer__() {
    CREATOR = new Parcelable.Creator<Double>() {
      // Builds a default instance with value 0.0, then overwrites it; if the parcel block holds
      // only its 4-byte header, value stays 0.0.
      public Double createFromParcel(Parcel _aidl_source) {
        final Double _aidl_out = new Double();
        _aidl_out.readFromParcel(_aidl_source);
        return _aidl_out;
      }

      // Returns an array of nulls; a negative size throws NegativeArraySizeException.
      public Double[] newArray(int _aidl_size) {
        return new Double[_aidl_size];
      }
    };
  }

  private final int $$robo$$android_media_audio_common_Double$getStability() {
    return PARCELABLE_STABILITY_VINTF;
  }

  @Override
  public int getStability() {
    return invokeGetStability(this);
  }

  private final void $$robo$$android_media_audio_common_Double$writeToParcel(android.os.Parcel _aidl_parcel, int _aidl_flag) {
    // Example: start at 100; the placeholder moves the position to 104 and the double to 112, so
    // end is 112 and the size written back at 100 is 12; _aidl_flag is not used.
    int _aidl_start_pos = _aidl_parcel.dataPosition();
    _aidl_parcel.writeInt(0);
    _aidl_parcel.writeDouble(this.value);
    int _aidl_end_pos = _aidl_parcel.dataPosition();
    // Rewind to patch the size; the final seek back to the end is needed or later writes would
    // land on top of the double.
    _aidl_parcel.setDataPosition(_aidl_start_pos);
    _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
    _aidl_parcel.setDataPosition(_aidl_end_pos);
  }

  @Override
  public void writeToParcel(android.os.Parcel _aidl_parcel, int _aidl_flag) {
    invokeWriteToParcel(this, _aidl_parcel, _aidl_flag);
  }

  private final void $$robo$$android_media_audio_common_Double$readFromParcel(android.os.Parcel _aidl_parcel) {
    int _aidl_start_pos = _aidl_parcel.dataPosition();
    // The size counts its own 4-byte header, so a block holding the double is 12.
    int _aidl_parcelable_size = _aidl_parcel.readInt();
    try {
      // A size under 4 cannot even cover the header; the finally block still runs and repositions
      // before the exception leaves.
      if (_aidl_parcelable_size < 4) throw new android.os.BadParcelableException("Parcelable too small");
      // If the block ends right after the header, for example start 100 and size 4 leaving the
      // position at 104, the double is absent and value keeps its current value.
      if (_aidl_parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return;
      this.value = _aidl_parcel.readDouble();
    } finally {
      // Guards start plus size against int overflow before seeking; start of Integer.MAX_VALUE
      // minus 5 with size 12 throws here.
      if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
        throw new android.os.BadParcelableException("Overflow in the size of parcelable");
      }
      // Seeks to the block's end no matter what was read, so a larger block (size 20, say) has its
      // trailing 8 bytes skipped and the next read starts at 120.
      _aidl_parcel.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
    }
  }

  /**
   * Not an override of Parcelable; CREATOR calls it on a fresh instance.
   */
  public void readFromParcel(android.os.Parcel _aidl_parcel) {
    invokeReadFromParcel(this, _aidl_parcel);
  }

  private final int $$robo$$android_media_audio_common_Double$describeContents() {
    // Zero means the parcelled form carries no special objects such as file descriptors.
    return 0;
  }

  @Override
  public int describeContents() {
    return invokeDescribeContents(this);
  }

  private final String $$robo$$android_media_audio_common_Double$toString() {
    StringJoiner _aidl_sj;
    _aidl_sj = new StringJoiner(", ", "{", "}");
    _aidl_sj.add("value: " + this.value);
    // Value 1.5 gives "android.media.audio.common.Double{value: 1.5}".
    return "android.media.audio.common.Double" + _aidl_sj.toString();
  }

  @Override
  public String toString() {
    return invokeToString(this);
  }

  private final boolean $$robo$$android_media_audio_common_Double$equals(Object other) {
    if (this == other) return true;
    if (other == null) return false;
    // Within this package the unqualified name Double means this class, not java.lang.Double.
    if (!(other instanceof Double that)) return false;
    // The doubles are boxed, so comparison goes by java.lang.Double.equals: NaN equals NaN, while
    // 0.0 and -0.0 differ.
    if (!java.util.Objects.deepEquals(this.value, that.value)) return false;
    return true;
  }

  @Override
  public boolean equals(Object other) {
    return invokeEquals(this, other);
  }

  private final int $$robo$$android_media_audio_common_Double$hashCode() {
    // A one-element array hashes to 31 plus java.lang.Double.hashCode(value), so 0.0 gives 31;
    // like equals, it goes by bit pattern, which keeps the two consistent.
    return java.util.Arrays.deepHashCode(java.util.Arrays.asList(java.lang.Double.valueOf(this.value)).toArray());
  }

  @Override
  public int hashCode() {
    return invokeHashCode(this);
  }

  /**
   * Initializes the per-instance data once; later calls keep the first result.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializeData(this);
    }
  }

  /**
   * Transient, so Java serialization skips it.
   */
  public transient Object __robo_data__;

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Cell 0 holds the constructor's call site; on a miss it bootstraps with the lookup, link name,
   * type, implementation handle and flag 0, and keep stores only the first result.
   */
  private static void invokeConstructor(Double self) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // A LinkageError, including one rethrown from a cached bootstrap or implementation handle,
        // is cached so every later call fails the same way through get().
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(0, null, thrown);
      }
    }
    try {
      ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      // pass rethrows the original Throwable unchanged, checked exceptions included.
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    // Cell 1 holds the one bootstrap handle shared by the eight method links in cells 0, 3, 5, 7,
    // 9, 11, 13 and 15.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException thrown) {
        // failure turns the reflective exception into the matching LinkageError so it can be
        // cached.
        linked = Linkage.keep(1, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(1, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType bootstrapType() {
    // Matches the arguments site passes: lookup, name, MethodType, implementation handle and int.
    Class<?>[] parameters = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
  }

  private static java.lang.invoke.MethodType constructorType() {
    Class<?>[] parameters = new Class<?>[]{Double.class};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static java.lang.invoke.MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller gives a non-virtual handle to the private body; it
        // prepends the receiver, so its type becomes (Double)void, equal to constructorType.
        linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$__constructor__", constructorImplType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(2, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(2, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType constructorImplType() {
    Class<?>[] parameters = new Class<?>[]{};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static int invokeGetStability(Double self) {
    // Same scheme as invokeConstructor, using cell 3 for the site and cell 4 for the
    // implementation handle.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getStability", selfToIntType(), getStabilityHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(3, null, thrown);
      }
    }
    try {
      return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Shared by the getStability, hashCode and describeContents links.
   */
  private static java.lang.invoke.MethodType selfToIntType() {
    Class<?>[] parameters = new Class<?>[]{Double.class};
    return java.lang.invoke.MethodType.methodType(int.class, parameters);
  }

  private static java.lang.invoke.MethodHandle getStabilityHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$getStability", noArgIntType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(4, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(4, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType noArgIntType() {
    // Shared by the getStability, hashCode and describeContents implementation handles;
    // findSpecial prepends the receiver, giving (Double)int.
    Class<?>[] parameters = new Class<?>[]{};
    return java.lang.invoke.MethodType.methodType(int.class, parameters);
  }

  private static void invokeWriteToParcel(Double self, Parcel parcel, int flags) {
    // Cells 5 and 6; flags pass through unchanged to the private writer.
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "writeToParcel", writeToParcelType(), writeToParcelHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(5, null, thrown);
      }
    }
    try {
      ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, parcel, flags);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType writeToParcelType() {
    Class<?>[] parameters = new Class<?>[]{Double.class, android.os.Parcel.class, int.class};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static java.lang.invoke.MethodHandle writeToParcelHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$writeToParcel", parcelIntType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(6, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(6, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType parcelIntType() {
    Class<?>[] parameters = new Class<?>[]{android.os.Parcel.class, int.class};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static void invokeReadFromParcel(Double self, Parcel parcel) {
    // Cells 7 and 8; the target takes the instance and the parcel.
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "readFromParcel", selfParcelType(), readFromParcelHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(7, null, thrown);
      }
    }
    try {
      ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, parcel);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType selfParcelType() {
    Class<?>[] parameters = new Class<?>[]{Double.class, android.os.Parcel.class};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static java.lang.invoke.MethodHandle readFromParcelHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$readFromParcel", parcelType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(8, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(8, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType parcelType() {
    Class<?>[] parameters = new Class<?>[]{android.os.Parcel.class};
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  private static String invokeToString(Double self) {
    // Cells 9 and 10.
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", selfToStringType(), toStringHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(9, null, thrown);
      }
    }
    try {
      return (String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType selfToStringType() {
    Class<?>[] parameters = new Class<?>[]{Double.class};
    return java.lang.invoke.MethodType.methodType(String.class, parameters);
  }

  private static java.lang.invoke.MethodHandle toStringHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$toString", noArgStringType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(10, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(10, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType noArgStringType() {
    Class<?>[] parameters = new Class<?>[]{};
    return java.lang.invoke.MethodType.methodType(String.class, parameters);
  }

  private static boolean invokeEquals(Double self, Object other) {
    // Cells 11 and 12; other may be null, which the body handles.
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "equals", selfObjectBooleanType(), equalsHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(11, null, thrown);
      }
    }
    try {
      return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, other);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType selfObjectBooleanType() {
    Class<?>[] parameters = new Class<?>[]{Double.class, Object.class};
    return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
  }

  private static java.lang.invoke.MethodHandle equalsHandle() {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$equals", objectBooleanType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(12, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(12, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType objectBooleanType() {
    Class<?>[] parameters = new Class<?>[]{Object.class};
    return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
  }

  private static int invokeHashCode(Double self) {
    // Cells 13 and 14; reuses selfToIntType for the site.
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hashCode", selfToIntType(), hashCodeHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(13, null, thrown);
      }
    }
    try {
      return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle hashCodeHandle() {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$hashCode", noArgIntType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(14, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(14, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static int invokeDescribeContents(Double self) {
    // Cells 15 and 16.
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "describeContents", selfToIntType(), describeContentsHandle(), 0), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(15, null, thrown);
      }
    }
    try {
      return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle describeContentsHandle() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, java.lang.invoke.MethodHandles.lookup().findSpecial(Double.class, "$$robo$$android_media_audio_common_Double$describeContents", noArgIntType(), Double.class), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(16, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(16, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static Object initializeData(Double self) {
    // Uses the separate bootstrapInit handle with only the lookup, the name "initializing" and the
    // type (Double)Object; no implementation handle or flag is passed.
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfToObjectType()), null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(17, null, thrown);
      }
    }
    try {
      return (Object) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
    // Cell 18; bootstrapInit takes three parameters, unlike the five of bootstrap.
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(18, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(18, null, thrown);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType bootstrapInitType() {
    Class<?>[] parameters = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class};
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
  }

  private static java.lang.invoke.MethodType selfToObjectType() {
    Class<?>[] parameters = new Class<?>[]{Double.class};
    return java.lang.invoke.MethodType.methodType(Object.class, parameters);
  }

  // Caches each resolved call site or handle, or the error from resolving it, one cell per link.
  private static final class Linkage {
    /**
     * Nineteen cells, indexes 0 to 18, each index fixed to one link by the helpers above.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet fills only an empty cell; a thread that loses the race reads back and uses
      // the winner's entry, and its own result is dropped.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached error is rethrown on every use rather than retrying the resolution.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with the given arguments, with arguments[2] being the expected
     * MethodType.
     */
    static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        // Checking the target type here means later invokeExact calls cannot fail on a type
        // mismatch.
        if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return made;
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        // Non-Error failures are wrapped as BootstrapMethodError, itself a LinkageError, so the
        // callers' catch blocks cache it.
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }

    static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
      try {
        // The bootstrap must take at least two parameters with a Lookup first; its result is
        // passed through an identity handle of the class in arguments[2], which casts it.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException source) {
      // A LinkageError cause is reused as is; otherwise the error type follows the exception:
      // IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
      // NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other becomes
      // IncompatibleClassChangeError.
      if (source.getCause() instanceof LinkageError) {
        return (LinkageError) source.getCause();
      }
      LinkageError error = new java.lang.IncompatibleClassChangeError(source.getMessage());
      if (source instanceof java.lang.IllegalAccessException) error = new java.lang.IllegalAccessError(source.getMessage());
      if (source instanceof java.lang.NoSuchMethodException) error = new java.lang.NoSuchMethodError(source.getMessage());
      if (source instanceof java.lang.NoSuchFieldException) error = new java.lang.NoSuchFieldError(source.getMessage());
      // The cause is the original's own cause when present, else the original exception.
      error.initCause(source.getCause() == null ? source : source.getCause());
      return error;
    }

    /**
     * The unchecked cast to T lets any Throwable leave without a throws clause; it never returns,
     * and its return type only lets callers write throw pass(...).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  static {
    // Runs once at class initialization and reports it to RobolectricInternals.
    RobolectricInternals.classInitializing(Double.class);
  }
}
