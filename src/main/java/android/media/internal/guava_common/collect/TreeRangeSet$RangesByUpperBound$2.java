/*
 * Produces map entries pairing each range's upper bound with the range, taken from a peeking
 * backing iterator, and ends at the first range whose upper bound no longer lies past the window's
 * lower bound. The package constructor and computeNext do not hold the logic. Each calls a static
 * site method that links a call site through the Robolectric InvokeDynamicSupport bootstrap and
 * invokes it, handing over a findSpecial handle to the private $$robo$$ body. Sites, handles and
 * link errors are cached in seven Linkage$ cells shared across instances, and each instance keeps
 * data from the bootstrapInit site, created once during construction.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Iterates the backing ranges keyed by their upper bound, stopping once a range's
 * upper bound no longer lies past the lower bound of the window.
 */
public class TreeRangeSet$RangesByUpperBound$2 extends AbstractIterator implements ShadowedObject {
    /**
     * Per-instance data from the init call site; transient, skipped by Java serialization, and
     * filled only while still null.
     */
    public transient Object __robo_data__;
    /**
     * Ranges come from here through hasNext and next only, each cast to Range.
     */
    PeekingIterator backingItr;
    /**
     * Enclosing view; its upperBoundWindow lower bound decides when iteration ends.
     */
    TreeRangeSet.RangesByUpperBound rangesByUpperBound;

    /**
     * Reached only as the target that site$0 hands to the bootstrap via handle$1.
     */
    private void $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_2$__constructor__(TreeRangeSet.RangesByUpperBound rangesByUpperBound,
            PeekingIterator iterator) {}

    /**
     * Body behind computeNext, reached via site$1 and handle$2. With backing upper bounds 12, 7
     * and 3 and a window lower bound of 5, it returns entries for 12 and 7 and ends at 3; no range
     * after 3 is examined.
     */
    @CheckForNull
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_2$computeNext() {
        if (!backingItr.hasNext()) {
            // An exhausted backing iterator ends iteration; the cast only fits endOfData's result
            // to the return type.
            return (Map.Entry) endOfData();
        }
        Range range = (Range) backingItr.next();
        // The test is strict: a range whose upper bound equals the window's lower bound ends
        // iteration instead of being returned.
        return rangesByUpperBound.upperBoundWindow.lowerBound.isLessThan(range.upperBound)
                ? Maps.immutableEntry(range.upperBound, range) : (Map.Entry) endOfData();
    }

    private void __constructor__(TreeRangeSet.RangesByUpperBound rangesByUpperBound, PeekingIterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_2$__constructor__(rangesByUpperBound,
                iterator);
    }

    /**
     * Fields are set before super() and before the constructor site runs; $$robo$init comes first
     * so instance data exists when site$0 dispatches.
     */
    TreeRangeSet$RangesByUpperBound$2(TreeRangeSet.RangesByUpperBound rangesByUpperBound, PeekingIterator iterator) {
        this.rangesByUpperBound = rangesByUpperBound;
        backingItr = iterator;
        super();
        $$robo$init();
        site$0(this, rangesByUpperBound, iterator);
    }

    @Override
    @CheckForNull
    protected Map.Entry computeNext() {
        // Called by AbstractIterator for each new element; always routed through site$1.
        return site$1(this);
    }

    /**
     * Only the instance data is prepared; backingItr and rangesByUpperBound remain null.
     */
    public TreeRangeSet$RangesByUpperBound$2() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // A second call leaves the existing data untouched.
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Dispatches construction through the Robolectric invokedynamic bootstrap.
    private static void site$0(TreeRangeSet$RangesByUpperBound$2 self, TreeRangeSet.RangesByUpperBound rangesByUpperBound,
            PeekingIterator iterator) {
        // Cell 0 holds the constructor site; linking happens only while the cell is empty.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The five bootstrap arguments line up with type$0; the 0 fills its trailing int
                // parameter, and site checks the result against type$1.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                // Caching the error means later constructions fail the same way without relinking.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, rangesByUpperBound, iterator);
        } catch (Throwable thrown) {
            // The target's throwable, checked or unchecked, is rethrown unwrapped.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1: the bootstrap handle used by both the constructor and computeNext sites.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // The reflective failure is turned into a LinkageError so it can be stored in the
                // cell.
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
     * The receiver comes first because the target is invoked with self plus the two constructor
     * arguments.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$2.class, TreeRangeSet.RangesByUpperBound.class,
                PeekingIterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2: findSpecial prepends the receiver to type$2, giving (self, RangesByUpperBound,
     * PeekingIterator)void, equal to type$1.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TreeRangeSet$RangesByUpperBound$2.class,
                        "$$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_2$__constructor__",
                        type$2(), TreeRangeSet$RangesByUpperBound$2.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {TreeRangeSet.RangesByUpperBound.class, PeekingIterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3: the computeNext site, linked with handle$2 as target and then invoked with self.
     */
    private static Map.Entry site$1(TreeRangeSet$RangesByUpperBound$2 self) {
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
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$2.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    /**
     * Cell 4: the empty type$4 plus the receiver added by findSpecial gives (self)Map.Entry, equal
     * to type$3.
     */
    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TreeRangeSet$RangesByUpperBound$2.class,
                        "$$robo$$android_media_internal_guava_common_collect_TreeRangeSet_RangesByUpperBound_2$computeNext",
                        type$4(), TreeRangeSet$RangesByUpperBound$2.class), null);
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
     * Cell 5: the init site, built by bootstrapInit from lookup, name and type alone; its result
     * is stored as __robo_data__.
     */
    private static Object site$2(TreeRangeSet$RangesByUpperBound$2 self) {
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
     * Cell 6: the bootstrapInit handle, looked up with the three-parameter type$5.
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
        Class<?>[] parameters = {TreeRangeSet$RangesByUpperBound$2.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle, or the error raised while linking it.
    private static final class Linkage$ {
        /**
         * Slots 0 to 6 match the cell numbers used above; none is overwritten once filled.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first compareAndSet into an empty slot wins; a thread that loses the race gets the
         * winner's entry back.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * An entry holding an error throws it on every read, so that cell never links again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The list starts with lookup and name, so arguments[2] is the MethodType the built site's
         * target must match exactly.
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
                // Errors are rethrown as they are; every other throwable, including the two
                // exceptions thrown above, becomes a BootstrapMethodError below.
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
         * A cause that is already a LinkageError is returned directly; otherwise
         * IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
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
            // The new error's cause is the original cause if there is one, else the reflective
            // exception, so the lookup failure stays visible.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets checked throwables leave without a throws clause; nothing is
            // ever returned, and the RuntimeException return type lets callers write throw
            // pass(...).
            throw (T) thrown;
        }
    }
}
