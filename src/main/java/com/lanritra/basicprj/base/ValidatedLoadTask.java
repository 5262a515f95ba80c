/*
 * Runs a RequestCallBack's work off the UI thread like LoadTask, but only a ResultWrapper with
 * state "0" counts as success, with no channel-specific handling. onPostExecute picks a message
 * from the status or the wrapper and passes only codes 1 and 2 to callback.onResponse, sending
 * nothing once a cancel was requested.
 */
package com.lanritra.basicprj.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.utils.NetworkUtils;

/***
 * 统一处理错误逻辑，耗时操作等在后台，onPreExecute onPostExecute都在前台执行
 * 
 * 
 */
public class ValidatedLoadTask extends AsyncTask<Void, Void, Integer> {

	private Context context;
	private RequestCallBack callback;
	private ResultWrapper result;

	private boolean cancelRequested = false;

	public ValidatedLoadTask(Context context, RequestCallBack callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null) {
			callback.onPreExecute();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Integer status) {
		cancelRequested = true;
		super.onCancelled(status);
	}

	@Override
	protected void onCancelled() {
		cancelRequested = true;
		super.onCancelled();
	}

	/**
	 * Setting the flag before execute makes doInBackground return 3 without calling the callback.
	 */
	public void setCancelRequested(boolean cancelRequested) {
		this.cancelRequested = cancelRequested;
	}

	public boolean isCancelRequested() {
		return cancelRequested;
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {

			if (cancelRequested) {
				return 3;
			}

			if (!NetworkUtils.isNetworkAvailable(context)) {
				return 3;
			}

			if (callback != null) {
				result = callback.doInBackground();

				if (result == null) {
					return 2;
				}
				if (!(result instanceof ResultWrapper)) {
					return 2;
				} else {
					// A wrapper with a null or non-"0" state fails; for example, state "1" gives
					// status 2.
					if (result.getState() == null) {
						return 2;
					} else if (!result.getState().equals("0")) {
						return 2;
					}
				}
			}

			return 1;

		} catch (Exception e) {
			// Exceptions become status 2 without being logged.
			return 2;
		}

	}

	public void cancelTask() {
		cancelRequested = true;
		cancel(true);
	}

	@Override
	protected void onPostExecute(Integer status) {
		super.onPostExecute(status);

		try {
			int code = 0;

			String msg = "";

			if (status == 1) {
				code = 1;
				// On success the wrapper's getErrcMsg is passed as the message as well.
				if (result instanceof ResultWrapper) {
					msg = result.getErrcMsg();
				}
			} else if (status == 2) {
				code = 2;
				msg = "(MixSDK)加载失败,请稍后重试";
				if (result != null && result instanceof ResultWrapper) {
					msg = result.getErrcMsg();
				}
			} else if (status == 3) {
				code = 3;
				msg = "(MixSDK)您的网络未连接，请先连接网络";
			}

			// Status 3 is reported as code 2 with the not-connected message.
			if (!cancelRequested && callback != null) {
				if (code == 1) {
					callback.onResponse(1,
							msg, result);
				} else {
					callback.onResponse(
							2,
							msg, result);
				}
			}
		} catch (Throwable e) {
			// If building the response or the callback itself throws, the callback is called with
			// code 2 and the generic failure text. A throw inside a successful onResponse
			// therefore leads to a second call.
			if (cancelRequested) {
				return;
			}
			if (callback != null) {
				if (result instanceof ResultWrapper) {
					callback.onResponse(
							2,
							"(MixSDK)加载失败,请稍后重试", result);
				} else {
					callback.onResponse(
							2,
							"(MixSDK)加载失败,请稍后重试", null);
				}
			}
		}
	}

}
