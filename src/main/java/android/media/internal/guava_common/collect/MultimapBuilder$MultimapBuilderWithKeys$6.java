/*
 * Creates set multimaps that use the enclosing keys builder's map and make each key's value set
 * with an EnumSetSupplier for the stored valueClass. build() and the constructor do their work
 * only through static helpers. Each helper, on first use, gets a CallSite from
 * InvokeDynamicSupport.bootstrap that wraps a special handle to the private $$robo$$-prefixed
 * method, then calls its target. The call sites, handles and any LinkageError are cached for this
 * class in the seven slots of Linkage.cells. __robo_data__ holds the object the init call site
 * returns for each instance.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Supplier;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MultimapBuilder$MultimapBuilderWithKeys$6 extends MultimapBuilder.SetMultimapBuilder implements ShadowedObject {
    /**
     * Set at most once by $$robo$init; transient, so Java serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Enclosing keys builder; each build asks its createMap for a new key map.
     */
    MultimapBuilder.MultimapBuilderWithKeys outer;
    /**
     * Element class handed to EnumSetSupplier on every build; assigned before super() so it is set
     * while the superclass constructor runs.
     */
    java.lang.Class valueClass;
    
    
    private void $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_6$__constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, java.lang.Class valueClass) {}
    
    
    /**
     * Real build logic, reached only through the handle in slot 4.
     */
    private final SetMultimap $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_6$build() {
        // A new supplier is made on each build from valueClass; newSetMultimap uses it to make
        // each key's value set.
        Supplier factory = new MultimapBuilder.EnumSetSupplier<>(valueClass);
        return Multimaps.newSetMultimap(outer.createMap(), factory);
    }
    
    private void __constructor__(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, java.lang.Class valueClass) {
        $$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_6$__constructor__(multimapBuilderWithKeys, valueClass);
    }
    
    /**
     * The fields are set, the superclass constructor runs, $$robo$init fills __robo_data__, and
     * then the call runs through slot 0. A LinkageError cached in slot 0 is thrown here.
     */
    MultimapBuilder$MultimapBuilderWithKeys$6(MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, java.lang.Class valueClass) {
        outer = multimapBuilderWithKeys;
        this.valueClass = valueClass;
        super();
        $$robo$init();
        invokeConstructor(this, multimapBuilderWithKeys, valueClass);
    }
    
    /**
     * Delegates to invokeBuild; a cached slot 3 failure is thrown on every call.
     */
    @Override()
    public SetMultimap build() {
        return invokeBuild(this);
    }
    
    /**
     * Only fills __robo_data__; outer and valueClass stay null, so build needs an instance made by
     * the two-argument constructor.
     */
    public MultimapBuilder$MultimapBuilderWithKeys$6() {
        $$robo$init();
    }
    
    
    /**
     * The null check stops a repeated call from running the init call site again or replacing the
     * data object.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initData(this);
        }
    }
    
    
    /**
     * Non-null after either constructor, since both call $$robo$init.
     */
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    
    /**
     * Resolves slot 0 once with the lookup, "__constructor__", (this class, builder, Class)void,
     * the constructor handle and 0. A LinkageError at any step, including one already stored in
     * slot 1 or 2, is cached in slot 0 and rethrown on every later construction.
     */
    private static void invokeConstructor(MultimapBuilder$MultimapBuilderWithKeys$6 receiver, MultimapBuilder.MultimapBuilderWithKeys multimapBuilderWithKeys, java.lang.Class valueClass) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // The arguments' static types must equal the call site type for invokeExact; pass rethrows
        // the target's throwable unchanged.
        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver, multimapBuilderWithKeys, valueClass);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    
    /**
     * Caches InvokeDynamicSupport.bootstrap in slot 1, shared by the call sites in slots 0 and 3.
     * failure turns a reflective lookup failure into a LinkageError, which is cached.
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
     * Receiver first because invokeConstructor passes it explicitly; site() checks the target's
     * type against this.
     */
    private static java.lang.invoke.MethodType constructorType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$6.class, MultimapBuilder.MultimapBuilderWithKeys.class, java.lang.Class.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * findSpecial binds the private prefixed constructor body and prepends the receiver type, so
     * (builder, Class)void becomes (this class, builder, Class)void, matching constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$6.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_6$__constructor__", constructorHandleType(), MultimapBuilder$MultimapBuilderWithKeys$6.class), null);
            } catch (java.lang.ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }
    
    /**
     * Leaves out the receiver, which findSpecial adds.
     */
    private static java.lang.invoke.MethodType constructorHandleType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder.MultimapBuilderWithKeys.class, java.lang.Class.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    
    /**
     * Resolve-once pattern for slot 3 and "build"; the cast to SetMultimap matches buildType's
     * return type, as invokeExact requires.
     */
    private static SetMultimap invokeBuild(MultimapBuilder$MultimapBuilderWithKeys$6 receiver) {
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
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$6.class};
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
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(MultimapBuilder$MultimapBuilderWithKeys$6.class, "$$robo$$android_media_internal_guava_common_collect_MultimapBuilder_MultimapBuilderWithKeys_6$build", buildHandleType(), MultimapBuilder$MultimapBuilderWithKeys$6.class), null);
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
        return java.lang.invoke.MethodType.methodType(SetMultimap.class, parameterTypes);
    }
    
    /**
     * Slot 5 uses the init bootstrap with only the lookup, "initializing" and initType. Its target
     * maps the instance to the data object kept in __robo_data__.
     */
    private static java.lang.Object initData(MultimapBuilder$MultimapBuilderWithKeys$6 receiver) {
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
     * Caches InvokeDynamicSupport.bootstrapInit in slot 6, which only initData uses.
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
     * Three parameters to fit bootstrapInit, unlike the five in bootstrapType.
     */
    private static java.lang.invoke.MethodType initBootstrapType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    
    /**
     * Takes the instance and returns its data object.
     */
    private static java.lang.invoke.MethodType initType() {
        java.lang.Class[] parameterTypes = new java.lang.Class[]{MultimapBuilder$MultimapBuilderWithKeys$6.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }
    
    // Caches each resolved call site or handle per slot, or the linkage error it failed with.
    private static final class Linkage {
        /**
         * Callers fix the slot indices at 0 to 6 (sites in 0, 3 and 5; handles in 1, 2, 4 and 6),
         * so the length of 7 must stay at least one more than the highest index.
         */
        private final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray(7);
        
        
        /**
         * Read only when error is null; failure entries hold a null value with the error.
         */
        final java.lang.Object value;
        
        final java.lang.LinkageError error;
        
        Linkage(java.lang.Object object, java.lang.LinkageError linkageError) {
            value = object;
            error = linkageError;
        }
        
        /**
         * compareAndSet fills a slot only while it is empty. Concurrent callers for the same slot
         * therefore all return the first Linkage stored, and later ones are dropped.
         */
        private static Linkage keep(int idx, java.lang.Object object, java.lang.LinkageError linkageError) {
            cells.compareAndSet(idx, null, new Linkage(object, linkageError));
            return cells.get(idx);
        }
        
        /**
         * Throws the cached failure on each access instead of trying linkage again.
         */
        java.lang.Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        
        /**
         * In every caller here, pieces[2] is the expected MethodType. The ClassCastException and
         * WrongMethodTypeException thrown in the try are RuntimeExceptions, so the second catch
         * wraps them in BootstrapMethodError. Errors thrown by the bootstrap leave unwrapped.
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
         * Requires a Lookup as the bootstrap's first parameter and at least two parameters. It
         * runs the bootstrap, then passes the result through MethodHandles.identity for the Class
         * in pieces[2], which casts or converts it; non-Error failures become
         * BootstrapMethodError.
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
         * Returns a LinkageError cause directly. Otherwise it defaults to
         * IncompatibleClassChangeError, replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for the matching exception, each keeping the message. The cause is the
         * exception's own cause, or the exception itself when it has none; for example, an
         * IllegalAccessException with no cause becomes an IllegalAccessError caused by it.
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
            // Never returns; the RuntimeException return type exists so callers can write throw
            // pass(t) and the compiler treats the path as finished.
            throw (T) throwable;
        }
    }
}
