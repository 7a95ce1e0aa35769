/*
 * Runs a task that puts the toolbar's panels back in their resting states and makes its content
 * container fully opaque. That body is reached only through call sites obtained from Robolectric's
 * InvokeDynamicSupport. The constructor and run() each call a static helper, which links a
 * CallSite on first use and caches it, or the linkage error it raised, in a slot of Linkage.cells.
 * The helper then calls the site's target with exactly the declared types. Each bootstrap gets the
 * name, the type and a direct handle to the matching private $$robo$$ method, and per-instance
 * data comes from a separate "initializing" site.
 */
package android.service.selectiontoolbar;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RemoteSelectionToolbar$1 implements Runnable
    , ShadowedObject
{

    /**
     * Holds what the "initializing" call site returned; $$robo$init sets it only while it is still
     * null, and transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Assigned in the constructor before any call site runs, because the empty constructor body
     * reached through the site never sets it.
     */
    RemoteSelectionToolbar toolbar;

    /**
     * Target of the constructor call site; it is empty, so the toolbar field set directly in the
     * constructor is the only construction state.
     */
    private void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_1$__constructor__(RemoteSelectionToolbar toolbar) {
    }

    /**
     * Real run body, reached through invokeRun. It resets the panel states first and then sets the
     * content container's alpha to 1. It needs toolbar set, which only the one-argument
     * constructor does.
     */
    private final void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_1$run() {
        toolbar.setPanelsStatesAtRestingPosition();
        toolbar.mContentContainer.setAlpha((1.0F));
    }

    /**
     * The constructor call site binds the $$robo$$ method directly rather than this forwarder.
     */
    private void __constructor__(RemoteSelectionToolbar toolbar) {
        $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_1$__constructor__(toolbar);
    }

    /**
     * Order matters: the field is set, $$robo$init fills __robo_data__, and only then does the
     * constructor call site run with this and toolbar.
     */
    RemoteSelectionToolbar$1(RemoteSelectionToolbar toolbar) {
        this.toolbar = toolbar;
        $$robo$init();
        invokeConstructor(this, toolbar);
    }

    @Override
    public void run() {
        // The call site's current target decides what actually runs.
        invokeRun(this);
    }

    /**
     * Only fills __robo_data__; toolbar stays null and no constructor call site is invoked.
     */
    public RemoteSelectionToolbar$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links slot 0 lazily. The bootstrap receives the lookup, "__constructor__", the type
     * (RemoteSelectionToolbar$1, RemoteSelectionToolbar)void, the handle to the empty body and the
     * int 0. A LinkageError is stored in the slot, so later calls rethrow it instead of retrying.
     */
    private static void invokeConstructor(RemoteSelectionToolbar$1 self, RemoteSelectionToolbar toolbar) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(0, null, throwable);
            }

        }

        // invokeExact needs the argument types to match the site type exactly, which Linkage.site
        // has already checked against constructorType(). Any throwable, checked or not, is
        // rethrown unchanged by pass.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, toolbar);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1. Reflective failures become
     * LinkageErrors through failure, so they can be cached and rethrown the same way.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(1, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type, target handle and an int; every site in this class passes 0 for the
        // int.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The receiver comes first because the bound handle is an instance method that takes self
        // as its first argument.
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$1.class, RemoteSelectionToolbar.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // With this class as caller, findSpecial gives a non-virtual handle to the private
                // body typed (RemoteSelectionToolbar$1, RemoteSelectionToolbar)void, which matches
                // constructorType().
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$1.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_1$__constructor__", constructorImplType(), RemoteSelectionToolbar$1.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(2, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType constructorImplType() {
        // The receiver is left out here because findSpecial prepends it.
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same lazy pattern as invokeConstructor, using slot 3 for the site and slot 4 for the body
     * handle.
     */
    private static void invokeRun(RemoteSelectionToolbar$1 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(3, null, throwable);
            }

        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runType() {
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$1.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$1.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_1$run", runImplType(), RemoteSelectionToolbar$1.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(4, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType runImplType() {
        // Empty list: after findSpecial adds the receiver the handle is
        // (RemoteSelectionToolbar$1)void, the same as runType().
        Class<?>[] parameters = new Class[]{};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Bootstraps through bootstrapInit with only lookup, "initializing" and
     * (RemoteSelectionToolbar$1)Object, without a target handle or int. The returned object
     * becomes __robo_data__.
     */
    private static Object invokeInitializing(RemoteSelectionToolbar$1 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(5, null, throwable);
            }

        }

        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(6, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Seven slots, each written once: 0 constructor site, 1 bootstrap, 2 constructor body, 3 run
     * site, 4 run body, 5 initializing site, 6 bootstrapInit. Each slot holds either a value or
     * the error that linking produced.
     */
    private static final class Linkage {
    
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
    
        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }
    
        /**
         * compareAndSet writes only into an empty slot. When two threads link at once, the first
         * stored result wins, both return it, and the loser's freshly made object is dropped.
         */
        static Linkage keep(int cell, Object object, LinkageError linkageError) {
            cells.compareAndSet(cell, null, new Linkage(object, linkageError));
            return cells.get(cell);
        }
    
        /**
         * Rethrows the cached error on every access, so a failed link fails the same way each
         * time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
    
        /**
         * Calls the bootstrap and checks that it returned a CallSite whose target type equals
         * objectArray[2], the expected MethodType. Errors pass through unchanged. Any other
         * throwable, including the exceptions from these two checks, is wrapped in
         * BootstrapMethodError, a LinkageError the callers cache.
         */
        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object made = methodHandle.invokeWithArguments(objectArray);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite)made).getTarget().type().equals(objectArray[2]))) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error throwThis) {
                throw throwThis;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
    
        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result then
         * goes through an identity handle for the class in objectArray[2], which converts it to
         * that class. Wrapping follows the same rules as site.
         */
        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object object = objectArray[2];
                MethodHandle methodHandle2 = MethodHandles.identity((Class<?>) object);
                Object object2 = methodHandle.invokeWithArguments(objectArray);
                return methodHandle2.invoke(object2);
            } catch (Error throwThis) {
                throw throwThis;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
    
        /**
         * A LinkageError cause is returned as is. Otherwise the exception is mapped to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, or by default to
         * IncompatibleClassChangeError, keeping its message. For example, a NoSuchMethodException
         * without a cause becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }
    
        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable object) throws T {
            // The cast to T is erased, so the throwable escapes unchanged; callers write "throw
            // pass(x)" only to satisfy the compiler, since the method never returns.
            throw (T) object;
        }
    }

}
