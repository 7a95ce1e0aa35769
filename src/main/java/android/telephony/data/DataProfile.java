/*
 * Holds an access point name, and compares, hashes and prints by it alone, so two profiles with
 * the same name, or with null names, are equal.
 */
package android.telephony.data;

import java.util.Objects;

/** What a data network is set up with: the access point name that the network knows it by. */
public final class DataProfile {
  private final String mApn;

  public DataProfile(String apn) {
    mApn = apn;
  }

  public String getApn() {
    return mApn;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DataProfile other && Objects.equals(other.mApn, mApn);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mApn);
  }

  @Override
  public String toString() {
    return "DataProfile{" + mApn + "}";
  }
}
