/*
 * Routes FluentFuture's chainable operations, and the future methods of its nested TrustedFuture,
 * through java.lang.invoke call sites instead of running them directly. The public from,
 * transform, transformAsync, withTimeout, catching, catchingAsync and addCallback methods, and
 * TrustedFuture's get, isDone, isCancelled, addListener and cancel, hand their receiver and
 * arguments to a static call helper. On first use that helper asks an InvokeDynamicSupport
 * bootstrap method for a CallSite, giving it a name, an exact site MethodType and a handle to the
 * matching private $$robo$$ method, then calls the site's target with invokeExact. The private
 * methods hold the work: wrapping a ListenableFuture, delegating to Futures, or calling the
 * superclass future methods. Every site, handle and linking error is kept in one shared Linkage
 * cell array, where the first stored result per index is kept and a stored failure is rethrown on
 * each later call.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.Beta;
import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * A future with chainable transform, catching, timeout and callback operations. Each public method
 * dispatches through a lazily linked call site to its original implementation.
 */
@DoNotMock("Use FluentFuture.from(Futures.immediate*Future) or SettableFuture")
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class FluentFuture<V extends Object> extends GwtFluentFutureCatchingSpecialization<V> implements ShadowedObject {

    /**
     * Per-instance data returned by $$robo$getData; $$robo$init fills it once from the
     * "initializing" call site and leaves it alone afterwards. Being transient, it is skipped by
     * Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Empty constructor body; the constructor reaches it only through the "__constructor__" call
     * site linked in cell 0, via the handle built by constructorHandle.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$__constructor__() {
    }
    /**
     * Target of the from(ListenableFuture) site: a future that is already a FluentFuture comes
     * back as the same object with only a cast, and any other future is wrapped in a new
     * ForwardingFluentFuture.
     */
    private static final <V extends Object> FluentFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$from(ListenableFuture<V> future) {
        return future instanceof FluentFuture ? (FluentFuture<V>) future : new ForwardingFluentFuture<>(future);
    }
    /**
     * Target of the deprecated from(FluentFuture) overload; it only null-checks, so a null
     * argument fails with NullPointerException from Preconditions.checkNotNull and any other
     * argument is returned unchanged.
     */
    @Deprecated
    private static final <V extends Object> FluentFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$from(FluentFuture<V> future) {
        return Preconditions.checkNotNull(future);
    }
    /**
     * Target of the catching site; passes this future, the exception class, the fallback and the
     * executor to Futures.catching. The cast throws ClassCastException if the returned future is
     * not a FluentFuture.
     */
    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    @Beta
    private final <X extends Throwable> FluentFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$catching(Class<X> exceptionType, Function<? super X, ? extends V> fallback, Executor executor) {
        return (FluentFuture<V>) Futures.catching(this, exceptionType, fallback, executor);
    }
    /**
     * Target of the catchingAsync site; same shape as catching, except the fallback is an
     * AsyncFunction and Futures.catchingAsync does the work.
     */
    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    @Beta
    private final <X extends Throwable> FluentFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$catchingAsync(Class<X> exceptionType, AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        return (FluentFuture<V>) Futures.catchingAsync(this, exceptionType, fallback, executor);
    }
    /**
     * Target of the withTimeout site; Futures.withTimeout gets the timeout as a primitive long
     * together with its unit and the ScheduledExecutorService that runs the timer.
     */
    @GwtIncompatible
    @Beta
    private final FluentFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        return (FluentFuture<V>) Futures.withTimeout(this, timeout, unit, scheduledExecutor);
    }
    /**
     * Target of the transformAsync site, with this future as the input to Futures.transformAsync.
     */
    @Beta
    private final <T extends Object> FluentFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        return (FluentFuture<T>) Futures.transformAsync(this, function, executor);
    }
    /**
     * Target of the transform site, with this future as the input to Futures.transform.
     */
    @Beta
    private final <T extends Object> FluentFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$transform(Function<? super V, T> function, Executor executor) {
        return (FluentFuture<T>) Futures.transform(this, function, executor);
    }
    /**
     * Target of the addCallback site; registers the callback through Futures.addCallback and
     * returns nothing, which is why both its site type and handle type end in void.
     */
    private final void $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$addCallback(FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(this, callback, executor);
    }

    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$__constructor__();
    }

    /**
     * $$robo$init runs first so __robo_data__ is already set when callConstructor dispatches the
     * constructor body through cell 0. For a TrustedFuture instance, the $$robo$init call here
     * dispatches virtually to TrustedFuture's override.
     */
    FluentFuture() {
        $$robo$init();
        callConstructor(this);
    }

    /**
     * Static entry point; callFrom links cell 3 through bootstrapStatic, since there is no
     * receiver to pass.
     */
    public static <V extends Object> FluentFuture<V> from(ListenableFuture<V> future) {
        return callFrom(future);
    }

    /**
     * A separate overload, so that an argument statically typed FluentFuture binds here at compile
     * time; callFromFluentFuture uses its own cell 6 and the site type (FluentFuture)FluentFuture.
     */
    @Deprecated
    public static <V extends Object> FluentFuture<V> from(FluentFuture<V> future) {
        return callFromFluentFuture(future);
    }

    /**
     * The receiver goes in as the first argument, matching the leading FluentFuture parameter of
     * transformSiteType; the raw FluentFuture returned is converted to FluentFuture<T> without a
     * check.
     */
    public <T extends Object> FluentFuture<T> transform(Function<? super V, T> function, Executor executor) {
        return callTransform(this, function, executor);
    }

    /**
     * Dispatches through cell 14 with the receiver first, as transformAsyncSiteType expects.
     */
    public <T extends Object> FluentFuture<T> transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        return callTransformAsync(this, function, executor);
    }

    /**
     * The timeout stays a primitive long all the way down, because the invokeExact in
     * callWithTimeout must see long to match withTimeoutSiteType.
     */
    public FluentFuture<V> withTimeout(long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        return callWithTimeout(this, timeout, unit, scheduledExecutor);
    }

    /**
     * Dispatches through cell 10; argument order is receiver, exception class, fallback, executor.
     */
    public <X extends Throwable> FluentFuture<V> catchingAsync(Class<X> exceptionType, AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        return callCatchingAsync(this, exceptionType, fallback, executor);
    }

    /**
     * Dispatches through cell 8 with the same argument order as catchingAsync.
     */
    public <X extends Throwable> FluentFuture<V> catching(Class<X> exceptionType, Function<? super X, ? extends V> fallback, Executor executor) {
        return callCatching(this, exceptionType, fallback, executor);
    }

    /**
     * Dispatches through cell 18; no value comes back because the site type returns void.
     */
    public void addCallback(FutureCallback<? super V> callback, Executor executor) {
        callAddCallback(this, callback, executor);
    }

    /**
     * Only the first call fills __robo_data__; any later call sees a non-null value and skips the
     * initializing site.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = callInitializing(this);
        }
    }

    /**
     * Returns the field declared in FluentFuture; TrustedFuture declares its own __robo_data__ and
     * overrides this method to return that one instead.
     */
    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use: a CallSite from InvokeDynamicSupport.bootstrap for the name
     * "__constructor__", the site type (FluentFuture)void, a handle to the empty constructor body
     * and a trailing int argument 0.
     */
    private static void callConstructor(FluentFuture future) {
        Linkage linked = Linkage.cells.get(0);
        // A LinkageError thrown while linking is stored in the cell as well, so every later
        // construction rethrows that same error instead of trying to link again.
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument and result types to match the site type exactly.
        // That is (FluentFuture)void here, which is why future is typed FluentFuture and not
        // V-generic. Changing a parameter type or the cast breaks the call with
        // WrongMethodTypeException.
        try {
            (((CallSite) linked.get()).getTarget()).invokeExact(future);
        } catch (Throwable t) {
            // Linkage.pass rethrows t unchanged, whether checked or not, so a failure inside the
            // target reaches the caller as is.
            throw Linkage.pass(t);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrap, cached in cell 1 and used by FluentFuture's
     * constructor site and by every instance-method site in this class.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure turns a ReflectiveOperationException into a matching LinkageError, so a
                // missing bootstrap method later surfaces from get as NoSuchMethodError.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap signature (Lookup, String, MethodType, MethodHandle, int)CallSite, the same order
     * as the arguments given to Linkage.bootstrapSite after the bootstrap handle itself.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class[5];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = MethodHandle.class;
        clsArr[4] =  int.class;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    /**
     * Site type (FluentFuture)void; the receiver becomes an explicit first parameter because the
     * site's target is called like a static function.
     */
    private static MethodType constructorType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = FluentFuture.class;
        return MethodType.methodType(void.class, clsArr);
    }

    /**
     * findSpecial with FluentFuture as the special caller binds exactly this class's private
     * method, with no virtual dispatch, and prepends the receiver. So the handle type is
     * noArgsType ()void with FluentFuture added, (FluentFuture)void, equal to constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$__constructor__", noArgsType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Empty parameter list with a void return; findSpecial adds the receiver type itself.
     */
    private static MethodType noArgsType() {
        Class<?>[] clsArr = new Class[0];
        return MethodType.methodType(void.class, clsArr);
    }

    /**
     * Cell 3 pairs bootstrapStatic with a findStatic handle; the site type and the handle type are
     * both (ListenableFuture)FluentFuture, since a static target has no receiver to add.
     */
    private static FluentFuture callFrom(ListenableFuture future) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.bootstrapSite(bootstrapStaticHandle(), MethodHandles.lookup(), "from", listenableFromType(), listenableFromHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            // The cast sets the symbolic return type of invokeExact to FluentFuture, which must
            // equal the site type's return type, or the call throws WrongMethodTypeException.
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrapStatic, cached in cell 4 and used only by the two
     * static from sites in cells 3 and 6; it has the same bootstrapType shape as the instance
     * bootstrap.
     */
    private static MethodHandle bootstrapStaticHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shared by the site and by the handle lookup; findStatic with this type selects the
     * from(ListenableFuture) overload of the $$robo$$ from method rather than the
     * from(FluentFuture) one.
     */
    private static MethodType listenableFromType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = ListenableFuture.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 5. A lookup failure stored here is thrown by get while callFrom is linking,
     * which is caught there and stored in cell 3 too.
     */
    private static MethodHandle listenableFromHandle() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$from", listenableFromType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(5, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(5, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Same pattern as callFrom, but in cell 6 with the (FluentFuture)FluentFuture type, so the two
     * from overloads never share a site.
     */
    private static FluentFuture callFromFluentFuture(FluentFuture future) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.bootstrapSite(bootstrapStaticHandle(), MethodHandles.lookup(), "from", fluentFromType(), fluentFromHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        try {
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * findStatic with this type selects the from(FluentFuture) overload, the one that only
     * null-checks.
     */
    private static MethodType fluentFromType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = FluentFuture.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 7; the method name matches both from overloads, so the type passed to
     * findStatic is what picks this one.
     */
    private static MethodHandle fluentFromHandle() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$from", fluentFromType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(7, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(7, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 8 links the catching site. exceptionType and fallback are raw here, which is fine
     * because invokeExact compares only the erased classes Class and Function.
     */
    private static FluentFuture callCatching(FluentFuture future, Class exceptionType, Function fallback, Executor executor) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "catching", catchingSiteType(), catchingHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        try {
            // Argument order must follow catchingSiteType: receiver, exception class, fallback,
            // executor.
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future, exceptionType, fallback, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, Class, Function, Executor)FluentFuture; bootstrapSite rejects any CallSite
     * whose target type differs from this.
     */
    private static MethodType catchingSiteType() {
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = FluentFuture.class;
        clsArr[1] = Class.class;
        clsArr[2] = Function.class;
        clsArr[3] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 9; findSpecial turns catchingHandleType (Class, Function, Executor)FluentFuture into
     * (FluentFuture, Class, Function, Executor)FluentFuture by adding the receiver, which equals
     * catchingSiteType.
     */
    private static MethodHandle catchingHandle() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$catching", catchingHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(9, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(9, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Erased signature of the $$robo$$ catching method without its receiver; generic parameters
     * show up as their raw classes.
     */
    private static MethodType catchingHandleType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Class.class;
        clsArr[1] = Function.class;
        clsArr[2] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 10 links the catchingAsync site; it differs from callCatching only in the fallback
     * type, AsyncFunction instead of Function.
     */
    private static FluentFuture callCatchingAsync(FluentFuture future, Class exceptionType, AsyncFunction fallback, Executor executor) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "catchingAsync", catchingAsyncSiteType(), catchingAsyncHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }
        try {
            // The static argument types here must match catchingAsyncSiteType exactly, including
            // AsyncFunction for the fallback.
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future, exceptionType, fallback, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, Class, AsyncFunction, Executor)FluentFuture, the catchingAsync handle's type
     * once findSpecial prepends the receiver.
     */
    private static MethodType catchingAsyncSiteType() {
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = FluentFuture.class;
        clsArr[1] = Class.class;
        clsArr[2] = AsyncFunction.class;
        clsArr[3] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 11; findSpecial with catchingAsyncHandleType binds the private catchingAsync
     * method of this class.
     */
    private static MethodHandle catchingAsyncHandle() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$catchingAsync", catchingAsyncHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(11, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(11, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Receiver-less erased signature of the $$robo$$ catchingAsync method.
     */
    private static MethodType catchingAsyncHandleType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Class.class;
        clsArr[1] = AsyncFunction.class;
        clsArr[2] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 12; timeout is a long parameter because invokeExact passes it as a primitive long, and
     * a boxed Long would not match withTimeoutSiteType.
     */
    private static FluentFuture callWithTimeout(FluentFuture future, long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "withTimeout", withTimeoutSiteType(), withTimeoutHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }
        try {
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future, timeout, unit, scheduledExecutor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, long, TimeUnit, ScheduledExecutorService)FluentFuture; the long slot is a
     * primitive class, not Long.class.
     */
    private static MethodType withTimeoutSiteType() {
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = FluentFuture.class;
        clsArr[1] =  long.class;
        clsArr[2] = TimeUnit.class;
        clsArr[3] = ScheduledExecutorService.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 13; with the receiver added, withTimeoutHandleType becomes
     * withTimeoutSiteType.
     */
    private static MethodHandle withTimeoutHandle() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$withTimeout", withTimeoutHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(13, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(13, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Receiver-less signature (long, TimeUnit, ScheduledExecutorService)FluentFuture of the
     * $$robo$$ withTimeout method.
     */
    private static MethodType withTimeoutHandleType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] =  long.class;
        clsArr[1] = TimeUnit.class;
        clsArr[2] = ScheduledExecutorService.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 14 links the transformAsync site; the function travels as a raw AsyncFunction to match
     * the site type.
     */
    private static FluentFuture callTransformAsync(FluentFuture future, AsyncFunction function, Executor executor) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "transformAsync", transformAsyncSiteType(), transformAsyncHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(14, null, e);
            }
        }
        try {
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future, function, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, AsyncFunction, Executor)FluentFuture, checked against the CallSite's target
     * type in bootstrapSite.
     */
    private static MethodType transformAsyncSiteType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = FluentFuture.class;
        clsArr[1] = AsyncFunction.class;
        clsArr[2] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 15; binds the private transformAsync method with no virtual dispatch.
     */
    private static MethodHandle transformAsyncHandle() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$transformAsync", transformAsyncHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(15, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(15, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Receiver-less signature (AsyncFunction, Executor)FluentFuture of the $$robo$$ transformAsync
     * method.
     */
    private static MethodType transformAsyncHandleType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = AsyncFunction.class;
        clsArr[1] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 16 links the transform site; apart from Function in place of AsyncFunction it is the
     * same as callTransformAsync.
     */
    private static FluentFuture callTransform(FluentFuture future, Function function, Executor executor) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "transform", transformSiteType(), transformHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(16, null, e);
            }
        }
        try {
            return (FluentFuture) (((CallSite) linked.get()).getTarget()).invokeExact(future, function, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, Function, Executor)FluentFuture; the generic T of transform erases to the
     * FluentFuture return.
     */
    private static MethodType transformSiteType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = FluentFuture.class;
        clsArr[1] = Function.class;
        clsArr[2] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cached in cell 17; binds the private transform method.
     */
    private static MethodHandle transformHandle() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$transform", transformHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(17, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(17, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Receiver-less signature (Function, Executor)FluentFuture of the $$robo$$ transform method.
     */
    private static MethodType transformHandleType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Function.class;
        clsArr[1] = Executor.class;
        return MethodType.methodType(FluentFuture.class, clsArr);
    }

    /**
     * Cell 18 links the addCallback site. The invokeExact below has no cast because, used as a
     * statement, its symbolic return type is void, which matches addCallbackSiteType.
     */
    private static void callAddCallback(FluentFuture future, FutureCallback callback, Executor executor) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "addCallback", addCallbackSiteType(), addCallbackHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(18, null, e);
            }
        }
        try {
            (((CallSite) linked.get()).getTarget()).invokeExact(future, callback, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (FluentFuture, FutureCallback, Executor)void; a non-void return here would break the
     * statement-form invokeExact in callAddCallback.
     */
    private static MethodType addCallbackSiteType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = FluentFuture.class;
        clsArr[1] = FutureCallback.class;
        clsArr[2] = Executor.class;
        return MethodType.methodType(void.class, clsArr);
    }

    /**
     * Cached in cell 19; binds the private addCallback method.
     */
    private static MethodHandle addCallbackHandle() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, MethodHandles.lookup().findSpecial(FluentFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture$addCallback", addCallbackHandleType(), FluentFuture.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(19, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(19, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Receiver-less signature (FutureCallback, Executor)void of the $$robo$$ addCallback method.
     */
    private static MethodType addCallbackHandleType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = FutureCallback.class;
        clsArr[1] = Executor.class;
        return MethodType.methodType(void.class, clsArr);
    }

    /**
     * Cell 20 links the "initializing" site through bootstrapInit, which takes only the lookup,
     * name and type, so no target handle or int is passed and the target comes from bootstrapInit
     * itself.
     */
    private static Object callInitializing(FluentFuture future) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.bootstrapSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(20, null, e);
            }
        }
        try {
            // No cast is needed: the site type returns Object, which is also the symbolic return
            // type this return statement gives invokeExact.
            return (((CallSite) linked.get()).getTarget()).invokeExact(future);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrapInit, cached in cell 21 and used only by the
     * initializing site in cell 20.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(21, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(21, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three-argument bootstrap signature (Lookup, String, MethodType)CallSite, matching the three
     * values after the handle in callInitializing's bootstrapSite call.
     */
    private static MethodType bootstrapInitType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    /**
     * (FluentFuture)Object: takes the instance and returns the value stored in __robo_data__.
     */
    private static MethodType initializingType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = FluentFuture.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * Subclass whose get, isDone, isCancelled, addListener and cancel go through their own call
     * sites to private methods that call the superclass versions. It keeps its own __robo_data__
     * and its own handles in cells 22 to 38, next to FluentFuture's.
     */
    static abstract class TrustedFuture<V extends Object> extends FluentFuture<V> implements AbstractFuture.Trusted<V>, ShadowedObject {

        /**
         * Hides FluentFuture's field of the same name; the $$robo$init and $$robo$getData
         * overrides in this class read and write this one, not FluentFuture's.
         */
        public transient Object __robo_data__;
        /**
         * Empty constructor body targeted by cell 22's site; findSpecial with TrustedFuture as the
         * caller binds this method, not FluentFuture's.
         */
        private void $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$__constructor__() {
        }
        /**
         * Target of the no-argument get site; it calls the superclass get directly, so blocking
         * and the exceptions thrown are the superclass's.
         */
        @CanIgnoreReturnValue
        @ParametricNullness
        private final V $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$get() throws InterruptedException, ExecutionException {
            return super.get();
        }
        /**
         * Target of the timed get site; getTimeoutHandleType (long, TimeUnit)Object is what tells
         * this overload apart from the one above during lookup.
         */
        @CanIgnoreReturnValue
        @ParametricNullness
        private final V $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }
        /**
         * Target of the isDone site; it returns the superclass answer unchanged.
         */
        private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$isDone() {
            return super.isDone();
        }
        /**
         * Target of the isCancelled site, delegating straight to the superclass.
         */
        private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$isCancelled() {
            return super.isCancelled();
        }
        /**
         * Target of the addListener site; the listener and executor go unchanged to the superclass
         * addListener.
         */
        private final void $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$addListener(Runnable listener, Executor executor) {
            super.addListener(listener, executor);
        }
        /**
         * Target of the cancel site; the superclass cancel decides the result and whether to
         * interrupt.
         */
        @CanIgnoreReturnValue
        private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$cancel(boolean mayInterruptIfRunning) {
            return super.cancel(mayInterruptIfRunning);
        }

        private void __constructor__() {
            $$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$__constructor__();
        }

        /**
         * The implicit super() runs FluentFuture's constructor first, whose $$robo$init call
         * already lands in this class's override and fills this field. The second $$robo$init call
         * then finds it set and returns before callConstructor dispatches this body through cell
         * 22.
         */
        TrustedFuture() {
            $$robo$init();
            callConstructor(this);
        }

        @Override
        @ParametricNullness
        public V get() throws InterruptedException, ExecutionException {
            // callGet returns Object, so the cast to V is unchecked and checks nothing at runtime;
            // checked exceptions from the superclass get reach the caller unwrapped through
            // Linkage.pass.
            return (V) callGet(this);
        }

        @Override
        @ParametricNullness
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // Timed variant through cell 27; TimeoutException, like the other checked exceptions,
            // passes through unwrapped.
            return (V) callGetTimeout(this, timeout, unit);
        }

        @Override
        public boolean isDone() {
            // Dispatches through cell 29 and returns the primitive boolean the site yields.
            return callIsDone(this);
        }

        @Override
        public boolean isCancelled() {
            // Dispatches through cell 31; same site type as isDone, different cell and target.
            return callIsCancelled(this);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            // Dispatches through cell 33 with the receiver first.
            callAddListener(this, listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Dispatches through cell 35; mayInterruptIfRunning goes through as a primitive
            // boolean.
            return callCancel(this, mayInterruptIfRunning);
        }

        /**
         * Override that FluentFuture's constructor also reaches by virtual dispatch; the null
         * check turns the second call, from the TrustedFuture constructor, into a no-op.
         */
        @Override
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                __robo_data__ = callInitializing(this);
            }
        }

        /**
         * Returns this class's own field, not the one FluentFuture declares.
         */
        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Cell 22, like FluentFuture's cell 0 but with site type (TrustedFuture)void. Inside this
         * class, the calls to callConstructor, bootstrapHandle and constructorHandle resolve to
         * the methods declared here, not to FluentFuture's methods of the same names.
         */
        private static void callConstructor(TrustedFuture future) {
            Linkage linked = Linkage.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage.keep(22, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(22, null, e);
                }
            }
            try {
                (((CallSite) linked.get()).getTarget()).invokeExact(future);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Cell 23 caches its own handle to InvokeDynamicSupport.bootstrap, the same lookup that
         * FluentFuture keeps in cell 1, because this class's bootstrapHandle hides the outer one.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(23);
            if (linked == null) {
                try {
                    linked = Linkage.keep(23, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(23, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(23, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same five-parameter bootstrap signature as FluentFuture's copy.
         */
        private static MethodType bootstrapType() {
            Class<?>[] clsArr = new Class[5];
            clsArr[0] = MethodHandles.Lookup.class;
            clsArr[1] = String.class;
            clsArr[2] = MethodType.class;
            clsArr[3] = MethodHandle.class;
            clsArr[4] =  int.class;
            return MethodType.methodType(CallSite.class, clsArr);
        }

        /**
         * Site type (TrustedFuture)void, with the receiver typed TrustedFuture so it matches the
         * handle from findSpecial.
         */
        private static MethodType constructorType() {
            Class<?>[] clsArr = new Class[1];
            clsArr[0] = TrustedFuture.class;
            return MethodType.methodType(void.class, clsArr);
        }

        /**
         * Cached in cell 24; findSpecial adds TrustedFuture as the receiver to ()void, giving
         * (TrustedFuture)void.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(24);
            if (linked == null) {
                try {
                    linked = Linkage.keep(24, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$__constructor__", noArgsType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(24, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(24, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty parameter list with a void return, as in FluentFuture.
         */
        private static MethodType noArgsType() {
            Class<?>[] clsArr = new Class[0];
            return MethodType.methodType(void.class, clsArr);
        }

        /**
         * Cell 25 links a "get" site with type (TrustedFuture)Object; it shares the name "get"
         * with cell 27, and only the site type tells the two apart.
         */
        private static Object callGet(TrustedFuture future) {
            Linkage linked = Linkage.cells.get(25);
            if (linked == null) {
                try {
                    linked = Linkage.keep(25, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "get", trustedToObjectType(), getHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(25, null, e);
                }
            }
            try {
                // The return type Object matches the erased V of the $$robo$$ get method, so
                // invokeExact needs no cast here.
                return (((CallSite) linked.get()).getTarget()).invokeExact(future);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Also used as the site type of the initializing site in cell 37, since both take a
         * TrustedFuture and return Object.
         */
        private static MethodType trustedToObjectType() {
            Class<?>[] clsArr = new Class[1];
            clsArr[0] = TrustedFuture.class;
            return MethodType.methodType(Object.class, clsArr);
        }

        /**
         * Cached in cell 26; findSpecial with getHandleType ()Object selects the no-argument
         * $$robo$$ get overload, and adding the receiver gives (TrustedFuture)Object.
         */
        private static MethodHandle getHandle() {
            Linkage linked = Linkage.cells.get(26);
            if (linked == null) {
                try {
                    linked = Linkage.keep(26, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$get", getHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(26, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(26, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less ()Object signature; V erases to Object.
         */
        private static MethodType getHandleType() {
            Class<?>[] clsArr = new Class[0];
            return MethodType.methodType(Object.class, clsArr);
        }

        /**
         * Cell 27; the timeout stays a primitive long to match getTimeoutSiteType exactly.
         */
        private static Object callGetTimeout(TrustedFuture future, long timeout, TimeUnit unit) {
            Linkage linked = Linkage.cells.get(27);
            if (linked == null) {
                try {
                    linked = Linkage.keep(27, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "get", getTimeoutSiteType(), getTimeoutHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(27, null, e);
                }
            }
            try {
                return (((CallSite) linked.get()).getTarget()).invokeExact(future, timeout, unit);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * (TrustedFuture, long, TimeUnit)Object, the timed get handle's type once the receiver is
         * added.
         */
        private static MethodType getTimeoutSiteType() {
            Class<?>[] clsArr = new Class[3];
            clsArr[0] = TrustedFuture.class;
            clsArr[1] =  long.class;
            clsArr[2] = TimeUnit.class;
            return MethodType.methodType(Object.class, clsArr);
        }

        /**
         * Cached in cell 28; same method name as cell 26, and getTimeoutHandleType picks the timed
         * overload.
         */
        private static MethodHandle getTimeoutHandle() {
            Linkage linked = Linkage.cells.get(28);
            if (linked == null) {
                try {
                    linked = Linkage.keep(28, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$get", getTimeoutHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(28, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(28, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less signature (long, TimeUnit)Object of the timed $$robo$$ get.
         */
        private static MethodType getTimeoutHandleType() {
            Class<?>[] clsArr = new Class[2];
            clsArr[0] =  long.class;
            clsArr[1] = TimeUnit.class;
            return MethodType.methodType(Object.class, clsArr);
        }

        /**
         * Cell 29; isDone and isCancelled share booleanSiteType (TrustedFuture)boolean but link
         * separate cells, 29 and 31.
         */
        private static boolean callIsDone(TrustedFuture future) {
            Linkage linked = Linkage.cells.get(29);
            if (linked == null) {
                try {
                    linked = Linkage.keep(29, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "isDone", booleanSiteType(), isDoneHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(29, null, e);
                }
            }
            try {
                // The (boolean) cast makes the symbolic return type a primitive boolean; a Boolean
                // cast would not match the site type and invokeExact would throw
                // WrongMethodTypeException.
                return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(future);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * (TrustedFuture)boolean, shared by the isDone and isCancelled sites.
         */
        private static MethodType booleanSiteType() {
            Class<?>[] clsArr = new Class[1];
            clsArr[0] = TrustedFuture.class;
            return MethodType.methodType(boolean.class, clsArr);
        }

        /**
         * Cached in cell 30; binds the private isDone method.
         */
        private static MethodHandle isDoneHandle() {
            Linkage linked = Linkage.cells.get(30);
            if (linked == null) {
                try {
                    linked = Linkage.keep(30, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$isDone", booleanNoArgsHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(30, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(30, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * ()boolean, the receiver-less type of both boolean query methods.
         */
        private static MethodType booleanNoArgsHandleType() {
            Class<?>[] clsArr = new Class[0];
            return MethodType.methodType(boolean.class, clsArr);
        }

        /**
         * Cell 31 links the isCancelled site with the same site type as isDone.
         */
        private static boolean callIsCancelled(TrustedFuture future) {
            Linkage linked = Linkage.cells.get(31);
            if (linked == null) {
                try {
                    linked = Linkage.keep(31, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "isCancelled", booleanSiteType(), isCancelledHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(31, null, e);
                }
            }
            try {
                // As in callIsDone, the primitive boolean cast is required for an exact match.
                return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(future);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Cached in cell 32; binds the private isCancelled method.
         */
        private static MethodHandle isCancelledHandle() {
            Linkage linked = Linkage.cells.get(32);
            if (linked == null) {
                try {
                    linked = Linkage.keep(32, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$isCancelled", booleanNoArgsHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(32, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(32, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Cell 33 links the addListener site; used as a statement, the invokeExact below has a
         * void symbolic return type, matching addListenerSiteType.
         */
        private static void callAddListener(TrustedFuture future, Runnable listener, Executor executor) {
            Linkage linked = Linkage.cells.get(33);
            if (linked == null) {
                try {
                    linked = Linkage.keep(33, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "addListener", addListenerSiteType(), addListenerHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(33, null, e);
                }
            }
            try {
                (((CallSite) linked.get()).getTarget()).invokeExact(future, listener, executor);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * (TrustedFuture, Runnable, Executor)void.
         */
        private static MethodType addListenerSiteType() {
            Class<?>[] clsArr = new Class[3];
            clsArr[0] = TrustedFuture.class;
            clsArr[1] = Runnable.class;
            clsArr[2] = Executor.class;
            return MethodType.methodType(void.class, clsArr);
        }

        /**
         * Cached in cell 34; binds the private addListener method.
         */
        private static MethodHandle addListenerHandle() {
            Linkage linked = Linkage.cells.get(34);
            if (linked == null) {
                try {
                    linked = Linkage.keep(34, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$addListener", addListenerHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(34, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(34, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less signature (Runnable, Executor)void.
         */
        private static MethodType addListenerHandleType() {
            Class<?>[] clsArr = new Class[2];
            clsArr[0] = Runnable.class;
            clsArr[1] = Executor.class;
            return MethodType.methodType(void.class, clsArr);
        }

        /**
         * Cell 35 links the cancel site.
         */
        private static boolean callCancel(TrustedFuture future, boolean mayInterruptIfRunning) {
            Linkage linked = Linkage.cells.get(35);
            if (linked == null) {
                try {
                    linked = Linkage.keep(35, Linkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "cancel", cancelSiteType(), cancelHandle(), 0), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(35, null, e);
                }
            }
            try {
                // mayInterruptIfRunning is passed as a primitive boolean and the result cast to
                // boolean, both as cancelSiteType requires.
                return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(future, mayInterruptIfRunning);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * (TrustedFuture, boolean)boolean.
         */
        private static MethodType cancelSiteType() {
            Class<?>[] clsArr = new Class[2];
            clsArr[0] = TrustedFuture.class;
            clsArr[1] =  boolean.class;
            return MethodType.methodType(boolean.class, clsArr);
        }

        /**
         * Cached in cell 36; binds the private cancel method.
         */
        private static MethodHandle cancelHandle() {
            Linkage linked = Linkage.cells.get(36);
            if (linked == null) {
                try {
                    linked = Linkage.keep(36, MethodHandles.lookup().findSpecial(TrustedFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_FluentFuture_TrustedFuture$cancel", cancelHandleType(), TrustedFuture.class), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(36, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(36, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less signature (boolean)boolean of the $$robo$$ cancel method.
         */
        private static MethodType cancelHandleType() {
            Class<?>[] clsArr = new Class[1];
            clsArr[0] =  boolean.class;
            return MethodType.methodType(boolean.class, clsArr);
        }

        /**
         * Cell 37 links TrustedFuture's initializing site with type (TrustedFuture)Object through
         * its own bootstrapInit handle in cell 38.
         */
        private static Object callInitializing(TrustedFuture future) {
            Linkage linked = Linkage.cells.get(37);
            if (linked == null) {
                try {
                    linked = Linkage.keep(37, Linkage.bootstrapSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", trustedToObjectType()), null);
                } catch (LinkageError e) {
                    linked = Linkage.keep(37, null, e);
                }
            }
            try {
                return (((CallSite) linked.get()).getTarget()).invokeExact(future);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Cell 38 holds the bootstrapInit handle used only by cell 37, apart from FluentFuture's
         * cell 21.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(38);
            if (linked == null) {
                try {
                    linked = Linkage.keep(38, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(38, null, Linkage.failure(e));
                } catch (LinkageError e2) {
                    linked = Linkage.keep(38, null, e2);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same three-parameter bootstrapInit signature as FluentFuture's copy.
         */
        private static MethodType bootstrapInitType() {
            Class<?>[] clsArr = new Class[3];
            clsArr[0] = MethodHandles.Lookup.class;
            clsArr[1] = String.class;
            clsArr[2] = MethodType.class;
            return MethodType.methodType(CallSite.class, clsArr);
        }
    }

    /** Caches each linked call site or method handle, or the error from linking it, in its own cell. */
    private static final class Linkage {

        /**
         * 39 slots, indices 0 to 38: FluentFuture uses 0 to 21 and TrustedFuture 22 to 38. Each
         * index belongs to one site or handle, so a new one needs a new index and a larger array;
         * reusing an index would hand back another entry's cached value.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(39);
        /**
         * The linked CallSite or MethodHandle; null when error is set.
         */
        final Object value;
        /**
         * The error from linking, kept so that get throws it on every use of the cell.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when two threads link the same index at once,
         * the first stored Linkage wins and both callers get it back from cells.get; the other
         * freshly built value is dropped.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error if there is one; otherwise returns the value, which callers cast
         * to CallSite or MethodHandle.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are the lookup, the name, the site type and then any extra bootstrap arguments, so
         * args[2] is the expected MethodType. For cell 8 it is (FluentFuture, Class, Function,
         * Executor)FluentFuture, and a CallSite whose target has any other type is rejected.
         */
        static Object bootstrapSite(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments spreads args over the bootstrap's parameters, unboxing the
                // trailing Integer 0 into the int parameter where there is one.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object bootstrapConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to the LinkageError a linked call would throw. For
         * example, a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
         * message and the exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as is, with no new wrapper.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for
            // IllegalAccessException, NoSuchMethodException and NoSuchFieldException, so any other
            // subtype keeps the default.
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
            // The error was just built with a message only, so its cause is still unset and this
            // single initCause call succeeds; the cause is the exception's own cause if it has
            // one, else the exception.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws t as is, checked or not: T is inferred as RuntimeException at each call site and
         * the cast is erased, so the compiler needs no throws clause and the runtime does no
         * check. It never returns, and callers write throw before it only so the compiler sees
         * control end there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw ((T) t);
        }
    }

}
