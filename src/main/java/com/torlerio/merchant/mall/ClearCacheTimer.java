/*
 * Shows the clear-cache notice after a delay. When the countdown started by ShopWebViewClient
 * ends, onFinish closes the progress dialog and shows an AlertDialog with an OK button and
 * back-key handling. The caller passes 1000 ms for both the total and the interval, so the notice
 * appears about one second later. onTick does nothing.
 */
package com.torlerio.merchant.mall;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;

import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

/**
 * 清空缓存等待框定时器
 */
class ClearCacheTimer extends CountDownTimer {

	final ShopWebViewClient webClient;

	ClearCacheTimer(ShopWebViewClient webClient, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.webClient = webClient;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		CommonUtils.dismissProgress();
		// The dialog is built on the activity wrapped in AppTheme, so it takes that style.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(webClient.fragment.activity, R.style.AppTheme));
		builder.setMessage(webClient.fragment.getString(R.string.mall_clear_cache));
		builder.setPositiveButton(webClient.fragment.getString(R.string.app_ok), new ClearCacheOkListener(this));
		// 按返回键关闭对话框
		builder.setOnKeyListener(new ClearCacheKeyListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
