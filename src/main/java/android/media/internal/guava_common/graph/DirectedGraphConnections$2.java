/*
 * Presents the predecessors of one DirectedGraphConnections record as a read-only Set whose
 * iterator, size and contains read the record's fields on each call. Each public method forwards
 * to a static *Site helper. On first use that helper builds a java.lang.invoke call site through
 * InvokeDynamicSupport.bootstrap, passing a findSpecial handle on the private body method, and
 * caches the outcome in a Linkage cell. Later calls reuse the cached site and invokeExact its
 * target. Construction assigns connections, then runs $$robo$init, then runs the constructor site,
 * so the per-instance data exists before any dispatched body runs.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.UnmodifiableIterator;

import java.util.AbstractSet;
import java.util.Iterator;

import javax.annotation.CheckForNull;

/**
 * Set view of the predecessors held by a {@link DirectedGraphConnections}.
 */
public class DirectedGraphConnections$2 extends AbstractSet<Object> implements org.robolectric.internal.bytecode.ShadowedObject {

    /**
     * Per-instance data returned by the initializing call site; transient, so it is not
     * serialized, and filled only while still null.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Record whose predecessors this set reflects. It is read on every call rather than copied,
     * and left null by the public no-arg constructor.
     */
    DirectedGraphConnections connections;

    DirectedGraphConnections$2(DirectedGraphConnections connections) {
        // The field is assigned here because the dispatched constructor body is empty, so it is
        // already set before $$robo$init and the constructor site run.
        this.connections = connections;
        $$robo$init();
        constructorSite(this, connections);
    }

    /**
     * Cell 0 holds the linked constructor site. On first use it is built from the shared bootstrap
     * handle with the name __constructor__, the expected type (DirectedGraphConnections$2,
     * DirectedGraphConnections)void and the handle on the empty body method. A LinkageError while
     * linking is cached as well, so every later construction rethrows that same error instead of
     * relinking.
     */
    private static void constructorSite(DirectedGraphConnections$2 self, DirectedGraphConnections connections) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(0, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call's static types to match the site type exactly; any Throwable,
        // checked or not, is rethrown unchanged through Linkage.pass.
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, connections);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the static InvokeDynamicSupport.bootstrap once and stores it in cell 1, shared by
     * the constructor, iterator, size and contains sites. A ReflectiveOperationException is turned
     * into a matching LinkageError by Linkage.failure and cached, so once a result is stored no
     * further lookup happens.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    /**
     * Method type of {@code InvokeDynamicSupport.bootstrap}.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        // Bootstrap parameters in order: lookup, site name, expected site type, target handle and
        // an int, which is the order Linkage.site receives them in.
        final java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class,
            java.lang.String.class,
            java.lang.invoke.MethodType.class,
            java.lang.invoke.MethodHandle.class,
            int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType constructorType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$2.class, DirectedGraphConnections.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private body without virtual dispatch and
     * prepends the receiver, so (DirectedGraphConnections)void becomes
     * (DirectedGraphConnections$2, DirectedGraphConnections)void, equal to constructorType. The
     * result is cached in cell 2.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$__constructor__", constructorHandleType(), DirectedGraphConnections$2.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(2, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType constructorHandleType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private void __constructor__(DirectedGraphConnections connections) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$__constructor__(connections);
    }

    /**
     * Empty body, so running it through the call site changes no state of this object.
     */
    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$__constructor__(DirectedGraphConnections connections) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UnmodifiableIterator<Object> iterator() {
        return iteratorSite(this);
    }

    /**
     * Same linking scheme as constructorSite, using cells 3 for the site and 4 for the handle. The
     * cast to UnmodifiableIterator matches the site's declared return type, as invokeExact
     * requires.
     */
    private static UnmodifiableIterator<Object> iteratorSite(DirectedGraphConnections$2 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(3, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (UnmodifiableIterator)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType iteratorType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$2.class};
        return java.lang.invoke.MethodType.methodType(UnmodifiableIterator.class, parameters);
    }

