/*
 * A Hasher that feeds every input to each hasher in an array, in array order, and on hash() gives
 * that array to its owning AbstractCompositeHashFunction's makeHash to get the result. No public
 * method runs its logic directly. Each one calls a static link helper that, on first use, builds a
 * CallSite through Robolectric's InvokeDynamicSupport bootstrap, aimed at a private $$robo$$
 * method holding the real loop. The built sites, their method handles and any linking error are
 * stored per slot in the shared Linkage.cells array, so the call path after the first call is one
 * cell read plus invokeExact. Per-object data lives in __robo_data__, which $$robo$init fills once
 * through a separate initializing site.
 */
package android.media.internal.guava_common.hash;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Serves as both the Hasher handed out by the composite function and a ShadowedObject whose data
 * Robolectric reads through $$robo$getData.
 */
public class AbstractCompositeHashFunction$1 implements Hasher, ShadowedObject {
  /**
   * Stays null until $$robo$init stores whatever the initializing call site returns; the null
   * check there keeps it from being replaced later.
   */
  public transient Object __robo_data__;
  /**
   * The targets of every put call. The constructor assigns the caller's array reference without
   * copying it. With an empty array, each put returns immediately and hash() passes the empty
   * array to makeHash.
   */
  Hasher[] hashers;
  /**
   * The function whose makeHash turns the filled sub-hashers into one HashCode in hash().
   */
  AbstractCompositeHashFunction owner;

  /**
   * Call-site target for the constructor; its body is empty because the real constructor has
   * already set owner and hashers before it links here.
   */
  private void $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$__constructor__(AbstractCompositeHashFunction function, Hasher[] hashers) {
    }
  /**
   * Passes the byte to each hasher and ignores their return values; it returns this composite so
   * chained calls keep fanning out.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putByte(byte b) {
      for (Hasher hasher : this.hashers)
        hasher.putByte(b); 
      return this;
    } 
  /**
   * The same array reference goes to every hasher in turn.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes(byte[] bytes) {
      for (Hasher hasher : this.hashers)
        hasher.putBytes(bytes);
      return this;
    } 
  /**
   * off and len are not checked here, so any range check falls to each sub-hasher; a bad range
   * fails at the first hasher that rejects it, after earlier hashers have already taken the input.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes(byte[] bytes, int off, int len) {
      for (Hasher hasher : this.hashers)
        hasher.putBytes(bytes, off, len);
      return this;
    } 
  /**
   * Saves the start position once. Example: position 4 and limit 12 means each hasher begins
   * reading at 4. The buffer is left wherever the last hasher's putBytes put it, not reset to 4.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes(ByteBuffer bytes) {
      int pos = bytes.position();
      for (Hasher hasher : this.hashers) {
        // every hasher reads the buffer from the same starting position
        Java8Compatibility.position(bytes, pos);
        hasher.putBytes(bytes);
      } 
      return this;
    }
  /**
   * Same fan-out as putByte, for one short value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putShort(short s) {
      for (Hasher hasher : this.hashers)
        hasher.putShort(s);
      return this;
    }
  /**
   * Same fan-out, for one int value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putInt(int i) {
      for (Hasher hasher : this.hashers)
        hasher.putInt(i);
      return this;
    }
  /**
   * Same fan-out, for one long value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putLong(long l) {
      for (Hasher hasher : this.hashers)
        hasher.putLong(l);
      return this;
    }
  /**
   * Same fan-out, for one float value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putFloat(float f) {
      for (Hasher hasher : this.hashers)
        hasher.putFloat(f);
      return this;
    }
  /**
   * Same fan-out, for one double value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putDouble(double d) {
      for (Hasher hasher : this.hashers)
        hasher.putDouble(d);
      return this;
    }
  /**
   * Same fan-out, for one boolean value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBoolean(boolean b) {
      for (Hasher hasher : this.hashers)
        hasher.putBoolean(b);
      return this;
    }
  /**
   * Same fan-out, for one char value.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putChar(char c) {
      for (Hasher hasher : this.hashers)
        hasher.putChar(c);
      return this;
    }
  /**
   * The same CharSequence object goes to each hasher, so it must read the same on every pass; a
   * sequence that changes between reads would feed the hashers different content.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putUnencodedChars(CharSequence chars) {
      for (Hasher hasher : this.hashers)
        hasher.putUnencodedChars(chars);
      return this;
    }
  /**
   * Both the characters and the charset are handed unchanged to each hasher; any encoding is left
   * to them.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putString(CharSequence chars, Charset charset) {
      for (Hasher hasher : this.hashers)
        hasher.putString(chars, charset);
      return this;
    }
  /**
   * The instance and funnel are handed to each hasher in turn rather than funnelled once here, so
   * whatever the funnel does is repeated per hasher.
   */
  private final <T> Hasher $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putObject(@ParametricNullness T instance, Funnel<? super T> funnel) {
      for (Hasher hasher : this.hashers)
        hasher.putObject(instance, funnel);
      return this;
    }

