/*
 * A subscription-change listener that asks its tracker to reconfigure by sending it
 * EVENT_SUBSCRIPTION_CHANGED. Neither the constructor body nor the callback body is called
 * directly; each goes through a call site built by a Robolectric InvokeDynamicSupport bootstrap
 * method. Each link method builds its call site or method handle lazily, at most once per slot,
 * and stores it in the shared CallLinkage.cells array. If building fails, the LinkageError is
 * stored in that slot instead, so every later call rethrows the first outcome. Construction sets
 * tracker first, then fetches per-object data through the "initializing" site, and only then runs
 * the constructor site.
 */
package com.android.internal.telephony;

import android.telephony.SubscriptionManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * This listener triggers the re-configuring when the subscriptions change.
 */
public class CellBroadcastConfigTracker$1 extends SubscriptionManager.OnSubscriptionsChangedListener implements ShadowedObject {
    /**
     * Holds the object returned by the "initializing" call site. It is assigned at most once,
     * because $$robo$init only writes it while it is null.
     */
    public transient Object __robo_data__;
    /**
     * Receives the subscription event. It stays null after the no-argument constructor, which
     * never assigns it.
     */
    CellBroadcastConfigTracker tracker;

    /**
     * The target of the constructor call site. The body is empty because the public constructor
     * assigns tracker itself before linking.
     */
    private void $$robo$$com_android_internal_telephony_CellBroadcastConfigTracker_1$__constructor__(CellBroadcastConfigTracker cellBroadcastConfigTracker) {
    }

    /**
     * The target of call site 3. It is reached only through linkOnSubscriptionsChanged, never by a
     * direct call.
     */
    private final void $$robo$$com_android_internal_telephony_CellBroadcastConfigTracker_1$onSubscriptionsChanged() {
        tracker.sendMessage(CellBroadcastConfigTracker.EVENT_SUBSCRIPTION_CHANGED);
    }

    private void __constructor__(CellBroadcastConfigTracker cellBroadcastConfigTracker) {
        $$robo$$com_android_internal_telephony_CellBroadcastConfigTracker_1$__constructor__(cellBroadcastConfigTracker);
    }

    CellBroadcastConfigTracker$1(CellBroadcastConfigTracker cellBroadcastConfigTracker) {
        this.tracker = cellBroadcastConfigTracker;
        // Initialization runs before linkConstructor, so __robo_data__ is already set when the
        // constructor call site is invoked.
        $$robo$init();
        linkConstructor(this, cellBroadcastConfigTracker);
    }

    @Override
    public void onSubscriptionsChanged() {
        // Dispatches through the call site cached in slot 3 rather than running the handler body
        // here.
        linkOnSubscriptionsChanged(this);
    }

