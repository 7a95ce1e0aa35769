/*
 * Iterates over a bidirectional map's entries by wrapping an iterator over the underlying map's
 * raw entries. Each element comes back wrapped in a BiMapEntry bound to the owning map, and a
 * removal also drops the removed value from the inverse side. The raw entry returned by the last
 * next is remembered, so that remove can find that value and can reject a second remove made
 * without a new next. hasNext, next, remove, the constructor body and per-instance init each reach
 * their private $$robo$$ body through a static helper. That helper links a CallSite once via
 * InvokeDynamicSupport, and Linkage keeps the sites, the handles and any linking failure in one
 * static atomic array.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractBiMap$1 implements Iterator, ShadowedObject {
   /**
    * Per-instance value from callInit, returned by $$robo$getData; left null until a non-null init
    * result arrives.
    */
   public transient Object __robo_data__;
   /**
    * Wrapped iterator over the owning map's raw entries; it decides hasNext and performs the
    * forward-side removal.
    */
   Iterator iterator;
   /**
    * Raw entry from the last next, or null before the first next and after each remove; it is both
    * remove's precondition and its source for the value to drop from the inverse map.
    */
   @CheckForNull
   Map.Entry entry;
   /**
    * Owning map, used to wrap each entry and to clean up its inverse side on removal.
    */
   AbstractBiMap this$0;

   private void $$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$__constructor__(AbstractBiMap map, Iterator iterator) {
   }

   /**
    * Plain delegation with no lookahead or filtering, so this iterator yields exactly as many
    * elements as the wrapped one.
    */
   private final boolean $$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$hasNext() {
      return this.iterator.hasNext();
   }

   /**
    * The raw entry is recorded before it is wrapped, so a following remove can read its value; if
    * the wrapped next throws, entry keeps its earlier value.
    */
   private final Map.Entry $$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$next() {
      Map.Entry nextEntry = (Map.Entry)this.iterator.next();
      this.entry = nextEntry;
      return this.this$0.new BiMapEntry(nextEntry);
   }

   private final void $$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$remove() {
      // Example: with forward contents a -> 1, next returns a wrapper over (a, 1) and records it.
      // remove then reads 1, removes a through the wrapped iterator, drops 1 from the inverse map
      // and clears entry, so an immediate second remove throws here.
      if (this.entry == null) {
         throw new IllegalStateException("no calls to next() since the last call to remove()");
      } else {
         // The value is read before the wrapped remove, and the inverse cleanup runs only after
         // that remove returns; if the wrapped remove throws, neither the inverse map nor entry
         // changes.
         Object value = this.entry.getValue();
         this.iterator.remove();
         this.this$0.removeFromInverseMap(value);
         this.entry = null;
      }
   }

   public boolean hasNext() {
      // Dispatches through callHasNext, which links slot 3 on first use.
      return callHasNext(this);
   }

   public Map.Entry next() {
      return callNext(this);
   }

   public void remove() {
      callRemove(this);
   }

   /**
    * Runs init only; this$0 and iterator stay null.
    */
   public AbstractBiMap$1() {
      this.$$robo$init();
   }

   protected void $$robo$init() {
      // Once per instance: a non-null result is kept, while a null result lets the next call run
      // init again.
      if (this.__robo_data__ == null) {
         this.__robo_data__ = callInit(this);
      }

   }

   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private void __constructor__(AbstractBiMap map, Iterator iterator) {
      this.$$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$__constructor__(map, iterator);
   }

   AbstractBiMap$1(AbstractBiMap map, Iterator iterator) {
      // Both fields are assigned before init and before the dispatched body runs, so anything
      // reached from either one can already rely on them.
      this.this$0 = map;
      this.iterator = iterator;
      this.$$robo$init();
      callConstructor(this, map, iterator);
   }

   // Calls go through Robolectric's invokedynamic bootstrap so that shadows can intercept them.
   private static void callConstructor(AbstractBiMap$1 self, AbstractBiMap map, Iterator iterator) {
      // Slot 0 holds the constructor site, built from the shared bootstrap (slot 1), the name
      // __constructor__, the type (self, map, iterator) -> void, the handle in slot 2 and a
      // trailing 0. A LinkageError is kept in the slot, so later constructions rethrow it rather
      // than relink.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "__constructor__", constructorSiteType(), constructorHandle(), 0);
            linked = Linkage.keep(0, site, null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      // Argument and return types must match the site type exactly for invokeExact; any throwable
      // the target raises is rethrown unchanged by Linkage.pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, map, iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the InvokeDynamicSupport.bootstrap handle used by all four method sites;
      // reflective failures become LinkageErrors via Linkage.failure and are cached too.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
            linked = Linkage.keep(1, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType constructorSiteType() {
      // The receiver comes first because the targets are instance-method handles.
      Class[] parameters = new Class[]{AbstractBiMap$1.class, AbstractBiMap.class, Iterator.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle constructorHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            // Slot 2: findSpecial, with this class as caller, binds the private body without
            // virtual dispatch and adds the receiver in front, giving the same type as
            // constructorSiteType.
            MethodHandle handle = lookup.findSpecial(AbstractBiMap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$__constructor__", constructorHandleType(), AbstractBiMap$1.class);
            linked = Linkage.keep(2, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorHandleType() {
      Class[] parameters = new Class[]{AbstractBiMap.class, Iterator.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static boolean callHasNext(AbstractBiMap$1 self) {
      // Slots 3 and 4 do for hasNext what slots 0 and 2 do for the constructor.
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "hasNext", hasNextSiteType(), hasNextHandle(), 0);
            linked = Linkage.keep(3, site, null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         // The boolean cast sets invokeExact's expected return type to match hasNextSiteType;
         // without it the exact call would not match the target.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType hasNextSiteType() {
      Class[] parameters = new Class[]{AbstractBiMap$1.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static MethodHandle hasNextHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodHandle handle = lookup.findSpecial(AbstractBiMap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$hasNext", hasNextHandleType(), AbstractBiMap$1.class);
            linked = Linkage.keep(4, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType hasNextHandleType() {
      // No parameters besides the receiver, which findSpecial adds.
      Class[] parameters = new Class[0];
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static Map.Entry callNext(AbstractBiMap$1 self) {
      // Slots 5 and 6 hold the next site and handle; the cast to Map.Entry matches nextSiteType
      // for invokeExact.
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "next", nextSiteType(), nextHandle(), 0);
            linked = Linkage.keep(5, site, null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (Map.Entry)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType nextSiteType() {
      Class[] parameters = new Class[]{AbstractBiMap$1.class};
      return MethodType.methodType(Map.Entry.class, parameters);
   }

   private static MethodHandle nextHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodHandle handle = lookup.findSpecial(AbstractBiMap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$next", nextHandleType(), AbstractBiMap$1.class);
            linked = Linkage.keep(6, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType nextHandleType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Map.Entry.class, parameters);
   }

   private static void callRemove(AbstractBiMap$1 self) {
      // Slots 7 and 8 hold the remove site and handle; an IllegalStateException from the body
      // reaches the caller unchanged through Linkage.pass.
      Linkage linked = (Linkage)Linkage.cells.get(7);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(bootstrapHandle(), lookup, "remove", removeSiteType(), removeHandle(), 0);
            linked = Linkage.keep(7, site, null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType removeSiteType() {
      Class[] parameters = new Class[]{AbstractBiMap$1.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle removeHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(8);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            MethodHandle handle = lookup.findSpecial(AbstractBiMap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractBiMap_1$remove", removeHandleType(), AbstractBiMap$1.class);
            linked = Linkage.keep(8, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(8, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType removeHandleType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Object callInit(AbstractBiMap$1 self) {
      // Slot 9 holds the init site, built by InvokeDynamicSupport.bootstrapInit from slot 10 with
      // only the lookup, the name initializing and the type (self) -> Object.
      Linkage linked = (Linkage)Linkage.cells.get(9);
      if (linked == null) {
         try {
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Object site = Linkage.site(initBootstrapHandle(), lookup, "initializing", initSiteType());
            linked = Linkage.keep(9, site, null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle initBootstrapHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(10);
      if (linked == null) {
         try {
            MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
            linked = Linkage.keep(10, handle, null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(10, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType initBootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initSiteType() {
      Class[] parameters = new Class[]{AbstractBiMap$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Lazily linked call sites and handles, one cell each; a failed link is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Eleven slots: 0 constructor site, 1 bootstrap, 2 constructor handle, 3 and 4 hasNext, 5
       * and 6 next, 7 and 8 remove, 9 init site, 10 init bootstrap.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(11);
      /**
       * Callers fill exactly one of these: a linked result with no error, or no result with the
       * error.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first record stored in a slot survives; racing threads all get back the stored
         // winner, so one site or one failure serves every caller.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // A cached failure is rethrown on each use instead of trying to link again.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments[2] is always the requested site type, so the site's target must have
            // exactly that type. The two exceptions thrown here are caught below and wrapped in
            // BootstrapMethodError, which callers catch as a LinkageError and store. Other Errors
            // are rethrown as they are and never stored.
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
         // Reuses a LinkageError cause directly. Otherwise the exception maps to
         // IllegalAccessError, NoSuchMethodError or NoSuchFieldError by kind, defaulting to
         // IncompatibleClassChangeError, with the original cause, or the exception itself when it
         // has none, as the cause.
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
         // The erased cast lets the original throwable escape unchanged; the RuntimeException
         // return type exists only so callers can write throw pass(...).
         throw (T)thrown;
      }
   }
}
