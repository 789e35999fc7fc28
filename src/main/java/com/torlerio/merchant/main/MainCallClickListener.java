/*
 * Asks for confirmation before an emergency call. A tap builds an AlertDialog with the app theme,
 * whose OK button leads to MainCallConfirmListener and whose cancel button leads to
 * MainCallCancelListener.
 */
package com.torlerio.merchant.main;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlerio.merchant.R;

/**
 * 紧急呼叫点击监听器
 *
 */
class MainCallClickListener implements View.OnClickListener {

	final MainFragment fragment;

	MainCallClickListener(final MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(fragment.getActivity(), R.style.AppTheme));
		builder.setMessage(R.string.main_call_message);
		builder.setPositiveButton(fragment.getResources().getString(R.string.app_ok),
				new MainCallConfirmListener(this));
		builder.setNegativeButton(fragment.getResources().getString(R.string.app_cancel),
				new MainCallCancelListener(this));

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// The message view is looked up only after show(), when the dialog's content exists, and
		// is then centred by hand.
		final TextView messageTv = (TextView) alertDialog.findViewById(android.R.id.message);
		messageTv.setGravity(Gravity.CENTER);
	}

}