  /**
   * Keeps no result of its own; the combined HashCode comes entirely from owner.makeHash over the
   * current array.
   */
  private final HashCode $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$hash() {
      return this.owner.makeHash(this.hashers);
    }

  private void __constructor__(AbstractCompositeHashFunction function, Hasher[] hashers)
  { $$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$__constructor__(function, hashers);
  }
/**
 * Order matters: owner and hashers are set first, so they are in place before the shadow data is
 * created and before the empty constructor target runs through its call site.
 */
AbstractCompositeHashFunction$1(AbstractCompositeHashFunction function, Hasher[] hashers) {
      this.owner = function;
      this.hashers = hashers;
      $$robo$init();
      linkConstructor(this, function, hashers);
    }

  /**
   * Each public put method routes through its link helper so the call reaches the matching private
   * body via a cached CallSite.
   */
  public Hasher putByte(byte b) {
      return linkPutByte(this, b);
    }

  /**
   * Routes to the byte[] overload through slots 5 and 6.
   */
  public Hasher putBytes(byte[] bytes) {
      return linkPutBytesArray(this, bytes);
    }

  /**
   * Routes to the ranged overload through slots 7 and 8.
   */
  public Hasher putBytes(byte[] bytes, int off, int len) {
      return linkPutBytesRange(this, bytes, off, len);
    }

  /**
   * Routes to the ByteBuffer overload through slots 9 and 10.
   */
  public Hasher putBytes(ByteBuffer buffer) {
      return linkPutBytesBuffer(this, buffer);
    }

  public Hasher putShort(short s) {
      return linkPutShort(this, s);
    }

  public Hasher putInt(int i) {
      return linkPutInt(this, i);
    }

  public Hasher putLong(long l) {
      return linkPutLong(this, l);
    }

  public Hasher putFloat(float f) {
      return linkPutFloat(this, f);
    }

  public Hasher putDouble(double d) {
      return linkPutDouble(this, d);
    }

  public Hasher putBoolean(boolean b) {
      return linkPutBoolean(this, b);
    }

  public Hasher putChar(char c) {
      return linkPutChar(this, c);
    }

  public Hasher putUnencodedChars(CharSequence chars) {
      return linkPutUnencodedChars(this, chars);
    }

  public Hasher putString(CharSequence chars, Charset charset) {
      return linkPutString(this, chars, charset);
    }

  /**
   * T is erased, so the link helper receives the instance as a plain Object.
   */
  public <T> Hasher putObject(T instance, Funnel<? super T> funnel) {
      return linkPutObject(this, instance, funnel);
    }

  /**
   * Uses slots 31 and 32; the result is whatever makeHash returns.
   */
  public HashCode hash() {
      return linkHash(this);
    }

