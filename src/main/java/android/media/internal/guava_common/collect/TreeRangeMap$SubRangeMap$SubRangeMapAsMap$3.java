/*
 * Adapts an iterator of range-map entries into an iterator that yields only the parts of those
 * entries lying inside a sub-range, each key clipped by intersection with it. The two members
 * routed through call sites are the constructor and computeNext. Each public entry point hands off
 * to a call site built on first use by a Robolectric bootstrap method, and that site targets a
 * private body method. Handles, call sites and any linkage errors are cached in the shared static
 * Linkage cells, so each is resolved at most once per cell and reused by all instances.
 */
package android.media.internal.guava_common.collect;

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

public class TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3 extends AbstractIterator implements ShadowedObject {

    /**
     * Owner view whose subRangeMap.subRange gives the window that entries are clipped to.
     */
    TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap;

    /**
     * Source of candidate entries, consumed forward only by computeNext.
     */
    Iterator backingItr;

    private void $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_3$__constructor__(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Iterator backingItr) {

    }

    @CheckForNull
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_3$computeNext() {
        // Stopping at the first entry that starts at or past the window's end is correct only if
        // backingItr yields entries in ascending lower-bound order. Entries ending at or before
        // the window's start are skipped. For example, with window [5..10), an entry [2..6) yields
        // [5..6), and an entry [12..15) ends iteration.
        while (backingItr.hasNext()) {
            TreeRangeMap.RangeMapEntry entry = (TreeRangeMap.RangeMapEntry) backingItr.next();
            if (entry.getLowerBound().compareTo(this.subRangeMapAsMap.subRangeMap.subRange.upperBound) >= 0) {
                return (Map.Entry) endOfData();
            } else if (entry.getUpperBound().compareTo(this.subRangeMapAsMap.subRangeMap.subRange.lowerBound) > 0) {
                // The intersection is never empty here, because both overlap tests above passed.
                return Maps.immutableEntry(entry.getKey().intersection(this.subRangeMapAsMap.subRangeMap.subRange), entry.getValue());
            }
        }
        return (Map.Entry) endOfData();
    }

    private void __constructor__(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Iterator backingItr) {
        $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_3$__constructor__(subRangeMapAsMap, backingItr);
    }

    /**
     * The fields are assigned before $$robo$init and linkConstructor run, so the routed body and
     * later computeNext calls already see them.
     */
    TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Iterator itr) {
        super();
        this.subRangeMapAsMap = subRangeMapAsMap;
        this.backingItr = itr;
        $$robo$init();
        linkConstructor(this, subRangeMapAsMap, itr);
    }

    @Override
    @CheckForNull
    protected Map.Entry computeNext() {
        // The call site is bound once, in cell 3, and then shared by every instance.
        return linkComputeNext(this);
    }

    private static void linkConstructor(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3 instance, TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Iterator itr) {
        // Cell 0 holds the constructor call site. A failed link is stored as its error, so later
        // constructions rethrow that same LinkageError.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, subRangeMapAsMap, itr);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // The bootstrap signature must match bootstrapType exactly, or the lookup fails
                // and cell 1 keeps the error.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // This mirrors the arguments given to Linkage.site after the bootstrap handle: lookup,
        // name, call-site type, target handle and the int 0.
        Class<?>[] args = new Class[5];
        args[0] = MethodHandles.Lookup.class;
        args[1] = String.class;
        args[2] = MethodType.class;
        args[3] = MethodHandle.class;
        args[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType constructorType() {
        Class<?>[] args = new Class[3];
        // The receiver comes first because the site is invoked with the instance as an explicit
        // argument.
        args[0] = TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class;
        args[1] = TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class;
        args[2] = Iterator.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as caller binds the private body without virtual
                // dispatch. It prepends the receiver, so the handle type (this, SubRangeMapAsMap,
                // Iterator)void matches constructorType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_3$__constructor__", constructorHandleType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        // The receiver is omitted here, because findSpecial adds it.
        Class<?>[] args = new Class[2];
        args[0] = TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class;
        args[1] = Iterator.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    private static Map.Entry linkComputeNext(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextType(), computeNextHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            // invokeExact needs this cast and argument list to match computeNextType exactly, or
            // it throws WrongMethodTypeException.
            return (Map.Entry) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType computeNextType() {
        Class<?>[] args = new Class[1];
        args[0] = TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class;
        return MethodType.methodType(Map.Entry.class, args);
    }

    private static MethodHandle computeNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_3$computeNext", computeNextHandleType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType computeNextHandleType() {
        // The empty parameter list becomes (this)Map.Entry after findSpecial adds the receiver,
        // which matches computeNextType.
        Class<?>[] args = new Class[0];
        return MethodType.methodType(Map.Entry.class, args);
    }

    private static Object linkInitializing(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // Unlike the other sites, this one passes only lookup, name and type, which
                // matches initBootstrapType. arguments[2] is therefore still the type that site
                // checks.
                linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                // Cell 6 caches the init bootstrap separately from the general one in cell 1,
                // because the signatures differ.
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(6, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] args = new Class[3];
        args[0] = MethodHandles.Lookup.class;
        args[1] = String.class;
        args[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType initializingType() {
        Class<?>[] args = new Class[1];
        args[0] = TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3.class;
        return MethodType.methodType(Object.class, args);
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    public TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3() {
        $$robo$init();
    }

    /**
     * Per-instance data produced by the initializing call site. It is transient, so it is not
     * serialized.
     */
    public transient Object __robo_data__;

    @Override
    protected void $$robo$init() {
        // The null check makes repeat calls no-ops. For example, the argument constructor calls
        // this once, and the data is set only on that first call.
        if (__robo_data__ == null) __robo_data__ = linkInitializing(this);
    }

    /** Lazily links call sites and method handles, caching each result or linkage error in its own cell. */
    private static final class Linkage {
        /**
         * Seven cells, indexed 0 to 6, each holding one call site or handle: constructor site,
         * bootstrap, constructor body, computeNext site, computeNext body, init site and init
         * bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets the first writer win when threads race. Every caller then reads
            // back the same stored Linkage, never its own copy.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is thrown again on every access instead of linking again.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Each bootstrap result is rejected unless it is a CallSite whose target type
                // equals the requested type. This keeps the later invokeExact casts consistent.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected call site type
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unchanged. Any other throwable from the bootstrap is wrapped
                // in BootstrapMethodError.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A reflective exception is turned into the matching LinkageError. If its cause is
            // already one, that cause is reused as is.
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
            // The cause is the exception's own cause when present, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The RuntimeException return type lets callers write throw Linkage.pass(t) so the
            // compiler sees a throw, but the method itself never returns normally.
            throw (T) thrown;
        }
    }
}
