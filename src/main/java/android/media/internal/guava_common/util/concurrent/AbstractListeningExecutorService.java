/*
 * Adapts a plain executor service so that every task it accepts comes back as a ListenableFuture.
 * Each public submit and newTaskFor call, and the constructor body, is routed through a CallSite
 * obtained from Robolectric's InvokeDynamicSupport. The target of that CallSite is the matching
 * private $$robo$$ method, which holds the real logic. The call sites and the method handles they
 * are built from are resolved on first use and cached in the shared static Linkage cells, so later
 * calls reuse them. A resolution failure is cached too and rethrown on every later call. The
 * constructor must set __robo_data__ through the initializing site before it runs the constructor
 * body.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.Beta;
import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Subclasses supply execute, shutdown and the other ExecutorService methods, while this class
 * fixes task creation and submission.
 */
@Beta
@CanIgnoreReturnValue
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractListeningExecutorService extends AbstractExecutorService
        implements ListeningExecutorService, ShadowedObject {
    /**
     * Per-instance data returned by the initializing call site; it is assigned at most once, by
     * $$robo$init, and exposed through $$robo$getData.
     */
    public transient Object __robo_data__;

    /**
     * Empty constructor body; it is reached only through the call site in cell 0, never called
     * directly.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$__constructor__() {
    }

    /**
     * Real logic behind newTaskFor(Runnable, T): wraps the runnable so that the produced task also
     * reports value as its result.
     */
    private final <T> RunnableFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$newTaskFor(
            Runnable runnable, 	@ParametricNullness
            T value) {
        return TrustedListenableFutureTask.create(runnable, value);
    }

    /**
     * Callable variant; the task's result is whatever the callable returns or throws.
     */
    private final <T> RunnableFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$newTaskFor(
            Callable<T> callable) {
        return TrustedListenableFutureTask.create(callable);
    }

    /**
     * Real logic behind submit(Runnable). AbstractExecutorService.submit builds its task through
     * newTaskFor, which dispatches to the override below. The cast therefore holds only while
     * newTaskFor yields a ListenableFuture; a subclass that overrides newTaskFor with another task
     * type would make this cast throw ClassCastException.
     */
    private final ListenableFuture<?> $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit(
            Runnable task) {
        return (ListenableFuture<?>) super.submit(task);
    }

    /**
     * Same as the single-argument submit, but the returned future completes with result once the
     * runnable finishes.
     */
    private final <T> ListenableFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit(
            Runnable task, 	@ParametricNullness
            T result) {
        return (ListenableFuture<T>) super.submit(task, result);
    }

    /**
     * Callable submission; it relies on newTaskFor in the same way as the other two submit
     * methods.
     */
    private final <T> ListenableFuture<T> $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit(
            Callable<T> task) {
        return (ListenableFuture<T>) super.submit(task);
    }

    /**
     * Calls the body method directly rather than through a call site.
     */
    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$__constructor__();
    }

    /**
     * The order matters: __robo_data__ is filled before the constructor body runs, so code reached
     * from the body can already read it.
     */
    public AbstractListeningExecutorService() {
        $$robo$init();
        // Runs the constructor body through the linked call site rather than calling it directly.
        invokeConstructor(this);
    }

    /**
     * Each public method passes this and its arguments to a static site method; the linked
     * CallSite then reaches the private $$robo$$ implementation.
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return siteNewTaskForRunnable(this, runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return siteNewTaskForCallable(this, callable);
    }

    @Override
    public ListenableFuture<?> submit(Runnable runnable) {
        return siteSubmitRunnable(this, runnable);
    }

    @Override
    public <T> ListenableFuture<T> submit(Runnable runnable, T result) {
        return siteSubmitRunnableValue(this, runnable, result);
    }

    @Override
    public <T> ListenableFuture<T> submit(Callable<T> callable) {
        return siteSubmitCallable(this, callable);
    }

    /**
     * The null check keeps the initializing site from running twice for one instance, for example
     * if a subclass calls this again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = siteInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Resolves the constructor call site in cell 0 on first use. If linking fails, the
     * LinkageError is stored, so every later construction throws the same error without retrying.
     */
    private static void invokeConstructor(AbstractListeningExecutorService instance) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(0, null, thrown);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, so checked exceptions from the
            // target surface without wrapping.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1. The site method of
     * every shared call site calls this method first, so a failure here is rethrown by each of
     * those site methods.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(1, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(1, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // The bootstrap takes the lookup, the site name, the site type, a target handle and an
        // int, in the order that Linkage.link passes them.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
    }

    private static MethodType constructorType() {
        return MethodType.methodType(void.class, AbstractListeningExecutorService.class);
    }

    /**
     * findSpecial with this class as the special caller binds exactly this class's private body
     * method, with no virtual dispatch. The receiver is added as the first parameter, so the
     * handle's type becomes (AbstractListeningExecutorService)void.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$__constructor__", noArgsType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(2, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(2, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgsType() {
        return MethodType.methodType(void.class);
    }

    /**
     * Cell 3 holds the site for newTaskFor(Runnable, T). A LinkageError from bootstrapHandle or
     * link is caught here and cached for this site as well.
     */
    private static RunnableFuture siteNewTaskForRunnable(AbstractListeningExecutorService instance, Runnable runnable, Object value) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "newTaskFor", newTaskForRunnableSiteType(), handleNewTaskForRunnable(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(3, null, thrown);
            }
        }
        try {
            // The casts to Object and RunnableFuture are required, because invokeExact matches on
            // the static types used in this expression against the site type.
            return (RunnableFuture) ((CallSite) linkage.get()).getTarget().invokeExact(instance, runnable, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType newTaskForRunnableSiteType() {
        // The site type carries the receiver explicitly; it must equal the target's type, which
        // link checks.
        return MethodType.methodType(RunnableFuture.class, AbstractListeningExecutorService.class, Runnable.class, Object.class);
    }

    private static MethodHandle handleNewTaskForRunnable() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // Receiver plus (Runnable,Object)RunnableFuture gives
                // (AbstractListeningExecutorService,Runnable,Object)RunnableFuture, matching
                // newTaskForRunnableSiteType.
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$newTaskFor", newTaskForRunnableRoboType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(4, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(4, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Overloads share one method name, so this type alone picks the Runnable-and-value newTaskFor
     * overload rather than the Callable one.
     */
    private static MethodType newTaskForRunnableRoboType() {
        return MethodType.methodType(RunnableFuture.class, Runnable.class, Object.class);
    }

    /**
     * Same scheme as the Runnable variant, with the site in cell 5 and its handle in cell 6.
     */
    private static RunnableFuture siteNewTaskForCallable(AbstractListeningExecutorService instance, Callable callable) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "newTaskFor", newTaskForCallableSiteType(), handleNewTaskForCallable(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(5, null, thrown);
            }
        }
        try {
            return (RunnableFuture) ((CallSite) linkage.get()).getTarget().invokeExact(instance, callable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType newTaskForCallableSiteType() {
        return MethodType.methodType(RunnableFuture.class, AbstractListeningExecutorService.class, Callable.class);
    }

    private static MethodHandle handleNewTaskForCallable() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$newTaskFor", newTaskForCallableRoboType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(6, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(6, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType newTaskForCallableRoboType() {
        return MethodType.methodType(RunnableFuture.class, Callable.class);
    }

    /**
     * Cells 7 and 8 hold the site and handle for submit(Runnable). The return is cast to
     * ListenableFuture so that invokeExact matches submitRunnableSiteType.
     */
    private static ListenableFuture siteSubmitRunnable(AbstractListeningExecutorService instance, Runnable runnable) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "submit", submitRunnableSiteType(), handleSubmitRunnable(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(7, null, thrown);
            }
        }
        try {
            return (ListenableFuture) ((CallSite) linkage.get()).getTarget().invokeExact(instance, runnable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType submitRunnableSiteType() {
        return MethodType.methodType(ListenableFuture.class, AbstractListeningExecutorService.class, Runnable.class);
    }

    private static MethodHandle handleSubmitRunnable() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit", submitRunnableRoboType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(8, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(8, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType submitRunnableRoboType() {
        return MethodType.methodType(ListenableFuture.class, Runnable.class);
    }

    /**
     * Cells 9 and 10 hold the site and handle for submit(Runnable, T). The result is typed as
     * Object to match the site type, which erases T.
     */
    private static ListenableFuture siteSubmitRunnableValue(AbstractListeningExecutorService instance, Runnable runnable, Object result) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "submit", submitRunnableValueSiteType(), handleSubmitRunnableValue(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(9, null, thrown);
            }
        }
        try {
            return (ListenableFuture) ((CallSite) linkage.get()).getTarget().invokeExact(instance, runnable, result);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType submitRunnableValueSiteType() {
        return MethodType.methodType(ListenableFuture.class, AbstractListeningExecutorService.class, Runnable.class, Object.class);
    }

    private static MethodHandle handleSubmitRunnableValue() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit", submitRunnableValueRoboType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(10, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(10, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType submitRunnableValueRoboType() {
        return MethodType.methodType(ListenableFuture.class, Runnable.class, Object.class);
    }

    /**
     * Cells 11 and 12 hold the site and handle for submit(Callable).
     */
    private static ListenableFuture siteSubmitCallable(AbstractListeningExecutorService instance, Callable callable) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "submit", submitCallableSiteType(), handleSubmitCallable(), 0), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(11, null, thrown);
            }
        }
        try {
            return (ListenableFuture) ((CallSite) linkage.get()).getTarget().invokeExact(instance, callable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType submitCallableSiteType() {
        return MethodType.methodType(ListenableFuture.class, AbstractListeningExecutorService.class, Callable.class);
    }

    private static MethodHandle handleSubmitCallable() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, MethodHandles.lookup().findSpecial(AbstractListeningExecutorService.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractListeningExecutorService$submit", submitCallableRoboType(), AbstractListeningExecutorService.class), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(12, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(12, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType submitCallableRoboType() {
        return MethodType.methodType(ListenableFuture.class, Callable.class);
    }

    /**
     * Cell 13 holds the site that produces __robo_data__. It is linked by bootstrapInit, which
     * takes only lookup, name and type, with no target handle or int.
     */
    private static Object siteInitializing(AbstractListeningExecutorService instance) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.link(handleBootstrapInit(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(13, null, thrown);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrapInit once and caches it in cell 14, the highest index
     * in use.
     */
    private static MethodHandle handleBootstrapInit() {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException thrown) {
                linkage = Linkage.keep(14, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                linkage = Linkage.keep(14, null, thrown);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initializingSiteType() {
        return MethodType.methodType(Object.class, AbstractListeningExecutorService.class);
    }

    // Lazily resolved call sites and method handles, one cell each; a failed resolution is kept and rethrown.
    private static final class Linkage {
        /**
         * The size 1 + 14 gives indices 0 through 14, one for each cell used above; adding a new
         * site or handle needs a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(1 + 14);

        /**
         * Exactly one of value and error is meaningful. keep is called with a null error on
         * success, or with a null value and the error on failure.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first stored entry win. Re-reading the cell returns that
         * winner, so threads racing on first use all share one site or one cached error.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Throwing the stored error makes a failed resolution fail the same way on every later
         * call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are laid out as lookup, name, type, and so on, so args[2] is the expected site type
         * that the target's type must equal.
         */
        static Object link(MethodHandle linkerMethod, Object... args) {
            try {
                Object site = linkerMethod.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle linkerMethod, Object... args) {
            try {
                if (linkerMethod.type().parameterCount() < 2 || linkerMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(linkerMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts reflective lookup failures into LinkageErrors so that they can be cached in a
         * cell. If the cause is already a LinkageError, that cause is reused as is.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            // The default error is IncompatibleClassChangeError; the checks below replace it for
            // the three specific exception kinds. For example, a NoSuchMethodException becomes a
            // NoSuchMethodError with the same message.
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
            // The cause is the original cause when one exists, otherwise the reflective exception
            // itself, so the lookup failure stays visible in the stack trace.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased at run time, so any throwable, checked or not, is
         * rethrown as is. Declaring RuntimeException as the return type lets callers write throw
         * pass(...); this method never actually returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