    public CellBroadcastConfigTracker$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Links and invokes the constructor call site in slot 0. Building it also fills slot 1 (the
     * bootstrap handle) and slot 2 (the constructor target).
     */
    private static void linkConstructor(CellBroadcastConfigTracker$1 cellBroadcastConfigTracker$1, CellBroadcastConfigTracker cellBroadcastConfigTracker) {
        CallLinkage callLinkage = CallLinkage.cells.get(0);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // Caching the error means every later construction rethrows this same LinkageError
                // from get(), instead of retrying the bootstrap.
                callLinkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(cellBroadcastConfigTracker$1, cellBroadcastConfigTracker);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once and caches it in slot 1. Both the constructor
     * site and the callback site share this handle.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage callLinkage = CallLinkage.cells.get(1);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Converts the reflective exception into a matching LinkageError so that it can be
                // stored and rethrown unchecked.
                callLinkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                callLinkage = CallLinkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    private static MethodType bootstrapType() {
        // The five parameters line up with the arguments that site() passes after the handle:
        // lookup, name, call type, target handle and the int 0.
        Class[] clsArr = new Class[5];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = MethodHandle.class;
        clsArr[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    private static MethodType constructorType() {
        Class[] clsArr = new Class[2];
        // The receiver comes first. site() compares the bootstrapped target's type against this
        // exact type.
        clsArr[0] = CellBroadcastConfigTracker$1.class;
        clsArr[1] = CellBroadcastConfigTracker.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static MethodHandle constructorHandle() {
        CallLinkage callLinkage = CallLinkage.cells.get(2);
        if (callLinkage == null) {
            try {
                // findSpecial with this class as the special caller binds the private method
                // without virtual dispatch. It prepends the receiver to constructorTargetType,
                // giving (CellBroadcastConfigTracker$1, CellBroadcastConfigTracker)void, which
                // equals constructorType.
                callLinkage = CallLinkage.keep(2, MethodHandles.lookup().findSpecial(CellBroadcastConfigTracker$1.class, "$$robo$$com_android_internal_telephony_CellBroadcastConfigTracker_1$__constructor__", constructorTargetType(), CellBroadcastConfigTracker$1.class), null);
            } catch (ReflectiveOperationException e) {
                callLinkage = CallLinkage.keep(2, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                callLinkage = CallLinkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    private static MethodType constructorTargetType() {
        return MethodType.methodType(Void.TYPE, CellBroadcastConfigTracker.class);
    }

    private static void linkOnSubscriptionsChanged(CellBroadcastConfigTracker$1 cellBroadcastConfigTracker$1) {
        // Slot 3 holds the callback's call site. A failed build is cached there like the
        // constructor's.
        CallLinkage callLinkage = CallLinkage.cells.get(3);
        if (callLinkage == null) {
            try {
                // Its target is the private method that sends EVENT_SUBSCRIPTION_CHANGED to tracker.
                callLinkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSubscriptionsChanged", onSubscriptionsChangedType(), onSubscriptionsChangedHandle(), 0), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(cellBroadcastConfigTracker$1);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType onSubscriptionsChangedType() {
        return MethodType.methodType(Void.TYPE, CellBroadcastConfigTracker$1.class);
    }

    private static MethodHandle onSubscriptionsChangedHandle() {
        // Slot 4 holds the handle to the private handler. findSpecial adds the receiver to
        // noArgsType, giving (CellBroadcastConfigTracker$1)void, which matches
        // onSubscriptionsChangedType.
        CallLinkage callLinkage = CallLinkage.cells.get(4);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(4, MethodHandles.lookup().findSpecial(CellBroadcastConfigTracker$1.class, "$$robo$$com_android_internal_telephony_CellBroadcastConfigTracker_1$onSubscriptionsChanged", noArgsType(), CellBroadcastConfigTracker$1.class), null);
            } catch (ReflectiveOperationException e) {
                callLinkage = CallLinkage.keep(4, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                callLinkage = CallLinkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    private static MethodType noArgsType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    private static Object linkInitializing(CellBroadcastConfigTracker$1 cellBroadcastConfigTracker$1) {
        // Slot 5 holds the "initializing" site. Its bootstrap gets only three arguments (lookup,
        // name and initType), matching initBootstrapType.
        CallLinkage callLinkage = CallLinkage.cells.get(5);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(5, CallLinkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            // The (Object) cast is required so the return type seen by invokeExact matches
            // initType's Object result.
            return (Object) ((CallSite) callLinkage.get()).getTarget().invokeExact(cellBroadcastConfigTracker$1);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodHandle initHandle() {
        // Slot 6 holds the handle to InvokeDynamicSupport.bootstrapInit, which is used only by
        // linkInitializing.
        CallLinkage callLinkage = CallLinkage.cells.get(6);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                callLinkage = CallLinkage.keep(6, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                callLinkage = CallLinkage.keep(6, null, e2);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, CellBroadcastConfigTracker$1.class);
    }

    /**
     * Stores either a resolved value or the LinkageError from resolving it, so each slot records
     * exactly one outcome.
     */
    private static final class CallLinkage {
        /**
         * Seven slots, indices 0 to 6. Each one belongs to a single link or handle method in the
         * outer class.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int id, Object value, LinkageError error) {
            // compareAndSet lets the first writer win. If two threads race on slot 3, both may
            // bootstrap, but both then return whichever CallLinkage was stored first.
            cells.compareAndSet(id, null, new CallLinkage(value, error));
            return cells.get(id);
        }

        Object get() {
            // A stored error is rethrown on every access, not only the first.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle method, Object... args) {
            try {
                // args[0..2] are the lookup, the name and the expected MethodType. The remaining
                // arguments go through to the bootstrap unchanged.
                Object result = method.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested type. For
                // example, a (CellBroadcastConfigTracker$1)Object target returned for
                // onSubscriptionsChanged fails here.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Errors pass through unchanged, while any other throwable from the bootstrap is
                // wrapped as BootstrapMethodError.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle method, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters and a Lookup as the first one.
                if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity of the class in args[2] converts it to that
                // type. A mismatch raises ClassCastException, which is wrapped below.
                return MethodHandles.identity((Class) args[2]).invoke(method.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as is.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // IncompatibleClassChangeError is the fallback, replaced by a more specific error
            // where one fits. For example, NoSuchMethodException becomes NoSuchMethodError.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the exception's own cause when it has one; otherwise it is the
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it as checked.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // T is inferred as RuntimeException at each call site, and erasure makes the cast a
            // no-op. The declared return type lets callers write throw pass(th) so the compiler
            // sees the branch end.
            throw (T) t;
        }
    }
}
