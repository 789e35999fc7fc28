/*
 * OK button handler for the favorites reply dialog; a click does no extra work beyond the dialog's
 * own dismissal.
 */
package com.torlerio.merchant.mall;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

    final ResponseDialogListener listener;

    DialogOkListener(ResponseDialogListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
