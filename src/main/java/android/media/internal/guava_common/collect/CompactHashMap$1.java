/*
 * Produces the keys of a CompactHashMap during iteration: the inherited iterator works with entry
 * indexes, and getOutput turns an index into outer.key(entry). Both the constructor and getOutput
 * run through invokedynamic call sites that are linked lazily. Linking passes the
 * InvokeDynamicSupport bootstrap a site name, a site type and a handle to a private $$robo$$ body.
 * Call sites, handles and any linkage failure are cached in the static Linkage slots, which all
 * instances share, so each slot is resolved at most once. A constructor fills __robo_data__
 * through $$robo$init before it links and invokes its own call site.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Key iterator of {@link CompactHashMap}, with calls routed through Robolectric's invokedynamic
 * bootstrap.
 */
public class CompactHashMap$1 extends CompactHashMap.Itr implements ShadowedObject {

  /**
   * Map whose keys are returned; only the one-argument constructor sets it, and the no-argument
   * constructor leaves it null.
   */
  CompactHashMap outer;


  /**
   * Body handed to the constructor call site; it does nothing because the superclass constructor
   * and the outer assignment have already run by the time linkConstructor invokes the site.
   */
  private void $$robo$$android_media_internal_guava_common_collect_CompactHashMap_1$__constructor__(final CompactHashMap outer) {  }
  
  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_collect_CompactHashMap_1$getOutput(final int entry) {
    return outer.key(entry);
  }


  private void __constructor__( final CompactHashMap outer
    ) {
    $$robo$$android_media_internal_guava_common_collect_CompactHashMap_1$__constructor__(outer);
  }

  /**
   * Order matters: super(outer) sets up the iteration state, outer is assigned so the getOutput
   * body can read it, $$robo$init fills __robo_data__, and only then is the constructor call site
   * linked and invoked.
   */
  CompactHashMap$1 (CompactHashMap outer) {
    super(outer);
    this.outer = outer;
    $$robo$init();
    linkConstructor(this, outer);
  }


  /**
   * Each key request goes through the getOutput call site instead of reading outer directly.
   */
  @Override
  @ParametricNullness
  Object getOutput(int entry) {
    return linkGetOutput(this, entry);
  }


  /**
   * Only sets up the per-instance data; outer stays null and the constructor call site is not
   * invoked.
   */
  public CompactHashMap$1() {
    super();
    $$robo$init();
  }

  @Override
  protected void $$robo$init() {
    if (this.__robo_data__ == null) {
        this.__robo_data__ = linkInit(this);
    }
  }

  @Override
  public Object $$robo$getData() {
      return this.__robo_data__;
  }

