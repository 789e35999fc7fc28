/*
 * Handles a click in the role dialog. It maps the checked list row to a role id and passes that
 * id, with the login key and mobile number, to the activity.
 */
package com.torlerio.merchant.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class RoleSelectListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final String roleIds;
    private final String loginKey;
    private final String mobile;

    RoleSelectListener(LoginActivity activity, String roleIds, String loginKey, String mobile) {
        this.activity = activity;
        this.roleIds = roleIds;
        this.loginKey = loginKey;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog alertDialog = (AlertDialog) dialog;

        ListView listView = alertDialog.getListView();
        // The checked position indexes straight into the comma-split ids, so the dialog rows must
        // be in the same order as roleIds.
        int position = listView.getCheckedItemPosition();
        String[] ids = roleIds.split(",");
        String selectedRoleID = ids[position];
        activity.submitRole(loginKey, mobile, selectedRoleID);
    }
}
