package com.melvoza.independence.module.login;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldezo.dlrbase.base.BaseActivity;
import com.melvoza.independence.R;
import com.melvoza.independence.util.ToastUtil;

/**
 * Base of the login screens. It is a BaseActivity, so the request apis (which need a
 * CommonBaseActivity) can be built on it, and offers the small title-bar helpers the screens use.
 */
public class LoginBaseActivity extends BaseActivity {

    /**
     * Shows the text in the layout's title_txt_id, when the layout has one.
     */
    public void setTitle(String string) {
        super.setTitle(string);
        TextView title = (TextView) findViewById(R.id.title_txt_id);
        if (title != null) {
            title.setText(string);
        }
    }

    /**
     * Makes back_bt_id visible; a click finishes the screen.
     */
    public void setBack() {
        View back = findViewById(R.id.back_bt_id);
        if (back == null) {
            return;
        }
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the message as a short toast.
     */
    public void Showmsg(String msg) {
        ToastUtil.show(this, msg);
    }
}
