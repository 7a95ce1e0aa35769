/*
 * Reads and writes a metadata string value as a 4-byte length followed by that many bytes in
 * AudioMetadata.AUDIO_METADATA_CHARSET. The public pack and unpack do no work themselves: each
 * goes through a lazily built CallSite from Robolectric's InvokeDynamicSupport.bootstrap, whose
 * target handle is the matching private $$robo$$ method. Construction first fills __robo_data__
 * through the "initializing" site, then runs the constructor body through its own site. Every site
 * and handle is built at most once per class and cached in the nine slots of Linkage.cells,
 * failures included.
 */
package android.media;

import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;

import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements the STRING data package.
 */
public class AudioMetadata$6 implements AudioMetadata.DataPackage<java.lang.String>, ShadowedObject {
  /**
   * Filled at most once, by $$robo$init, with whatever the "initializing" call site returns;
   * $$robo$getData hands it back unchanged.
   */
  public transient java.lang.Object __robo_data__;

  /**
   * Real unpack body, reached only through the call site in invokeUnpack. It returns null instead
   * of throwing when the declared length runs past the buffer's limit.
   */
  private final java.lang.String $$robo$$android_media_AudioMetadata_6$unpack(
          ByteBuffer buffer) {
    // This advances position by 4. With fewer than 4 bytes remaining, ByteBuffer throws
    // BufferUnderflowException before the bounds check below is reached.
    final int bytesInString = buffer.getInt();
    // Position is already past the length field here. Example: limit 10 and length 3 give 4 + 3 =
    // 7, which fits; a length of 7 gives 11 > 10, so the method returns null.
    if (buffer.position() + bytesInString > buffer.limit()) {
      // there are not enough bytes in buffer to unpack the string.
      return null;
    }
    // Bulk get fills the whole array and moves position to the end of the string, ready for the
    // next packed value.
    final byte[] stringBytes = new byte[bytesInString];
    buffer.get(stringBytes);

    return new String(stringBytes, AudioMetadata.AUDIO_METADATA_CHARSET);
  }

  /**
   * Real pack body, reached through invokePack. It always returns true, and a null value throws
   * NullPointerException at getBytes.
   */
  private final boolean $$robo$$android_media_AudioMetadata_6$pack(
          AudioMetadata.AutoGrowByteBuffer buffer, java.lang.String value) {
    final byte[] stringBytes = value.getBytes(AudioMetadata.AUDIO_METADATA_CHARSET);

    // The length is the encoded byte count, not the character count. For example, if the charset
    // encodes "abc" as 3 bytes, 3 is written, then those 3 bytes, for 7 bytes in all.
    buffer.putInt(stringBytes.length);
    buffer.put(stringBytes);
    return true;
  }

  private void __constructor__() {
    $$robo$$android_media_AudioMetadata_6$__constructor__();
  }

  /**
   * $$robo$init runs before the constructor body so __robo_data__ is already set when the body's
   * call site runs.
   */
  AudioMetadata$6() {
    $$robo$init();
    invokeConstructor(this);
  }

  private void $$robo$$android_media_AudioMetadata_6$__constructor__() {
  }

  @Override
    public java.lang.String unpack(ByteBuffer buffer) {
      return invokeUnpack(this, buffer);
    }

  @Override
    public boolean pack(AudioMetadata.AutoGrowByteBuffer buffer, String value) {
      return invokePack(this, buffer, value);
    }

