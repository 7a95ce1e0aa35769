/*
 * Client side of the package installer service. It holds the service interface and chains its
 * calls to commit a session once install constraints hold. First it opens the session. It then
 * wraps a PackageInstaller$1, built from this installer, the session, the status receiver and the
 * session id, into an IntentSender. That IntentSender goes to waitForInstallConstraints as the
 * callback. The nested Parcelables carry constraints, their result and preapproval details, and
 * each reads its fields back in the order it writes them.
 */
package android.content.pm;

import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import java.util.Locale;

/** Lets an app install packages through the sessions that it opens with the system's installer. */
public class PackageInstaller {
  public static final String EXTRA_SESSION_ID = "android.content.pm.extra.SESSION_ID";
  public static final String EXTRA_STATUS = "android.content.pm.extra.STATUS";
  public static final String EXTRA_STATUS_MESSAGE = "android.content.pm.extra.STATUS_MESSAGE";
  public static final String EXTRA_INSTALL_CONSTRAINTS_RESULT = "android.content.pm.extra.INSTALL_CONSTRAINTS_RESULT";
  public static final int STATUS_SUCCESS = 0;
  public static final int STATUS_FAILURE_TIMEOUT = 8;

  private final IPackageInstaller mInstaller;

  public PackageInstaller(IPackageInstaller installer) {
    mInstaller = installer;
  }

  /**
   * Commits the session once constraints hold. Where they do not hold within timeoutMillis,
   * statusReceiver hears STATUS_FAILURE_TIMEOUT instead.
   */
  public void commitSessionAfterInstallConstraintsAreMet(int sessionId, IntentSender statusReceiver,
      InstallConstraints constraints, long timeoutMillis) {
    try {
      // The session is opened first so the callback can hold it. An exception from either remote
      // call stops the chain and is rethrown from the system server.
      IPackageInstallerSession session = mInstaller.openSession(sessionId);
      // A new callback is made for each call, carrying the session id and status receiver of this
      // request.
      IntentSender callback = new IntentSender(new PackageInstaller$1(this, session, statusReceiver, sessionId));
      mInstaller.waitForInstallConstraints(constraints, callback, timeoutMillis);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** What must hold on the device before an install goes ahead. */
  public static final class InstallConstraints implements Parcelable {
    public static final Parcelable.Creator<InstallConstraints> CREATOR = new PackageInstaller$InstallConstraints$1();

    /**
     * This is true only when setDeviceIdleRequired was called on the builder, or when the parcel
     * carried true.
     */
    private final boolean mDeviceIdleRequired;

    private InstallConstraints(boolean deviceIdleRequired) {
      mDeviceIdleRequired = deviceIdleRequired;
    }

    /**
     * Reads back the one boolean that writeToParcel writes.
     */
    InstallConstraints(Parcel in) {
      mDeviceIdleRequired = in.readBoolean();
    }

    public boolean isDeviceIdleRequired() {
      return mDeviceIdleRequired;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeBoolean(mDeviceIdleRequired);
    }

    /**
     * A builder starts with no constraints. build copies the current flag, so one builder can make
     * several objects and later changes don't affect objects already built.
     */
    public static final class Builder {
      private boolean mDeviceIdleRequired;

      public Builder setDeviceIdleRequired() {
        mDeviceIdleRequired = true;
        return this;
      }

      public InstallConstraints build() {
        return new InstallConstraints(mDeviceIdleRequired);
      }
    }
  }

  /** Whether all the install constraints asked for hold. */
  public static final class InstallConstraintsResult implements Parcelable {
    public static final Parcelable.Creator<InstallConstraintsResult> CREATOR =
        new PackageInstaller$InstallConstraintsResult$1();

    private final boolean mAllConstraintsSatisfied;

    public InstallConstraintsResult(boolean allConstraintsSatisfied) {
      mAllConstraintsSatisfied = allConstraintsSatisfied;
    }

    InstallConstraintsResult(Parcel in) {
      mAllConstraintsSatisfied = in.readBoolean();
    }

    public boolean areAllConstraintsSatisfied() {
      return mAllConstraintsSatisfied;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeBoolean(mAllConstraintsSatisfied);
    }
  }

  /** What the user is shown when asked to approve an install before it starts. */
  public static final class PreapprovalDetails implements Parcelable {
    public static final Parcelable.Creator<PreapprovalDetails> CREATOR = new PackageInstaller$PreapprovalDetails$1();

    private final String mPackageName;
    private final String mLabel;
    private final Locale mLocale;

    public PreapprovalDetails(String packageName, String label, Locale locale) {
      mPackageName = packageName;
      mLabel = label;
      mLocale = locale;
    }

    PreapprovalDetails(Parcel in) {
      mPackageName = in.readString();
      mLabel = in.readString();
      // The locale travels as a language tag, and forLanguageTag rebuilds it. For example,
      // Locale.US goes out as "en-US" and comes back equal.
      mLocale = Locale.forLanguageTag(in.readString());
    }

    public String getPackageName() {
      return mPackageName;
    }

    public String getLabel() {
      return mLabel;
    }

    public Locale getLocale() {
      return mLocale;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mPackageName);
      dest.writeString(mLabel);
      // Fields are written in the order the Parcel constructor reads them: package name, label,
      // then language tag.
      dest.writeString(mLocale.toLanguageTag());
    }
  }
}
