/*
 * Implements Parcelable.Creator for the exception: createFromParcel rebuilds one through its
 * package-private Parcel constructor, which reads the message string, and newArray allocates an
 * empty typed array. As in the exception, the public methods and the constructor forward through
 * java.lang.invoke call sites obtained from Robolectric's InvokeDynamicSupport, each given a
 * handle to a private body method. A nested Linkage class, its own copy with nine cells, caches
 * each call site, handle or linkage error on first use. The object from the initializing call site
 * is kept in __robo_data__.
 */
package android.app;

public class MissingForegroundServiceTypeExceptionCreator
        implements android.os.Parcelable.Creator<android.app.MissingForegroundServiceTypeException>, org.robolectric.internal.bytecode.ShadowedObject {
    /**
     * Holds what the initializing call site returns for this creator; transient keeps it out of
     * any Java serialization of the object.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Constructor body passed to the call site; empty because the creator keeps no state of its
     * own.
     */
    private void $$robo$$android_app_MissingForegroundServiceTypeException_1$__constructor__() {
    }
    /**
     * Goes through the package-private Parcel constructor, which reads one string as the message,
     * so the parcel must be positioned at the string that writeToParcel wrote.
     */
    private final android.app.MissingForegroundServiceTypeException $$robo$$android_app_MissingForegroundServiceTypeException_1$createFromParcel(android.os.Parcel source) {
        return new android.app.MissingForegroundServiceTypeException(source);
    }
    /**
     * Allocates an array of nulls; for example, size 3 gives three null slots, and a negative size
     * throws NegativeArraySizeException.
     */
    private final android.app.MissingForegroundServiceTypeException[] $$robo$$android_app_MissingForegroundServiceTypeException_1$newArray(int size) {
        return new android.app.MissingForegroundServiceTypeException[size];
    }
    @Override
    public android.app.MissingForegroundServiceTypeException createFromParcel(android.os.Parcel source) {
        // Forwards through the call site in cell 3; the exception returned is whatever the linked
        // target produces.
        return invokeCreateFromParcel(this, source);
    }
    @Override
    public android.app.MissingForegroundServiceTypeException[] newArray(int size) {
        // Forwards the requested size through the call site in cell 5.
        return invokeNewArray(this, size);
    }
    /**
     * Only the first call computes __robo_data__; later calls see it non-null and keep it.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInit(this);
        }
    }
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    // Caches each linked call site or method handle (or its linkage failure) in a fixed cell.
    private static final class Linkage {
        /**
         * Nine cells, indexes 0 to 8, one per linked item of this class; they are separate from
         * the exception's cells, so the same index in both classes never clashes.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<android.app.MissingForegroundServiceTypeExceptionCreator.Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * The first writer wins via compareAndSet; every caller, winner or loser, returns the
         * stored cell.
         */
        static Linkage keep(int i, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(i, null, new Linkage(value, error));
            return Linkage.cells.get(i);
        }
        /**
         * A cached failure rethrows the same error on each call instead of linking again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * Checks that the bootstrap returned a CallSite whose target type equals args[2], the
         * MethodType after the Lookup and name; Errors pass through and other Throwables are
         * wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstraps, Object... args) {
            try {
                Object site = bootstraps.invokeWithArguments(args);
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((java.lang.invoke.CallSite)site).getTarget().type().equals(args[2]))) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Converts a bootstrap's result to the class in args[2]; the bootstrap must have at least
         * two parameters with a Lookup first.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstraps, Object... args) {
            try {
                if ((bootstraps.type().parameterCount() < 2) || (bootstraps.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>)args[2]).invoke(bootstraps.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Prefers an existing LinkageError cause; otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError and anything else to IncompatibleClassChangeError, each keeping the
         * message.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself, so the stack trace leads back to the failed lookup.
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }
        /**
         * Throws t unchanged without wrapping, checked exceptions included, because the cast to
         * the type variable is erased.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
    private void __constructor__() {
        $$robo$$android_app_MissingForegroundServiceTypeException_1$__constructor__();
    }
    /**
     * Package-private, so it is built from code in android.app such as the exception's CREATOR
     * setup; $$robo$init runs before the body so __robo_data__ is set when the constructor's call
     * site fires.
     */
    MissingForegroundServiceTypeExceptionCreator() {
        $$robo$init();
        invokeConstructor(this);
    }
    /**
     * Cell 0 holds the site for __constructor__ of type
     * (MissingForegroundServiceTypeExceptionCreator)void; it is linked once, and a link error is
     * cached and rethrown on every later construction.
     */
    private static void invokeConstructor(android.app.MissingForegroundServiceTypeExceptionCreator instance) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,
                        Linkage.site(android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", android.app.MissingForegroundServiceTypeExceptionCreator.constructorType(), android.app.MissingForegroundServiceTypeExceptionCreator.robolectricConstructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    /**
     * Cell 1 caches the handle to InvokeDynamicSupport.bootstrap shared by invokeConstructor,
     * invokeCreateFromParcel and invokeNewArray.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1,
                        java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are mapped to a LinkageError so get can rethrow them just
                // like errors raised by the lookup itself.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }
    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class,int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }
    /**
     * Receiver only, since the body takes nothing; the site type has one more parameter than
     * robolectricConstructorType.
     */
    private static java.lang.invoke.MethodType constructorType() {
        Class<?>[] parameters = {android.app.MissingForegroundServiceTypeExceptionCreator.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }
    /**
     * findSpecial yields a handle to the private no-arg body that takes the receiver first,
     * matching constructorType.
     */
    private static java.lang.invoke.MethodHandle robolectricConstructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2,
                        java.lang.invoke.MethodHandles.lookup().findSpecial(android.app.MissingForegroundServiceTypeExceptionCreator.class, "$$robo$$android_app_MissingForegroundServiceTypeException_1$__constructor__", android.app.MissingForegroundServiceTypeExceptionCreator.robolectricConstructorType(), android.app.MissingForegroundServiceTypeExceptionCreator.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }
    private static java.lang.invoke.MethodType robolectricConstructorType() {
        Class<?>[] parameters = {};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }
    /**
     * Links createFromParcel in cell 3 with the body handle from cell 4; the cast on the result
     * gives invokeExact the exact return type the site declares.
     */
    private static android.app.MissingForegroundServiceTypeException invokeCreateFromParcel(android.app.MissingForegroundServiceTypeExceptionCreator instance, android.os.Parcel source) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                        Linkage.site(android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "createFromParcel", android.app.MissingForegroundServiceTypeExceptionCreator.createFromParcelType(), android.app.MissingForegroundServiceTypeExceptionCreator.robolectricCreateFromParcelHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (android.app.MissingForegroundServiceTypeException)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(instance, source);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    /**
     * Receiver plus Parcel, returning the exception; if the linked target's type differs,
     * Linkage.site fails with a BootstrapMethodError wrapping WrongMethodTypeException.
     */
    private static java.lang.invoke.MethodType createFromParcelType() {
        Class<?>[] parameters = {android.app.MissingForegroundServiceTypeExceptionCreator.class,android.os.Parcel.class};
        return java.lang.invoke.MethodType.methodType(android.app.MissingForegroundServiceTypeException.class, parameters);
    }
    private static java.lang.invoke.MethodHandle robolectricCreateFromParcelHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                        java.lang.invoke.MethodHandles.lookup().findSpecial(android.app.MissingForegroundServiceTypeExceptionCreator.class, "$$robo$$android_app_MissingForegroundServiceTypeException_1$createFromParcel", android.app.MissingForegroundServiceTypeExceptionCreator.robolectricCreateFromParcelType(), android.app.MissingForegroundServiceTypeExceptionCreator.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }
    private static java.lang.invoke.MethodType robolectricCreateFromParcelType() {
        Class<?>[] parameters = {android.os.Parcel.class};
        return java.lang.invoke.MethodType.methodType(android.app.MissingForegroundServiceTypeException.class, parameters);
    }
    /**
     * Links newArray in cell 5 with the body handle from cell 6; size is passed as a primitive
     * int, matching newArrayType exactly.
     */
    private static android.app.MissingForegroundServiceTypeException[] invokeNewArray(android.app.MissingForegroundServiceTypeExceptionCreator instance, int size) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,
                        Linkage.site(android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "newArray", android.app.MissingForegroundServiceTypeExceptionCreator.newArrayType(), android.app.MissingForegroundServiceTypeExceptionCreator.robolectricNewArrayHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (android.app.MissingForegroundServiceTypeException[])((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(instance, size);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static java.lang.invoke.MethodType newArrayType() {
        Class<?>[] parameters = {android.app.MissingForegroundServiceTypeExceptionCreator.class,int.class};
        return java.lang.invoke.MethodType.methodType(android.app.MissingForegroundServiceTypeException[].class, parameters);
    }
    private static java.lang.invoke.MethodHandle robolectricNewArrayHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                        java.lang.invoke.MethodHandles.lookup().findSpecial(android.app.MissingForegroundServiceTypeExceptionCreator.class, "$$robo$$android_app_MissingForegroundServiceTypeException_1$newArray", android.app.MissingForegroundServiceTypeExceptionCreator.robolectricNewArrayType(), android.app.MissingForegroundServiceTypeExceptionCreator.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }
    private static java.lang.invoke.MethodType robolectricNewArrayType() {
        Class<?>[] parameters = {int.class};
        return java.lang.invoke.MethodType.methodType(android.app.MissingForegroundServiceTypeException[].class, parameters);
    }
    /**
     * Cell 7 holds the initializing site from bootstrapInit, fetched through cell 8; its only
     * argument is the creator, and its result becomes __robo_data__.
     */
    private static Object invokeInit(android.app.MissingForegroundServiceTypeExceptionCreator instance) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7,
                        Linkage.site(android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", android.app.MissingForegroundServiceTypeExceptionCreator.initType()),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8,
                        java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", android.app.MissingForegroundServiceTypeExceptionCreator.bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }
    /**
     * Three parameters only: unlike bootstrapType there is no body handle and no int, matching the
     * shorter argument list that invokeInit gives to Linkage.site.
     */
    private static java.lang.invoke.MethodType bootstrapInitType() {
        Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }
    private static java.lang.invoke.MethodType initType() {
        Class<?>[] parameters = {android.app.MissingForegroundServiceTypeExceptionCreator.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }
}
