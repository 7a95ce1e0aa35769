/*
 * Forwards a binder callback that reports supported Wi-Fi bands to a caller-supplied Consumer:
 * onResult gathers the bands int array of each WifiBands entry into a List and runs the Consumer
 * with it on the stored Executor. The public constructor and onResult do not run their bodies
 * directly; each goes through a CallSite produced by Robolectric's InvokeDynamicSupport bootstrap,
 * whose target may call a private $$robo$$ method through a findSpecial handle. The nested Linkage
 * class stores each resolved CallSite, MethodHandle or LinkageError in a seven-slot array, so
 * later calls reuse it. $$robo$init sets __robo_data__ before the constructor's call site runs.
 */
package android.net.wifi;

import android.os.Binder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.ShadowedObject;

/** Internal class for band supported-ness querying */
public class WifiManager$20
    extends IWifiBandsListener.Stub
implements ShadowedObject
{

    /**
     * Holds whatever the init call site returns; $$robo$init writes it only while it is null, and
     * transient keeps it out of Java serialization.
     */
    public transient java.lang.Object __robo_data__;
/**
 * Slot map for cells: 0 constructor CallSite, 1 bootstrap handle, 2 constructor body handle, 3
 * onResult CallSite, 4 onResult body handle, 5 init CallSite, 6 init bootstrap handle; a null slot
 * means not yet resolved.
 */
private static final class Linkage { static final AtomicReferenceArray<android.net.wifi.WifiManager$20.Linkage> cells = new AtomicReferenceArray(7);
 /**
  * Runs the bootstrap with args laid out as (Lookup, name, MethodType, ...) and accepts the result
  * only if it is a CallSite whose target type equals args[2], so the later invokeExact calls
  * cannot meet a different signature. Errors pass through unchanged; any other Throwable is
  * wrapped in BootstrapMethodError.
  */
 static java.lang.invoke.CallSite site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) { try { java.lang.Object result = bootstrap.invokeWithArguments(args); if (result instanceof java.lang.invoke.CallSite) { if (((java.lang.invoke.CallSite)result).getTarget().type().equals(args[2])) { return (java.lang.invoke.CallSite)result; } else { throw new java.lang.invoke.WrongMethodTypeException(); } } else { throw new java.lang.ClassCastException(); } } catch (java.lang.Error err) { throw err; } catch (java.lang.Throwable t) { throw new java.lang.BootstrapMethodError(t); } }
static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) { throw new java.lang.BootstrapMethodError(); } java.lang.invoke.MethodHandle id = java.lang.invoke.MethodHandles.identity((java.lang.Class)args[2]); return id.invoke(bootstrap.invokeWithArguments(args)); } catch (java.lang.Error err) { throw err; } catch (java.lang.Throwable t) { throw new java.lang.BootstrapMethodError(t); } }
 private final java.lang.Object value;
 /**
  * Only one of the two is set: the resolve methods pass null for error on success and null for
  * value on failure.
  */
 private final java.lang.LinkageError error; private Linkage(java.lang.Object value, java.lang.LinkageError error) { this.value = value; this.error = error; }
 /**
  * compareAndSet installs the new Linkage only into an empty slot, and the slot is read back
  * afterwards, so if two threads resolve at once both continue with whichever Linkage landed
  * first. Failures are stored too, so a failed lookup is not retried and throws the same error on
  * later calls.
  */
 static android.net.wifi.WifiManager$20.Linkage keep(int index, java.lang.Object value, java.lang.LinkageError error) { android.net.wifi.WifiManager$20.Linkage link = new android.net.wifi.WifiManager$20.Linkage(value, error); android.net.wifi.WifiManager$20.Linkage.cells.compareAndSet(index, null, link); return android.net.wifi.WifiManager$20.Linkage.cells.get(index);  }
 /**
  * Rethrows the stored LinkageError instead of returning a value, which is how a cached failure
  * resurfaces at each use.
  */
 @SuppressWarnings("unchecked") private java.lang.Object get() { if (error != null) { throw error; } else { return value; } }
 /**
  * Turns a reflective lookup failure into a LinkageError: a LinkageError cause is returned as is,
  * otherwise the subtype follows the exception type, defaulting to IncompatibleClassChangeError.
  * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
  * message whose cause is that exception.
  */
 static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) { if (e.getCause() instanceof java.lang.LinkageError) { return (java.lang.LinkageError)e.getCause(); } java.lang.LinkageError re = new java.lang.IncompatibleClassChangeError(e.getMessage()); if (e instanceof java.lang.IllegalAccessException) { re = new java.lang.IllegalAccessError(e.getMessage()); } if (e instanceof java.lang.NoSuchMethodException) { re = new java.lang.NoSuchMethodError(e.getMessage()); } if (e instanceof java.lang.NoSuchFieldException) { re = new java.lang.NoSuchFieldError(e.getMessage()); } re.initCause(e.getCause() == null ? e : e.getCause()); return re;  }
 /**
  * Throws t unchanged, checked or not, because the cast to the type variable T has no effect at
  * run time; the RuntimeException return type lets callers write throw pass(t).
  */
 @SuppressWarnings("unchecked") static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T { throw (T) t; }
 }

    /**
     * These fields are assigned in the public constructor before any call site runs, so code
     * reached through those sites already sees them.
     */
    Executor executor;
    /**
     * Raw Consumer; onResult passes it a List<int[]>.
     */
    java.util.function.Consumer resultsCallback;
    android.net.wifi.WifiManager manager;
       /**
        * Empty body bound by superConstructorHandle; a site target that calls it adds nothing
        * beyond the field assignments already made.
        */
       private void $$robo$$android_net_wifi_WifiManager_20$__constructor__ (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback) 
   {
   }

    private final void $$robo$$android_net_wifi_WifiManager_20$onResult(WifiBands[] supportedBands) {
        // Clears the Binder calling identity on this thread so work done here is not attributed to
        // the remote process that delivered the callback; the returned token is discarded.
        Binder.clearCallingIdentity();

        // Collects each entry's bands array in input order; the arrays themselves are added, not
        // copied. Two entries give the Consumer a list of size 2, an empty array gives an empty
        // list, and a null array throws NullPointerException before anything is posted.
        List<int[]> supportedBandsList = new ArrayList<>();
        for (WifiBands wifiBands : supportedBands) {
            supportedBandsList.add(wifiBands.bands);
        }
        // The list is complete before it is handed over, and nothing here touches it afterwards
        // while the Consumer reads it on the executor thread.
        executor.execute(() ->
         {
          resultsCallback.accept(supportedBandsList);
        }
        );
    }


