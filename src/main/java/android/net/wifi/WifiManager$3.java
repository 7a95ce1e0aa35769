/*
 * Forwards a binder callback carrying one String to a caller-supplied Consumer, running the
 * Consumer on the stored Executor. Construction and onResult both route through CallSites created
 * by Robolectric's InvokeDynamicSupport bootstrap, whose targets may call the private $$robo$$
 * bodies through findSpecial handles. The nested Linkage class keeps each resolved CallSite,
 * MethodHandle or LinkageError in one of seven array slots, so later calls reuse it. The
 * constructor assigns its fields, then runs $$robo$init to fill __robo_data__, and only then runs
 * its call site.
 */
package android.net.wifi;

import android.os.Binder;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Listener that hands a string result to the callback on the given executor.
 */
public class WifiManager$3
    extends IStringListener.Stub
implements ShadowedObject
{

    /**
     * Filled once per instance by $$robo$init from the init call site; transient, so Java
     * serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
/**
 * Seven slots: 0 and 1 for the constructor site and bootstrap, 2 for the constructor body handle,
 * 3 and 4 for the onResult site and body handle, 5 and 6 for the init site and its bootstrap.
 */
private static final class Linkage { static final AtomicReferenceArray<android.net.wifi.WifiManager$3.Linkage> cells = new AtomicReferenceArray(7);
 /**
  * Accepts the bootstrap result only when it is a CallSite whose target type equals the requested
  * MethodType in args[2]; anything else throws, and non-Error throwables come back wrapped in
  * BootstrapMethodError.
  */
 static java.lang.invoke.CallSite site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) { try { java.lang.Object result = bootstrap.invokeWithArguments(args); if (result instanceof java.lang.invoke.CallSite) { if (((java.lang.invoke.CallSite)result).getTarget().type().equals(args[2])) { return (java.lang.invoke.CallSite)result; } else { throw new java.lang.invoke.WrongMethodTypeException(); } } else { throw new java.lang.ClassCastException(); } } catch (java.lang.Error err) { throw err; } catch (java.lang.Throwable t) { throw new java.lang.BootstrapMethodError(t); } }
static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) { throw new java.lang.BootstrapMethodError(); } java.lang.invoke.MethodHandle id = java.lang.invoke.MethodHandles.identity((java.lang.Class)args[2]); return id.invoke(bootstrap.invokeWithArguments(args)); } catch (java.lang.Error err) { throw err; } catch (java.lang.Throwable t) { throw new java.lang.BootstrapMethodError(t); } }
 private final java.lang.Object value;
 private final java.lang.LinkageError error; private Linkage(java.lang.Object value, java.lang.LinkageError error) { this.value = value; this.error = error; }
 /**
  * The first Linkage stored into a slot wins; a losing thread's Linkage is dropped and the winner
  * is returned, so all callers share one result per slot, including a cached error.
  */
 static android.net.wifi.WifiManager$3.Linkage keep(int index, java.lang.Object value, java.lang.LinkageError error) { android.net.wifi.WifiManager$3.Linkage link = new android.net.wifi.WifiManager$3.Linkage(value, error); android.net.wifi.WifiManager$3.Linkage.cells.compareAndSet(index, null, link); return android.net.wifi.WifiManager$3.Linkage.cells.get(index);  }
 /**
  * Throws the cached error on every access after a failed resolution, so the failure repeats
  * instead of the lookup.
  */
 @SuppressWarnings("unchecked") private java.lang.Object get() { if (error != null) { throw error; } else { return value; } }
 /**
  * Maps IllegalAccessException, NoSuchMethodException and NoSuchFieldException to the matching
  * LinkageError, other reflective failures to IncompatibleClassChangeError, and returns an
  * existing LinkageError cause directly; the cause is kept for tracing.
  */
 static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) { if (e.getCause() instanceof java.lang.LinkageError) { return (java.lang.LinkageError)e.getCause(); } java.lang.LinkageError re = new java.lang.IncompatibleClassChangeError(e.getMessage()); if (e instanceof java.lang.IllegalAccessException) { re = new java.lang.IllegalAccessError(e.getMessage()); } if (e instanceof java.lang.NoSuchMethodException) { re = new java.lang.NoSuchMethodError(e.getMessage()); } if (e instanceof java.lang.NoSuchFieldException) { re = new java.lang.NoSuchFieldError(e.getMessage()); } re.initCause(e.getCause() == null ? e : e.getCause()); return re;  }
 /**
  * Rethrows any Throwable without wrapping, since the cast to T is erased; the return type only
  * lets callers write throw pass(t).
  */
 @SuppressWarnings("unchecked") static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T { throw (T) t; }
 }

    /**
     * Set by the public constructor before its call site runs and read by the onResult body; the
     * no-argument constructor leaves them null.
     */
    java.util.concurrent.Executor executor;
    java.util.function.Consumer resultCallback;
    android.net.wifi.WifiManager manager;
       /**
        * Does nothing; reached through the cell-2 handle if the constructor site's target calls
        * it.
        */
       private void $$robo$$android_net_wifi_WifiManager_3$__constructor__ (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback) 
   {
   }

    private final void $$robo$$android_net_wifi_WifiManager_3$onResult(String value) {
        // Drops the remote caller's Binder identity on this thread before dispatching; the token
        // it returns is not kept.
        Binder.clearCallingIdentity();
        // value is captured as given, null included, and the Consumer receives it on the
        // executor's thread rather than the binder thread.
        executor.execute(() -> resultCallback.accept(value));
    }


