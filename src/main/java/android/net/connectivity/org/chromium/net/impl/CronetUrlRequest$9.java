/*
 * A Runnable that hands a stored RequestFinishedInfo to the mRequestFinishedListener of a stored
 * CronetUrlRequest when it runs. The constructor, run() and the per-instance data setup do not run
 * their bodies directly. Each goes through a CallSite built lazily by Robolectric's
 * InvokeDynamicSupport bootstrap methods, and those sites lead to the private $$robo$$ methods
 * through findSpecial handles. Every site and handle is cached in CallSiteLinkage.cells at a fixed
 * index from 0 to 6, and a failure to link is cached too. The field assignments in the
 * two-argument constructor must come before its call site runs, because the $$robo$$ constructor
 * body linked there is empty.
 */
package android.net.connectivity.org.chromium.net.impl;

import android.net.http.RequestFinishedInfo;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CronetUrlRequest$9 implements Runnable, ShadowedObject {
    /**
     * Per-instance data returned by initSite; $$robo$init fills it once and $$robo$getData exposes
     * it.
     */
    public transient Object __robo_data__;
    /**
     * The finished-request info that run() passes to the listener.
     */
    RequestFinishedInfo val$requestInfo;
    /**
     * The request that owns mRequestFinishedListener; run() reads the listener through it at run
     * time.
     */
    CronetUrlRequest this$0;

    private void $$robo$$android_net_connectivity_org_chromium_net_impl_CronetUrlRequest_9$__constructor__(CronetUrlRequest request,
            RequestFinishedInfo info) {}

    private final void $$robo$$android_net_connectivity_org_chromium_net_impl_CronetUrlRequest_9$run() {
        // Reads the listener when the task runs, not when it is built, so a listener set later on
        // the request is the one that gets called.
        this$0.mRequestFinishedListener.onRequestFinished(val$requestInfo);
    }

    private void __constructor__(CronetUrlRequest request, RequestFinishedInfo info) {
        $$robo$$android_net_connectivity_org_chromium_net_impl_CronetUrlRequest_9$__constructor__(request, info);
    }

    CronetUrlRequest$9(CronetUrlRequest request, RequestFinishedInfo info) {
        this$0 = request;
        val$requestInfo = info;
        // This call must follow the field stores: initSite receives this instance with this$0 and
        // val$requestInfo already set.
        $$robo$init();
        constructorSite(this, request, info);
    }

    @Override
    public void run() {
        // The body is reached only through call site 3, so run() behaves as whatever target the
        // bootstrap links.
        runSite(this);
    }

    public CronetUrlRequest$9() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check means a second call keeps the first data object rather than linking
        // again.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void constructorSite(CronetUrlRequest$9 instance, CronetUrlRequest cronetUrlRequest, RequestFinishedInfo requestInfo) {
        // Slot 0 holds the constructor CallSite. Slot 1 is the bootstrap handle, 2 the constructor
        // body handle, 3 the run site, 4 the run body handle, 5 the init site and 6 the init
        // bootstrap handle.
        CallSiteLinkage link = CallSiteLinkage.cells.get(0);
        if (link == null) {
            try {
                // The arguments to site() line up with the five bootstrap parameters in
                // bootstrapType: the lookup, the name "__constructor__", the expected type, the
                // body handle and the int 0.
                link = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                 constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // A LinkageError is stored in place of a site, so this call and every later one
                // rethrows it through get() and never retries the link.
                link = CallSiteLinkage.keep(0, null, e);
            }
        }
        // invokeExact needs the argument types to match constructorType exactly, or it throws
        // WrongMethodTypeException.
        try {
            ((CallSite) link.get()).getTarget().invokeExact(
                instance,
                cronetUrlRequest,
                requestInfo);
        } catch (Throwable t) {
            // Rethrows the target's Throwable unchanged, checked or not, instead of wrapping it.
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage link = CallSiteLinkage.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(1, null, e);
            }
        }
        // Throws the cached error if the lookup failed, so a missing bootstrap method shows up at
        // each call site that needs it.
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = new Class[5];
        types[0] = MethodHandles.Lookup.class;
        types[1] = String.class;
        types[2] = MethodType.class;
        types[3] = MethodHandle.class;
        types[4] = int.class;
        return MethodType.methodType(CallSite.class, types);
    }

    private static MethodType constructorType() {
        Class<?>[] types = new Class[3];
        types[0] = CronetUrlRequest$9.class;
        types[1] = CronetUrlRequest.class;
        types[2] = RequestFinishedInfo.class;
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle constructorHandle() {
        CallSiteLinkage link = CallSiteLinkage.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(2, MethodHandles.lookup()
                    .findSpecial(CronetUrlRequest$9.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_impl_CronetUrlRequest_9$__constructor__",
                        constructorHandleType(),
                        CronetUrlRequest$9.class), null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLinkage.keep(2, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(2, null, e);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType constructorHandleType() {
        Class<?>[] types = new Class[2];
        types[0] = CronetUrlRequest.class;
        types[1] = RequestFinishedInfo.class;
        return MethodType.methodType(void.class, types);
    }

    private static void runSite(CronetUrlRequest$9 instance) {
        CallSiteLinkage link = CallSiteLinkage.cells.get(3);
        if (link == null) {
            try {
                // Same scheme as the constructor site, but under the name "run" with the handle
                // from slot 4.
                link = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "run",
                 runType(), runHandle(), 0), null);
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(
                instance);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType runType() {
        Class<?>[] types = new Class[1];
        types[0] = CronetUrlRequest$9.class;
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle runHandle() {
        CallSiteLinkage link = CallSiteLinkage.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(4, MethodHandles.lookup()
                    .findSpecial(CronetUrlRequest$9.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_impl_CronetUrlRequest_9$run",
                        runHandleType(),
                        CronetUrlRequest$9.class), null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLinkage.keep(4, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(4, null, e);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType runHandleType() {
        Class<?>[] types = new Class[0];
        return MethodType.methodType(void.class, types);
    }

    private static Object initSite(CronetUrlRequest$9 instance) {
        CallSiteLinkage link = CallSiteLinkage.cells.get(5);
        if (link == null) {
            try {
                // Unlike the other sites, no body handle or int is passed, since bootstrapInit
                // takes only a lookup, a name and a type.
                link = CallSiteLinkage.keep(5, CallSiteLinkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing",
                 initType()), null);
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            // The cast to Object matches initType's return type, which invokeExact requires.
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(
                instance);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        CallSiteLinkage link = CallSiteLinkage.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLinkage.keep(6, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                link = CallSiteLinkage.keep(6, null, e);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] types = new Class[3];
        types[0] = MethodHandles.Lookup.class;
        types[1] = String.class;
        types[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, types);
    }

    private static MethodType initType() {
        Class<?>[] types = new Class[1];
        types[0] = CronetUrlRequest$9.class;
        return MethodType.methodType(Object.class, types);
    }

    // Lazily linked call sites and method handles, each cached once per index.
    private static final class CallSiteLinkage {
        /**
         * Seven slots, one per index used above. Each slot holds either a linked value or the
         * LinkageError from the failed attempt.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(7);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet keeps only the first stored linkage. If two threads link the same
            // index at once, the loser drops its own result and both go on with the stored one.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Errors are thrown from here on each use, not only on the first one.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    // args[2] is the requested MethodType. A site whose target type differs by
                    // even one parameter is rejected here.
                    if (!((CallSite) site).getTarget().type().equals(args[2])) {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
                return site;
            } catch (Error e) {
                // Errors pass through as they are. Anything else, including the
                // WrongMethodTypeException and ClassCastException thrown above, is wrapped in
                // BootstrapMethodError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Only a bootstrap whose first parameter is a Lookup and which takes at least two
                // parameters is accepted. Its result is passed through identity on the class in
                // args[2], which casts it to that type.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A reflective failure that already wraps a LinkageError gives that error back instead
            // of a new one.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default for any other reflective failure. For
            // example, a NoSuchMethodException becomes a NoSuchMethodError with the same message.
            LinkageError linkage = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause if there is one, otherwise the
            // reflective exception itself.
            linkage.initCause(e.getCause() == null ? e : e.getCause());
            return linkage;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // T is erased, so this cast does no check and the Throwable leaves unchanged. The
            // RuntimeException return type only lets callers write "throw pass(t)".
            throw (T) t;
        }
    }
}
