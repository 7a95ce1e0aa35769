/*
 * Implements DigestCalculator over a provider, an AlgorithmIdentifier and a DigestOutputStream
 * that are handed in at construction, so bytes written to getOutputStream feed the digest that
 * getDigest finishes. No public method or constructor runs its body directly. Each calls a static
 * invoke helper that links a call site once through InvokeDynamicSupport.bootstrap, passing a
 * method handle to the matching private $$robo$$ body, and then invokes that site's target. Linked
 * sites, handles and linking errors are kept in Linkage.cells slots 0 to 10, and each slot belongs
 * to one helper. The constructors call $$robo$init before the constructor's linked body runs.
 */
package com.android.internal.org.bouncycastle.operator.bc;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.operator.DigestCalculator;

import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Made by BcDigestCalculatorProvider.get with its own DigestOutputStream. Its only state is the
 * three fields, and the getOutputStream body returns the same stream object every time.
 */
public class BcDigestCalculatorProvider$1 implements DigestCalculator,ShadowedObject {
    /**
     * Filled once by $$robo$init from the initializing call site and read back by $$robo$getData.
     * Being transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    AlgorithmIdentifier algorithm;
    /**
     * This is both the stream returned to callers and the source of getDigest, so whatever is
     * written through getOutputStream is what the digest covers.
     */
    BcDigestCalculatorProvider.DigestOutputStream stream;
    BcDigestCalculatorProvider provider;

