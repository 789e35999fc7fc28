/*
 * Shows the favorites request's string reply as the message of a themed alert dialog with a single
 * OK button.
 */
package com.torlerio.merchant.mall;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.merchant.R;

class ResponseDialogListener implements Response.Listener<String> {

    final MallFragment fragment;
    ResponseDialogListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {

        showResponseDialog(response);

    }

    public void showResponseDialog(String message) {


        // Wrapping the activity in AppTheme gives the dialog the app's style.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.getActivity(), R.style.AppTheme));

        builder.setMessage(message);
        builder.setPositiveButton(fragment.getString(R.string.app_ok), new DialogOkListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Get the alert dialog TextView and center it
        TextView textView = (TextView) alertDialog
                .findViewById(android.R.id.message);
        // The dialog builds its content views when shown, so the message view is looked up only
        // after show() and then centered.
        textView.setGravity(Gravity.CENTER);
    }
}
