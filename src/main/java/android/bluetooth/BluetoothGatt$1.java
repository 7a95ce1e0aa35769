/*
 * The binder-side listener, made once per BluetoothGatt. Reports for other addresses are ignored;
 * matching reports are wrapped and passed to runOrQueueCallback, which sends them to the app's
 * handler.
 */
package android.bluetooth;

/** BluetoothGatt's binder callback: hands each report for its device to the app's callback. */
class BluetoothGatt$1 extends IBluetoothGattCallback.Stub {
  final BluetoothGatt this$0;

  BluetoothGatt$1(BluetoothGatt gatt) {
    this$0 = gatt;
  }

  @Override
  public void onSubrateChange(String address, int subrateFactor, int latency, int contNum,
      int timeout, int status) {
    if (!address.equals(this$0.getDevice().getAddress())) {
      return;
    }
    this$0.runOrQueueCallback(
        new BluetoothGatt$1$16(this, subrateFactor, latency, contNum, timeout, status));
  }
}
