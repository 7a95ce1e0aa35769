/*
 * Adapts a TransformedEntriesMultimap into a Maps.EntryTransformer: transformEntry passes a key
 * and its value collection to the multimap's transform method and returns the result. The Object
 * overload casts the value to Collection and delegates to the Collection overload. That overload
 * and the constructor reach their private $$robo$$ bodies through call sites bootstrapped by
 * Robolectric's InvokeDynamicSupport. Linkage.cells caches each call site and handle, or the error
 * from resolving it, in a fixed slot. Both constructors fill __robo_data__ through $$robo$init,
 * and the one-argument constructor stores the multimap first.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Multimaps$TransformedEntriesMultimap$1 implements Maps.EntryTransformer, ShadowedObject {

    /**
     * Holds the multimap whose transform method is used for every transformEntry call.
     */
    Multimaps.TransformedEntriesMultimap multimap;
    
        
    /**
     * Empty body, because the Java constructor has already stored the multimap.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Multimaps_TransformedEntriesMultimap_1$__constructor__(Multimaps.TransformedEntriesMultimap multimap) {
    }

    
    private final Collection $$robo$$android_media_internal_guava_common_collect_Multimaps_TransformedEntriesMultimap_1$transformEntry(@ParametricNullness Object key, Collection value) {
      // Passes the arguments straight to the multimap, so any nulls or exceptions are handled by
      // transform.
      return this.multimap.transform(key, value);
    }

    private void __constructor__(Multimaps.TransformedEntriesMultimap multimap) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_TransformedEntriesMultimap_1$__constructor__(multimap);
    }

    Multimaps$TransformedEntriesMultimap$1(Multimaps.TransformedEntriesMultimap multimap) {
        // The multimap is stored before $$robo$init and invokeConstructor, so both of those steps
        // see it already set.
        this.multimap = multimap;
        $$robo$init();
        
            // Uses call-site slot 0. A cached linkage error is thrown here.
            invokeConstructor(this, multimap);
        
    }

     public  Collection transformEntry(Object key, Collection value) {
        
            // The first call links slot 3; later calls reuse the cached CallSite.
            return invokeTransformEntry(this, key, value);
        
    }

     public Object transformEntry(@ParametricNullness Object key, Object value) {
        // A value that is not a Collection fails here with ClassCastException, before any call
        // site is reached.
        return this.transformEntry((Object) key, (Collection) value);
    }


    /**
     * Fills the shadow data but leaves multimap null.
     */
    public Multimaps$TransformedEntriesMultimap$1() {
        $$robo$init();
    }

    /** Fills the shadow data once, if it is still unset. */
    protected void $$robo$init() {
        // The guard means repeated $$robo$init calls keep the first data.
        if (__robo_data__ == null) {
            __robo_data__ = initializeData(this);
        }
    }

    /** {@inheritDoc}*/
    @Override
     public Object $$robo$getData() {
        return __robo_data__;
    }


    /** Caches each linked call site or handle, or the error from linking it, per slot. */
    private static final class Linkage {
        /**
         * Seven slots. Slots 0, 3 and 5 are call sites for the constructor, transformEntry and the
         * initializer. Slots 1 and 6 are bootstrap handles. Slots 2 and 4 are implementation
         * handles.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int i, Object value, LinkageError error) {
            // Only the first writer wins. A thread that loses the race returns the already stored
            // entry and drops its own.
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }
        Object get() {
            // A cached error makes every later use fail the same way without relinking.
            if (error != null) { throw error; }
            return value;
        }
        static Object site(MethodHandle bsm, Object ... args) {
            try {
              Object result = bsm.invokeWithArguments(args);
              if (!(result instanceof CallSite)) throw new ClassCastException();
              // Checks the site's target type against the requested type in args[2] before the
              // site is cached.
              if (!((CallSite) result).getTarget().type().equals(args[2])) {
                  throw new WrongMethodTypeException();
              }
              return result;
            } catch(Error e) {
              // Errors pass through unchanged, and anything else is wrapped in
              // BootstrapMethodError.
              throw e;
            } catch(Throwable t) {
              throw new BootstrapMethodError(t);
            }
        }
        static Object constant(MethodHandle bsm, Object ... args) {
            try {
              // Rejects bootstrap methods that have fewer than two parameters or do not take a
              // Lookup first.
              if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
              }
              // The identity handle for the class in args[2] casts the result to that type.
              return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch(Error e) {
              throw e;
            } catch(Throwable t) {
              throw new BootstrapMethodError(t);
            }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            // An existing LinkageError cause is reused as is.
            if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); }
            // For example, an IllegalAccessException becomes an IllegalAccessError, and unmatched
            // kinds stay IncompatibleClassChangeError.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) { result = new IllegalAccessError(e.getMessage()); }
            if (e instanceof NoSuchMethodException) { result = new NoSuchMethodError(e.getMessage()); }
            if (e instanceof NoSuchFieldException) { result = new NoSuchFieldError(e.getMessage()); }
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    /** Runs the constructor body through a Robolectric-bootstrapped call site. */
    private static void invokeConstructor(Multimaps$TransformedEntriesMultimap$1 self, Multimaps.TransformedEntriesMultimap multimap) {
        // Resolves the bootstrap and implementation handles only while slot 0 is still empty.
        Linkage in = Linkage.cells.get(0);
        if (in == null) {
          try {
            in = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(0, null, e);
          }
        }
        try {
            
            (( CallSite) in.get()).getTarget().invokeExact(self, multimap);
        } catch (Throwable t) {
            // Exceptions from the target reach the caller without wrapping.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 serves both the constructor and transformEntry sites.
        Linkage in = Linkage.cells.get(1);
        if (in == null) {
          try {
            in = Linkage.keep(1, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrap", bootstrapType()),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(1, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(1, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType bootstrapType() {
        // Must match InvokeDynamicSupport.bootstrap exactly, including the trailing int that every
        // caller here passes as 0.
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The receiver is followed by the multimap, matching what findSpecial builds from
        // constructorImplType.
        Class<?>[] parameters = new Class<?>[] { Multimaps$TransformedEntriesMultimap$1.class, Multimaps.TransformedEntriesMultimap.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        // findSpecial binds the private body non-virtually and prepends the receiver type to its
        // parameters.
        Linkage in = Linkage.cells.get(2);
        if (in == null) {
          try {
            in = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                            Multimaps$TransformedEntriesMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_TransformedEntriesMultimap_1$__constructor__", constructorImplType(), Multimaps$TransformedEntriesMultimap$1.class),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(2, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(2, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType constructorImplType() {
        // Leaves out the receiver, which findSpecial adds in front.
        Class<?>[] parameters = new Class<?>[] { Multimaps.TransformedEntriesMultimap.class};
        return MethodType.methodType(void.class, parameters);
    }
    /** Runs transformEntry() through a Robolectric-bootstrapped call site. */
    private static Collection invokeTransformEntry(Multimaps$TransformedEntriesMultimap$1 self, Object key, Collection value) {
        // Same pattern, using slot 3 for the site and slot 4 for the implementation handle.
        Linkage in = Linkage.cells.get(3);
        if (in == null) {
          try {
            in = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "transformEntry", transformEntryType(), transformEntryHandle(), 0),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(3, null, e);
          }
        }
        try {
            // The (Collection) cast gives invokeExact the return type that the site's target
            // declares.
            return (Collection) (( CallSite) in.get()).getTarget().invokeExact(self, key, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType transformEntryType() {
        // The receiver, key and value, which is the receiver-prefixed form of
        // transformEntryImplType.
        Class<?>[] parameters = new Class<?>[] { Multimaps$TransformedEntriesMultimap$1.class, Object.class, Collection.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static MethodHandle transformEntryHandle() {
        // Resolves the private transformEntry body, which calls multimap.transform.
        Linkage in = Linkage.cells.get(4);
        if (in == null) {
          try {
            in = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                            Multimaps$TransformedEntriesMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_TransformedEntriesMultimap_1$transformEntry", transformEntryImplType(), Multimaps$TransformedEntriesMultimap$1.class),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(4, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(4, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType transformEntryImplType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Collection.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    /** Obtains the shadow data through the "initializing" call site. */
    private static Object initializeData(Multimaps$TransformedEntriesMultimap$1 self) {
        // Uses bootstrapInit, which takes only a lookup, a name and a type.
        Linkage in = Linkage.cells.get(5);
        if (in == null) {
          try {
            in = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(5, null, e);
          }
        }
        try {
           
            // The (Object) cast makes the call match the
            // (Multimaps$TransformedEntriesMultimap$1)Object target exactly.
            return ( Object) (( CallSite) in.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Slot 6 holds the handle that only initializeData uses.
        Linkage in = Linkage.cells.get(6);
        if (in == null) {
          try {
            in = Linkage.keep(6, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(6, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(6, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType bootstrapInitType() {
        // Matches the three leading arguments that initializeData hands to Linkage.site.
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = new Class<?>[] { Multimaps$TransformedEntriesMultimap$1.class};
        return MethodType.methodType( Object.class, parameters);
    }

    

    /** Shadow data for this instance. */
     public transient Object __robo_data__;

}
