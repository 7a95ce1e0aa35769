/*
 * Tests PackageInstaller over a binder proxy to PackageInstallerStandIn. Committing a session once
 * install constraints are met reports success or a timeout through an IntentSender, and
 * PreapprovalDetails survive a parcel round trip. commitAfter captures the status Intents sent to
 * the receiver and insists on exactly one, carrying session 5.
 */
package android.content.pm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.content.IIntentReceiver;
import android.content.IIntentSender;
import android.content.Intent;
import android.content.IntentSender;
import android.os.BinderDriver;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class PackageInstallerTest {
  /**
   * Builds a fresh installer and status receiver on each call, commits session 5 with a timeout of
   * 1000, and returns the single status Intent.
   */
  private static Intent commitAfter(PackageInstaller.InstallConstraints constraints) {
    List<Intent> statuses = new ArrayList<>();
    IntentSender statusReceiver = new IntentSender(new IIntentSender.Stub() {
      @Override
      public void send(int code, Intent intent, String resolvedType, IBinder allowlistToken,
          IIntentReceiver finishedReceiver, String requiredPermission, Bundle options) {
        // Keeps only the Intent and ignores the other send arguments.
        statuses.add(intent);
      }
    });
    PackageInstaller installer = new PackageInstaller(
        IPackageInstaller.Stub.asInterface(BinderDriver.remote(new PackageInstallerStandIn())));

    // The status must already be sent when this returns, because the count is checked right after.
    installer.commitSessionAfterInstallConstraintsAreMet(5, statusReceiver, constraints, 1000);

    assertEquals(1, statuses.size());
    // The -1 default makes a missing extra fail the check instead of reading as 0.
    assertEquals(5, statuses.get(0).getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1));
    return statuses.get(0);
  }

  @Test
  void aSessionWhoseConstraintsHoldIsCommitted() {
    Intent status = commitAfter(new PackageInstaller.InstallConstraints.Builder().build());

    assertEquals(PackageInstaller.STATUS_SUCCESS, status.getIntExtra(PackageInstaller.EXTRA_STATUS, -1));
  }

  @Test
  void aSessionWhoseConstraintsDoNotHoldTimesOut() {
    // Requiring device idle makes the constraint fail to hold here, so the commit times out with a
    // message.
    Intent status = commitAfter(new PackageInstaller.InstallConstraints.Builder().setDeviceIdleRequired().build());

    assertEquals(PackageInstaller.STATUS_FAILURE_TIMEOUT, status.getIntExtra(PackageInstaller.EXTRA_STATUS, -1));
    assertEquals("Install constraints not satisfied within timeout",
        status.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
  }

  @Test
  void preapprovalDetailsAreReadBackAsWritten() {
    Parcel p = Parcel.obtain();
    // Locale.CANADA_FRENCH has both a language and a country, so the check shows that both
    // survive.
    p.writeParcelable(new PackageInstaller.PreapprovalDetails("com.example", "Example", Locale.CANADA_FRENCH), 0);
    p.setDataPosition(0);
    PackageInstaller.PreapprovalDetails read = p.readParcelable(null);

    assertEquals("com.example", read.getPackageName());
    assertEquals("Example", read.getLabel());
    assertEquals(Locale.CANADA_FRENCH, read.getLocale());
  }
}
