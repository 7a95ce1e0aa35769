/*
 * Creates set multimaps that use the enclosing keys builder's map and make each key's value set
 * with a LinkedHashSetSupplier given expectedValuesPerKey. build() and the package-private
 * constructor route through static helpers. Each helper, on first use, asks
 * InvokeDynamicSupport.bootstrap for a CallSite built from a special handle to the private
 * $$robo$$-prefixed method, then calls the site's target. Linkage.cells caches the call sites,
 * handles and any linkage failure for this class in seven slots, so every resolution runs once.
 * __robo_data__ keeps the object the init call site returns for each instance.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MultimapBuilder$MultimapBuilderWithKeys$4 extends MultimapBuilder.SetMultimapBuilder implements ShadowedObject {
    /**
     * Filled once by $$robo$init and read by $$robo$getData; transient, so Java serialization
     * skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Enclosing keys builder; build gets a fresh key map from it each time.
     */
    MultimapBuilder.MultimapBuilderWithKeys outer;
    /**
     * Passed to LinkedHashSetSupplier in build; set before super() so it is in place during the
     * superclass constructor.
     */
    int expectedValuesPerKey;
    
    
    private void $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_4$__constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, int expectedValuesPerKey) {}
    
    
    /**
     * Real build logic, reached only through the handle cached in slot 4; the supplier makes a set
     * for each key, given expectedValuesPerKey.
     */
    private final SetMultimap $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_4$build() {
        return Multimaps.newSetMultimap(
                outer.createMap(), new MultimapBuilder.LinkedHashSetSupplier<>(expectedValuesPerKey));
    }
    
    private void __constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, int expectedValuesPerKey) {
        $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_4$__constructor__(multimapBuilderWithKeys, expectedValuesPerKey);
    }
    
    /**
     * The fields are assigned, the superclass constructor runs, $$robo$init fills __robo_data__,
     * and then the slot 0 call runs. A LinkageError cached in slot 0 makes this constructor throw.
     */
    MultimapBuilder$MultimapBuilderWithKeys$4(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, int expectedValuesPerKey) {
        outer = multimapBuilderWithKeys;
        this.expectedValuesPerKey = expectedValuesPerKey;
        super();
        $$robo$init();
        invokeConstructor(this, multimapBuilderWithKeys, expectedValuesPerKey);
    }
    
    /**
     * Delegates to invokeBuild; after one linkage failure for slot 3, every call throws the same
     * cached error.
     */
    @Override()
    public SetMultimap build() {
        return invokeBuild(this);
    }
    
    /**
     * Only creates __robo_data__; with outer null and expectedValuesPerKey 0, build needs an
     * instance from the two-argument constructor.
     */
    public MultimapBuilder$MultimapBuilderWithKeys$4() {
        $$robo$init();
    }
    
    
    /**
     * Because of the null check, a second call neither replaces the data object nor runs the init
     * call site again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initData(this);
        }
    }
    
    
    /**
     * Non-null once a constructor has run $$robo$init.
     */
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    
    /**
     * On first use, site() gets the lookup, "__constructor__", (this class, builder, int)void, the
     * constructor handle and 0, and the CallSite it returns is kept in slot 0. A LinkageError from
     * any of these steps, including errors cached in slots 1 and 2, is stored in slot 0 instead
     * and thrown on each later call.
     */
    private static void invokeConstructor(MultimapBuilder$MultimapBuilderWithKeys$4 receiver, MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, int expectedValuesPerKey) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires these argument types to equal the call site type exactly; pass
        // rethrows target failures unwrapped.
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver, multimapBuilderWithKeys, expectedValuesPerKey);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * Caches InvokeDynamicSupport.bootstrap in slot 1 for the call sites in slots 0 and 3. failure
     * converts a reflective exception into a LinkageError, which is cached.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * Must match bootstrap's declared type (Lookup, String, MethodType, MethodHandle,
     * int)CallSite, or findStatic fails.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    
    /**
     * Receiver leads because invokeConstructor passes it explicitly; site() compares the target's
     * type with this.
     */
    private static java.lang.invoke.MethodType constructorType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$4.class, MultimapBuilder.MultimapBuilderWithKeys.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * findSpecial binds the private prefixed constructor body and adds the receiver type in front,
     * so (builder, int)void becomes (this class, builder, int)void, the same as constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$4.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_4$__constructor__", constructorHandleType(), MultimapBuilder$MultimapBuilderWithKeys$4.class), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * Leaves out the receiver, which findSpecial supplies.
     */
    private static java.lang.invoke.MethodType constructorHandleType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder.MultimapBuilderWithKeys.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * Same resolve-once pattern for slot 3 and "build"; the SetMultimap cast matches buildType's
     * return type, as invokeExact requires.
     */
    private static SetMultimap invokeBuild(MultimapBuilder$MultimapBuilderWithKeys$4 receiver) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "build", buildType(), buildHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((SetMultimap) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver));
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * site() checks the build call site's target against this receiver-first type.
     */
    private static java.lang.invoke.MethodType buildType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$4.class};
        return java.lang.invoke.MethodType.methodType(SetMultimap.class, parameterTypes);
    }
    
    /**
     * Caches in slot 4 a special handle to the private build method, typed (this class)SetMultimap
     * once the receiver is added.
     */
    private static java.lang.invoke.MethodHandle buildHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$4.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_4$build", buildHandleType(), MultimapBuilder$MultimapBuilderWithKeys$4.class), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * Empty since findSpecial supplies the receiver.
     */
    private static java.lang.invoke.MethodType buildHandleType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{};
        return java.lang.invoke.MethodType.methodType(SetMultimap.class, parameterTypes);
    }
    
    /**
     * Slot 5 uses the init bootstrap with only the lookup, "initializing" and initType, and no
     * implementation handle. Its target turns the instance into the data object.
     */
    private static java.lang.Object initData(MultimapBuilder$MultimapBuilderWithKeys$4 receiver) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((java.lang.Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver));
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * Caches InvokeDynamicSupport.bootstrapInit in slot 6; initData is its only user.
     */
    private static java.lang.invoke.MethodHandle initHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * bootstrapInit takes three parameters, not the five of bootstrapType.
     */
    private static java.lang.invoke.MethodType initBootstrapType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    
    /**
     * Takes the instance and returns its data object.
     */
    private static java.lang.invoke.MethodType initType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$4.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }
    
    // Caches each resolved call site or handle per slot, or the linkage error it failed with.
    private static final class Linkage {
        /**
         * Slots 0 to 6 are fixed by their callers (sites 0, 3 and 5; handles 1, 2, 4 and 6), so
         * the length of 7 must match the highest index plus one.
         */
        private final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray(7);
        
        
        /**
         * Returned by get only when error is null; failure entries hold a null value.
         */
        final java.lang.Object value;
        
        final java.lang.LinkageError error;
        
        Linkage(java.lang.Object object, java.lang.LinkageError linkageError) {
            value = object;
            error = linkageError;
        }
        
        /**
         * compareAndSet stores only into an empty slot. Racing threads therefore all return the
         * first Linkage stored, and the rest are thrown away.
         */
        private static Linkage keep(int idx, java.lang.Object object, java.lang.LinkageError linkageError) {
            cells.compareAndSet(idx, null, new Linkage(object, linkageError));
            return cells.get(idx);
        }
        
        /**
         * Throws the stored error on each access instead of retrying linkage.
         */
        java.lang.Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        
        /**
         * pieces is passed unchanged, and pieces[2] is the expected MethodType in each caller
         * here. The two RuntimeExceptions thrown inside the try end up wrapped in
         * BootstrapMethodError by the second catch, while Errors raised by the bootstrap pass
         * straight through.
         */
        static java.lang.Object site(MethodHandle bootstrap, java.lang.Object... pieces) {
            try {
                java.lang.Object candidate = bootstrap.invokeWithArguments(pieces);
                if (candidate instanceof java.lang.invoke.CallSite == false) {
                    throw new ClassCastException();
                } else if (((java.lang.invoke.CallSite) candidate).getTarget().type().equals(pieces[2]) == false) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return (java.lang.invoke.CallSite) candidate;
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        
        /**
         * Requires a bootstrap with a Lookup first and at least two parameters, then runs it.
         * MethodHandles.identity for the Class in pieces[2] casts or converts the result;
         * non-Error failures become BootstrapMethodError.
         */
        static java.lang.Object constant(MethodHandle bootstrap, java.lang.Object... pieces) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                java.lang.Class<?> cls = (java.lang.Class) pieces[2];
                return MethodHandles.identity(cls).invoke(bootstrap.invokeWithArguments(pieces));
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        
        /**
         * A LinkageError cause is returned unchanged. Otherwise the default is
         * IncompatibleClassChangeError, replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for the matching exception types, each carrying the original message.
         * The cause is set to the exception's cause, or to the exception itself when it has none.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException reflectiveOperationException) {
            java.lang.LinkageError linkageError;
            if (reflectiveOperationException.getCause() instanceof java.lang.LinkageError) {
                linkageError = (java.lang.LinkageError) reflectiveOperationException.getCause();
            } else {
                linkageError = new java.lang.IncompatibleClassChangeError(reflectiveOperationException.getMessage());
                if (reflectiveOperationException instanceof java.lang.IllegalAccessException) {
                    linkageError = new java.lang.IllegalAccessError(reflectiveOperationException.getMessage());
                }
                if (reflectiveOperationException instanceof java.lang.NoSuchMethodException) {
                    linkageError = new java.lang.NoSuchMethodError(reflectiveOperationException.getMessage());
                }
                if (reflectiveOperationException instanceof java.lang.NoSuchFieldException) {
                    linkageError = new java.lang.NoSuchFieldError(reflectiveOperationException.getMessage());
                }
                linkageError.initCause(((reflectiveOperationException.getCause() == null) ? reflectiveOperationException : reflectiveOperationException.getCause()));
            }
            return (java.lang.LinkageError) linkageError;
        }
        
        // Rethrows any throwable unchecked.
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable throwable) throws T {
            // Never returns; the RuntimeException return type lets callers write throw pass(t) so
            // the compiler treats the path as ended.
            throw (T) throwable;
        }
    }
}