/**
 * Carries the name "__constructor__" that constructorSite passes to the bootstrap, and forwards to
 * the private body.
 */
private void __constructor__ (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultCallback) { $$robo$$android_net_wifi_WifiManager_20$__constructor__(manager, executor, resultCallback); }

 /**
  * Fields are assigned first, then $$robo$init fills __robo_data__, then the constructor site
  * runs; running the site before the assignments would leave them null for any code its target
  * calls.
  */
 WifiManager$20 (android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultsCallback){ super();
         this.manager = manager;
         this.executor = executor;
         this.resultsCallback = resultsCallback;

      $$robo$init(); WifiManager$20.constructorSite(this, manager, executor, resultsCallback); }

    
/**
 * Each call goes through onResultSite, so whether the private body runs is decided by the call
 * site's target.
 */
public void onResult (android.net.wifi.WifiBands[] supportedBands)  { WifiManager$20.onResultSite(this,supportedBands); }

       /**
        * Only fills __robo_data__; executor, resultsCallback and manager stay null.
        */
       public  WifiManager$20(){$$robo$init();
      }
  
   protected void $$robo$init(){if(__robo_data__==null) __robo_data__=$$robo$initSite(this);}
public java.lang.Object $$robo$getData(){return __robo_data__;}

 /**
  * Resolves cell 0 on first use by passing the bootstrap the lookup, the name, constructorType,
  * the body handle and 0; a LinkageError while doing so is cached in the cell. The target is then
  * called with invokeExact, whose argument types must match constructorType exactly, and any
  * Throwable is rethrown unwrapped by pass.
  */
 private static void constructorSite(android.net.wifi.WifiManager$20 receiver, android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer resultsCallback){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(0); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$20.Linkage.keep(0, android.net.wifi.WifiManager$20.Linkage.site(android.net.wifi.WifiManager$20.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", android.net.wifi.WifiManager$20.constructorType(), android.net.wifi.WifiManager$20.superConstructorHandle(), 0), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(0, null, err); }  }try { ((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver, manager, executor, resultsCallback); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$20.Linkage.pass(t); } }

 /**
  * Finds InvokeDynamicSupport.bootstrap and caches it in cell 1; a reflective failure is converted
  * by failure, so either outcome is stored.
  */
 private static java.lang.invoke.MethodHandle bootstrapHandle(){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(1); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$20.Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", android.net.wifi.WifiManager$20.bootstrapType()), null); } catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(1, null, android.net.wifi.WifiManager$20.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(1, null, err); }  }return (java.lang.invoke.MethodHandle)linkage.get(); }

 /**
  * Must match the five arguments that site passes for the constructor and onResult sites: Lookup,
  * name, MethodType, MethodHandle and int.
  */
 private static java.lang.invoke.MethodType bootstrapType(){ Class<?>[] classes = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class }; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, classes); }

 /**
  * The receiver comes first because the site target is invoked with the instance as an explicit
  * argument.
  */
 private static java.lang.invoke.MethodType constructorType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$20.class,android.net.wifi.WifiManager.class,java.util.concurrent.Executor.class,java.util.function.Consumer.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

/**
 * findSpecial with this class as caller reaches the private body without virtual dispatch and
 * prepends the receiver, so the handle's type matches constructorType. Cached in cell 2.
 */
private static java.lang.invoke.MethodHandle superConstructorHandle(){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(2); if (linkage == null) { try {linkage = android.net.wifi.WifiManager$20.Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.WifiManager$20.class, "$$robo$$android_net_wifi_WifiManager_20$__constructor__", android.net.wifi.WifiManager$20.superConstructorType(), android.net.wifi.WifiManager$20.class), null);} catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(2, null, android.net.wifi.WifiManager$20.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(2, null, err); } }return (java.lang.invoke.MethodHandle)linkage.get(); }

