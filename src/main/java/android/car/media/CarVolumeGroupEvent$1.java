/*
 * Provides the Parcelable.Creator for CarVolumeGroupEvent. Construction, createFromParcel and
 * newArray each call a lazily linked CallSite instead of running their bodies directly. On first
 * use, each invoke method links its site by running an InvokeDynamicSupport bootstrap handle with
 * a findSpecial handle to the matching private $$robo$$ method, then calls the site's target with
 * invokeExact. Linked sites, handles and linking errors live in the static Linkage.cells array, so
 * all instances share them, and a failed link fails the same way on every later call. The
 * constructor fills __robo_data__ through the initializing site before it runs the constructor
 * site.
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
 * Parcelable creator for {@link CarVolumeGroupEvent}, instrumented so that calls are routed
 * through Robolectric's dynamic call sites.
 */
public class CarVolumeGroupEvent$1 implements Parcelable.Creator<CarVolumeGroupEvent>, ShadowedObject {
    /**
     * Per-instance value returned by the initializing call site and read back through
     * $$robo$getData; being transient, Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * Empty constructor body, reached only through constructorHandle, which is the handle given to
     * the bootstrap for the constructor site.
     */
    private void $$robo$$android_car_media_CarVolumeGroupEvent_1$__constructor__() {
    }

    /**
     * createFromParcel logic, reached through the site linked in invokeCreateFromParcel; the
     * CarVolumeGroupEvent(Parcel) constructor reads the event.
     */
    private final CarVolumeGroupEvent $$robo$$android_car_media_CarVolumeGroupEvent_1$createFromParcel(Parcel in) {
        return new CarVolumeGroupEvent(in);
    }

    /**
     * A size of 0 gives an empty array, a negative size throws NegativeArraySizeException, and
     * every slot starts null.
     */
    private final CarVolumeGroupEvent[] $$robo$$android_car_media_CarVolumeGroupEvent_1$newArray(int size) {
        return new CarVolumeGroupEvent[size];
    }

    private void __constructor__() {
        $$robo$$android_car_media_CarVolumeGroupEvent_1$__constructor__();
    }

    /**
     * $$robo$init must run first so that __robo_data__ is already set when the constructor call
     * site is invoked with this.
     */
    CarVolumeGroupEvent$1() {
        $$robo$init();
        invokeConstructor(this);
    }

    @Override
    public CarVolumeGroupEvent createFromParcel(Parcel parcel) {
        // The site's target, chosen by the bootstrap for a handle to the private $$robo$$
        // createFromParcel, receives this and parcel.
        return invokeCreateFromParcel(this, parcel);
    }

    @Override
    public CarVolumeGroupEvent[] newArray(int size) {
        return invokeNewArray(this, size);
    }

    /**
     * The null check keeps the first non-null value, so later calls do not replace it. If the
     * initializing site returned null, the next call asks it again.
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
     * Slot 0 holds the constructor site. site() runs the bootstrap with (lookup,
     * "__constructor__", constructorType, constructorHandle, 0). If the bootstrap handle or
     * constructorHandle had already failed, its cached LinkageError is thrown inside this try and
     * cached in slot 0 as well.
     */
    private static void invokeConstructor(CarVolumeGroupEvent$1 creator) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // linked.get() rethrows a cached linking error on each call. Any throwable from the
        // target, checked or not, is rethrown unchanged through pass.
        try {
            ((CallSite) (linked.get())).getTarget().invokeExact(creator);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to the static InvokeDynamicSupport.bootstrap of bootstrapType. The
     * constructor, createFromParcel and newArray sites all share it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures become the matching LinkageError, so they are cached
                // and rethrown like any other link error.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return ((MethodHandle) (linked.get()));
    }

