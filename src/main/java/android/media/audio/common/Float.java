/*
 * Holds one float in a Parcelable that writes itself as a size header followed by the value, and
 * that prints, compares and hashes that value. The public methods do none of this work themselves.
 * Each one passes the instance to a static call helper, which builds a java.lang.invoke CallSite
 * through Robolectric's InvokeDynamicSupport bootstrap, hands it a handle to the matching private
 * implementation, and invokes the site's target. Built sites, handles and linkage errors are
 * cached in numbered Linkage slots, so later calls reuse the first stored result. CREATOR is
 * assigned only in __staticInitializer__.
 */
package android.media.audio.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Float implements Parcelable, ShadowedObject {
    /**
     * The only payload. The constructor body sets it to 0.0f, and readFromParcel overwrites it
     * only when the incoming size leaves room for it.
     */
    public float value;
    /**
     * Stays null until __staticInitializer__ assigns it; the static block below does not set it.
     */
    public static Parcelable.Creator<Float> CREATOR;
    /**
     * Per-instance data from the init call site, filled once by $$robo$init. Being transient, Java
     * serialization skips it, and writeToParcel does not write it either.
     */
    public transient Object __robo_data__;

    static {
        // Reports the start of class initialization to Robolectric; none of the static fields are
        // assigned here.
        RobolectricInternals.classInitializing(Float.class);
    }

    /**
     * Constructor body, reached only through the "__constructor__" call site built in
     * callConstructor.
     */
    private void $$robo$$android_media_audio_common_Float$__constructor__() {
        this.value = 0.0f;
    }

    private final int $$robo$$android_media_audio_common_Float$getStability() {
        return PARCELABLE_STABILITY_VINTF;
    }

    /**
     * Writes a 4-byte int size header, then the float. The header counts itself, so a write
     * starting at position 100 ends at 108, and 8 is patched into position 100.
     */
    private final void $$robo$$android_media_audio_common_Float$writeToParcel(Parcel _aidl_parcel, int _aidl_flag) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        // Placeholder for the size header; it is overwritten once the end position is known.
        _aidl_parcel.writeInt(0);
        _aidl_parcel.writeFloat(this.value);
        int _aidl_end_pos = _aidl_parcel.dataPosition();
        // Seeks back to patch the real size, then returns to the end. Without the second seek,
        // later writes would overwrite the float.
        _aidl_parcel.setDataPosition(_aidl_start_pos);
        _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
        _aidl_parcel.setDataPosition(_aidl_end_pos);
    }

    /**
     * Reads the size header and then the float, but only if the declared size covers it. The
     * finally block always moves the position to start + size, even on the early return or on an
     * exception. A size of 12 therefore skips 4 trailing bytes this reader doesn't know about.
     */
    private final void $$robo$$android_media_audio_common_Float$readFromParcel(Parcel _aidl_parcel) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        int _aidl_parcelable_size = _aidl_parcel.readInt();
        try {
            // A size under 4 can't even cover its own header, so it is rejected.
            if (_aidl_parcelable_size < 4) {
                throw new android.os.BadParcelableException("Parcelable too small");
            }
            // Right after the header, 4 bytes have been consumed. A declared size of exactly 4
            // returns here and leaves value unchanged, while a size of 8 goes on to read the
            // float.
            if (_aidl_parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size)
                return;
            this.value = _aidl_parcel.readFloat();
        } finally {
            // Checks that start + size fits in an int before that sum is used as the new position.
            if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
                throw new android.os.BadParcelableException("Overflow in the size of parcelable");
            }
            _aidl_parcel.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
        }
    }

    /**
     * Produces text such as "android.media.audio.common.Float{value: 1.5}"; the float is boxed and
     * formatted by java.lang.Float.toString.
     */
    private final String $$robo$$android_media_audio_common_Float$toString() {
        java.util.StringJoiner _aidl_sj = new java.util.StringJoiner(", ", "{", "}");
        _aidl_sj.add("value: " + java.util.Objects.toString(value));
        return "android.media.audio.common.Float" + _aidl_sj.toString();
    }

    /**
     * Here "Float" is this class, not java.lang.Float, so a boxed java.lang.Float never equals an
     * instance.
     */
    private final boolean $$robo$$android_media_audio_common_Float$equals(final Object _aidl_other) {
        if (this == _aidl_other)
            return true;
        if (_aidl_other == null)
            return false;
        if (!(_aidl_other instanceof Float))
            return false;
        final Float that = (Float) _aidl_other;
        // deepEquals boxes both floats and uses java.lang.Float.equals, which compares bit
        // patterns. So NaN equals NaN, while 0.0f and -0.0f are unequal.
        if (!java.util.Objects.deepEquals(this.value, that.value))
            return false;
        return true;
    }

    private final int $$robo$$android_media_audio_common_Float$hashCode() {
        // Boxes value into a one-element array. deepHashCode then gives 31 * 1 +
        // java.lang.Float.hashCode(value); for 0.0f that is 31 + 0 = 31. Since both this and
        // equals rest on the float's bits, the two agree.
        return java.util.Arrays.deepHashCode(java.util.Arrays.asList(this.value).toArray());
    }

    private final int $$robo$$android_media_audio_common_Float$describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Builds CREATOR. createFromParcel goes through the public constructor, so a parcel whose size
     * header is 4 yields a Float with value 0.0f.
     */
    static void __staticInitializer__() {
        CREATOR = new Parcelable.Creator<Float>() {
            @Override
            public Float createFromParcel(Parcel _aidl_source) {
                Float _aidl_out = new Float();
                // Reads through the public readFromParcel, so the same call-site dispatch applies
                // when unparceling.
                _aidl_out.readFromParcel(_aidl_source);
                return _aidl_out;
            }

            @Override
            public Float[] newArray(int _aidl_size) {
                return new Float[_aidl_size];
            }
        };
    }

    /**
     * __robo_data__ is obtained before the constructor body is dispatched, so callConstructor
     * always sees an initialized instance.
     */
    public Float() {
        $$robo$init();

        callConstructor(Float.this);
    }

    /**
     * Delegates to the private body; it is not invoked by the helpers in this class, which link by
     * the "__constructor__" name instead.
     */
    private void __constructor__() {
        this.$$robo$$android_media_audio_common_Float$__constructor__();
    }

    @Override
    public int getStability() {
        // Like the other public methods below, this only forwards to its static helper; the
        // returned value comes from whatever target the call site links to.
        return callGetStability(Float.this);
    }

    @Override
    public void writeToParcel(Parcel _aidl_parcel, int _aidl_flag) {
        callWriteToParcel(Float.this, _aidl_parcel, _aidl_flag);
    }

    /**
     * Not an override of Parcelable. CREATOR calls it on a new instance, and callers may also call
     * it to refill an existing one in place.
     */
    public void readFromParcel(Parcel _aidl_parcel) {
        callReadFromParcel(Float.this, _aidl_parcel);
    }

    @Override
    public String toString() {
        return callToString(Float.this);
    }

    @Override
    public boolean equals(Object _aidl_other) {
        return callEquals(Float.this, _aidl_other);
    }

    @Override
    public int hashCode() {
        return callHashCode(Float.this);
    }

    @Override
    public int describeContents() {
        return callDescribeContents(Float.this);
    }

    /**
     * Runs the init call site only while __robo_data__ is null, so repeated calls are cheap. If
     * that site returns null, the next call runs it again.
     */
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = callInit(Float.this);
        }
    }

    /**
     * Returns null until $$robo$init has run.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Uses slot 0 for the constructor call site. On first use it asks the bootstrap for a site
     * named "__constructor__" of type void(Float), passing constructorHandle as the implementation
     * and 0 as the last bootstrap argument. A LinkageError raised while linking is cached, so
     * every later construction rethrows that same error from get().
     */
    private static void callConstructor(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(0);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    0,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "__constructor__",
                        Float.constructorType(),
                        Float.constructorHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                // Stores the failure instead of retrying, so one bad link fails the same way on
                // each call.
                _binding = Linkage.keep(0, null, _e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            // pass rethrows the original throwable unchanged, including checked ones, without
            // wrapping it.
            throw Linkage.pass(_e);
        }
    }

    /**
     * Uses slot 1. It resolves the static InvokeDynamicSupport.bootstrap method, which all eight
     * implementation call sites share. A ReflectiveOperationException is turned into the matching
     * LinkageError and cached.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage _binding = Linkage.cells.get(1);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    1,
                    java.lang.invoke.MethodHandles.lookup().findStatic(
                        org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
                        "bootstrap",
                        Float.bootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(1, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(1, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Five parameters: lookup, name and call-site type, then the implementation handle and an
        // int. They match the five arguments that site() receives after the bootstrap handle.
        Class<?>[] _ptypes = new Class<?>[] {
            java.lang.invoke.MethodHandles.Lookup.class,
            String.class,
            java.lang.invoke.MethodType.class,
            java.lang.invoke.MethodHandle.class,
            int.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, _ptypes);
    }

    private static java.lang.invoke.MethodType constructorType() {
        // The call-site type takes the receiver as its first parameter, because the helpers invoke
        // it with self.
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Uses slot 2. findSpecial with Float as caller binds the private body directly, without
     * virtual dispatch, and puts the receiver first. Its type thus becomes void(Float), which
     * matches constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage _binding = Linkage.cells.get(2);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    2,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$__constructor__",
                        Float.noArgVoidType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(2, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(2, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType noArgVoidType() {
        // The receiver is left out here because findSpecial adds it to the handle's type.
        Class<?>[] _ptypes = new Class<?>[] {};
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Same pattern as callConstructor: slot 3 holds the site, and slot 4 holds its implementation
     * handle.
     */
    private static int callGetStability(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(3);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    3,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "getStability",
                        Float.selfToIntType(),
                        Float.getStabilityHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(3, null, _e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    /**
     * Shared by the getStability, hashCode and describeContents sites, since each takes only the
     * receiver and returns int.
     */
    private static java.lang.invoke.MethodType selfToIntType() {
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class
        };
        return java.lang.invoke.MethodType.methodType(int.class, _ptypes);
    }

    /**
     * Uses slot 4: the direct handle to the private getStability body. Its failures are cached
     * just as in constructorHandle.
     */
    private static java.lang.invoke.MethodHandle getStabilityHandle() {
        Linkage _binding = Linkage.cells.get(4);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    4,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$getStability",
                        Float.noArgIntType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(4, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(4, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    /**
     * Receiver-free form used for the three int-returning handles; findSpecial then makes them
     * int(Float).
     */
    private static java.lang.invoke.MethodType noArgIntType() {
        Class<?>[] _ptypes = new Class<?>[] {};
        return java.lang.invoke.MethodType.methodType(int.class, _ptypes);
    }

    /**
     * Slot 5 holds the site and slot 6 the handle. The parcel and flag pass through unchanged to
     * the target.
     */
    private static void callWriteToParcel(android.media.audio.common.Float self, Parcel _aidl_parcel, int _aidl_flag) {
        Linkage _binding = Linkage.cells.get(5);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    5,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "writeToParcel",
                        Float.writeToParcelType(),
                        Float.writeToParcelHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(5, null, _e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self, _aidl_parcel, _aidl_flag);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    private static java.lang.invoke.MethodType writeToParcelType() {
        // Receiver, parcel, flag: the order must match the arguments given to invokeExact in
        // callWriteToParcel.
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class,
            Parcel.class,
            int.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Uses slot 6. findSpecial prepends Float to (Parcel,int)void, which yields writeToParcelType.
     */
    private static java.lang.invoke.MethodHandle writeToParcelHandle() {
        Linkage _binding = Linkage.cells.get(6);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    6,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$writeToParcel",
                        Float.parcelIntVoidType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(6, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(6, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType parcelIntVoidType() {
        Class<?>[] _ptypes = new Class<?>[] {
            Parcel.class,
            int.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Slot 7 holds the site and slot 8 the handle. CREATOR's unparceling also passes through here.
     */
    private static void callReadFromParcel(android.media.audio.common.Float self, Parcel _aidl_parcel) {
        Linkage _binding = Linkage.cells.get(7);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    7,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "readFromParcel",
                        Float.selfParcelVoidType(),
                        Float.readFromParcelHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(7, null, _e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self, _aidl_parcel);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    private static java.lang.invoke.MethodType selfParcelVoidType() {
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class,
            Parcel.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Uses slot 8. Its type becomes void(Float,Parcel), which matches selfParcelVoidType.
     */
    private static java.lang.invoke.MethodHandle readFromParcelHandle() {
        Linkage _binding = Linkage.cells.get(8);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    8,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$readFromParcel",
                        Float.parcelVoidType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(8, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(8, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType parcelVoidType() {
        Class<?>[] _ptypes = new Class<?>[] {
            Parcel.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, _ptypes);
    }

    /**
     * Slot 9 holds the site and slot 10 the handle. The cast to String must match the site's
     * return type for invokeExact to succeed.
     */
    private static String callToString(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(9);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    9,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "toString",
                        Float.selfToStringType(),
                        Float.toStringHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(9, null, _e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    private static java.lang.invoke.MethodType selfToStringType() {
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class
        };
        return java.lang.invoke.MethodType.methodType(String.class, _ptypes);
    }

    /**
     * Uses slot 10. Its type becomes String(Float), which matches selfToStringType.
     */
    private static java.lang.invoke.MethodHandle toStringHandle() {
        Linkage _binding = Linkage.cells.get(10);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    10,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$toString",
                        Float.noArgStringType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(10, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(10, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType noArgStringType() {
        Class<?>[] _ptypes = new Class<?>[] {};
        return java.lang.invoke.MethodType.methodType(String.class, _ptypes);
    }

    /**
     * Slot 11 holds the site and slot 12 the handle. The other object goes through as Object, so
     * the type check happens inside the equals body.
     */
    private static boolean callEquals(android.media.audio.common.Float self, Object _aidl_other) {
        Linkage _binding = Linkage.cells.get(11);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    11,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "equals",
                        Float.selfObjectBooleanType(),
                        Float.equalsHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(11, null, _e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self, _aidl_other);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    private static java.lang.invoke.MethodType selfObjectBooleanType() {
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class,
            Object.class
        };
        return java.lang.invoke.MethodType.methodType(boolean.class, _ptypes);
    }

    /**
     * Uses slot 12. Its type becomes boolean(Float,Object), which matches selfObjectBooleanType.
     */
    private static java.lang.invoke.MethodHandle equalsHandle() {
        Linkage _binding = Linkage.cells.get(12);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    12,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$equals",
                        Float.objectBooleanType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(12, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(12, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    private static java.lang.invoke.MethodType objectBooleanType() {
        Class<?>[] _ptypes = new Class<?>[] {
            Object.class
        };
        return java.lang.invoke.MethodType.methodType(boolean.class, _ptypes);
    }

    /**
     * Slot 13 holds the site and slot 14 the handle. It reuses selfToIntType, like getStability.
     */
    private static int callHashCode(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(13);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    13,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "hashCode",
                        Float.selfToIntType(),
                        Float.hashCodeHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(13, null, _e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    /**
     * Uses slot 14. The receiver-free int type becomes int(Float) once findSpecial adds the
     * receiver.
     */
    private static java.lang.invoke.MethodHandle hashCodeHandle() {
        Linkage _binding = Linkage.cells.get(14);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    14,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$hashCode",
                        Float.noArgIntType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(14, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(14, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    /**
     * Slot 15 holds the site and slot 16 the handle.
     */
    private static int callDescribeContents(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(15);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    15,
                    Linkage.site(
                        Float.bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "describeContents",
                        Float.selfToIntType(),
                        Float.describeContentsHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(15, null, _e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    /**
     * Uses slot 16, the last implementation handle; it is built the same way as the others.
     */
    private static java.lang.invoke.MethodHandle describeContentsHandle() {
        Linkage _binding = Linkage.cells.get(16);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    16,
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        android.media.audio.common.Float.class,
                        "$$robo$$android_media_audio_common_Float$describeContents",
                        Float.noArgIntType(),
                        android.media.audio.common.Float.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(16, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(16, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    /**
     * Uses slot 17. Unlike the other helpers, it uses bootstrapInit with just the lookup, the name
     * "initializing" and the type Object(Float). No implementation handle is passed. The returned
     * object becomes __robo_data__.
     */
    private static Object callInit(android.media.audio.common.Float self) {
        Linkage _binding = Linkage.cells.get(17);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    17,
                    Linkage.site(
                        Float.initBootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "initializing",
                        Float.initType()
                    ),
                    null
                );
            } catch (LinkageError _e) {
                _binding = Linkage.keep(17, null, _e);
            }
        }
        try {
            return (Object) ((java.lang.invoke.CallSite) _binding.get()).getTarget().invokeExact(self);
        } catch (Throwable _e) {
            throw Linkage.pass(_e);
        }
    }

    /**
     * Uses slot 18. It resolves InvokeDynamicSupport.bootstrapInit, whose three-parameter type
     * differs from the shared bootstrap's.
     */
    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage _binding = Linkage.cells.get(18);
        if (_binding == null) {
            try {
                _binding = Linkage.keep(
                    18,
                    java.lang.invoke.MethodHandles.lookup().findStatic(
                        org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
                        "bootstrapInit",
                        Float.initBootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException _e) {
                _binding = Linkage.keep(18, null, Linkage.failure(_e));
            } catch (LinkageError _e) {
                _binding = Linkage.keep(18, null, _e);
            }
        }
        return (java.lang.invoke.MethodHandle) _binding.get();
    }

    /**
     * Only lookup, name and type: site() receives just these three arguments for the init site.
     */
    private static java.lang.invoke.MethodType initBootstrapType() {
        Class<?>[] _ptypes = new Class<?>[] {
            java.lang.invoke.MethodHandles.Lookup.class,
            String.class,
            java.lang.invoke.MethodType.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, _ptypes);
    }

    private static java.lang.invoke.MethodType initType() {
        Class<?>[] _ptypes = new Class<?>[] {
            android.media.audio.common.Float.class
        };
        return java.lang.invoke.MethodType.methodType(Object.class, _ptypes);
    }

    /**
     * Holds, for one slot, either a linked value or the LinkageError hit while linking it.
     */
    private static final class Linkage {
        /**
         * 19 slots: 0 is the constructor site, 1 the shared bootstrap, and pairs 3/4 through 15/16
         * are each method's site and handle. Slot 2 is the constructor handle, 17 the init site
         * and 18 the init bootstrap.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot and then the slot is read back. Racing
         * threads therefore all use whichever entry landed first, even if their own attempt
         * produced something else.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage linkage = new Linkage(value, error);
            cells.compareAndSet(index, null, linkage);
            return cells.get(index);
        }

        /**
         * A cached failure is rethrown on every access rather than being retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, ...). It then requires a CallSite whose
         * target type equals args[2], the requested type, so the callers' invokeExact cannot
         * mismatch. Errors pass through as they are. Other throwables, including the
         * ClassCastException and WrongMethodTypeException raised here, become
         * BootstrapMethodError, a LinkageError the helpers cache.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object $result = bootstrap.invokeWithArguments(args);
                if (! ($result instanceof java.lang.invoke.CallSite $site)) {
                    throw new ClassCastException();
                }
                if (! $site.getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return $site;
            } catch (Error $e) {
                throw $e;
            } catch (Throwable $e) {
                throw new BootstrapMethodError($e);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error $e) {
                throw $e;
            } catch (Throwable $e) {
                throw new BootstrapMethodError($e);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A cause that already is one is returned as
         * it is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            // Keeps the underlying cause when there is one, and the exception itself otherwise.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast to a type variable lets any throwable, even a checked one, be thrown
         * without being declared. It never returns; the RuntimeException return type only lets
         * callers write "throw pass(e)" so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
