/*
 * Yields each adjacent node once, in the order its connection iterator gives them, and skips any
 * node already in the seen set. The constructor stores the outer set view, the iterator and the
 * seen set, sets the per-instance data, and then runs a constructor hook through a lazily linked
 * call site. computeNext also forwards to a call site, whose default target is the private method
 * that holds the loop that drops repeated nodes. Each call site and method handle is stored once
 * in a fixed cell of the nested Linkage$ table. A LinkageError raised while linking stays in its
 * cell, so later calls rethrow that same error.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.AbstractIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Iterates the adjacent nodes in connection order, returning each node only once. */
public class DirectedGraphConnections$1$1 extends AbstractIterator implements ShadowedObject {
    /**
     * Per-instance data returned by the "initializing" call site. $$robo$init stores it only while
     * the field is null, and $$robo$getData returns it.
     */
    public transient Object __robo_data__;
    /**
     * Source of NodeConnection entries. computeNext consumes it, so one instance walks the
     * connections only once.
     */
    Iterator val$nodeConnections;
    /**
     * Nodes already returned. A node that is in this set before iteration starts is never yielded.
     */
    Set val$seenNodes;
    DirectedGraphConnections$1 this$1;

    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1_1$__constructor__(DirectedGraphConnections$1 this$1,
            Iterator iterator, Set set) {}

    /**
     * Pulls connections until Set.add reports a node as new, so a node named by several
     * connections comes out only at its first one. Example: connections for nodes A, B, A give A
     * on the first call, B on the second, and on the third call the A entry is skipped and
     * iteration ends. An empty iterator ends on the first call.
     */
    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1_1$computeNext() {
        while (val$nodeConnections.hasNext()) {
            DirectedGraphConnections.NodeConnection nodeConnection = (DirectedGraphConnections.NodeConnection) val$nodeConnections.next();
            boolean added = val$seenNodes.add(nodeConnection.node);
            if (added) {
                return nodeConnection.node;
            }
        }
        // endOfData marks the AbstractIterator as finished, so hasNext turns false from then on.
        return endOfData();
    }

    private void __constructor__(DirectedGraphConnections$1 outer, Iterator iterator, Set set) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1_1$__constructor__(outer, iterator, set);
    }

    /**
     * The three fields are assigned before super(). The data is initialized next, and the hook
     * call site runs last. The hook's default target has an empty body, so these assignments do
     * the real construction.
     */
    DirectedGraphConnections$1$1(DirectedGraphConnections$1 outer, Iterator iterator, Set set) {
        this$1 = outer;
        val$nodeConnections = iterator;
        val$seenNodes = set;
        super();
        $$robo$init();
        site$0(this, outer, iterator, set);
    }

    @Override
    @CheckForNull
    protected Object computeNext() {
        return site$1(this);
    }

    /**
     * Sets only the data, so the iterator, the seen set and the outer reference stay null.
     */
    public DirectedGraphConnections$1$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The initializing site runs only while no data is stored, so repeated calls keep the
        // first value.
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use by passing handle$0 the lookup, the name "__constructor__",
     * type$1, default target handle$1 and 0. invokeExact needs the static argument types to equal
     * type$1 exactly, so a parameter type changed here without changing type$1 fails at call time.
     */
    private static void site$0(DirectedGraphConnections$1$1 self, DirectedGraphConnections$1 outer, Iterator iterator, Set set) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                // The error is stored in place of a call site, so get rethrows it on every later
                // call.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, outer, iterator, set);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, checked exceptions included.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Bootstrap handle shared by cells 0 and 3. A ReflectiveOperationException is turned into a
     * LinkageError by failure before it is stored.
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

    /**
     * Receiver first, then the constructor's arguments. findSpecial prepends the receiver to
     * type$2, so handle$1 ends up with exactly this type.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {DirectedGraphConnections$1$1.class, DirectedGraphConnections$1.class, Iterator.class,
                Set.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * A non-virtual handle to the private hook, with this class as the special caller, so an
     * override cannot redirect it.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1_1$__constructor__",
                        type$2(), DirectedGraphConnections$1$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class, Iterator.class, Set.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same linking pattern as site$0, applied to "computeNext" in cell 3 and typed as receiver to
     * Object.
     */
    private static Object site$1(DirectedGraphConnections$1$1 self) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "computeNext", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {DirectedGraphConnections$1$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1_1$computeNext",
                        type$4(), DirectedGraphConnections$1$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Links "initializing" in cell 5 through bootstrapInit, which gets only the lookup, the name
     * and type$3, with no default target.
     */
    private static Object site$2(DirectedGraphConnections$1$1 self) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$3()),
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

    /** Lazily linked call sites and method handles, one cell each; a link failure is kept and rethrown. */
    private static final class Linkage$ {
        /**
         * Seven cells, indices 0 to 6, one for each site or handle above. An index above 6 throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first store win. If two threads link the same cell, both
         * return the stored entry, so all callers share one call site or one error.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[0] to arguments[2] are the lookup, the name and the MethodType. The result
         * must be a CallSite whose target type equals arguments[2]. Errors pass through as they
         * are, and any other throwable becomes a BootstrapMethodError.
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
         * A LinkageError cause is returned as is. Otherwise NoSuchMethodException maps to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, IllegalAccessException to
         * IllegalAccessError, and anything else to IncompatibleClassChangeError. The new error's
         * cause is the exception's cause, or the exception itself when it has none. Example: a
         * bare NoSuchMethodException gives a NoSuchMethodError caused by that exception.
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

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The RuntimeException return type lets callers write throw pass(...), so the compiler
            // sees that branch end. The cast to T is unchecked, and nothing is wrapped.
            throw (T) thrown;
        }
    }
}
