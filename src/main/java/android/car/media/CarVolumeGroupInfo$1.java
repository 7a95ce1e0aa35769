/*
 * Provides the Parcelable.Creator for CarVolumeGroupInfo. Construction, createFromParcel and
 * newArray each go through a lazily linked CallSite rather than calling their bodies directly.
 * Each invoke method links its site on first use by running an InvokeDynamicSupport bootstrap
 * handle with a findSpecial handle to the matching private $$robo$$ method, then calls the target
 * with invokeExact. Sites, handles and link errors are cached in the static Linkage.cells array,
 * so all instances share them and a failed link keeps failing identically. The constructor obtains
 * __robo_data__ from the initializing site before it runs the constructor site.
 */
package android.car.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Parcelable creator for {@link CarVolumeGroupInfo}, instrumented so that calls are routed
 * through Robolectric's dynamic call sites.
 */
public class CarVolumeGroupInfo$1 implements Parcelable.Creator<CarVolumeGroupInfo>, ShadowedObject {
    /**
     * Per-instance value returned by the initializing site and exposed by $$robo$getData; it is
     * transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * Empty constructor body, reached only through constructorHandle, the handle given to the
     * bootstrap for the constructor site.
     */
    private void $$robo$$android_car_media_CarVolumeGroupInfo_1$__constructor__() {
    }

    /**
     * createFromParcel logic, reached through the site linked in invokeCreateFromParcel; the
     * CarVolumeGroupInfo(Parcel) constructor reads the info.
     */
    private final CarVolumeGroupInfo $$robo$$android_car_media_CarVolumeGroupInfo_1$createFromParcel(Parcel in) {
        return new CarVolumeGroupInfo(in);
    }

    /**
     * Size 0 yields an empty array, a negative size throws NegativeArraySizeException, and all
     * slots start null.
     */
    private final CarVolumeGroupInfo[] $$robo$$android_car_media_CarVolumeGroupInfo_1$newArray(int size) {
        return new CarVolumeGroupInfo[size];
    }

    private void __constructor__() {
        $$robo$$android_car_media_CarVolumeGroupInfo_1$__constructor__();
    }

    /**
     * $$robo$init runs before the constructor site so that __robo_data__ is already set when that
     * site receives this.
     */
    CarVolumeGroupInfo$1() {
        $$robo$init();
        invokeConstructor(this);
    }

    @Override
    public CarVolumeGroupInfo createFromParcel(Parcel parcel) {
        // The site's target, chosen by the bootstrap for a handle to the private $$robo$$
        // createFromParcel, receives this and parcel.
        return invokeCreateFromParcel(this, parcel);
    }

    @Override
    public CarVolumeGroupInfo[] newArray(int size) {
        return invokeNewArray(this, size);
    }

