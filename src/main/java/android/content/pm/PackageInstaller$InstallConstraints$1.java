/*
 * Acts as the Parcelable.Creator for PackageInstaller.InstallConstraints: createFromParcel builds
 * one instance with its Parcel constructor, and newArray allocates a typed array. The public
 * constructor and both creator methods pass the call to static link methods. Each of these builds
 * a call site once through Robolectric's InvokeDynamicSupport bootstrap and invokes its target.
 * The private $$robo$$ bodies are given to the bootstrap as findSpecial handles. Nine Linkage
 * cells hold these: the constructor site and handle, the shared bootstrap, the sites and handles
 * for newArray and createFromParcel, and the initializing site with its bootstrap.
 */
package android.content.pm;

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

public class PackageInstaller$InstallConstraints$1 implements Parcelable.Creator<PackageInstaller.InstallConstraints>, ShadowedObject {

    /**
     * This is the constructor body behind the constructor site. The creator keeps no state, so it
     * is empty.
     */
    private void $$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$__constructor__() {
    }

    /**
     * $$robo$init runs before linkConstructor so that __robo_data__ is set before the constructor
     * site's target runs.
     */
    PackageInstaller$InstallConstraints$1() {
        $$robo$init();
        linkConstructor(this);
    }

    /**
     * This is the real newArray body. A size of 0 gives an empty array, a negative size throws
     * NegativeArraySizeException, and every element starts as null.
     */
    private final PackageInstaller.InstallConstraints[] $$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$newArray(int size) {
        return new PackageInstaller.InstallConstraints[size];
    }

    /**
     * This is the real createFromParcel body. It reads the parcel through the InstallConstraints
     * constructor that takes a Parcel.
     */
    private final PackageInstaller.InstallConstraints $$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$createFromParcel(Parcel in) {
        return new PackageInstaller.InstallConstraints(in);
    }

    /**
     * Forwards to the $$robo$$ constructor body, which the constructor site reaches directly
     * through constructorHandle.
     */
    private void __constructor__() {
        this.$$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$__constructor__();
    }

    /**
     * Passes this instance and the size to linkNewArray and returns whatever array the site's
     * target produces.
     */
    public PackageInstaller.InstallConstraints[] newArray(int size) {
        return linkNewArray(this, size);
    }

    /**
     * Passes the parcel to linkCreateFromParcel and returns the instance built by the site's
     * target.
     */
    public PackageInstaller.InstallConstraints createFromParcel(Parcel in) {
        return linkCreateFromParcel(this, in);
    }

