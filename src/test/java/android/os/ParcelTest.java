/*
 * Exercises Parcel directly: values are read back in the order they were written, from typed
 * objects and null markers to binders and generic values. enforceNoDataAvail rejects a parcel that
 * still has unread bytes. It also checks how exceptions travel in a reply parcel, and that
 * readParcelable refuses a class that is not Parcelable without running its static initializer.
 * Every test rewinds with setDataPosition(0) between writing and reading, because reads start at
 * the current position.
 */
package android.os;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import org.junit.jupiter.api.Test;

class ParcelTest {
  /**
   * Set only by NotParcelable's static initializer, so it shows whether reading the class name
   * caused the class to be initialized.
   */
  private static boolean notParcelableInitialized;

  static class NotParcelable {
    static {
      notParcelableInitialized = true;
    }
  }

  @Test
  void valuesAreReadBackInTheOrderWritten() {
    Parcel p = Parcel.obtain();
    Bundle extras = new Bundle();
    extras.putInt("n", 3);
    extras.putByteArray("bytes", new byte[] {1, 2});
    Binder binder = new Binder();
    p.writeInt(7);
    p.writeString("s");
    p.writeTypedObject(extras, 0);
    p.writeTypedObject(null, 0);
    p.writeStringList(List.of("a", "b"));
    p.writeIntArray(new int[] {4, 5});
    p.writeStrongBinder(binder);
    p.writeValue(List.of(1L, "x", true));

    p.setDataPosition(0);
    assertEquals(7, p.readInt());
    assertEquals("s", p.readString());
    Bundle read = p.readTypedObject(Bundle.CREATOR);
    assertEquals(3, read.getInt("n"));
    assertArrayEquals(new byte[] {1, 2}, read.getByteArray("bytes"));
    assertNull(p.readTypedObject(Bundle.CREATOR));
    assertEquals(List.of("a", "b"), p.createStringArrayList());
    assertArrayEquals(new int[] {4, 5}, p.createIntArray());
    // A binder written into a parcel in the same process is read back as the same object.
    assertSame(binder, p.readStrongBinder());
    assertEquals(List.of(1L, "x", true), p.readValue(null));
    // All eight values were consumed, so no data remains and this must not throw.
    p.enforceNoDataAvail();
  }

  @Test
  void unreadDataIsRefused() {
    Parcel p = Parcel.obtain();
    p.writeInt(1);
    p.writeInt(2);
    p.setDataPosition(0);
    p.readInt();

    assertThrows(BadParcelableException.class, p::enforceNoDataAvail);
  }

  @Test
  void anExceptionWrittenToAReplyIsThrownByReadException() {
    Parcel ok = Parcel.obtain();
    ok.writeNoException();
    ok.setDataPosition(0);
    ok.readException();

    Parcel failed = Parcel.obtain();
    failed.writeException(new IllegalStateException("busy"));
    failed.setDataPosition(0);
    IllegalStateException e = assertThrows(IllegalStateException.class, failed::readException);
    assertEquals("busy", e.getMessage());
  }

  @Test
  void anExceptionThatCannotCrossIsNotWritten() {
    Parcel p = Parcel.obtain();
    RuntimeException e = assertThrows(RuntimeException.class,
        () -> p.writeException(new java.io.IOException("disk")));
    assertEquals("disk", e.getCause().getMessage());
    // An exception that cannot be written must leave the parcel empty, with no partial header.
    assertEquals(0, p.dataSize());
  }

  @Test
  void aClassThatIsNotParcelableIsRefusedBeforeItIsInitialized() {
    Parcel p = Parcel.obtain();
    p.writeString(NotParcelable.class.getName());
    p.setDataPosition(0);

    assertThrows(BadParcelableException.class, () -> p.readParcelable(null));
    assertFalse(notParcelableInitialized);
  }
}
