/*
 * Provides a placeholder weak value reference that holds nothing: reading the value or the entry
 * gives null, clearing does nothing, and copying for any queue and entry returns the same
 * instance. Each public method calls a static helper. On first use, that helper links a call site
 * through Robolectric's InvokeDynamicSupport, binding the method name to the matching private
 * body, and then invokes the site's target with the receiver and arguments. Linked sites,
 * bootstrap handles and link failures are cached in the thirteen slots of one shared atomic array,
 * so all instances share each link. Construction first fills the per-instance data field through a
 * separate initializing site, then runs the constructor body through its own site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.collect.MapMakerInternalMap.DummyInternalEntry;
import android.media.internal.guava_common.collect.MapMakerInternalMap.WeakValueReference;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** A dummy {@link WeakValueReference} implementation. */
public class MapMakerInternalMap$1 implements WeakValueReference<java.lang.Object, java.lang.Object, DummyInternalEntry>, ShadowedObject {
/**
 * Sets up the per-instance data before dispatching the constructor body, so the data field is
 * already filled when the body is dispatched.
 */
MapMakerInternalMap$1(){$$robo$init();callConstructor(this);}
/**
 * Empty constructor body that constructorHandle binds to through findSpecial.
 */
private void $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$__constructor__() {
}
/**
 * Runs the empty body directly, without going through the linked call site in slot 0.
 */
private void __constructor__() {
      $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$__constructor__();
    }
  @Override
  public WeakValueReference<java.lang.Object, java.lang.Object, DummyInternalEntry> copyFor(ReferenceQueue<java.lang.Object> queue, DummyInternalEntry entry) {
    // Passes the receiver, queue and entry to the call site cached in slot 9. When that site
    // targets the private body below, the result is this same instance for any queue or entry,
    // null included.
    return callCopyFor(this, queue, entry);
  }
private final WeakValueReference<java.lang.Object, java.lang.Object, DummyInternalEntry> $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$copyFor(ReferenceQueue<java.lang.Object> queue, DummyInternalEntry entry) {
      // Returns the shared placeholder itself rather than a new reference; both arguments are
      // ignored.
      return this;
    }

  @Override
  public void clear() {
    // Dispatches through the call site in slot 5, which is linked against the empty body below.
    callClear(this);
  }
/**
 * There is no referent, so there is nothing to release.
 */
private final void $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$clear() {
      
    }

  @Override
  public DummyInternalEntry getEntry() {
    // Dispatches through the call site in slot 3, which is linked against the private body that
    // returns null.
    return callGetEntry(this);
  }
private final DummyInternalEntry $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$getEntry() {
      // No entry is ever attached to this reference.
      return null;
    }

