/*
 * Supplies the Parcelable.Creator for ImeTracker.Token under Robolectric. Each public method
 * passes its arguments to a static bind method, which fetches a CallSite from InvokeDynamicSupport
 * and invokes that site's target. The bootstrap receives a handle to the matching private body
 * method. Call sites and method handles are linked lazily on first use and cached in the shared
 * Linkage.cells array, one slot each, so later calls reuse them. Construction runs $$robo$init
 * before the constructor site, so __robo_data__ is set before the constructor body is reached.
 */
package android.view.inputmethod;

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

public class ImeTracker$Token$1 implements Parcelable.Creator<ImeTracker.Token>, ShadowedObject {
    /**
     * Holds the value returned by bindInit; it stays null until $$robo$init runs. Because it is
     * transient, Java serialization skips it.
     */
    public transient Object __robo_data__;

    @Override
    public ImeTracker.Token createFromParcel(Parcel parcel) {
        // The result is whatever the target of the call site in cell 3 returns; a failed link
        // shows up here as the cached LinkageError.
        return bindCreateFromParcel(this, parcel);
    }

    @Override
    public ImeTracker.Token[] newArray(int size) {
        return bindNewArray(this, size);
    }

    /**
     * Body handed to the createFromParcel bootstrap as its method handle.
     */
    private final ImeTracker.Token $$robo$$android_view_inputmethod_ImeTracker_Token_1$createFromParcel(Parcel parcel) {
        return new ImeTracker.Token(parcel);
    }