/**
 * Named to match the "__constructor__" name handed to the bootstrap, and forwards to the private
 * body.
 */
private void __constructor__ (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback) { $$robo$$android_net_wifi_WifiManager_3$__constructor__(manager, executor, resultCallback); }

 /**
  * Order matters: field assignments, then $$robo$init, then the call site, so the site target sees
  * initialized fields and __robo_data__.
  */
 WifiManager$3 (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback){ super();
         this.manager = manager;
         this.executor = executor;
         this.resultCallback = resultCallback;

      $$robo$init(); WifiManager$3.constructorSite(this, manager, executor, resultCallback); }

    
/**
 * Routes through onResultSite; the call site's target decides whether the private body at the
 * cell-4 handle runs.
 */
public void onResult (java.lang.String value)  { WifiManager$3.onResultSite(this,value); }

       public  WifiManager$3(){$$robo$init();
      }
  
   /**
    * The null check makes repeated calls keep the first value.
    */
   protected void $$robo$init(){if(__robo_data__==null) __robo_data__=WifiManager$3.$$robo$initSite(this);}
public java.lang.Object $$robo$getData(){return __robo_data__;}

 /**
  * On the first call fills cell 0 from the bootstrap, passing lookup, "__constructor__",
  * constructorType, the body handle and 0, or caches the LinkageError raised. invokeExact then
  * needs the argument types to equal constructorType exactly; any Throwable is rethrown as is
  * through pass.
  */
 private static void constructorSite(android.net.wifi.WifiManager$3 receiver, android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(0); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$3.Linkage.keep(0, android.net.wifi.WifiManager$3.Linkage.site(android.net.wifi.WifiManager$3.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", android.net.wifi.WifiManager$3.constructorType(), android.net.wifi.WifiManager$3.superConstructorHandle(), 0), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(0, null, err); }  }try { ((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver, manager, executor, resultCallback); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$3.Linkage.pass(t); } }

 /**
  * Locates InvokeDynamicSupport.bootstrap reflectively and caches it in cell 1, converting a
  * reflective failure into a LinkageError first.
  */
 private static java.lang.invoke.MethodHandle bootstrapHandle(){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(1); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$3.Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", android.net.wifi.WifiManager$3.bootstrapType()), null); } catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(1, null, android.net.wifi.WifiManager$3.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(1, null, err); }  }return (java.lang.invoke.MethodHandle)linkage.get(); }

 /**
  * Five parameters, mirroring the five arguments passed to site for the constructor and onResult
  * sites.
  */
 private static java.lang.invoke.MethodType bootstrapType(){ Class<?>[] classes = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class }; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, classes); }

 /**
  * Receiver first, since the site target takes the instance as its first argument.
  */
 private static java.lang.invoke.MethodType constructorType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$3.class,android.net.wifi.WifiManager.class,java.util.concurrent.Executor.class,java.util.function.Consumer.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

/**
 * findSpecial returns a handle to the private body with the receiver prepended, giving it the same
 * shape as constructorType; cached in cell 2.
 */
private static java.lang.invoke.MethodHandle superConstructorHandle(){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(2); if (linkage == null) { try {linkage = android.net.wifi.WifiManager$3.Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.WifiManager$3.class, "$$robo$$android_net_wifi_WifiManager_3$__constructor__", android.net.wifi.WifiManager$3.superConstructorType(), android.net.wifi.WifiManager$3.class), null);} catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(2, null, android.net.wifi.WifiManager$3.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(2, null, err); } }return (java.lang.invoke.MethodHandle)linkage.get(); }

