/*
 * Carries a session and a time in milliseconds into a Runnable. When run, it reports that time to
 * the session's callback as the time-shift start position, if a callback is set. Construction and
 * run() never call their bodies directly. Each goes through a call site linked lazily by
 * Robolectric's InvokeDynamicSupport bootstrap, which receives a special handle to the matching
 * private body. The nested Linkage$ keeps every linked site, handle or link failure in one of
 * seven class-wide cells, so only the first stored result of each is ever used.
 */
package android.media.tv;

import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputService$Session$18 implements Runnable, ShadowedObject {
/**
 * Filled by $$robo$init and returned by $$robo$getData; transient, so Java serialization skips it.
 */
public transient Object __robo_data__;
long timeMs;
TvInputService.Session session;

private void $$robo$$android_media_tv_TvInputService_Session_18$__constructor__(TvInputService.Session session, long timeMs) {

}

/**
 * Reached through handle$2 and site$1. A null callback makes the run a no-op. A RemoteException is
 * logged and swallowed, so run() returns normally; any other exception reaches the caller of
 * run().
 */
private final void $$robo$$android_media_tv_TvInputService_Session_18$run() {
try {
if (session.mSessionCallback != null) {
session.mSessionCallback.onTimeShiftStartPositionChanged(timeMs);
}
} catch (RemoteException e) {
Log.w("TvInputService", "error in notifyTimeShiftStartPositionChanged", e);
}
}

private void __constructor__(TvInputService.Session session, long timeMs) {
$$robo$$android_media_tv_TvInputService_Session_18$__constructor__(session, timeMs);
}

TvInputService$Session$18(TvInputService.Session session, long timeMs) {
// The fields are assigned before the data init and the dispatched constructor body, so both, and
// any later run(), see them already set.
this.session = session;
this.timeMs = timeMs;
$$robo$init();
site$0(this, session, timeMs);
}
public void run() {
    site$1(this);
}

/**
 * Leaves session null and timeMs 0. If run() on such an instance reaches the private body, reading
 * session.mSessionCallback throws NullPointerException.
 */
public TvInputService$Session$18() {
$$robo$init();
}
protected void $$robo$init() {
// The null check stops a second call from replacing this instance's data object.
if (__robo_data__ == null) {
__robo_data__ = site$2(this);
}
}

@Override
public Object $$robo$getData() {
return __robo_data__;
}
// Dispatches the constructor body through the Robolectric bootstrap.
private final static void site$0(final TvInputService$Session$18 instance, final TvInputService.Session session, final long timeMs) {
Linkage$ linked = Linkage$.cells.get(0);
if (linked == null) {
try {
// After the lookup, the bootstrap receives the name, the expected site type type$1, the body
// handle and the int 0, matching type$0. Linkage$.site then checks the target against type$1.
linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
} catch (final LinkageError error) {
linked = Linkage$.keep(0, null, error);
}
}
// linked.get() rethrows a stored link failure. invokeExact needs exactly (instance, Session, long)
// and a void result.
try {
 ((CallSite) linked.get()).getTarget().invokeExact(instance, session, timeMs);
} catch (final Throwable t) {throw Linkage$.pass(t);
}}
private final static MethodHandle handle$0(){
Linkage$ linked = Linkage$.cells.get(1);
if (linked == null) {
try {
// Cell 1 is shared by site$0 and site$1, so both use one looked-up bootstrap handle.
linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
} catch (final ReflectiveOperationException error) {
// A reflective failure is stored as a LinkageError, so later calls fail the same way without
// repeating the lookup.
linked = Linkage$.keep(1, null, Linkage$.failure(error));
} catch (final LinkageError error) {
linked = Linkage$.keep(1, null, error);
}
}
return (MethodHandle) linked.get();
}
private final static MethodType type$0() {
return MethodType.methodType(
CallSite.class,
MethodHandles.Lookup.class,
String.class, 
MethodType.class,
MethodHandle.class,
int.class
);
}
private final static MethodType type$1(){
return MethodType.methodType(
void.class, 
TvInputService$Session$18.class,
TvInputService.Session.class, 
long.class 
);
}
private final static MethodHandle handle$1(){
Linkage$ linked = Linkage$.cells.get(2);
if (linked == null) {
try {
// findSpecial prepends the receiver. type$2, (Session, long)void, therefore becomes
// (TvInputService$Session$18, Session, long)void, equal to type$1, as Linkage$.site requires.
linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(TvInputService$Session$18.class, "$$robo$$android_media_tv_TvInputService_Session_18$__constructor__", type$2(), TvInputService$Session$18.class), null);
} catch (final ReflectiveOperationException error) {
linked = Linkage$.keep(2, null, Linkage$.failure(error));
} catch (final LinkageError error) {
linked = Linkage$.keep(2, null, error);
}
}
return (MethodHandle) linked.get();
}
private final static MethodType type$2(){
return MethodType.methodType(
void.class,
TvInputService.Session.class, 
long.class 
);
}
// Dispatches run() through the Robolectric bootstrap.
private final static void site$1(final TvInputService$Session$18 instance) {
Linkage$ linked = Linkage$.cells.get(3);
if (linked == null) {
try {
// The pattern is the same as site$0, with cell 3 and the run body's handle; ()void from type$4
// plus the receiver gives type$3.
linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "run", type$3(), handle$2(), 0), null);
} catch (final LinkageError error) {
linked = Linkage$.keep(3, null, error);
}
}
try {
 ((CallSite) linked.get()).getTarget().invokeExact(instance);
} catch (final Throwable t) {throw Linkage$.pass(t);
}}
private final static MethodType type$3(){
return MethodType.methodType(
void.class, 
TvInputService$Session$18.class
);
}
private final static MethodHandle handle$2(){
Linkage$ linked = Linkage$.cells.get(4);
if (linked == null) {
try {
linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(TvInputService$Session$18.class, "$$robo$$android_media_tv_TvInputService_Session_18$run", type$4(), TvInputService$Session$18.class), null);
} catch (final ReflectiveOperationException error) {
linked = Linkage$.keep(4, null, Linkage$.failure(error));
} catch (final LinkageError error) {
linked = Linkage$.keep(4, null, error);
}
}
return (MethodHandle) linked.get();
}
private final static MethodType type$4(){
return MethodType.methodType(
void.class
);
}
// Obtains the per-instance Robolectric data object.
private final static Object site$2(final TvInputService$Session$18 instance) {
Linkage$ linked = Linkage$.cells.get(5);
if (linked == null) {
try {
// bootstrapInit takes only the lookup, name and type (type$5), so no body handle or int is passed.
linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()), null);
} catch (final LinkageError error) {
linked = Linkage$.keep(5, null, error);
}
}
try {
 return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
} catch (final Throwable t) {throw Linkage$.pass(t);
}}
private final static MethodHandle handle$3(){
Linkage$ linked = Linkage$.cells.get(6);
if (linked == null) {
try {
linked = Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
} catch (final ReflectiveOperationException error) {
linked = Linkage$.keep(6, null, Linkage$.failure(error));
} catch (final LinkageError error) {
linked = Linkage$.keep(6, null, error);
}
}
return (MethodHandle) linked.get();
}
private final static MethodType type$5() {
return MethodType.methodType(
CallSite.class,
MethodHandles.Lookup.class,
String.class, 
MethodType.class
);
}
private final static MethodType type$6(){
return MethodType.methodType(
Object.class, 
TvInputService$Session$18.class
);
}
// Lazily linked call sites and handles, one cell per link; a failed link keeps its error.
static private final class Linkage$ {
    /**
     * Sites are held in cells 0, 3 and 5 and handles in 1, 2, 4 and 6; null means not yet linked.
     */
    final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;
    Linkage$(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }
    static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
        final Linkage$ created = new Linkage$(value, error);
        // Only an empty cell is filled. When two threads link at once, both return whichever
        // result was stored first.
        cells.compareAndSet(cell, null, created);
        return cells.get(cell);
    }
    Object get() {
        // A failed link stays failed: every later use of the cell throws the same error.
        if (error != null) {
                throw error;
        }
        return value;
    }
    static Object site(final MethodHandle bootstrap, final Object... arguments) {
        final Object retval;
        // Errors pass through unchanged. Anything else, including the ClassCastException and
        // WrongMethodTypeException thrown below, is wrapped in BootstrapMethodError.
        try {
            // arguments[0] is the lookup and arguments[1] the name, so arguments[2] is the site
            // type the target must equal.
            if ((!((retval = bootstrap.invokeWithArguments(arguments)) instanceof java.lang.invoke.CallSite))) {
                    throw new ClassCastException();
            }
            if ((!((java.lang.invoke.CallSite)retval).getTarget().type().equals(arguments[2]))) {
                    throw new WrongMethodTypeException();
            }
        } catch (final Error t) {
            throw t;
        } catch (final Throwable t) {
            throw new BootstrapMethodError(t);
        }
        return retval;
    }
    static Object constant(final MethodHandle bootstrap, final Object... arguments) {
        try {
            if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        } catch (final Error t) {
            throw t;
        } catch (final Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }
    static LinkageError failure(final ReflectiveOperationException caught) {
        LinkageError error;
        if (caught.getCause() instanceof LinkageError) {
            return (LinkageError)caught.getCause();
        }
        // IncompatibleClassChangeError is the fallback, replaced below by exception kind. Example:
        // a NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
        // exception.
        error = new IncompatibleClassChangeError(caught.getMessage());
        if ((caught instanceof IllegalAccessException)) {
            error = new IllegalAccessError(caught.getMessage());
        }
        if ((caught instanceof NoSuchMethodException)) {
            error = new NoSuchMethodError(caught.getMessage());
        }
        if ((caught instanceof NoSuchFieldException)) {
            error = new NoSuchFieldError(caught.getMessage());
        }
        error.initCause( (null == caught.getCause() ? caught : caught.getCause()));
        return error;
    }
    static <T extends Throwable> RuntimeException pass(final Throwable caught) throws T {
        // The unchecked cast rethrows any throwable unwrapped, checked ones included. The
        // RuntimeException return type only lets callers write throw pass(t).
        throw (T)caught;
    }
}
}
