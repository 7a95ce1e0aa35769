/*
 * Supplies the enclosing service's name as a String. get() does not run its body directly: it
 * calls a call site whose target may run the private body that reads this$1.service.serviceName().
 * Each binding helper reads a slot in the shared Linkage$.cells array. On first use it builds a
 * method handle or call site through Robolectric's InvokeDynamicSupport bootstrap methods, then
 * caches either the result or the LinkageError so later calls reuse it. Construction sets this$1
 * first, then binds per-instance data, then dispatches the constructor body through its own call
 * site.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Supplier;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractExecutionThreadService$1$1 implements Supplier<String>, ShadowedObject {
	/**
	 * Per-instance data returned by the "initializing" call site. It is transient, so it is
	 * skipped by serialization, and $$robo$init writes it only while it is still null.
	 */
	public transient Object __robo_data__;
	/**
	 * Enclosing object. The get body reads its service field, so it must be non-null before get is
	 * called; the public no-arg constructor leaves it null.
	 */
	AbstractExecutionThreadService$1 this$1;

	/**
	 * Empty constructor body. constructorHandle finds it with findSpecial, and bindConstructor
	 * binds it under the name __constructor__.
	 */
	private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1_1$__constructor__(AbstractExecutionThreadService$1 outerService) {   
    }
    
	@Override
	public String get() {
		// Returns whatever the target installed for "get" produces, which need not be the result
		// of the private body below.
		return bindGet(this);
	}
	/**
	 * Real body of get, reached only through the handle built in getHandle. It throws
	 * NullPointerException if this$1 or its service is null.
	 */
	private final String $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1_1$get() {
	return this$1.service.serviceName();
	}
	private void __constructor__(AbstractExecutionThreadService$1 outerService) {
		$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1_1$__constructor__(outerService);
	}
	AbstractExecutionThreadService$1$1(
			AbstractExecutionThreadService$1 outerService
			){
		// Assigned before any binding runs, so the field is already in place when the constructor
		// call site is invoked.
		this$1 = outerService;
		$$robo$init();
		bindConstructor(this, outerService);
	}
	public AbstractExecutionThreadService$1$1() {
		$$robo$init();
	}
	protected void $$robo$init() {
		// Once data is stored, repeated calls do nothing. If bindInit returns null, the next call
		// binds again.
		if (__robo_data__ == null) {
			__robo_data__ = bindInit(this);
		}
	}
	public Object $$robo$getData() {
		return __robo_data__;
	}
	/**
	 * Uses cell 0 for the call site. The first call bootstraps a site named __constructor__ of
	 * type (AbstractExecutionThreadService$1$1, AbstractExecutionThreadService$1)void around
	 * constructorHandle(). Later calls reuse the cached site, or rethrow the cached LinkageError.
	 */
	private static void bindConstructor(AbstractExecutionThreadService$1$1 __robo_instance, AbstractExecutionThreadService$1 outerService) {
	    Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(0);
	    if (value == null) {
	        try {
	            error = null;
	            // If another thread filled cell 0 first, keep returns that entry and the site
	            // built here is dropped.
	            value = Linkage$.keep(0, Linkage$.site(bootstrapHandle(),
	                MethodHandles.lookup(),
	                "__constructor__", 
	                constructorType(), 
	                constructorHandle(), 0), 
	                error);
	        } catch (LinkageError linkageError) {
	            // Failures are cached too, so every later call rethrows this same error from
	            // value.get() rather than bootstrapping again.
	            error = linkageError;
	            value = Linkage$.keep(0, null, error);
	        }
	    }
	    try {
	        // invokeExact needs the call's types to match the target exactly. The arguments are
	        // declared with the types constructorType lists and the result is discarded as void,
	        // so nothing is adapted.
	        MethodHandle methodHandle = ((CallSite)value.get()).getTarget();
	        methodHandle.invokeExact(__robo_instance, outerService);
	    } catch (Throwable throwable) {
	        // The target's throwable, checked or not, is rethrown unchanged rather than wrapped.
	        throw Linkage$.pass(throwable);
	    }
	}
	/**
	 * Follows the bindConstructor pattern on cell 3 with the name "get". The (String) cast is
	 * required so the invokeExact call has the exact type
	 * (AbstractExecutionThreadService$1$1)String.
	 */
	private static String bindGet(AbstractExecutionThreadService$1$1 __robo_instance) {
	    Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(3);
	    if (value == null) {
	        try {
	            error = null;
	            value = Linkage$.keep(3, Linkage$.site(bootstrapHandle(),
	                MethodHandles.lookup(),
	                "get", 
	                getType(), 
	                getHandle(), 0), 
	                error);
	        } catch (LinkageError linkageError) {
	            error = linkageError;
	            value = Linkage$.keep(3, null, error);
	        }
	    }
	    try {
	        MethodHandle methodHandle = ((CallSite)value.get()).getTarget();
	        return (String)methodHandle.invokeExact(__robo_instance);
	    } catch (Throwable throwable) {
	        throw Linkage$.pass(throwable);
	    }
	}
	/**
	 * Lists the receiver as an explicit first parameter, because the site's target is called
	 * statically with the instance as an argument.
	 */
	private static MethodType getType() {
	Class<?>[] blank = new Class[] {
	            AbstractExecutionThreadService$1$1.class
	        };
	    return MethodType.methodType(String.class, blank);
	}
	/**
	 * Caches in cell 4 a findSpecial handle to the private get body. findSpecial prepends the
	 * receiver, so the empty parameter list from getHandleType becomes
	 * (AbstractExecutionThreadService$1$1)String, equal to getType().
	 */
	private static MethodHandle getHandle() {
	Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(4);
	    if (value == null) {
	        try {
	            MethodHandle methodHandle = MethodHandles.lookup().findSpecial(AbstractExecutionThreadService$1$1.class, 
	                "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1_1$get", 
	                getHandleType(), 
	                AbstractExecutionThreadService$1$1.class);
	            error = null;
	            value = Linkage$.keep(4, methodHandle, error);
	        } catch (NoSuchMethodException noSuchMethodException) {
	            // Reflective lookup exceptions are turned into the matching LinkageError before
	            // they are cached.
	            error = Linkage$.failure(noSuchMethodException);
	            value = Linkage$.keep(4, null, error);
	        } catch (IllegalAccessException illegalAccessException) {
	            error = Linkage$.failure(illegalAccessException);
	            value = Linkage$.keep(4, null, error);
	        } catch (LinkageError linkageError) {
	            error = linkageError;
	            value = Linkage$.keep(4, null, error);
	        }
	    }
	    return (MethodHandle)value.get();
	}
	/**
	 * Empty because findSpecial adds the receiver itself.
	 */
	private static MethodType getHandleType() {
	Class<?>[] blank = new Class[] {
	            
	        };
	    return MethodType.methodType(String.class, blank);
	}
	/**
	 * Caches in cell 1 the static InvokeDynamicSupport.bootstrap handle shared by the constructor
	 * and get sites.
	 */
	private static MethodHandle bootstrapHandle() {
	Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(1);
	    if (value == null) {
	        try {
	            MethodHandle methodHandle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, 
	                "bootstrap", 
	                bootstrapType());
	            error = null;
	            value = Linkage$.keep(1, methodHandle, error);
	        } catch (NoSuchMethodException noSuchMethodException) {
	            error = Linkage$.failure(noSuchMethodException);
	            value = Linkage$.keep(1, null, error);
	        } catch (IllegalAccessException illegalAccessException) {
	            error = Linkage$.failure(illegalAccessException);
	            value = Linkage$.keep(1, null, error);
	        } catch (LinkageError linkageError) {
	            error = linkageError;
	            value = Linkage$.keep(1, null, error);
	        }
	    }
	    return (MethodHandle)value.get();
	}
	/**
	 * Mirrors the arguments that the bind methods pass to site after the bootstrap handle: lookup,
	 * name, call-site type, implementation handle and the trailing int 0.
	 */
	private static MethodType bootstrapType() {
	Class<?>[] blank = new Class[] {
	            MethodHandles.Lookup.class,
	            String.class,
	            MethodType.class,
	            MethodHandle.class,
	            int.class
	        };
	    return MethodType.methodType(CallSite.class, blank);
	}
	private static MethodType constructorType() {
		Class<?>[] blank = new Class[] {
		            AbstractExecutionThreadService$1$1.class,
		            AbstractExecutionThreadService$1.class
		        };
		    return MethodType.methodType(void.class, blank);
	}
	/**
	 * Caches in cell 2 the findSpecial handle to the empty constructor body. Its type gains the
	 * receiver and so matches constructorType().
	 */
	private static MethodHandle constructorHandle() {
		Linkage$ value = null;
		    LinkageError error = null;
		    value = Linkage$.cells.get(2);
		    if (value == null) {
		        try {
		            MethodHandle methodHandle = MethodHandles.lookup().findSpecial(AbstractExecutionThreadService$1$1.class, 
		                "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1_1$__constructor__", 
		                constructorHandleType(), 
		                AbstractExecutionThreadService$1$1.class);
		            error = null;
		            value = Linkage$.keep(2, methodHandle, error);
		        } catch (NoSuchMethodException noSuchMethodException) {
		            error = Linkage$.failure(noSuchMethodException);
		            value = Linkage$.keep(2, null, error);
		        } catch (IllegalAccessException illegalAccessException) {
		            error = Linkage$.failure(illegalAccessException);
		            value = Linkage$.keep(2, null, error);
		        } catch (LinkageError linkageError) {
		            error = linkageError;
		            value = Linkage$.keep(2, null, error);
		        }
		    }
		    return (MethodHandle)value.get();
	}
	private static MethodType constructorHandleType() {
		Class<?>[] blank = new Class[] {
		            AbstractExecutionThreadService$1.class
		        };
		    return MethodType.methodType(void.class, blank);
	}
	/**
	 * Binds on cell 5 with only lookup, name and type. No implementation handle is passed, so the
	 * target comes wholly from bootstrapInit.
	 */
	private static Object bindInit(AbstractExecutionThreadService$1$1 __robo_instance) {
	Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(5);
	    if (value == null) {
	        try {
	            error = null;
	            value = Linkage$.keep(5, Linkage$.site(bootstrapInitHandle(),
	                MethodHandles.lookup(),
	                "initializing",
	                initType()
	                ), 
	                error);
	        } catch (LinkageError linkageError) {
	            error = linkageError;
	            value = Linkage$.keep(5, null, error);
	        }
	    }
	    try {
	        MethodHandle methodHandle = ((CallSite)value.get()).getTarget();
	        return (Object)methodHandle.invokeExact(__robo_instance);
	    } catch (Throwable throwable) {
	        throw Linkage$.pass(throwable);
	    }
	}
	/**
	 * Caches in cell 6 the static bootstrapInit handle, whose three-parameter type differs from
	 * the bootstrap in cell 1.
	 */
	private static MethodHandle bootstrapInitHandle() {
	Linkage$ value = null;
	    LinkageError error = null;
	    value = Linkage$.cells.get(6);
	    if (value == null) {
	        try {
	            MethodHandle methodHandle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, 
	                "bootstrapInit", 
	                bootstrapInitType());
	            error = null;
	            value = Linkage$.keep(6, methodHandle, error);
	        } catch (NoSuchMethodException noSuchMethodException) {
	            error = Linkage$.failure(noSuchMethodException);
	            value = Linkage$.keep(6, null, error);
	        } catch (IllegalAccessException illegalAccessException) {
	            error = Linkage$.failure(illegalAccessException);
	            value = Linkage$.keep(6, null, error);
	        } catch (LinkageError linkageError) {
	            error = linkageError;
	            value = Linkage$.keep(6, null, error);
	        }
	    }
	    return (MethodHandle)value.get();
	}
	private static MethodType bootstrapInitType() {
	Class<?>[] blank = new Class[] {
	            MethodHandles.Lookup.class,
	            String.class,
	            MethodType.class 
	        };
	    return MethodType.methodType(CallSite.class, blank);
	}
	private static MethodType initType() {
	Class<?>[] blank = new Class[] {
	            AbstractExecutionThreadService$1$1.class
	        };
	    return MethodType.methodType(Object.class, blank);
	}
	 /**
	  * Cache entry holding either a value or a LinkageError. The seven cells are: 0 constructor
	  * site, 1 bootstrap, 2 constructor body, 3 get site, 4 get body, 5 init site, 6
	  * bootstrapInit. Each starts null and is written at most once.
	  */
	 private static final class Linkage$ {
     static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);

     final Object value;

     final LinkageError error;

     Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
     }

     /**
      * compareAndSet writes only into an empty slot, so the first entry stored wins. The entry
      * returned can differ from the one just built when another thread won the race.
      */
     static Linkage$ keep(int n, Object result, LinkageError error) {
         cells.compareAndSet(n, null, new Linkage$(result, error));
         return cells.get(n);
     }

     Object get() {
         if (this.error != null) {
             throw this.error;
         }
         return this.value;
     }

     /**
      * args[2] must be the requested MethodType. For get, a target of type
      * (AbstractExecutionThreadService$1$1)String passes, and any other type throws
      * WrongMethodTypeException. That exception and the ClassCastException are caught below and
      * wrapped in BootstrapMethodError, while Errors pass through as they are.
      */
     static Object site(MethodHandle bootstrap, Object... args) {
         try {
             Object result = bootstrap.invokeWithArguments(args);
             if (!(result instanceof CallSite)) {
                 throw new ClassCastException();
             }
             if (!((CallSite) result).getTarget().type().equals(args[2])) {
                 throw new WrongMethodTypeException();
             }
             return result;
         } catch (Error e) {
             throw e;
         } catch (Throwable t) {
             throw new BootstrapMethodError(t);
         }
     }

     /**
      * Rejects a bootstrap with fewer than two parameters or without Lookup first. It then sends
      * the bootstrap's result through an identity handle for the class in args[2], so invoke
      * converts it to that class or throws.
      */
     static Object constant(MethodHandle bootstrap, Object... args) {
         try {
             if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                 throw new BootstrapMethodError();
             }
             return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
         } catch (Error e) {
             throw e;
         } catch (Throwable t) {
             throw new BootstrapMethodError(t);
         }
     }

     /**
      * A LinkageError cause is returned as is. Otherwise the error is chosen by exception type,
      * with later checks overriding earlier ones. For example, a NoSuchMethodException without a
      * cause becomes a NoSuchMethodError caused by that exception, and an unmatched type falls
      * back to IncompatibleClassChangeError.
      */
     static LinkageError failure(ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError) {
             return (LinkageError) e.getCause();
         }
         LinkageError result = new IncompatibleClassChangeError(e.getMessage());
         if (e instanceof IllegalAccessException) {
             result = new IllegalAccessError(e.getMessage());
         }
         if (e instanceof NoSuchMethodException) {
             result = new NoSuchMethodError(e.getMessage());
         }
         if (e instanceof NoSuchFieldException) {
             result = new NoSuchFieldError(e.getMessage());
         }
         // Links the underlying cause when there is one, else the reflective exception itself.
         result.initCause(e.getCause() == null ? e : e.getCause());
         return result;
     }

     // Rethrows any throwable without declaring it as checked.
     static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
     }
 }

}
