/*
 * Iterates over map entries, wrapping each entry the backing iterator yields in a
 * Synchronized$SynchronizedAsMapEntries$1$1 whose outer is this iterator. Each wrapper's getValue
 * later reads entries.mutex through this iterator. The constructor and transform(Map.Entry)
 * forward to static site methods that link call sites once through InvokeDynamicSupport.bootstrap,
 * passing handles to the private $$robo$$ methods that hold the bodies. Sites, handles and linkage
 * failures are cached in the nested Linkage$ cells, and ShadowedObject data is created lazily by
 * $$robo$init through bootstrapInit.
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

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Synchronized$SynchronizedAsMapEntries$1 extends TransformedIterator implements ShadowedObject {
    /**
     * Holds whatever the init call site returns. It stays null until $$robo$init runs and, being
     * transient, is skipped by Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * The owning entries collection. Each wrapper made by transform reads its mutex through this
     * field.
     */
    Synchronized.SynchronizedAsMapEntries entries;

    /**
     * Constructor body reached through call-site cell 0. It does nothing; entries and the iterator
     * are already handled by the constructor itself.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1$__constructor__(Synchronized.SynchronizedAsMapEntries entries, Iterator backingIterator) {}

    /**
     * Body of transform. It makes a new wrapper on every call, so the same backing entry seen
     * twice yields two distinct wrappers sharing this iterator as outer.
     */
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1$transform(Map.Entry entry) { return new Synchronized$SynchronizedAsMapEntries$1$1(this, entry); }

    @Override
    Object transform(Object from) {
        // Overrides TransformedIterator's transform. The cast means a backing element that is not
        // a Map.Entry throws ClassCastException.
        return transform((Map.Entry) from);
    }

    /**
     * Forwards its arguments unchanged to the $$robo$$ constructor body.
     */
    private void __constructor__(Synchronized.SynchronizedAsMapEntries entries, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1$__constructor__(entries, iterator);
    }

    Synchronized$SynchronizedAsMapEntries$1(Synchronized.SynchronizedAsMapEntries entries, Iterator iterator) {
        // entries is assigned before super(iterator) runs, so it is set before the superclass
        // constructor and the call site below.
        this.entries = entries;
        super(iterator);
        // Creates __robo_data__ before constructorSite dispatches, so the body runs on an object
        // whose data is present.
        $$robo$init();
        // Dispatches the constructor body through cached call-site cell 0 with the arguments
        // (this, entries, iterator).
        constructorSite(this, entries, iterator);
    }

    Map.Entry transform(Map.Entry entry) {
        // Resolved through call-site cell 3, whose target handle is the $$robo$$ transform body.
        return transformSite(this, entry);
    }

    /**
     * Only creates the instance data; entries stays null.
     */
    public Synchronized$SynchronizedAsMapEntries$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check keeps the first data object, so a repeated call does not replace it.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void constructorSite(Synchronized$SynchronizedAsMapEntries$1 self, Synchronized.SynchronizedAsMapEntries entries,
            Iterator iterator) {
        // Cell 0 caches the constructor site. On first use it is linked with the name
        // "__constructor__", constructorType() and constructorHandle().
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached too, so every later construction rethrows the same
                // error.
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs exactly (self, entries, iterator)->void, which site() already checked.
        // Any throwable from the body is rethrown unchanged through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, entries, iterator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle shared by the constructor and transform sites.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure() maps the reflective exception to the matching LinkageError before it
                // is cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Bootstrap signature is (Lookup, String name, MethodType, MethodHandle target,
        // int)->CallSite. Every site in this file passes 0 as the int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // Call-site type with the receiver first, followed by the two constructor arguments.
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1.class,
                Synchronized.SynchronizedAsMapEntries.class, Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        // Cell 2 holds a findSpecial handle binding directly to the private $$robo$$ constructor
        // body, without virtual dispatch.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(Synchronized$SynchronizedAsMapEntries$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1$__constructor__",
                        constructorSpecialType(), Synchronized$SynchronizedAsMapEntries$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorSpecialType() {
        // findSpecial prepends the receiver, so (entries, iterator)->void becomes (self, entries,
        // iterator)->void, which matches constructorType().
        Class<?>[] parameters = {Synchronized.SynchronizedAsMapEntries.class, Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Map.Entry transformSite(Synchronized$SynchronizedAsMapEntries$1 self, Map.Entry entry) {
        // Cell 3 holds the transform call site, linked on first use like the constructor site.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "transform", transformType(), transformHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The cast to Map.Entry matches transformType()'s return type, which invokeExact
            // requires exactly.
            return (Map.Entry) ((CallSite) linked.get()).getTarget().invokeExact(self, entry);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType transformType() {
        // The type is (self, Map.Entry)->Map.Entry, which site() compares with the linked target's
        // type.
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1.class, Map.Entry.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    private static MethodHandle transformHandle() {
        // Cell 4 holds a special handle to the $$robo$$ transform body.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(Synchronized$SynchronizedAsMapEntries$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1$transform",
                        transformSpecialType(), Synchronized$SynchronizedAsMapEntries$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType transformSpecialType() {
        // With the receiver prepended, (Map.Entry)->Map.Entry becomes transformType().
        Class<?>[] parameters = {Map.Entry.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    private static Object initSite(Synchronized$SynchronizedAsMapEntries$1 self) {
        // Cell 5 holds the init site. It is linked with bootstrapInit and gets only the lookup,
        // the name "initializing" and initType(), with no target handle.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            // The returned object becomes __robo_data__ in $$robo$init.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        // Cell 6 holds the bootstrapInit handle, typed by initBootstrapType().
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle (or its linkage failure) in its own cell.
    private static final class Linkage$ {
        /**
         * There are seven cells: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3
         * transform site, 4 transform handle, 5 init site, 6 init bootstrap handle. A cell is only
         * ever written from null.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first compareAndSet from null succeeds. Racing threads all read back that
            // winner, so each cell holds one site or one error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cell whose linking failed throws the same cached error on every later access.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType. For example, a target typed
                // (self)->Object for the transform site fails here, and the
                // WrongMethodTypeException is then wrapped as BootstrapMethodError.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unwrapped, while other throwables become
                // BootstrapMethodError, a LinkageError that callers can cache.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap whose first of at least two parameters is Lookup. Its
                // result is cast through identity of the class in arguments[2].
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
            // A LinkageError cause is returned directly instead of being wrapped again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default. IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException instead map to their matching Error
            // types, keeping the message.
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
            // The new error's cause is the exception's own cause if present, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast is erased, so the same throwable is thrown whatever its type. The
            // RuntimeException return type only lets callers write throw pass(...).
            throw (T) thrown;
        }
    }
}
