/*
 * Checks that a list of AssociationInfo returned by a service implementation comes back through a
 * binder proxy with the same size, order, ids and package names. It also checks that a null list
 * comes back as null rather than as an empty list. serving wraps the implementation with
 * BinderDriver.remote and asInterface, so each call crosses a transaction instead of reaching the
 * object directly.
 */
package android.net.wear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import android.companion.AssociationInfo;
import android.os.BinderDriver;
import java.util.List;
import org.junit.jupiter.api.Test;

class ICompanionDeviceManagerProxyTest {
  private static ICompanionDeviceManagerProxy serving(List<AssociationInfo> associations) {
    return ICompanionDeviceManagerProxy.Stub.asInterface(
        BinderDriver.remote(new ICompanionDeviceManagerProxy.Stub() {
          @Override
          public List<AssociationInfo> getAllAssociations() {
            return associations;
          }
        }));
  }

  @Test
  void associationsComeBackInOrder() throws Exception {
    List<AssociationInfo> got = serving(List.of(new AssociationInfo(3, "com.example.watch"),
        new AssociationInfo(5, "com.example.band"))).getAllAssociations();

    assertEquals(2, got.size());
    assertEquals("3 com.example.watch", got.get(0).getId() + " " + got.get(0).getPackageName());
    assertEquals("5 com.example.band", got.get(1).getId() + " " + got.get(1).getPackageName());
  }

  @Test
  void nullListComesBackNull() throws Exception {
    assertNull(serving(null).getAllAssociations());
  }
}
