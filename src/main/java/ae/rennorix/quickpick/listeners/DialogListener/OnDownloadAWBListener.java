/*
 * Three no-argument callbacks, one for each option a dialog reports.
 */
package ae.rennorix.quickpick.listeners.DialogListener;

public interface OnDownloadAWBListener {
    public void OnDownloadAWBOptionSelect();

    public void OnNewOrderOptionSelect();

    public void OnDismissSelect();
}
