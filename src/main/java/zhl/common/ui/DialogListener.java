package zhl.common.ui;

/**
 * Called by RequestDialogFragment: onShow after show(FragmentManager, String), onDismiss after dismiss().
 */
public interface DialogListener{
	void onShow();
	void onDismiss();
}