    /**
     * Links on first use and caches the outcome in cell 3, so a later call skips linking.
     */
    private static ImeTracker.Token bindCreateFromParcel(ImeTracker$Token$1 instance, Parcel parcel) {
        LinkageError le;
        while (true) {
            Object site;
            Linkage old = Linkage.cells.get(3);
            if (old == null) {
                try {
                    // The arguments follow bootstrapType: lookup, name, site type, handle to the
                    // private body, and 0 as the int. A cached error thrown by bootstrapHandle()
                    // or createFromParcelHandle() is a LinkageError, so it is caught below and
                    // stored in cell 3 as well.
                    site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createFromParcel", createFromParcelSiteType(), createFromParcelHandle(), 0);
                    le = null;
                } catch (LinkageError xe) {
                    site = null;
                    le = xe;
                }
                // If another thread stored an entry first, keep returns that entry instead, so
                // every caller uses one site.
                old = Linkage.keep(3, site, le);
            }
            try {
                // The cast makes invokeExact's call type exactly (ImeTracker$Token$1,
                // Parcel)ImeTracker.Token, matching the site type; without it the call throws
                // WrongMethodTypeException. Linkage.pass rethrows target exceptions and cached
                // link failures unwrapped.
                return (ImeTracker.Token) ((CallSite) old.get()).getTarget().invokeExact(instance, parcel);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }
    }

    private static MethodType createFromParcelSiteType() {
        return MethodType.methodType(ImeTracker.Token.class, ImeTracker$Token$1.class, Parcel.class);
    }

    private static MethodHandle createFromParcelHandle() {
        Object handle;
        LinkageError failure;
        while (true) {
            Linkage old = Linkage.cells.get(4);
            if (old == null) {
                try {
                    // With this class as the special caller, findSpecial binds the private method
                    // without virtual dispatch and prepends the receiver. That gives
                    // (ImeTracker$Token$1, Parcel)ImeTracker.Token, the same type as
                    // createFromParcelSiteType.
                    handle = MethodHandles.lookup().findSpecial(ImeTracker$Token$1.class, "$$robo$$android_view_inputmethod_ImeTracker_Token_1$createFromParcel", createFromParcelType(), ImeTracker$Token$1.class);
                    failure = null;
                } catch (ReflectiveOperationException cause) {
                    handle = null;
                    // Converts a reflective exception, for example NoSuchMethodException into
                    // NoSuchMethodError, so it can be cached as a LinkageError.
                    failure = Linkage.failure(cause);
                } catch (LinkageError error) {
                    handle = null;
                    failure = error;
                }
                old = Linkage.keep(4, handle, failure);
            }
            // Every path returns or throws on the first pass, so the loop body runs once.
            return (MethodHandle) old.get();
        }
    }

    private static MethodType createFromParcelType() {
        return MethodType.methodType(ImeTracker.Token.class, Parcel.class);
    }

    private final ImeTracker.Token[] $$robo$$android_view_inputmethod_ImeTracker_Token_1$newArray(int size) {
        // A negative size throws NegativeArraySizeException, which reaches the caller unchanged.
        return new ImeTracker.Token[size];
    }

    private static ImeTracker.Token[] bindNewArray(ImeTracker$Token$1 instance, int size) {
        LinkageError le;
        while (true) {
            Object site;
            // Cell 5 holds the newArray call site; its handle is kept in cell 6.
            Linkage old = Linkage.cells.get(5);
            if (old == null) {
                try {
                    site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newArray", newArraySiteType(), newArrayHandle(), 0);
                    le = null;
                } catch (LinkageError xe) {
                    site = null;
                    le = xe;
                }
                old = Linkage.keep(5, site, le);
            }
            try {
                // The int argument and the array cast match newArraySiteType exactly, as
                // invokeExact requires.
                return (ImeTracker.Token[]) ((CallSite) old.get()).getTarget().invokeExact(instance, size);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }
    }

    private static MethodType newArraySiteType() {
        return MethodType.methodType(ImeTracker.Token[].class, ImeTracker$Token$1.class, Integer.TYPE);
    }

    private static MethodHandle newArrayHandle() {
        Object handle;
        LinkageError failure;
        while (true) {
            Linkage old = Linkage.cells.get(6);
            if (old == null) {
                try {
                    handle = MethodHandles.lookup().findSpecial(ImeTracker$Token$1.class, "$$robo$$android_view_inputmethod_ImeTracker_Token_1$newArray", newArrayType(), ImeTracker$Token$1.class);
                    failure = null;
                } catch (ReflectiveOperationException cause) {
                    handle = null;
                    failure = Linkage.failure(cause);
                } catch (LinkageError error) {
                    handle = null;
                    failure = error;
                }
                old = Linkage.keep(6, handle, failure);
            }
            return (MethodHandle) old.get();
        }
    }

    private static MethodType newArrayType() {
        return MethodType.methodType(ImeTracker.Token[].class, Integer.TYPE);
    }

    /**
     * Empty body linked as the constructor target; its handle is cached in cell 2.
     */
    private void $$robo$$android_view_inputmethod_ImeTracker_Token_1$__constructor__() {
    }

    private void __constructor__() {
        $$robo$$android_view_inputmethod_ImeTracker_Token_1$__constructor__();
    }

    private static void bindConstructor(ImeTracker$Token$1 instance) {
        LinkageError le;
        while (true) {
            Object site;
            // Cell 0 holds the constructor call site.
            Linkage old = Linkage.cells.get(0);
            if (old == null) {
                try {
                    site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0);
                    le = null;
                } catch (LinkageError xe) {
                    site = null;
                    le = xe;
                }
                old = Linkage.keep(0, site, le);
            }
            try {
                ((CallSite) old.get()).getTarget().invokeExact(instance);
                return;
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, ImeTracker$Token$1.class);
    }

    private static MethodHandle constructorHandle() {
        Object handle;
        LinkageError failure;
        while (true) {
            Linkage old = Linkage.cells.get(2);
            if (old == null) {
                try {
                    handle = MethodHandles.lookup().findSpecial(ImeTracker$Token$1.class, "$$robo$$android_view_inputmethod_ImeTracker_Token_1$__constructor__", voidNoArgsType(), ImeTracker$Token$1.class);
                    failure = null;
                } catch (ReflectiveOperationException cause) {
                    handle = null;
                    failure = Linkage.failure(cause);
                } catch (LinkageError error) {
                    handle = null;
                    failure = error;
                }
                old = Linkage.keep(2, handle, failure);
            }
            return (MethodHandle) old.get();
        }
    }

    private static MethodType voidNoArgsType() {
        return MethodType.methodType(Void.TYPE);
    }

    private static MethodHandle bootstrapHandle() {
        Object handle;
        LinkageError failure;
        while (true) {
            // Cell 1 is shared by the createFromParcel, newArray and constructor sites, so the
            // bootstrap is looked up once.
            Linkage old = Linkage.cells.get(1);
            if (old == null) {
                try {
                    handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
                    failure = null;
                } catch (ReflectiveOperationException cause) {
                    handle = null;
                    failure = Linkage.failure(cause);
                } catch (LinkageError error) {
                    handle = null;
                    failure = error;
                }
                old = Linkage.keep(1, handle, failure);
            }
            return (MethodHandle) old.get();
        }
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE);
    }

    // Lazily linked call sites and method handles, one cell each; a failed link is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 and 4
         * createFromParcel site and handle, 5 and 6 newArray site and handle, 7 init site, 8
         * bootstrapInit handle. A size of 9 covers indices 0 to 8.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        /**
         * In each entry this class stores, value is non-null exactly when error is null.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int n, Object value, LinkageError error) {
            // Comparing against null makes the first writer win and discards a losing thread's
            // result, so a slot never changes once set, even when it holds a failure.
            cells.compareAndSet(n, null, new Linkage(value, error));
            return cells.get(n);
        }

        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        static Object site(MethodHandle bootstrap, Object... info) {
            try {
                // In info, element 0 is the lookup, 1 the name and 2 the MethodType; any further
                // elements are extra bootstrap arguments.
                Object made = bootstrap.invokeWithArguments(info);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested MethodType exactly, because the bind
                // methods call it with invokeExact.
                if (((CallSite) made).getTarget().type().equals(info[2])) {
                    return made;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... info) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) info[2]).invoke(bootstrap.invokeWithArguments(info));
            } catch (Error e) {
                throw e;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        static LinkageError failure(ReflectiveOperationException why) {
            // A cause that is already a LinkageError is returned as is, with no new error created.
            if (why.getCause() instanceof LinkageError) {
                return (LinkageError) why.getCause();
            }
            // Default mapping; the checks below replace it. For example, an IllegalAccessException
            // with no cause becomes an IllegalAccessError with the same message, and the exception
            // itself becomes its cause.
            LinkageError error = new IncompatibleClassChangeError(why.getMessage());
            if (why instanceof IllegalAccessException) {
                error = new IllegalAccessError(why.getMessage());
            }
            if (why instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(why.getMessage());
            }
            if (why instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(why.getMessage());
            }
            Throwable cause = why.getCause();
            if (cause == null) {
                cause = why;
            }
            error.initCause(cause);
            return error;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased, so the throwable is rethrown as is and the method never returns.
            // The RuntimeException return type lets callers write throw.
            throw (T) thrown;
        }
    }

    protected void $$robo$init() {
        // Later calls keep the first value, so bindInit runs at most once per instance.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = bindInit(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    ImeTracker$Token$1() {
        // Initialization must come before the constructor site so the instance data exists before
        // the constructor body is reached.
        $$robo$init();
        bindConstructor(this);
    }

    private static Object bindInit(ImeTracker$Token$1 instance) {
        LinkageError le;
        while (true) {
            Object site;
            Linkage old = Linkage.cells.get(7);
            if (old == null) {
                try {
                    // Only three info arguments are passed here, matching bootstrapInitType:
                    // lookup, the name "initializing" and initType. No body handle is passed.
                    site = Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType());
                    le = null;
                } catch (LinkageError xe) {
                    site = null;
                    le = xe;
                }
                old = Linkage.keep(7, site, le);
            }
            try {
                // The Object cast makes the call type exactly (ImeTracker$Token$1)Object, as
                // invokeExact requires.
                return (Object) ((CallSite) old.get()).getTarget().invokeExact(instance);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Object handle;
        LinkageError failure;
        while (true) {
            // Cell 8 caches the bootstrapInit handle, which is used only by the init site in cell
            // 7.
            Linkage old = Linkage.cells.get(8);
            if (old == null) {
                try {
                    handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType());
                    failure = null;
                } catch (ReflectiveOperationException cause) {
                    handle = null;
                    failure = Linkage.failure(cause);
                } catch (LinkageError error) {
                    handle = null;
                    failure = error;
                }
                old = Linkage.keep(8, handle, failure);
            }
            return (MethodHandle) old.get();
        }
    }

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, ImeTracker$Token$1.class);
    }
}
