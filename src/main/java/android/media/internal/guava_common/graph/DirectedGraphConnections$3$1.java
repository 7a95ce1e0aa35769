/*
 * Yields, one at a time, the keys of map entries whose values DirectedGraphConnections.isSuccessor
 * accepts, pulling from an entry iterator given at construction. Under the AbstractIterator
 * contract, hasNext and next call computeNext lazily, and endOfData marks the end once the entries
 * run out. The constructor and computeNext go through java.lang.invoke call sites that are linked
 * once via InvokeDynamicSupport and cached in the nested Linkage cells. Construction assigns the
 * fields, then initializes per-instance data, then runs the constructor site.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.AbstractIterator;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Iterates the keys of the adjacent node entries that are successors.
 */
public class DirectedGraphConnections$3$1 extends AbstractIterator<Object> implements org.robolectric.internal.bytecode.ShadowedObject {

    /**
     * Per-instance data from the initializing call site, set only while it is still null.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Advanced only by computeNext; an entry skipped there is never revisited.
     */
    Iterator<Map.Entry<Object, Object>> entries;

    DirectedGraphConnections$3 owner;

    DirectedGraphConnections$3$1(DirectedGraphConnections$3 owner, Iterator<Map.Entry<Object, Object>> entries) {
        this.owner = owner;
        // Both fields are set here because the dispatched constructor body is empty, so they hold
        // their values before $$robo$init and the constructor site run.
        this.entries = entries;
        $$robo$init();
        constructorSite(this, owner, entries);
    }

    /**
     * Constructor site cached in cell 0, bootstrapped with the name __constructor__ and type
     * (DirectedGraphConnections$3$1, DirectedGraphConnections$3, Iterator)void. A linking error is
     * cached too and rethrown on each later construction.
     */
    private static void constructorSite(DirectedGraphConnections$3$1 self, DirectedGraphConnections$3 owner, Iterator<Map.Entry<Object, Object>> entries) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(0, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, owner, entries);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Bootstrap method looked up once into cell 1 and shared by the constructor and computeNext
     * sites. A reflective failure is converted by Linkage.failure and cached.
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
        // Order must match the bootstrap's parameters: lookup, site name, expected site type,
        // target handle and an int.
        final java.lang.Class<?>[] parameters = {
            java.lang.invoke.MethodHandles.Lookup.class,
            java.lang.String.class,
            java.lang.invoke.MethodType.class,
            java.lang.invoke.MethodHandle.class,
            int.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType constructorType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$3$1.class, DirectedGraphConnections$3.class, Iterator.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial prepends the receiver, so the two-parameter type from constructorHandleType
     * becomes the three-parameter constructorType that Linkage.site checks the site against. The
     * handle is cached in cell 2.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$3$1.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_1$__constructor__", constructorHandleType(), DirectedGraphConnections$3$1.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(2, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType constructorHandleType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$3.class, Iterator.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private void __constructor__(DirectedGraphConnections$3 owner, Iterator<Map.Entry<Object, Object>> entries) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_1$__constructor__(owner, entries);
    }

    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_1$__constructor__(DirectedGraphConnections$3 owner, Iterator<Map.Entry<Object, Object>> entries) {
    }

    @Override
    @CheckForNull
    protected Object computeNext() {
        return computeNextSite(this);
    }

    /**
     * Cells 3 and 4 hold the site and handle. The cast keeps the invokeExact return type exactly
     * Object, as computeNextType declares.
     */
    private static Object computeNextSite(DirectedGraphConnections$3$1 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = bootstrapHandle();
                linked = Linkage.keep(3, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "computeNext", computeNextType(), computeNextHandle(), 0), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType computeNextType() {
        final java.lang.Class<?>[] parameters = {DirectedGraphConnections$3$1.class};
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    private static java.lang.invoke.MethodHandle computeNextHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(DirectedGraphConnections$3$1.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_1$computeNext", computeNextHandleType(), DirectedGraphConnections$3$1.class), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(4, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType computeNextHandleType() {
        final java.lang.Class<?>[] parameters = {};
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_1$computeNext() {
        // Skips entries until one's value passes isSuccessor and returns that key. For entries a,
        // b, c where only b passes, the first call skips a and returns b; the next call skips c,
        // finds nothing and returns endOfData(). Each entry is inspected only once over the whole
        // iteration.
        while (entries.hasNext()) {
            Map.Entry<Object, Object> entry = entries.next();
            if (DirectedGraphConnections.isSuccessor(entry.getValue())) {
                return entry.getKey();
            }
        }
        // endOfData tells AbstractIterator that iteration is finished; its return value only
        // satisfies the return type.
        return endOfData();
    }

    /**
     * Only the per-instance data is set up; entries stays null, and computeNext dereferences it.
     */
    public DirectedGraphConnections$3$1() {
        $$robo$init();
    }

    @Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    @Override
    protected void $$robo$init() {
        // Runs the initializing site only while the data is null, so later calls keep the existing
        // data.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    /**
     * Cell 5 holds the initializing site. It reuses computeNextType because the required shape is
     * the same, (DirectedGraphConnections$3$1)Object.
     */
    private static java.lang.Object initSite(DirectedGraphConnections$3$1 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle bootstrap = initBootstrapHandle();
                linked = Linkage.keep(5, Linkage.site(bootstrap, java.lang.invoke.MethodHandles.lookup(), "initializing", computeNextType()), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (java.lang.Object)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * bootstrapInit is looked up once into cell 6 with the three-parameter type from
     * initBootstrapType.
     */
    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                linked = Linkage.keep(6, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType initBootstrapType() {
        final java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    /**
     * Link cache for this class: seven cells cover indices 0 to 6, each holding a linked value or
     * the LinkageError that stopped it.
     */
    private static final class Linkage {

        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first outcome stored for a cell wins; a concurrent second attempt is discarded
            // and both callers return the stored one.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Rethrows a cached error on every call instead of retrying the link.
         */
        Object get() {
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * Requires the bootstrap result to be a CallSite whose target type equals args[2]. Any
         * non-Error failure, including the two exceptions thrown here, becomes a
         * BootstrapMethodError, which the callers cache as a LinkageError.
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
         * Returns a LinkageError cause unchanged. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to the matching Error, and anything else
         * to IncompatibleClassChangeError, keeping the message.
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
            // Chains the deeper cause if present, else the exception itself.
            error.initCause((cause.getCause() == null ? cause : cause.getCause()));
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
            throw ((T)(t));
        }
    }
}
