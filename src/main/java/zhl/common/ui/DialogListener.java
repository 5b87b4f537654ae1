package zhl.common.ui;

/**
 * Called by RequestDialogFragment: onShow after a(o, String), onDismiss after a().
 */
public interface DialogListener{
	void onShow();
	void onDismiss();
}
