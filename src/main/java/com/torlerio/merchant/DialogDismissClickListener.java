/*
 * Cancels the dialog whichever button was pressed; the button index is ignored.
 */
package com.torlerio.merchant;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
