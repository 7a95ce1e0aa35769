/*
 * Walks a supplied iterator of map entries and yields, in order, the key of each entry whose value
 * DirectedGraphConnections.isPredecessor accepts, skipping the rest and ending with endOfData. The
 * public constructor, computeNext and $$robo$init do not run their logic directly: each calls a
 * CallSite built by InvokeDynamicSupport, whose target is the matching private $$robo$$ method or,
 * for init, whatever bootstrapInit returns. Linkage$ stores each bootstrap handle, target handle,
 * call site or linking error in its own slot, and every later call reuses the first value stored.
 * Construction assigns the fields, then fills __robo_data__, then routes the constructor call.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.AbstractIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DirectedGraphConnections$2$1 extends AbstractIterator<Object> implements ShadowedObject {
    /**
     * Filled at most once by $$robo$init and handed out by $$robo$getData; transient, so Java
     * serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * The caller's iterator itself, not a copy: computeNext advances it, and any other code that
     * advances it makes this iterator skip those entries.
     */
    Iterator val$entries;
    DirectedGraphConnections$2 this$1;

    /**
     * Empty target that site$0 links the "__constructor__" call site to; the fields it would
     * receive are already assigned by the constructor.
     */
    private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_1$__constructor__(DirectedGraphConnections$2 outer, Iterator iterator) {
    }

    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_1$computeNext() {
        // Each call consumes entries until one qualifies. For example, if isPredecessor accepts
        // the values of A and C but not B, the first call returns A, the second consumes B and
        // returns C, and the third returns endOfData.
        while (this.val$entries.hasNext()) {
            Map.Entry entry = (Map.Entry) this.val$entries.next();
            if (DirectedGraphConnections.isPredecessor(entry.getValue())) {
                return entry.getKey();
            }
        }
        // endOfData tells AbstractIterator the sequence is finished, so hasNext answers false from
        // then on.
        return endOfData();
    }

    private void __constructor__(DirectedGraphConnections$2 outer, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_1$__constructor__(outer, iterator);
    }

    /**
     * The order matters: fields are set before anything else runs, __robo_data__ is filled before
     * the constructor call site runs, and site$0 goes last.
     */
    DirectedGraphConnections$2$1(DirectedGraphConnections$2 outer, Iterator iterator) {
        this$1 = outer;
        val$entries = iterator;
        super();
        $$robo$init();
        site$0(this, outer, iterator);
    }

    @Override // android.media.internal.guava_common.collect.AbstractIterator
    @CheckForNull
    protected Object computeNext() {
        // AbstractIterator calls this when hasNext needs the next element; the call goes through
        // slot 3 to the private loop.
        return site$1(this);
    }

    /**
     * Sets up only the shadow data; val$entries and this$1 stay null.
     */
    public DirectedGraphConnections$2$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check means repeated calls keep the first value; only the first call reaches
        // slot 5.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = site$2(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Slot 0 holds the call site named "__constructor__", linked through bootstrap with handle$1
     * as target and 0 as the int argument. A LinkageError while linking is stored, so this and
     * every later construction rethrows it.
     */
    private static void site$0(DirectedGraphConnections$2$1 self, DirectedGraphConnections$2 outer, Iterator iterator) {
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
            // pass rethrows checked and unchecked throwables unchanged, so the target's own
            // exceptions reach the caller as-is.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the static bootstrap handle shared by site$0 and site$1; a reflective failure
     * is turned into a LinkageError by failure before being stored.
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
     * (Lookup, String, MethodType, MethodHandle, int) returning CallSite; the last two parameters
     * receive the target handle and the trailing 0 passed in site$0 and site$1.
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
     * The receiver is the first parameter because the site is invoked statically with self; site
     * checks this type against the target it gets back.
     */
    private static MethodType type$1() {
        Class[] clsArr = new Class[3];
        clsArr[0] = DirectedGraphConnections$2$1.class;
        clsArr[1] = DirectedGraphConnections$2.class;
        clsArr[2] = Iterator.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * findSpecial on this class binds the private method without virtual dispatch, and its handle
     * type gains the receiver in front, giving exactly type$1.
     */
    private static MethodHandle handle$1() {
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2, MethodHandles.lookup().findSpecial(DirectedGraphConnections$2$1.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_1$__constructor__", type$2(), DirectedGraphConnections$2$1.class), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                cell = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * No receiver here: findSpecial adds it, so this must list only the declared parameters.
     */
    private static MethodType type$2() {
        Class[] clsArr = new Class[2];
        clsArr[0] = DirectedGraphConnections$2.class;
        clsArr[1] = Iterator.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 3 mirrors site$0 for computeNext, with handle$2 as target; invokeExact needs the cast
     * to Object to match type$3 exactly.
     */
    private static Object site$1(DirectedGraphConnections$2$1 self) {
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
     * Shared by site$1 and site$2, both of which take only the instance and return Object.
     */
    private static MethodType type$3() {
        Class[] clsArr = new Class[1];
        clsArr[0] = DirectedGraphConnections$2$1.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * Slot 4 caches the special handle to the private computeNext loop.
     */
    private static MethodHandle handle$2() {
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4, MethodHandles.lookup().findSpecial(DirectedGraphConnections$2$1.class, "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_2_1$computeNext", type$4(), DirectedGraphConnections$2$1.class), null);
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
     * Slot 5 uses bootstrapInit, which receives only lookup, name and type, with no target handle
     * or int.
     */
    private static Object site$2(DirectedGraphConnections$2$1 self) {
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
     * Slot 6 caches the bootstrapInit handle, converting reflective failures the same way as
     * handle$0.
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
     * Seven slots, indices 0 to 6, one per caching method above; each holds either a value or an
     * error, never replaced once set.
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
            // compareAndSet lets only the first thread store; a thread that loses discards its own
            // result and returns the stored one.
            cells.compareAndSet(id, null, new Linkage$(value, error));
            return cells.get(id);
        }

        Object get() {
            // A stored error is rethrown on every access, so a failed link fails the same way each
            // time.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the MethodType because args[0] is the lookup and args[1] the name. If the
         * bootstrap returned a site whose target type differs from it, WrongMethodTypeException is
         * thrown and, being no Error, wrapped below.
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
         * Requires a handle taking at least two parameters with a Lookup first, then casts the
         * bootstrap result through an identity handle for the class in args[2].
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
         * A LinkageError cause is returned as-is. Otherwise the exception type picks the error, at
         * most one of the three checks matching, for example NoSuchMethodException with no cause
         * becomes NoSuchMethodError whose cause is that exception.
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
            // Erasure makes the cast to T unchecked, so the throwable leaves unchanged without a
            // throws clause at the call site.
            throw (T) thrown;
        }
    }
}