  @Override
  public java.lang.Object get() {
    // Dispatches through the call site in slot 7.
    return callGet(this);
  }
private final java.lang.Object $$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$get() {
      // There is no referent, so the value read through this body is always null.
      return null;
    }
  /**
   * Assigns only while the field is null, so repeated calls keep the first value. Marking it
   * transient keeps it out of Java serialization.
   */
  public transient java.lang.Object __robo_data__;protected void $$robo$init(){if(__robo_data__==null)__robo_data__=callInitializing(this);}
/**
 * Returns null if $$robo$init has not run yet.
 */
public java.lang.Object $$robo$getData(){return __robo_data__;}
    // Lazily resolved call sites and method handles, cached per slot; a failed link is cached as its error.
    private static final class Linkage { static final AtomicReferenceArray<Linkage> $$robo$links = new AtomicReferenceArray<>(13); final java.lang.Object value; final LinkageError error;  Linkage(java.lang.Object value, LinkageError error) { this.value = value; this.error = error; }  static Linkage keep(int idx, java.lang.Object value, LinkageError error) { $$robo$links.compareAndSet(idx, null, new Linkage(value, error)); return $$robo$links.get(idx); }  java.lang.Object get() { if (error != null) { throw error; }  return value; }  static java.lang.Object callSite(java.lang.invoke.MethodHandle bootstrap, Object... args) { try {   java.lang.Object instance = bootstrap.invokeWithArguments(args);  if (!(instance instanceof java.lang.invoke.CallSite)) {  throw new ClassCastException();  }  if (!((java.lang.invoke.CallSite) instance).getTarget().type().equals(args[2])) {  throw new WrongMethodTypeException();  }  return instance;  } catch (Error error) { throw error; } catch (Throwable thrown) {  throw new BootstrapMethodError(thrown); } } static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) { try {  if (bootstrap.type().parameterCount() < 2  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {  throw new BootstrapMethodError();  }  return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));  } catch (Error error) {  throw error;  } catch (Throwable thrown) {  throw new BootstrapMethodError(thrown);  } } static LinkageError failure(ReflectiveOperationException x) { if (x.getCause() instanceof LinkageError) {  return (LinkageError) x.getCause();  }  LinkageError e = new IncompatibleClassChangeError(x.getMessage());  if (x instanceof IllegalAccessException) {  e = new IllegalAccessError(x.getMessage());  }  if (x instanceof NoSuchMethodException) {  e = new NoSuchMethodError(x.getMessage());  }  if (x instanceof NoSuchFieldException) {  e = new NoSuchFieldError(x.getMessage());  }  e.initCause(x.getCause() == null ? x : x.getCause());  return e;  } static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable t)  throws T {  throw (T) t; } }

    /**
     * Reads slot 0 and links only if it is empty. Linkage.keep stores with compareAndSet, so when
     * two threads race, both end up using whichever Linkage was stored first. A LinkageError is
     * cached as well, so every later call rethrows it instead of relinking. The bootstrap receives
     * the lookup, name, type, body handle and 0, and callSite rejects a site whose target type
     * differs from args[2], here voidSelfType.
     */
    private static void callConstructor(MapMakerInternalMap$1 rcvr) {
        Linkage link = Linkage.$$robo$links.get(0);
        if (link == null) {
            try {
                link = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", voidSelfType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                link = Linkage.keep(0, null, e);
            }
        }
        // invokeExact requires the call's symbolic type, (MapMakerInternalMap$1)void, to match the
        // target exactly.
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr);
        } catch (Throwable t) {
            // pass rethrows the throwable unchanged, checked ones included, because its type
            // parameter is inferred as RuntimeException. The throw keyword only ends the flow,
            // since pass never returns normally.
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 holds the static InvokeDynamicSupport.bootstrap handle shared by all four method
     * sites. A ReflectiveOperationException is mapped by Linkage.failure. For example, a
     * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
     * exception, and that error is then cached.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage link = Linkage.$$robo$links.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(1, null, e);
            }
        }
        // Linkage.get either throws the stored error or returns the cached handle.
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * Describes (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the five
     * arguments each method-site helper passes.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, params);
    }

    /**
     * Site type (MapMakerInternalMap$1)void, shared by the constructor site and the clear site.
     */
    private static MethodType voidSelfType() {
        Class<?>[] params = new Class<?>[] {MapMakerInternalMap$1.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Using the class as its own special caller binds findSpecial to the private body without
     * virtual dispatch. The resulting handle gains the receiver as its first parameter, so ()void
     * becomes (MapMakerInternalMap$1)void, which equals voidSelfType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage link = Linkage.$$robo$links.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, MethodHandles.lookup().findSpecial(MapMakerInternalMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$__constructor__", noArgVoidType(), MapMakerInternalMap$1.class), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(2, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * Receiverless body type; findSpecial prepends the receiver.
     */
    private static MethodType noArgVoidType() {
        Class<?>[] params = new Class<?>[] {};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Links the getEntry site into slot 3, using the body handle cached in slot 4.
     */
    private static DummyInternalEntry callGetEntry(MapMakerInternalMap$1 rcvr) {
        Linkage link = Linkage.$$robo$links.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "getEntry", getEntryType(), getEntryHandle(), 0), null);
            } catch (LinkageError e) {
                link = Linkage.keep(3, null, e);
            }
        }
        try {
            // The cast gives the call the exact return type DummyInternalEntry. Without it,
            // invokeExact would throw WrongMethodTypeException against getEntryType.
            return (DummyInternalEntry) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (MapMakerInternalMap$1)DummyInternalEntry, which must equal the bound handle's type.
     */
    private static MethodType getEntryType() {
        Class<?>[] params = new Class<?>[] {MapMakerInternalMap$1.class};
        return MethodType.methodType(DummyInternalEntry.class, params);
    }

    /**
     * Slot 4: the private getEntry body, typed ()DummyInternalEntry before the receiver is
     * prepended.
     */
    private static java.lang.invoke.MethodHandle getEntryHandle() {
        Linkage link = Linkage.$$robo$links.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, MethodHandles.lookup().findSpecial(MapMakerInternalMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$getEntry", noArgEntryType(), MapMakerInternalMap$1.class), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(4, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    private static MethodType noArgEntryType() {
        Class<?>[] params = new Class<?>[] {};
        return MethodType.methodType(DummyInternalEntry.class, params);
    }

    /**
     * Links the clear site into slot 5, using the body handle from slot 6. It reuses voidSelfType,
     * since clear takes only the receiver.
     */
    private static void callClear(MapMakerInternalMap$1 rcvr) {
        Linkage link = Linkage.$$robo$links.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "clear", voidSelfType(), clearHandle(), 0), null);
            } catch (LinkageError e) {
                link = Linkage.keep(5, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 6: the private clear body, bound as (MapMakerInternalMap$1)void.
     */
    private static java.lang.invoke.MethodHandle clearHandle() {
        Linkage link = Linkage.$$robo$links.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, MethodHandles.lookup().findSpecial(MapMakerInternalMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$clear", noArgVoidType(), MapMakerInternalMap$1.class), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(6, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * Links the get site into slot 7, using the body handle from slot 8.
     */
    private static java.lang.Object callGet(MapMakerInternalMap$1 rcvr) {
        Linkage link = Linkage.$$robo$links.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "get", objectSelfType(), getHandle(), 0), null);
            } catch (LinkageError e) {
                link = Linkage.keep(7, null, e);
            }
        }
        try {
            // The Object cast keeps the symbolic return type equal to objectSelfType.
            return (java.lang.Object) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (MapMakerInternalMap$1)Object, shared by the get site and the initializing site.
     */
    private static MethodType objectSelfType() {
        Class<?>[] params = new Class<?>[] {MapMakerInternalMap$1.class};
        return MethodType.methodType(java.lang.Object.class, params);
    }

    /**
     * Slot 8: the private get body, whose type ()Object becomes objectSelfType once the receiver
     * is prepended.
     */
    private static java.lang.invoke.MethodHandle getHandle() {
        Linkage link = Linkage.$$robo$links.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8, MethodHandles.lookup().findSpecial(MapMakerInternalMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$get", noArgObjectType(), MapMakerInternalMap$1.class), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(8, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    private static MethodType noArgObjectType() {
        Class<?>[] params = new Class<?>[] {};
        return MethodType.methodType(java.lang.Object.class, params);
    }

    /**
     * Links the copyFor site into slot 9, using the body handle from slot 10. The raw parameter
     * types match copyForType exactly.
     */
    private static WeakValueReference callCopyFor(MapMakerInternalMap$1 rcvr, ReferenceQueue queue, DummyInternalEntry entry) {
        Linkage link = Linkage.$$robo$links.get(9);
        if (link == null) {
            try {
                link = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "copyFor", copyForType(), copyForHandle(), 0), null);
            } catch (LinkageError e) {
                link = Linkage.keep(9, null, e);
            }
        }
        try {
            // Passes three arguments, receiver, queue and entry, and casts to WeakValueReference
            // so the call type equals copyForType.
            return (WeakValueReference) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr, queue, entry);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType copyForType() {
        Class<?>[] params = new Class<?>[] {MapMakerInternalMap$1.class, ReferenceQueue.class, DummyInternalEntry.class};
        return MethodType.methodType(WeakValueReference.class, params);
    }

    /**
     * Worked example: copyForArgsType is (ReferenceQueue, DummyInternalEntry)WeakValueReference.
     * Prepending the receiver gives (MapMakerInternalMap$1, ReferenceQueue,
     * DummyInternalEntry)WeakValueReference, which is exactly copyForType.
     */
    private static java.lang.invoke.MethodHandle copyForHandle() {
        Linkage link = Linkage.$$robo$links.get(10);
        if (link == null) {
            try {
                link = Linkage.keep(10, MethodHandles.lookup().findSpecial(MapMakerInternalMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MapMakerInternalMap_1$copyFor", copyForArgsType(), MapMakerInternalMap$1.class), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(10, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * Receiverless parameter list for the private copyFor body.
     */
    private static MethodType copyForArgsType() {
        Class<?>[] params = new Class<?>[] {ReferenceQueue.class, DummyInternalEntry.class};
        return MethodType.methodType(WeakValueReference.class, params);
    }

    /**
     * Slot 11 uses bootstrapInit with only three arguments: lookup, name and type. It passes no
     * body handle and no int. callSite still checks args[2], here objectSelfType.
     */
    private static java.lang.Object callInitializing(MapMakerInternalMap$1 rcvr) {
        Linkage link = Linkage.$$robo$links.get(11);
        if (link == null) {
            try {
                link = Linkage.keep(11, Linkage.callSite(initBootstrapHandle(), MethodHandles.lookup(), "initializing", objectSelfType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(11, null, e);
            }
        }
        try {
            // The returned object becomes __robo_data__ through $$robo$init.
            return (java.lang.Object) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(rcvr);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 12 holds the bootstrapInit handle, which only the initializing site uses.
     */
    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage link = Linkage.$$robo$links.get(12);
        if (link == null) {
            try {
                link = Linkage.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(12, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * (Lookup, String, MethodType)CallSite, the three-argument bootstrap shape expected by
     * callInitializing.
     */
    private static MethodType initBootstrapType() {
        Class<?>[] params = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, params);
    }

}
