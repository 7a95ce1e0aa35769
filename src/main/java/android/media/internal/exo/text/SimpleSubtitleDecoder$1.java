/*
 * A subtitle output buffer that, on release, hands itself back to the decoder it was created with
 * by calling decoder.releaseOutputBuffer(this). The constructor, release and per-instance setup do
 * not run their bodies directly. Each goes through a CallSite made by a Robolectric
 * InvokeDynamicSupport bootstrap, which receives a direct handle to the matching private $$robo$$
 * body as an argument. Handles and call sites are resolved lazily on first use and cached in the
 * shared Linkage cells, so later calls from any instance reuse them. A linkage failure is cached
 * and rethrown the same way.
 */
package android.media.internal.exo.text;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SimpleSubtitleDecoder$1 extends SubtitleOutputBuffer implements ShadowedObject {
   /**
    * Per-instance value produced by the "initializing" call site; null means $$robo$init has not
    * stored it yet. Being transient, it is left out of Java serialization.
    */
   public transient Object __robo_data__;
   /**
    * Decoder this buffer returns itself to on release; only the one-argument constructor sets it,
    * so the no-argument constructor leaves it null.
    */
   SimpleSubtitleDecoder decoder;

   private void __constructor__(SimpleSubtitleDecoder decoder) {
      // Same empty body that invokeConstructor links under the name "__constructor__".
      $$robo$$android_media_internal_exo_text_SimpleSubtitleDecoder_1$__constructor__(decoder);
   }

   /**
    * Empty, because the real constructor assigns the decoder field before the routed call reaches
    * here.
    */
   private void $$robo$$android_media_internal_exo_text_SimpleSubtitleDecoder_1$__constructor__(SimpleSubtitleDecoder decoder) {
   }

   @Override
   public void release() {
      // Routed through the cached call site in cell 3 rather than calling the $$robo$$ release
      // body directly.
      invokeRelease(this);
   }

   private final void $$robo$$android_media_internal_exo_text_SimpleSubtitleDecoder_1$release() {
      // Needs decoder to be non-null, which holds only for buffers made with the one-argument
      // constructor.
      this.decoder.releaseOutputBuffer(this);
   }

   SimpleSubtitleDecoder$1(SimpleSubtitleDecoder decoder) {
      super();
      // Order matters: decoder is stored first, then $$robo$init fills __robo_data__, and only
      // then does the routed constructor run, so anything reached through it sees both set.
      this.decoder = decoder;
      this.$$robo$init();
      invokeConstructor(this, decoder);
   }

   private static void invokeConstructor(SimpleSubtitleDecoder$1 buffer, SimpleSubtitleDecoder decoder) {
      // Cell 0 caches the constructor call site; cells 1 and 2 hold the bootstrap handle and the
      // direct constructor handle it is built from.
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Arguments follow bootstrapType: lookup, name, the (SimpleSubtitleDecoder$1,
            // SimpleSubtitleDecoder)void type, the findSpecial handle, and the int 0. A failure
            // cached by bootstrapHandle or constructorSpecialHandle surfaces here as a
            // LinkageError and is cached in this cell too.
            linked = SimpleSubtitleDecoder$1.Linkage.keep(0, SimpleSubtitleDecoder$1.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorSpecialHandle(), 0), null);
         } catch (LinkageError error) {
            // The stored failure makes every later call rethrow the same error instead of retrying
            // the link.
            linked = SimpleSubtitleDecoder$1.Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs an exact type match, and Linkage.site has already checked the target
      // against constructorType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(buffer, decoder);
      } catch (Throwable thrown) {
         // Rethrows unchanged, so a checked exception from the target escapes without a throws
         // clause.
         throw SimpleSubtitleDecoder$1.Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(1);
      if (linked == null) {
         try {
            // Needs the static bootstrap with exactly the five-parameter shape from bootstrapType.
            // A NoSuchMethodException becomes a NoSuchMethodError through failure.
            linked = SimpleSubtitleDecoder$1.Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(1, null, SimpleSubtitleDecoder$1.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // The bootstrap takes a lookup, a name, the call type, an implementation handle and an int,
      // in the order site passes its arguments.
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorType() {
      // Receiver first, then the constructor argument, matching the invokeExact call in
      // invokeConstructor.
      Class[] parameters = new Class[]{SimpleSubtitleDecoder$1.class, SimpleSubtitleDecoder.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle constructorSpecialHandle() {
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(2);
      if (linked == null) {
         try {
            // With this class as the special caller, findSpecial gives a non-virtual handle to the
            // private body. The handle's type gains the receiver, so (SimpleSubtitleDecoder)void
            // becomes (SimpleSubtitleDecoder$1, SimpleSubtitleDecoder)void and matches
            // constructorType.
            linked = SimpleSubtitleDecoder$1.Linkage.keep(2, MethodHandles.lookup().findSpecial(SimpleSubtitleDecoder$1.class, "$$robo$$android_media_internal_exo_text_SimpleSubtitleDecoder_1$__constructor__", constructorSpecialType(), SimpleSubtitleDecoder$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(2, null, SimpleSubtitleDecoder$1.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorSpecialType() {
      // Leaves out the receiver, because findSpecial prepends it.
      Class[] parameters = new Class[]{SimpleSubtitleDecoder.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void invokeRelease(SimpleSubtitleDecoder$1 buffer) {
      // Cells 3 and 4 play the same roles for release as cells 0 and 2 do for the constructor, and
      // they share the bootstrap handle in cell 1.
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(3, SimpleSubtitleDecoder$1.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "release", releaseType(), releaseSpecialHandle(), 0), null);
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(buffer);
      } catch (Throwable thrown) {
         throw SimpleSubtitleDecoder$1.Linkage.pass(thrown);
      }
   }

   private static MethodType releaseType() {
      Class[] parameters = new Class[]{SimpleSubtitleDecoder$1.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle releaseSpecialHandle() {
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(4, MethodHandles.lookup().findSpecial(SimpleSubtitleDecoder$1.class, "$$robo$$android_media_internal_exo_text_SimpleSubtitleDecoder_1$release", releaseSpecialType(), SimpleSubtitleDecoder$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(4, null, SimpleSubtitleDecoder$1.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType releaseSpecialType() {
      // No parameters, because the private release body takes only the receiver, which findSpecial
      // adds.
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   public SimpleSubtitleDecoder$1() {
      // This path sets no decoder and runs no routed constructor; only $$robo$init runs.
      this.$$robo$init();
   }

   @Override
   protected void $$robo$init() {
      // The null check limits the init call to once per instance even if $$robo$init is called
      // again.
      if (this.__robo_data__ == null) {
         this.__robo_data__ = invokeInit(this);
      }
   }

   @Override
   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private static Object invokeInit(SimpleSubtitleDecoder$1 buffer) {
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(5);
      if (linked == null) {
         try {
            // Uses the three-argument bootstrapInit form, so no implementation handle or int is
            // passed, and the requested type is (SimpleSubtitleDecoder$1)Object.
            linked = SimpleSubtitleDecoder$1.Linkage.keep(5, SimpleSubtitleDecoder$1.Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(5, null, error);
         }
      }

      try {
         return ((CallSite)linked.get()).getTarget().invokeExact(buffer);
      } catch (Throwable thrown) {
         throw SimpleSubtitleDecoder$1.Linkage.pass(thrown);
      }
   }

   private static MethodHandle initBootstrapHandle() {
      Linkage linked = (Linkage)SimpleSubtitleDecoder$1.Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(6, null, SimpleSubtitleDecoder$1.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = SimpleSubtitleDecoder$1.Linkage.keep(6, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType initBootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initType() {
      Class[] parameters = new Class[]{SimpleSubtitleDecoder$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Thread-shared, lazily filled cache with seven cells, indexed 0 to 6. Each cell holds either a
    * linked value or the LinkageError raised while making it.
    */
   private static final class Linkage {
      static final AtomicReferenceArray cells = new AtomicReferenceArray(7);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null lets only the first result stick. If two threads link the same
         // cell at once, both read back the winner, so all callers share one call site.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // A cached failure is thrown again on every read and never retried.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // The varargs array is spread into the bootstrap's parameters: lookup, name, type,
            // then any extras.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged. Any other throwable is wrapped in
            // BootstrapMethodError, a LinkageError, so callers need catch only LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Accepts only a bootstrap taking at least two parameters with a Lookup first. Its
            // result goes through identity on the class in arguments[2], which casts it to that
            // type.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // Later checks overwrite earlier ones. For example, a NoSuchMethodException without a
            // cause becomes a NoSuchMethodError whose cause is that exception, and an unlisted
            // type stays an IncompatibleClassChangeError.
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Never returns normally; the RuntimeException return type only lets callers write throw
         // pass(t).
         throw (T)thrown;
      }
   }
}
