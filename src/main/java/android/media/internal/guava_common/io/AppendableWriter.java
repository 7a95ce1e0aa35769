/*
 * Adapts any Appendable into a java.io.Writer. Each write or append first checks a closed flag and
 * then forwards the characters to the wrapped target. Flush and close reach the target only when
 * it also implements Flushable or Closeable. Every public method, and the closed check itself,
 * reaches its logic indirectly: a static invoke helper links a CallSite once, through
 * Robolectric's InvokeDynamicSupport bootstrap and a findSpecial handle to a private $$robo$$
 * method, then calls its target with invokeExact. Linked sites, handles and linking errors are
 * cached per slot in the shared Linkage.cells array, so later calls skip the lookups.
 */
package android.media.internal.guava_common.io;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Writer over an Appendable. The closed flag is set by close and read by every write, append and
 * flush path through checkNotClosed, which rejects them with an IOException once set.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public class AppendableWriter extends Writer implements ShadowedObject {

    /**
     * Per-instance data produced by the initializing call site and set at most once, by
     * $$robo$init. Being transient, it is skipped by Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Destination of every character written. It is set only by the Appendable-taking constructor
     * step, which rejects null through checkNotNull.
     */
    private Appendable target;

    /**
     * Set by close and never cleared, so a writer cannot be reopened.
     */
    private boolean closed;
    /**
     * Implementation reached through call site slot 0. checkNotNull throws for a null target at
     * construction, so later writes never meet a null target through this path.
     */
    private void $$robo$$android_media_internal_guava_common_io_AppendableWriter$__constructor__( Appendable target) {
        this.target = Preconditions.checkNotNull(target);
    }

    /**
     * Appendable has no char[] overload, so the range is copied into a String. For off=2 and
     * len=3, chars 2, 3 and 4 are appended. A range outside cbuf makes the String constructor
     * throw before anything reaches the target.
     */
    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$write( char[] cbuf,  int off,  int len) throws IOException {
        checkNotClosed();




        target.append(new String(cbuf, off, len));
    }

    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$write( int c) throws IOException {
        checkNotClosed();
        // The cast keeps only the low 16 bits of c. For example, 0x10041 becomes 0x0041, 'A'.
        target.append((char) c);
    }

    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$write( String str) throws IOException {
        // The null check runs before the closed check, so a null str fails with a
        // NullPointerException even on a closed writer.
        Preconditions.checkNotNull(str);
        checkNotClosed();
        target.append(str);
    }

    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$write( String str,  int off,  int len) throws IOException {
        Preconditions.checkNotNull(str);
        checkNotClosed();
        // Appendable takes start and end, not a length, so the length is turned into an end index.
        // For off=1 and len=3, the call is append(str, 1, 4).
        target.append(str, off, off + len);
    }

    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$flush() throws IOException {
        // Flushing a closed writer throws, even when the target is not Flushable. For any other
        // target, flush only performs this check.
        checkNotClosed();
        if (target instanceof Flushable) {
            ((Flushable) target).flush();
        }
    }

    /**
     * There is no closed check here, so each repeated close reaches a Closeable target again. The
     * flag is set before the target is closed, so the writer stays closed even if the target's
     * close throws.
     */
    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$close() throws IOException {
        closed = true;
        if (target instanceof Closeable) {
            ((Closeable) target).close();
        }
    }

    private final Writer $$robo$$android_media_internal_guava_common_io_AppendableWriter$append( char c) throws IOException {
        checkNotClosed();
        target.append(c);
        // Returns this writer rather than the target, so chained appends keep passing through the
        // closed check.
        return this;
    }

    private final Writer $$robo$$android_media_internal_guava_common_io_AppendableWriter$append(
            @CheckForNull CharSequence charSeq) throws IOException {
        checkNotClosed();
        // A null charSeq is forwarded unchanged; what gets appended for it is left to the target's
        // Appendable implementation.
        target.append(charSeq);
        return this;
    }

    private final Writer $$robo$$android_media_internal_guava_common_io_AppendableWriter$append(
            @CheckForNull CharSequence charSeq, int start, int end) throws IOException {
        checkNotClosed();
        // Unlike write(String, int, int), this takes start and end directly, so the indices go to
        // the target unchanged.
        target.append(charSeq, start, end);
        return this;
    }

    /**
     * Each write, append and flush implementation calls this through the checkNotClosed wrapper,
     * so the closed test itself also travels through a linked call site.
     */
    private final void $$robo$$android_media_internal_guava_common_io_AppendableWriter$checkNotClosed() throws IOException {
        if (closed) {
            throw new IOException("Cannot write to a closed writer.");
        }
    }

    private void __constructor__( Appendable target)
    { $$robo$$android_media_internal_guava_common_io_AppendableWriter$__constructor__(target); }


    /**
     * The Writer superclass constructor runs first. Then $$robo$init fills __robo_data__, and only
     * after that is target stored through call site slot 0. Any linking or null-target failure
     * propagates out of the constructor.
     */
    AppendableWriter(Appendable target) {
        $$robo$init();
        invokeConstructor(this, target);
    }

    /**
     * Each public override passes this and its arguments to a static invoke helper. That helper
     * calls the matching private $$robo$$ method through a cached CallSite, and checked
     * IOExceptions from it still reach the caller.
     */
    @Override
    public void write(char[] cbuf, int off, int len) throws IOException { invokeWriteChars(this, cbuf, off, len); }


    @Override
    public void write(int c) throws IOException { invokeWriteInt(this, c); }


    @Override
    public void write(String str) throws IOException { invokeWriteString(this, str); }


    @Override
    public void write(String str, int off, int len) throws IOException { invokeWriteStringRange(this, str, off, len); }


    @Override
    public void flush() throws IOException { invokeFlush(this); }


    @Override
    public void close() throws IOException { invokeClose(this); }


    @Override
    public Writer append(char c) throws IOException { return invokeAppendChar(this, c); }


    @Override
    public Writer append(CharSequence charSeq) throws IOException { return invokeAppendSequence(this, charSeq); }


    @Override
    public Writer append(CharSequence charSeq, int start, int end) throws IOException { return invokeAppendSequenceRange(this, charSeq, start, end); }


    /**
     * The implementation methods call this wrapper, not the private $$robo$$ checkNotClosed, so
     * the check is routed through call site slot 21.
     */
    private void checkNotClosed() throws IOException { invokeCheckNotClosed(this); }

    /**
     * Runs only the data initialization. The target-setting step is not run, so target stays null
     * and closed stays false.
     */
    public AppendableWriter() {
        $$robo$init();
    }

    /**
     * The null guard runs the initializing call site at most once per instance, even though both
     * constructors call this method.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    /**
     * Exposes the per-instance data as required by ShadowedObject.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * On first use, links slot 0. site() passes the lookup, the name "__constructor__", the call
     * type (AppendableWriter, Appendable)void, the implementation handle and the int 0 to the
     * bootstrap. A LinkageError raised while linking is cached in the slot, so every later
     * construction rethrows that same error instead of retrying.
     */
    private static void invokeConstructor( AppendableWriter writer,  Appendable target) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "__constructor__", constructorType(),
                            constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                // keep only installs into an empty slot. If another thread linked first, its entry
                // is returned and this error is dropped.
                linked = Linkage.keep(0, null, e);
            }
        }

        // get() rethrows a cached error. invokeExact demands that the argument types here match
        // constructorType exactly, and pass rethrows anything from the target unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer, target);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Resolves InvokeDynamicSupport.bootstrap as a static handle in slot 1. Every call site in
     * this class shares it, except the initializing site, which uses slot 24.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup()
                            .findStatic(InvokeDynamicSupport.class,
                                    "bootstrap",
                                    bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // A reflective lookup failure is turned into the matching LinkageError so it can
                // be cached and rethrown like a linking error.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }




        // Returns the cached handle, or throws the cached error on this and every later call.
        return (MethodHandle) linked.get();
    }
    /**
     * Five parameters: the lookup, the site name, the call type, the implementation handle, and
     * the trailing int that each site passes as 0.
     */
    private static MethodType bootstrapType() {
        return
            MethodType.methodType(CallSite.class,
                new Class[] { MethodHandles.Lookup.class,
                              String.class,
                              MethodType.class,
                              MethodHandle.class, int.class });
    }
    /**
     * This is constructorImplType with an AppendableWriter receiver prepended, which is exactly
     * the type findSpecial gives the implementation handle. site() rejects a bootstrap result
     * whose target type differs from this.
     */
    private static MethodType constructorType() {
        return
            MethodType.methodType(void.class,
                new Class[] { AppendableWriter.class, Appendable.class });
    }
    /**
     * findSpecial with AppendableWriter as the special caller binds directly to this class's
     * private method, with no virtual dispatch. The resulting handle takes the receiver as its
     * first argument. It is cached in slot 2.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$__constructor__",
                                constructorImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    /**
     * Excludes the receiver: findSpecial adds it. Example: (Appendable)void becomes
     * (AppendableWriter, Appendable)void.
     */
    private static MethodType constructorImplType() {
        return MethodType.methodType(void.class, new Class[] { Appendable.class });
    }

    /**
     * Uses slots 3 (site) and 4 (handle). Four sites share the name "write" and are told apart
     * only by their method types.
     */
    private static void invokeWriteChars( AppendableWriter writer,  char[] cbuf,  int off,  int len) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "write", writeCharsType(),
                            writeCharsHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer, cbuf, off, len);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Must equal writeCharsImplType with the receiver prepended, or site() throws
     * WrongMethodTypeException, which then reaches the caller wrapped in a BootstrapMethodError.
     */
    private static MethodType writeCharsType() {
        return
            MethodType.methodType(void.class,
                new Class[] { AppendableWriter.class, char[].class, int.class,
                              int.class });
    }
    /**
     * Picks the char[] overload of the private write by its exact parameter types (char[], int,
     * int).
     */
    private static MethodHandle writeCharsHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$write",
                                writeCharsImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType writeCharsImplType() {
        return MethodType.methodType(void.class, new Class[] { char[].class, int.class, int.class });
    }

    /**
     * Uses slots 5 and 6. The int argument passes through untouched; it is narrowed to char only
     * inside the implementation.
     */
    private static void invokeWriteInt( AppendableWriter writer,  int c) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "write", writeIntType(),
                            writeIntHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer, c);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType writeIntType() {
        return MethodType.methodType(void.class, new Class[] { AppendableWriter.class, int.class });
    }
    /**
     * Selects the (int) overload of the private write.
     */
    private static MethodHandle writeIntHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$write",
                                writeIntImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType writeIntImplType() {
        return MethodType.methodType(void.class, new Class[] { int.class });
    }

    /**
     * Uses slots 7 and 8. A null str reaches the implementation, which rejects it there.
     */
    private static void invokeWriteString( AppendableWriter writer,  String str) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "write", writeStringType(),
                            writeStringHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer, str);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType writeStringType() {
        return
            MethodType.methodType(void.class,
                new Class[] { AppendableWriter.class, String.class });
    }
    /**
     * Selects the (String) overload of the private write.
     */
    private static MethodHandle writeStringHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$write",
                                writeStringImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType writeStringImplType() {
        return MethodType.methodType(void.class, new Class[] { String.class });
    }

    /**
     * Uses slots 9 and 10. off and len are passed as given; the implementation turns len into an
     * end index.
     */
    private static void invokeWriteStringRange( AppendableWriter writer,  String str,  int off,  int len) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "write", writeStringRangeType(),
                            writeStringRangeHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer, str, off, len);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType writeStringRangeType() {
        return
            MethodType.methodType(void.class,
                new Class[] { AppendableWriter.class, String.class, int.class,
                              int.class });
    }
    /**
     * Selects the (String, int, int) overload, which the parameter types separate from the char[]
     * overload.
     */
    private static MethodHandle writeStringRangeHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$write",
                                writeStringRangeImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType writeStringRangeImplType() {
        return
            MethodType.methodType(void.class,
                new Class[] { String.class, int.class, int.class });
    }

    /**
     * Uses slots 11 and 12. The site type (AppendableWriter)void is shared with close and
     * checkNotClosed.
     */
    private static void invokeFlush( AppendableWriter writer) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "flush", voidSelfType(),
                            flushHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Call type for sites that take only the receiver and return nothing.
     */
    private static MethodType voidSelfType() {
        return MethodType.methodType(void.class, new Class[] { AppendableWriter.class });
    }
    /**
     * The no-argument implementation type becomes (AppendableWriter)void once findSpecial prepends
     * the receiver, matching voidSelfType.
     */
    private static MethodHandle flushHandle() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$flush",
                                noArgType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    /**
     * Implementation type for the no-argument flush, close and checkNotClosed.
     */
    private static MethodType noArgType() {
        return MethodType.methodType(void.class, new Class[] {  });
    }

    /**
     * Uses slots 13 and 14. Repeated close calls reuse the cached site and reach the
     * implementation each time.
     */
    private static void invokeClose( AppendableWriter writer) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "close", voidSelfType(),
                            closeHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(13, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Handle to the private close, cached in slot 14.
     */
    private static MethodHandle closeHandle() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$close",
                                noArgType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(14, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(14, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }

    /**
     * Uses slots 15 and 16. The site returns Writer, so the helper can return the writer for
     * chaining.
     */
    private static Writer invokeAppendChar( AppendableWriter writer,  char c) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "append", appendCharType(),
                            appendCharHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(15, null, e);
            }
        }

        try {
            // The cast gives invokeExact the symbolic return type Writer, matching appendCharType.
            // A different return type would make invokeExact throw WrongMethodTypeException.
            return (Writer) ((CallSite) linked.get()).getTarget().invokeExact(writer, c);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType appendCharType() {
        return
            MethodType.methodType(Writer.class,
                new Class[] { AppendableWriter.class, char.class });
    }
    /**
     * Selects the (char) overload of the private append, whose return type is Writer.
     */
    private static MethodHandle appendCharHandle() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$append",
                                appendCharImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(16, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(16, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType appendCharImplType() {
        return MethodType.methodType(Writer.class, new Class[] { char.class });
    }

    /**
     * Uses slots 17 and 18. A null charSeq passes through to the implementation.
     */
    private static Writer invokeAppendSequence( AppendableWriter writer,  CharSequence charSeq) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "append", appendSequenceType(),
                            appendSequenceHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(17, null, e);
            }
        }

        try {
            return (Writer) ((CallSite) linked.get()).getTarget().invokeExact(writer, charSeq);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType appendSequenceType() {
        return
            MethodType.methodType(Writer.class,
                new Class[] { AppendableWriter.class, CharSequence.class });
    }
    /**
     * Selects the (CharSequence) overload of the private append.
     */
    private static MethodHandle appendSequenceHandle() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$append",
                                appendSequenceImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(18, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(18, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType appendSequenceImplType() {
        return
            MethodType.methodType(Writer.class, new Class[] { CharSequence.class });
    }

    /**
     * Uses slots 19 and 20. start and end are passed in the target's own index form.
     */
    private static Writer invokeAppendSequenceRange( AppendableWriter writer,  CharSequence charSeq,  int start,  int end) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "append", appendSequenceRangeType(),
                            appendSequenceRangeHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(19, null, e);
            }
        }

        try {
            return
                (Writer) ((CallSite) linked.get()).getTarget().invokeExact(writer, charSeq, start, end);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType appendSequenceRangeType() {
        return
            MethodType.methodType(Writer.class,
                new Class[] { AppendableWriter.class, CharSequence.class,
                              int.class, int.class });
    }
    /**
     * Selects the (CharSequence, int, int) overload of the private append.
     */
    private static MethodHandle appendSequenceRangeHandle() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$append",
                                appendSequenceRangeImplType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(20, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(20, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    private static MethodType appendSequenceRangeImplType() {
        return
            MethodType.methodType(Writer.class,
                new Class[] { CharSequence.class, int.class, int.class });
    }

    /**
     * Uses slots 21 and 22. Every write, append and flush passes through here before touching the
     * target.
     */
    private static void invokeCheckNotClosed( AppendableWriter writer) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "checkNotClosed", voidSelfType(),
                            checkNotClosedHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(21, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(writer);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Handle to the private closed check, cached in slot 22.
     */
    private static MethodHandle checkNotClosedHandle() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        MethodHandles.lookup()
                            .findSpecial(AppendableWriter.class,
                                "$$robo$$android_media_internal_guava_common_io_AppendableWriter$checkNotClosed",
                                noArgType(),
                                AppendableWriter.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(22, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(22, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }

    /**
     * Uses slot 23 with a different bootstrap, bootstrapInit. That bootstrap takes only the
     * lookup, the name "initializing" and the call type, with no implementation handle. Its result
     * becomes __robo_data__.
     */
    private static Object invokeInitializing( AppendableWriter writer) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapInitHandle(),
                            MethodHandles.lookup(),
                            "initializing",
                            initializingType()),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(23, null, e);
            }
        }

        try {
            // The Object cast keeps the symbolic type (AppendableWriter)Object, matching
            // initializingType as invokeExact requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(writer);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Resolves InvokeDynamicSupport.bootstrapInit, cached in slot 24; lookup failures are
     * converted the same way as for bootstrapHandle.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        MethodHandles.lookup()
                            .findStatic(InvokeDynamicSupport.class,
                                    "bootstrapInit",
                                    bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(24, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(24, null, e);
            }
        }




        return (MethodHandle) linked.get();
    }
    /**
     * Three parameters, unlike the five in bootstrapType, because the initializing site carries no
     * implementation handle or trailing int.
     */
    private static MethodType bootstrapInitType() {
        return
            MethodType.methodType(CallSite.class,
                new Class[] { MethodHandles.Lookup.class,
                              String.class,
                              MethodType.class });
    }
    private static MethodType initializingType() {
        return
            MethodType.methodType(Object.class,
                new Class[] { AppendableWriter.class });
    }

    /**
     * Immutable outcome of one linking step: either a value or the LinkageError that prevented it.
     * Entries are shared across threads through cells.
     */
    private static final class Linkage {
        /**
         * Holds 25 slots. 0 to 22 pair each site with its handle: 0 and 2 for the constructor,
         * 3/4, 5/6, 7/8 and 9/10 for the writes, 11/12 flush, 13/14 close, 15/16, 17/18 and 19/20
         * for the appends, 21/22 checkNotClosed. Slot 1 is the bootstrap, 23 the initializing site
         * and 24 the bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage>
            cells =
            new AtomicReferenceArray<Linkage>(25);
        final Object value;
        final LinkageError error;



        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet against null makes the first installed entry win. Racing threads may each
         * build a value, but all of them return the one stored in the slot.
         */
        static Linkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }

        /**
         * A cached error is rethrown on every call, so a slot that failed to link keeps failing
         * the same way.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }



        /**
         * rest is (lookup, name, type, ...), so rest[2] is the expected call type. A non-CallSite
         * result or a target of another type fails. Errors pass through as they are; anything
         * else, including those two failures, is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... rest) {
            try {
                Object cs = bsm.invokeWithArguments(rest);
                if (!(cs instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) cs).getTarget().type().equals(rest[2]))
                    throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }



        static Object constant(MethodHandle bsm, Object... rest) {
            try {
                if (bsm.type().parameterCount() < 2 ||
                    bsm.type().parameterType(0) !=
                    MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) rest[2])
                    .invoke(bsm.invokeWithArguments(rest));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }


        /**
         * A LinkageError cause is returned as it is. Otherwise the exception maps to the matching
         * error type, with IncompatibleClassChangeError as the fallback. Example: an
         * IllegalAccessException with no cause becomes an IllegalAccessError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError err = new IncompatibleClassChangeError(e
                .getMessage());
            if (e instanceof IllegalAccessException)
                err = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                err = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                err = new NoSuchFieldError(e.getMessage());
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }


        /**
         * The unchecked generic cast lets any Throwable, including a checked IOException, be
         * rethrown unwrapped from methods that declare no checked exceptions. The return type only
         * lets callers write throw pass(t); it never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
