/*
 * Presents one key of a MapMultimap as a set holding that key at most once. size() reports 1 when
 * the backing map contains the key and 0 otherwise, and iterator() returns a separate iterator
 * object built from this set. The public constructor, iterator() and size() do no work themselves:
 * each routes to a private $$robo$$ method through a call site bootstrapped by Robolectric's
 * InvokeDynamicSupport. Call sites and method handles are cached per slot in Linkage.cells, and
 * only the first stored result is kept. Both constructors fill __robo_data__ through $$robo$init.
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

/**
 * Only iterator() and size() are defined here; any other set behaviour is inherited from
 * Sets.ImprovedAbstractSet.
 */
public class Multimaps$MapMultimap$1 extends Sets.ImprovedAbstractSet implements ShadowedObject {

    /**
     * The only element this set can hold; size() looks it up in the backing map.
     */
    Object key;

    /**
     * size() reads this multimap's map on every call rather than caching the answer, so the result
     * follows later changes to that map.
     */
    Multimaps.MapMultimap multimap;
    
        
    /**
     * Empty body, because the Java constructor assigns both fields before the call site reaches
     * this method.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$__constructor__(Multimaps.MapMultimap multimap, Object key) {
    }

    
    private final Iterator $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$iterator() {
      // Builds a new iterator object on each call and hands it this set.
      return new Multimaps$MapMultimap$1$1(this);
    }

    
    private final int $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$size() {
      // The result is only ever 1 or 0. For a map {a=1}, key a gives 1 and key b gives 0.
      // containsKey is used rather than get, so a key mapped to null still counts.
      return this.multimap.map.containsKey(key) ? 1 : 0;
    }

    private void __constructor__(Multimaps.MapMultimap multimap, Object key) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$__constructor__(multimap, key);
    }

    Multimaps$MapMultimap$1(Multimaps.MapMultimap multimap, Object key) {
        super();
        // The fields are assigned before $$robo$init and invokeConstructor, so both of those steps
        // see them already set.
        this.multimap = multimap;
        this.key = key;
        $$robo$init();
        
            // Routes through call-site slot 0. If linking failed, the cached LinkageError is
            // thrown here.
            invokeConstructor(this, multimap, key);
        
    }

     public  Iterator iterator() {
        
            // The first call links slot 3; later calls reuse the cached CallSite.
            return invokeIterator(this);
        
    }


     public  int size() {
        
            // The first call links slot 5; later calls reuse the cached CallSite.
            return invokeSize(this);
        
    }



    /**
     * Fills the shadow data but assigns neither field, so key and multimap stay null.
     */
    public Multimaps$MapMultimap$1() {
        $$robo$init();
    }

