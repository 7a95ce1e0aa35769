/*
 * Wraps one map entry so that reading its value returns that value, as a Collection, wrapped by
 * Synchronized.typePreservingCollection with the mutex of the outer iterator's entries collection.
 * The constructor, delegate() and getValue() each forward to a static site method. That method
 * links a call site once through InvokeDynamicSupport.bootstrap, handing it a handle to the
 * private $$robo$$ method that holds the body, and then invokes the site with its exact type.
 * Linked sites, handles and linkage failures are cached in the nested Linkage$ cells. Instance
 * data for ShadowedObject is created lazily by $$robo$init through bootstrapInit.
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

public class Synchronized$SynchronizedAsMapEntries$1$1 extends ForwardingMapEntry implements ShadowedObject {
    /**
     * Holds whatever the init call site returns for this instance. It stays null until $$robo$init
     * runs, and being transient it is skipped by Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * The wrapped entry. delegate() hands it to ForwardingMapEntry, and getValue() reads its
     * value.
     */
    Map.Entry entry;
    /**
     * The iterator that created this wrapper. getValue() reaches the lock through it as
     * outer.entries.mutex.
     */
    Synchronized$SynchronizedAsMapEntries$1 outer;

    /**
     * Body reached through the constructor's call site. It does nothing; the fields are already
     * assigned directly in the constructor.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$__constructor__(Synchronized$SynchronizedAsMapEntries$1 outer, Map.Entry entry) {}

    /**
     * Body of delegate(). It returns the stored entry unchanged, or null for an instance built by
     * the no-argument constructor.
     */
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$delegate() { return this.entry; }

    /**
     * Body of getValue(). The entry's value must be a Collection or the cast throws
     * ClassCastException; it is passed with outer.entries.mutex to typePreservingCollection. A
     * null outer or outer.entries throws NullPointerException here.
     */
    private final Collection $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$getValue() { return Synchronized.typePreservingCollection((Collection) this.entry.getValue(), this.outer.entries.mutex); }

    /**
     * Forwards its arguments unchanged to the $$robo$$ constructor body.
     */
    private void __constructor__(Synchronized$SynchronizedAsMapEntries$1 outer, Map.Entry entry) {
        $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$__constructor__(outer, entry);
    }

    Synchronized$SynchronizedAsMapEntries$1$1(Synchronized$SynchronizedAsMapEntries$1 outer, Map.Entry entry) {
        // outer and entry are assigned before super() runs, so both are set before the superclass
        // constructor and before the call site below.
        this.outer = outer;
        this.entry = entry;
        super();
        // Creates __robo_data__ first, so the constructor call site is invoked on an object whose
        // data is already present.
        $$robo$init();
        // Dispatches the constructor body through cached call-site cell 0 with the arguments
        // (this, outer, entry).
        constructorSite(this, outer, entry);
    }

    @Override
    protected Map.Entry delegate() {
        // Resolved through call-site cell 3, and whatever target the bootstrap installed is
        // invoked with this as its only argument.
        return delegateSite(this);
    }

    @Override
    public Collection getValue() {
        // Resolved through call-site cell 5, which was linked with a handle to the $$robo$$
        // getValue body.
        return getValueSite(this);
    }

    /**
     * Only creates the instance data; outer and entry stay null.
     */
    public Synchronized$SynchronizedAsMapEntries$1$1() {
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

    private static void constructorSite(Synchronized$SynchronizedAsMapEntries$1$1 self, Synchronized$SynchronizedAsMapEntries$1 outer,
            Map.Entry entry) {
        // Cell 0 caches the constructor call site; a null cell means it has not been linked yet.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Links by calling bootstrap with (lookup, "__constructor__", constructorType(),
                // constructorHandle(), 0). If two threads link at once, keep stores only the first
                // result and both use it.
                linked = Linkage$.keep(0,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later construction rethrows the
                // same error from linked.get().
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact requires the target type to be exactly (self, outer, entry)->void, and
        // site() has already checked that against constructorType(). Any throwable from the body
        // is rethrown unchanged through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, outer, entry);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the handle to the static bootstrap method, shared by the constructor,
        // delegate and getValue sites.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure() converts a reflective lookup exception into the matching LinkageError
                // before it is cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Bootstrap signature is (Lookup, String name, MethodType, MethodHandle target,
        // int)->CallSite. Every site in this file passes its arguments in this order with 0 as the
        // int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // Call-site type of the constructor: the receiver comes first, followed by the two
        // constructor arguments.
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1$1.class,
                Synchronized$SynchronizedAsMapEntries$1.class, Map.Entry.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        // Cell 2 holds a findSpecial handle to the private $$robo$$ constructor body, so the call
        // binds to this class's method without virtual dispatch.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(Synchronized$SynchronizedAsMapEntries$1$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$__constructor__",
                        constructorSpecialType(), Synchronized$SynchronizedAsMapEntries$1$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorSpecialType() {
        // findSpecial prepends the receiver, so this (outer, entry)->void type becomes (self,
        // outer, entry)->void, which matches constructorType().
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1.class, Map.Entry.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Map.Entry delegateSite(Synchronized$SynchronizedAsMapEntries$1$1 self) {
        // Cell 3 holds the call site for delegate(), linked on first use in the same way as the
        // constructor site.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "delegate", delegateType(), delegateHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The result is cast back to Map.Entry because invokeExact's return type must match
            // delegateType() exactly.
            return (Map.Entry) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType delegateType() {
        // The type is (self)->Map.Entry, and site() checks the linked target against it.
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1$1.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    private static MethodHandle delegateHandle() {
        // Cell 4 holds a special handle to the $$robo$$ delegate body. The empty parameter list
        // plus the receiver gives (self)->Map.Entry.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(Synchronized$SynchronizedAsMapEntries$1$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$delegate",
                        delegateSpecialType(), Synchronized$SynchronizedAsMapEntries$1$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType delegateSpecialType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    private static Collection getValueSite(Synchronized$SynchronizedAsMapEntries$1$1 self) {
        // Cell 5 holds the call site for getValue(), typed (self)->Collection by getValueType().
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getValue", getValueType(), getValueHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType getValueType() {
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1$1.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static MethodHandle getValueHandle() {
        // Cell 6 holds a special handle to the $$robo$$ getValue body; the receiver plus the empty
        // list gives (self)->Collection.
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(Synchronized$SynchronizedAsMapEntries$1$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapEntries_1_1$getValue",
                        getValueSpecialType(), Synchronized$SynchronizedAsMapEntries$1$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getValueSpecialType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static Object initSite(Synchronized$SynchronizedAsMapEntries$1$1 self) {
        // Cell 7 holds the init call site. Unlike the others it is linked with bootstrapInit and
        // gets no target handle, only the lookup, the name "initializing" and initType().
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            // Returns whatever the init target produces for this instance, which $$robo$init then
            // stores in __robo_data__.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        // Cell 8 holds the handle to bootstrapInit, looked up with the three-parameter type from
        // initBootstrapType().
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {Synchronized$SynchronizedAsMapEntries$1$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle (or its linkage failure) in its own cell.
    private static final class Linkage$ {
        /**
         * There are nine cells: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3
         * delegate site, 4 delegate handle, 5 getValue site, 6 getValue handle, 7 init site, 8
         * init bootstrap handle. A cell is only ever written from null, so once set it never
         * changes.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
        final Object value;
        /**
         * When error is set, linking failed and value is null.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first thread win. A losing thread's new entry is
            // dropped and it reads back the winner's, so all threads share one site or one error
            // per cell.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // Throws the cached error on every access, so a cell that failed once keeps
                // failing the same way.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are the lookup, name and type, plus for non-init sites the target
                // handle and 0.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType. A target of another type would break
                // the later invokeExact, so it is rejected here. The resulting
                // WrongMethodTypeException is not an Error, so the catch below wraps it in
                // BootstrapMethodError.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unwrapped. Any other throwable becomes a
                // BootstrapMethodError, which is a LinkageError that callers can cache.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap whose first of at least two parameters is Lookup. Its
                // result is passed through identity of the class in arguments[2], which casts it
                // to that class.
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
            // A LinkageError already present as the cause is returned as is rather than wrapped
            // again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default, and the checks below replace it for
            // three exception types. For example, a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError with the same message.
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
            // The cause is the exception's own cause if it has one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the same throwable object is thrown
            // whatever its type. The RuntimeException return type only lets callers write throw
            // pass(...).
            throw (T) thrown;
        }
    }
}
