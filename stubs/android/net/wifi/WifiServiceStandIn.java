// Stand-in for the wifi system service and the chip behind it, which are not rebuilt here. It
// answers each call from what the device was set up with and from the calls made before it.
package android.net.wifi;

import android.os.RemoteException;
import java.util.LinkedHashSet;
import java.util.Set;

public class WifiServiceStandIn extends IWifiManager.Stub {
  private final String mTetheredApPassphrase;
  private final int mMaxTdlsSessions;
  private final int[][] mBandCombinations;
  private final Set<String> mTdlsPeers = new LinkedHashSet<>();

  public WifiServiceStandIn(String tetheredApPassphrase, int maxTdlsSessions,
      int[]... bandCombinations) {
    mTetheredApPassphrase = tetheredApPassphrase;
    mMaxTdlsSessions = maxTdlsSessions;
    mBandCombinations = bandCombinations;
  }

  @Override
  public void queryLastConfiguredTetheredApPassphraseSinceBoot(IStringListener listener)
      throws RemoteException {
    listener.onResult(mTetheredApPassphrase);
  }

  @Override
  public synchronized void getNumberOfEnabledTdlsSessions(IIntegerListener listener)
      throws RemoteException {
    listener.onResult(mTdlsPeers.size());
  }

  /** Refuses an address that is not a MAC address; enables a peer only while a session is free. */
  @Override
  public synchronized void setTdlsEnabledWithMacAddress(String remoteMacAddress, boolean enable,
      IBooleanListener listener) throws RemoteException {
    if (remoteMacAddress == null
        || !remoteMacAddress.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
      throw new IllegalArgumentException("Not a MAC address: " + remoteMacAddress);
    }
    String peer = remoteMacAddress.toLowerCase();
    boolean done = enable
        ? mTdlsPeers.contains(peer) || mTdlsPeers.size() < mMaxTdlsSessions && mTdlsPeers.add(peer)
        : mTdlsPeers.remove(peer);
    listener.onResult(done);
  }

  @Override
  public void getSupportedSimultaneousBandCombinations(IWifiBandsListener listener)
      throws RemoteException {
    WifiBands[] combinations = new WifiBands[mBandCombinations.length];
    for (int i = 0; i < combinations.length; i++) {
      combinations[i] = new WifiBands();
      combinations[i].bands = mBandCombinations[i].clone();
    }
    listener.onResult(combinations);
  }
}
