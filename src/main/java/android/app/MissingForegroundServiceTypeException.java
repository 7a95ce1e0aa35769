/*
 * Defines a parcelable exception whose public constructors and Parcelable methods do no work of
 * their own but forward each call through a java.lang.invoke call site obtained from Robolectric's
 * InvokeDynamicSupport, passing it a handle to a private body method. Each forwarder links its
 * call site on first use and stores it, or the LinkageError that linking raised, in a fixed cell
 * of the nested Linkage class, so later calls skip linking. Per-instance data from the
 * initializing call site is kept in __robo_data__. Parcelling writes only the message string, and
 * the Parcel constructor reached through CREATOR reads it back.
 */
package android.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.errorprone.annotations.DoNotMock;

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
 * Error Prone annotation that marks this type as one tests should not mock; the string is the
 * advice given when a mock of it is found.
 */
@DoNotMock(
    "This class is final. Consider either:\n"
        + "1. Using the real class.\n"
        + "2. If it's a pure data class, adding a Robolectric Builder for it.\n"
        + "3. If it cannot function on the JVM, adding or enhancing a Robolectric Shadow for it")
public class MissingForegroundServiceTypeException
        extends ForegroundServiceTypeException implements Parcelable, ShadowedObject {
    /**
     * Holds the object returned by the initializing call site for this instance; transient keeps
     * it out of Java serialization, which every Throwable supports.
     */
    public transient Object __robo_data__;

    static {
        // Reports class setup to Robolectric instead of assigning CREATOR here, so CREATOR stays
        // null until __staticInitializer__ runs.
        RobolectricInternals.classInitializing(MissingForegroundServiceTypeException.class);
    }

    /**
     * Body linked for the String constructor; it is empty because the message has already gone to
     * super(message) before the call site runs.
     */
    private void $$robo$$android_app_MissingForegroundServiceTypeException$__constructor__(String message) {
    }

    /**
     * Body linked for the Parcel constructor; empty because super(source.readString()) has already
     * taken the message out of the parcel.
     */
    private void $$robo$$android_app_MissingForegroundServiceTypeException$__constructor__(Parcel source) {
    }

    /**
     * Zero means the parcel written by writeToParcel holds no special objects such as file
     * descriptors.
     */
    private final int $$robo$$android_app_MissingForegroundServiceTypeException$describeContents() {
        return 0;
    }

    /**
     * Writes exactly one string and ignores flags, so the Parcel constructor must read exactly one
     * string back; a null message is written as a null string and read back as null.
     */
    private final void $$robo$$android_app_MissingForegroundServiceTypeException$writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMessage());
    }

    /**
     * Assigns CREATOR; any code that unparcels through CREATOR depends on this having run first.
     */
    static void __staticInitializer__() {
        CREATOR = new MissingForegroundServiceTypeExceptionCreator();
    }

    /**
     * Calls the same String body directly, with no call site in between.
     */
    private void __constructor__(String message) {
        $$robo$$android_app_MissingForegroundServiceTypeException$__constructor__(message);
    }

    /**
     * Order matters: super stores the message, $$robo$init then fills __robo_data__, and only
     * after both does the constructor body run through the call site.
     */
    public MissingForegroundServiceTypeException(String message) {
        super(message);
        $$robo$init();
        invokeConstructor(this, message);
    }

    private void __constructor__(Parcel source) {
        $$robo$$android_app_MissingForegroundServiceTypeException$__constructor__(source);
    }

    /**
     * Package-private, so it is reachable from android.app code such as the creator; it reads the
     * message first, mirroring the single writeString in writeToParcel.
     */
    MissingForegroundServiceTypeException(Parcel source) {
        super(source.readString());
        $$robo$init();
        invokeParcelConstructor(this, source);
    }

    @Override
    public int describeContents() {
        // Returns whatever the target of the call site in cell 5 returns, which is 0 when that
        // target is the private body.
        return invokeDescribeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards through the call site in cell 7; with the private body as target this writes
        // the message string.
        invokeWriteToParcel(this, dest, flags);
    }

    /**
     * Not final because it is assigned inside __staticInitializer__ rather than at declaration;
     * Android's unparceling looks up a public static field with this name.
     */
    public static Creator<MissingForegroundServiceTypeException> CREATOR;

    /**
     * Fills __robo_data__ but, unlike the other two constructors, runs no body through a call
     * site.
     */
    public MissingForegroundServiceTypeException() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes init idempotent: a repeated call keeps the first object instead of
        // asking the call site again.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 lazily: the first call builds a site named __constructor__ of type
     * (MissingForegroundServiceTypeException, String)void, handing the bootstrap the private
     * String body handle and 0, then invokes its target with the instance and message.
     */
    private static void invokeConstructor(MissingForegroundServiceTypeException instance, String message) {
        Linkage linkage = Linkage.cells.get(0);
        // Two threads may both see null and both link; keep stores only the first result, and both
        // go on with that stored one.
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), robolectricConstructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                // A failed link is stored as well, so every later call rethrows the same error
                // from get without linking again.
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact requires the argument types to match the site type exactly; instance and
        // message already have the declared types, so no cast is needed here.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, message);
        } catch (Throwable e) {
            // pass rethrows the target's Throwable unchanged, checked or not, and never returns;
            // the throw keyword only ends the method.
            throw Linkage.pass(e);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1; every forwarder except
     * invokeInit links through this shared handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so the cell holds either a handle or an error.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Must match the argument list given to Linkage.site after the bootstrap handle: Lookup,
        // name, MethodType, body handle and an int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The receiver is the first parameter, so the site type has one more parameter than the
        // body's own type from robolectricConstructorType.
        Class<?>[] parameters = {MissingForegroundServiceTypeException.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle robolectricConstructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as the caller yields a handle to the private body
                // that takes the receiver first, giving type
                // (MissingForegroundServiceTypeException, String)void, which equals
                // constructorType.
                linkage = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(MissingForegroundServiceTypeException.class, "$$robo$$android_app_MissingForegroundServiceTypeException$__constructor__", robolectricConstructorType(), MissingForegroundServiceTypeException.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType robolectricConstructorType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same lazy linking as invokeConstructor but in cell 3, for the Parcel constructor, with site
     * type (MissingForegroundServiceTypeException, Parcel)void.
     */
    private static void invokeParcelConstructor(MissingForegroundServiceTypeException instance, Parcel source) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", parcelConstructorType(), robolectricParcelConstructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, source);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType parcelConstructorType() {
        Class<?>[] parameters = {MissingForegroundServiceTypeException.class, Parcel.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4 caches the handle to the Parcel overload of the private constructor body; the Parcel
     * parameter type from robolectricParcelConstructorType selects it over the String overload.
     */
    private static MethodHandle robolectricParcelConstructorHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(MissingForegroundServiceTypeException.class, "$$robo$$android_app_MissingForegroundServiceTypeException$__constructor__", robolectricParcelConstructorType(), MissingForegroundServiceTypeException.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType robolectricParcelConstructorType() {
        Class<?>[] parameters = {Parcel.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int invokeDescribeContents(MissingForegroundServiceTypeException instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "describeContents", describeContentsType(), robolectricDescribeContentsHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            // The (int) cast gives the call an int return type, which must equal the site's
            // (MissingForegroundServiceTypeException)int type, or invokeExact throws
            // WrongMethodTypeException.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Receiver only, returning int; the body type from robolectricDescribeContentsType has no
     * parameters at all.
     */
    private static MethodType describeContentsType() {
        Class<?>[] parameters = {MissingForegroundServiceTypeException.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 6 caches the handle to the private describeContents body used when linking cell 5.
     */
    private static MethodHandle robolectricDescribeContentsHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                        MethodHandles.lookup().findSpecial(MissingForegroundServiceTypeException.class, "$$robo$$android_app_MissingForegroundServiceTypeException$describeContents", robolectricDescribeContentsType(), MissingForegroundServiceTypeException.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType robolectricDescribeContentsType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links writeToParcel in cell 7, with the body handle from cell 8, and passes instance, parcel
     * and flags to the target.
     */
    private static void invokeWriteToParcel(MissingForegroundServiceTypeException instance, Parcel dest, int flags) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "writeToParcel", writeToParcelType(), robolectricWriteToParcelHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, dest, flags);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * flags stays a primitive int so the site type matches the call in invokeWriteToParcel
     * exactly.
     */
    private static MethodType writeToParcelType() {
        Class<?>[] parameters = {MissingForegroundServiceTypeException.class, Parcel.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle robolectricWriteToParcelHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8,
                        MethodHandles.lookup().findSpecial(MissingForegroundServiceTypeException.class, "$$robo$$android_app_MissingForegroundServiceTypeException$writeToParcel", robolectricWriteToParcelType(), MissingForegroundServiceTypeException.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType robolectricWriteToParcelType() {
        Class<?>[] parameters = {Parcel.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Returns the object that $$robo$init stores in __robo_data__; the site named initializing
     * comes from bootstrapInit in cell 10 and, unlike the other sites, gets no body handle and no
     * int.
     */
    private static Object invokeInit(MissingForegroundServiceTypeException instance) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            // The (Object) cast is required so invokeExact sees the Object return type that
            // initType declares.
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Cell 10 caches InvokeDynamicSupport.bootstrapInit, which only invokeInit uses.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {MissingForegroundServiceTypeException.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle (or its linkage failure) in a fixed cell.
    private static final class Linkage {
        /**
         * Eleven cells, indexes 0 to 10, one per linked item in this class; two items sharing an
         * index would receive each other's handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first Linkage written for index i; a thread that loses the race
         * has its value dropped and gets the winner's from the second read.
         */
        static Linkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }

        /**
         * Rethrows a stored LinkageError on every call; otherwise returns the linked object, which
         * callers cast to CallSite or MethodHandle.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[0] is the Lookup, args[1] the name and args[2] the expected MethodType; the
         * bootstrap result must be a CallSite whose target has exactly that type. Errors pass
         * through unchanged, and any other Throwable, including the WrongMethodTypeException from
         * the type check, becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstraps, Object... args) {
            try {
                Object site = bootstraps.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite) site).getTarget().type().equals(args[2]))) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first; its result is
         * converted to the class in args[2] by invoking an identity handle, which casts or unboxes
         * it.
         */
        static Object constant(MethodHandle bootstraps, Object... args) {
            try {
                if ((bootstraps.type().parameterCount() < 2) || (bootstraps.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstraps.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
         * message and that exception as cause. A cause that is already a LinkageError is returned
         * as it is, and other reflective exceptions become IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is not checked at run time, so t leaves as it is, checked or not, and no
         * RuntimeException is ever returned.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
