/*
 * Maps a key of the enclosing entry set's multimap to that multimap's collection for the key,
 * sending every call through an invokedynamic call site instead of running the body directly.
 * apply hands off to bindApply, which links a call site once through
 * InvokeDynamicSupport.bootstrap with a findSpecial handle to the private body, then invokes the
 * site's target. The constructor and per-instance init follow the same path, each with its own
 * slot. Every link result, a success or a LinkageError, is cached in the shared Linkage.cells
 * array, and the first result stored in a slot is kept.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Multimaps$AsMap$EntrySet$1 implements Function, ShadowedObject {

    /**
     * Per-instance data returned by the init call site; it is filled lazily by $$robo$init, and
     * transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Enclosing entry set; the private apply body reaches the multimap through outer.this$0.
     */
    Multimaps.AsMap.EntrySet outer;
    @Override
    public Collection apply(Object key) {
      // Runs whatever target the call site for slot 3 was bootstrapped with, passing this instance
      // and the key.
      return bindApply(this, key);
    }

    private final Collection $$robo$$android_media_internal_guava_common_collect_Multimaps_AsMap_EntrySet_1$apply(
        @ParametricNullness Object key) {
      // Hands back the collection that the multimap's own get returns, so absent keys get whatever
      // that get yields for them.
      return outer.this$0.multimap.get(key);
    }
    private void $$robo$$android_media_internal_guava_common_collect_Multimaps_AsMap_EntrySet_1$__constructor__(Multimaps.AsMap.EntrySet outer) {}

    private void __constructor__(Multimaps.AsMap.EntrySet outer) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_AsMap_EntrySet_1$__constructor__( outer);
    }

    /**
     * outer is assigned before init and the constructor hook run, so both see it; the hook's own
     * body does nothing.
     */
    Multimaps$AsMap$EntrySet$1(Multimaps.AsMap.EntrySet outer) {
        this.outer = outer;
        $$robo$init();
        bindConstructor(this, outer);
    }
    /**
     * Only init runs here; outer stays null.
     */
    public Multimaps$AsMap$EntrySet$1() {
        $$robo$init();
    }
    protected void $$robo$init() {
        // A second call keeps the data already bound rather than bootstrapping init again.
        if (__robo_data__ == null) {
            __robo_data__ = bindInit(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }
    /**
     * Links slot 0 once and then invokes its target with (self, outer); later constructions reuse
     * the cached site.
     */
    private static void bindConstructor(Multimaps$AsMap$EntrySet$1 self, Multimaps.AsMap.EntrySet outer) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives lookup, the name "__constructor__", the expected type
                // (EntrySet$1, EntrySet)void, the hook handle and 0, and site() rejects a target
                // whose type differs.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "__constructor__",
                    constructorType(),
                    constructorHandle(),
                    0),
                    null);
            } catch (LinkageError error) {
                // A link failure is cached as well, so each later construction rethrows the same
                // error without bootstrapping again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact( self, outer);
        } catch (Throwable t) {
            // pass rethrows the original throwable unchanged, checked or not, rather than wrapping
            // it.
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 1 holds the bootstrap handle shared by the constructor and apply sites.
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
                // Reflective failures are turned into the matching LinkageError; for example, a
                // NoSuchMethodException becomes a NoSuchMethodError.
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap(Lookup, String, MethodType, MethodHandle, int) returning CallSite, and
     * findStatic needs this exact type.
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
            Multimaps$AsMap$EntrySet$1.class,
            Multimaps.AsMap.EntrySet.class
        });
    }

    /**
     * findSpecial with this class as caller gives a non-virtual handle to the private hook, and
     * the receiver is prepended, so (EntrySet)void becomes (EntrySet$1, EntrySet)void, which
     * equals constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multimaps$AsMap$EntrySet$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_Multimaps_AsMap_EntrySet_1$__constructor__",
                    constructorHandleType(),
                    Multimaps$AsMap$EntrySet$1.class),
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
            Multimaps.AsMap.EntrySet.class
        });
    }

    /**
     * Links slot 3 once, building the apply handle in slot 4 on the way, then invokes the target
     * for each call.
     */
    private static Collection bindApply(Multimaps$AsMap$EntrySet$1 self, Object key) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "apply",
                    applyType(),
                    applyHandle(),
                    0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs the exact (EntrySet$1, Object)Collection shape, which is why the
            // result is cast to Collection at the call.
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact( self, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType applyType() {
        return MethodType.methodType(Collection.class, new Class<?>[]{
            Multimaps$AsMap$EntrySet$1.class,
            Object.class
        });
    }

    /**
     * Slot 4: the (Object)Collection body type plus the prepended receiver gives (EntrySet$1,
     * Object)Collection, which equals applyType.
     */
    private static MethodHandle applyHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multimaps$AsMap$EntrySet$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_Multimaps_AsMap_EntrySet_1$apply",
                    applyHandleType(),
                    Multimaps$AsMap$EntrySet$1.class),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType applyHandleType() {
        return MethodType.methodType(Collection.class, new Class<?>[]{
            Object.class
        });
    }

    /**
     * Init uses the three-argument bootstrapInit and no target handle; the object that the site
     * returns becomes __robo_data__.
     */
    private static Object bindInit(Multimaps$AsMap$EntrySet$1 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(),
                    "initializing",
                    initType()),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact( self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 6 caches bootstrapInit, looked up with the three-parameter type below.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                    "bootstrapInit",
                    initBootstrapType()),
                    null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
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

    private static MethodType initType() {
        return MethodType.methodType(Object.class, new Class<?>[]{
            Multimaps$AsMap$EntrySet$1.class
        });
    }
    /**
     * Cell contents: either a resolved value (call site or handle) or the LinkageError that
     * linking produced, never resolved twice.
     */
    private static final class Linkage {

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null lets only the first writer store; reading the cell back gives
         * every racing thread that same winner, even when its own attempt differed.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown on every access, so a slot that failed to link never yields
         * a value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Seven slots: 0 constructor site, 1 bootstrap, 2 constructor handle, 3 apply site, 4
         * apply handle, 5 init site, 6 init bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        /**
         * args are ordered lookup, name, type and then extras, so args[2] is the MethodType that
         * the target must match.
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
         * A LinkageError cause is returned as is; otherwise later type checks override the
         * IncompatibleClassChangeError default, and the cause is set to the underlying cause, or
         * to e when there is none.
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
         * The cast to the type parameter is erased, so any throwable, checked ones included,
         * propagates as is; it never returns, and the return type lets callers write throw
         * pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
