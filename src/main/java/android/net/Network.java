/*
 * Wraps an int id; equality, hash and string form all use that id alone, so two objects with the
 * same id are interchangeable as map or set keys.
 */
package android.net;

/** A network that the device is connected to, known by its id. */
public class Network {
  private final int mNetId;

  public Network(int netId) {
    mNetId = netId;
  }

  public int getNetId() {
    return mNetId;
  }

  /** A handle that names this network to native code; distinct for distinct networks. */
  public long getNetworkHandle() {
    // Id 0 maps to handle 0. Any other id goes into the high 32 bits over a fixed low word, so
    // distinct ids give distinct handles.
    return mNetId == 0 ? 0 : ((long) mNetId << 32) | 0xfacade;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Network other && mNetId == other.mNetId;
  }

  @Override
  public int hashCode() {
    return mNetId * 11;
  }

  @Override
  public String toString() {
    return Integer.toString(mNetId);
  }
}