    /** Fills the shadow data once, if it is still unset. */
    protected void $$robo$init() {
        // The null check keeps the data from being replaced once it is set, even if $$robo$init
        // runs again.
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
         * Nine slots. Slots 0, 3, 5 and 7 hold the call sites for the constructor, iterator, size
         * and data initializer. Slots 1 and 8 hold the two bootstrap handles. Slots 2, 4 and 6
         * hold the private implementation handles.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int i, Object value, LinkageError error) {
            // compareAndSet lets only the first writer fill a slot. A thread that loses the race
            // drops its own result and returns the stored one, so every caller shares a single
            // linkage.
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }
        Object get() {
            // A failed link is cached as its error and rethrown on every later use, so that slot
            // is never resolved again.
            if (error != null) { throw error; }
            return value;
        }
        static Object site(MethodHandle bsm, Object ... args) {
            try {
              // args[0..2] are the lookup, the name and the requested MethodType, and the rest go
              // on to the bootstrap.
              Object result = bsm.invokeWithArguments(args);
              if (!(result instanceof CallSite)) throw new ClassCastException();
              // args[2] is the requested MethodType. A site whose target type differs from it is
              // rejected here, before it can be cached.
              if (!((CallSite) result).getTarget().type().equals(args[2])) {
                  throw new WrongMethodTypeException();
              }
              return result;
            } catch(Error e) {
              // Errors propagate unchanged, while any other Throwable from the bootstrap is
              // wrapped in BootstrapMethodError.
              throw e;
            } catch(Throwable t) {
              throw new BootstrapMethodError(t);
            }
        }
        static Object constant(MethodHandle bsm, Object ... args) {
            try {
              // Only bootstrap methods that take a Lookup first and have at least two parameters
              // are accepted.
              if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
              }
              // The identity handle for the class in args[2] casts the bootstrap result to that
              // type.
              return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch(Error e) {
              throw e;
            } catch(Throwable t) {
              throw new BootstrapMethodError(t);
            }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            // When the cause is already a LinkageError, it is returned directly.
            if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); }
            // Starts from IncompatibleClassChangeError and narrows by exception type. For example,
            // a NoSuchMethodException becomes a NoSuchMethodError with the same message.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) { result = new IllegalAccessError(e.getMessage()); }
            if (e instanceof NoSuchMethodException) { result = new NoSuchMethodError(e.getMessage()); }
            if (e instanceof NoSuchFieldException) { result = new NoSuchFieldError(e.getMessage()); }
            // The underlying cause is kept, or the reflective exception itself when it has none.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }
        /**
         * Throws t unwrapped, checked or not, through an unchecked cast to T. It never returns;
         * the RuntimeException return type only lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    /** Runs the constructor body through a Robolectric-bootstrapped call site. */
    private static void invokeConstructor(Multimaps$MapMultimap$1 self, Multimaps.MapMultimap multimap, Object key) {
        // The fast path reads the cached site. Only an empty slot causes the bootstrap handle, the
        // type and the implementation handle to be resolved.
        Linkage in = Linkage.cells.get(0);
        if (in == null) {
          try {
            in = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(0, null, e);
          }
        }
        try {
            
            (( CallSite) in.get()).getTarget().invokeExact(self, multimap, key);
        } catch (Throwable t) {
            // The target's own exceptions reach the caller unwrapped.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 is shared by the constructor, iterator and size sites. Linkage.failure turns
        // reflective failures into LinkageErrors before they are cached.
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
        // Must match bootstrap's signature exactly: lookup, name, call-site type, implementation
        // handle and an int, which every caller here passes as 0.
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The receiver comes first, matching the handle that findSpecial builds from
        // constructorImplType.
        Class<?>[] parameters = new Class<?>[] { Multimaps$MapMultimap$1.class, Multimaps.MapMultimap.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        // findSpecial binds the private method without virtual dispatch and prepends the receiver.
        // It turns (MapMultimap, Object)void into (Multimaps$MapMultimap$1, MapMultimap,
        // Object)void, which is constructorType.
        Linkage in = Linkage.cells.get(2);
        if (in == null) {
          try {
            in = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                            Multimaps$MapMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$__constructor__", constructorImplType(), Multimaps$MapMultimap$1.class),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(2, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(2, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType constructorImplType() {
        // Leaves out the receiver, which findSpecial adds.
        Class<?>[] parameters = new Class<?>[] { Multimaps.MapMultimap.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }
    /** Runs iterator() through a Robolectric-bootstrapped call site. */
    private static Iterator invokeIterator(Multimaps$MapMultimap$1 self) {
        // Same pattern as the constructor, using slot 3 for the site and slot 4 for the handle.
        Linkage in = Linkage.cells.get(3);
        if (in == null) {
          try {
            in = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(3, null, e);
          }
        }
        try {
            return (Iterator) (( CallSite) in.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType iteratorType() {
        // (Multimaps$MapMultimap$1)Iterator, which is the receiver-prefixed form of
        // iteratorImplType.
        Class<?>[] parameters = new Class<?>[] { Multimaps$MapMultimap$1.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static MethodHandle iteratorHandle() {
        Linkage in = Linkage.cells.get(4);
        if (in == null) {
          try {
            in = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                            Multimaps$MapMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$iterator", iteratorImplType(), Multimaps$MapMultimap$1.class),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(4, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(4, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType iteratorImplType() {
        // No parameters, because the receiver is the only argument and findSpecial supplies it.
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(Iterator.class, parameters);
    }
    /** Runs size() through a Robolectric-bootstrapped call site. */
    private static int invokeSize(Multimaps$MapMultimap$1 self) {
        // Same pattern, using slot 5 for the site and slot 6 for the handle.
        Linkage in = Linkage.cells.get(5);
        if (in == null) {
          try {
            in = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "size", sizeType(), sizeHandle(), 0),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(5, null, e);
          }
        }
        try {
            // invokeExact needs the exact (int) cast, because the target type returns int.
            return (int) (( CallSite) in.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType sizeType() {
        Class<?>[] parameters = new Class<?>[] { Multimaps$MapMultimap$1.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle sizeHandle() {
        Linkage in = Linkage.cells.get(6);
        if (in == null) {
          try {
            in = Linkage.keep(6, MethodHandles.lookup().findSpecial(
                            Multimaps$MapMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1$size", sizeImplType(), Multimaps$MapMultimap$1.class),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(6, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(6, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType sizeImplType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(int.class, parameters);
    }

    /** Obtains the shadow data through the "initializing" call site. */
    private static Object initializeData(Multimaps$MapMultimap$1 self) {
        // Uses bootstrapInit with only a lookup, a name and a type, with no implementation handle
        // or int.
        Linkage in = Linkage.cells.get(7);
        if (in == null) {
          try {
            in = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()),  null);
          } catch (LinkageError e) {
            in = Linkage.keep(7, null, e);
          }
        }
        try {
           
            // The (Object) cast makes the call-site descriptor (Multimaps$MapMultimap$1)Object,
            // which invokeExact requires.
            return ( Object) (( CallSite) in.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Slot 8 holds the bootstrapInit handle that only initializeData uses.
        Linkage in = Linkage.cells.get(8);
        if (in == null) {
          try {
            in = Linkage.keep(8, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),  null);
          } catch (ReflectiveOperationException e) {
            in = Linkage.keep(8, null, Linkage.failure(e));
          } catch (LinkageError e) {
            in = Linkage.keep(8, null, e);
          }
        }
        return (MethodHandle) in.get();
    }

    private static MethodType bootstrapInitType() {
        // Three parameters, matching the three leading arguments that initializeData passes to
        // Linkage.site.
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = new Class<?>[] { Multimaps$MapMultimap$1.class};
        return MethodType.methodType( Object.class, parameters);
    }

    

    /** Shadow data for this instance. */
     public transient Object __robo_data__;

}
