/*
 * Iterates over the per-key view of a filtered multimap. For each key of the unfiltered multimap,
 * it yields an immutable entry holding only that key's values that pass the value predicate, and
 * it skips keys whose filtered collection is empty. The constructor stores the enclosing entry
 * set, sets up the Robolectric data slot, and then runs the real constructor body through a call
 * site; that body opens the backing iterator. computeNext likewise goes through a call site to
 * reach the private body that does the filtering. Call sites and method handles are resolved on
 * first use and cached in Linkage$'s shared array of seven cells, where only the first result
 * stored in a cell is kept.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class FilteredEntryMultimap$AsMap$1EntrySetImpl$1 extends AbstractIterator implements ShadowedObject
{

    /**
     * The private constructor body reads this.entrySetImpl rather than its parameter, so the field
     * is assigned before site$0 runs that body.
     */
    FilteredEntryMultimap$AsMap$1EntrySetImpl$1(FilteredEntryMultimap$AsMap$1EntrySetImpl entrySetImpl) {
        this.entrySetImpl = entrySetImpl;
        super();
        $$robo$init();
        site$0(this, entrySetImpl);
    }

    @CheckForNull
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl_1$computeNext() {
        while (backingIterator.hasNext()) {
            Map.Entry entry =
                    (Map.Entry) backingIterator.next();
            Object key = entry.getKey();
            Collection collection =
                    FilteredEntryMultimap.filterCollection(
                            (Collection) entry.getValue(), entrySetImpl.asMap.this$0
                                    .new ValuePredicate(key));
            // Skipping empty results keeps keys whose values all fail out of the map view
            // entirely.
            if (!collection.isEmpty()) {
                return Maps.immutableEntry(key, collection);
            }
        }
        return (Map.Entry) endOfData();
    }

    /**
     * Per-instance data slot, set once by $$robo$init from the "initializing" call site; being
     * transient, it is left out of Java serialization.
     */
    public transient java.lang.Object __robo_data__;

    FilteredEntryMultimap$AsMap$1EntrySetImpl entrySetImpl;
    /**
     * Constructor body, reached through the call site linked under the name __constructor__; it
     * depends on entrySetImpl already being stored in the field.
     */
    private void $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl_1$__constructor__(FilteredEntryMultimap$AsMap$1EntrySetImpl entrySetImpl){
        backingIterator = this.entrySetImpl.asMap.this$0.unfiltered
                .asMap()
                .entrySet()
                .iterator();
    }

    private void __constructor__(FilteredEntryMultimap$AsMap$1EntrySetImpl entrySetImpl){
        $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl_1$__constructor__(entrySetImpl);
    }

    /**
     * Opened once per iterator and advanced only by computeNext, so iteration never restarts.
     */
    Iterator
            backingIterator;




    /**
     * AbstractIterator calls this when it needs the next element. The call goes through call site
     * cell 3, whose bootstrap receives handle$2, which points at the private filtering body.
     */
    @Override
    @CheckForNull
    protected Map.Entry computeNext() {
        return site$1(this);
    }





    /**
     * Only sets up the data slot; entrySetImpl and backingIterator stay null.
     */
    public FilteredEntryMultimap$AsMap$1EntrySetImpl$1() {
     this.$$robo$init();
    }

    @Override
    protected void $$robo$init() {
      // The null check keeps a second $$robo$init call from replacing data already stored.
      if (this.__robo_data__ == null) {
         this.__robo_data__ = site$2(this);
      }
   }

   @Override
   public java.lang.Object $$robo$getData() {
      return this.__robo_data__;
   }

    // Lazily linked call sites and method handles, one cell per link.
    private static final class Linkage$ {

      /**
       * Cells in use: 0 is the constructor site, 1 the bootstrap handle, 2 the constructor-body
       * handle, 3 the computeNext site, 4 the computeNext-body handle, 5 the initializing site,
       * and 6 the bootstrapInit handle.
       */
      static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);
      final java.lang.Object value;
      final java.lang.LinkageError error;

      Linkage$(java.lang.Object value, java.lang.LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage$ keep(int ix, java.lang.Object value, java.lang.LinkageError error) {
         // compareAndSet from null lets the first linker win. A thread that loses discards its own
         // result and returns the stored one, so every caller sees the same value or the same
         // error.
         cells.compareAndSet(ix, null, new Linkage$(value, error));
         return cells.get(ix);
      }

      /**
       * A stored failure is rethrown on each call, so a failed link keeps failing the same way
       * instead of being retried.
       */
      java.lang.Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap handle with the lookup, the name, the expected MethodType in args[2],
       * and any extra arguments. The returned object must be a CallSite whose target type equals
       * args[2]. Errors pass through unchanged, and other throwables are wrapped in
       * BootstrapMethodError.
       */
      static java.lang.Object site(java.lang.invoke.MethodHandle handle, java.lang.Object... args) {
         try {
            java.lang.Object made = handle.invokeWithArguments(args);
            if(!(made instanceof java.lang.invoke.CallSite)) {
               throw new ClassCastException();
            } else if(!((java.lang.invoke.CallSite)made).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (java.lang.Error error) {
            throw error;
         } catch (java.lang.Throwable thrown) {
            throw new java.lang.BootstrapMethodError(thrown);
         }
      }

      static java.lang.Object constant(java.lang.invoke.MethodHandle handle, java.lang.Object... args) {
         try {
            if(handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new java.lang.BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)args[2]).invoke(handle.invokeWithArguments(args));
            }
         } catch (java.lang.Error error) {
            throw error;
         } catch (java.lang.Throwable thrown) {
            throw new java.lang.BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective lookup failure onto a LinkageError. A cause that is already a
       * LinkageError is returned as is. IllegalAccessException becomes IllegalAccessError,
       * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
       * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError.
       */
      static java.lang.LinkageError failure(ReflectiveOperationException e) {
         if(e.getCause() instanceof java.lang.LinkageError) {
            return (java.lang.LinkageError)e.getCause();
         }
         java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
         if(e instanceof java.lang.IllegalAccessException) {
            error = new java.lang.IllegalAccessError(e.getMessage());
         }

         if(e instanceof java.lang.NoSuchMethodException) {
            error = new java.lang.NoSuchMethodError(e.getMessage());
         }

         if(e instanceof java.lang.NoSuchFieldException) {
            error = new java.lang.NoSuchFieldError(e.getMessage());
         }

         // The new error's cause is the original cause when there is one, otherwise the exception
         // itself.
         error.initCause(e.getCause() == null?e:e.getCause());
         return error;
      }

      /**
       * Rethrows any throwable, checked ones included, without declaring it, by an unchecked cast
       * to T. The RuntimeException return type lets callers write throw pass(t); it never actually
       * returns.
       */
      static <T extends Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
         throw (T) t;
      }
   }

   /**
    * Matches the invokeExact call in site$0: the instance plus the entry set, returning void.
    */
   private static MethodType type$1() {
      Class[] parameters = new Class[]{FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class, FilteredEntryMultimap$AsMap$1EntrySetImpl.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType type$6() {
      Class[] parameters = new Class[]{FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Signature of InvokeDynamicSupport.bootstrap: lookup, name, type, target handle and an int.
    */
   private static MethodType type$0() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType type$3() {
      Class[] parameters = new Class[]{FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class};
      return MethodType.methodType(Map.Entry.class, parameters);
   }

   private static MethodType type$5() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * The receiver is omitted because findSpecial adds it as the leading parameter, so handle$1
    * ends up with the same type as type$1.
    */
   private static MethodType type$2() {
      Class[] parameters = new Class[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodHandle handle$1() {
      Linkage$ linked = Linkage$.cells.get(2);
      if(linked == null) {
         try {
            // findSpecial with this class as the caller binds the private body directly, without
            // virtual dispatch.
            linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl_1$__constructor__", type$2(), FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(2, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodHandle handle$0() {
      Linkage$ linked = Linkage$.cells.get(1);
      if(linked == null) {
         try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodHandle handle$2() {
      Linkage$ linked = Linkage$.cells.get(4);
      if(linked == null) {
         try {
            linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl_1$computeNext", type$4(), FilteredEntryMultimap$AsMap$1EntrySetImpl$1.class), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(4, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Takes no parameters for the same reason as type$2; the resulting handle has type$3's shape.
    */
   private static MethodType type$4() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Map.Entry.class, parameters);
   }

   private static MethodHandle handle$3() {
      Linkage$ linked = Linkage$.cells.get(6);
      if(linked == null) {
         try {
            linked = Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(6, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static void site$0(FilteredEntryMultimap$AsMap$1EntrySetImpl$1 instance, FilteredEntryMultimap$AsMap$1EntrySetImpl entrySetImpl) {
      Linkage$ linked = Linkage$.cells.get(0);
      if(linked == null) {
         try {
            // The bootstrap receives handle$1 and the int 0, and the returned site must have
            // type$1 as its target type.
            linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(0, null, error);
         }
      }
      // invokeExact needs the static argument types to match the target type exactly, which is why
      // the parameters are declared with the precise classes.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(instance, entrySetImpl);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static Map.Entry site$1(FilteredEntryMultimap$AsMap$1EntrySetImpl$1 instance) {
      Linkage$ linked = Linkage$.cells.get(3);
      if(linked == null) {
         try {
            // Same bootstrap as the constructor site, here given handle$2 and the computeNext
            // name.
            linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "computeNext", type$3(), handle$2(), 0), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }
      try {
         return (Map.Entry)((CallSite)linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static Object site$2(FilteredEntryMultimap$AsMap$1EntrySetImpl$1 instance) {
      Linkage$ linked = Linkage$.cells.get(5);
      if(linked == null) {
         try {
            // Uses bootstrapInit, which takes only lookup, name and type, with no target handle.
            linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }
      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

}
