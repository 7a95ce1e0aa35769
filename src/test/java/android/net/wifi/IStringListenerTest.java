/*
 * Checks IStringListener over a binder. A proxy passes both a string and null through to the stub
 * in call order, and asInterface gives back the local stub unchanged and null for null. A one-way
 * transaction carrying another interface's token is refused by the stub's own transact. Asking the
 * remote binder for its descriptor answers DESCRIPTOR.
 */
package android.net.wifi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BinderDriver;
import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class IStringListenerTest {
  private final List<String> received = new ArrayList<>();
  private final IStringListener.Stub stub = new IStringListener.Stub() {
    @Override
    public void onResult(String value) {
      received.add(value);
    }
  };

  @Test
  void proxyCallDeliversTheStringAndNullToTheStub() throws Exception {
    IStringListener listener = IStringListener.Stub.asInterface(BinderDriver.remote(stub));

    listener.onResult("hello");
    listener.onResult(null);

    assertEquals(Arrays.asList("hello", null), received);
  }

  @Test
  void asInterfaceGivesTheLocalStubItselfAndNullForNull() {
    assertSame(stub, IStringListener.Stub.asInterface(stub));
    assertNull(IStringListener.Stub.asInterface(null));
  }

  @Test
  void transactionWithAnotherInterfaceTokenIsRefused() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("android.net.wifi.IIntegerListener");
    data.writeString("x");

    // Calling transact on the stub itself with FLAG_ONEWAY and no reply parcel means the refusal
    // can only surface as a thrown exception, not as data in a reply.
    assertThrows(SecurityException.class,
        () -> stub.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY));
    assertEquals(List.of(), received);
  }

  @Test
  void interfaceTransactionAnswersTheDescriptor() throws Exception {
    assertEquals(IStringListener.DESCRIPTOR, BinderDriver.remote(stub).getInterfaceDescriptor());
  }
}
