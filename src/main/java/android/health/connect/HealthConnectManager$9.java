/*
 * Receives the binder reply to a change-log token request and hands it to a caller-supplied
 * OutcomeReceiver. A success is delivered on the caller's Executor, and an error goes to the
 * owning HealthConnectManager. The constructor, onResult and onError do not run their bodies
 * directly. Each one calls a CallSite built by Robolectric's InvokeDynamicSupport bootstrap, which
 * is given a handle to the matching private $$robo$$ body method. The nested Linkage class stores
 * each bootstrap handle, body handle and call site in a fixed slot of one shared atomic array. A
 * slot, once filled, is reused by every instance and never replaced.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IGetChangeLogTokenCallback;
import android.health.connect.changelog.ChangeLogTokenResponse;
import android.os.Binder;
import android.os.OutcomeReceiver;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class HealthConnectManager$9 extends IGetChangeLogTokenCallback.Stub implements ShadowedObject {
/**
 * Executor that runs the success callback; the onError body also passes it to manager.returnError.
 */
Executor executor;
/**
 * Raw OutcomeReceiver that gets the ChangeLogTokenResponse on success, or is passed along with the
 * error parcel on failure.
 */
OutcomeReceiver callback;
/**
 * Read only by the onError body.
 */
HealthConnectManager manager;
/**
 * Target of the constructor call site; the constructor has already assigned all three fields
 * before this runs.
 */
private void $$robo$$android_health_connect_HealthConnectManager_9$__constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
}
private final void $$robo$$android_health_connect_HealthConnectManager_9$onResult(ChangeLogTokenResponse response) {
            // Resets this thread's calling identity to this process before work is queued; the
            // returned token is not kept.
            Binder.clearCallingIdentity();
            // Delivery happens on the executor's thread, so the binder thread does not wait for
            // the receiver.
            executor.execute(() -> callback.onResult(response));
        }
private final void $$robo$$android_health_connect_HealthConnectManager_9$onError(HealthConnectExceptionParcel exception) {
            // Conversion of the parcel and its delivery to the receiver are left to returnError,
            // which gets the same executor and callback.
            manager.returnError(executor, exception, callback);
        }
/**
 * The string "__constructor__" is the name given to the bootstrap; the handle it links to is the
 * $$robo$$ body, not this method.
 */
private void __constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    $$robo$$android_health_connect_HealthConnectManager_9$__constructor__(manager, executor, callback);
}
/**
 * The fields are set first, then instance data, then the call site, so the linked body sees a
 * fully populated object.
 */
HealthConnectManager$9(HealthConnectManager manager,Executor executor,OutcomeReceiver callback) {
    super();
    this.manager = manager;
    this.executor = executor;
    this.callback = callback;
    // __robo_data__ is already set when siteConstructor invokes the call site with this object.
    $$robo$init();
    siteConstructor(this, manager, executor, callback);
}
/**
 * The binder success entry point; the body is reached through the call site cached in slot 3.
 */
@Override
public void onResult(ChangeLogTokenResponse response) {
    siteOnResult(this, response);
}

/**
 * The binder error entry point, routed through slot 5 the same way as onResult.
 */
@Override
public void onError(HealthConnectExceptionParcel exception) {
    siteOnError(this, exception);
}
/**
 * Sets only the instance data; all three fields stay null and the constructor call site is not
 * used.
 */
public HealthConnectManager$9() {
    
    $$robo$init();
    
    
}

/**
 * Instance data for Robolectric, kept out of Java serialization.
 */
public transient Object __robo_data__;

@Override
protected void $$robo$init() {
    // The null check means the data is fetched once, even though both constructors call this.
    if (__robo_data__ == null) this.__robo_data__ = siteInitializing(this);
}

@Override
public Object $$robo$getData() {
    return this.__robo_data__;
}

/**
 * Routes the constructor body through the Robolectric call site.
 */
