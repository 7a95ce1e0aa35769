/*
 * Feeds primitive values and byte sequences into a hash one byte at a time: every multi-byte input
 * is broken down until it reaches the abstract update(byte) that a subclass supplies. Each public
 * put method, and each update overload that takes an array, buffer or count, does not run its body
 * directly. On first use it links a call site from InvokeDynamicSupport.bootstrap, handing it a
 * special handle to the matching private $$robo$$ body, caches the site in a numbered Linkage slot
 * and invokes its target. Construction first fills __robo_data__ through the bootstrapInit call
 * site, then runs the constructor body that allocates the eight-byte scratch buffer shared by
 * putShort, putInt, putLong and putChar. A linkage failure is cached as well, so later calls
 * through that slot rethrow the same error.
 */
package android.media.internal.guava_common.hash;

import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Every put method returns this hasher, so callers may chain calls or ignore the result.
 */
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public abstract class AbstractByteHasher
  extends AbstractHasher
  implements ShadowedObject
{
  /**
   * Per-instance data returned by the initializing call site; $$robo$init sets it and
   * $$robo$getData exposes it. Being transient, it is skipped by Java serialization.
   */
  public transient Object __robo_data__;

  /**
   * Constructor body reached through the call site in invokeConstructor. scratch gets its buffer
   * only here, so the short, int, long and char puts depend on this having run. Eight bytes fit
   * the widest value written (a long). Little-endian order means putInt(0x01020304) stores 04 03
   * 02 01.
   */
  private void $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$__constructor__()
  {
    scratch = ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN);
  }

  /**
   * The single sink every other input reaches; a subclass folds one byte into its hash state here.
   */
  protected abstract void update(byte b);

  /**
   * Hashes the whole array as the range 0 to b.length; a null array fails on b.length before any
   * byte is fed.
   */
  private final void $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update(byte[] b)
  {
    update(b, 0, b.length);
  }

  private final void $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update(byte[] b, int off, int len)
  {
    // Feeds bytes off through off + len - 1 in order, and len 0 feeds nothing. The range is not
    // checked here, only by array indexing, so a range running past the end fails after the
    // earlier bytes were already fed.
    for (int i = off; i < off + len; i++) {
      update(b[i]);
    }
  }

  private final void $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update(ByteBuffer b)
  {
    // Array-backed buffers are hashed as one range of the backing array: with arrayOffset 2,
    // position 3 and limit 10 this becomes update(array, 5, 7).
    if (b.hasArray())
    {
      update(b.array(), b.arrayOffset() + b.position(), b.remaining());
      // The range call reads the backing array without moving the buffer, so the limit is passed
      // as the new position; the buffer then counts as consumed, just as the loop below leaves it.
      Java8Compatibility.position(b, b.limit());
    }
    else
    {
      // Direct or read-only buffers expose no array. get() reads one byte at a time from the
      // current position and advances it, so the buffer ends at its limit.
      for (int remaining = b.remaining(); remaining > 0; remaining--) {
        update(b.get());
      }
    }
  }

  /**
   * Feeds the first bytes bytes of scratch, which a put method has just written from position 0;
   * putShort, for example, writes 2 bytes and passes 2.
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update(int bytes)
  {
    try
    {
      update(this.scratch.array(), 0, bytes);
    }
    finally
    {
      // Resets position to 0 and limit to capacity even when update throws. Without this, the next
      // put would write after the old bytes, feed a stale slice from index 0, and after enough
      // calls overflow the eight-byte buffer.
      Java8Compatibility.clear(this.scratch);
    }
    return this;
  }

  /**
   * Single bytes bypass scratch and go straight to update(byte).
   */
  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putByte(byte b)
  {
    update(b);
    return this;
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes(byte[] bytes)
  {
    // Rejects a null array before any hashing starts.
    Preconditions.checkNotNull(bytes);
    update(bytes);
    return this;
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes(byte[] bytes, int off, int len)
  {
    // Requires 0 <= off <= off + len <= bytes.length before anything is fed. For example, off 2
    // with len 3 on a 4-byte array gives an end of 5 and is rejected.
    Preconditions.checkPositionIndexes(off, off + len, bytes.length);
    update(bytes, off, len);
    return this;
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes(ByteBuffer bytes)
  {
    // Consumes the buffer from position to limit via update(ByteBuffer); afterwards the caller
    // sees the position at the limit.
    update(bytes);
    return this;
  }

  /**
   * Eight-byte little-endian staging area. It holds one value from the moment a put writes it
   * until the update(int) call that feeds and clears it.
   */
  private ByteBuffer scratch;

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putShort(short s)
  {
    // Writes 2 bytes, low byte first, at position 0; update(Short.BYTES) then hashes exactly those
    // bytes and clears the buffer.
    this.scratch.putShort(s);
    return update(Short.BYTES);
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putInt(int i)
  {
    // putInt(0x01020304) leaves scratch holding 04 03 02 01 and hashes those 4 bytes.
    this.scratch.putInt(i);
    return update(Integer.BYTES);
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putLong(long l)
  {
    // Fills all 8 bytes of scratch, its full capacity.
    this.scratch.putLong(l);
    return update(Long.BYTES);
  }

  private final Hasher $$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putChar(char c)
  {
    // A char is hashed as the 2 bytes of its UTF-16 code unit, little-endian, not as an encoded
    // character.
    this.scratch.putChar(c);
    return update(Character.BYTES);
  }

			// Caches the linked call sites and method handles, or the linkage error, per slot.
			private static final class Linkage {

				/**
				 * One slot per lazily linked call site or handle, numbered 0 through 28; each slot
				 * is written at most once.
				 */
				static final AtomicReferenceArray<Linkage> cells =
					new AtomicReferenceArray<Linkage>(29);

				/**
				 * The linked CallSite or MethodHandle; null when error is set.
				 */
				final Object value;

				/**
				 * Failure recorded for this slot. get rethrows it on every later use instead of
				 * retrying the lookup.
				 */
				final LinkageError error;

				Linkage(Object value, LinkageError error) {
					this.value = value;
					this.error = error;
				}

				static Linkage keep(int cell, Object value, LinkageError error) {
					// Only the first Linkage stored in a slot stays. A thread that loses the race
					// gets the winner's entry, so all callers share one call site or one error.
					cells.compareAndSet(cell, null, new Linkage(value, error));
					return cells.get(cell);
				}

				Object get() {
					// A cached failure is thrown again unchanged, as the same instance each time.
					if (error != null)
						throw error;
					return value;
				}

				static Object site(MethodHandle bootstrap, Object... arguments) {
					try {
						// arguments follow the bootstrap's parameter order; index 2 is the
						// MethodType the call site must have.
						Object made = bootstrap.invokeWithArguments(arguments);
						// A bootstrap returning anything other than a CallSite is rejected with
						// ClassCastException, which the catch below wraps in BootstrapMethodError.
						if (!(made instanceof CallSite))
							throw new ClassCastException();
						// The target's type must equal the requested site type exactly, because
						// callers invoke it with invokeExact at that type.
						if (!((CallSite) made).getTarget().type().equals(arguments[2]))
							throw new WrongMethodTypeException();
						return made;
					} catch (Error err) {
						throw err;
					} catch (Throwable thrown) {
						throw new BootstrapMethodError(thrown);
					}
				}

				static Object constant(MethodHandle bootstrap, Object... arguments) {
					try {
						// Requires a bootstrap that takes at least two parameters with a Lookup
						// first; otherwise it fails with BootstrapMethodError.
						if (bootstrap.type().parameterCount() < 2
							|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
							throw new BootstrapMethodError();
						// Runs the bootstrap and passes its result through an identity handle for
						// the class at arguments[2], so a value of the wrong type fails the call
						// rather than being returned.
						return MethodHandles.identity((Class<?>) arguments[2])
							.invoke(bootstrap.invokeWithArguments(arguments));
					} catch (Error err) {
						throw err;
					} catch (Throwable thrown) {
						throw new BootstrapMethodError(thrown);
					}
				}

				static LinkageError failure(ReflectiveOperationException thrown) {
					// A reflective failure caused by a LinkageError is reported as that error
					// itself.
					if (thrown.getCause() instanceof LinkageError)
						return (LinkageError) thrown.getCause();
					// Any other reflective failure maps to the closest LinkageError, defaulting to
					// IncompatibleClassChangeError. A NoSuchMethodException without a cause, for
					// instance, becomes a NoSuchMethodError that keeps the message.
					LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
					if (thrown instanceof IllegalAccessException)
						error = new IllegalAccessError(thrown.getMessage());
					if (thrown instanceof NoSuchMethodException)
						error = new NoSuchMethodError(thrown.getMessage());
					if (thrown instanceof NoSuchFieldException)
						error = new NoSuchFieldError(thrown.getMessage());
					// The cause is the underlying cause when there is one, otherwise the
					// reflective exception itself.
					error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
					return error;
				}

				/**
				 * Rethrows any throwable unwrapped, checked ones included, because the unchecked
				 * cast to T does nothing at run time. The RuntimeException return type only lets
				 * callers write throw Linkage.pass(thrown) so the code path visibly ends there;
				 * the method never returns normally.
				 */
				static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
					throw (T) thrown;
				}
			}

			/**
			 * Per-instance data is set before the constructor body runs; only then does
			 * invokeConstructor allocate scratch.
			 */
			AbstractByteHasher() {
				this.$$robo$init();
				invokeConstructor(this);
			}

			/**
			 * Calls the constructor body directly, without going through the call site.
			 */
			private void __constructor__() {
				$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$__constructor__();
			}

			/**
			 * Routed through the site in slot 3, whose bootstrap received the body handle from
			 * slot 4.
			 */
			protected void update(byte[] bytes) {
				invokeUpdateBytes(this, bytes);
			}

			/**
			 * Routed through slot 9, whose site type Hasher(AbstractByteHasher, int) is shared
			 * with putInt.
			 */
			private Hasher update(int count) {
				return invokeUpdateCount(this, count);
			}

			@Override
			public Hasher putByte(byte b) {
				return invokePutByte(this, b);
			}

			@Override
			public Hasher putBytes(byte[] bytes) {
				return invokePutBytes(this, bytes);
			}

			@Override
			public Hasher putBytes(byte[] bytes, int off,
					int len) {
				return invokePutBytesRange(this, bytes, off, len);
			}

			protected void update(byte[] bytes, int off,
					int len) {
				invokeUpdateRange(this, bytes, off, len);
			}

			protected void update(ByteBuffer buffer) {
				invokeUpdateBuffer(this, buffer);
			}

			@Override
			public Hasher putBytes(ByteBuffer buffer) {
				return invokePutBytesBuffer(this, buffer);
			}

			@Override
			public Hasher putShort(short s) {
				return invokePutShort(this, s);
			}

			@Override
			public Hasher putInt(int i) {
				return invokePutInt(this, i);
			}

			@Override
			public Hasher putLong(long l) {
				return invokePutLong(this, l);
			}

			@Override
			public Hasher putChar(char c) {
				return invokePutChar(this, c);
			}

			@Override
			protected void $$robo$init() {
				// Runs the initializing call site only while the field is still null, so repeated
				// calls keep the first value.
				if ((this.__robo_data__ == null)) {
					this.__robo_data__ = invokeInitializing(this);
				}
			}

			@Override
			public Object $$robo$getData() {
				return this.__robo_data__;
			}

			private static void invokeConstructor(AbstractByteHasher hasher) {
				// On first call, resolves the bootstrap handle, site type and body handle and
				// passes them to the bootstrap along with the name and the int 0. The resulting
				// call site is cached in slot 0.
				Linkage linked = Linkage.cells.get(0);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							0,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"__constructor__", constructorType(),
								constructorHandle(), 0), null);
					} catch (LinkageError error) {
						// The linkage failure is cached, so every later construction rethrows it
						// without relinking.
						linked = Linkage.keep(0, null, error);
					}
				}
				// invokeExact needs the static argument and return types to match the site type
				// exactly, here (AbstractByteHasher)void.
				try {
					((CallSite) linked.get()).getTarget().invokeExact(hasher);
				} catch (Throwable thrown) {
					// Throwables from the target, checked ones included, leave unchanged through
					// pass.
					throw Linkage.pass(thrown);
				}
			}

			private static MethodHandle bootstrapHandle() {
				// Slot 1 holds the static InvokeDynamicSupport.bootstrap handle, shared by every
				// call site here except the initializing one.
				Linkage linked = Linkage.cells.get(1);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							1,
							MethodHandles.lookup().findStatic(
								InvokeDynamicSupport.class,
								"bootstrap", bootstrapType()), null);
					} catch (ReflectiveOperationException error) {
						// Reflective lookup failures are converted to LinkageErrors before
						// caching, so a failed slot's get throws an Error.
						linked = Linkage.keep(1, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(1, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType bootstrapType() {
				// Matches the arguments each site passes: lookup, method name, site type, body
				// handle and the int 0.
				Class<?>[] parameters = { MethodHandles.Lookup.class,
						String.class, MethodType.class, MethodHandle.class, int.class };
				return MethodType.methodType(CallSite.class, parameters);
			}

			private static MethodType constructorType() {
				// A site type is the body's type with the receiver prepended as the first
				// parameter.
				Class<?>[] parameters = { AbstractByteHasher.class };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static MethodHandle constructorHandle() {
				// findSpecial with AbstractByteHasher as caller binds this class's own private
				// body without virtual dispatch. The handle takes the receiver first, giving the
				// same type as constructorType.
				Linkage linked = Linkage.cells.get(2);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							2,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$__constructor__",
									emptyVoidType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(2, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(2, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType emptyVoidType() {
				// The constructor body takes no arguments besides the receiver.
				Class<?>[] parameters = {};
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static void invokeUpdateBytes(AbstractByteHasher hasher,
					byte[] bytes) {
				// Slot 3 links the site for update(byte[]) using the body handle from slot 4. This
				// pairing of each invoke slot with the next handle slot continues through slot 26.
				Linkage linked = Linkage.cells.get(3);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							3,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"update", updateBytesSiteType(),
								updateBytesHandle(), 0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(3, null, error);
					}
				}
				try {
					((CallSite) linked.get()).getTarget().invokeExact(hasher,
						bytes);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType updateBytesSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						byte[].class };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static MethodHandle updateBytesHandle() {
				// The update overloads share one body name, so the type from updateBytesType
				// selects the byte[] variant.
				Linkage linked = Linkage.cells.get(4);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							4,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update",
									updateBytesType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(4, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(4, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType updateBytesType() {
				Class<?>[] parameters = { byte[].class };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static void invokeUpdateRange(AbstractByteHasher hasher,
					byte[] bytes, int off, int len) {
				// Slots 5 and 6 serve the ranged update; off and len reach the body unchecked.
				Linkage linked = Linkage.cells.get(5);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							5,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"update", updateRangeSiteType(),
								updateRangeHandle(), 0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(5, null, error);
					}
				}
				try {
					((CallSite) linked.get()).getTarget().invokeExact(hasher,
						bytes, off, len);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType updateRangeSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						byte[].class, Integer.TYPE, Integer.TYPE };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static MethodHandle updateRangeHandle() {
				// Selects the (byte[], int, int) overload of the shared update body name.
				Linkage linked = Linkage.cells.get(6);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							6,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update",
									updateRangeType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(6, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(6, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType updateRangeType() {
				Class<?>[] parameters = { byte[].class, Integer.TYPE,
						Integer.TYPE };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static void invokeUpdateBuffer(AbstractByteHasher hasher,
					ByteBuffer buffer) {
				// Slots 7 and 8 serve update(ByteBuffer).
				Linkage linked = Linkage.cells.get(7);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							7,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"update", updateBufferSiteType(),
								updateBufferHandle(), 0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(7, null, error);
					}
				}
				try {
					((CallSite) linked.get()).getTarget().invokeExact(hasher,
						buffer);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType updateBufferSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						ByteBuffer.class };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static MethodHandle updateBufferHandle() {
				Linkage linked = Linkage.cells.get(8);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							8,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update",
									updateBufferType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(8, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(8, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType updateBufferType() {
				Class<?>[] parameters = { ByteBuffer.class };
				return MethodType.methodType(Void.TYPE, parameters);
			}

			private static Hasher invokeUpdateCount(AbstractByteHasher hasher,
					int count) {
				// Slots 9 and 10 serve the private count-taking update used by the scratch-based
				// puts.
				Linkage linked = Linkage.cells.get(9);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							9,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"update", hasherIntSiteType(), updateCountHandle(),
								0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(9, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, count);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			/**
			 * Hasher(AbstractByteHasher, int); putInt's site in slot 21 reuses it.
			 */
			private static MethodType hasherIntSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						Integer.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle updateCountHandle() {
				Linkage linked = Linkage.cells.get(10);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							10,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$update",
									updateCountType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(10, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(10, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType updateCountType() {
				Class<?>[] parameters = { Integer.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutByte(AbstractByteHasher hasher,
					byte b) {
				// Slots 11 and 12 serve putByte.
				Linkage linked = Linkage.cells.get(11);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							11,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putByte", putByteSiteType(), putByteHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(11, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, b);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putByteSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class, Byte.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putByteHandle() {
				Linkage linked = Linkage.cells.get(12);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							12,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putByte",
									putByteType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(12, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(12, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putByteType() {
				Class<?>[] parameters = { Byte.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutBytes(AbstractByteHasher hasher,
					byte[] bytes) {
				// Slots 13 and 14 serve putBytes(byte[]), whose body performs the null check.
				Linkage linked = Linkage.cells.get(13);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							13,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putBytes", putBytesSiteType(), putBytesHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(13, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, bytes);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putBytesSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						byte[].class };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putBytesHandle() {
				Linkage linked = Linkage.cells.get(14);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							14,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes",
									putBytesType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(14, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(14, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putBytesType() {
				Class<?>[] parameters = { byte[].class };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutBytesRange(AbstractByteHasher hasher,
					byte[] bytes, int off, int len) {
				// Slots 15 and 16 serve the ranged putBytes; the bounds check runs inside the
				// body, after linking.
				Linkage linked = Linkage.cells.get(15);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							15,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putBytes", putBytesRangeSiteType(),
								putBytesRangeHandle(), 0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(15, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, bytes, off, len);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putBytesRangeSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						byte[].class, Integer.TYPE, Integer.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putBytesRangeHandle() {
				Linkage linked = Linkage.cells.get(16);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							16,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes",
									putBytesRangeType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(16, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(16, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putBytesRangeType() {
				Class<?>[] parameters = { byte[].class, Integer.TYPE,
						Integer.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutBytesBuffer(AbstractByteHasher hasher,
					ByteBuffer buffer) {
				// Slots 17 and 18 serve putBytes(ByteBuffer).
				Linkage linked = Linkage.cells.get(17);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							17,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putBytes", putBytesBufferSiteType(),
								putBytesBufferHandle(), 0), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(17, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, buffer);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putBytesBufferSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						ByteBuffer.class };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putBytesBufferHandle() {
				Linkage linked = Linkage.cells.get(18);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							18,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putBytes",
									putBytesBufferType(), AbstractByteHasher.class),
							null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(18, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(18, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putBytesBufferType() {
				Class<?>[] parameters = { ByteBuffer.class };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutShort(AbstractByteHasher hasher,
					short s) {
				// Slots 19 and 20 serve putShort.
				Linkage linked = Linkage.cells.get(19);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							19,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putShort", putShortSiteType(), putShortHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(19, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, s);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putShortSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						Short.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putShortHandle() {
				Linkage linked = Linkage.cells.get(20);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							20,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putShort",
									putShortType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(20, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(20, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putShortType() {
				Class<?>[] parameters = { Short.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutInt(AbstractByteHasher hasher,
					int i) {
				// Slots 21 and 22 serve putInt. Its site type comes from the count-taking update,
				// because both are Hasher(AbstractByteHasher, int).
				Linkage linked = Linkage.cells.get(21);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							21,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putInt", hasherIntSiteType(), putIntHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(21, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, i);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodHandle putIntHandle() {
				// The putInt body has type Hasher(int), the same as updateCountType, so that
				// helper is reused for the lookup.
				Linkage linked = Linkage.cells.get(22);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							22,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putInt",
									updateCountType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(22, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(22, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static Hasher invokePutLong(AbstractByteHasher hasher,
					long l) {
				// Slots 23 and 24 serve putLong.
				Linkage linked = Linkage.cells.get(23);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							23,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putLong", putLongSiteType(), putLongHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(23, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, l);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putLongSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						Long.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putLongHandle() {
				Linkage linked = Linkage.cells.get(24);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							24,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putLong",
									putLongType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(24, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(24, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putLongType() {
				Class<?>[] parameters = { Long.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Hasher invokePutChar(AbstractByteHasher hasher,
					char c) {
				// Slots 25 and 26 serve putChar.
				Linkage linked = Linkage.cells.get(25);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							25,
							Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
								"putChar", putCharSiteType(), putCharHandle(), 0),
							null);
					} catch (LinkageError error) {
						linked = Linkage.keep(25, null, error);
					}
				}
				try {
					return (Hasher) ((CallSite) linked.get()).getTarget().invokeExact(
						hasher, c);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodType putCharSiteType() {
				Class<?>[] parameters = { AbstractByteHasher.class,
						Character.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static MethodHandle putCharHandle() {
				Linkage linked = Linkage.cells.get(26);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							26,
							MethodHandles
								.lookup()
								.findSpecial(
									AbstractByteHasher.class,
									"$$robo$$android_media_internal_guava_common_hash_AbstractByteHasher$putChar",
									putCharType(), AbstractByteHasher.class), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(26, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(26, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType putCharType() {
				Class<?>[] parameters = { Character.TYPE };
				return MethodType.methodType(Hasher.class, parameters);
			}

			private static Object invokeInitializing(AbstractByteHasher hasher) {
				// Slot 27 links the initializing site through bootstrapInit, passing only lookup,
				// name and type, with no body handle or int. Its target maps the instance to the
				// value stored in __robo_data__.
				Linkage linked = Linkage.cells.get(27);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							27,
							Linkage.site(bootstrapInitHandle(),
								MethodHandles.lookup(), "initializing",
								initializingSiteType()), null);
					} catch (LinkageError error) {
						linked = Linkage.keep(27, null, error);
					}
				}
				try {
					// The (Object) cast keeps the static return type equal to the site's Object
					// return type, as invokeExact requires.
					return (Object) ((CallSite) linked.get()).getTarget()
						.invokeExact(hasher);
				} catch (Throwable thrown) {
					throw Linkage.pass(thrown);
				}
			}

			private static MethodHandle bootstrapInitHandle() {
				// Slot 28 holds the static InvokeDynamicSupport.bootstrapInit handle, which only
				// slot 27 uses.
				Linkage linked = Linkage.cells.get(28);
				if ((linked == null)) {
					try {
						linked = Linkage.keep(
							28,
							MethodHandles.lookup().findStatic(
								InvokeDynamicSupport.class,
								"bootstrapInit", bootstrapInitType()), null);
					} catch (ReflectiveOperationException error) {
						linked = Linkage.keep(28, null,
							Linkage.failure(error));
					} catch (LinkageError error) {
						linked = Linkage.keep(28, null, error);
					}
				}
				return (MethodHandle) linked.get();
			}

			private static MethodType bootstrapInitType() {
				// Three parameters, matching the three arguments invokeInitializing passes; index
				// 2 is again the site type that Linkage.site checks.
				Class<?>[] parameters = { MethodHandles.Lookup.class,
						String.class, MethodType.class };
				return MethodType.methodType(CallSite.class, parameters);
			}

			private static MethodType initializingSiteType() {
				// The initializing site takes the instance and returns its per-instance data
				// object.
				Class<?>[] parameters = { AbstractByteHasher.class };
				return MethodType.methodType(Object.class, parameters);
			}
		}
