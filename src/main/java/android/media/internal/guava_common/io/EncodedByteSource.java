/*
 * Reads encoded text back as bytes: each stream opened here decodes the characters of the wrapped
 * character source through the encoding's decoding stream. The constructor body and openStream are
 * reached through invokedynamic-style call sites from Robolectric's InvokeDynamicSupport, with
 * private $$robo$$ methods as the default targets. Seven atomic cells in Linkage cache the call
 * sites and handles, or the LinkageError raised while resolving them. Because of that cache, each
 * one is looked up until a result is stored and never after. The init call site fills
 * __robo_data__ before the constructor call is dispatched.
 */
package android.media.internal.guava_common.io;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.internal.bytecode.ShadowedObject;

/**
   * Byte source whose streams decode the bytes of the wrapped character source.
   */
public class EncodedByteSource extends ByteSource implements ShadowedObject {
    /**
     * Assigned in the package-private constructor itself; left null by the no-argument
     * constructor.
     */
    BaseEncoding encoding;
    CharSource encodedSource;


    /**
     * Null until $$robo$init stores the init call site's result; transient, so it is left out of
     * default serialization.
     */
    public transient Object __robo_data__;

    /**
     * Setting the fields, then the instance data, then dispatching means the constructor target
     * already sees __robo_data__ filled.
     */
    EncodedByteSource(BaseEncoding encoding, CharSource encodedSource) {
        super();
        this.encoding = encoding;
        this.encodedSource = encodedSource;
        $$robo$init();
        callConstructor(this, encoding, encodedSource);
    }

    /**
     * Calls the empty $$robo$$ body, which constructorHandle also binds directly as the default
     * constructor target.
     */
    private void __constructor__(BaseEncoding encoding, CharSource encodedSource) {
        $$robo$$android_media_internal_guava_common_io_BaseEncoding_2$__constructor__(encoding, encodedSource);
    }

        private void $$robo$$android_media_internal_guava_common_io_BaseEncoding_2$__constructor__(BaseEncoding encoding, CharSource encodedSource)
 {}

    /**
     * The result depends on the openStream call site's target. Checked exceptions such as
     * IOException are rethrown unchecked by Linkage.pass and surface here unchanged.
     */
    @Override
    public InputStream openStream() throws IOException {
        return callOpenStream(this);
    }

    /**
     * Default target: every call opens a fresh stream on the wrapped character source and wraps it
     * in the encoding's decoding stream, so reading yields decoded bytes.
     */
    private final InputStream $$robo$$android_media_internal_guava_common_io_BaseEncoding_2$openStream() throws IOException {
            return encoding.decodingStream(encodedSource.openStream());
    }

    /**
     * Fields stay null, so the default openStream target would throw NullPointerException for an
     * instance made this way.
     */
    public EncodedByteSource() {
        $$robo$init();
    }

    /**
     * Runs callInit only while __robo_data__ is null, so a second call keeps the first result.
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
     * The first call builds and stores the call site in cell 0 from a lookup, "__constructor__",
     * the type (EncodedByteSource, BaseEncoding, CharSource)void, the default handle and 0. Later
     * calls only read the cell.
     */
    static private void callConstructor(EncodedByteSource instance, BaseEncoding encoding, CharSource encodedSource) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // Storing the error means later constructions fail at once with the same
                // LinkageError.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
            java.lang.invoke.MethodHandle target = site.getTarget();
            target.invokeExact(instance, encoding, encodedSource);
        } catch (Throwable thrown) {
            // The original exception is thrown again as is; the surrounding throw only satisfies
            // Java's return rules.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the constructor and openStream sites. A failed lookup leaves a LinkageError in
     * cell 1 that get() rethrows each time.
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
        // The lookup, name, site type, target handle and int parameters line up one-to-one with
        // the arguments given to Linkage.site.
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    static private java.lang.invoke.MethodType constructorType() {
        // Starts with the instance because the findSpecial handle takes the receiver as its first
        // parameter.
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSource.class, BaseEncoding.class, CharSource.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    static private java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Binds the private body without virtual dispatch. Adding the receiver turns
                // (BaseEncoding, CharSource)void into (EncodedByteSource, BaseEncoding,
                // CharSource)void, equal to constructorType.
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(EncodedByteSource.class, "$$robo$$android_media_internal_guava_common_io_BaseEncoding_2$__constructor__", superConstructorType(), EncodedByteSource.class), null);
            } catch (ReflectiveOperationException r) {
                linked = Linkage.keep(2, null, Linkage.failure(r));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    static private java.lang.invoke.MethodType superConstructorType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{BaseEncoding.class, CharSource.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cells 3 and 4 the same way as callConstructor; the site type
     * (EncodedByteSource)InputStream must match the target's type exactly.
     */
    static private java.io.InputStream callOpenStream(EncodedByteSource instance) {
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
            // The cast fixes the call's return type to InputStream, which invokeExact requires.
            return (java.io.InputStream) target.invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    static private java.lang.invoke.MethodType openStreamType() {
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSource.class};
        return java.lang.invoke.MethodType.methodType(java.io.InputStream.class, parameters);
    }

    static private java.lang.invoke.MethodHandle openStreamHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(EncodedByteSource.class, "$$robo$$android_media_internal_guava_common_io_BaseEncoding_2$openStream", superOpenStreamType(), EncodedByteSource.class), null);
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
        return java.lang.invoke.MethodType.methodType(java.io.InputStream.class, parameters);
    }

    /**
     * This site comes from the separate bootstrapInit handle in cell 6 and has no default target.
     * Its target turns the instance into the value kept in __robo_data__.
     */
    static private Object callInit(EncodedByteSource instance) {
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
        java.lang.Class<?>[] parameters = new java.lang.Class<?>[]{EncodedByteSource.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * One cached link result: a value or a LinkageError, never read without checking the error
     * first.
     */
    private static final class Linkage {

        /**
         * The slots are 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 openStream
         * site, 4 openStream handle, 5 init site and 6 init bootstrap handle.
         */
        final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet on an empty cell succeeds, and rereading the cell returns
         * that winner to every racing thread.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Every read of a failed link rethrows the same stored error.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Checks that the bootstrap's result is a CallSite whose target type equals arguments[2].
         * Non-Error failures, including these checks, become BootstrapMethodError, while Errors
         * propagate unchanged.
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
         * Demands at least two bootstrap parameters with a Lookup first. The bootstrap's result is
         * converted through an identity handle for the class in arguments[2].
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
         * Returns a LinkageError cause directly. Otherwise the error type is chosen from the
         * exception type, falling back to IncompatibleClassChangeError; for example,
         * IllegalAccessException gives IllegalAccessError, with the original cause, or the
         * exception itself, attached.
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
         * Erasure makes the cast to T a no-op, so any Throwable escapes unchecked; the method
         * always throws.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

    }

}
