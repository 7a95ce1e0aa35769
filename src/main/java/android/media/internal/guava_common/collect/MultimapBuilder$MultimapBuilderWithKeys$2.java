/*
 * Creates list multimaps that take their key map from the enclosing keys builder and make each
 * key's value list with the shared LinkedListSupplier instance, so no per-key size is stored. The
 * package-private constructor and build() hand their work to static helpers. On first use, these
 * helpers get a CallSite from InvokeDynamicSupport.bootstrap, passing a special handle to the
 * private $$robo$$-prefixed method, and then call that site's target. Linkage.cells caches call
 * sites, handles and linkage failures for this class in seven fixed slots, so resolution happens
 * once. __robo_data__ holds the object the init call site returns for each instance.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MultimapBuilder$MultimapBuilderWithKeys$2 extends MultimapBuilder.ListMultimapBuilder implements ShadowedObject {
    /**
     * Set by $$robo$init from the init call site and left alone after that; transient, so Java
     * serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Enclosing keys builder; each build asks it for a new key map through createMap.
     */
    MultimapBuilder.MultimapBuilderWithKeys outer;
    
    
    private void $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_2$__constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys) {}
    
    
    /**
     * Real build logic, reached only through the special handle cached in slot 4.
     * LinkedListSupplier.instance() needs no per-key parameter, which is why this class keeps no
     * field besides outer.
     */
    private final ListMultimap $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_2$build() {
        return Multimaps.newListMultimap(outer.createMap(), MultimapBuilder.LinkedListSupplier.instance());
    }
    
    private void __constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys) {
        $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_2$__constructor__(multimapBuilderWithKeys);
    }
    
    /**
     * outer is assigned before super() so build logic sees it even if the superclass constructor
     * calls back in. $$robo$init runs before the routed constructor call so __robo_data__ already
     * exists when the slot 0 target runs.
     */
    MultimapBuilder$MultimapBuilderWithKeys$2(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys) {
        outer = multimapBuilderWithKeys;
        super();
        $$robo$init();
        invokeConstructor(this, multimapBuilderWithKeys);
    }
    
    /**
     * Delegates to invokeBuild; if slot 3 linkage failed once, every call throws that same cached
     * LinkageError.
     */
    @Override()
    public ListMultimap build() {
        return invokeBuild(this);
    }
    
    /**
     * Only creates __robo_data__; outer stays null, so build needs an instance made by the
     * one-argument constructor.
     */
    public MultimapBuilder$MultimapBuilderWithKeys$2() {
        $$robo$init();
    }
    
    
    /**
     * The null check means a repeated call keeps the first data object and does not run the init
     * call site again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initData(this);
        }
    }
    
    
    /**
     * Non-null once either constructor has run $$robo$init.
     */
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    
    /**
     * Resolves slot 0 once. It calls the bootstrap with the lookup, "__constructor__", the type
     * (this class, builder)void, the constructor handle and 0, and caches the CallSite. A
     * LinkageError thrown on the way, including a cached one rethrown by bootstrapHandle or
     * constructorHandle, is stored in slot 0 so later calls fail the same way.
     */
    private static void invokeConstructor(MultimapBuilder$MultimapBuilderWithKeys$2 receiver, MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // The call site's type must match these argument types exactly for invokeExact; pass
        // rethrows whatever the target throws without wrapping it.
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver, multimapBuilderWithKeys);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * Caches InvokeDynamicSupport.bootstrap in slot 1 for the call sites in slots 0 and 3. A
     * reflective lookup failure is converted by failure and cached, so it is thrown again on later
     * calls.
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
     * Must equal bootstrap's declared signature (Lookup, String, MethodType, MethodHandle,
     * int)CallSite, or findStatic throws and slot 1 caches the error.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    
    /**
     * The receiver leads because invokeConstructor passes it explicitly; site() checks the target
     * type against this.
     */
    private static java.lang.invoke.MethodType constructorType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$2.class, MultimapBuilder.MultimapBuilderWithKeys.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * findSpecial binds the private prefixed constructor body and prepends the receiver type, so
     * (builder)void becomes (this class, builder)void, matching constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$2.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_2$__constructor__", constructorHandleType(), MultimapBuilder$MultimapBuilderWithKeys$2.class), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * No receiver here because findSpecial adds it.
     */
    private static java.lang.invoke.MethodType constructorHandleType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder.MultimapBuilderWithKeys.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * Same resolve-once pattern for slot 3 and the name "build"; casting to ListMultimap matches
     * buildType's return type, which invokeExact needs.
     */
    private static ListMultimap invokeBuild(MultimapBuilder$MultimapBuilderWithKeys$2 receiver) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "build", buildType(), buildHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return ((ListMultimap) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver));
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * site() checks the build call site's target against this receiver-first type.
     */
    private static java.lang.invoke.MethodType buildType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$2.class};
        return java.lang.invoke.MethodType.methodType(ListMultimap.class, parameterTypes);
    }
    
    /**
     * Caches in slot 4 a special handle to the private build method; with the receiver prepended
     * its type is (this class)ListMultimap.
     */
    private static java.lang.invoke.MethodHandle buildHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$2.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_2$build", buildHandleType(), MultimapBuilder$MultimapBuilderWithKeys$2.class), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * Empty because findSpecial supplies the receiver parameter.
     */
    private static java.lang.invoke.MethodType buildHandleType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{};
        return java.lang.invoke.MethodType.methodType(ListMultimap.class, parameterTypes);
    }
    
    /**
     * Slot 5 uses the init bootstrap with only the lookup, "initializing" and initType, and no
     * implementation handle. Its target is called with the new instance and returns the data
     * object.
     */
    private static java.lang.Object initData(MultimapBuilder$MultimapBuilderWithKeys$2 receiver) {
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
     * Caches InvokeDynamicSupport.bootstrapInit in slot 6, used only by initData.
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
     * bootstrapInit takes three parameters, unlike bootstrap's five.
     */
    private static java.lang.invoke.MethodType initBootstrapType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    
    /**
     * Takes the instance and returns the data object stored in __robo_data__.
     */
    private static java.lang.invoke.MethodType initType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$2.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }
    
    // Caches each resolved call site or handle per slot, or the linkage error it failed with.
    private static final class Linkage {
        /**
         * Each slot index is fixed by its one caller, 0 through 6, so the length of 7 must stay in
         * step with the highest index used.
         */
        private final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray(7);
        
        
        /**
         * Read only when error is null; every failure path stores a null value with a non-null
         * error.
         */
        final java.lang.Object value;
        
        final java.lang.LinkageError error;
        
        Linkage(java.lang.Object object, java.lang.LinkageError linkageError) {
            value = object;
            error = linkageError;
        }
        
        /**
         * compareAndSet never replaces an existing entry. Concurrent resolvers of one slot
         * therefore all return the first Linkage stored, and a losing thread's result is dropped.
         */
        private static Linkage keep(int idx, java.lang.Object object, java.lang.LinkageError linkageError) {
            cells.compareAndSet(idx, null, new Linkage(object, linkageError));
            return cells.get(idx);
        }
        
        /**
         * A cached error is rethrown here on each access rather than a retry being made.
         */
        java.lang.Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        
        /**
         * The bootstrap receives pieces unchanged, and pieces[2] is the expected MethodType in
         * every caller here. ClassCastException and WrongMethodTypeException are
         * RuntimeExceptions, so the second catch wraps them in BootstrapMethodError. Errors from
         * the bootstrap propagate as they are.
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
         * Requires a bootstrap with a Lookup first and at least two parameters. It then runs the
         * bootstrap and passes the result through MethodHandles.identity of the Class in
         * pieces[2], which casts or converts it; non-Error failures become BootstrapMethodError.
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
         * A LinkageError cause is reused directly. Otherwise the method builds
         * IncompatibleClassChangeError, or IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for those exception types, and sets the cause to the exception's own
         * cause or the exception itself. For example, an IllegalAccessException with no cause
         * yields an IllegalAccessError whose cause is that exception.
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
            // The method never returns; the RuntimeException return type exists only so callers
            // can write throw pass(t) and end the path for the compiler.
            throw (T) throwable;
        }
    }
}
