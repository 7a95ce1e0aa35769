/*
 * Checks the IIntegerListener binder plumbing. A proxy from asInterface over a remote binder is a
 * different object from the stub, yet it still delivers the int to the stub's onResult.
 * asInterface hands back the stub itself when given it locally, and null for null. A transaction
 * whose interface token names another interface is refused with a SecurityException before
 * onResult runs.
 */
package android.net.wifi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BinderDriver;
import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IIntegerListenerTest {
  /**
   * Records every value onResult receives, so it stays empty when a transaction is refused.
   */
  private final List<Integer> received = new ArrayList<>();
  private final IIntegerListener.Stub stub = new IIntegerListener.Stub() {
    @Override
    public void onResult(int value) {
      received.add(value);
    }
  };

  @Test
  void proxyCallDeliversTheIntToTheStub() throws Exception {
    IIntegerListener listener = IIntegerListener.Stub.asInterface(BinderDriver.remote(stub));

    listener.onResult(42);

    assertNotSame(stub, listener);
    assertEquals(List.of(42), received);
  }

  @Test
  void asInterfaceGivesTheLocalStubItselfAndNullForNull() {
    assertSame(stub, IIntegerListener.Stub.asInterface(stub));
    assertNull(IIntegerListener.Stub.asInterface(null));
  }

  @Test
  void transactionWithAnotherInterfaceTokenIsRefused() {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken("android.net.wifi.IStringListener");
    data.writeInt(7);

    assertThrows(SecurityException.class, () -> {
      BinderDriver.remote(stub).transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      // Reading the reply's exception covers the case where the refusal is written into the reply
      // rather than thrown by transact.
      reply.readException();
    });
    assertEquals(List.of(), received);
  }
}
