/*
 * Runnable that, when run, tells the observer reached through the stored callback's enclosing
 * object that the network with the stored netId will soon disconnect. The constructor body and run
 * both go through call sites from Robolectric's InvokeDynamicSupport bootstrap, and those sites
 * lead to the private $$robo$$ methods. Linked sites, handles and linkage errors are kept per
 * class in seven Linkage cells, filled on first use. $$robo$init runs in each constructor before
 * any other linked call.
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

public class NetworkChangeNotifierAutoDetect$MyNetworkCallback$3
        implements Runnable
        , ShadowedObject
{

    /**
     * Copied in by the constructor and forwarded unchanged when run executes.
     */
    long netId;
    /**
     * Supplies this$0.mObserver at run time; a null callback is not rejected here and would fail
     * only inside the run body.
     */
    NetworkChangeNotifierAutoDetect.MyNetworkCallback networkCallback;

    /**
     * The fields are set before linking, so the empty linked constructor body cannot leave them
     * unset.
     */
    NetworkChangeNotifierAutoDetect$MyNetworkCallback$3(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId) {
        this.networkCallback = callback;
        this.netId = netId;
        $$robo$init();
        linkConstructor(this, callback, netId);
    }

    /**
     * Only fills the data slot; netId stays 0 and the callback stays null, so the real run body
     * would throw on the null dereference.
     */
    public NetworkChangeNotifierAutoDetect$MyNetworkCallback$3() {
        $$robo$init();
    }

    @Override
    public void run() {
        // Goes through the call site cached in cell 3 instead of calling the body directly.
        linkRun(this);
    }


    /**
     * Per-instance value produced by the init call site; transient excludes it from Java
     * serialization.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData() {
        return __robo_data__;
    }
    /**
     * Links only while the slot is null, so repeated calls keep the first stored value; a null
     * result leaves the slot open for another attempt.
     */
    protected void $$robo$init() {
        if(__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }


    /**
     * Real run body; for example, netId 42 reaches the observer as onNetworkSoonToDisconnect(42).
     */
    private final void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_3$run() {
        networkCallback
            .this$0
            .mObserver
            .onNetworkSoonToDisconnect(netId);

    }

    private void __constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId) {
        $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_3$__constructor__(callback, netId);
    }

    /**
     * Linked constructor target with an empty body; the constructor has already stored both
     * fields.
     */
    private void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_3$__constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId) {
    }

    /**
     * The first call builds a site named "__constructor__" with type (self, callback, long)void
     * and caches it in cell 0. A LinkageError is cached instead, so every later construction
     * rethrows it.
     */
    private static void linkConstructor(NetworkChangeNotifierAutoDetect$MyNetworkCallback$3 self, NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, long netId) {
        Linkage linked = Linkage.cells.get(0);
        if(linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch(LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // The argument types must match constructorSiteType exactly for invokeExact; whatever the
        // target throws is rethrown as is by pass.
        try {
            ((CallSite) linked.acquire()).getTarget().invokeExact(self, callback, netId);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 1 keeps the five-argument bootstrap handle that the constructor and run sites share.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if(linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                // Turns a reflective lookup failure into the equivalent LinkageError before
                // caching it.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType bootstrapType() {
        // This type must match the argument order that site supplies: lookup, name, site type,
        // target handle, int.
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, params);
    }

    private static MethodType constructorSiteType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class, NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, long.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * findSpecial adds the receiver to the handle type, giving (self, callback, long)void, which
     * equals constructorSiteType; the handle is cached in cell 2.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if(linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_3$__constructor__",
                        constructorType(), NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class), null);
            } catch(ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.acquire();
    }

    private static MethodType constructorType() {
        Class<?>[] params = {NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, long.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Same flow as linkConstructor, using cell 3, the name "run" and the type (self)void.
     */
    private static void linkRun(NetworkChangeNotifierAutoDetect$MyNetworkCallback$3 self) {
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
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 4 caches the handle to the private run body; its type becomes (self)void once the
     * receiver is added.
     */
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if(linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class,
                        "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_3$run",
                        runType(), NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class), null);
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
     * Builds the init site from bootstrapInit with no target handle and caches it in cell 5;
     * invoking it with the instance yields the object stored in __robo_data__.
     */
    private static Object linkInit(NetworkChangeNotifierAutoDetect$MyNetworkCallback$3 self) {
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
     * Cell 6 keeps the three-argument bootstrapInit handle, used only by linkInit.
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
        Class<?>[] params = {NetworkChangeNotifierAutoDetect$MyNetworkCallback$3.class};
        return MethodType.methodType(Object.class, params);
    }

    // Caches each linked call site or handle (or its linkage error) by cell index; the first stored result wins.
    private static final class Linkage {

        /**
         * Seven static slots shared by all instances: constructor site, bootstrap, constructor
         * body, run site, run body, init site and init bootstrap, in that order.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet on an empty slot wins; a racing thread returns the stored
         * winner rather than its own result.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on each call, so a link that failed once keeps failing the
         * same way.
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
         * Rejects a bootstrap result that is not a CallSite or whose target type differs from
         * args[2]; Errors propagate, and other throwables become BootstrapMethodError.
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
         * Reuses a LinkageError cause when there is one. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to their Error counterparts, uses
         * IncompatibleClassChangeError for anything else, and chains the original cause or the
         * exception itself.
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
