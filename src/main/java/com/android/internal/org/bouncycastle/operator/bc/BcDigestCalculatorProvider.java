/*
 * Creates digest calculators. get asks a BcDigestProvider for the Digest that matches an
 * AlgorithmIdentifier and wraps it in an inner DigestOutputStream whose writes update that Digest.
 * It returns a BcDigestCalculatorProvider$1 holding both, so callers write data to the stream and
 * then read the finished digest. The provider is BcDefaultDigestProvider.INSTANCE, set by the
 * linked constructor body. Every constructor and public method of both classes runs its body
 * through a call site linked once via InvokeDynamicSupport and cached in the shared Linkage.cells
 * array. Slots 0 to 6 belong to the outer class and 7 to 19 to DigestOutputStream.
 */
package com.android.internal.org.bouncycastle.operator.bc;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.crypto.Digest;
import com.android.internal.org.bouncycastle.operator.DigestCalculator;
import com.android.internal.org.bouncycastle.operator.DigestCalculatorProvider;
import com.android.internal.org.bouncycastle.operator.OperatorCreationException;

import java.io.IOException;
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
 * Holds no per-algorithm state. Each get builds a new DigestOutputStream and a new calculator, and
 * only digestProvider is shared between them.
 */
public class BcDigestCalculatorProvider
    implements DigestCalculatorProvider, ShadowedObject
{
    /**
     * Set by $$robo$init before the constructor body's call site runs, and exposed through
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * Source of Digest objects for get. It is assigned only by the linked constructor body.
     */
    private BcDigestProvider digestProvider;

    /**
     * Reached through cell 0's call site when the public constructor runs.
     */
    private void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider$__constructor__()
    {
        this.digestProvider = BcDefaultDigestProvider.INSTANCE;
    }

    /**
     * The lookup result flows straight through: digestProvider.get returns a Digest for the
     * identifier, a new stream wraps it, and the returned calculator exposes that stream and,
     * after writes, its finished digest.
     */
    private final DigestCalculator $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider$get(AlgorithmIdentifier algorithm)
        throws OperatorCreationException
    {
        // An OperatorCreationException from the provider leaves this method before any stream is
        // made, and invokeGet rethrows it unchanged through pass.
        Digest dig = digestProvider.get(algorithm);

        // Creating the inner stream here binds this provider as its outer instance, which the
        // stream's constructor passes on to its linked body.
        DigestOutputStream stream = new DigestOutputStream(dig);

        // The calculator receives the same algorithm object that was looked up, so its
        // getAlgorithmIdentifier reports the caller's identifier.
        return new BcDigestCalculatorProvider$1(this, algorithm, stream);
    }

    private void __constructor__()
    {
        $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider$__constructor__();
    }

    /**
     * This order puts __robo_data__ in place before the constructor body's call site receives the
     * instance and sets digestProvider.
     */
    public BcDigestCalculatorProvider()
    {
        $$robo$init();
        invokeConstructor(this);
    }

    /**
     * A checked OperatorCreationException thrown by the body reaches the caller through
     * Linkage.pass, which is why invokeGet has no throws clause.
     */
    public DigestCalculator get(AlgorithmIdentifier algorithm)
        throws OperatorCreationException
    {
        return invokeGet(this, algorithm);
    }

    /**
     * Runs invokeInitializing only while __robo_data__ is null, so a later call keeps the first
     * value.
     */
    protected void $$robo$init()
    {
        if (__robo_data__ == null)
        {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData()
    {
        return __robo_data__;
    }

    /**
     * On first use, links cell 0 from the bootstrap handle in cell 1 and the constructor body
     * handle in cell 2. It then invokes the target with the instance.
     */
    private static void invokeConstructor(BcDigestCalculatorProvider instance)
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                // constructorType is (BcDigestCalculatorProvider)void, which is the body handle's
                // type once findSpecial adds the receiver to the empty constructorBodyType.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown)
        {
            // Rethrows the target's throwable as it is.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds InvokeDynamicSupport.bootstrap. Once a lookup failure is stored there as a
     * LinkageError, each later call rethrows it instead of looking the method up again.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Five parameters: the Lookup, name and type that every bootstrap receives, plus the body
     * handle and int that site's callers pass.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType()
    {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial, with this class as the caller, binds the private body itself, so the handle
     * calls it without dispatch to any override.
     */
    private static MethodHandle constructorHandle()
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider$__constructor__", constructorBodyType(), BcDigestCalculatorProvider.class), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorBodyType()
    {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cells 3 and 4 once, then calls the target with the instance and algorithm. The result
     * is the calculator built by the get body.
     */
    private static DigestCalculator invokeGet(BcDigestCalculatorProvider instance, AlgorithmIdentifier algorithm)
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", getType(), getHandle(), 0), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            // invokeExact requires the static call type (BcDigestCalculatorProvider,
            // AlgorithmIdentifier)DigestCalculator, so this cast and the argument types must keep
            // matching getType.
            return (DigestCalculator) ((CallSite) linked.get()).getTarget().invokeExact(instance, algorithm);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Must equal getBodyType with the receiver prepended. site compares it with the linked
     * target's type and rejects a mismatch as a WrongMethodTypeException wrapped in
     * BootstrapMethodError.
     */
    private static MethodType getType()
    {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider.class, AlgorithmIdentifier.class};
        return MethodType.methodType(DigestCalculator.class, parameters);
    }

    private static MethodHandle getHandle()
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                // The MethodType from getBodyType selects the body. With the receiver added, it
                // gives (BcDigestCalculatorProvider, AlgorithmIdentifier)DigestCalculator.
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(BcDigestCalculatorProvider.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider$get", getBodyType(), BcDigestCalculatorProvider.class), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getBodyType()
    {
        Class<?>[] parameters = new Class<?>[] {AlgorithmIdentifier.class};
        return MethodType.methodType(DigestCalculator.class, parameters);
    }

    /**
     * Cells 5 and 6 hold the initializing site, which is bootstrapped by bootstrapInit and called
     * with the instance alone. Its Object result becomes __robo_data__.
     */
    private static Object invokeInitializing(BcDigestCalculatorProvider instance)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                // Only lookup, name and type are passed, because initBootstrapType has three
                // parameters. arguments[2] is still the type that site checks.
                linked = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            return ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses its own cell rather than bootstrapHandle's because bootstrapInit takes a different
     * parameter list.
     */
    private static MethodHandle initHandle()
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType()
    {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingType()
    {
        Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * An inner class, so each stream is tied to the BcDigestCalculatorProvider that made it. Its
     * helpers use cells 7 to 19 of the outer Linkage array, which do not overlap the outer class's
     * slots 0 to 6.
     */
    class DigestOutputStream
        extends OutputStream implements ShadowedObject
    {
        public transient Object __robo_data__;
        /**
         * The Digest that every write updates and getDigest finishes. It is set only by the linked
         * constructor body.
         */
        private Digest dig;

        /**
         * The provider argument is the outer instance, passed explicitly so that the body handle's
         * type can include it. Only dig is stored.
         */
        private void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$__constructor__(BcDigestCalculatorProvider provider, Digest dig)
        {
            this.dig = dig;
        }

        /**
         * Passes the range straight to the Digest and leaves checking off and len against the
         * array to Digest.update.
         */
        private final void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write(byte[] bytes, int off, int len)
            throws IOException
        {
            dig.update(bytes, off, len);
        }

        /**
         * Hashes the whole array from offset 0. A null array fails on bytes.length with
         * NullPointerException.
         */
        private final void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write(byte[] bytes)
            throws IOException
        {
            dig.update(bytes, 0, bytes.length);
        }

        /**
         * The int is narrowed to its low eight bits; for example, 0x1FF becomes the byte 0xFF.
         */
        private final void $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write(int b)
            throws IOException
        {
            dig.update((byte)b);
        }

        /**
         * Allocates exactly getDigestSize bytes and lets doFinal fill them from offset 0. For a
         * Digest reporting 32, the result is a new 32-byte array.
         */
        private final byte[] $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$getDigest()
        {
            byte[] d = new byte[dig.getDigestSize()];

            // doFinal also resets the Digest, so bytes written after this call start a new digest.
            dig.doFinal(d, 0);

            return d;
        }

        private void __constructor__(BcDigestCalculatorProvider provider, Digest digest)
        {
            $$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$__constructor__(provider, digest);
        }

        /**
         * Runs $$robo$init, then the linked constructor body. BcDigestCalculatorProvider.this is
         * passed as an explicit argument because the body handle's type lists the provider before
         * the Digest.
         */
        DigestOutputStream(Digest digest)
        {
            $$robo$init();
            invokeConstructor(this, BcDigestCalculatorProvider.this, digest);
        }

        /**
         * Each write overload goes through its own pair of cells, because the three bodies share
         * one name and differ only in parameters.
         */
        public void write(byte[] bytes, int off, int len)
            throws IOException
        {
            invokeWriteRange(this, bytes, off, len);
        }

        public void write(byte[] bytes)
            throws IOException
        {
            invokeWriteArray(this, bytes);
        }

        /**
         * Routed through cells 14 and 15 to the body that narrows b to one byte.
         */
        public void write(int b)
            throws IOException
        {
            invokeWriteByte(this, b);
        }

        /**
         * Package-private; BcDigestCalculatorProvider$1 calls it, and it goes through cells 16 and
         * 17.
         */
        byte[] getDigest()
        {
            return invokeGetDigest(this);
        }

        /**
         * Leaves dig null and only fills __robo_data__.
         */
        public DigestOutputStream()
        {
            $$robo$init();
        }

        protected void $$robo$init()
        {
            if (__robo_data__ == null)
            {
                __robo_data__ = invokeInitializing(this);
            }
        }

        public Object $$robo$getData()
        {
            return __robo_data__;
        }

        /**
         * Links cell 7 from the bootstrap handle in cell 8 and the body handle in cell 9. The
         * target takes the stream, provider and digest.
         */
        private static void invokeConstructor(DigestOutputStream instance, BcDigestCalculatorProvider provider, Digest digest)
        {
            Linkage linked = Linkage.cells.get(7);
            if (linked == null)
            {
                try
                {
                    // constructorType must be constructorBodyType with DigestOutputStream in
                    // front, which is the type that findSpecial gives the body handle.
                    linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(7, null, error);
                }
            }
            try
            {
                ((CallSite) linked.get()).getTarget().invokeExact(instance, provider, digest);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * This class's own copy of the bootstrap lookup, cached in cell 8 rather than in the outer
         * class's cell 1.
         */
        private static MethodHandle bootstrapHandle()
        {
            Linkage linked = Linkage.cells.get(8);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(8, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(8, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapType()
        {
            Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType constructorType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class, BcDigestCalculatorProvider.class, Digest.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle constructorHandle()
        {
            Linkage linked = Linkage.cells.get(9);
            if (linked == null)
            {
                try
                {
                    // Binds the private constructor body. Its name is unique, but the type from
                    // constructorBodyType must still match its parameters exactly.
                    linked = Linkage.keep(9, MethodHandles.lookup().findSpecial(DigestOutputStream.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$__constructor__", constructorBodyType(), DigestOutputStream.class), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(9, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(9, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType constructorBodyType()
        {
            Class<?>[] parameters = new Class<?>[] {BcDigestCalculatorProvider.class, Digest.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 10 and 11. The target is called with the stream, bytes, off and len, and returns
         * nothing.
         */
        private static void invokeWriteRange(DigestOutputStream instance, byte[] bytes, int off, int len)
        {
            Linkage linked = Linkage.cells.get(10);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "write", writeRangeType(), writeRangeHandle(), 0), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(10, null, error);
                }
            }
            try
            {
                ((CallSite) linked.get()).getTarget().invokeExact(instance, bytes, off, len);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType writeRangeType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class, byte[].class, int.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle writeRangeHandle()
        {
            Linkage linked = Linkage.cells.get(11);
            if (linked == null)
            {
                try
                {
                    // Three private bodies share this name, so writeRangeBodyType (byte[], int,
                    // int)void is what selects the range overload. Giving it another overload's
                    // type would bind that overload instead.
                    linked = Linkage.keep(11, MethodHandles.lookup().findSpecial(DigestOutputStream.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write", writeRangeBodyType(), DigestOutputStream.class), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(11, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(11, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType writeRangeBodyType()
        {
            Class<?>[] parameters = new Class<?>[] {byte[].class, int.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 12 and 13 link the whole-array write, and the target is called with the stream and
         * the array.
         */
        private static void invokeWriteArray(DigestOutputStream instance, byte[] bytes)
        {
            Linkage linked = Linkage.cells.get(12);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "write", writeArrayType(), writeArrayHandle(), 0), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(12, null, error);
                }
            }
            try
            {
                ((CallSite) linked.get()).getTarget().invokeExact(instance, bytes);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType writeArrayType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class, byte[].class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle writeArrayHandle()
        {
            Linkage linked = Linkage.cells.get(13);
            if (linked == null)
            {
                try
                {
                    // (byte[])void picks the single-array overload among the three bodies that
                    // share this name.
                    linked = Linkage.keep(13, MethodHandles.lookup().findSpecial(DigestOutputStream.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write", writeArrayBodyType(), DigestOutputStream.class), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(13, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(13, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType writeArrayBodyType()
        {
            Class<?>[] parameters = new Class<?>[] {byte[].class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 14 and 15. b is passed as an int and narrowed only inside the body.
         */
        private static void invokeWriteByte(DigestOutputStream instance, int b)
        {
            Linkage linked = Linkage.cells.get(14);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "write", writeByteType(), writeByteHandle(), 0), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(14, null, error);
                }
            }
            try
            {
                ((CallSite) linked.get()).getTarget().invokeExact(instance, b);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType writeByteType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle writeByteHandle()
        {
            Linkage linked = Linkage.cells.get(15);
            if (linked == null)
            {
                try
                {
                    // (int)void picks the single-byte overload.
                    linked = Linkage.keep(15, MethodHandles.lookup().findSpecial(DigestOutputStream.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$write", writeByteBodyType(), DigestOutputStream.class), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(15, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(15, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType writeByteBodyType()
        {
            Class<?>[] parameters = new Class<?>[] {int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 16 and 17. The byte[] cast must stay, because getDigestType declares byte[] and
         * invokeExact checks it.
         */
        private static byte[] invokeGetDigest(DigestOutputStream instance)
        {
            Linkage linked = Linkage.cells.get(16);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getDigest", getDigestType(), getDigestHandle(), 0), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(16, null, error);
                }
            }
            try
            {
                return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(instance);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType getDigestType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class};
            return MethodType.methodType(byte[].class, parameters);
        }

        private static MethodHandle getDigestHandle()
        {
            Linkage linked = Linkage.cells.get(17);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(17, MethodHandles.lookup().findSpecial(DigestOutputStream.class, "$$robo$$com_android_internal_org_bouncycastle_operator_bc_BcDigestCalculatorProvider_DigestOutputStream$getDigest", getDigestBodyType(), DigestOutputStream.class), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(17, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(17, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType getDigestBodyType()
        {
            Class<?>[] parameters = new Class<?>[] {};
            return MethodType.methodType(byte[].class, parameters);
        }

        /**
         * Cells 18 and 19 hold this class's initializing site, kept apart from the outer class's
         * cells 5 and 6 because its target type names DigestOutputStream.
         */
        private static Object invokeInitializing(DigestOutputStream instance)
        {
            Linkage linked = Linkage.cells.get(18);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(18, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(18, null, error);
                }
            }
            try
            {
                return ((CallSite) linked.get()).getTarget().invokeExact(instance);
            }
            catch (Throwable thrown)
            {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodHandle initHandle()
        {
            Linkage linked = Linkage.cells.get(19);
            if (linked == null)
            {
                try
                {
                    linked = Linkage.keep(19, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
                }
                catch (ReflectiveOperationException error)
                {
                    linked = Linkage.keep(19, null, Linkage.failure(error));
                }
                catch (LinkageError error)
                {
                    linked = Linkage.keep(19, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType initBootstrapType()
        {
            Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType initializingType()
        {
            Class<?>[] parameters = new Class<?>[] {DigestOutputStream.class};
            return MethodType.methodType(Object.class, parameters);
        }
    }

    // Caches each linked call site or method handle, or the error from linking it, by slot.
    private static final class Linkage
    {
        /**
         * Twenty slots shared by both classes: 0 to 6 for the outer class and 7 to 19 for
         * DigestOutputStream. Each index has exactly one user, so a new helper needs a new index
         * and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(20);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first store into an empty slot takes effect. Threads that link the same slot at
         * the same time all return the stored entry, and any other result is discarded.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a failed slot keeps failing the same way.
         */
        Object get()
        {
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                // invokeWithArguments spreads the array, so the bootstrap sees lookup, name, type
                // and any extras as separate parameters. A count that does not fit the bootstrap's
                // type throws, and the catch below wraps it.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType. Rejecting a different target type here
                // keeps the later invokeExact calls from failing on each use.
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error)
            {
                // Errors keep their type. Everything else, including the two exceptions thrown
                // above, is wrapped in BootstrapMethodError, a LinkageError that callers cache.
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap that takes a Lookup first and at least two parameters, and returns
         * the bootstrap's result converted to the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle casts the result. A value of another reference
                // type throws ClassCastException, which the catch below turns into
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a failed lookup to a LinkageError so it can be cached. A LinkageError already
         * present as the cause is returned directly.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError) thrown.getCause();
            }
            // Starts from IncompatibleClassChangeError, and the checks below replace it. For
            // example, an IllegalAccessException from findSpecial becomes an IllegalAccessError
            // with the same message.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Chains the underlying cause when there is one, otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            // The cast to T is unchecked and erased, so the throwable is thrown unchanged. The
            // RuntimeException return type is never produced and exists so that callers can write
            // throw.
            throw (T) thrown;
        }
    }
}
