/*
 * Walks a cache's write-ordered queue of entries, starting from the entry handed to the
 * constructor and following each entry's write-queue successor until the walk comes back round to
 * the queue's head, which is never produced. Each entry point (the constructor body, computeNext
 * and per-instance init) goes through a static call helper. That helper links a CallSite once
 * through InvokeDynamicSupport, handing it a handle to the matching private $$robo$$ body, and
 * then invokes the site's target. The nested Linkage class keeps those sites, and the handles used
 * to build them, in one static atomic array. Each slot therefore holds a single record for all
 * instances and threads, whether linking succeeded or failed.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.collect.AbstractSequentialIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class LocalCache$WriteQueue$2 extends AbstractSequentialIterator implements ShadowedObject {
   /**
    * Per-instance value produced by callInit and read back by $$robo$getData; stays null until
    * $$robo$init stores a non-null result.
    */
   public transient Object __robo_data__;
   /**
    * Owning queue; computeNext compares each successor with its head to find where the circular
    * walk ends.
    */
   LocalCache.WriteQueue this$0;

   /**
    * Dispatched constructor body, empty: the superclass start entry and this$0 are already set by
    * the visible constructor before callConstructor reaches it.
    */
   private void $$robo$$android_media_internal_guava_common_cache_LocalCache_WriteQueue_2$__constructor__(LocalCache.WriteQueue queue, ReferenceEntry firstOrNull) {
   }

   /**
    * Example: with the successor chain A -> B -> head, computeNext(A) returns B and computeNext(B)
    * returns null because B's successor is the head, so a walk begun at A produces A then B. The
    * test is by reference, so only the exact head object ends the walk.
    */
   private final ReferenceEntry $$robo$$android_media_internal_guava_common_cache_LocalCache_WriteQueue_2$computeNext(ReferenceEntry previous) {
      ReferenceEntry next = previous.getNextInWriteQueue();
      return next == this.this$0.head ? null : next;
   }

   /**
    * Goes through callComputeNext, which links call-site slot 3 on first use and then invokes its
    * target with this instance and the previous entry.
    */
   protected ReferenceEntry computeNext(ReferenceEntry previous) {
      return callComputeNext(this, previous);
   }

   protected void $$robo$init() {
      // The null check runs init once per instance; if callInit ever returned null, the next call
      // here would run it again.
      if (this.__robo_data__ == null) {
         this.__robo_data__ = callInit(this);
      }

   }

   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private void __constructor__(LocalCache.WriteQueue queue, ReferenceEntry firstOrNull) {
      this.$$robo$$android_media_internal_guava_common_cache_LocalCache_WriteQueue_2$__constructor__(queue, firstOrNull);
   }

   LocalCache$WriteQueue$2(LocalCache.WriteQueue queue, ReferenceEntry firstOrNull) {
      // Order matters: the superclass gets the start entry first, then this$0 is set, then init
      // runs, and only then is the dispatched body called, so $$robo$getData already returns the
      // init result while that body runs.
      super(firstOrNull);
      this.this$0 = queue;
      this.$$robo$init();
      callConstructor(this, queue, firstOrNull);
   }

   /**
    * Runs init only; this$0 stays null and the superclass is built without a start entry.
    */
   public LocalCache$WriteQueue$2() {
      this.$$robo$init();
   }

   /**
    * Bridge for the superclass's untyped computeNext; an argument that is not a ReferenceEntry
    * fails with ClassCastException before any dispatch happens.
    */
   protected Object computeNext(Object previous) {
      return this.computeNext((ReferenceEntry)previous);
   }

   // Calls go through Robolectric's invokedynamic bootstrap so that shadows can intercept them.
   private static void callConstructor(LocalCache$WriteQueue$2 self, LocalCache.WriteQueue queue, ReferenceEntry firstOrNull) {
      // Slot 0 holds the constructor site. When the slot is empty, the site is built from the
      // general bootstrap (slot 1) with the name __constructor__, the site type (self, queue,
      // entry) -> void, the handle from slot 2 and a trailing 0. A LinkageError from linking is
      // stored in the slot instead, so every later construction rethrows it without linking again.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "__constructor__", constructorSiteType(), constructorHandle(), 0);
            linked = Linkage.keep(0, site, (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, (CallSite)null, error);
         }
      }

      // invokeExact needs the call's static types to match the site type exactly, and Linkage.site
      // has already checked that the target has that type; any throwable from the target, checked
      // or not, leaves unchanged through Linkage.pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, queue, firstOrNull);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the static InvokeDynamicSupport.bootstrap handle shared by the constructor
      // and computeNext sites; a failed lookup is turned into a LinkageError by Linkage.failure
      // and stored just like a success.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
            linked = Linkage.keep(1, handle, (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, (MethodHandle)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (MethodHandle)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Lookup, name, site type, target handle and an int, returning a CallSite; the int position
      // takes the 0 each caller passes.
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorSiteType() {
      // The receiver is an explicit first parameter because the target is an instance-method
      // handle, which takes the receiver as its leading argument.
      Class[] parameters = new Class[]{LocalCache$WriteQueue$2.class, LocalCache.WriteQueue.class, ReferenceEntry.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle constructorHandle() {
      // Slot 2: findSpecial with this class as the special caller binds the private body directly,
      // without virtual dispatch, and prepends the receiver. That gives the handle the type
      // (LocalCache$WriteQueue$2, WriteQueue, ReferenceEntry) -> void, the same as
      // constructorSiteType.
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodHandle handle = lookup.findSpecial(LocalCache$WriteQueue$2.class, "$$robo$$android_media_internal_guava_common_cache_LocalCache_WriteQueue_2$__constructor__", constructorHandleType(), LocalCache$WriteQueue$2.class);
            linked = Linkage.keep(2, handle, (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, (MethodHandle)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (MethodHandle)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorHandleType() {
      // Leaves out the receiver, since findSpecial adds it in front.
      Class[] parameters = new Class[]{LocalCache.WriteQueue.class, ReferenceEntry.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static ReferenceEntry callComputeNext(LocalCache$WriteQueue$2 self, ReferenceEntry previous) {
      // Slots 3 and 4 serve computeNext the way slots 0 and 2 serve the constructor; the handle is
      // fetched only while the site is first being built.
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "computeNext", computeNextSiteType(), computeNextHandle(), 0);
            linked = Linkage.keep(3, site, (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (CallSite)null, error);
         }
      }

      try {
         // The cast fixes the return type that invokeExact expects as ReferenceEntry, matching
         // computeNextSiteType; any other static type would make the exact invocation fail with
         // WrongMethodTypeException.
         return (ReferenceEntry)((CallSite)linked.get()).getTarget().invokeExact(self, previous);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType computeNextSiteType() {
      Class[] parameters = new Class[]{LocalCache$WriteQueue$2.class, ReferenceEntry.class};
      return MethodType.methodType(ReferenceEntry.class, parameters);
   }

   private static MethodHandle computeNextHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodHandle handle = lookup.findSpecial(LocalCache$WriteQueue$2.class, "$$robo$$android_media_internal_guava_common_cache_LocalCache_WriteQueue_2$computeNext", computeNextHandleType(), LocalCache$WriteQueue$2.class);
            linked = Linkage.keep(4, handle, (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, (MethodHandle)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (MethodHandle)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType computeNextHandleType() {
      Class[] parameters = new Class[]{ReferenceEntry.class};
      return MethodType.methodType(ReferenceEntry.class, parameters);
   }

   private static Object callInit(LocalCache$WriteQueue$2 self) {
      // Slot 5 holds the init site. It is built with InvokeDynamicSupport.bootstrapInit (slot 6)
      // from just the lookup, the name initializing and the type (self) -> Object, with no target
      // handle and no trailing int.
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(initBootstrapHandle(), lookup, "initializing", initSiteType());
            linked = Linkage.keep(5, site, (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (CallSite)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle initBootstrapHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
            linked = Linkage.keep(6, handle, (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, (MethodHandle)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (MethodHandle)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType initBootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initSiteType() {
      Class[] parameters = new Class[]{LocalCache$WriteQueue$2.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites and handles, one cell each; a failed link is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 computeNext
       * site, 4 computeNext handle, 5 init site, 6 init bootstrap handle.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(7);
      /**
       * Every caller of keep passes either a result with a null error or a null value with a
       * non-null error, so only one of these two fields is meaningful.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet keeps only the first record stored in a slot. If two threads link at
         // once, the loser's record is dropped and both return the winner's, so all callers share
         // one call site or one failure per slot.
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // A stored failure is thrown again on every read instead of relinking, so an error seen
         // once is seen by every later call.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // In every caller arguments[2] is the requested site MethodType, after the lookup and
            // the name, so the site must have a target of exactly that type. The
            // ClassCastException and WrongMethodTypeException thrown here are caught below and
            // wrapped in BootstrapMethodError, a LinkageError that callers store. Other Errors
            // pass through unchanged and are not stored.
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
               Object made = bootstrap.invokeWithArguments(arguments);
               return MethodHandles.identity((Class)arguments[2]).invoke(made);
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
         // A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         // IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         // IncompatibleClassChangeError. For example, a NoSuchMethodException with no cause
         // becomes a NoSuchMethodError with the same message, caused by that exception.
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

      // Rethrows any throwable without the caller having to declare it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the original throwable is thrown as it is; the
         // RuntimeException return type only lets callers write throw pass(...), and the method
         // never returns normally.
         throw (T)thrown;
      }
   }
}
