/*
 * Presents one entry of a key-to-collection map as a multiset entry: the element is the entry's
 * key and the count is the size of that key's collection, both read from the backing entry on
 * every call. getElement, getCount, the constructor and per-instance init each go through an
 * invokedynamic call site linked once via InvokeDynamicSupport bootstrap methods. findSpecial
 * handles point the sites at the private bodies. Sites, handles and link failures are cached in
 * nine atomic slots in Linkage.cells, and the first value stored in a slot is kept.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Multimaps$Keys$1$1 extends Multisets.AbstractEntry implements ShadowedObject {

    /**
     * Per-instance data from the init call site, set lazily by $$robo$init; transient keeps it out
     * of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Live entry of the backing map; nothing is copied, so changes to its key's collection show up
     * in getCount.
     */
    Map.Entry backingEntry;
    Multimaps$Keys$1 outer;
    /**
     * Runs the target linked in slot 3, normally the private body below, with this instance as the
     * only argument.
     */
    @ParametricNullness
    @Override
    public Object getElement() {
      return bindGetElement(this);
    }
    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$getElement() {
      // Element is the backing entry's key as stored, null included if the map holds one.
      return backingEntry.getKey();
    }

    /**
     * Runs the target linked in slot 5 and returns its int result.
     */
    @Override
    public int getCount() {
      return bindGetCount(this);
    }
    private final int $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$getCount() {
      // Count is the current size of the value collection; for example, a key mapped to [a, b, c]
      // counts 3, and an empty collection counts 0.
      return ((Collection) backingEntry.getValue()).size();
    }
    private void $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$__constructor__(Multimaps$Keys$1 outer, Map.Entry backingEntry) {}

    private void __constructor__(Multimaps$Keys$1 outer, Map.Entry backingEntry) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$__constructor__( outer, backingEntry);
    }

    /**
     * Both fields are assigned before super() runs, so they are already set while the superclass
     * constructor executes, and before init and the constructor hook.
     */
    Multimaps$Keys$1$1(Multimaps$Keys$1 outer, Map.Entry backingEntry) {
        this.outer = outer;
        this.backingEntry = backingEntry;
        super();
        $$robo$init();
        bindConstructor(this, outer, backingEntry);
    }
    /**
     * Runs only init, leaving outer and backingEntry null.
     */
    public Multimaps$Keys$1$1() {
        $$robo$init();
    }
    @Override
    protected void $$robo$init() {
        // A later call keeps the data already bound instead of bootstrapping again.
        if (__robo_data__ == null) {
            __robo_data__ = bindInit(this);
        }
    }
    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links slot 0 once, then invokes its target with (self, outer, backingEntry); later
     * constructions reuse the cached site.
     */
    private static void bindConstructor(Multimaps$Keys$1$1 self, Multimaps$Keys$1 outer, Map.Entry backingEntry) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap gets lookup, "__constructor__", the type (Keys$1$1, Keys$1,
                // Map.Entry)void, the hook handle and 0; site() rejects any target of another
                // type.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "__constructor__",
                    constructorType(),
                    constructorHandle(),
                    0),
                    null);
            } catch (LinkageError error) {
                // The LinkageError is cached, so each later construction rethrows it without
                // trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact( self, outer, backingEntry);
        } catch (Throwable t) {
            // Rethrows the target's throwable unchanged, checked or unchecked.
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 1 caches the bootstrap handle shared by the constructor, getElement and getCount sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                    "bootstrap",
                    bootstrapType()),
                    null);
            } catch (ReflectiveOperationException ex) {
                // failure maps the reflective exception to the matching LinkageError, for example
                // IllegalAccessException to IllegalAccessError.
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Exact type of bootstrap(Lookup, String, MethodType, MethodHandle, int) returning CallSite,
     * as findStatic requires.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            Integer.TYPE
        });
    }

    private static MethodType constructorType() {
        return MethodType.methodType(void.class, new Class<?>[]{
            Multimaps$Keys$1$1.class,
            Multimaps$Keys$1.class,
            Map.Entry.class
        });
    }

    /**
     * Non-virtual handle to the private hook; the prepended receiver turns (Keys$1, Map.Entry)void
     * into (Keys$1$1, Keys$1, Map.Entry)void, which equals constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multimaps$Keys$1$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$__constructor__",
                    constructorHandleType(),
                    Multimaps$Keys$1$1.class),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(void.class, new Class<?>[]{
            Multimaps$Keys$1.class,
            Map.Entry.class
        });
    }

    /**
     * Links slot 3 once, resolving the body handle in slot 4 if needed, then invokes the target.
     */
    private static Object bindGetElement(Multimaps$Keys$1$1 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "getElement",
                    getElementType(),
                    getElementHandle(),
                    0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact demands exactly (Keys$1$1)Object, which the cast on the call provides.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact( self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType getElementType() {
        return MethodType.methodType(Object.class, new Class<?>[]{
            Multimaps$Keys$1$1.class
        });
    }

    /**
     * Slot 4: the ()Object body type with the receiver prepended gives (Keys$1$1)Object, which
     * equals getElementType.
     */
    private static MethodHandle getElementHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multimaps$Keys$1$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$getElement",
                    getElementHandleType(),
                    Multimaps$Keys$1$1.class),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * No parameters: the receiver is added by findSpecial, not listed here.
     */
    private static MethodType getElementHandleType() {
        return MethodType.methodType(Object.class, new Class<?>[]{});
    }

    /**
     * Links slot 5 once, resolving the body handle in slot 6 if needed, then invokes the target.
     */
    private static int bindGetCount(Multimaps$Keys$1$1 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "getCount",
                    getCountType(),
                    getCountHandle(),
                    0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The (int) cast fixes the return type to int, so invokeExact matches (Keys$1$1)int
            // without boxing.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact( self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType getCountType() {
        return MethodType.methodType(int.class, new Class<?>[]{
            Multimaps$Keys$1$1.class
        });
    }

    /**
     * Slot 6: ()int plus the prepended receiver gives (Keys$1$1)int, which equals getCountType.
     */
    private static MethodHandle getCountHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(Multimaps$Keys$1$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1_1$getCount",
                    getCountHandleType(),
                    Multimaps$Keys$1$1.class),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getCountHandleType() {
        return MethodType.methodType(int.class, new Class<?>[]{});
    }

    /**
     * Links slot 7 through bootstrapInit; its value becomes __robo_data__.
     */
    private static Object bindInit(Multimaps$Keys$1$1 self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(),
                    "initializing",
                    getElementType()),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact( self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 8 caches the three-parameter bootstrapInit handle.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                    "bootstrapInit",
                    initBootstrapType()),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(8, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        });
    }
    /**
     * One slot's content: either a resolved call site or handle, or the LinkageError that linking
     * raised.
     */
    private static final class Linkage {

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only succeeds on an empty slot, so racing threads all read back and use
         * the first stored linkage, even when their own attempt produced a different one.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error on every call, so a slot that failed never links later.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Nine slots: 0 constructor site, 1 bootstrap, 2 constructor handle, 3 getElement site, 4
         * its handle, 5 getCount site, 6 its handle, 7 init site, 8 init bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        /**
         * Arguments come as lookup, name, type and then extras, so args[2] is the expected
         * MethodType checked against the target.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error be) {
                throw be;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error be) {
                throw be;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned directly; otherwise the most specific match wins,
         * IncompatibleClassChangeError is the fallback, and the cause is the underlying cause or e
         * itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * The erased cast lets any throwable, checked ones included, leave unwrapped; the
         * RuntimeException return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
