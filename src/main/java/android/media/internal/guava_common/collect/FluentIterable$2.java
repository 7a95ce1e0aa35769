/*
 * Presents a sequence of Iterables as one FluentIterable whose iterator yields every element of
 * the first input, then every element of the next, and so on. iterator() turns the outer iterator
 * of inputs into an iterator of iterators through Iterables.toIterator(), and Iterators.concat
 * chains them lazily. Public entry points do not run their bodies directly; each one calls a call
 * site built by InvokeDynamicSupport's bootstrap method, and that site targets a private
 * $$robo$$-prefixed method holding the real body. Linkage stores each bootstrap handle, call site
 * and target handle in one of seven shared static cells, so each is linked on first use and reused
 * after that.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class FluentIterable$2 extends FluentIterable implements ShadowedObject {
   /**
    * Set only by $$robo$init, and only while it is still null, to the object returned by the
    * initializing call site; transient, so Java serialization skips it.
    */
   public transient Object __robo_data__;
   /**
    * Read again on every iterator() call rather than copied, so later changes to the contents of
    * this iterable show up in iterators created afterwards.
    */
   Iterable inputs;

   /**
    * Receives the constructor arguments through the constructor call site; the inputs field is
    * already assigned before this runs.
    */
   private void $$robo$$android_media_internal_guava_common_collect_FluentIterable_2$__constructor__(Iterable iterable) {
   }

   /**
    * Example: inputs [[a, b], [], [c]] yields a, b, c, and the empty middle input is skipped. An
    * empty inputs yields an empty iterator. No inner iterator is created until concat reaches it.
    */
   private final Iterator $$robo$$android_media_internal_guava_common_collect_FluentIterable_2$iterator() {
      return Iterators.concat(Iterators.transform(this.inputs.iterator(), Iterables.toIterator()));
   }

   private void __constructor__(Iterable iterable) {
      $$robo$$android_media_internal_guava_common_collect_FluentIterable_2$__constructor__(iterable);
   }

   /**
    * The steps run in order: store inputs, run the superclass constructor, create per-instance
    * data, then dispatch the constructor through cell 0.
    */
   FluentIterable$2(Iterable iterable) {
      inputs = iterable;
      super();
      $$robo$init();
      constructSite(this, iterable);
   }

   @Override
   public Iterator iterator() {
      // Routed through the call site in cell 3, whose target is the private iterator body.
      return iteratorSite(this);
   }

   /**
    * Leaves inputs null and only creates per-instance data; the constructor call site is not
    * invoked.
    */
   public FluentIterable$2() {
      $$robo$init();
   }

   @Override
   protected void $$robo$init() {
      // The null check stops the init site from running twice on the same instance and replacing
      // data it already set.
      if(this.__robo_data__ == null) {
         this.__robo_data__ = initSite(this);
      }
   }

   @Override
   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private static void constructSite(FluentIterable$2 self, Iterable iterable) {
      // Cell 0 caches the constructor call site. A null cell means it has not been linked yet.
      Linkage linked = Linkage.cells.get(0);
      if(linked == null) {
         try {
            // Passes the lookup, the site name, the site type including the receiver, the target
            // handle and an int 0 to the bootstrap method.
            linked = Linkage.keep(0, Linkage.site(linkage_bootstrapMethodHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
         } catch (LinkageError error) {
            // Caching the error makes later calls rethrow the same LinkageError instead of trying
            // to link again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the static argument types (FluentIterable$2, Iterable) and a void
      // result, which matches constructorType exactly. Any throwable, checked ones included, is
      // rethrown unchanged through pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, iterable);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle linkage_bootstrapMethodHandle() {
      // Cell 1 holds the static bootstrap handle. Cell 0 and cell 3 both use it.
      Linkage linked = Linkage.cells.get(1);
      if(linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", linkage_bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType linkage_bootstrapType() {
      // Must match the bootstrap signature (Lookup, String, MethodType, MethodHandle, int)
      // returning CallSite, or findStatic fails with NoSuchMethodException.
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorType() {
      // The site type lists the receiver first. constructorImplType leaves it out because
      // findSpecial adds the receiver to the handle it returns.
      Class<?>[] parameters = new Class<?>[]{FluentIterable$2.class, Iterable.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if(linked == null) {
         try {
            // findSpecial with FluentIterable$2 as the special caller binds the private body
            // without virtual dispatch. The resulting handle type (FluentIterable$2, Iterable)void
            // equals constructorType, so the check in site passes.
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(FluentIterable$2.class, "$$robo$$android_media_internal_guava_common_collect_FluentIterable_2$__constructor__", constructorImplType(), FluentIterable$2.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorImplType() {
      Class<?>[] parameters = new Class<?>[]{Iterable.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Iterator iteratorSite(FluentIterable$2 self) {
      // Cell 3 caches the iterator call site. It is linked the same way as the constructor site,
      // but with the target handle from cell 4.
      Linkage linked = Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(linkage_bootstrapMethodHandle(), MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType iteratorType() {
      Class<?>[] parameters = new Class<?>[]{FluentIterable$2.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   private static MethodHandle iteratorHandle() {
      Linkage linked = Linkage.cells.get(4);
      if(linked == null) {
         try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(FluentIterable$2.class, "$$robo$$android_media_internal_guava_common_collect_FluentIterable_2$iterator", iteratorImplType(), FluentIterable$2.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType iteratorImplType() {
      Class<?>[] parameters = new Class<?>[0];
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Uses the bootstrapInit handle from cell 6, which takes only a lookup, a name and a type, so
    * no target handle or flag is passed.
    */
   private static Object initSite(FluentIterable$2 self) {
      Linkage linked = Linkage.cells.get(5);
      if(linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(linkage_bootstrapInitMethodHandle(), MethodHandles.lookup(), "initializing", initType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle linkage_bootstrapInitMethodHandle() {
      Linkage linked = Linkage.cells.get(6);
      if(linked == null) {
         try {
            linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", linkage_bootstrapInitType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType linkage_bootstrapInitType() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initType() {
      Class<?>[] parameters = new Class<?>[]{FluentIterable$2.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites and method handles, cached per cell; a link failure is cached and rethrown.
   private static final class Linkage {
      /**
       * Cells by index: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
       * iterator site, 4 iterator body handle, 5 init site, 6 bootstrapInit handle. They are
       * static, so all instances share them.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet keeps only the first stored Linkage. A thread that loses a race drops its
         // own result and returns the winner, so every caller sees the same value or error.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments[2] is the requested MethodType (index 0 is the lookup, 1 the name). A result
       * that is not a CallSite, or whose target type differs from that type, is rejected. Errors
       * pass through unchanged, and any other throwable is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               }

               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap with at least two parameters and a Lookup first. It then
            // converts the result to the class in arguments[2] through an identity handle, which
            // throws if the value does not fit that class.
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               Object result = bootstrap.invokeWithArguments(arguments);
               result = MethodHandles.identity((Class<?>)arguments[2]).invoke(result);
               return result;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to the matching linkage error. For example,
       * NoSuchMethodException("m") with no cause becomes NoSuchMethodError("m") whose cause is
       * that exception. A cause that is already a LinkageError is returned as it is.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it as checked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the original throwable escapes unchanged. The
         // RuntimeException return type only lets callers write throw pass(...).
         throw (T)thrown;
      }
   }
}
