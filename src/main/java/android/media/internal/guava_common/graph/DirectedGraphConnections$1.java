/*
 * Presents the nodes adjacent to one DirectedGraphConnections as a set. size and contains answer
 * from the keys of the outer adjacentNodeValues map, while iteration walks orderedNodeConnections
 * and drops repeated nodes. Each public method forwards through its own lazily linked call site,
 * whose default target is a private method holding the body. The constructor stores the outer
 * object, sets the per-instance data and then runs a constructor hook site. Linked call sites,
 * handles and linking errors are kept in the nested Linkage$ table, one cell per site or handle;
 * each cell is filled once and shared by all instances.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.UnmodifiableIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Set view of the nodes adjacent to a node of {@link DirectedGraphConnections}. */
public class DirectedGraphConnections$1 extends AbstractSet implements ShadowedObject {
    /**
     * Per-instance data from the "initializing" call site. $$robo$init stores it only while the
     * field is null, and $$robo$getData returns it.
     */
    public transient Object __robo_data__;
    /**
     * Outer connections object. Each query reads its fields afresh, so results follow its current
     * state.
     */
    DirectedGraphConnections this$0;

    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$__constructor__(DirectedGraphConnections this$0) {}

    /**
     * Each call builds a new iterator with its own empty HashSet, so separate iterations drop
     * repeats independently and each starts at the first connection. Example: connections for
     * nodes X, Y, X give X then Y.
     */
    private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$iterator() {
        Iterator nodeConnections = this$0.orderedNodeConnections.iterator();
        Set seenNodes = new HashSet<>();
        return new DirectedGraphConnections$1$1(this, nodeConnections, seenNodes);
    }

    private final int $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$size() {
        // Counts the keys of adjacentNodeValues rather than the nodes the iterator would yield.
        return this$0.adjacentNodeValues.size();
    }

    private final boolean $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$contains(@CheckForNull Object obj) {
        // Membership is a key lookup in adjacentNodeValues, not a walk over the connections.
        return this$0.adjacentNodeValues.containsKey(obj);
    }

    private void __constructor__(DirectedGraphConnections connections) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$__constructor__(connections);
    }

    /**
     * this$0 is assigned before super(). The data is initialized next, and the hook site runs
     * last. The hook's default target has an empty body, so the assignment does the construction.
     */
    DirectedGraphConnections$1(DirectedGraphConnections connections) {
        this$0 = connections;
        super();
        $$robo$init();
        site$0(this, connections);
    }

    @Override
    public UnmodifiableIterator iterator() {
        // The result comes from cell 3. The UnmodifiableIterator return type must match type$3
        // exactly for invokeExact to succeed.
        return site$1(this);
    }

    @Override
    public int size() {
        // The result comes from cell 5, whose default target reads the outer map's size.
        return site$2(this);
    }

    @Override
    public boolean contains(Object o) {
        // The result comes from cell 7, whose default target does the key lookup.
        return site$3(this, o);
    }

    /**
     * Sets only the data, so this$0 stays null.
     */
    public DirectedGraphConnections$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The initializing site runs only while no data is stored, so repeated calls keep the
        // first value.
        if (__robo_data__ == null) {
            __robo_data__ = site$4(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use by passing handle$0 the lookup, the name "__constructor__",
     * type$1, default target handle$1 and 0. invokeExact needs the arguments' static types to
     * equal type$1 exactly.
     */
    private static void site$0(DirectedGraphConnections$1 self, DirectedGraphConnections connections) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(self, connections);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, checked exceptions included.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Bootstrap handle shared by cells 0, 3, 5 and 7. A ReflectiveOperationException is turned
     * into a LinkageError by failure before it is stored.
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
     * Receiver then outer object. findSpecial prepends the receiver to type$2, so handle$1 ends up
     * with exactly this type.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class, DirectedGraphConnections.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * A non-virtual handle to the private constructor hook, with this class as the special caller.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$__constructor__",
                        type$2(), DirectedGraphConnections$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {DirectedGraphConnections.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same linking pattern as site$0, applied to "iterator" in cell 3 with default target
     * handle$2.
     */
    private static UnmodifiableIterator site$1(DirectedGraphConnections$1 self) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "iterator", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (UnmodifiableIterator) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class};
        return MethodType.methodType(UnmodifiableIterator.class, parameters);
    }

    /**
     * A non-virtual handle to the private iterator body. The receiver is prepended to type$4,
     * which gives type$3.
     */
    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$iterator",
                        type$4(), DirectedGraphConnections$1.class), null);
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
        return MethodType.methodType(UnmodifiableIterator.class, parameters);
    }

    /**
     * Links "size" in cell 5. The int cast makes invokeExact expect a primitive int return, so a
     * target returning Integer would fail with WrongMethodTypeException.
     */
    private static int site$2(DirectedGraphConnections$1 self) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "size", type$5(), handle$3(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * A non-virtual handle to the private size body. Prepending the receiver to type$6 gives
     * type$5.
     */
    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$size", type$6(),
                        DirectedGraphConnections$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links "contains" in cell 7. The candidate is typed Object, so callers' static types match
     * type$7.
     */
    private static boolean site$3(DirectedGraphConnections$1 self, Object candidate) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "contains", type$7(), handle$4(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, candidate);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * A non-virtual handle to the private contains body. Prepending the receiver to type$8 gives
     * type$7.
     */
    private static MethodHandle handle$4() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(DirectedGraphConnections$1.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_1$contains",
                        type$8(), DirectedGraphConnections$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Links "initializing" in cell 9 through bootstrapInit from cell 10, passing only the lookup,
     * the name and type$10, with no default target.
     */
    private static Object site$4(DirectedGraphConnections$1 self) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$5(), MethodHandles.lookup(), "initializing", type$10()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * A ReflectiveOperationException while finding bootstrapInit is stored as a LinkageError, so
     * each later initialization rethrows it.
     */
    private static MethodHandle handle$5() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$9()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(10, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {DirectedGraphConnections$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /** Lazily linked call sites and method handles, one cell each; a link failure is kept and rethrown. */
    private static final class Linkage$ {
        /**
         * Eleven cells, indices 0 to 10, one for each site or handle above. An index above 10
         * throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first store win. Racing threads both return the stored
         * entry, so all callers share one call site or one error.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown here on each call, instead of linking being tried again.
         */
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
         * cause is the exception's cause, or the exception itself when it has none.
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