  /**
   * Only sets up shadow data; owner and hashers stay unset.
   */
  public AbstractCompositeHashFunction$1() {
    $$robo$init();
  }
  /**
   * The null guard makes repeated calls harmless: the constructor path calls this once, and any
   * later call keeps the stored data.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = linkInitializing(this);
    }
  }
  /**
   * Returns the shadow data as stored, which may be null if $$robo$init has not run.
   */
  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Each call site is linked once through Robolectric's invokedynamic bootstrap and cached in Linkage.cells.
  private static void linkConstructor(AbstractCompositeHashFunction$1 self, AbstractCompositeHashFunction function, Hasher[] hashers) {
    // Slot 0 holds the constructor site. A null cell means not linked yet; a cached error means
    // linking failed earlier, and get() rethrows it on every later call instead of relinking.
    Linkage linked = (Linkage) Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The varargs become the bootstrap arguments in order: lookup, name, site type, target
        // handle and 0. site() checks the built target against arguments[2], the site type.
        linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorTarget(), 0), null);
      } catch (LinkageError error) {
        // Caching the error means a failed link fails the same way each time.
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the argument types to match constructorSiteType exactly: receiver,
    // function and Hasher[], returning void.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, function, hashers);
    } catch (Throwable thrown) {
      // pass rethrows the original throwable unchanged; the throw keyword is only there because
      // pass is declared to return a value.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into slot 1; every non-init site in this class
   * shares this handle.
   */
  private static MethodHandle bootstrap() {
    Linkage linked = (Linkage) Linkage.cells.get(1);
    if (linked == null) {
      try {
        // findStatic needs the exact bootstrapType signature, or it throws NoSuchMethodException.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // failure turns the reflective exception into a LinkageError so it can be cached and
        // rethrown through get().
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // Signature (Lookup, String, MethodType, MethodHandle, int) returning CallSite; the last two
    // parameters receive each site's target handle and the trailing 0.
    Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType constructorSiteType() {
    // Unlike the target type below, the site type lists the receiver first, because callers pass
    // self explicitly to invokeExact.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, AbstractCompositeHashFunction.class, Hasher[].class};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  private static MethodHandle constructorTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as special caller gives a non-virtual handle to the private
        // method and prepends the receiver. Its type (AbstractCompositeHashFunction$1,
        // AbstractCompositeHashFunction, Hasher[])void then equals constructorSiteType.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$__constructor__",
            constructorTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorTargetType() {
    // Parameters without the receiver; findSpecial adds it.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction.class, Hasher[].class};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * Site in slot 3, target in slot 4. Every put and hash helper pairs a site slot n with target
   * slot n+1, from constructor 0/2 through hash 31/32, with 1, 33 and 34 used for the bootstraps
   * and init site.
   */
  private static Hasher linkPutByte(AbstractCompositeHashFunction$1 self, byte b) {
    Linkage linked = (Linkage) Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "putByte", putByteSiteType(), putByteTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // The cast and the byte argument must match putByteSiteType exactly for invokeExact.
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, b);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putByteSiteType() {
    // Byte.TYPE is primitive byte, matching the unboxed argument.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Byte.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putByteTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(4);
    if (linked == null) {
      try {
        // The handle is aimed at the private method that runs the loop over hashers.
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putByte",
            putByteTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putByteTargetType() {
    Class[] parameters = new Class[]{Byte.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 5, target slot 6.
   */
  private static Hasher linkPutBytesArray(AbstractCompositeHashFunction$1 self, byte[] bytes) {
    Linkage linked = (Linkage) Linkage.cells.get(5);
    if (linked == null) {
      try {
        // All three putBytes overloads share the name "putBytes"; their separate slots and site
        // types keep them apart.
        linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "putBytes", putBytesArraySiteType(), putBytesArrayTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, bytes);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putBytesArraySiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, byte[].class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putBytesArrayTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(6);
    if (linked == null) {
      try {
        // findSpecial picks the byte[] overload of the private putBytes from the target type
        // alone.
        linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes",
            putBytesArrayTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putBytesArrayTargetType() {
    Class[] parameters = new Class[]{byte[].class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 7, target slot 8.
   */
  private static Hasher linkPutBytesRange(AbstractCompositeHashFunction$1 self, byte[] bytes, int off, int len) {
    Linkage linked = (Linkage) Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "putBytes", putBytesRangeSiteType(), putBytesRangeTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, bytes, off, len);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putBytesRangeSiteType() {
    // Receiver, array, then the two int bounds, in the same order invokeExact passes them.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, byte[].class, Integer.TYPE, Integer.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putBytesRangeTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(8);
    if (linked == null) {
      try {
        // The (byte[], int, int) target type selects the ranged private overload.
        linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes",
            putBytesRangeTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putBytesRangeTargetType() {
    Class[] parameters = new Class[]{byte[].class, Integer.TYPE, Integer.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 9, target slot 10.
   */
  private static Hasher linkPutBytesBuffer(AbstractCompositeHashFunction$1 self, ByteBuffer buffer) {
    Linkage linked = (Linkage) Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "putBytes", putBytesBufferSiteType(), putBytesBufferTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, buffer);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putBytesBufferSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, ByteBuffer.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putBytesBufferTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(10);
    if (linked == null) {
      try {
        // The ByteBuffer target type selects the buffer overload, which resets the position before
        // each hasher.
        linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBytes",
            putBytesBufferTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putBytesBufferTargetType() {
    Class[] parameters = new Class[]{ByteBuffer.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 11, target slot 12.
   */
  private static Hasher linkPutShort(AbstractCompositeHashFunction$1 self, short s) {
    Linkage linked = (Linkage) Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "putShort", putShortSiteType(), putShortTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(11, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, s);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putShortSiteType() {
    // Short.TYPE is primitive short, matching the argument.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Short.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putShortTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putShort",
            putShortTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(12, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(12, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putShortTargetType() {
    Class[] parameters = new Class[]{Short.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 13, target slot 14.
   */
  private static Hasher linkPutInt(AbstractCompositeHashFunction$1 self, int i) {
    Linkage linked = (Linkage) Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrap(), MethodHandles.lookup(), "putInt", putIntSiteType(), putIntTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(13, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, i);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putIntSiteType() {
    // Integer.TYPE is primitive int; a boxed Integer.class here would make the target type check
    // in site() fail.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Integer.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putIntTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putInt",
            putIntTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(14, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(14, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putIntTargetType() {
    Class[] parameters = new Class[]{Integer.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 15, target slot 16.
   */
  private static Hasher linkPutLong(AbstractCompositeHashFunction$1 self, long l) {
    Linkage linked = (Linkage) Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrap(), MethodHandles.lookup(), "putLong", putLongSiteType(), putLongTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(15, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, l);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putLongSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Long.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putLongTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putLong",
            putLongTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(16, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(16, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putLongTargetType() {
    Class[] parameters = new Class[]{Long.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 17, target slot 18.
   */
  private static Hasher linkPutFloat(AbstractCompositeHashFunction$1 self, float f) {
    Linkage linked = (Linkage) Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrap(), MethodHandles.lookup(), "putFloat", putFloatSiteType(), putFloatTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(17, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, f);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putFloatSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Float.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putFloatTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putFloat",
            putFloatTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(18, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(18, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putFloatTargetType() {
    Class[] parameters = new Class[]{Float.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 19, target slot 20.
   */
  private static Hasher linkPutDouble(AbstractCompositeHashFunction$1 self, double d) {
    Linkage linked = (Linkage) Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrap(), MethodHandles.lookup(), "putDouble", putDoubleSiteType(), putDoubleTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(19, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, d);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putDoubleSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Double.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putDoubleTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putDouble",
            putDoubleTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(20, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(20, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putDoubleTargetType() {
    Class[] parameters = new Class[]{Double.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 21, target slot 22.
   */
  private static Hasher linkPutBoolean(AbstractCompositeHashFunction$1 self, boolean b) {
    Linkage linked = (Linkage) Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrap(), MethodHandles.lookup(), "putBoolean", putBooleanSiteType(), putBooleanTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(21, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, b);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putBooleanSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Boolean.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putBooleanTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putBoolean",
            putBooleanTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(22, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(22, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putBooleanTargetType() {
    Class[] parameters = new Class[]{Boolean.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 23, target slot 24.
   */
  private static Hasher linkPutChar(AbstractCompositeHashFunction$1 self, char c) {
    Linkage linked = (Linkage) Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23, Linkage.site(bootstrap(), MethodHandles.lookup(), "putChar", putCharSiteType(), putCharTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(23, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, c);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putCharSiteType() {
    // Character.TYPE is primitive char, matching the argument.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Character.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putCharTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage.keep(24, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putChar",
            putCharTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(24, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(24, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putCharTargetType() {
    Class[] parameters = new Class[]{Character.TYPE};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 25, target slot 26.
   */
  private static Hasher linkPutUnencodedChars(AbstractCompositeHashFunction$1 self, CharSequence chars) {
    Linkage linked = (Linkage) Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25, Linkage.site(bootstrap(), MethodHandles.lookup(), "putUnencodedChars", putUnencodedCharsSiteType(), putUnencodedCharsTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(25, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, chars);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putUnencodedCharsSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, CharSequence.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putUnencodedCharsTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage.keep(26, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putUnencodedChars",
            putUnencodedCharsTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(26, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(26, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putUnencodedCharsTargetType() {
    Class[] parameters = new Class[]{CharSequence.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 27, target slot 28.
   */
  private static Hasher linkPutString(AbstractCompositeHashFunction$1 self, CharSequence chars, Charset charset) {
    Linkage linked = (Linkage) Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27, Linkage.site(bootstrap(), MethodHandles.lookup(), "putString", putStringSiteType(), putStringTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(27, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, chars, charset);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putStringSiteType() {
    // Receiver, characters, then charset, the order the private method expects after its receiver.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, CharSequence.class, Charset.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putStringTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage.keep(28, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putString",
            putStringTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(28, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(28, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putStringTargetType() {
    Class[] parameters = new Class[]{CharSequence.class, Charset.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 29, target slot 30. The raw Object and Funnel parameters give exactly the static
   * types invokeExact needs for putObjectSiteType.
   */
  private static Hasher linkPutObject(AbstractCompositeHashFunction$1 self, Object instance, Funnel funnel) {
    Linkage linked = (Linkage) Linkage.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage.keep(29, Linkage.site(bootstrap(), MethodHandles.lookup(), "putObject", putObjectSiteType(), putObjectTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(29, null, error);
      }
    }
    try {
      return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(self, instance, funnel);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType putObjectSiteType() {
    // Object stands for the erased T in the site type.
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class, Object.class, Funnel.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  private static MethodHandle putObjectTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage.keep(30, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$putObject",
            putObjectTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(30, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(30, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType putObjectTargetType() {
    Class[] parameters = new Class[]{Object.class, Funnel.class};
    return MethodType.methodType(Hasher.class, parameters);
  }

  /**
   * Site slot 31, target slot 32; the result is cast to HashCode rather than Hasher.
   */
  private static HashCode linkHash(AbstractCompositeHashFunction$1 self) {
    Linkage linked = (Linkage) Linkage.cells.get(31);
    if (linked == null) {
      try {
        linked = Linkage.keep(31, Linkage.site(bootstrap(), MethodHandles.lookup(), "hash", hashSiteType(), hashTarget(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(31, null, error);
      }
    }
    try {
      return (HashCode) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType hashSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class};
    return MethodType.methodType(HashCode.class, parameters);
  }

  private static MethodHandle hashTarget() {
    Linkage linked = (Linkage) Linkage.cells.get(32);
    if (linked == null) {
      try {
        linked = Linkage.keep(32, MethodHandles.lookup().findSpecial(AbstractCompositeHashFunction$1.class,
            "$$robo$$android_media_internal_guava_common_hash_AbstractCompositeHashFunction_1$hash",
            hashTargetType(), AbstractCompositeHashFunction$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(32, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(32, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType hashTargetType() {
    // An empty parameter list: after findSpecial adds the receiver, the target is
    // (AbstractCompositeHashFunction$1)HashCode, matching hashSiteType.
    Class[] parameters = new Class[0];
    return MethodType.methodType(HashCode.class, parameters);
  }

  /**
   * Uses slot 33 and a different bootstrap that gets no target handle, so site() receives only
   * lookup, name and initSiteType, with arguments[2] still the site type.
   */
  private static Object linkInitializing(AbstractCompositeHashFunction$1 self) {
    Linkage linked = (Linkage) Linkage.cells.get(33);
    if (linked == null) {
      try {
        linked = Linkage.keep(33, Linkage.site(bootstrapInit(), MethodHandles.lookup(), "initializing", initSiteType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(33, null, error);
      }
    }
    try {
      // The site's target takes the object and returns its shadow data as an Object.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 34, the last of the 35 cells, holds the init bootstrap handle.
   */
  private static MethodHandle bootstrapInit() {
    Linkage linked = (Linkage) Linkage.cells.get(34);
    if (linked == null) {
      try {
        linked = Linkage.keep(34, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(34, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(34, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    // Three parameters only: no target handle and no int, unlike bootstrapType.
    Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initSiteType() {
    Class[] parameters = new Class[]{AbstractCompositeHashFunction$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * An immutable result for one slot: either the linked value or the LinkageError raised while
   * linking, which get() rethrows.
   */
  private static final class Linkage {
    /**
     * 35 cells, one per slot index 0 to 34 used in this class, shared by all instances.
     */
    static final AtomicReferenceArray cells = new AtomicReferenceArray(35);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      super();
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs the new Linkage only if the slot is still null. Example: two threads
     * both link slot 3; the second CAS fails and it returns the first thread's Linkage, so every
     * caller uses the same CallSite.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
      return (Linkage)cells.get(cell);
    }

    /**
     * Throws the stored error each time it is read, so a failed slot never yields a null handle.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      } else {
        return this.value;
      }
    }

    /**
     * invokeWithArguments passes the array as the bootstrap's arguments. A result that is not a
     * CallSite, or a target whose type differs from arguments[2], raises a runtime exception that
     * the last catch wraps.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        } else {
          return made;
        }
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        // Anything else, such as the ClassCastException or WrongMethodTypeException above, becomes
        // a BootstrapMethodError, which is a LinkageError, so the callers' catch blocks store it.
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }

        Object made = bootstrap.invokeWithArguments(arguments);
        return MethodHandles.identity((Class)arguments[2]).invoke(made);
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the exception type picks the error. For
     * example, NoSuchMethodException becomes NoSuchMethodError, IllegalAccessException becomes
     * IllegalAccessError, and any other becomes IncompatibleClassChangeError, each keeping the
     * message.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError)thrown.getCause();
      } else {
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

        // The cause is the exception's own cause if it has one, else the exception itself, so the
        // reflective detail stays reachable.
        error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
        return error;
      }
    }

    /**
     * The unchecked cast to T is erased, so the throwable is rethrown unchanged even if it is
     * checked. The RuntimeException return type is never produced; it lets callers write throw
     * pass(...).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
