/*
 * Runnable that, under the delegate's lock, calls the enclosing service's shutDown (this$0) only
 * while the delegate reports STOPPING, then reports the service stopped, and sends any throwable
 * to notifyFailed. The public constructor and run() do not run that logic directly. Each goes
 * through a call site built by an InvokeDynamicSupport bootstrap method, whose target is a private
 * handle to the matching $$robo$$ body. Resolved call sites, handles and linkage errors are cached
 * in the seven slots of Linkage.cells, which all instances share, so each is looked up once and a
 * failed lookup fails the same way on every later call. Per-instance data from the init call site
 * is kept in __robo_data__.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractScheduledService$ServiceDelegate$3 implements Runnable, ShadowedObject {
    /**
     * Holds whatever the init call site returns; $$robo$init sets it at most once per instance,
     * and being transient it is left out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Delegate whose lock, state and notify methods run() uses; it stays null when the object is
     * built with the no-argument constructor.
     */
    AbstractScheduledService.ServiceDelegate serviceDelegate;

    /**
     * Target of the constructor call site; the calling constructor has already assigned the field
     * by the time this body is reached.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_3$__constructor__(AbstractScheduledService.ServiceDelegate delegate) {
    }

    private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_3$run() {
        try {
            // The lock is taken before the state check, so the check and shutDown happen as one
            // step for anyone else using the same lock.
            serviceDelegate.lock.lock();
            try {
                if (serviceDelegate.state() != Service.State.STOPPING) {
                    // Any state other than STOPPING ends here. The finally block still releases
                    // the lock, and notifyStopped is skipped, so this call neither stops nor fails
                    // the delegate.
                    return;
                }
                // If shutDown throws, finally still unlocks, and the throwable then reaches the
                // outer catch and goes to notifyFailed instead of notifyStopped.
                serviceDelegate.this$0.shutDown();
            } finally {
                serviceDelegate.lock.unlock();
            }
            // Runs after unlocking, and only when the state was STOPPING and shutDown returned
            // normally.
            serviceDelegate.notifyStopped();
        } catch (Throwable th) {
            // This also catches a throwable from notifyStopped itself.
            serviceDelegate.notifyFailed(th);
        }
    }

    private void __constructor__(AbstractScheduledService.ServiceDelegate delegate) {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_3$__constructor__(delegate);
    }

    /**
     * The field is assigned first, then per-instance data is set up, then the constructor body
     * runs through its call site, so the delegate is already in place when the linked body runs.
     */
    AbstractScheduledService$ServiceDelegate$3(AbstractScheduledService.ServiceDelegate serviceDelegate) {
        this.serviceDelegate = serviceDelegate;
        $$robo$init();
        linkConstructor(this, serviceDelegate);
    }

    @Override
    public void run() {
        // Dispatches through the cached run call site instead of calling the private body
        // directly.
        linkRun(this);
    }

    /**
     * Only sets up per-instance data; serviceDelegate stays null.
     */
    public AbstractScheduledService$ServiceDelegate$3() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check limits the init call site to one call per instance, even if $$robo$init
        // is reached again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void linkConstructor(AbstractScheduledService$ServiceDelegate$3 instance, AbstractScheduledService.ServiceDelegate delegate) {
        // Slot 0 holds the constructor call site; when it is empty, the site is built from the
        // bootstrap handle (slot 1) and the body handle (slot 2).
        Linkage linkage = Linkage.cells.get(0);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.constructorType();
                MethodHandle target = AbstractScheduledService$ServiceDelegate$3.constructorHandle();
                // The call site type is (instance, delegate)void, and site() rejects a site whose
                // target type differs.
                Linkage kept = Linkage.keep(0, Linkage.site(AbstractScheduledService$ServiceDelegate$3.bootstrapHandle(), lookup, "__constructor__", type, target, 0), null);
                linkage = kept;
            }
            catch(LinkageError error) {
                // The error is cached, so later constructions rethrow it from get() without
                // retrying the lookup.
                linkage = Linkage.keep(0, null, error);
            }
        }

        // Checked throwables from the body are rethrown unchanged through pass.
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance, delegate);
            return;
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage kept;
        // Slot 1 holds the handle to InvokeDynamicSupport.bootstrap, which the constructor and run
        // call sites share.
        Linkage linkage = Linkage.cells.get(1);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.bootstrapType();
                kept = Linkage.keep(1, lookup.findStatic(InvokeDynamicSupport.class, "bootstrap", type), null);
                linkage = kept;
            }
            catch(ReflectiveOperationException exception) {
                // Reflective failures are converted, so a slot only ever stores a LinkageError as
                // its error.
                linkage = Linkage.keep(1, null, Linkage.failure(exception));
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Describes a bootstrap that takes a lookup, a name, the call site type, a target handle
        // and an int, and returns a CallSite.
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class[] parameters = new Class[]{AbstractScheduledService$ServiceDelegate$3.class, AbstractScheduledService.ServiceDelegate.class};
        // The first parameter is the receiver, because the call site receives the instance
        // explicitly.
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage kept;
        Linkage linkage = Linkage.cells.get(2);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.constructorTargetType();
                // findSpecial, with this class as the caller, binds the private body without
                // virtual dispatch and prepends the receiver. This turns (delegate)void into
                // (instance, delegate)void, the type constructorType declares.
                kept = Linkage.keep(2, lookup.findSpecial(AbstractScheduledService$ServiceDelegate$3.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_3$__constructor__", type, AbstractScheduledService$ServiceDelegate$3.class), null);
                linkage = kept;
            }
            catch(ReflectiveOperationException exception) {
                linkage = Linkage.keep(2, null, Linkage.failure(exception));
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorTargetType() {
        Class[] parameters = new Class[]{AbstractScheduledService.ServiceDelegate.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void linkRun(AbstractScheduledService$ServiceDelegate$3 instance) {
        // Slot 3 holds the run call site; it follows the same pattern as linkConstructor, using
        // slot 1 for the bootstrap and slot 4 for the body.
        Linkage linkage = Linkage.cells.get(3);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.runType();
                MethodHandle target = AbstractScheduledService$ServiceDelegate$3.runHandle();
                // The trailing 0 fills the bootstrap's int parameter; arguments[2] is the type
                // that site() checks against the result.
                Object[] arguments = new Object[]{lookup, "run", type, target, Integer.valueOf(0)};
                Linkage kept = Linkage.keep(3, Linkage.site(AbstractScheduledService$ServiceDelegate$3.bootstrapHandle(), arguments), null);
                linkage = kept;
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }

        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance);
            return;
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runType() {
        Class[] parameters = new Class[]{AbstractScheduledService$ServiceDelegate$3.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle runHandle() {
        Linkage kept;
        Linkage linkage = Linkage.cells.get(4);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.runTargetType();
                // Binds the private run body; runTargetType ()void gains the receiver and becomes
                // (instance)void, matching runType.
                kept = Linkage.keep(4, lookup.findSpecial(AbstractScheduledService$ServiceDelegate$3.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_3$run", type, AbstractScheduledService$ServiceDelegate$3.class), null);
                linkage = kept;
            }
            catch(ReflectiveOperationException exception) {
                linkage = Linkage.keep(4, null, Linkage.failure(exception));
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType runTargetType() {
        return MethodType.methodType(Void.TYPE);
    }

    private static Object linkInit(AbstractScheduledService$ServiceDelegate$3 instance) {
        // Slot 5 holds the init call site, built from the bootstrapInit handle in slot 6. Unlike
        // the other sites, it takes no target handle and returns an Object.
        Linkage linkage = Linkage.cells.get(5);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.initType();
                Object[] arguments = new Object[]{lookup, "initializing", type};
                Linkage kept = Linkage.keep(5, Linkage.site(AbstractScheduledService$ServiceDelegate$3.initBootstrapHandle(), arguments), null);
                linkage = kept;
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }

        try {
            // The cast to Object is needed so that invokeExact matches the call site's
            // (instance)Object type exactly.
            return (Object) ((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage kept;
        Linkage linkage = Linkage.cells.get(6);
        if(linkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = AbstractScheduledService$ServiceDelegate$3.initBootstrapType();
                kept = Linkage.keep(6, lookup.findStatic(InvokeDynamicSupport.class, "bootstrapInit", type), null);
                linkage = kept;
            }
            catch(ReflectiveOperationException exception) {
                linkage = Linkage.keep(6, null, Linkage.failure(exception));
            }
            catch(LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class[] parameters = new Class[]{AbstractScheduledService$ServiceDelegate$3.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each resolved call site or handle (or the linkage error) in its own slot.
    private static final class Linkage {
        /**
         * Slot layout: 0 constructor site, 1 bootstrap handle, 2 constructor body, 3 run site, 4
         * run body, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored in a slot is kept. A thread that loses the race gets the
            // winner's entry back, so every caller sees one handle or one error per slot.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // The cached error is rethrown on every access, not only the first.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // The bootstrap result must be a CallSite whose target type equals arguments[2],
                // the requested MethodType; anything else fails.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Errors pass through as they are; any other throwable from the bootstrap is
                // wrapped in a BootstrapMethodError.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // Example: findSpecial on a missing name throws NoSuchMethodException, which becomes a
            // NoSuchMethodError with the same message. An exception whose cause is already a
            // LinkageError yields that cause directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // This is the fallback for reflective exceptions that match none of the checks below,
            // such as ClassNotFoundException.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Keeps the underlying cause when there is one, and otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The erased cast lets checked exceptions escape undeclared. The method always throws,
            // and callers write "throw pass(...)" only so the compiler sees that path end.
            throw (T) thrown;
        }
    }
}