    private static java.lang.invoke.MethodHandle iteratorHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$iterator", iteratorHandleType(), DirectedGraphConnections$2.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(4, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType iteratorHandleType() {
        final java.lang.Class<?>[] parameters = {};
        return java.lang.invoke.MethodType.methodType(UnmodifiableIterator.class, parameters);
    }

    /**
     * Chooses the source by whether orderedNodeConnections is null. When it is null, an iterator
     * over every entry of adjacentNodeValues goes to DirectedGraphConnections$2$1; otherwise an
     * iterator over the ordered list goes to DirectedGraphConnections$2$2. A new iterator is
     * created on each call.
     */
    private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$iterator() {
        if ((connections.orderedNodeConnections) == null) {
            final Iterator entries = connections.adjacentNodeValues.entrySet().iterator();
            return new DirectedGraphConnections$2$1(this, entries);
        } else {
            final Iterator nodeConnections = connections.orderedNodeConnections.iterator();
            return new DirectedGraphConnections$2$2(this, nodeConnections);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
        return sizeSite(this);
    }

    /**
     * Linked through cells 5 and 6. The (int) cast keeps the invokeExact return type primitive
     * int, since a boxed Integer would not match the site type exactly.
     */
    private static int sizeSite(DirectedGraphConnections$2 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(5, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "size", sizeType(), sizeHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType sizeType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$2.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    private static java.lang.invoke.MethodHandle sizeHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$size", sizeHandleType(), DirectedGraphConnections$2.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(6, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType sizeHandleType() {
        final java.lang.Class<?>[] parameters = {};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Returns the count kept on the record instead of walking the map, so size takes constant time
     * and is only as accurate as predecessorCount.
     */
    private final int $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$size() {
        return connections.predecessorCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(Object obj) {
        return containsSite(this, obj);
    }

    /**
     * Linked through cells 7 and 8; the node is passed as Object to match the Object parameter in
     * containsType exactly.
     */
    private static boolean containsSite(DirectedGraphConnections$2 self, Object node) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(7, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "contains", containsType(), containsHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self, node);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType containsType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$2.class, Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    private static java.lang.invoke.MethodHandle containsHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$contains", containsHandleType(), DirectedGraphConnections$2.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(8, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType containsHandleType() {
        final java.lang.Class<?>[] parameters = {Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Membership is one map lookup followed by isPredecessor on the stored value, so no iteration
     * takes place. For a node with no entry, the value the map returns for a miss decides the
     * answer.
     */
    private final boolean $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2$contains(@CheckForNull
    Object node) {
        return DirectedGraphConnections.isPredecessor(connections.adjacentNodeValues.get(node));
    }

    /**
     * Only the per-instance data is set up here; connections stays null, and iterator, size and
     * contains all read it.
     */
    public DirectedGraphConnections$2() {
        $$robo$init();
    }

    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Runs the initializing site only while the data is null, so a second call leaves the existing
     * data in place.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    /**
     * Uses cell 9 with a separate bootstrap, bootstrapInit, which takes only lookup, name and
     * type. The site is named initializing and must have type (DirectedGraphConnections$2)Object.
     */
    private static java.lang.Object initSite(DirectedGraphConnections$2 self) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = initBootstrapHandle();
                linked = Linkage.keep(9, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "initializing", initType()), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (java.lang.Object)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(10, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType initBootstrapType() {
        final java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType initType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$2.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Per-class cache of linking outcomes, where each cell holds either a linked value or the
     * LinkageError met while producing it; the eleven cells cover indices 0 to 10 above.
     */
    private static final class Linkage {

        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(11);

        final Object value;

        final LinkageError error;

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first outcome stored in a cell. If two threads link at once,
            // the later object is dropped and both return what the cell holds, so every caller
            // sees one result.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Rethrows the stored error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with args and requires a CallSite whose target type equals
         * args[2], the requested site type. Errors pass through untouched. Any other Throwable,
         * including the ClassCastException and WrongMethodTypeException thrown here, is wrapped in
         * BootstrapMethodError, a LinkageError the callers then cache.
         */
        static Object site(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                Object site = bsm.invokeWithArguments(args);
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!(((java.lang.invoke.CallSite)site).getTarget().type().equals(args[2]))) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return site;
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        @SuppressWarnings("unused")
        static Object constant(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                if ((bsm.type().parameterCount() < 2) || ((bsm.type().parameterType(0)) != (java.lang.invoke.MethodHandles.Lookup.class))) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity(((java.lang.Class<?>)(args[2]))).invoke(bsm.invokeWithArguments(args));
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure onto a LinkageError. A cause that is already a
         * LinkageError is returned as is. Otherwise IllegalAccessException gives
         * IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
         * gives NoSuchFieldError, and anything else gives IncompatibleClassChangeError, each
         * keeping the message.
         */
        static LinkageError failure(java.lang.ReflectiveOperationException cause) {
            if ((cause.getCause()) instanceof LinkageError) {
                return ((LinkageError)(cause.getCause()));
            }
            LinkageError error = new java.lang.IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof java.lang.IllegalAccessException) {
                error = new java.lang.IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof java.lang.NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof java.lang.NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(cause.getMessage());
            }
            // Chains the deeper cause when there is one, otherwise the exception itself, so the
            // underlying failure stays reachable.
            error.initCause((cause.getCause() == null ? cause : cause.getCause()));
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
            throw ((T)(t));
        }
    }
}