    private static MethodType bootstrapType() {
        // Five parameters, matching the (lookup, name, site type, target handle, int) arguments
        // that the non-initializing sites pass to site().
        Class<?>[] args = new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType constructorType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupEvent$1.class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * Using findSpecial with this class as caller binds the private method without virtual
     * dispatch and adds the receiver as the first parameter. The ()void of
     * robolectricConstructorType thus becomes (CarVolumeGroupEvent$1)void, which equals
     * constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(CarVolumeGroupEvent$1.class, "$$robo$$android_car_media_CarVolumeGroupEvent_1$__constructor__", robolectricConstructorType(), CarVolumeGroupEvent$1.class), null);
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

    private static CarVolumeGroupEvent invokeCreateFromParcel(CarVolumeGroupEvent$1 creator, Parcel parcel) {
        // Slot 3 caches the createFromParcel site. Its target type must equal
        // createFromParcelSiteType, which site() checks against args[2].
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createFromParcel", createFromParcelSiteType(), createFromParcelHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            // The casts give the invokeExact call the exact type (CarVolumeGroupEvent$1,
            // Parcel)CarVolumeGroupEvent; any other type throws WrongMethodTypeException.
            return ((CarVolumeGroupEvent) (((CallSite) (linked.get())).getTarget().invokeExact(creator, parcel)));
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType createFromParcelSiteType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupEvent$1.class, Parcel.class };
        return MethodType.methodType(CarVolumeGroupEvent.class, args);
    }

    private static MethodHandle createFromParcelHandle() {
        // Slot 4: findSpecial adds the receiver, so the handle's type is (CarVolumeGroupEvent$1,
        // Parcel)CarVolumeGroupEvent.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(CarVolumeGroupEvent$1.class, "$$robo$$android_car_media_CarVolumeGroupEvent_1$createFromParcel", createFromParcelType(), CarVolumeGroupEvent$1.class), null);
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
        return MethodType.methodType(CarVolumeGroupEvent.class, args);
    }

    private static CarVolumeGroupEvent[] invokeNewArray(CarVolumeGroupEvent$1 creator, int size) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newArray", newArraySiteType(), newArrayHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            // The call type (CarVolumeGroupEvent$1, int)CarVolumeGroupEvent[] must match
            // newArraySiteType exactly.
            return ((CarVolumeGroupEvent[]) (((CallSite) (linked.get())).getTarget().invokeExact(creator, size)));
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType newArraySiteType() {
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupEvent$1.class, int.class };
        return MethodType.methodType(CarVolumeGroupEvent[].class, args);
    }

    private static MethodHandle newArrayHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(CarVolumeGroupEvent$1.class, "$$robo$$android_car_media_CarVolumeGroupEvent_1$newArray", newArrayType(), CarVolumeGroupEvent$1.class), null);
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
        return MethodType.methodType(CarVolumeGroupEvent[].class, args);
    }

    private static Object invokeInitializing(CarVolumeGroupEvent$1 creator) {
        // Slot 7 caches the initializing site. It is linked with only (lookup, "initializing",
        // initSiteType) through the three-parameter bootstrapInit, with no target handle.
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
        Class<?>[] args = new Class<?>[]{ CarVolumeGroupEvent$1.class };
        // The Object return type matches the Object cast in invokeInitializing, so the exact
        // invocation succeeds.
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
         * In every call shown, exactly one of value and error is non-null.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet from null lets the first entry stored for an index win. A thread that
            // loses the race reads back the winner's entry, so all callers see one result per
            // slot.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // The same cached error object is thrown each time, so a failed link is never retried.
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is the requested MethodType; for the constructor site it is
         * (CarVolumeGroupEvent$1)void, and a target of any other type is rejected. Errors pass
         * through unchanged. Any other throwable, including the ClassCastException and
         * WrongMethodTypeException thrown here, becomes a BootstrapMethodError, which callers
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
         * Requires a bootstrap with at least two parameters, the first a Lookup. The bootstrap's
         * result is passed through an identity handle for class args[2], which converts it to that
         * type or fails.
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
         * A cause that is already a LinkageError is returned as is. Otherwise, for example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message
         * whose cause is that exception. Types not listed fall back to
         * IncompatibleClassChangeError.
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
         * without a throws clause. The method never returns; its return type only lets callers
         * write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw ((T) (e));
        }
    }
}