    /**
     * Only a null field is filled, so a stored value is never replaced. A null result from the
     * initializing site means the next call asks again.
     */
    protected void $$robo$init() {
        if ((__robo_data__) == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 holds the constructor site, linked by calling the bootstrap with (lookup,
     * "__constructor__", constructorType, constructorHandle, 0). A cached failure of either helper
     * handle is thrown inside this try and cached in slot 0 too.
     */
    private static void invokeConstructor(CarVolumeGroupInfo$1 creator) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // linked.get() rethrows any cached linking error. Throwables from the target, checked ones
        // included, leave unchanged through pass.
        try {
            ((CallSite) (linked.get())).getTarget().invokeExact(creator);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to the static InvokeDynamicSupport.bootstrap of bootstrapType, shared
     * by the constructor, createFromParcel and newArray sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures become the matching LinkageError, so they are cached
                // and rethrown like other link errors.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType bootstrapType() {
        // Five parameters, matching the (lookup, name, site type, target handle, int) arguments
        // passed to site() by every site except the initializing one.
        Class<?>[] args = new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType constructorType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupInfo$1.class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * findSpecial with this class as caller binds the private method without virtual dispatch and
     * prepends the receiver. The ()void of robolectricConstructorType therefore becomes
     * (CarVolumeGroupInfo$1)void, equal to constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(CarVolumeGroupInfo$1.class, "$$robo$$android_car_media_CarVolumeGroupInfo_1$__constructor__", robolectricConstructorType(), CarVolumeGroupInfo$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType robolectricConstructorType() {
        Class<?>[] args = new Class<?>[]{  };
        return MethodType.methodType(void.class, args);
    }

    private static CarVolumeGroupInfo invokeCreateFromParcel(CarVolumeGroupInfo$1 creator, Parcel parcel) {
        // Slot 3 caches the createFromParcel site, whose target type must equal
        // createFromParcelSiteType, as site() checks through args[2].
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createFromParcel", createFromParcelSiteType(), createFromParcelHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            // The casts make the invokeExact type exactly (CarVolumeGroupInfo$1,
            // Parcel)CarVolumeGroupInfo; a mismatch throws WrongMethodTypeException.
            return ((CarVolumeGroupInfo) (((CallSite) (linked.get())).getTarget().invokeExact(creator, parcel)));
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType createFromParcelSiteType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupInfo$1.class, Parcel.class };
        return MethodType.methodType(CarVolumeGroupInfo.class, args);
    }

    private static MethodHandle createFromParcelHandle() {
        // Slot 4: with the receiver added, the handle's type is (CarVolumeGroupInfo$1,
        // Parcel)CarVolumeGroupInfo.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(CarVolumeGroupInfo$1.class, "$$robo$$android_car_media_CarVolumeGroupInfo_1$createFromParcel", createFromParcelType(), CarVolumeGroupInfo$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType createFromParcelType() {
        Class<?>[] args = new Class<?>[]{ Parcel.class };
        return MethodType.methodType(CarVolumeGroupInfo.class, args);
    }

    private static CarVolumeGroupInfo[] invokeNewArray(CarVolumeGroupInfo$1 creator, int size) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newArray", newArraySiteType(), newArrayHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            // The call type (CarVolumeGroupInfo$1, int)CarVolumeGroupInfo[] must match
            // newArraySiteType exactly.
            return ((CarVolumeGroupInfo[]) (((CallSite) (linked.get())).getTarget().invokeExact(creator, size)));
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType newArraySiteType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupInfo$1.class, int.class };
        return MethodType.methodType(CarVolumeGroupInfo[].class, args);
    }

    private static MethodHandle newArrayHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(CarVolumeGroupInfo$1.class, "$$robo$$android_car_media_CarVolumeGroupInfo_1$newArray", newArrayType(), CarVolumeGroupInfo$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType newArrayType() {
        Class<?>[] args = new Class<?>[]{ int.class };
        return MethodType.methodType(CarVolumeGroupInfo[].class, args);
    }

    private static Object invokeInitializing(CarVolumeGroupInfo$1 creator) {
        // Slot 7 caches the initializing site. It is linked with only (lookup, "initializing",
        // initSiteType) via the three-parameter bootstrapInit, with no target handle.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try {
            return ((Object) (((CallSite) (linked.get())).getTarget().invokeExact(creator)));
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType initBootstrapType() {
        Class<?>[] args = new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType initSiteType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupInfo$1.class };
        // The Object return type matches the Object cast in invokeInitializing, so the exact call
        // succeeds.
        return MethodType.methodType(Object.class, args);
    }

    /** Caches each linked call site or handle, or the error raised while linking it. */
    private static final class Linkage {
        /**
         * Nine slots, indices 0 to 8, one per cached site or handle; static, so every creator
         * instance shares them.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);

        /**
         * In each call shown, exactly one of value and error is non-null.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet from null keeps the first entry stored for an index. A thread that
            // loses the race reads back the winner's entry, so each slot has one result for all
            // callers.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // Rethrows the same error object each time, so a failed link is never attempted again.
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is the requested MethodType; for the newArray site it is (CarVolumeGroupInfo$1,
         * int)CarVolumeGroupInfo[], and a target of any other type is rejected. Errors propagate
         * as they are. Every other throwable, including the ClassCastException and
         * WrongMethodTypeException raised here, is wrapped in BootstrapMethodError, which callers
         * catch as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite) (site)).getTarget().type().equals(args[2]))) {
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
         * Rejects a bootstrap with fewer than two parameters or a first parameter other than
         * Lookup. The result passes through an identity handle for class args[2], which converts
         * it to that type or fails.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (((bootstrap.type().parameterCount()) < 2) || ((bootstrap.type().parameterType(0)) != (MethodHandles.Lookup.class))) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>) (args[2]))).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise, for example, an
         * IllegalAccessException with no cause becomes an IllegalAccessError with the same message
         * whose cause is that exception. Types not listed become IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if ((e.getCause()) instanceof LinkageError) {
                return ((LinkageError) (e.getCause()));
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
            error.initCause(((e.getCause()) == null ? e : e.getCause()));
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so any Throwable is rethrown unchanged
         * with no throws clause. The method never returns; the return type only lets callers write
         * throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw ((T) (e));
        }
    }
}
