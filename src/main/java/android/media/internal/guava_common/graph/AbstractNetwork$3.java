/*
 * A function that maps an edge to its EndpointPair by asking the captured network for its incident
 * nodes. The constructor and apply are each sent through a lazily linked CallSite from
 * InvokeDynamicSupport.bootstrap, whose target is normally the matching private body. $$robo$init
 * gets per-instance data from a bootstrapInit site. The seven static Linkage.cells slots store
 * each site, handle or linking error once for the whole class, so racing threads share the first
 * result and failures are rethrown rather than retried.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractNetwork$3 extends java.lang.Object implements Function, ShadowedObject {
    /**
     * network is assigned before the linked constructor call, so the call-site target sees a set
     * field.
     */
    android.media.internal.guava_common.graph.Network network;

    private void $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_3$__constructor__(android.media.internal.guava_common.graph.Network network) {
    }

    /**
     * This body returns incidentNodes(edge) from the captured network as the function's result.
     */
    private final android.media.internal.guava_common.graph.EndpointPair $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_3$apply(java.lang.Object edge) {
        return network.incidentNodes(edge);
    }

    private void __constructor__(android.media.internal.guava_common.graph.Network network) {
        $$robo$$android_media_internal_guava_common_graph_AbstractNetwork_3$__constructor__( network);
    }

    /**
     * The order is field assignment, then $$robo$init, then the constructor site from slot 0.
     */
    AbstractNetwork$3(android.media.internal.guava_common.graph.Network network) {
        this.network = network;
        $$robo$init();
        linkConstructor(this, network);
    }

    @Override
    public android.media.internal.guava_common.graph.EndpointPair apply(java.lang.Object edge) {
        // This delegates to the slot-3 call site, whose target returns the EndpointPair.
        return applySite(this, edge);
    }

    /**
     * This field is transient and stays null until the init call site returns a value.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * The no-argument path only prepares __robo_data__; network stays null and linkConstructor is
     * not called.
     */
    public AbstractNetwork$3() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // Because of the null guard, initSite runs only while the field is null, so a null return
        // makes the next call try again.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    /**
     * On the first construction this bootstraps slot 0. compareAndSet inside keep means concurrent
     * callers end up sharing one stored CallSite or error.
     */
    private static void linkConstructor(AbstractNetwork$3 tempReceiver, Network network) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The argument order lookup, name, call type, target handle, 0 must match
                // bootstrapType, or invokeWithArguments fails.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(tempReceiver, network);
        } catch (Throwable throwable) {
            // Throwables from the target, checked or not, are rethrown as they are by pass.
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns reflective lookup exceptions into a LinkageError that get() will
                // throw from now on.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class[] parameterTypes = new Class[]{MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }

    private static MethodType constructorType() {
        // The receiver comes first here but is absent from constructorTargetType, because
        // findSpecial adds it as the leading parameter.
        Class[] parameterTypes = new Class[]{AbstractNetwork$3.class, android.media.internal.guava_common.graph.Network.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // The special caller is the class itself, which allows a non-virtual lookup of the
                // private method.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractNetwork$3.class, "$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_3$__constructor__", constructorTargetType(), AbstractNetwork$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class[] parameterTypes = new Class[]{android.media.internal.guava_common.graph.Network.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * This mirrors linkConstructor, with slot 3 holding the apply site and slot 4 its target.
     */
    private static android.media.internal.guava_common.graph.EndpointPair applySite(AbstractNetwork$3 tempReceiver, Object edge) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "apply", applyType(), applyHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast fixes the return type that invokeExact checks: (AbstractNetwork$3,
            // Object)EndpointPair.
            return (android.media.internal.guava_common.graph.EndpointPair) ((CallSite) linked.get()).getTarget().invokeExact(tempReceiver, edge);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType applyType() {
        Class[] parameterTypes = new Class[]{AbstractNetwork$3.class, java.lang.Object.class};
        return MethodType.methodType(android.media.internal.guava_common.graph.EndpointPair.class, parameterTypes);
    }

    private static MethodHandle applyHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractNetwork$3.class, "$$robo$$android_media_internal_guava_common_graph_AbstractNetwork_3$apply", applyTargetType(), AbstractNetwork$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType applyTargetType() {
        Class[] parameterTypes = new Class[]{java.lang.Object.class};
        return MethodType.methodType(android.media.internal.guava_common.graph.EndpointPair.class, parameterTypes);
    }

    /**
     * The init site is linked from slots 5 and 6 with a three-argument bootstrap and no target
     * handle.
     */
    private static Object initSite(AbstractNetwork$3 tempReceiver) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(tempReceiver);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class[] parameterTypes = new Class[]{MethodHandles.Lookup.class, java.lang.String.class, MethodType.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }

    private static MethodType initType() {
        Class[] parameterTypes = new Class[]{AbstractNetwork$3.class};
        return MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    private static final class Linkage {
        /**
         * Static slots are indexed by constant. A null slot means not linked yet, and a stored
         * Linkage never changes after that.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet succeeds. The returned Linkage may be one built by another
         * thread.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is thrown on every access, so a failed link stays failed for the life of
         * the class.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * This checks the bootstrap result against args[2], the requested type. A non-CallSite
         * result gives ClassCastException and a target type mismatch gives
         * WrongMethodTypeException. Non-Error throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle site, Object... args) {
            try {
                Object value = site.invokeWithArguments(args);
                if (!(value instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) value).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (!(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * An existing LinkageError cause is reused. Otherwise, for example, IllegalAccessException
         * becomes IllegalAccessError carrying the same message, with the cause chained. Other
         * types fall back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
