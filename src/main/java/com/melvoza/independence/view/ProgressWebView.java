/*
 * A WebView with a thin horizontal progress bar added as a child and driven by an inner
 * WebChromeClient installed in the constructor. Progress below 100 shows the bar and cancels any
 * pending hide, while 100 fills it and posts a message that hides it 500 ms later. The chrome
 * client also asks the user through a dialog on each geolocation request, logs page console
 * messages and reports a page-not-found title through WebViewCallback. onScrollChanged keeps the
 * bar at the current scroll offset.
 */
package com.melvoza.independence.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ProgressWebView extends WebView {

	private ProgressBar mProgressBar;
	private WebViewCallback mWebViewCallback;
	/**
	 * Message 1 hides the bar. It is sent with a delay when loading completes and removed when
	 * progress drops below 100.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	};

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 4 pixels high. Because WebView is an AbsoluteLayout, addView converts these params to
		// AbsoluteLayout.LayoutParams, which the cast in onScrollChanged relies on.
		mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));
		mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.drawable_webview_progress));
		addView(mProgressBar);

		WebChromeClient chromeClient=new WebChromeClient();
		ProgressWebView.this.setWebChromeClient(chromeClient);
		VdsAgent.setWebChromeClient(ProgressWebView.this,chromeClient);
	}

	public WebViewCallback getmWebViewCallback() {
		return mWebViewCallback;
	}

	public void setmWebViewCallback(WebViewCallback a) {
		mWebViewCallback = a;
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Each request shows a dialog. Allow, deny and cancel each answer the callback once,
			// with retain false so the choice is not remembered.
			new AlertDialog.Builder(getContext())
					.setMessage(origin + " 请求获取您的位置信息")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		// 该方法专门用于HTML5应用打印调试信息
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			LogUtil.e("log-yp", consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title is checked for the Chinese phrase meaning page not found, and a match
			// calls erro.
			if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("找不到网页")) {
				if (mWebViewCallback != null) {
					mWebViewCallback.erro();
				}
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			VdsAgent.onProgressChangedStart(view, newProgress);
			LogUtil.e("yjz", "" + newProgress);
			if (newProgress == 100) {
				mProgressBar.setProgress(100);
				// Hiding waits 500 ms so the full bar is seen. A later update below 100 removes
				// the pending message, keeping the bar visible for a new load.
				handler.sendEmptyMessageDelayed(1, 500);
			} else {
				handler.removeMessages(1);
				if (mProgressBar.getVisibility() == GONE) {
					mProgressBar.setVisibility(VISIBLE);
				}
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
			VdsAgent.onProgressChangedEnd(view, newProgress);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
		// Moving the bar to the scroll offset keeps it pinned to the top of the visible area
		// instead of scrolling away with the content.
		lp.x = l;
		lp.y = t;
		mProgressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public interface WebViewCallback {
		void erro();
	}
}
