/*
 * Iterates by index over an array of Iterables held by its enclosing FluentIterable$3 and returns,
 * for each position, a fresh iterator over the Iterable at that position. The size given to the
 * constructor is passed to AbstractIndexedListIterator, and get(index) supplies the element for an
 * index. Public members do not run their bodies directly; each one calls a call site built by
 * InvokeDynamicSupport's bootstrap method, and that site targets a private $$robo$$-prefixed
 * method. The nested Linkage class caches bootstrap handles, call sites and target handles in
 * seven static cells shared by all instances, so each is linked on first use.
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

public class FluentIterable$3$1 extends AbstractIndexedListIterator implements ShadowedObject {
   /**
    * Assigned at most once per instance, by $$robo$init, from the initializing call site;
    * transient, so Java serialization skips it.
    */
   public transient Object __robo_data__;
   /**
    * The enclosing object whose val$inputs array get indexes into; stored before the superclass
    * constructor runs.
    */
   FluentIterable$3 outer;

   /**
    * Receives the constructor arguments through the constructor call site; outer and the
    * superclass size are already set when it runs.
    */
   private void $$robo$$android_media_internal_guava_common_collect_FluentIterable_3_1$__constructor__(FluentIterable$3 parent, int size) {
   }

   /**
    * Example: if val$inputs holds three iterables, get(1) returns a new iterator over the second
    * one, and each call makes a new iterator. An index outside the array throws
    * ArrayIndexOutOfBoundsException.
    */
   private final Iterator $$robo$$android_media_internal_guava_common_collect_FluentIterable_3_1$get(int index) {
      return this.outer.val$inputs[index].iterator();
   }

   private void __constructor__(FluentIterable$3 parent, int size) {
      $$robo$$android_media_internal_guava_common_collect_FluentIterable_3_1$__constructor__(parent, size);
   }

   /**
    * The steps run in order: store the parent, pass size to the superclass, create per-instance
    * data, then dispatch the constructor site in cell 0.
    */
   FluentIterable$3$1(FluentIterable$3 parent, int size) {
      outer = parent;
      super(size);
      $$robo$init();
      constructSite(this, parent, size);
   }

   @Override
   public Iterator get(int index) {
      // Routed through cell 3, whose target is the private get body.
      return getSite(this, index);
   }

   /**
    * Leaves outer null and skips the constructor call site; only per-instance data is created.
    */
   public FluentIterable$3$1() {
      $$robo$init();
   }

   @Override
   protected void $$robo$init() {
      // Guards against replacing data that an earlier $$robo$init call on this instance already
      // set.
      if(this.__robo_data__ == null) {
         this.__robo_data__ = initSite(this);
      }
   }

   @Override
   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private static void constructSite(FluentIterable$3$1 self, FluentIterable$3 parent, int size) {
      Linkage linked = Linkage.cells.get(0);
      if(linked == null) {
         try {
            // The int 0 is passed to bootstrap along with the lookup, the name, the site type and
            // the handle of the private constructor body.
            linked = Linkage.keep(0, Linkage.site(linkage_bootstrapMethodHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
         } catch (LinkageError error) {
            // The cached error is rethrown by every later call instead of trying to link again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the exact static types (FluentIterable$3$1, FluentIterable$3, int) and a
      // void result, as declared by constructorType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, parent, size);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle linkage_bootstrapMethodHandle() {
      // Cell 1: the shared bootstrap handle used to link both the constructor site and the get
      // site.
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
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorType() {
      // Receiver first, followed by the body's parameters, to match the type of the findSpecial
      // handle.
      Class<?>[] parameters = new Class<?>[]{FluentIterable$3$1.class, FluentIterable$3.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if(linked == null) {
         try {
            // findSpecial binds the private body directly. Its handle type gains the receiver, so
            // it equals constructorType and the type check in site passes.
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(FluentIterable$3$1.class, "$$robo$$android_media_internal_guava_common_collect_FluentIterable_3_1$__constructor__", constructorImplType(), FluentIterable$3$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorImplType() {
      Class<?>[] parameters = new Class<?>[]{FluentIterable$3.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Iterator getSite(FluentIterable$3$1 self, int index) {
      // Cell 3 caches the get call site, which targets the handle held in cell 4.
      Linkage linked = Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(linkage_bootstrapMethodHandle(), MethodHandles.lookup(), "get", getType(), getHandle(), 0), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         // The int index is passed unboxed, which invokeExact requires to match getType.
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(self, index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType getType() {
      Class<?>[] parameters = new Class<?>[]{FluentIterable$3$1.class, Integer.TYPE};
      return MethodType.methodType(Iterator.class, parameters);
   }

   private static MethodHandle getHandle() {
      Linkage linked = Linkage.cells.get(4);
      if(linked == null) {
         try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(FluentIterable$3$1.class, "$$robo$$android_media_internal_guava_common_collect_FluentIterable_3_1$get", getImplType(), FluentIterable$3$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType getImplType() {
      Class<?>[] parameters = new Class<?>[]{Integer.TYPE};
      return MethodType.methodType(Iterator.class, parameters);
   }

   private static Object initSite(FluentIterable$3$1 self) {
      // Cell 5 links through bootstrapInit from cell 6 with only a lookup, a name and a type.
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
      Class<?>[] parameters = new Class<?>[]{FluentIterable$3$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites and method handles, cached per cell; a link failure is cached and rethrown.
   private static final class Linkage {
      /**
       * Seven cells: 0 constructor site, 1 bootstrap, 2 constructor body, 3 get site, 4 get body,
       * 5 init site, 6 bootstrapInit.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first Linkage stored in a cell is kept. Racing threads all return that winner,
         // even if they linked their own copy.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached failure makes every later access throw that same error object.
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Rejects a bootstrap result that is not a CallSite, or whose target type differs from the
       * requested type at arguments[2]. Errors propagate as they are, and checked exceptions are
       * wrapped in BootstrapMethodError.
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
            // Requires a Lookup as the first of at least two bootstrap parameters. The result is
            // then adapted through an identity handle of the class in arguments[2].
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
       * For example, IllegalAccessException("x") with no cause becomes IllegalAccessError("x")
       * whose cause is that exception. Exception types with no specific mapping become
       * IncompatibleClassChangeError.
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
         // Because of erasure the cast does nothing at run time, so checked throwables escape
         // without being declared.
         throw (T)thrown;
      }
   }
}
