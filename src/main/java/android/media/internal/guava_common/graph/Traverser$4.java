/*
 * Provides an Iterable whose iterator() returns traverser.newTraversal().preOrder(...) started
 * from the stored ImmutableSet's elements. The constructor and iterator() do not run their bodies
 * directly. Each invokes a call site built by Robolectric's InvokeDynamicSupport bootstrap, which
 * is passed a handle to the private $$robo$$ method holding that body. Every site and handle is
 * linked on first use and cached in a cell of the nested Linkage array, so later calls reuse it
 * and a failed link is rethrown each time. Each instance also receives a data object from an
 * initializing call site.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.ImmutableSet;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Traverser$4 implements Iterable, ShadowedObject {
   /**
    * Set at most once per object by $$robo$init; transient, so serialization skips it.
    */
   public transient Object __robo_data__;
   /**
    * Both fields are assigned before any call site runs and are read by the $$robo$$ iterator
    * body; the no-argument constructor leaves them null.
    */
   ImmutableSet validated;
   Traverser traverser;

   /**
    * Empty body; constructorHandle binds this name with findSpecial, so its (Traverser,
    * ImmutableSet) parameters must stay in step with constructorType.
    */
   private void $$robo$$android_media_internal_guava_common_graph_Traverser_4$__constructor__(Traverser traverser, ImmutableSet set) {
   }

   /**
    * Builds a new traversal from the stored traverser on each call and returns its preOrder
    * iterator over the set's elements; iteratorHandle binds this method.
    */
   private final Iterator $$robo$$android_media_internal_guava_common_graph_Traverser_4$iterator() {
      return this.traverser.newTraversal().preOrder(this.validated.iterator());
   }

   private void __constructor__(Traverser traverser, ImmutableSet set) {
      this.$$robo$$android_media_internal_guava_common_graph_Traverser_4$__constructor__(traverser, set);
   }

   /**
    * Order matters: fields first, then per-instance data, then the constructor call site with the
    * same arguments, so the fields are already set when that site's target runs.
    */
   Traverser$4(Traverser traverser, ImmutableSet set) {
      this.traverser = traverser;
      this.validated = set;
      this.$$robo$init();
      linkConstructor(this, traverser, set);
   }

   @Override
   public Iterator iterator() {
      return linkIterator(this);
   }

   /**
    * The null check means the data is fetched and stored only once per object, even if more than
    * one constructor path calls this.
    */
   protected void $$robo$init() {
      if (this.__robo_data__ == null) {
         this.__robo_data__ = linkInitializing(this);
      }

   }

   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   /**
    * Sets up only the per-instance data; no constructor call site runs and both fields stay null.
    */
   public Traverser$4() {
      this.$$robo$init();
   }

   private static void linkConstructor(Traverser$4 target, Traverser traverser, ImmutableSet set) {
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Arguments to bootstrap are the lookup, the name, the site type, the private
            // constructor handle and the int 0; Linkage.site rejects a site whose target type
            // differs.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), (LinkageError)null);
         } catch (LinkageError error) {
            // Kept LinkageErrors include BootstrapMethodError from site and errors rethrown from
            // bootstrapHandle, so every later construction fails the same way without retrying.
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      // invokeExact needs the call's symbolic type to match exactly: as a statement it returns
      // void and takes (Traverser$4, Traverser, ImmutableSet), which is constructorSiteType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, traverser, set);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 caches the static InvokeDynamicSupport.bootstrap handle; reflective lookup failures
    * are turned into LinkageErrors by failure and kept.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorSiteType() {
      Class[] parameters = new Class[]{Traverser$4.class, Traverser.class, ImmutableSet.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * findSpecial with this class as caller binds the private method without virtual dispatch and
    * prepends the receiver: (Traverser, ImmutableSet)void becomes (Traverser$4, Traverser,
    * ImmutableSet)void, equal to constructorSiteType.
    */
   private static MethodHandle constructorHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Traverser$4.class, "$$robo$$android_media_internal_guava_common_graph_Traverser_4$__constructor__", constructorType(), Traverser$4.class), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorType() {
      Class[] parameters = new Class[]{Traverser.class, ImmutableSet.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Iterator linkIterator(Traverser$4 target) {
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorSiteType(), iteratorHandle(), 0), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         // The (Iterator) cast makes the symbolic return type Iterator, matching iteratorSiteType
         // as invokeExact requires.
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType iteratorSiteType() {
      Class[] parameters = new Class[]{Traverser$4.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * With the receiver prepended, ()Iterator becomes (Traverser$4)Iterator, the same as
    * iteratorSiteType.
    */
   private static MethodHandle iteratorHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Traverser$4.class, "$$robo$$android_media_internal_guava_common_graph_Traverser_4$iterator", iteratorType(), Traverser$4.class), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType iteratorType() {
      Class[] parameters = new Class[]{};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Cell 5 holds the initializing site, bootstrapped by bootstrapInit from lookup, name and type
    * alone with no body handle; its result becomes __robo_data__.
    */
   private static Object linkInitializing(Traverser$4 target) {
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(initializingHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle initializingHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType initBootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initializingSiteType() {
      Class[] parameters = new Class[]{Traverser$4.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites and handles, one cell each; a failed link is kept and rethrown on use.
   private static final class Linkage {
      /**
       * Cells by index: 0 constructor site, 1 bootstrap, 2 constructor body, 3 iterator site, 4
       * iterator body, 5 initializing site, 6 bootstrapInit. Static, so shared by all instances.
       */
      private static final AtomicReferenceArray cells = new AtomicReferenceArray(7);
      private final Object value;
      private final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      public static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet writes only into an empty cell and the cell is re-read, so racing threads
         // all use the first Linkage stored.
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      /**
       * A stored error is thrown again, the same instance on each call.
       */
      public Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments[2] is the site type, as callers pass lookup, name and type first. The two
       * exceptions thrown here are caught below and wrapped in BootstrapMethodError; Errors pass
       * through unchanged.
       */
      public static Object site(MethodHandle bootstrap, Object... arguments) {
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
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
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

      /**
       * A LinkageError cause is returned as is; otherwise the error type follows the exception,
       * defaulting to IncompatibleClassChangeError. Example: a NoSuchMethodException without cause
       * becomes a NoSuchMethodError whose cause is that exception.
       */
      public static LinkageError failure(ReflectiveOperationException thrown) {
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

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable unchecked; the return type only lets callers write "throw".
      public static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
