/*
 * Presents one entry of a backing map as an entry whose key is the backing key and whose value is
 * a one-element ImmutableSet holding the backing value, with each method body reached through
 * Robolectric's invoke-dynamic support. The public getKey and getValue call static link helpers,
 * which fetch a CallSite from linkCallSite and invoke its target with invokeExact;
 * InvokeDynamicSupport.bootstrap builds each site from a handle to the matching private body.
 * Construction stores the two fields, fills __robo_data__ through the initializing site, then runs
 * the constructor site. Each site, bootstrap handle or linking error is kept in a shared
 * AtomicReferenceArray, and the first result stored in a cell is reused by every later call.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 extends AbstractMapEntry implements ShadowedObject {
    /**
     * Holds the object returned by the initializing call site; $$robo$getData hands it out.
     */
    public transient Object __robo_data__;
    /**
     * Source of both the key and the value; set only by the two-argument constructor.
     */
    Map.Entry backingEntry;
    ImmutableMap$MapViewOfValuesAsSingletonSets$1 outer;

    /**
     * Calls the private constructor body directly, without going through call site 0.
     */
    private void __constructor__(ImmutableMap$MapViewOfValuesAsSingletonSets$1 outer, Map.Entry backingEntry) {
        $$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$__constructor__(outer, backingEntry);
    }

    @Override
    public Object getKey() {
        // Resolves call site 1 and runs its target rather than reading backingEntry here.
        return linkGetKey(this);
    }

    @Override
    public ImmutableSet getValue() {
        return linkGetValue(this);
    }

    /**
     * Target handle for call site 0; the fields are already assigned by the constructor before
     * this runs, so the body is empty.
     */
    private void $$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$__constructor__(ImmutableMap$MapViewOfValuesAsSingletonSets$1 outer, Map.Entry backingEntry) {
    }

    private final Object $$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$getKey() {
        return this.backingEntry.getKey();
    }

    private final ImmutableSet $$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$getValue() {
        // For a backing entry k→v this yields the value {v}, while getKey yields k.
        return ImmutableSet.of(this.backingEntry.getValue());
    }

    @Override
    protected void $$robo$init() {
        // The null check makes any repeat call keep the first linked value instead of linking
        // again.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    /**
     * Sets only __robo_data__; outer and backingEntry stay null.
     */
    public ImmutableMap$MapViewOfValuesAsSingletonSets$1$1() {
        $$robo$init();
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void linkConstructor(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 self, ImmutableMap$MapViewOfValuesAsSingletonSets$1 outer, Map.Entry backingEntry) {
        Object[] args = new Object[]{outer, backingEntry};
        try {
            // The casts give invokeExact the exact static types (self, outer, Map.Entry) returning
            // void, matching the type built for site 0; passing plain Object arguments would raise
            // WrongMethodTypeException.
            linkCallSite(0, self, args).getTarget().invokeExact(self, (ImmutableMap$MapViewOfValuesAsSingletonSets$1) args[0], (Map.Entry) args[1]);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage value;
        AtomicReferenceArray<Linkage> atomicReferenceArray = Linkage.cells;
        // Cell 1 caches the bootstrap handle shared by sites 0 to 2.
        Linkage current = atomicReferenceArray.get(1);
        if (current != null) {
            value = current;
        } else {
            try {
                // Looks up InvokeDynamicSupport.bootstrap taking (Lookup, String, MethodType,
                // MethodHandle, int) and returning CallSite.
                MethodHandle target = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE}));
                value = Linkage.keep(1, target, null);
            } catch (ReflectiveOperationException e) {
                // A failed lookup is converted to a LinkageError and cached, so later calls
                // rethrow it without retrying.
                value = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                value = Linkage.keep(1, null, e2);
            }
        }
        // Throws the cached error if linking failed; otherwise returns the handle.
        return (MethodHandle) value.get();
    }

    /**
     * Maps site numbers to cells: 0→0, 1→3, 2→5, 3→7; cell 8 holds the bootstrapInit handle used
     * by site 3.
     */
    private static CallSite linkCallSite(int site, ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 target, Object[] args) {
        switch (site) {
            case 0:
                Linkage value;
                AtomicReferenceArray<Linkage> atomicReferenceArray = Linkage.cells;
                Linkage current = atomicReferenceArray.get(0);
                if (current != null) {
                    value = current;
                } else {
                    try {
                        MethodHandle bootstrap = bootstrapHandle();
                        MethodType sig = MethodType.methodType(Void.TYPE, new Class[]{ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class, ImmutableMap$MapViewOfValuesAsSingletonSets$1.class, Map.Entry.class});
                        // findSpecial with this class as caller reaches the private body without
                        // virtual dispatch; the bootstrap gets the name, the method type with self
                        // as first parameter, that handle and the int 0.
                        Object result = Linkage.site(bootstrap, MethodHandles.lookup(), "__constructor__", sig, MethodHandles.lookup().findSpecial(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$__constructor__", MethodType.methodType(Void.TYPE, new Class[]{ImmutableMap$MapViewOfValuesAsSingletonSets$1.class, Map.Entry.class}), ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class), 0);
                        value = Linkage.keep(0, result, null);
                    } catch (ReflectiveOperationException cause) {
                        value = Linkage.keep(0, null, Linkage.failure(cause));
                    } catch (LinkageError cause2) {
                        value = Linkage.keep(0, null, cause2);
                    }
                }
                // Every caller gets the same CallSite once any thread has stored one in cell 0.
                return (CallSite) value.get();
            case 1:
                Linkage value2;
                AtomicReferenceArray<Linkage> atomicReferenceArray2 = Linkage.cells;
                // Same pattern as site 0, for the getKey body with type (self) returning Object.
                Linkage current2 = atomicReferenceArray2.get(3);
                if (current2 != null) {
                    value2 = current2;
                } else {
                    try {
                        MethodHandle bootstrap2 = bootstrapHandle();
                        MethodType sig2 = MethodType.methodType(Object.class, new Class[]{ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class});
                        Object result2 = Linkage.site(bootstrap2, MethodHandles.lookup(), "getKey", sig2, MethodHandles.lookup().findSpecial(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$getKey", MethodType.methodType(Object.class, new Class[0]), ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class), 0);
                        value2 = Linkage.keep(3, result2, null);
                    } catch (ReflectiveOperationException cause3) {
                        value2 = Linkage.keep(3, null, Linkage.failure(cause3));
                    } catch (LinkageError cause22) {
                        value2 = Linkage.keep(3, null, cause22);
                    }
                }
                return (CallSite) value2.get();
            case 2:
                Linkage value3;
                AtomicReferenceArray<Linkage> atomicReferenceArray3 = Linkage.cells;
                Linkage current3 = atomicReferenceArray3.get(5);
                if (current3 != null) {
                    value3 = current3;
                } else {
                    try {
                        MethodHandle bootstrap3 = bootstrapHandle();
                        MethodType sig3 = MethodType.methodType(ImmutableSet.class, new Class[]{ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class});
                        Object result3 = Linkage.site(bootstrap3, MethodHandles.lookup(), "getValue", sig3, MethodHandles.lookup().findSpecial(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableMap_MapViewOfValuesAsSingletonSets_1_1$getValue", MethodType.methodType(ImmutableSet.class, new Class[0]), ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class), 0);
                        value3 = Linkage.keep(5, result3, null);
                    } catch (ReflectiveOperationException cause4) {
                        value3 = Linkage.keep(5, null, Linkage.failure(cause4));
                    } catch (LinkageError cause23) {
                        value3 = Linkage.keep(5, null, cause23);
                    }
                }
                return (CallSite) value3.get();
            case 3:
                Linkage value4;
                AtomicReferenceArray<Linkage> atomicReferenceArray4 = Linkage.cells;
                Linkage current4 = atomicReferenceArray4.get(7);
                if (current4 != null) {
                    value4 = current4;
                } else {
                    try {
                        // The bootstrapInit handle is cached separately from the call site it creates.
                        Linkage handleValue;
                        // Cell 8 caches bootstrapInit separately, so a failure finding it is kept
                        // apart from a failure of the site itself.
                        Linkage currentHandle = atomicReferenceArray4.get(8);
                        if (currentHandle != null) {
                            handleValue = currentHandle;
                        } else {
                            try {
                                MethodHandle bootstrap4 = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class}));
                                handleValue = Linkage.keep(8, bootstrap4, null);
                            } catch (ReflectiveOperationException e) {
                                handleValue = Linkage.keep(8, null, Linkage.failure(e));
                            } catch (LinkageError e2) {
                                handleValue = Linkage.keep(8, null, e2);
                            }
                        }
                        MethodHandle target3 = (MethodHandle) handleValue.get();
                        // bootstrapInit takes only lookup, name and type, so no body handle is
                        // passed; arguments[2] is still the method type that site checks.
                        Object result4 = Linkage.site(target3, MethodHandles.lookup(), "initializing", MethodType.methodType(Object.class, new Class[]{ImmutableMap$MapViewOfValuesAsSingletonSets$1$1.class}));
                        value4 = Linkage.keep(7, result4, null);
                    } catch (LinkageError cause5) {
                        value4 = Linkage.keep(7, null, cause5);
                    }
                }
                return (CallSite) value4.get();
            default:
                // Only site numbers 0 to 3 exist; any other fails as a BootstrapMethodError
                // wrapping ClassFormatError.
                throw new BootstrapMethodError(new ClassFormatError());
        }
    }

    ImmutableMap$MapViewOfValuesAsSingletonSets$1$1(ImmutableMap$MapViewOfValuesAsSingletonSets$1 outer, Map.Entry backingEntry) {
        super();
        // Both fields are assigned before the initializing and constructor sites run, so whatever
        // those targets execute already sees them.
        this.outer = outer;
        this.backingEntry = backingEntry;
        $$robo$init();
        linkConstructor(this, outer, backingEntry);
    }

    private static Object linkGetKey(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 self) {
        try {
            MethodHandle target = linkCallSite(1, self, new Object[0]).getTarget();
            // The Object cast sets the symbolic return type invokeExact needs to match the site
            // type (self) returning Object.
            return (Object) target.invokeExact(self);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static ImmutableSet linkGetValue(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 self) {
        try {
            MethodHandle target = linkCallSite(2, self, new Object[0]).getTarget();
            // Cast to ImmutableSet for the same exact-type match against site 2's type.
            return (ImmutableSet) target.invokeExact(self);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static Object linkInitializing(ImmutableMap$MapViewOfValuesAsSingletonSets$1$1 self) {
        try {
            MethodHandle target = linkCallSite(3, self, new Object[0]).getTarget();
            return (Object) target.invokeExact(self);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    // Holds a linked value or the linkage error raised while linking it, one cell per site or handle.
    private static final class Linkage {
        /**
         * Nine cells indexed by the fixed numbers used in bootstrapHandle and linkCallSite; an
         * empty cell means not yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first Linkage stored wins; a thread that loses the race discards its own
            // and returns the stored one, so all threads agree on one site or one error.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A LinkageError kept from a failed link is rethrown on every use.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments are passed in order as lookup, name, type, then any extra bootstrap
                // arguments.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a site whose target has any other type
                // is rejected with WrongMethodTypeException.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // A bootstrap must take at least a Lookup plus one more parameter, or it is
                // refused.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle for the class in arguments[2]
                // converts it to that type, so a value of the wrong type fails there and is
                // wrapped in a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A reflective failure already caused by a LinkageError yields that LinkageError
            // itself.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it by type, so
            // a NoSuchMethodException from findSpecial becomes a NoSuchMethodError.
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
            // The cause is the reflective exception's own cause when present, else the exception
            // itself, so the lookup failure stays visible in the trace.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call site, letting a checked throwable
            // from invokeExact be rethrown unwrapped; the RuntimeException return type lets
            // callers write throw pass(...) so the compiler sees the path end.
            throw (T) thrown;
        }
    }
}
