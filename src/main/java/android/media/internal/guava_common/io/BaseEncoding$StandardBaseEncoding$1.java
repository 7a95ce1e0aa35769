/*
 * Converts bytes written to it into characters of a base encoding's alphabet and writes them to a
 * wrapped Writer. Each byte joins an integer bit buffer, and groups of bitsPerChar bits are taken
 * from its high end and emitted as soon as enough bits are buffered. close emits any leftover
 * bits, then optional padding, then closes the writer. The constructor, write, flush and close do
 * not run their logic directly: each goes through a call site linked by Robolectric's
 * InvokeDynamicSupport bootstrap, whose target is the matching private $$robo$$ body. Linked
 * sites, handles and linking errors are cached in one static array shared by all instances, one
 * result kept per cell.
 */
package android.media.internal.guava_common.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Stream that encodes written bytes into characters of the encoding's alphabet. */
public class BaseEncoding$StandardBaseEncoding$1 extends OutputStream implements ShadowedObject {
    /**
     * Per-instance data produced by the initializing call site; filled lazily by $$robo$init and
     * returned by $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * Holds pending bits in its low bitBufferLength bits; consumed bits above them shift out as
     * later bytes are added.
     */
    int bitBuffer;
    /**
     * Count of unconsumed bits in bitBuffer; after each write it is below bitsPerChar.
     */
    int bitBufferLength;
    /**
     * Characters emitted so far, padding included; close uses it to pad up to a multiple of
     * charsPerChunk.
     */
    int writtenChars;
    /**
     * Destination for every emitted character; closed by close.
     */
    Writer val$out;
    BaseEncoding.StandardBaseEncoding this$0;

    /**
     * Body that the constructor's call site reaches; it zeroes the bit state and character count.
     */
    private void $$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$__constructor__(BaseEncoding.StandardBaseEncoding encoding,
            Writer writer) {
        bitBuffer = 0;
        bitBufferLength = 0;
        writtenChars = 0;
    }

    private final void $$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$write(int b)
            throws IOException {
        // Shifting left by 8 can overflow the int, but only bits already emitted are lost, as long
        // as bitsPerChar plus 8 fits in 32 bits.
        bitBuffer <<= 8;
        bitBuffer |= b & 0xff;
        bitBufferLength += 8;
        // One byte can yield zero, one or more characters: with bitsPerChar 6, the first byte
        // gives one character and leaves 2 bits, the second gives one and leaves 4, the third
        // gives two and leaves 0.
        while (bitBufferLength >= this$0.alphabet.bitsPerChar) {
            // Shifts the oldest unconsumed bits down and masks to bitsPerChar bits; for byte 0xFF
            // with bitsPerChar 6 and mask 63, 0xFF >> 2 & 63 is 63.
            int charIndex = bitBuffer >> bitBufferLength - this$0.alphabet.bitsPerChar & this$0.alphabet.mask;
            val$out.write(this$0.alphabet.encode(charIndex));
            writtenChars++;
            bitBufferLength -= this$0.alphabet.bitsPerChar;
        }
    }

    /**
     * Only flushes the writer; bits still in the buffer are not emitted until close.
     */
    private final void $$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$flush()
            throws IOException {
        val$out.flush();
    }

    private final void $$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$close()
            throws IOException {
        // Leftover bits are padded with zero bits on the right to form one last character.
        if (bitBufferLength > 0) {
            // Continuing the 0xFF example, 2 bits remain: 0xFF << 4 is 0xFF0, and & 63 gives 48.
            int charIndex = bitBuffer << this$0.alphabet.bitsPerChar - bitBufferLength & this$0.alphabet.mask;
            val$out.write(this$0.alphabet.encode(charIndex));
            writtenChars++;
            // Padding is added only when a final partial character was written; with charsPerChunk
            // 4 and 2 characters written, two padding characters follow.
            if (this$0.paddingChar != null) {
                while (writtenChars % this$0.alphabet.charsPerChunk != 0) {
                    val$out.write(this$0.paddingChar.charValue());
                    writtenChars++;
                }
            }
        }
        // The writer is closed even when no bits were left over.
        val$out.close();
    }

    private void __constructor__(BaseEncoding.StandardBaseEncoding encoding, Writer writer) {
        $$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$__constructor__(encoding,
                writer);
    }