private static java.lang.invoke.MethodType superConstructorType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager.class,java.util.concurrent.Executor.class,java.util.function.Consumer.class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

 /**
  * Same pattern as constructorSite using cells 3 and 4: the site is named "onResult" and is
  * invoked with the instance and the bands array.
  */
 private static void onResultSite(android.net.wifi.WifiManager$20 receiver, android.net.wifi.WifiBands[] supportedBands){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(3); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$20.Linkage.keep(3, android.net.wifi.WifiManager$20.Linkage.site(android.net.wifi.WifiManager$20.bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onResult", android.net.wifi.WifiManager$20.onResultType(), android.net.wifi.WifiManager$20.superOnResultHandle(), 0), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(3, null, err); }  }try { ((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver, supportedBands); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$20.Linkage.pass(t); } }

 private static java.lang.invoke.MethodType onResultType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$20.class,android.net.wifi.WifiBands[].class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

private static java.lang.invoke.MethodHandle superOnResultHandle(){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(4); if (linkage == null) { try {linkage = android.net.wifi.WifiManager$20.Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.WifiManager$20.class, "$$robo$$android_net_wifi_WifiManager_20$onResult", android.net.wifi.WifiManager$20.superOnResultType(), android.net.wifi.WifiManager$20.class), null);} catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(4, null, android.net.wifi.WifiManager$20.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(4, null, err); } }return (java.lang.invoke.MethodHandle)linkage.get(); }

private static java.lang.invoke.MethodType superOnResultType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiBands[].class}; return java.lang.invoke.MethodType.methodType(void.class, classes); }

 /**
  * Uses the separate init bootstrap with only lookup, the name "initializing" and the type, so no
  * body handle or int is passed; the target's Object result becomes __robo_data__.
  */
 private static java.lang.Object $$robo$initSite(android.net.wifi.WifiManager$20 receiver){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(5); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$20.Linkage.keep(5, android.net.wifi.WifiManager$20.Linkage.site(android.net.wifi.WifiManager$20.$$robo$$initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", android.net.wifi.WifiManager$20.$$robo$$initType()), null); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(5, null, err); }  }try { return (java.lang.Object)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(receiver); } catch (java.lang.Throwable t) { throw android.net.wifi.WifiManager$20.Linkage.pass(t); } }

 private static java.lang.invoke.MethodHandle $$robo$$initBootstrapHandle(){ android.net.wifi.WifiManager$20.Linkage linkage = android.net.wifi.WifiManager$20.Linkage.cells.get(6); if (linkage == null) { try { linkage = android.net.wifi.WifiManager$20.Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", android.net.wifi.WifiManager$20.$$robo$$initBootstrapType()), null); } catch (java.lang.ReflectiveOperationException err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(6, null, android.net.wifi.WifiManager$20.Linkage.failure(err)); } catch (java.lang.LinkageError err) { linkage = android.net.wifi.WifiManager$20.Linkage.keep(6, null, err); }  }return (java.lang.invoke.MethodHandle)linkage.get(); }

 /**
  * Three parameters, matching the three arguments that the init site passes.
  */
 private static java.lang.invoke.MethodType $$robo$$initBootstrapType(){ Class<?>[] classes = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class }; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, classes); }

 private static java.lang.invoke.MethodType $$robo$$initType(){ java.lang.Class[] classes = new Class[]{android.net.wifi.WifiManager$20.class}; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, classes); }


}
