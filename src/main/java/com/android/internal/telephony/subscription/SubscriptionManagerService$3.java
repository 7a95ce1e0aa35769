/*
 * Keeps the default SMS subscription id as a watched int. When a set changes the value, it logs
 * the old and new ids and writes the new id to Settings.Global. The public constructor and set do
 * not run that logic themselves: each passes its call through a CallSite built by Robolectric's
 * InvokeDynamicSupport.bootstrap, whose target is the matching private $$robo$$ body. Linkage
 * resolves each bootstrap handle, body handle and call site lazily into a numbered slot, and a
 * failed link is kept and rethrown on every later use. __robo_data__ is filled once per instance
 * through a separate bootstrapInit call site.
 */
package com.android.internal.telephony.subscription;

import android.content.ContentResolver;
import android.provider.Settings;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SubscriptionManagerService$3 extends SubscriptionManagerService.WatchedInt implements ShadowedObject {

    /**
     * Holds the per-instance value returned by the "initializing" call site. It is null until
     * $$robo$init runs, and $$robo$getData returns it as stored.
     */
    public transient Object __robo_data__;
    /**
     * The owning service. set reads it for logging and to reach the content resolver of its
     * context.
     */
    SubscriptionManagerService this$0;

    /**
     * The body is empty. The constructor reaches it through the call site in slot 0, so the
     * routing layer sees construction as well.
     */
    private void $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_3$__constructor__(SubscriptionManagerService service,
            int initialValue) {
    }

    /**
     * Reads mValue before super.set so the log can show the previous value. The log line and the
     * settings write happen only when super.set reports true. For example, with mValue 1, set(2)
     * returning true logs "Default SMS subId changed from 1 to 2" and stores 2; if super.set
     * returns false, nothing is logged or written and false is returned.
     */
    private final boolean $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_3$set(int newValue) {
        int oldValue = this.mValue;
        if (super.set(newValue)) {
            SubscriptionManagerService service = this.this$0;
            StringBuilder message = new StringBuilder();
            message.append("Default SMS subId changed from ").append(oldValue).append(" to ");
            message.append(newValue);
            service.logl(message.toString());
            ContentResolver resolver = this.this$0.mContext.getContentResolver();
            // The value is written to the global setting after the log line, and only on the true
            // branch.
            Settings.Global.putInt(resolver, SubscriptionManagerService.SETTING_DEFAULT_SMS_SUB_ID, newValue);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards straight to the private body with the same arguments.
     */
    private void __constructor__(SubscriptionManagerService service, int initialValue) {
        $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_3$__constructor__(service, initialValue);
    }

    /**
     * Assigns this$0 before super(initialValue) runs. Then __robo_data__ is filled, and only after
     * that does the body run through the constructor call site.
     */
    SubscriptionManagerService$3(SubscriptionManagerService service, int initialValue) {
        this.this$0 = service;
        super(initialValue);
        this.$$robo$init();
        siteConstructor(this, service, initialValue);
    }

    /**
     * The result comes from the call site's target, which is the private set body bound to this
     * instance.
     */
    @Override
    public boolean set(int newValue) {
        return siteSet(this, newValue);
    }

    /**
     * Only fills __robo_data__. this$0 stays null here, and the set body reads this$0 whenever
     * super.set returns true.
     */
    public SubscriptionManagerService$3() {
        this.$$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check means a second call does not replace data that was already stored.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = siteInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Uses slot 0. On first use it bootstraps a call site named "__constructor__" of type (this
     * class, service, int)void, with constructorHandle as its target and 0 as the bootstrap's
     * trailing int. If linking throws a LinkageError, the error is stored in the slot instead, and
     * every later construction rethrows it from linked.get().
     */
    private static void siteConstructor(SubscriptionManagerService$3 target, SubscriptionManagerService service, int initialValue) {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(
                        0, SubscriptionManagerService$3.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(0, null, error);
            }
        }

        // invokeExact needs the argument types to match constructorSiteType exactly. Any throwable
        // from the body is rethrown unchanged through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, service, initialValue);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$3.Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to InvokeDynamicSupport.bootstrap. A ReflectiveOperationException
     * from the lookup is turned into a LinkageError by failure before it is stored.
     */
    private static MethodHandle bootstrapHandle() {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$3.Linkage.keep(1, null, SubscriptionManagerService$3.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * The parameter list matches the arguments each site(...) call passes after the handle:
     * lookup, name, site type, target handle and an int.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$3.class, SubscriptionManagerService.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2. findSpecial with this class as the special caller gives a non-virtual handle to the
     * private constructor body. Its type gains the receiver as its first parameter, so (service,
     * int)void becomes (this class, service, int)void, which equals constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(2, MethodHandles.lookup().findSpecial(SubscriptionManagerService$3.class,
                        "$$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_3$__constructor__",
                        constructorImplType(), SubscriptionManagerService$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$3.Linkage.keep(2, null, SubscriptionManagerService$3.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(2, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Leaves out the receiver, because findSpecial adds it.
     */
    private static MethodType constructorImplType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3 holds the "set" call site, and its target comes from setHandle in slot 4. A
     * LinkageError from linking is kept in slot 3 and thrown on every later call.
     */
    private static boolean siteSet(SubscriptionManagerService$3 target, int newValue) {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(
                        3, SubscriptionManagerService$3.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "set", setSiteType(), setHandle(), 0), null);
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(3, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, newValue);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$3.Linkage.pass(thrown);
        }
    }

    /**
     * Must equal the type of setHandle after findSpecial adds the receiver; otherwise site throws
     * WrongMethodTypeException.
     */
    private static MethodType setSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$3.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 4 holds a non-virtual handle to the private set body with type (int)boolean plus the
     * receiver.
     */
    private static MethodHandle setHandle() {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(4, MethodHandles.lookup().findSpecial(SubscriptionManagerService$3.class,
                        "$$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_3$set",
                        setImplType(), SubscriptionManagerService$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$3.Linkage.keep(4, null, SubscriptionManagerService$3.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(4, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType setImplType() {
        Class<?>[] parameters = new Class<?>[]{int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 5. Unlike the other sites, this one is bootstrapped by bootstrapInit with only a
     * lookup, a name and a type, with no target handle and no int. Its target maps an instance to
     * its data object.
     */
    private static Object siteInit(SubscriptionManagerService$3 target) {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(
                        5, SubscriptionManagerService$3.Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(5, null, error);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$3.Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 holds the bootstrapInit handle, resolved once like the bootstrap handle in slot 1.
     */
    private static MethodHandle initHandle() {
        SubscriptionManagerService$3.Linkage linked = SubscriptionManagerService$3.Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$3.Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$3.Linkage.keep(6, null, SubscriptionManagerService$3.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$3.Linkage.keep(6, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$3.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Holds write-once link results, either a value or a LinkageError. There are seven cells, one
     * for each slot from 0 to 6.
     */
    private static final class Linkage {

        static final AtomicReferenceArray<SubscriptionManagerService$3.Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first result stored in a cell. When two threads race, both
         * get the winner back: if threads A and B each build slot 3, A stores first, B's store
         * fails, and B uses A's call site.
         */
        static SubscriptionManagerService$3.Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new SubscriptionManagerService$3.Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a link that failed once keeps failing for
         * this class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Runs the bootstrap with the given arguments and checks two things: the result must be a
         * CallSite, and its target type must equal arguments[2], the site type. Errors pass
         * through unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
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
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only bootstraps with at least two parameters whose first is a Lookup. The result
         * is passed through MethodHandles.identity for the Class in arguments[2], so it is cast to
         * that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Object result = bootstrap.invokeWithArguments(arguments);
                    Class<?> type = (Class<?>) arguments[2];
                    return MethodHandles.identity(type).invoke(result);
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Reuses the exception's cause when that cause is already a LinkageError. Otherwise the
         * error type follows the exception type: IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
         * NoSuchFieldError, and anything else gives IncompatibleClassChangeError. The new error's
         * cause is the original cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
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

                Throwable cause = thrown.getCause();
                if (cause == null) {
                    cause = thrown;
                }

                error.initCause(cause);
                return error;
            }
        }

        /**
         * The unchecked cast lets a checked throwable leave callers that do not declare it. The
         * method never returns normally, and its return type lets callers write "throw pass(...)".
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
