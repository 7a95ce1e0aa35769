/*
 * Presents a RegularContiguousSet as a random-access list whose element i is computed from the
 * set's first element and its domain instead of being stored. None of the public entry points
 * (constructor, delegateCollection, get and the per-instance init) runs its body directly. Each
 * calls a static link method that builds a call site once through a bootstrap method, caches it in
 * the shared Linkage cell array and invokes its target, which is bound to the matching private
 * implementation method. Per-instance data from the init call site is stored once in __robo_data__
 * and returned by $$robo$getData.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RegularContiguousSet$3 extends ImmutableAsList implements ShadowedObject {
    public transient Object __robo_data__;
    /**
     * The enclosing contiguous set; both the delegate collection and every element come from it.
     */
    RegularContiguousSet this$0;

    /**
     * Target of the constructor call site; its body is empty because the outer set is already
     * assigned in the real constructor.
     */
    private void $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$__constructor__(RegularContiguousSet set) {
    }

    private final ImmutableSortedSet $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$delegateCollection() {
        return this$0;
    }

    private final Comparable $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$get(int i) {
        // Rejects indices outside [0, size()) before any offset is computed.
        Preconditions.checkElementIndex(i, size());
        // Element i is the first element moved i steps through the domain; for an integer set
        // starting at 5, index 2 gives 7.
        return this$0.domain.offset(this$0.first(), i);
    }

    private void __constructor__(RegularContiguousSet set) {
        $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$__constructor__(set);
    }

    RegularContiguousSet$3(RegularContiguousSet set) {
        // The outer set is assigned before super() so it is already set when the rest of
        // construction runs.
        this$0 = set;
        super();
        // Init data is created before the constructor call site is invoked.
        $$robo$init();
        linkConstructor(this, set);
    }

    @Override
    ImmutableSortedSet delegateCollection() {
        return linkDelegateCollection(this);
    }

    @Override
    public Comparable get(int i) {
        return linkGet(this, i);
    }

    /**
     * Sets up only the init data and leaves this$0 unassigned.
     */
    public RegularContiguousSet$3() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes init idempotent, so the link call runs at most once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call site is bootstrapped once through InvokeDynamicSupport and cached in a Linkage cell.
    private static void linkConstructor(RegularContiguousSet$3 self, RegularContiguousSet set) {
        // Cell 0 caches the constructor call site; a thread that finds it empty builds one, and
        // keep returns whichever result was stored first.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the site name, the expected call type, the
                // implementation handle and a trailing 0.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", linkConstructorType(),
                                constructorImplHandle(), 0),
                        null);
            } catch (LinkageError error) {
                // A failure is cached too, so every later call rethrows the same error instead of
                // retrying the link.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the exact static signature (RegularContiguousSet$3,
        // RegularContiguousSet)void, so the argument types here must match linkConstructorType.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, set);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the shared bootstrap handle, which the constructor, delegateCollection and
        // get sites all reuse.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // These parameter types must match the static bootstrap method exactly, or findStatic
        // fails and the failure is cached.
        java.lang.Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
                MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType linkConstructorType() {
        java.lang.Class<?>[] parameters = {RegularContiguousSet$3.class, RegularContiguousSet.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorImplHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as caller binds the private method without virtual
                // dispatch; the handle takes the receiver first, giving (RegularContiguousSet$3,
                // RegularContiguousSet)void.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(RegularContiguousSet$3.class,
                        "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$__constructor__",
                        constructorImplType(), RegularContiguousSet$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
        java.lang.Class<?>[] parameters = {RegularContiguousSet.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static ImmutableSortedSet linkDelegateCollection(RegularContiguousSet$3 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "delegateCollection",
                                linkDelegateCollectionType(), delegateCollectionImplHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast is part of the exact call signature; a different result type would make
            // invokeExact throw WrongMethodTypeException.
            return (ImmutableSortedSet) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType linkDelegateCollectionType() {
        java.lang.Class<?>[] parameters = {RegularContiguousSet$3.class};
        return MethodType.methodType(ImmutableSortedSet.class, parameters);
    }

    private static MethodHandle delegateCollectionImplHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(RegularContiguousSet$3.class,
                        "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$delegateCollection",
                        delegateCollectionImplType(), RegularContiguousSet$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType delegateCollectionImplType() {
        java.lang.Class<?>[] parameters = {};
        return MethodType.methodType(ImmutableSortedSet.class, parameters);
    }

    private static Comparable linkGet(RegularContiguousSet$3 self, int index) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", linkGetType(), getImplHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The Comparable cast and the int argument must match linkGetType exactly for
            // invokeExact to succeed.
            return (Comparable) ((CallSite) linked.get()).getTarget().invokeExact(self, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType linkGetType() {
        java.lang.Class<?>[] parameters = {RegularContiguousSet$3.class, int.class};
        return MethodType.methodType(Comparable.class, parameters);
    }

    private static MethodHandle getImplHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(RegularContiguousSet$3.class,
                        "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_3$get", getImplType(),
                        RegularContiguousSet$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getImplType() {
        java.lang.Class<?>[] parameters = {int.class};
        return MethodType.methodType(Comparable.class, parameters);
    }

    /**
     * The init site uses a separate bootstrap that takes only the lookup, name and type, with no
     * implementation handle.
     */
    private static Object linkInit(RegularContiguousSet$3 self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", linkInitType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        java.lang.Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType linkInitType() {
        java.lang.Class<?>[] parameters = {RegularContiguousSet$3.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static final class Linkage {
        /**
         * Nine cells: 0 constructor site, 1 bootstrap, 2 constructor impl, 3 delegateCollection
         * site, 4 its impl, 5 get site, 6 its impl, 7 init site, 8 init bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(9);
        final LinkageError error;

        final Object value;


        /**
         * Callers pass either a value with a null error or a null value with an error; get throws
         * when the error is set.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first result stored in a cell wins; later callers get that one.
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage linkage = new Linkage(value, error);
            // Only an empty cell is filled, so racing threads all end up sharing one Linkage.
            cells.compareAndSet(cell, null, linkage);
            return (Linkage)cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Wraps any non-Error throwable from the bootstrap in BootstrapMethodError, while Errors
         * propagate as they are.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a site whose target type differs is
                // rejected.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first being a Lookup.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the bootstrap result through an identity handle of the class in
                // arguments[2] converts it to that type.
                return MethodHandles.identity((java.lang.Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError, reusing the cause
         * directly when it already is one.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            LinkageError linkageError;
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // method and field failures.
            linkageError = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the original cause, or the exception itself when it has none.
            linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
            return linkageError;
        }

        // Rethrows any throwable without wrapping it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets checked throwables escape undeclared; the RuntimeException
            // return type lets callers write throw Linkage.pass(...) to end a block.
            throw (T) thrown;
        }
    }
}
