/*
 * Produces, one at a time, map entries pairing each backing range's upper bound with the range
 * itself, and ends iteration at the first range whose upper bound lies beyond the window's upper
 * bound. Neither the package constructor nor computeNext runs its logic directly. Each calls a
 * static site method that links a call site once per class from the Robolectric
 * InvokeDynamicSupport bootstrap and then invokes its target. That target is given a findSpecial
 * handle to the private $$robo$$ method holding the real body. Linked sites, handles and linking
 * errors sit in seven Linkage$ cells shared by all instances, filled lazily with the first stored
 * result kept.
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

/**
 * Iterates the backing ranges keyed by their upper bound, stopping once a range's
 * upper bound lies past the upper bound of the window.
 */
public class TreeRangeSet$RangesByUpperBound$1 extends AbstractIterator implements ShadowedObject {
    /**
     * Per-instance data from the init call site; transient, so Java serialization skips it, and
     * set at most once because $$robo$init checks for null first.
     */
    public transient Object __robo_data__;
    /**
     * Source of ranges; each next() result is cast to Range, so it must yield Range objects.
     */
    Iterator backingItr;
    /**
     * Enclosing view whose upperBoundWindow supplies the stopping bound for the iteration step.
     */
    TreeRangeSet.RangesByUpperBound rangesByUpperBound;

    /**
     * Target of the constructor call site: site$0 passes it to the bootstrap through handle$1, so
     * the linked site decides whether this body runs.
     */
    private void $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_1$__constructor__(TreeRangeSet.RangesByUpperBound rangesByUpperBound,
            Iterator iterator) {}

    /**
     * Real iteration step, reached from computeNext through site$1 and handle$2. For backing upper
     * bounds 3, 7 and 12 and a window upper bound of 10, it returns entries for 3 and 7, then ends
     * at 12; a range after 12 is never reached, even one inside the window.
     */
    @CheckForNull
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_1$computeNext() {
        if (!backingItr.hasNext()) {
            // endOfData marks the iterator finished; the cast only fits its result to the return
            // type.
            return (Map.Entry) endOfData();
        }
        Range range = (Range) backingItr.next();
        // Ends only when the window bound is strictly less, so a range whose upper bound equals
        // the window's upper bound is still returned.
        if (rangesByUpperBound.upperBoundWindow.upperBound.isLessThan(range.upperBound)) {
            return (Map.Entry) endOfData();
        }
        // The key is the range's own upper bound, so keys come out in the order the backing
        // iterator gives.
        return Maps.immutableEntry(range.upperBound, range);
    }

    private void __constructor__(TreeRangeSet.RangesByUpperBound rangesByUpperBound, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_1$__constructor__(rangesByUpperBound,
                iterator);
    }

    /**
     * Both fields are assigned before super() and before dispatch; $$robo$init runs before site$0,
     * so the instance data already exists when the constructor site is invoked.
     */
    TreeRangeSet$RangesByUpperBound$1(TreeRangeSet.RangesByUpperBound rangesByUpperBound, Iterator iterator) {
        this.rangesByUpperBound = rangesByUpperBound;
        backingItr = iterator;
        super();
        $$robo$init();
        site$0(this, rangesByUpperBound, iterator);
    }

    @Override
    @CheckForNull
    protected Map.Entry computeNext() {
        return site$1(this);
    }

    /**
     * Sets up only the instance data; backingItr and rangesByUpperBound stay null.
     */
    public TreeRangeSet$RangesByUpperBound$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Repeated calls keep the first value instead of linking new data.
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Dispatches construction through the Robolectric invokedynamic bootstrap.
    private static void site$0(TreeRangeSet$RangesByUpperBound$1 self, TreeRangeSet.RangesByUpperBound rangesByUpperBound,
            Iterator iterator) {
        // Cell 0 caches the constructor call site; once any thread stores it, later constructions
        // skip linking.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Bootstrap arguments are lookup, name, site type, target handle and 0, matching
                // the five parameters of type$0; site then checks the built site's type against
                // type$1.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                // A linking failure is cached as well, so every later construction rethrows the
                // same error rather than retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, rangesByUpperBound, iterator);
        } catch (Throwable thrown) {
            // Whatever the target throws, checked or not, propagates without wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the InvokeDynamicSupport.bootstrap handle, shared by the constructor and
     * computeNext sites.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into a LinkageError so it fits the cached
                // error slot.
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
     * Starts with the receiver type because the site's target is invoked with self as its first
     * argument.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$1.class, TreeRangeSet.RangesByUpperBound.class,
                Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2: findSpecial puts the receiver in front of type$2, giving (self, RangesByUpperBound,
     * Iterator)void, the same shape as type$1.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TreeRangeSet$RangesByUpperBound$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_1$__constructor__",
                        type$2(), TreeRangeSet$RangesByUpperBound$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {TreeRangeSet.RangesByUpperBound.class, Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 caches the computeNext site; same link-once-then-invoke pattern as site$0, with
     * handle$2 as the target.
     */
    private static Map.Entry site$1(TreeRangeSet$RangesByUpperBound$1 self) {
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
            return (Map.Entry) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$1.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    /**
     * Cell 4: with the receiver added by findSpecial, the empty type$4 becomes (self)Map.Entry,
     * matching type$3.
     */
    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TreeRangeSet$RangesByUpperBound$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_1$computeNext",
                        type$4(), TreeRangeSet$RangesByUpperBound$1.class), null);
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
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    /**
     * Cell 5 links the init site from bootstrapInit with only lookup, name and type, and no target
     * handle; its result becomes __robo_data__.
     */
    private static Object site$2(TreeRangeSet$RangesByUpperBound$1 self) {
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
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6 holds the bootstrapInit handle, whose three-parameter type$5 differs from the
     * five-parameter type$0.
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
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle, or the error raised while linking it.
    private static final class Linkage$ {
        /**
         * Seven slots, indexed 0 to 6 by the site and handle methods; compareAndSet from null
         * means each slot is written at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * When two threads link the same slot at once, only the first stored result survives and
         * both callers return it.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown on every call, so one failed link fails each later use of that
         * slot.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the MethodType, since the list starts with lookup and name; the built
         * site's target must have exactly that type.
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
                // Errors pass through as they are; any other throwable, including the
                // ClassCastException and WrongMethodTypeException above, is wrapped in
                // BootstrapMethodError below.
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
         * A LinkageError cause is returned as it is; otherwise, for example, NoSuchMethodException
         * becomes NoSuchMethodError with the same message, and a type not listed becomes
         * IncompatibleClassChangeError.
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
            // Uses the exception's own cause when present, else the exception itself, so the
            // failed lookup's stack trace is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is inferred as an unchecked type at each call, so checked throwables escape
            // without a throws clause; the method never returns, and callers write throw pass(...)
            // only so the compiler sees the branch end.
            throw (T) thrown;
        }
    }
}