  /**
   * Per-instance value from the initializing call site; being transient, Java serialization skips
   * it.
   */
  public transient Object __robo_data__;
    /**
     * Links slot 0 on first use, then invokes its target with (self, outer). A LinkageError from
     * linking is stored in the slot, so every later construction rethrows that same error instead
     * of retrying.
     */
    private static void linkConstructor(CompactHashMap$1 self, CompactHashMap outer) {
        try {
            Linkage linked = Linkage.cells.get(0);
            if (linked == null) {
                try {
                    // The handle to the empty constructor body and the trailing 0 fill the last
                    // two parameters of bootstrapType, after lookup, name and site type.
                    linked = Linkage.keep(0, Linkage.createCallSite(CompactHashMap$1.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", CompactHashMap$1.constructorType(), CompactHashMap$1.constructorHandle(), 0));
                } catch (LinkageError error) {
                    linked = Linkage.keep(0, null, error);
                }
            }
            ((CallSite) linked.get()).getTarget().invokeExact(self, outer);
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked ones included; the throw keyword is only
            // there for the compiler, since pass never returns normally.
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1; failure converts a reflective
     * exception into a LinkageError so it can be cached and rethrown by get.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", CompactHashMap$1.bootstrapType()));
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
    }

    private static MethodType constructorType() {
        // Site type (receiver, outer map) returning void; createCallSite rejects the call site
        // unless the bootstrap's target has exactly this type.
        return MethodType.methodType(void.class, new Class<?>[] { CompactHashMap$1.class, CompactHashMap.class });
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with CompactHashMap$1 as the caller binds the private body without
                // virtual dispatch and prepends the receiver, so (CompactHashMap)void becomes
                // (CompactHashMap$1, CompactHashMap)void and matches constructorType.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(CompactHashMap$1.class, "$$robo$$android_media_internal_guava_common_collect_CompactHashMap_1$__constructor__", CompactHashMap$1.constructorHandleType(), CompactHashMap$1.class));
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(void.class, new Class<?>[] { CompactHashMap.class });
    }
    /**
     * Same pattern as linkConstructor on slot 3; the (Object) cast keeps the return type of the
     * invokeExact call equal to getOutputSiteType, which invokeExact requires.
     */
    private static Object linkGetOutput(CompactHashMap$1 self, int entry) {
        try {
            Linkage linked = Linkage.cells.get(3);
            if (linked == null) {
                try {
                    linked = Linkage.keep(3, Linkage.createCallSite(CompactHashMap$1.bootstrapHandle(), MethodHandles.lookup(), "getOutput", CompactHashMap$1.getOutputSiteType(), CompactHashMap$1.getOutputHandle(), 0));
                } catch (LinkageError error) {
                    linked = Linkage.keep(3, null, error);
                }
            }
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self, entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getOutputSiteType() {
        return MethodType.methodType(Object.class, new Class<?>[] { CompactHashMap$1.class, int.class });
    }

    private static MethodHandle getOutputHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // Slot 4 holds the handle to the private key lookup; with the receiver prepended,
                // its type (CompactHashMap$1, int)Object equals getOutputSiteType.
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(CompactHashMap$1.class, "$$robo$$android_media_internal_guava_common_collect_CompactHashMap_1$getOutput", CompactHashMap$1.getOutputType(), CompactHashMap$1.class));
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType getOutputType() {
        return MethodType.methodType(Object.class, new Class<?>[] { int.class });
    }

    /**
     * Links slot 5 through bootstrapInit with only lookup, name and type, with no default body,
     * then calls the target with self to get the __robo_data__ value.
     */
    private static Object linkInit(CompactHashMap$1 self) {
        try {
            Linkage linked = Linkage.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage.keep(5, Linkage.createCallSite(CompactHashMap$1.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", CompactHashMap$1.initSiteType()));
                } catch (LinkageError error) {
                    linked = Linkage.keep(5, null, error);
                }
            }
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 caches the bootstrapInit handle, which only linkInit uses.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", CompactHashMap$1.bootstrapInitType()));
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
    }

    private static MethodType initSiteType() {
        return MethodType.methodType(Object.class, new Class<?>[] { CompactHashMap$1.class });
    }

    // Resolved call sites and method handles, or the linkage error, cached per slot.
    private static final class Linkage {

        /**
         * The unchecked cast through a type variable lets a checked throwable escape without a
         * throws clause; the RuntimeException return type exists only so that callers can write
         * throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable pass) throws T {
            throw (T) pass;
        }

        /**
         * Converts a reflective lookup failure into a LinkageError. A LinkageError cause is reused
         * as it is; otherwise the exception type picks the error. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception, and any other type becomes an IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            LinkageError result;
            if (failure.getCause() instanceof LinkageError) {
                result = (LinkageError) failure.getCause();
            } else {
                result = new IncompatibleClassChangeError(failure.getMessage());
                if (failure instanceof IllegalAccessException) {
                    result = new IllegalAccessError(failure.getMessage());
                }
                if (failure instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(failure.getMessage());
                }
                if (failure instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(failure.getMessage());
                }
                result.initCause(failure.getCause() == null ? failure : failure.getCause());
            }
            return result;
        }

        /**
         * Seven slots: 0 constructor call site, 1 bootstrap handle, 2 constructor body handle, 3
         * getOutput call site, 4 getOutput body handle, 5 init call site, 6 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);
        static Linkage keep(int i, Object result) {
            return keep(i, result, null);
        }
        /**
         * compareAndSet from null makes the first stored Linkage win when threads race; a losing
         * thread drops its own and returns the winner's, so a slot never changes once it is set,
         * whether it holds a value or an error.
         */
        static Linkage keep(int i, Object result, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(result, error));
            return cells.get(i);
        }
        /**
         * args[2] is the expected site type. A non-CallSite result or a target type mismatch is
         * thrown inside the try, so it leaves wrapped in BootstrapMethodError, a LinkageError that
         * callers cache; Errors raised by the bootstrap pass through unchanged.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static Object createConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        private final Object value;

        final LinkageError error;

        /**
         * Throws the cached failure on every call, so a slot that failed to link never yields a
         * value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    }

}
