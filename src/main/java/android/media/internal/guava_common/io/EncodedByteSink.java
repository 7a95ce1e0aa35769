/*
 * Turns bytes into encoded text: a stream opened here passes written bytes through the encoding's
 * encoding stream into the wrapped character sink. The constructor body and openStream do not run
 * directly. Each is dispatched through a call site built by Robolectric's InvokeDynamicSupport
 * bootstrap methods, with a private $$robo$$ method supplied as the default target. The nested
 * Linkage class stores each resolved handle, call site or linkage failure in one of seven atomic
 * cells. After that, every later call reuses the first stored result instead of resolving again.
 * __robo_data__ is filled from the init call site before the constructor call is dispatched.
 */
package android.media.internal.guava_common.io;

import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.internal.bytecode.ShadowedObject;

/**
   * Byte sink whose streams encode their bytes into the wrapped character sink.
   */
public class EncodedByteSink extends ByteSink implements ShadowedObject {
    /**
     * Set directly by the package-private constructor, before any dispatched constructor target
     * runs; null after the public no-argument constructor.
     */
    BaseEncoding encoding;
    CharSink encodedSink;


    /**
     * Holds whatever the init call site returns for this instance; null until $$robo$init runs,
     * and transient, so default Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * The fields are assigned first, then instance data is created, and only then is the
     * constructor call dispatched. This order means __robo_data__ is already set when the call
     * site's target receives this instance.
     */
    EncodedByteSink(BaseEncoding encoding, CharSink encodedSink) {
        super();
        this.encoding = encoding;
        this.encodedSink = encodedSink;
        $$robo$init();
        callConstructor(this, encoding, encodedSink);
    }

    /**
     * Forwards to the empty $$robo$$ body; constructorHandle binds that body itself, not this
     * method, as the default target.
     */
    private void __constructor__(BaseEncoding encoding, CharSink encodedSink) {
        $$robo$$android_media_internal_guava_common_io_BaseEncoding_1$__constructor__(encoding, encodedSink);
    }

        private void $$robo$$android_media_internal_guava_common_io_BaseEncoding_1$__constructor__(BaseEncoding encoding, CharSink encodedSink)
 {}

    /**
     * The stream comes from whatever target the openStream call site holds. An IOException raised
     * there travels unchecked through Linkage.pass and still reaches callers as the declared
     * IOException.
     */
    @Override
    public OutputStream openStream() throws IOException {
        return callOpenStream(this);
    }

    /**
     * Default target: each call opens a new stream on the wrapped character sink and wraps it in
     * the encoding's encoding stream.
     */
    private final OutputStream $$robo$$android_media_internal_guava_common_io_BaseEncoding_1$openStream() throws IOException {
            return encoding.encodingStream(encodedSink.openStream());
    }

    /**
     * Only creates instance data; encoding and encodedSink stay null here, so the default
     * openStream target would throw NullPointerException on such an instance.
     */
    public EncodedByteSink() {
        $$robo$init();
    }

    /**
     * The null check makes repeated calls harmless: only the first stores callInit's result.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = callInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * On first use, cell 0 is filled with a call site from the bootstrap, given a lookup, the name
     * "__constructor__", the type (EncodedByteSink, BaseEncoding, CharSink)void, the default
     * handle and 0. invokeExact needs the arguments' static types to match that type exactly.
     */
    static private void callConstructor(EncodedByteSink instance, BaseEncoding encoding, CharSink encodedSink) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // A failed bootstrap is cached as well, so every later construction rethrows the
                // same error without trying again.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle target = site.getTarget();
            target.invokeExact(instance, encoding, encodedSink);
        } catch (Throwable thrown) {
            // pass rethrows the original Throwable unchanged, checked or not; the throw statement
            // only lets this method end without a return.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to InvokeDynamicSupport.bootstrap, which the constructor and
     * openStream sites share; get() throws the stored LinkageError if the lookup failed.
     */
    static private java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException r) {
                linked = Linkage.keep(1, null, Linkage.failure(r));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    static private java.lang.invoke.MethodType bootstrapType() {
        // Five inputs (lookup, name, site type, default target handle, int) and a CallSite result,
        // matching the five arguments that callConstructor and callOpenStream pass to
        // Linkage.site.
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    static private java.lang.invoke.MethodType constructorType() {
        // The receiver comes first because findSpecial adds the instance as a leading parameter to
        // the two-argument body type.
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSink.class, BaseEncoding.class, CharSink.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    static private java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as the caller reaches the private body without
                // virtual dispatch. Its (BaseEncoding, CharSink)void type becomes
                // (EncodedByteSink, BaseEncoding, CharSink)void, equal to constructorType.
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(EncodedByteSink.class, "$$robo$$android_media_internal_guava_common_io_BaseEncoding_1$__constructor__", superConstructorType(), EncodedByteSink.class), null);
            } catch (ReflectiveOperationException r) {
                linked = Linkage.keep(2, null, Linkage.failure(r));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    static private java.lang.invoke.MethodType superConstructorType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{BaseEncoding.class, CharSink.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * This follows the callConstructor pattern on cells 3 and 4. The site type
     * (EncodedByteSink)OutputStream must equal the target's type, and the cast on the result gives
     * invokeExact that exact return type.
     */
    static private java.io.OutputStream callOpenStream(EncodedByteSink instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "openStream", openStreamType(), openStreamHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle target = site.getTarget();
            return (java.io.OutputStream) target.invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    static private java.lang.invoke.MethodType openStreamType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSink.class};
        return java.lang.invoke.MethodType.methodType(java.io.OutputStream.class, parameters);
    }

    static private java.lang.invoke.MethodHandle openStreamHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(EncodedByteSink.class, "$$robo$$android_media_internal_guava_common_io_BaseEncoding_1$openStream", superOpenStreamType(), EncodedByteSink.class), null);
            } catch (ReflectiveOperationException r) {
                linked = Linkage.keep(4, null, Linkage.failure(r));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    static private java.lang.invoke.MethodType superOpenStreamType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{};
        return java.lang.invoke.MethodType.methodType(java.io.OutputStream.class, parameters);
    }

    /**
     * The init site uses its own bootstrap from cell 6 and gets only three bootstrap arguments,
     * with no default target. Its target maps the instance to the object stored in __robo_data__.
     */
    static private Object callInit(EncodedByteSink instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle target = site.getTarget();
            return target.invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    static private java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException r) {
                linked = Linkage.keep(6, null, Linkage.failure(r));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    static private java.lang.invoke.MethodType initBootstrapType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    static private java.lang.invoke.MethodType initSiteType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSink.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Wraps either a resolved value or a LinkageError. The cells are 0 constructor site, 1
     * bootstrap handle, 2 constructor handle, 3 openStream site, 4 openStream handle, 5 init site
     * and 6 init bootstrap handle.
     */
    private static final class Linkage {

        final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, and the cell is then read again. Threads racing
         * to link therefore all use the first stored Linkage, and any later result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * The bootstrap must return a CallSite whose target type equals arguments[2], the
         * requested site type; for openStream that is (EncodedByteSink)OutputStream. Errors pass
         * through as they are. Any other Throwable, including the two check exceptions thrown
         * here, is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) value).getTarget().type().equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return value;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle for the class in arguments[2], which converts the
         * value to that class or fails, and failures are wrapped as in site.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                if (!(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class)) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the default
         * IncompatibleClassChangeError is replaced according to the exception type; for example,
         * NoSuchMethodException becomes NoSuchMethodError. The cause is set to the exception's own
         * cause, or to the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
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
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased at run time, so e is thrown unchanged, and callers need not
         * declare checked exceptions; this method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

    }

}
