/*
 * A compound field that inflates an edit box and a tappable text view into this layout. A tap on
 * the text view passes the edit box text to the MyCode given by setMycode. startTime and
 * cancelTime drive a TimeCount built over the text view, set for 60 seconds in one-second steps.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.dlrbase.authcode.MyCode;
import com.teldezo.dlrbase.tools.TimeCount;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyCodeText extends LinearLayout implements View.OnClickListener {
	private TextView tv_code;
	private EditText ed_code;
	private MyCode myCode;
	private TimeCount timeCount;

	public MyCodeText(Context context) {
		super(context);
	}

	public MyCodeText(Context context, AttributeSet attrs ) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		// Only this constructor runs init; views built by the other constructors have no children
		// and no timer.
		init(context);
	}

	public MyCodeText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public MyCodeText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot true, so the views become children of this layout and the
		// findViewById below finds them.
		ed_code = (EditText) mInflater.inflate(R.layout.mycodetext, this, true).findViewById(R.id.ed_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code.setOnClickListener(this);
		//60秒倒计时
		timeCount = new TimeCount(60000L, 1000L, tv_code);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.tv_code) {
			// setMycode must be called before the first tap, because myCode is used directly here.
			myCode.getcode(ed_code.getText().toString());
		}
	}

	public String getCodePhone() {
		return ed_code.getText().toString();
	}

	public void setCodePhone(String text) {
		ed_code.setText(text);
	}

	public void setMycode(MyCode myCode) {
		this.myCode = myCode;

	}

	// 开启计时
	public void startTime() {
		timeCount.start();
	}
	//取消计时
	public void cancelTime() {
		timeCount.cancel();
		timeCount.onReset();
	}
}
