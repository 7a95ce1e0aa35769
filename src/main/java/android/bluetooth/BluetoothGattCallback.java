package android.bluetooth;

/** What an app hears from its GATT connection; it overrides the events it wants. */
public abstract class BluetoothGattCallback {
  /** The connection's subrate parameters changed, or a request for a change failed (status). */
  public void onSubrateChange(BluetoothGatt gatt, int subrateFactor, int latency, int contNum,
      int timeout, int status) {}
}