    /**
     * Goes through cell 3's call site, whose target is given the handle to the private body that
     * returns the algorithm field.
     */
    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        return invokeGetAlgorithmIdentifier(this);
    }

    public OutputStream getOutputStream()
    {
        return invokeGetOutputStream(this);
    }

    /**
     * Routed through cell 7. The body finishes the digest held by stream, so the result covers
     * every byte written before this call.
     */
    public byte[] getDigest()
    {
        return invokeGetDigest(this);
    }

    // The fields are already assigned by the constructor.
    private void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$__constructor__(BcDigestCalculatorProvider provider, AlgorithmIdentifier algorithm, BcDigestCalculatorProvider.DigestOutputStream stream) {
    }

    /**
     * Returns the field as stored, without a copy, so callers share the same AlgorithmIdentifier
     * object.
     */
    private final AlgorithmIdentifier $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getAlgorithmIdentifier() {
        return algorithm;
    }

    private final OutputStream $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getOutputStream() {
        return stream;
    }

    /**
     * Delegates to DigestOutputStream.getDigest, which sizes the result from the Digest and
     * finalizes it.
     */
    private final byte[] $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getDigest() {
        return stream.getDigest();
    }

    /**
     * Calls invokeInitializing only while the field is null, so a value already set is never
     * replaced.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Caches each linked call site or method handle, or the error from linking it, by slot.
    private static final class Linkage {
        /**
         * Eleven slots, numbered 0 to 10, one per helper below. A new helper needs its own index
         * and a larger array, or get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<Linkage>(11);

        /**
         * Only one of value and error is meaningful. keep stores either a linked object with a
         * null error, or a null value with the error.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first store into an empty slot wins. If two threads link the same slot at once,
         * the loser's result is dropped and both return the stored one, so every caller sees one
         * linkage per slot.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is thrown again on every use, so a slot whose failure has been stored
         * never tries to link again.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap with the arguments lookup, name, expected type and any extras, and
         * checks the result before the caller caches it.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                // arguments[2] is the expected MethodType. A site whose target type differs would
                // make the later invokeExact fail, so it is rejected at link time instead.
                if (!(((CallSite) made).getTarget().type().equals(arguments[2])))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Links a constant value rather than a call site. The bootstrap must take a Lookup first
         * and at least two parameters, and its result is converted to the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle casts the bootstrap result to arguments[2]. A
                // result of another reference type throws ClassCastException, which the catch
                // below wraps in BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError so it can be cached in a slot. A
         * LinkageError already carried as the cause is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Defaults to IncompatibleClassChangeError, and each check below replaces it for a
            // matching exception type. For example, a NoSuchMethodException from findSpecial
            // becomes a NoSuchMethodError with the same message.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself, so the failed lookup stays reachable from the error.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as an unchecked type at the call sites, so checked throwables from
         * invokeExact escape without being declared. The method never returns, and callers write
         * throw only to satisfy the compiler.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T { throw (T) thrown; }
    }

    private void __constructor__(BcDigestCalculatorProvider provider, AlgorithmIdentifier algorithm, BcDigestCalculatorProvider.DigestOutputStream stream) {
        $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$__constructor__(provider, algorithm, stream);
    }

    /**
     * The fields are assigned first, so they are already set when $$robo$init and the linked
     * constructor site receive this instance.
     */
    BcDigestCalculatorProvider$1(BcDigestCalculatorProvider provider, AlgorithmIdentifier algorithm, BcDigestCalculatorProvider.DigestOutputStream stream) {
        this.provider = provider;
        this.algorithm = algorithm;
        this.stream = stream;
        $$robo$init();
        invokeConstructor(this, provider, algorithm, stream);
    }

    /**
     * Leaves provider, algorithm and stream null and only fills __robo_data__.
     */
    public BcDigestCalculatorProvider$1() {
        $$robo$init();
    }

    /**
     * On first use, links cell 0 from the bootstrap handle in cell 1 and the body handle in cell
     * 2. It then passes the instance and all three arguments to the site's target.
     */
    private static void invokeConstructor(BcDigestCalculatorProvider$1 instance,
                                                  BcDigestCalculatorProvider provider, AlgorithmIdentifier algorithm,
                                                  BcDigestCalculatorProvider.DigestOutputStream stream) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The trailing 0 is the int that the bootstrap type expects after the
                // MethodHandle. constructorType puts the instance first because the target
                // receives it as an explicit argument.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, provider, algorithm, stream);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, unchanged and unwrapped.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the static InvokeDynamicSupport.bootstrap once and caches it in cell 1. Every
     * call-site helper except invokeInitializing uses it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the bootstrap's declared signature exactly. Otherwise findStatic throws
     * NoSuchMethodException, which failure turns into NoSuchMethodError.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider$1.class, BcDigestCalculatorProvider.class, AlgorithmIdentifier.class, BcDigestCalculatorProvider.DigestOutputStream.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial, with this class as the caller, binds the private body without virtual dispatch.
     * The handle takes the receiver first, so constructorBodyType (provider, algorithm,
     * stream)void becomes (BcDigestCalculatorProvider$1, provider, algorithm, stream)void, which
     * equals constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider$1.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$__constructor__", constructorBodyType(), BcDigestCalculatorProvider$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorBodyType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider.class, AlgorithmIdentifier.class, BcDigestCalculatorProvider.DigestOutputStream.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses the same pattern as invokeConstructor, on cells 3 and 4. getAlgorithmIdentifierType
     * must equal the body handle's type with the receiver prepended, or site rejects the link.
     */
    private static AlgorithmIdentifier invokeGetAlgorithmIdentifier(BcDigestCalculatorProvider$1 instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getAlgorithmIdentifier", getAlgorithmIdentifierType(), getAlgorithmIdentifierHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match exactly, so this cast must stay
            // AlgorithmIdentifier while that is the declared return type.
            return (AlgorithmIdentifier) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getAlgorithmIdentifierType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider$1.class};
        return MethodType.methodType(AlgorithmIdentifier.class, parameters);
    }

    /**
     * Body handle for cell 4. The empty parameter list of getAlgorithmIdentifierBodyType gains the
     * receiver, giving (BcDigestCalculatorProvider$1)AlgorithmIdentifier.
     */
    private static MethodHandle getAlgorithmIdentifierHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider$1.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getAlgorithmIdentifier", getAlgorithmIdentifierBodyType(), BcDigestCalculatorProvider$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getAlgorithmIdentifierBodyType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(AlgorithmIdentifier.class, parameters);
    }

    /**
     * Cells 5 and 6 link getOutputStream the same way. The body returns the stream field typed as
     * OutputStream.
     */
    private static OutputStream invokeGetOutputStream(BcDigestCalculatorProvider$1 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getOutputStream", getOutputStreamType(), getOutputStreamHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The cast is to OutputStream, not DigestOutputStream, because getOutputStreamType
            // declares OutputStream and invokeExact compares static types.
            return (OutputStream) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getOutputStreamType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider$1.class};
        return MethodType.methodType(OutputStream.class, parameters);
    }

    private static MethodHandle getOutputStreamHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider$1.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getOutputStream", getOutputStreamBodyType(), BcDigestCalculatorProvider$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getOutputStreamBodyType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(OutputStream.class, parameters);
    }

    /**
     * Cells 7 and 8 link getDigest, and the byte[] cast below matches getDigestType.
     */
    private static byte[] invokeGetDigest(BcDigestCalculatorProvider$1 instance) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getDigest", getDigestType(), getDigestHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getDigestType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider$1.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static MethodHandle getDigestHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider$1.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_1$getDigest", getDigestBodyType(), BcDigestCalculatorProvider$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getDigestBodyType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cells 9 and 10 link the initializing site through bootstrapInit. That bootstrap takes only
     * lookup, name and type, so no body handle or int is passed.
     */
    private static Object invokeInitializing(BcDigestCalculatorProvider$1 instance) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                // With three arguments, arguments[2] is still the type, so site's type check
                // applies: the target must be (BcDigestCalculatorProvider$1)Object.
                linked = Linkage.keep(9, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                // Kept in cell 10, separate from cell 1, because bootstrapInit has a different
                // signature from bootstrap.
                linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(10, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingType() {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider$1.class};
        return MethodType.methodType(Object.class, parameters);
    }
}
