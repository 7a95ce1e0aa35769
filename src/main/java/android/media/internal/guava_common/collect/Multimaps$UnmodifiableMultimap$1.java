/*
 * Turns a value collection into an unmodifiable view via Multimaps.unmodifiableValueCollection, as
 * a Function over collections. Construction and apply do not run their private bodies directly:
 * each goes through a call site linked on first use by a bootstrap method from Robolectric's
 * InvokeDynamicSupport, whose target is a handle to the matching private $$robo$$ method. Every
 * linked site, handle, or linking error is cached in the static seven-slot Linkage.cells array,
 * which all instances share. The constructor must store multimap, then fill __robo_data__ through
 * the init site, then run the constructor site, in that order.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

  /**
   * A {@code Function} which wraps a value {@code Collection} in an unmodifiable view.
   */
  public class Multimaps$UnmodifiableMultimap$1
      implements Function, ShadowedObject {
    /**
     * Holds whatever the init call site returns; written at most once by $$robo$init and returned
     * by $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * Set by the one-argument constructor before any call site runs; the no-argument constructor
     * leaves it null.
     */
    Multimaps.UnmodifiableMultimap multimap;

/**
 * The body is empty, so the constructor call site that targets this method stores nothing; the
 * direct field assignment in the constructor is what keeps multimap.
 */
private void $$robo$$android_media_internal_guava_common_collect_Multimaps_UnmodifiableMultimap_1$__constructor__(Multimaps.UnmodifiableMultimap multimap) {
    }
private final Collection $$robo$$android_media_internal_guava_common_collect_Multimaps_UnmodifiableMultimap_1$apply(Collection collection) {
      return Multimaps.unmodifiableValueCollection(collection);
    }
@Override
        public Object apply(Object o) {
            // A non-Collection argument fails here with ClassCastException, before any call site
            // is linked.
            return apply((Collection) o);
        }
    private void __constructor__(Multimaps.UnmodifiableMultimap multimap) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_UnmodifiableMultimap_1$__constructor__(multimap);
    }
/**
 * The order matters: init runs before the constructor site, so __robo_data__ is already set when
 * the linked constructor target is called.
 */
Multimaps$UnmodifiableMultimap$1(Multimaps.UnmodifiableMultimap multimap) {
this.multimap = multimap;
this.$$robo$init();
constructorSite$priv$(this, multimap);
    }
    public Collection apply(Collection collection) {
        // Goes through call site slot 3, which ends in the private $$robo$$ apply above.
        return applySite$priv$(this, collection);
    }