private static void siteConstructor(HealthConnectManager$9 self, HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    Linkage linked;
    // Slot 0 holds the constructor CallSite; a null slot means it has not been linked yet.
    final Linkage actual = Linkage.cells.get(0);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // The bootstrap receives (lookup, "__constructor__", constructorType, body handle, 0),
            // matching the five parameters in bootstrapType.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles. lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError e) {
            // A failure is cached too, so every later construction rethrows the same LinkageError
            // without trying to relink.
            linked = Linkage.keep(0, null, e);
        }
    }
    // invokeExact needs the target type to be exactly (HealthConnectManager$9,
    // HealthConnectManager, Executor, OutcomeReceiver)void; Linkage.site has already checked this.
    try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, manager, executor, callback);
    } catch (Throwable throwable) {
        // Rethrows any throwable unchanged, checked ones included, without wrapping.
        throw Linkage.pass(throwable);
    }
}

/**
 * Handle to InvokeDynamicSupport.bootstrap.
 */
private static MethodHandle bootstrapHandle() {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(1);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // Static lookup of InvokeDynamicSupport.bootstrap, cached in slot 1 and shared by the
            // three body call sites.
            final MethodHandle constant = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
            linked = Linkage.keep(1, constant, null);
        } catch (ReflectiveOperationException e) {
            // Turns a reflective exception such as NoSuchMethodException into the matching
            // LinkageError before caching it.
            linked = Linkage.keep(1, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(1, null, e);
        }
    }
    // get() throws the cached error if lookup failed; otherwise it returns the handle.
    return (MethodHandle) linked.get();
}

/**
 * Type of InvokeDynamicSupport.bootstrap.
 */
private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
}

/**
 * Call site type of the constructor.
 */
private static MethodType constructorType() {
    // Puts the receiver in front of the three constructor arguments, which is the shape the
    // findSpecial handle takes.
    return MethodType.methodType(void.class, HealthConnectManager$9.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class);
}

/**
 * Handle to the original constructor body.
 */
private static MethodHandle constructorHandle() {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(2);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // findSpecial adds the receiver to constructorImplType: (HealthConnectManager,
            // Executor, OutcomeReceiver)void becomes (HealthConnectManager$9,
            // HealthConnectManager, Executor, OutcomeReceiver)void, which equals constructorType.
            final MethodHandle constant = MethodHandles.lookup().findSpecial(HealthConnectManager$9.class, "$$robo$$android_health_connect_HealthConnectManager_9$__constructor__", constructorImplType(), HealthConnectManager$9.class);
            linked = Linkage.keep(2, constant, null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(2, null, e);
        }
    }
    return (MethodHandle) linked.get();
}

/**
 * Type of the original constructor body.
 */
private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class);
}

/**
 * Routes onResult through the Robolectric call site.
 */
private static void siteOnResult(HealthConnectManager$9 self, ChangeLogTokenResponse response) {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(3);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // Same linking as the constructor site, but with the onResult name, site type and body
            // handle in slot 3.
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles. lookup(), "onResult", onResultSiteType(), onResultHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(3, null, e);
        }
    }
    try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, response);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}

/**
 * Call site type of onResult.
 */
private static MethodType onResultSiteType() {
    return MethodType.methodType(void.class, HealthConnectManager$9.class, ChangeLogTokenResponse.class);
}

/**
 * Handle to the original onResult body.
 */
private static MethodHandle onResultHandle() {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(4);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            final MethodHandle constant = MethodHandles.lookup().findSpecial(HealthConnectManager$9.class, "$$robo$$android_health_connect_HealthConnectManager_9$onResult", onResultImplType(), HealthConnectManager$9.class);
            linked = Linkage.keep(4, constant, null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(4, null, e);
        }
    }
    return (MethodHandle) linked.get();
}

/**
 * Type of the original onResult body.
 */
private static MethodType onResultImplType() {
    // Has no receiver parameter; findSpecial adds HealthConnectManager$9 in front, which matches
    // onResultSiteType.
    return MethodType.methodType(void.class, ChangeLogTokenResponse.class);
}

/**
 * Routes onError through the Robolectric call site.
 */
private static void siteOnError(HealthConnectManager$9 self, HealthConnectExceptionParcel exception) {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(5);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // onError links in slot 5, and its body handle in slot 6.
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles. lookup(), "onError", onErrorSiteType(), onErrorHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(5, null, e);
        }
    }
    try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, exception);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}

/**
 * Call site type of onError.
 */
private static MethodType onErrorSiteType() {
    return MethodType.methodType(void.class, HealthConnectManager$9.class, HealthConnectExceptionParcel.class);
}

/**
 * Handle to the original onError body.
 */
