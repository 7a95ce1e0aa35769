/*
 * Represents the edges that link one node to its neighbours, with size taken from the enclosing
 * DirectedMultiNetworkConnections' successor multiset. The constructor hands the out-edge map and
 * the target node to MultiEdgesConnecting, and keeps the owning connections and the node for size.
 * The constructor body and size are dispatched through call sites linked lazily by
 * InvokeDynamicSupport.bootstrap. Each link, or the error from linking it, is cached in
 * Linkage$.cells and reused on every later call.
 */
package android.media.internal.guava_common.graph;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * __robo_data__ holds per-object data, which $$robo$init sets once and $$robo$getData returns.
 */
public class DirectedMultiNetworkConnections$1 extends MultiEdgesConnecting implements ShadowedObject {
    public transient Object __robo_data__;
    /**
     * The node whose count in the successor multiset gives size. It is received separately from
     * the targetNode passed to the superclass.
     */
    Object val$node;
    DirectedMultiNetworkConnections this$0;

    private void $$robo$$android_media_internal_guava_common_graph_DirectedMultiNetworkConnections_1$__constructor__(DirectedMultiNetworkConnections connections,
            Map outEdgeToNode, Object targetNode, Object node) {}

    // Number of parallel edges to the node, taken from the successor multiset.
    private final int $$robo$$android_media_internal_guava_common_graph_DirectedMultiNetworkConnections_1$size() {
        // Counts how many times val$node occurs in the owning connections' successors. For
        // example, if three parallel edges lead to x, the count for x is 3, so size is 3.
        return this$0.successorsMultiset().count(val$node);
    }

    private void __constructor__(DirectedMultiNetworkConnections connections, Map outEdgeToNode, Object targetNode,
            Object node) {
        $$robo$$android_media_internal_guava_common_graph_DirectedMultiNetworkConnections_1$__constructor__(connections,
                outEdgeToNode, targetNode, node);
    }

    DirectedMultiNetworkConnections$1(DirectedMultiNetworkConnections connections, Map outEdgeToNode,
            Object targetNode, Object node) {
        // Both fields are assigned before the superclass constructor, so they are set before
        // $$robo$init and the constructor call site run.
        this$0 = connections;
        val$node = node;
        // The superclass receives only the edge map and the target node. The owning connections
        // and val$node stay in this class.
        super(outEdgeToNode, targetNode);
        $$robo$init();
        // Comes after $$robo$init, so per-object data exists when the constructor call site
        // receives this object.
        site$0(this, connections, outEdgeToNode, targetNode, node);
    }

    @Override
    public int size() {
        // Goes through call site slot 3, whose bootstrap was given a handle to the private size
        // body above.
        return site$1(this);
    }

    /**
     * This constructor leaves this$0 and val$node null, so calling size on such an instance would
     * fail with a NullPointerException.
     */
    public DirectedMultiNetworkConnections$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // If data is already present it is kept, so repeated init calls never replace it.
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void site$0(DirectedMultiNetworkConnections$1 self, DirectedMultiNetworkConnections connections,
            Map outEdgeToNode, Object targetNode, Object node) {
        // A slot is linked on first use. A LinkageError raised while linking is stored in the
        // slot, so later calls rethrow that error without trying to link again.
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
            ((CallSite) linked.get()).getTarget().invokeExact(self, connections, outEdgeToNode, targetNode, node);
        } catch (Throwable thrown) {
            // Throwables from the target propagate unchanged, checked ones included.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle that call sites 0 and 3 both use.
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
        // Matches InvokeDynamicSupport.bootstrap: lookup, name, call type, body handle and an int
        // flag, returning CallSite.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        // The call type for the constructor site: the receiver followed by the four constructor
        // arguments, with a void result.
        Class<?>[] parameters = {DirectedMultiNetworkConnections$1.class, DirectedMultiNetworkConnections.class,
                Map.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial targets the private constructor body exactly and adds the receiver
                // in front of type$2's parameters.
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(DirectedMultiNetworkConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedMultiNetworkConnections_1$__constructor__",
                        type$2(), DirectedMultiNetworkConnections$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        // This lacks the receiver, which findSpecial supplies, so the final handle type equals
        // type$1.
        Class<?>[] parameters = {DirectedMultiNetworkConnections.class, Map.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int site$1(DirectedMultiNetworkConnections$1 self) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "size", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The (int) cast keeps invokeExact's static type at
            // (DirectedMultiNetworkConnections$1) returning int, as type$3 requires.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {DirectedMultiNetworkConnections$1.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(DirectedMultiNetworkConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedMultiNetworkConnections_1$size",
                        type$4(), DirectedMultiNetworkConnections$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        // With the receiver prepended by findSpecial, this becomes
        // (DirectedMultiNetworkConnections$1) returning int, matching the size site type.
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static Object site$2(DirectedMultiNetworkConnections$1 self) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                // The init site is bootstrapped by bootstrapInit from just the lookup, the name
                // and the type.
                linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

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
        Class<?>[] parameters = {DirectedMultiNetworkConnections$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily linked call sites and method handles, cached per slot together with any linkage failure.
    private static final class Linkage$ {
        /**
         * Seven slots, 0 to 6, for the three call sites and the four handles they depend on.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first value stored into a slot sticks. A thread that loses the race returns
            // the winner's entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored failure is thrown again on each access, never cleared.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Compares the target's type with the call type at arguments[2]. A mismatch
                // becomes a WrongMethodTypeException, which the catch below wraps.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects a bootstrap whose first parameter is not a Lookup or that takes fewer
                // than two parameters. The value it returns is cast to the Class at arguments[2]
                // through an identity handle.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // An existing LinkageError cause wins over any mapping below.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The exception kind picks the error type: IllegalAccessException becomes
            // IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
            // NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
            // IncompatibleClassChangeError.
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
            // The cause is set to the reflective exception's own cause when present, and otherwise
            // to the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast is erased, so any throwable escapes as it is while callers still
            // compile as if a RuntimeException were thrown.
            throw (T) thrown;
        }
    }
}
