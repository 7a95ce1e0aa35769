/*
 * Keeps a process-wide, thread-safe map from service name to binder. getService passes what it
 * finds through BinderDriver.remote before returning it, and getServiceOrThrow turns a missing
 * service into a checked exception.
 */
package android.os;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of system services, each a binder under its name. */
public final class ServiceManager {
  private static final Map<String, IBinder> SERVICES = new ConcurrentHashMap<>();

  private ServiceManager() {}

  public static void addService(String name, IBinder service) {
    // A second registration under the same name replaces the first.
    SERVICES.put(name, service);
  }

  /** The service under name, as a binder of another process, or null where none is registered. */
  public static IBinder getService(String name) {
    return BinderDriver.remote(SERVICES.get(name));
  }

  public static IBinder getServiceOrThrow(String name) throws ServiceNotFoundException {
    IBinder binder = getService(name);
    // A null from getService becomes a ServiceNotFoundException that names the service.
    if (binder == null) {
      throw new ServiceNotFoundException(name);
    }
    return binder;
  }

  /** No service is registered under the name asked for. */
  public static class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String name) {
      super("No service published for: " + name);
    }
  }
}
