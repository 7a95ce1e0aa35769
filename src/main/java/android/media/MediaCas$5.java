/*
 * Handles resource reclaim for a `MediaCas`: on `onReclaimResources` it closes every session in
 * `mSessionMap` and posts `MSG_CAS_RESOURCE_LOST` to `mEventHandler`. The public callback and the
 * constructor go through `site$N` helpers. Each helper links a `CallSite` once through
 * `InvokeDynamicSupport.bootstrap` with a special handle to the private `$$robo$$` body, then
 * invokes its target. Per-class `Linkage$.cells` cache each link result or error. The one-argument
 * constructor sets `cas`, runs the "initializing" site, then the constructor site.
 */
package android.media;

import android.media.tv.tunerresourcemanager.TunerResourceManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MediaCas$5 extends TunerResourceManager.ResourcesReclaimListener implements ShadowedObject {
    /**
     * Owner whose `mSessionMap` and `mEventHandler` the reclaim body uses. It is set only by the
     * one-argument constructor.
     */
    MediaCas cas;
    /**
     * Holds the result of the "initializing" site; filled once by `$$robo$init` and returned by
     * `$$robo$getData`.
     */
    public transient java.lang.Object __robo_data__;

    private void $$robo$$android_media_MediaCas_5$__constructor__(MediaCas cas) {
    }

    /**
     * Holding the `mSessionMap` lock for the whole loop keeps other code that locks the map out
     * until every session is closed. Unlike the event callbacks, this body does not check
     * `mEventHandler` for null.
     */
    private final void $$robo$$android_media_MediaCas_5$onReclaimResources() {
        synchronized (this.cas.mSessionMap) {
            // Iterates a snapshot of the keys, so the loop does not depend on the live key set
            // staying the same while sessions close.
            List<MediaCas.Session> sessionList = new ArrayList<>(this.cas.mSessionMap.keySet());
            for (MediaCas.Session casSession : sessionList) {
                casSession.close();
            }
        }
        // MSG_CAS_RESOURCE_LOST is sent only after every session is closed and the lock is released.
        this.cas.mEventHandler.sendMessage(this.cas.mEventHandler.obtainMessage(MediaCas.MSG_CAS_RESOURCE_LOST));
    }

    private void __constructor__(MediaCas cas) {
        $$robo$$android_media_MediaCas_5$__constructor__(cas);
    }

    /**
     * `cas` is set before `$$robo$init` and the constructor call site, so both targets see the
     * owner already assigned.
     */
    MediaCas$5(MediaCas cas) {
        super();
        this.cas = cas;
        $$robo$init();
        site$0(this, cas);
    }

    @Override
    public void onReclaimResources() {
        // All reclaim work goes through call site cell 3; whatever target it holds decides whether
        // the private body runs.
        site$1(this);
    }

    /**
     * Runs only the init site; `cas` is left null and no constructor call site runs.
     */
    public MediaCas$5() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Cell 0 is linked on first use and reused afterwards. The invocation shape (`MediaCas$5`,
     * `MediaCas`)void must equal `type$1` exactly for `invokeExact`.
     */
    private static void site$0(MediaCas$5 listener, MediaCas cas) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener, cas);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the five-parameter static bootstrap shared by the constructor and reclaim
     * sites.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {MediaCas$5.class, MediaCas.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * `findSpecial` prepends the receiver to `type$2`, giving (`MediaCas$5`, `MediaCas`)void,
     * which matches `type$1`.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$5.class, "$$robo$$android_media_MediaCas_5$__constructor__", type$2(),
                        MediaCas$5.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {MediaCas.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 caches the reclaim site; its only argument is the listener, matching `type$3`.
     */
    private static void site$1(MediaCas$5 listener) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "onReclaimResources", type$3(), handle$2(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {MediaCas$5.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$5.class, "$$robo$$android_media_MediaCas_5$onReclaimResources", type$4(),
                        MediaCas$5.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * An empty parameter list: after `findSpecial` adds the receiver, the handle is
     * (`MediaCas$5`)void, the same as `type$3`.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 caches the "initializing" site from `bootstrapInit`. Its target maps the listener to
     * the `Object` kept in `__robo_data__`.
     */
    private static Object site$2(MediaCas$5 listener) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6 caches `bootstrapInit`, found with the three-parameter `type$5`.
     */
    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {MediaCas$5.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily links call sites and method handles once, caching either the result or the linkage error.
    private static final class Linkage$ {
        /**
         * Seven slots, cells 0 through 6, one per site or handle; null means not yet linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first result stored in a slot survives a race, and every caller gets back that
         * stored cell.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown again on every use, so a failed link never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks that the bootstrap returned a `CallSite` whose target type equals `arguments[2]`.
         * Non-`Error` failures are wrapped in `BootstrapMethodError`.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Rejects bootstraps without a leading `Lookup` parameter or with fewer than two
         * parameters, then adapts the result to the class in `arguments[2]`.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup failure into the `LinkageError` subtype of the same kind,
         * or returns the cause directly when it already is one.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws its argument unchanged under an unchecked generic cast; the return type exists
         * only so callers can write `throw`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
