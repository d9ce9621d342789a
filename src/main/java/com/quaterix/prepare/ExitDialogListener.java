/*
 * Callback through which the host activity receives the chosen exit-dialog action key.
 */
package com.quaterix.prepare;

public interface ExitDialogListener {

	public void onBackExitDialogReturn(String val);
}
