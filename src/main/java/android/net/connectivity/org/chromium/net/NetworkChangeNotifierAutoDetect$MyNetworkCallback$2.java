/*
 * Runnable that, when run, tells the observer reached through the stored callback's enclosing
 * object that a network connected, passing the stored netId and connectionType. The constructor
 * body and run do not execute directly: each goes through a call site built by Robolectric's
 * InvokeDynamicSupport bootstrap, whose target ends in the private $$robo$$ methods below. Call
 * sites, method handles and any linkage error are cached once per class in the seven Linkage
 * cells. Each constructor calls $$robo$init before any linked call, so the per-instance data slot
 * is filled first.
 */
package android.net.connectivity.org.chromium.net;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class NetworkChangeNotifierAutoDetect$MyNetworkCallback$2
        implements Runnable
        , ShadowedObject
{

    /**
     * Set by the constructor and read only when run executes.
     */
    long netId;
    int connectionType;
    /**
     * Outer callback whose this$0.mObserver receives the event; a null here is not detected at
     * construction and would fail only when the run body executes.
     */
    NetworkChangeNotifierAutoDetect.MyNetworkCallback networkCallback;

    /**
     * The fields are assigned before init and the linked constructor call, so they already hold
     * their values whatever the linked target does.
     */
    NetworkChangeNotifierAutoDetect$MyNetworkCallback$2(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId, int connectionType) {
        this.networkCallback = callback;
        this.netId = netId;
        this.connectionType = connectionType;
        $$robo$init();
        linkConstructor(this, callback, netId, connectionType);
    }

    /**
     * Only fills the data slot; the fields keep their defaults (0, 0, null), so the real run body
     * would dereference a null callback.
     */
    public NetworkChangeNotifierAutoDetect$MyNetworkCallback$2() {
        $$robo$init();
    }

    @Override
    public void run() {
        // Dispatches through the call site cached in cell 3 rather than calling the body directly.
        linkRun(this);
    }


    /**
     * Holds whatever the init call site returns; transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData() {
        return __robo_data__;
    }
    /**
     * Lazy: linkInit runs only while the slot is null, so a second call keeps the first value, but
     * a null result from the bootstrap means the next call links again.
     */
    protected void $$robo$init() {
        if(__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }


    /**
     * Real run body: it forwards both values unchanged, so netId 100 and type 5 arrive as
     * onNetworkConnect(100, 5).
     */
    private final void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_2$run() {
        networkCallback
            .this$0
            .mObserver
            .onNetworkConnect(netId, connectionType);
    }

    private void __constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId, int connectionType) {
        $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_2$__constructor__(callback, netId, connectionType);
    }

    /**
     * Target of the constructor call site; its body is empty, so all field setup happens in the
     * constructor before the call.
     */
    private void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_2$__constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId, int connectionType) {
    }

    /**
     * On first use, builds the site from the name "__constructor__", the type (self, callback,
     * long, int)void and the body handle. A LinkageError is stored in cell 0, so later calls
     * rethrow that same error instead of linking again.
     */
    private static void linkConstructor(NetworkChangeNotifierAutoDetect$MyNetworkCallback$2 self, NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId, int connectionType) {
        Linkage linked = Linkage.cells.get(0);
        if(linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch(LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument types to equal constructorSiteType exactly; any
        // throwable, checked or not, is rethrown unwrapped through pass.
        try {
            ((CallSite) linked.acquire()).getTarget().invokeExact(self, callback, netId, connectionType);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 1 caches the five-argument InvokeDynamicSupport.bootstrap handle, which both the
     * constructor site and the run site use.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if(linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError, so every cell stores only
                // errors that acquire can throw.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType bootstrapType() {
        // The parameter order matches the arguments site passes: lookup, name, site type, target
        // handle and an int flag.
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, params);
    }

    private static MethodType constructorSiteType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class, NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, long.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * findSpecial with this class as the caller binds the private body without virtual dispatch
     * and adds a leading receiver parameter, giving (self, callback, long, int)void, which equals
     * constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if(linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_2$__constructor__",
                        constructorType(), NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class), null);
            } catch(ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType constructorType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, long.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Follows the same pattern as linkConstructor, using cell 3, the name "run" and the type
     * (self)void; the trailing 0 goes to the bootstrap as its int argument.
     */
    private static void linkRun(NetworkChangeNotifierAutoDetect$MyNetworkCallback$2 self) {
        Linkage linked = Linkage.cells.get(3);
        if(linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runSiteType(), runHandle(), 0), null);
            } catch(LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linked.acquire()).getTarget().invokeExact(self);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType runSiteType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 4 holds the handle to the private run body, typed (self)void once findSpecial adds the
     * receiver.
     */
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if(linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_2$run",
                        runType(), NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class), null);
            } catch(ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType runType() {
        Class<?>[] params = {};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Uses bootstrapInit, which takes only lookup, name and type, and caches the result in cell 5;
     * the site's target takes the instance and returns the value stored in __robo_data__.
     */
    private static Object linkInit(NetworkChangeNotifierAutoDetect$MyNetworkCallback$2 self) {
        Linkage linked = Linkage.cells.get(5);
        if(linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch(LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.acquire()).getTarget().invokeExact(self);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 6 caches the three-argument bootstrapInit handle used only by linkInit.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if(linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, params);
    }

    private static MethodType initSiteType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$2.class};
        return MethodType.methodType(Object.class, params);
    }

    // Caches each linked call site or handle (or its linkage error) by cell index; the first stored result wins.
    private static final class Linkage {

        /**
         * One slot per cached link: 0 constructor site, 1 bootstrap, 2 constructor body, 3 run
         * site, 4 run body, 5 init site, 6 init bootstrap. The array is static, so all instances
         * share it.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so when two threads race, the loser drops its
         * own result and both return the first one stored, whether value or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error on every call, so a failed link fails the same way each time.
         */
        Object acquire() {
            if(this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object constant(MethodHandle handle, Object... args) {
            try {
                if(
                handle.type().parameterCount() > 1
                && handle.type().parameterType(0) == MethodHandles.Lookup.class
                ) {
                    return MethodHandles
                    .identity((Class<?>)args[2])
                    .invoke(handle.invokeWithArguments(args));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            throw new BootstrapMethodError();
        }

        /**
         * Accepts the bootstrap result only if it is a CallSite whose target type equals args[2],
         * the requested site type. Errors pass through unchanged; other throwables are wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object ret = boot.invokeWithArguments(args);
                if ( !(ret instanceof CallSite) ) {
                    throw new ClassCastException();
                }
                if( ! ((CallSite)ret).getTarget().type().equals(args[2]) ) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception type picks the error
         * class, defaulting to IncompatibleClassChangeError; for example, NoSuchMethodException
         * becomes NoSuchMethodError with the same message, and its cause is set to the original
         * cause or, if there is none, the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException throwable) {
            if(throwable.getCause() instanceof LinkageError) {
                return (LinkageError) throwable.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(throwable.getMessage());
            if(throwable instanceof IllegalAccessException) {
                error = new IllegalAccessError(throwable.getMessage());
            }
            if(throwable instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(throwable.getMessage());
            }
            if(throwable instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(throwable.getMessage());
            }
            error.initCause(throwable.getCause()==null?throwable:throwable.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }

    }
}