public Multimaps$UnmodifiableMultimap$1() {
      this.$$robo$init();
    }

    // Lazily linked call sites and method handles, one cell per slot.
    private static final class Linkage {
        /**
         * Slots are 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 apply site, 4
         * apply handle, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first writer wins: if two threads link the same slot at once, both get back the
            // one stored Linkage, and a cached failure is never retried.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        Object get() {
            if (this.error != null) {
                // A cached linking failure is rethrown as the same error object on every later use
                // of that slot.
                throw this.error;
            }
            return this.value;
        }
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object csi = handle.invokeWithArguments(args);
                if (!(csi instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodType mt = ((CallSite)csi).getTarget().type();
                // args[2] is the MethodType passed by the caller; the bootstrap must return a site
                // whose target has exactly that type, or linking fails.
                if (!mt.equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return csi;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        static Object constant(MethodHandle handle, Object... args) {
            try {
                // Requires a handle of two or more parameters taking a Lookup first; the result is
                // then converted through identity of the class in args[2], so a mismatched value
                // fails as BootstrapMethodError.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The default is IncompatibleClassChangeError, replaced by IllegalAccessError,
            // NoSuchMethodError or NoSuchFieldError to match the reflective exception's type.
            LinkageError ret = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                ret = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                ret = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                ret = new NoSuchFieldError(e.getMessage());
            }
            // The cause is e's own cause when present, so a wrapped underlying exception is kept
            // rather than the wrapper.
            ret.initCause(e.getCause() == null ? e : e.getCause());
            return ret;
        }
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // Rethrows any Throwable unchecked; the RuntimeException return type only lets callers
            // write "throw Linkage.pass(t)" so the compiler sees the branch end.
            throw (T) e;
        }
    }

Object init$robo$() {
    Linkage csi;
    // Uses the three-argument bootstrapInit with the name "initializing" and type (self)Object,
    // unlike the other sites, which pass a target handle and 0.
    if ((csi = Linkage.cells.get(5)) == null) {
        try {
            csi = Linkage.keep(5, Linkage.site(initBootstrapHandle$priv$(), MethodHandles.lookup(), "initializing", initType$priv$()), null);
        } catch (LinkageError wmbe) {
            // site already turns bootstrap failures into LinkageError, so catching that type alone
            // is enough to cache the failure.
            csi = Linkage.keep(5, null, wmbe);
        }
    }
    try {
        // invokeExact needs the static types to match initType exactly, which is why the result is
        // cast to Object.
        return (Object) ((CallSite)csi.get()).getTarget().invokeExact(this);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}
private static void constructorSite$priv$(Multimaps$UnmodifiableMultimap$1 self, Multimaps.UnmodifiableMultimap multimap) {
    Linkage csi;
    if ((csi = Linkage.cells.get(0)) == null) {
        try {
            // The bootstrap gets the expected site type (self, multimap)void plus the handle to
            // the private constructor body as its target.
            csi = Linkage.keep(0, Linkage.site(bootstrapHandle$priv$(), MethodHandles.lookup(), "__constructor__", constructorType$priv$(), constructorHandle$priv$(), 0), null);
        } catch (LinkageError wmbe) {
            csi = Linkage.keep(0, null, wmbe);
        }
    }
    try {
        ((CallSite)csi.get()).getTarget().invokeExact(self, multimap);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}
private static Collection applySite$priv$(Multimaps$UnmodifiableMultimap$1 self, Collection collection) {
    Linkage csi;
    if ((csi = Linkage.cells.get(3)) == null) {
        try {
            csi = Linkage.keep(3, Linkage.site(bootstrapHandle$priv$(), MethodHandles.lookup(), "apply", applyType$priv$(), applyHandle$priv$(), 0), null);
        } catch (LinkageError wmbe) {
            csi = Linkage.keep(3, null, wmbe);
        }
    }
    try {
        // The cast to Collection makes the invokeExact signature (self, Collection)Collection,
        // matching applyType.
        return (Collection) ((CallSite)csi.get()).getTarget().invokeExact(self, collection);
    } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
    }
}
private static MethodHandle bootstrapHandle$priv$() {
    Linkage bootstrapHandle;
    if ((bootstrapHandle = Linkage.cells.get(1)) == null) {
        try {
            // The bootstrap's type is (Lookup, String, MethodType, MethodHandle, int)CallSite, the
            // shape the constructor and apply sites call it with.
            bootstrapHandle = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType$priv$()), null);
        } catch (ReflectiveOperationException ex) {
            bootstrapHandle = Linkage.keep(1, null, Linkage.failure(ex));
        } catch (LinkageError le) {
            bootstrapHandle = Linkage.keep(1, null, le);
        }
    }
    return (MethodHandle) bootstrapHandle.get();
}
private static MethodType bootstrapType$priv$() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
}
private static MethodType constructorType$priv$() {
    return MethodType.methodType(Void.TYPE, new Class[]{Multimaps$UnmodifiableMultimap$1.class, Multimaps.UnmodifiableMultimap.class});
}
private static MethodHandle constructorHandle$priv$() {
    Linkage constructorHandle;
    if ((constructorHandle = Linkage.cells.get(2)) == null) {
        try {
            // findSpecial with this class as caller binds the private method without virtual
            // dispatch and adds the receiver as the first parameter, giving the (self,
            // multimap)void shape the constructor site expects.
            constructorHandle = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multimaps$UnmodifiableMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_UnmodifiableMultimap_1$__constructor__", constructorHandleType$priv$(), Multimaps$UnmodifiableMultimap$1.class), null);
        } catch (ReflectiveOperationException ex) {
            constructorHandle = Linkage.keep(2, null, Linkage.failure(ex));
        } catch (LinkageError le) {
            constructorHandle = Linkage.keep(2, null, le);
        }
    }
    return (MethodHandle) constructorHandle.get();
}
private static MethodType constructorHandleType$priv$() {
    return MethodType.methodType(Void.TYPE, new Class[]{Multimaps.UnmodifiableMultimap.class});
}
private static MethodType applyType$priv$() {
    return MethodType.methodType(Collection.class, new Class[]{Multimaps$UnmodifiableMultimap$1.class, Collection.class});
}
private static MethodHandle applyHandle$priv$() {
    Linkage applyHandle;
    if ((applyHandle = Linkage.cells.get(4)) == null) {
        try {
            applyHandle = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multimaps$UnmodifiableMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_UnmodifiableMultimap_1$apply", applyHandleType$priv$(), Multimaps$UnmodifiableMultimap$1.class), null);
        } catch (ReflectiveOperationException ex) {
            applyHandle = Linkage.keep(4, null, Linkage.failure(ex));
        } catch (LinkageError le) {
            applyHandle = Linkage.keep(4, null, le);
        }
    }
    return (MethodHandle) applyHandle.get();
}
private static MethodType applyHandleType$priv$() {
    // The receiver is left out here because findSpecial prepends it, turning this into applyType's
    // (self, Collection)Collection.
    return MethodType.methodType(Collection.class, new Class[]{Collection.class});
}
private static MethodHandle initBootstrapHandle$priv$() {
    Linkage initBootstrapHandle;
    if ((initBootstrapHandle = Linkage.cells.get(6)) == null) {
        try {
            // Found only when the init site is first linked, so a missing bootstrapInit surfaces
            // on the first construction of any instance.
            initBootstrapHandle = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType$priv$()), null);
        } catch (ReflectiveOperationException ex) {
            initBootstrapHandle = Linkage.keep(6, null, Linkage.failure(ex));
        } catch (LinkageError le) {
            initBootstrapHandle = Linkage.keep(6, null, le);
        }
    }
    return (MethodHandle) initBootstrapHandle.get();
}
private static MethodType initBootstrapType$priv$() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}
private static MethodType initType$priv$() {
    return MethodType.methodType(Object.class, new Class[]{Multimaps$UnmodifiableMultimap$1.class});
}

    protected void $$robo$init() {
        // The null check makes init run once per instance, even though both constructors call this
        // method.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = init$robo$();
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }
  }
