/*
 * Builds a Parcelable permission-sync request whose constructors and toString dispatch through
 * method-handle call sites that are resolved at run time on first use. The int constructor passes
 * the association id and 1 to SystemDataTransferRequest, and the Parcel constructor passes the
 * parcel. Each then sets __robo_data__ through $$robo$init before a call site runs an empty
 * private body. toString dispatches the same way to a private body that formats the inherited id,
 * user and consent fields. Nine Linkage.cells slots cache every call site and handle, failures
 * included, and the bootstrap handle in cell 1 is shared by the three non-init sites.
 */
package android.companion.datatransfer;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class PermissionSyncRequest extends SystemDataTransferRequest implements Parcelable, ShadowedObject {
    public transient Object __robo_data__;
    /**
     * The static block does not assign this directly; it calls
     * RobolectricInternals.classInitializing with this class, and __staticInitializer__ is the
     * only shown code that sets it.
     */
    public static android.os.Parcelable.Creator<android.companion.datatransfer.PermissionSyncRequest> CREATOR;

    static {
        RobolectricInternals.classInitializing(PermissionSyncRequest.class);
    }

    /**
     * Empty target for the int constructor site; intConstructorHandle tells it apart from the
     * Parcel overload of the same name only by its (int)void type.
     */
    private void $$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__(int associationId) {
    }

    /**
     * Formats fields inherited from the superclass; for example, association id 5, user 0 and no
     * consent give "SystemDataTransferRequest(associationId=5, userId=0, isUserConsented=false)",
     * so the prefix names the superclass rather than this class.
     */
    private final String $$robo$$android_companion_datatransfer_PermissionSyncRequest$toString() {
        StringBuilder append = new StringBuilder().append("SystemDataTransferRequest(associationId=").append(this.mAssociationId).append(", userId=").append(this.mUserId).append(", isUserConsented=").append(this.mUserConsented);
        return append.append(")").toString();
    }

    /**
     * Second empty body under the same name, selected by parcelConstructorHandle through its
     * (Parcel)void type.
     */
    private void $$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__(Parcel in) {
    }

    static void __staticInitializer__() {
        // The field's Parcelable.Creator type requires PermissionSyncRequest$1 to create
        // PermissionSyncRequest instances.
        CREATOR = new PermissionSyncRequest$1();
    }

    private void __constructor__(int associationId) {
        $$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__(associationId);
    }

    public PermissionSyncRequest(int associationId) {
        super(associationId, 1);
        $$robo$init();
        // Runs after super and $$robo$init, so the call site receives an instance whose
        // per-instance data is already set.
        PermissionSyncRequest.invokeIntConstructor(this, associationId);
    }

    @Override
    public String toString() {
        // Returns whatever the target linked into the cell 3 call site produces, not a string
        // built here.
        return PermissionSyncRequest.invokeToString(this);
    }

    private void __constructor__(Parcel in) {
        $$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__(in);
    }

    PermissionSyncRequest(Parcel in) {
        super(in);
        $$robo$init();
        PermissionSyncRequest.invokeParcelConstructor(this, in);
    }

    /**
     * Passes no arguments to the superclass and skips every call site except the one in initData.
     */
    public PermissionSyncRequest() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = PermissionSyncRequest.initData(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Site in cell 0 is built from the shared bootstrap in cell 1 and the target in cell 2, under
     * the name "__constructor__" with type (PermissionSyncRequest,int)void.
     */
    static private void invokeIntConstructor(PermissionSyncRequest instance, int associationId) {
                Linkage linkage = Linkage.cells.get(0);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", intConstructorType(), intConstructorHandle(), 0), null);
                    } catch (LinkageError e) {
                        // The LinkageError is cached in cell 0, so later constructions rethrow it
                        // without calling the bootstrap again.
                        linkage = Linkage.keep(0, null, e);
                    }
                }
                // associationId must stay an unboxed int, because invokeExact rejects any call
                // whose types differ from (PermissionSyncRequest,int)void; target exceptions leave
                // unchanged through pass.
                try {
                    ((CallSite) linkage.get()).getTarget().invokeExact(instance, associationId);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    /**
     * Cached in cell 1 and used by the int constructor, toString and Parcel constructor sites; a
     * lookup failure is mapped by failure and rethrown on every get.
     */
    static private MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Must equal the bootstrap method's signature: Lookup, String, MethodType, MethodHandle and
     * int, returning CallSite.
     */
    static private MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class});
    }

    static private MethodType intConstructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {PermissionSyncRequest.class,int.class});
    }

    /**
     * findSpecial with this class as caller binds the private int body without virtual dispatch;
     * the handle is cached in cell 2.
     */
    static private MethodHandle intConstructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(PermissionSyncRequest.class, "$$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__", robolectricIntConstructorType(), PermissionSyncRequest.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    static private MethodType robolectricIntConstructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {int.class});
    }

    /**
     * Uses cell 3 for the site, named "toString" with type (PermissionSyncRequest)String, and cell
     * 4 for the target handle.
     */
    static private String invokeToString(PermissionSyncRequest instance) {
                Linkage linkage = Linkage.cells.get(3);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringSiteType(), toStringHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage.keep(3, null, e);
                    }
                }
                try {
                    // The (String) cast sets the symbolic return type that invokeExact matches
                    // against the site type; without it the call fails with
                    // WrongMethodTypeException.
                    return (String) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    static private MethodType toStringSiteType() {
        return MethodType.methodType(String.class, new Class<?>[] {PermissionSyncRequest.class});
    }

    static private MethodHandle toStringHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(PermissionSyncRequest.class, "$$robo$$android_companion_datatransfer_PermissionSyncRequest$toString", toStringHandleType(), PermissionSyncRequest.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Has no parameters because findSpecial prepends the receiver, giving a
     * (PermissionSyncRequest)String handle that matches toStringSiteType.
     */
    static private MethodType toStringHandleType() {
        return MethodType.methodType(String.class, new Class<?>[] {});
    }

    /**
     * Same pattern for the Parcel constructor: the site goes in cell 5 with type
     * (PermissionSyncRequest,Parcel)void, and the target comes from cell 6.
     */
    static private void invokeParcelConstructor(PermissionSyncRequest instance, Parcel in) {
                Linkage linkage = Linkage.cells.get(5);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", parcelConstructorType(), parcelConstructorHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage.keep(5, null, e);
                    }
                }
                try {
                    ((CallSite) linkage.get()).getTarget().invokeExact(instance, in);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    static private MethodType parcelConstructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {PermissionSyncRequest.class,Parcel.class});
    }

    /**
     * Looks up the same name as intConstructorHandle, so only robolectricParcelConstructorType
     * decides which private overload is bound.
     */
    static private MethodHandle parcelConstructorHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(PermissionSyncRequest.class, "$$robo$$android_companion_datatransfer_PermissionSyncRequest$__constructor__", robolectricParcelConstructorType(), PermissionSyncRequest.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    static private MethodType robolectricParcelConstructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {Parcel.class});
    }

    /**
     * Uses bootstrapInit from cell 8 with the name "initializing" and type
     * (PermissionSyncRequest)Object and caches the site in cell 7; the returned object becomes
     * __robo_data__.
     */
    static private Object initData(PermissionSyncRequest instance) {
                Linkage linkage = Linkage.cells.get(7);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
                    } catch (LinkageError e) {
                        linkage = Linkage.keep(7, null, e);
                    }
                }
                try {
                    return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    /**
     * Caches bootstrapInit in cell 8; its three-parameter type comes from initBootstrapType and
     * differs from the five-parameter bootstrap in cell 1.
     */
    static private MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    static private MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class,String.class,MethodType.class});
    }

    static private MethodType initType() {
        return MethodType.methodType(Object.class, new Class<?>[] {PermissionSyncRequest.class});
    }

    /**
     * Slots map as: 0 int constructor site, 1 bootstrap, 2 int target, 3 toString site, 4 toString
     * target, 5 Parcel constructor site, 6 Parcel target, 7 init site, 8 bootstrapInit; a new site
     * needs a new index and a larger array.
     */
    static private final class Linkage {
        /* Shared state and helpers for the linked operations, and as cells for linked values that need to live in static variables. */

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the slot is read back afterwards, so
         * racing first calls all return the same winning Linkage.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown as the same instance on every call, so all callers after a
         * failed resolution see an identical LinkageError.
         */
        Object get() {
            if (error != null) {
                throw (error);
            } else {
                return value;
            }
        }

        /**
         * args[2] is the expected site type; a non-CallSite result or a mismatched target type is
         * thrown inside the try and wrapped as BootstrapMethodError, while bootstrap Errors
         * propagate unwrapped.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return site;
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap that lacks a leading Lookup or has fewer than two parameters, then
         * converts its result to the class in args[2] through an identity handle, wrapping any
         * conversion failure.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Keeps a LinkageError cause as is; for example, an IllegalAccessException without a cause
         * becomes an IllegalAccessError caused by that exception, and any other type falls back to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
                if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
                if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
                error.initCause(e.getCause() == null ? e : e.getCause());
                return error;
            }
        }

        /**
         * The unchecked cast lets checked throwables escape undeclared when T is inferred as
         * RuntimeException; the method never returns normally, and its return type only lets
         * callers write throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