private static MethodHandle onErrorHandle() {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(6);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            final MethodHandle constant = MethodHandles.lookup().findSpecial(HealthConnectManager$9.class, "$$robo$$android_health_connect_HealthConnectManager_9$onError", onErrorImplType(), HealthConnectManager$9.class);
            linked = Linkage.keep(6, constant, null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(6, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(6, null, e);
        }
    }
    return (MethodHandle) linked.get();
}

/**
 * Type of the original onError body.
 */
private static MethodType onErrorImplType() {
    return MethodType.methodType(void.class, HealthConnectExceptionParcel.class);
}

/**
 * Fetches the Robolectric instance data through the initializing call site.
 */
private static Object siteInitializing(HealthConnectManager$9 self) {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(7);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // bootstrapInit takes only (Lookup, String, MethodType), so no body handle or trailing
            // int is passed; args[2] is initSiteType.
            linked = Linkage.keep(7, Linkage.site(initHandle(), MethodHandles. lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(7, null, e);
        }
    }
    try {
        // The cast to Object matches the site's Object return type, which invokeExact requires.
        return (Object)((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}

/**
 * Handle to InvokeDynamicSupport.bootstrapInit.
 */
private static MethodHandle initHandle() {
    Linkage linked;
    final Linkage actual = Linkage.cells.get(8);
    if (actual != null) {
        linked = actual;
    } else {
        try {
            // Cached in slot 8; this is separate from the bootstrap used by the body call sites.
            final MethodHandle constant = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
            linked = Linkage.keep(8, constant, null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(8, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(8, null, e);
        }
    }
    return (MethodHandle) linked.get();
}

/**
 * Type of InvokeDynamicSupport.bootstrapInit.
 */
private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
}

/**
 * Call site type of the initializing call.
 */
private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, HealthConnectManager$9.class);
}

/**
 * A holder for either a linked value or the LinkageError raised while linking it, never used to
 * hold both.
 */
private final static class Linkage {
    /**
     * Nine slots: 0/3/5/7 call sites, 1/8 bootstrap handles, 2/4/6 body handles.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

    final Object value;

    final LinkageError error;

    Linkage(final Object value, final LinkageError error) {
        this.value = value;
        this.error = error;
    }

    static Linkage keep(final int index, final Object value, final LinkageError error) {
        // compareAndSet from null makes the first stored result win; when two threads race, the
        // later Linkage is discarded.
        cells.compareAndSet(index, null, new Linkage(value, error));
        // Returns whatever the slot now holds, which may be another thread's result rather than
        // the one just created.
        return cells.get(index);
    }

    Object get() {
        if (error != null) {
            // A cached failure is thrown again on each use, so a failed link fails the same way
            // every time.
            throw error;
        }

        return value;
    }

    static Object site(final MethodHandle bootstrap, final Object... args) {
        try {
            // args are (lookup, name, type, ...), so args[2] is the requested MethodType.
            final Object it = bootstrap.invokeWithArguments(args);

            if (!(it instanceof CallSite)) {
                throw new ClassCastException();
            }

            // The target type is compared with the requested type so that later invokeExact calls
            // cannot fail with a type mismatch.
            if (!((CallSite) it).getTarget().type().equals(args[2])) {
                throw new WrongMethodTypeException();
            }
            return it;
        } catch (Error e) {
            throw e;
        } catch (Throwable e) {
            throw new BootstrapMethodError(e);
        }
    }

    static Object constant(final MethodHandle bootstrap, final Object... args) {
        try {
            // Rejects a bootstrap that cannot accept a Lookup as its first argument.
            if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles. Lookup.class)) {
                throw new BootstrapMethodError();
            }
            // The bootstrap's result goes through an identity handle typed by args[2], which must
            // be a Class; this casts the result to that class.
            return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
        } catch (Error e) {
            throw e;
        } catch (Throwable e) {
            throw new BootstrapMethodError(e);
        }
    }

    static LinkageError failure(final ReflectiveOperationException e) {
        // An existing LinkageError cause is returned directly, not wrapped again.
        if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
        }
        // IncompatibleClassChangeError is the fallback; each later instanceof check replaces it
        // with a more specific error.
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
        // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
        // cause is that exception.
        error.initCause(e.getCause() == null ? e : e.getCause());

        return error;
    }

    static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so any
        // throwable escapes unchanged; the return type lets callers write "throw pass(t)".
        throw (T) t;
    }
}

}
