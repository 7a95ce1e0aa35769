/*
 * Walks a supplied iterator of DirectedGraphConnections.NodeConnection objects and yields, in
 * order, the node of each one that is a NodeConnection.Pred, ending with endOfData. The
 * constructor, computeNext and $$robo$init reach their logic only through CallSites built by
 * InvokeDynamicSupport, whose targets are the private $$robo$$ methods or, for init, the result of
 * bootstrapInit. Linkage$ keeps each handle, call site or linking error in one of seven atomic
 * slots, and the first value stored there is reused by every later call. Construction assigns the
 * fields, fills __robo_data__, then runs the constructor call site.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.AbstractIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DirectedGraphConnections$2$2 extends AbstractIterator<Object> implements ShadowedObject {
    /**
     * Set once by $$robo$init and returned by $$robo$getData; transient, so serialization leaves
     * it out.
     */
    public transient Object __robo_data__;
    /**
     * Holds the caller's iterator, not a copy; this iterator and any other user advance the same
     * position.
     */
    Iterator val$nodeConnections;
    DirectedGraphConnections$2 this$1;

    /**
     * Target of the "__constructor__" call site; its body is empty, so the call adds nothing to
     * what the constructor already assigned.
     */
    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_2$__constructor__(DirectedGraphConnections$2 outer, Iterator iterator) {
    }

    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_2$computeNext() {
        // Connections that are not Pred are consumed and dropped. For connections Pred(a), a
        // non-Pred for b, Pred(c), calls return a, then c, then endOfData.
        while (this.val$nodeConnections.hasNext()) {
            DirectedGraphConnections.NodeConnection nodeConnection = (DirectedGraphConnections.NodeConnection) this.val$nodeConnections.next();
            if (nodeConnection instanceof DirectedGraphConnections.NodeConnection.Pred) {
                return nodeConnection.node;
            }
        }
        // After endOfData, AbstractIterator reports hasNext as false and stops calling
        // computeNext.
        return endOfData();
    }

    private void __constructor__(DirectedGraphConnections$2 outer, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_2$__constructor__(outer, iterator);
    }

    /**
     * Fields come first, shadow data second, and the constructor call site last, so __robo_data__
     * is already set when site$0 runs.
     */
    DirectedGraphConnections$2$2(DirectedGraphConnections$2 outer, Iterator iterator) {
        this$1 = outer;
        val$nodeConnections = iterator;
        super();
        $$robo$init();
        site$0(this, outer, iterator);
    }

    @Override // android.media.internal.guava_common.collect.AbstractIterator
    @CheckForNull
    protected Object computeNext() {
        // Reached from AbstractIterator's hasNext; goes through slot 3 rather than calling the
        // loop directly.
        return site$1(this);
    }

    /**
     * Only prepares shadow data; val$nodeConnections and this$1 remain null.
     */
    public DirectedGraphConnections$2$2() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Keeps the first value; later calls do not touch slot 5 again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = site$2(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Slot 0 links "__constructor__" via bootstrap with handle$1 as target and 0 as the int
     * argument; a LinkageError is stored and thrown again on each later construction.
     */
    private static void site$0(DirectedGraphConnections$2$2 self, DirectedGraphConnections$2 outer, Iterator iterator) {
        Linkage$ cell = Linkage$.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(self, outer, iterator);
        } catch (Throwable thrown) {
            // Rethrows whatever the target threw, checked or not, without wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 shared by site$0 and site$1; reflective lookup failures are mapped by failure before
     * being stored.
     */
    private static MethodHandle handle$0() {
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                cell = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Bootstrap signature: lookup, name, type, target handle and an int, returning a CallSite.
     */
    private static MethodType type$0() {
        Class[] clsArr = new Class[5];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = MethodHandle.class;
        clsArr[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    /**
     * Starts with the receiver since the site is called statically with self; site rejects a
     * target whose type differs.
     */
    private static MethodType type$1() {
        Class[] clsArr = new Class[3];
        clsArr[0] = DirectedGraphConnections$2$2.class;
        clsArr[1] = DirectedGraphConnections$2.class;
        clsArr[2] = Iterator.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * findSpecial reaches the private method without dispatch and prepends the receiver, so the
     * handle's type equals type$1.
     */
    private static MethodHandle handle$1() {
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2, MethodHandles.lookup().findSpecial(DirectedGraphConnections$2$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_2$__constructor__", type$2(), DirectedGraphConnections$2$2.class), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                cell = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Lists only declared parameters; findSpecial supplies the receiver.
     */
    private static MethodType type$2() {
        Class[] clsArr = new Class[2];
        clsArr[0] = DirectedGraphConnections$2.class;
        clsArr[1] = Iterator.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 3 links "computeNext" with handle$2 as target; the cast to Object keeps invokeExact
     * matching type$3.
     */
    private static Object site$1(DirectedGraphConnections$2$2 self) {
        Linkage$ cell = Linkage$.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "computeNext", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by both site$1 and site$2: one instance parameter, Object result.
     */
    private static MethodType type$3() {
        Class[] clsArr = new Class[1];
        clsArr[0] = DirectedGraphConnections$2$2.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * Slot 4 holds the special handle to the private loop over connections.
     */
    private static MethodHandle handle$2() {
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4, MethodHandles.lookup().findSpecial(DirectedGraphConnections$2$2.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_2$computeNext", type$4(), DirectedGraphConnections$2$2.class), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                cell = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType type$4() {
        return MethodType.methodType(Object.class, new Class[0]);
    }

    /**
     * Slot 5 links "initializing" through bootstrapInit, which takes only lookup, name and type.
     */
    private static Object site$2(DirectedGraphConnections$2$2 self) {
        Linkage$ cell = Linkage$.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$3()), null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 6 caches the bootstrapInit handle, with the same failure handling as handle$0.
     */
    private static MethodHandle handle$3() {
        Linkage$ cell = Linkage$.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                cell = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType type$5() {
        Class[] clsArr = new Class[3];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    /**
     * One slot per caching method, indices 0 to 6; a slot, once filled, keeps its value or error.
     */
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int id, Object value, LinkageError error) {
            // Only the first compareAndSet succeeds; concurrent losers return the winner's entry
            // and drop their own.
            cells.compareAndSet(id, null, new Linkage$(value, error));
            return cells.get(id);
        }

        Object get() {
            // A stored error is thrown again on every read instead of retrying the link.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the requested MethodType, following lookup and name. A non-CallSite result or
         * a target of another type raises an exception that is wrapped below.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Rejects a handle that has fewer than two parameters or whose first parameter is not a
         * Lookup, then casts the result to the class in args[2] via an identity handle.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause directly; otherwise maps IllegalAccessException,
         * NoSuchMethodException or NoSuchFieldException to the matching error, falling back to
         * IncompatibleClassChangeError, with the cause attached.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return error;
        }

        // Rethrows any throwable without the caller having to declare it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is erased, so the throwable is rethrown unchanged and callers need no throws
            // clause.
            throw (T) thrown;
        }
    }
}