    /**
     * The enclosing encoding and target writer are stored before super() so they are set before
     * any other step runs; the call site then reaches the private body that resets the counters.
     */
    BaseEncoding$StandardBaseEncoding$1(BaseEncoding.StandardBaseEncoding encoding, Writer writer) {
        this$0 = encoding;
        val$out = writer;
        super();
        $$robo$init();
        site$0(this, encoding, writer);
    }

    @Override
    public void write(int i) throws IOException {
        site$1(this, i);
    }

    @Override
    public void flush() throws IOException {
        site$2(this);
    }

    @Override
    public void close() throws IOException {
        site$3(this);
    }

    /**
     * Only sets up the per-instance data; this$0 and val$out stay unset here.
     */
    public BaseEncoding$StandardBaseEncoding$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // Guarded by the null check so the initializing site runs once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = site$4(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each site$ method links its call site once through the Robolectric bootstrap and caches it.
    private static void site$0(BaseEncoding$StandardBaseEncoding$1 self, BaseEncoding.StandardBaseEncoding encoding,
            Writer writer) {
        // A null cell means this site has not been linked yet; keep stores either the site or the
        // linking error.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives a lookup, the name, the expected type (self, encoding,
                // writer) and a handle to the private body; Linkage$.site checks the resulting
                // target type.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        // Stored linking errors are rethrown here on every call instead of relinking.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, encoding, writer);
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException from the body unchanged, without
            // wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up the static bootstrap whose type is (Lookup, String, MethodType,
                // MethodHandle, int) returning CallSite.
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {BaseEncoding$StandardBaseEncoding$1.class, BaseEncoding.StandardBaseEncoding.class,
                Writer.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial binds the private body without virtual dispatch and adds the
                // receiver as the first parameter, giving type (self, encoding, writer)void.
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(BaseEncoding$StandardBaseEncoding$1.class,
                        "$$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$__constructor__",
                        type$2(), BaseEncoding$StandardBaseEncoding$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {BaseEncoding.StandardBaseEncoding.class, Writer.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$1(BaseEncoding$StandardBaseEncoding$1 self, int value) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                // The call-site type takes the receiver plus the int byte, matching handle$2 after
                // findSpecial adds the receiver.
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "write", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {BaseEncoding$StandardBaseEncoding$1.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(BaseEncoding$StandardBaseEncoding$1.class,
                        "$$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$write",
                        type$4(), BaseEncoding$StandardBaseEncoding$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        // Body signature without the receiver; findSpecial adds it.
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$2(BaseEncoding$StandardBaseEncoding$1 self) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "flush", type$5(), handle$3(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {BaseEncoding$StandardBaseEncoding$1.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(BaseEncoding$StandardBaseEncoding$1.class,
                        "$$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$flush",
                        type$6(), BaseEncoding$StandardBaseEncoding$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$6() {
        // Shared by flush and close, both of which take no arguments beyond the receiver.
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$3(BaseEncoding$StandardBaseEncoding$1 self) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                // Reuses type$5 from the flush site, since both bodies take only the receiver.
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "close", type$5(), handle$4(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$4() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(BaseEncoding$StandardBaseEncoding$1.class,
                        "$$robo$$android_media_internal_guava_common_io_BaseEncoding_StandardBaseEncoding_1$close",
                        type$6(), BaseEncoding$StandardBaseEncoding$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static Object site$4(BaseEncoding$StandardBaseEncoding$1 self) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                // Uses the three-argument bootstrapInit, so no implementation handle or flag is
                // passed.
                linked = Linkage$.keep(9, Linkage$.site(handle$5(), MethodHandles.lookup(), "initializing", type$8()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            // The result becomes this instance's __robo_data__.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$5() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$7()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(10, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {BaseEncoding$StandardBaseEncoding$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /** Cached result of linking a call site, or the error that linking raised. */
    private static final class Linkage$ {
        /**
         * Eleven cells, one for each site or handle, indexed 0 to 10 by the site$ and handle$
         * methods.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // When two threads link the same cell at once, only the first stored result is kept
            // and both return it.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached linking failure is thrown again on each lookup.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are passed to the bootstrap in order; arguments[2] is the expected
                // MethodType.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the one requested, so
                // invokeExact later sees the exact type.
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
                // Requires a bootstrap taking at least a Lookup and one more parameter before
                // invoking it.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause from a reflective lookup is returned as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field failures.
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
            // Keeps the original cause when there is one, otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T lets checked exceptions leave callers that do not declare
            // them; the method never returns normally.
            throw (T) thrown;
        }
    }
}
