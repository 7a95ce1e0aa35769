/*
 * Checks that a toolbar menu item written to a parcel reads back with the same id and title.
 */
package android.view.selectiontoolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.Parcel;
import org.junit.jupiter.api.Test;

class ToolbarMenuItemTest {
  @Test
  void anItemIsReadBackAsWritten() {
    Parcel p = Parcel.obtain();
    p.writeParcelable(new ToolbarMenuItem(7, "Copy"), 0);
    p.setDataPosition(0);
    ToolbarMenuItem read = p.readParcelable(null);

    assertEquals(7, read.getItemId());
    assertEquals("Copy", read.getTitle());
  }
}