  /**
   * The null check keeps a second call from replacing data set earlier.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = invokeInit(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 holds the constructor CallSite. The bootstrap receives the name "__constructor__", the
   * site type (AudioMetadata$6)void and a handle to the empty $$robo$$ constructor body.
   */
  private static void invokeConstructor(
      AudioMetadata$6 receiver) {
    Linkage hook =
        Linkage.cells.get(0);
    if (hook == null) {
      try {
        hook = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        hook = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the target's type to match (AudioMetadata$6)void exactly; Linkage.site has
    // already checked this.
    try {
      ((java.lang.invoke.CallSite) hook.get()).getTarget().invokeExact(receiver);
    } catch (Throwable ex) {
      throw Linkage.pass(ex);
    }
  }

  /**
   * Slot 1 caches the InvokeDynamicSupport.bootstrap handle shared by the constructor, unpack and
   * pack sites. Its type is built by bootstrapType: Lookup, String, MethodType, MethodHandle, int.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage hook =
        Linkage.cells.get(1);
    if (hook == null) {
      try {
        hook = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        hook = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        hook = Linkage.keep(1, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) hook.get();
  }

  private static java.lang.invoke.MethodType bootstrapType() {
    Class[] types = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
  }

  private static java.lang.invoke.MethodType constructorType() {
    Class[] types = {AudioMetadata$6.class};
    return java.lang.invoke.MethodType.methodType(void.class, types);
  }

  private static java.lang.invoke.MethodHandle constructorHandle() {
    Linkage hook =
        Linkage.cells.get(2);
    if (hook == null) {
      try {
        // findSpecial binds to this class's own private method. The handle therefore takes the
        // receiver as an extra first parameter, giving the (AudioMetadata$6)void that
        // constructorType declares.
        hook = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(AudioMetadata$6.class, "$$robo$$android_media_AudioMetadata_6$__constructor__", noArgsType(), AudioMetadata$6.class), null);
      } catch (ReflectiveOperationException error) {
        hook = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        hook = Linkage.keep(2, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) hook.get();
  }

  private static java.lang.invoke.MethodType noArgsType() {
    Class[] types = {};
    return java.lang.invoke.MethodType.methodType(void.class, types);
  }

  private static java.lang.String invokeUnpack(
      AudioMetadata$6 receiver, ByteBuffer buffer) {
    Linkage hook =
        Linkage.cells.get(3);
    if (hook == null) {
      try {
        // The site type (AudioMetadata$6, ByteBuffer)String equals unpackHandleType with the
        // receiver prepended, which is the type findSpecial produces in unpackHandle.
        hook = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "unpack", unpackType(), unpackHandle(), 0), null);
      } catch (LinkageError error) {
        hook = Linkage.keep(3, null, error);
      }
    }
    try {
      // The cast to String is part of the exact call type; without it, invokeExact would look for
      // an Object return and throw WrongMethodTypeException.
      return (java.lang.String) ((java.lang.invoke.CallSite) hook.get()).getTarget().invokeExact(receiver, buffer);
    } catch (Throwable ex) {
      throw Linkage.pass(ex);
    }
  }

  private static java.lang.invoke.MethodType unpackType() {
    Class[] types = {AudioMetadata$6.class, java.nio.ByteBuffer.class};
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
  }

  private static java.lang.invoke.MethodHandle unpackHandle() {
    Linkage hook =
        Linkage.cells.get(4);
    if (hook == null) {
      try {
        hook = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(AudioMetadata$6.class, "$$robo$$android_media_AudioMetadata_6$unpack", unpackHandleType(), AudioMetadata$6.class), null);
      } catch (ReflectiveOperationException error) {
        hook = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        hook = Linkage.keep(4, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) hook.get();
  }

  private static java.lang.invoke.MethodType unpackHandleType() {
    Class[] types = {java.nio.ByteBuffer.class};
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
  }

  private static boolean invokePack(
      AudioMetadata$6 receiver,
      AudioMetadata.AutoGrowByteBuffer buffer,
      String value) {
    Linkage hook =
        Linkage.cells.get(5);
    if (hook == null) {
      try {
        // Same pattern as unpack, using slots 5 and 6. The (boolean) cast below fixes the exact
        // return type for invokeExact.
        hook = Linkage.keep(5, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "pack", packType(), packHandle(), 0), null);
      } catch (LinkageError error) {
        hook = Linkage.keep(5, null, error);
      }
    }
    try {
      return (boolean) ((java.lang.invoke.CallSite) hook.get()).getTarget().invokeExact(receiver, buffer, value);
    } catch (Throwable ex) {
      throw Linkage.pass(ex);
    }
  }

  private static java.lang.invoke.MethodType packType() {
    Class[] types = {AudioMetadata$6.class, AudioMetadata.AutoGrowByteBuffer.class, java.lang.String.class};
    return java.lang.invoke.MethodType.methodType(boolean.class, types);
  }

  private static java.lang.invoke.MethodHandle packHandle() {
    Linkage hook =
        Linkage.cells.get(6);
    if (hook == null) {
      try {
        hook = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(AudioMetadata$6.class, "$$robo$$android_media_AudioMetadata_6$pack", packHandleType(), AudioMetadata$6.class), null);
      } catch (ReflectiveOperationException error) {
        hook = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        hook = Linkage.keep(6, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) hook.get();
  }

  private static java.lang.invoke.MethodType packHandleType() {
    Class[] types = {AudioMetadata.AutoGrowByteBuffer.class, java.lang.String.class};
    return java.lang.invoke.MethodType.methodType(boolean.class, types);
  }

  private static java.lang.Object invokeInit(
      AudioMetadata$6 receiver) {
    Linkage hook =
        Linkage.cells.get(7);
    if (hook == null) {
      try {
        // This site uses the three-argument bootstrapInit and passes no target handle, so
        // Linkage.site checks the returned target against initType, (AudioMetadata$6)Object.
        hook = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError error) {
        hook = Linkage.keep(7, null, error);
      }
    }
    try {
      return ((java.lang.invoke.CallSite) hook.get()).getTarget().invokeExact(receiver);
    } catch (Throwable ex) {
      throw Linkage.pass(ex);
    }
  }

  private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
    Linkage hook =
        Linkage.cells.get(8);
    if (hook == null) {
      try {
        // Slot 8, the bootstrapInit handle, is resolved separately from slot 1's bootstrap, so a
        // failure in one does not poison the other.
        hook = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        hook = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        hook = Linkage.keep(8, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) hook.get();
  }

  private static java.lang.invoke.MethodType bootstrapInitType() {
    Class[] types = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
  }

  private static java.lang.invoke.MethodType initType() {
    Class[] types = {AudioMetadata$6.class};
    return java.lang.invoke.MethodType.methodType(java.lang.Object.class, types);
  }

  /**
   * Holds each resolved value or LinkageError in the slot of cells that its accessor uses.
   */
  private static final class Linkage {
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(9);
    final Object value;
    final java.lang.LinkageError error;
    Linkage(Object value, java.lang.LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int slot, Object value, java.lang.LinkageError error) {
      // compareAndSet lets only the first result stored in a slot win. A thread that loses the
      // race gets the winner's entry, so all callers see one handle or one error.
      cells.compareAndSet(slot, null, new Linkage(value, error));
      return cells.get(slot);
    }
    /**
     * A cached failure is rethrown on every call instead of retrying the lookup.
     */
    Object get() throws java.lang.LinkageError {
      if (error != null) throw error;
      return value;
    }

    /**
     * args are passed straight to the bootstrap, so args[2] must be the expected MethodType. A
     * target of any other type fails here rather than later at invokeExact.
     */
    static Object site(
        java.lang.invoke.MethodHandle bootstrap,
        java.lang.Object... args) {
      try {
        java.lang.Object made = bootstrap.invokeWithArguments(args);
        if (!(made instanceof java.lang.invoke.CallSite)) throw new java.lang.ClassCastException();
        java.lang.invoke.CallSite c = (java.lang.invoke.CallSite) made;
        if (!c.getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return c;
      } catch (java.lang.Error err) {
        throw err;
      } catch (java.lang.Throwable thrown) {
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }

    /**
     * Accepts only a bootstrap whose first parameter is Lookup and which takes at least two
     * parameters. The result is cast through an identity handle for the Class in args[2], so a
     * value of the wrong type throws.
     */
    static Object constant(
        java.lang.invoke.MethodHandle bootstrap,
        java.lang.Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new java.lang.BootstrapMethodError();
        return java.lang.invoke.MethodHandles.identity(java.lang.Class.class.cast(args[2])).invoke(bootstrap.invokeWithArguments(args));
      } catch (java.lang.Error err) {
        throw err;
      } catch (java.lang.Throwable thrown) {
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }
    
    /**
     * When the cause is already a LinkageError, it is returned as is. Otherwise the reflective
     * exception is mapped to its Error counterpart, with IncompatibleClassChangeError for any
     * other kind.
     */
    static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
      if (e.getCause() instanceof java.lang.LinkageError) {
      return (java.lang.LinkageError) e.getCause();
      }
      java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
        if (e instanceof java.lang.IllegalAccessException) {
          error = new java.lang.IllegalAccessError(e.getMessage());
        }
        if (e instanceof java.lang.NoSuchMethodException) {
          error = new java.lang.NoSuchMethodError(e.getMessage());
        }
        if (e instanceof java.lang.NoSuchFieldException) {
          error = new java.lang.NoSuchFieldError(e.getMessage());
        }
        // The cause points at the underlying cause when there is one, else at the reflective
        // exception itself.
        error.initCause(e.getCause() == null ? e : e.getCause());
        return error;
    }
    
    // Rethrows any throwable unchecked.
    static <T extends Throwable> java.lang.RuntimeException pass(java.lang.Throwable ex) throws T {
      // T is inferred as RuntimeException, so checked throwables from invokeExact escape without
      // being declared. Callers write "throw pass(ex)" only so the compiler sees the path end;
      // pass itself never returns.
      throw (T) ex;
    }
  }
}
