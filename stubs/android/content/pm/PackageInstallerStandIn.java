// Stand-in for the system's package installer service, which is not rebuilt here. It opens a
// session under any id, and a commit reports success for that session at once, as no package is
// written here. Install constraints are checked against a device that is in use: one that needs
// the device idle is never met.
package android.content.pm;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

public class PackageInstallerStandIn extends IPackageInstaller.Stub {
  private static final String TAG = "PackageInstallerStandIn";

  @Override
  public IPackageInstallerSession openSession(int sessionId) {
    return new IPackageInstallerSession.Stub() {
      @Override
      public void commit(IntentSender statusReceiver, boolean forTransfer) {
        send(statusReceiver, new Intent()
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
      }
    };
  }

  /**
   * Only the idle constraint is read and the answer is sent at once; the platform checks each
   * constraint and can wait up to timeoutMillis.
   */
  @Override
  public void waitForInstallConstraints(PackageInstaller.InstallConstraints constraints, IntentSender callback,
      long timeoutMillis) {
    boolean met = !constraints.isDeviceIdleRequired();
    send(callback, new Intent().putExtra(PackageInstaller.EXTRA_INSTALL_CONSTRAINTS_RESULT,
        new PackageInstaller.InstallConstraintsResult(met)));
  }

  private static void send(IntentSender target, Intent intent) {
    try {
      target.sendIntent(null, 0, intent, null, null);
    } catch (IntentSender.SendIntentException e) {
      Log.w(TAG, "Could not send " + intent + ": " + e);
    }
  }
}