/**
 * Body parameters only; findSpecial adds the receiver.
 */
private static java.lang.invoke.MethodType superConstructorType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager.class,java.util.concurrent.Executor.class,java.util.function.Consumer.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

 /**
  * Mirrors constructorSite with cells 3 and 4 and the name "onResult", invoking the target with
  * the instance and the String.
  */
 private static void onResultSite(android.net.wifi.WifiManager$3 receiver, java.lang.String value){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(3); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$3.Linkage.keep(3, android.net.wifi.WifiManager$3.Linkage.site(android.net.wifi.WifiManager$3.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onResult", android.net.wifi.WifiManager$3.onResultType(), android.net.wifi.WifiManager$3.superOnResultHandle(), 0), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(3, null, err); }  }try { ((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver, value); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$3.Linkage.pass(t); } }

 private static java.lang.invoke.MethodType onResultType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$3.class,java.lang.String.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

/**
 * Handle to the private onResult body, with receiver prepended by findSpecial, cached in cell 4.
 */
private static java.lang.invoke.MethodHandle superOnResultHandle(){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(4); if (linkage == null) { try {linkage = android.net.wifi.WifiManager$3.Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.WifiManager$3.class, "$$robo$$android_net_wifi_WifiManager_3$onResult", android.net.wifi.WifiManager$3.superOnResultType(), android.net.wifi.WifiManager$3.class), null);} catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(4, null, android.net.wifi.WifiManager$3.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(4, null, err); } }return (java.lang.invoke.MethodHandle)linkage.get(); }

private static java.lang.invoke.MethodType superOnResultType(){ java.lang.Class[] classes = new Class[]{java.lang.String.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

 /**
  * The init site takes only lookup, "initializing" and the type, with no body handle; the Object
  * its target returns is stored as __robo_data__.
  */
 private static java.lang.Object $$robo$initSite(android.net.wifi.WifiManager$3 receiver){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(5); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$3.Linkage.keep(5, android.net.wifi.WifiManager$3.Linkage.site(android.net.wifi.WifiManager$3.$$robo$$initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", android.net.wifi.WifiManager$3.$$robo$$initType()), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(5, null, err); }  }try { return (java.lang.Object)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$3.Linkage.pass(t); } }

 /**
  * Caches InvokeDynamicSupport.bootstrapInit in cell 6, resolved like the main bootstrap.
  */
 private static java.lang.invoke.MethodHandle $$robo$$initBootstrapHandle(){ android.net.wifi.WifiManager$3.Linkage linkage = android.net.wifi.WifiManager$3.Linkage.cells.get(6); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$3.Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", android.net.wifi.WifiManager$3.$$robo$$initBootstrapType()), null); } catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(6, null, android.net.wifi.WifiManager$3.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$3.Linkage.keep(6, null, err); }  }return (java.lang.invoke.MethodHandle)linkage.get(); }

 private static java.lang.invoke.MethodType $$robo$$initBootstrapType(){ Class<?>[] classes = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class }; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, classes); }

 /**
  * Instance in, Object out, matching the cast on the invokeExact result in $$robo$initSite.
  */
 private static java.lang.invoke.MethodType $$robo$$initType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$3.class}; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, classes); }


}
