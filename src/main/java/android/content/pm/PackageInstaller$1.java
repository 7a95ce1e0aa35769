/*
 * Implements an intent sender for one installer session: when it is sent an intent that carries an
 * install-constraints result, it either commits the held session to the stored status receiver or
 * reports a timeout failure to that receiver. The public constructor and send do no work of their
 * own. Each passes its arguments to a static link method, which builds a call site through
 * Robolectric's InvokeDynamicSupport bootstrap on first use and then invokes that site's target.
 * The private $$robo$$ methods hold the real logic and reach that target as the handle given to
 * the bootstrap. Linked sites and handles are cached in the static Linkage cells, so all instances
 * share them.
 */
package android.content.pm;

import android.app.ActivityThread;
import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class PackageInstaller$1 extends IIntentSender.Stub implements ShadowedObject {

    /**
     * This is the constructor body behind the constructor call site, reached through
     * constructorHandle. It stays empty because the four-argument constructor assigns every field
     * before linking.
     */
    private void $$robo$$android_content_pm_PackageInstaller_1$__constructor__(PackageInstaller installer, IPackageInstallerSession session, IntentSender sender, int sessionId) {
    }

    /**
     * The fields are assigned before $$robo$init and linkConstructor run, so whatever the linked
     * target does already sees the installer, session, receiver and session id. $$robo$init comes
     * first so that __robo_data__ exists before the constructor site is invoked.
     */
    PackageInstaller$1(PackageInstaller installer, IPackageInstallerSession session, IntentSender sender, int sessionId) {
        this.installer = installer;
        this.session = session;
        this.statusReceiver = sender;
        this.sessionId = sessionId;
        $$robo$init();
        linkConstructor(this, installer, session, sender, sessionId);
    }

    /**
     * This is the real body of send, which linkSend reaches through sendHandle. The constraints
     * result is read as a typed Parcelable extra of the incoming intent.
     */
    private final void $$robo$$android_content_pm_PackageInstaller_1$send(int code, Intent intent, String resolvedType, IBinder allowlistToken, IIntentReceiver finishedReceiver, String requiredPermission, Bundle options) {
        PackageInstaller.InstallConstraintsResult result = intent.getParcelableExtra(PackageInstaller.EXTRA_INSTALL_CONSTRAINTS_RESULT, PackageInstaller.InstallConstraintsResult.class);

        try {
            if (result.areAllConstraintsSatisfied()) {
                // When every constraint is met, the session is committed with the receiver the
                // caller first supplied, so commit status goes to the same place as the timeout
                // report below.
                session.commit(statusReceiver, false);
            } else {
                // Otherwise the caller still hears back on the same receiver. It gets a fill-in
                // intent with this session's id, the timeout status and a timeout message, sent
                // with result code 0.
                Intent fillIn = new Intent();
                fillIn.putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId);
                fillIn.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_TIMEOUT);
                fillIn.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "Install constraints not satisfied within timeout");
                statusReceiver.sendIntent(ActivityThread.currentApplication(), 0, fillIn, null, null);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Forwards to the $$robo$$ constructor body. The linked constructor site binds to that body
     * directly through constructorHandle.
     */
    private void __constructor__(PackageInstaller installer, IPackageInstallerSession session, IntentSender sender, int sessionId) {
        this.$$robo$$android_content_pm_PackageInstaller_1$__constructor__(installer, session, sender, sessionId);
    }

    /**
     * These fields are package-private and are set only by the four-argument constructor. The
     * no-argument constructor leaves them null and 0.
     */
    PackageInstaller installer;
    IPackageInstallerSession session;
    IntentSender statusReceiver;
    int sessionId;
    /**
     * All seven arguments go unchanged to linkSend along with this instance. The site's target can
     * reach the private $$robo$$ send body through the handle from sendHandle.
     */
    public void send(int code, Intent intent, String resolvedType, IBinder allowlistToken, IIntentReceiver finishedReceiver, String requiredPermission, Bundle options) {
        linkSend(this, code, intent, resolvedType, allowlistToken, finishedReceiver, requiredPermission, options);
    }

    /**
     * Runs only $$robo$init and never links a constructor, so the instance has no session or
     * receiver.
     */
    public PackageInstaller$1() {
        $$robo$init();
    }

    /**
     * Holds the per-instance object returned by the initializing call site. It is transient, so it
     * is not serialized.
     */
    public transient Object __robo_data__;

    @Override
    protected void $$robo$init() {
        // The null check keeps the first value, so repeated calls create the data at most once per
        // instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Cell 0 caches the constructor call site. On first use, Linkage.site calls the bootstrap with
     * the lookup, the name "__constructor__", constructorType, the direct handle and 0. A
     * LinkageError is cached in place of a site, so later constructions rethrow that same error
     * without trying again.
     */
    private static void linkConstructor(PackageInstaller$1 target, PackageInstaller installer, IPackageInstallerSession session, IntentSender sender, int sessionId) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }

        // invokeExact needs the static argument types to match constructorType exactly (receiver,
        // PackageInstaller, IPackageInstallerSession, IntentSender, int, returning void). Anything
        // the target throws goes back out unchanged through pass.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, installer, session, sender, sessionId);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 1 caches a handle to the static InvokeDynamicSupport.bootstrap, shared by
     * linkConstructor and linkSend. A failed lookup is turned into a LinkageError by failure and
     * cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * This is (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the five arguments
     * that the link methods pass to Linkage.site.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class,
                                 String.class,
                                 MethodType.class,
                                 MethodHandle.class,
                                 int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver comes first because a findSpecial handle takes it as its leading parameter.
     * Linkage.site rejects any site whose target type differs from this one.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$1.class,
                                 android.content.pm.PackageInstaller.class,
                                 android.content.pm.IPackageInstallerSession.class,
                                 android.content.IntentSender.class,
                                 int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2 caches a findSpecial handle, with this class as the special caller, to the private
     * constructor body, so no virtual dispatch is involved. Its type is constructorImplType with
     * the receiver prepended, which equals constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                        android.content.pm.PackageInstaller$1.class,
                        "$$robo$$android_content_pm_PackageInstaller_1$__constructor__",
                        constructorImplType(),
                        android.content.pm.PackageInstaller$1.class), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * Leaves out the receiver, because findSpecial adds it to the resulting handle's type.
     */
    private static MethodType constructorImplType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller.class,
                                 android.content.pm.IPackageInstallerSession.class,
                                 android.content.IntentSender.class,
                                 int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 caches the "send" call site and follows the same pattern as linkConstructor. The
     * direct handle comes from sendHandle.
     */
    private static void linkSend(PackageInstaller$1 target, int code, Intent intent, java.lang.String resolvedType, IBinder allowlistToken, IIntentReceiver finishedReceiver, java.lang.String requiredPermission, Bundle options) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "send", sendType(), sendHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }

        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, code, intent, resolvedType, allowlistToken,
                    finishedReceiver, requiredPermission, options);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Receiver plus the seven send parameters, returning void. The target type of the send site
     * must equal this.
     */
    private static MethodType sendType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$1.class,
                                 int.class,
                                 android.content.Intent.class,
                                 java.lang.String.class,
                                 android.os.IBinder.class,
                                 android.content.IIntentReceiver.class,
                                 java.lang.String.class,
                                 android.os.Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4 caches the findSpecial handle to the private send body. Its type is sendImplType with
     * this class prepended.
     */
    private static MethodHandle sendHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                        android.content.pm.PackageInstaller$1.class,
                        "$$robo$$android_content_pm_PackageInstaller_1$send",
                        sendImplType(),
                        android.content.pm.PackageInstaller$1.class), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType sendImplType() {
        Class<?>[] parameters = {int.class,
                                 android.content.Intent.class,
                                 java.lang.String.class,
                                 android.os.IBinder.class,
                                 android.content.IIntentReceiver.class,
                                 java.lang.String.class,
                                 android.os.Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 caches the "initializing" site. It uses bootstrapInit with only a lookup, a name and
     * a type, and no direct handle or flag. The object it returns is stored in __robo_data__.
     */
    private static Object linkInitializing(PackageInstaller$1 target) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 6 caches a handle to InvokeDynamicSupport.bootstrapInit, whose three-parameter type is
     * given by bootstrapInitType.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                        bootstrapInitType()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class,
                                 String.class,
                                 MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingType() {
        Class<?>[] parameters = {android.content.pm.PackageInstaller$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches linked call sites and method handles, one cell per index.
    private static final class Linkage {
        /**
         * There are seven cells, indices 0 through 6, and each link or handle method above owns
         * exactly one. A new site needs a larger array and an unused index.
         */
        static final AtomicReferenceArray<Linkage> cells
                = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell. When two threads race, the later Linkage
         * is dropped and both return whatever the cell holds, so all callers share one result per
         * cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown on every call, so a link that failed once fails the same way
         * each time it is used.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * In every call here, args[2] is the requested MethodType. A non-CallSite result throws
         * ClassCastException and a target of another type throws WrongMethodTypeException; neither
         * is an Error, so both leave wrapped in BootstrapMethodError. Errors thrown by the
         * bootstrap pass through unwrapped.
         */
        static Object site(MethodHandle bootstrap,
                                                  Object... args) {
            try {
                Object object = bootstrap.invokeWithArguments(args);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) object).getTarget().type().
                        equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. The
         * bootstrap's result then goes through an identity handle for the class in args[2], which
         * converts it to that type or fails.
         */
        static Object constant(MethodHandle bootstrap,
                                                      Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError. The new error's cause is the exception's own cause when
         * there is one, or else the exception itself.
         */
        static LinkageError failure(
                ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(
                Throwable t) throws T {
            // The cast to T is erased, so t is thrown as it is. The RuntimeException return type
            // lets callers write "throw Linkage.pass(t)" and so end the method.
            throw (T) t;
        }
    }
}
