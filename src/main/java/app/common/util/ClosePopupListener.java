package app.common.util;

import android.app.Dialog;
import android.view.View;

/** Closes a popup dialog when its close button is clicked. */
public class ClosePopupListener implements View.OnClickListener {
    public Dialog dialog;

    /**
     * The owner is not kept. Only the dialog is held, to be dismissed.
     */
    public ClosePopupListener(Object owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
