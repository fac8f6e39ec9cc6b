/*
 * One callback that passes an int type chosen for a camera scan.
 */
package ae.rennorix.quickpick.listeners.DialogListener;

public interface OnScanCameraSelectListener {
    public void OnCameraScanSelect(int type);
}