    /**
     * Keeps the first data object, so the initializing site runs at most once per instance.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    /**
     * Holds the per-instance object returned by linkInitializing. It is transient, so it is not
     * serialized.
     */
    public transient Object __robo_data__;

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Cell 0 caches the constructor site, built from the bootstrap, the name "__constructor__",
     * constructorType, the direct handle and flag 0. A LinkageError is cached in its place and
     * rethrown on every later construction.
     */
    private static void linkConstructor(PackageInstaller$InstallConstraints$1 target) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }

        // The only argument is the receiver, matching constructorType exactly as invokeExact
        // requires. Any throwable from the target is rethrown unchanged.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 1 caches the InvokeDynamicSupport.bootstrap handle. The constructor, newArray and
     * createFromParcel sites share it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * This is (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the five values
     * passed after the bootstrap to Linkage.site.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class,
                                 String.class,
                                 MethodType.class,
                                 MethodHandle.class,
                                 int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver alone, returning void. findSpecial turns the empty constructorImplType into
     * exactly this.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$InstallConstraints$1.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2 caches a findSpecial handle to the private constructor body, with this class as the
     * special caller, so the exact private method runs.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                        android.content.pm.PackageInstaller$InstallConstraints$1.class,
                        "$$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$__constructor__",
                        constructorImplType(),
                        android.content.pm.PackageInstaller$InstallConstraints$1.class), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * The empty parameter list becomes (PackageInstaller$InstallConstraints$1)void once
     * findSpecial prepends the receiver.
     */
    private static MethodType constructorImplType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 caches the "newArray" site, built from newArrayType and the direct handle from
     * newArrayHandle.
     */
    private static PackageInstaller.InstallConstraints[] linkNewArray(PackageInstaller$InstallConstraints$1 target, int size) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newArray", newArrayType(), newArrayHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }

        try {
            // The cast to InstallConstraints[] and the (receiver, int) arguments must match
            // newArrayType exactly for invokeExact.
            return (PackageInstaller.InstallConstraints[]) ((CallSite) linkage.get()).getTarget().invokeExact(target, size);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Receiver and int size, returning InstallConstraints[]. The newArray site's target must have
     * exactly this type.
     */
    private static MethodType newArrayType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$InstallConstraints$1.class,
                                 int.class};
        return MethodType.methodType(PackageInstaller.InstallConstraints[].class, parameters);
    }

    /**
     * Cell 4 caches the findSpecial handle to the private newArray body. Its type is
     * newArrayImplType with the receiver prepended.
     */
    private static MethodHandle newArrayHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                        android.content.pm.PackageInstaller$InstallConstraints$1.class,
                        "$$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$newArray",
                        newArrayImplType(),
                        android.content.pm.PackageInstaller$InstallConstraints$1.class), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * Without the receiver, since findSpecial adds it.
     */
    private static MethodType newArrayImplType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(PackageInstaller.InstallConstraints[].class, parameters);
    }

    /**
     * Cell 5 caches the "createFromParcel" site, built from createFromParcelType and the handle
     * from createFromParcelHandle.
     */
    private static PackageInstaller.InstallConstraints linkCreateFromParcel(PackageInstaller$InstallConstraints$1 target, Parcel in) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createFromParcel", createFromParcelType(), createFromParcelHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }

        try {
            // The return cast and the (receiver, Parcel) arguments must match createFromParcelType
            // exactly for invokeExact.
            return (PackageInstaller.InstallConstraints) ((CallSite) linkage.get()).getTarget().invokeExact(target, in);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Receiver and Parcel, returning InstallConstraints.
     */
    private static MethodType createFromParcelType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$InstallConstraints$1.class,
                                 android.os.Parcel.class};
        return MethodType.methodType(PackageInstaller.InstallConstraints.class, parameters);
    }

    /**
     * Cell 6 caches the findSpecial handle to the private createFromParcel body.
     */
    private static MethodHandle createFromParcelHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(
                        android.content.pm.PackageInstaller$InstallConstraints$1.class,
                        "$$robo$$android_content_pm_PackageInstaller_InstallConstraints_1$createFromParcel",
                        createFromParcelImplType(),
                        android.content.pm.PackageInstaller$InstallConstraints$1.class), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * Without the receiver, because findSpecial prepends it.
     */
    private static MethodType createFromParcelImplType() {
        Class<?>[] parameters = {android.os.Parcel.class};
        return MethodType.methodType(PackageInstaller.InstallConstraints.class, parameters);
    }

    /**
     * Cell 7 caches the "initializing" site. Its bootstrap gets only a lookup, a name and a type,
     * with no direct handle or flag.
     */
    private static Object linkInitializing(PackageInstaller$InstallConstraints$1 target) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 8 caches the InvokeDynamicSupport.bootstrapInit handle. Reflective failures become
     * cached LinkageErrors.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                        bootstrapInitType()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(8, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * This is (Lookup, String, MethodType)CallSite, the three values that linkInitializing passes
     * to Linkage.site.
     */
    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class,
                                 String.class,
                                 MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Takes the receiver and returns the Object stored in __robo_data__.
     */
    private static MethodType initializingType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$InstallConstraints$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches linked call sites and method handles, one cell per index.
    private static final class Linkage {
        /**
         * There are nine cells, indices 0 through 8, one per link or handle method in this class.
         */
        static final AtomicReferenceArray<Linkage> cells
                = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first Linkage stored in a cell is kept. A thread that loses the race gets the
         * stored one back.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows a cached LinkageError on each call instead of returning a value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is always the requested MethodType here. A wrong result class or target type
         * raises a runtime exception, which is then wrapped in BootstrapMethodError; Errors pass
         * through unchanged.
         */
        static Object site(MethodHandle bootstrap,
                                                  Object... args) {
            try {
                Object object = bootstrap.invokeWithArguments(args);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) object).getTarget().type().
                        equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take a Lookup first and at least two parameters. Its result passes
         * through an identity handle for the class in args[2].
         */
        static Object constant(MethodHandle bootstrap,
                                                      Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The reflective exception type picks the matching LinkageError subclass, with
         * IncompatibleClassChangeError as the default. A LinkageError cause is returned directly
         * instead.
         */
        static LinkageError failure(
                ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(
                Throwable t) throws T {
            // Because the cast is erased, t is rethrown as it is. The RuntimeException return type
            // exists only so callers can write "throw pass(t)".
            throw (T) t;
        }
    }
}
