/*
 * Turns the login server's JSON reply into either a role-choice dialog or an error toast. On
 * success it takes the login key, the mobile number from the input field and the user's roles,
 * packed as two parallel comma-separated strings for the activity's role dialog. On failure it
 * shows the server's msg after a localized prefix and closes the progress dialog.
 */
package com.torlerio.merchant.login;

import android.view.Gravity;
import android.widget.EditText;

import com.android.volley.Response;
import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements Response.Listener<String> {
    final LoginClickListener owner;
    private final EditText mobileInput;

    LoginResponseHandler(LoginClickListener listener, EditText mobileInput) {
        owner = listener;
        this.mobileInput = mobileInput;
    }

    @Override
    public void onResponse(String response) {
       handleLoginResponse(response);
    }

    public void handleLoginResponse(String response) {
        boolean result = false;
        String errorMessage = "";

        String loginKey = "";
        String mobile = "";
        String roleIDs = "";
        String roleNames = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a result of exactly 1 counts as success. If parsing throws before this value is
            // read, result stays false and the toast shows just the prefix.
            result = 1 == jsonObject.getInt("result");
            if (result) {
                loginKey = jsonObject.getString("key");
                mobile = mobileInput.getText().toString();

                JSONArray roles = jsonObject.getJSONArray("roles");
                roleIDs = "";
                roleNames = "";
                // Ids and names are appended in the same order, so item i of one list matches item
                // i of the other. Roles [{id:3,name:A},{id:7,name:B}] give "3,7" and "A,B", and an
                // empty array gives two empty strings.
                for (int i = 0; i < roles.length(); ++i) {
                    JSONObject role = (JSONObject) roles.get(i);
                    String roleID = String.valueOf(role.getInt("id"));
                    String roleName = role.getString("name");
                    if (roleIDs.length() != 0) {
                        roleIDs += ",";
                    }
                    if (roleNames.length() != 0) {
                        roleNames += ",";
                    }
                    roleIDs += roleID;
                    roleNames += roleName;
                }

            } else {
                errorMessage = jsonObject.getString("msg");
            }

        } catch (JSONException e) {
        }

        if (result) {
            owner.activity.showRoleDialog(loginKey, mobile, roleIDs, roleNames);

        } else {
            errorMessage = owner.activity.getString(R.string.login_message_login_error) + errorMessage;
            CommonUtils.showToast(owner.activity, errorMessage, Gravity.CENTER);
            CommonUtils.dismissProgress();
        }
    }
}
