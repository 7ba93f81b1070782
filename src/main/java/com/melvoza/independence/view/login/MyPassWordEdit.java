/*
 * Provides a password input with an eye icon. The text starts masked, and tapping image_hide
 * switches between visible and masked input types, swaps the icon and keeps the caret at the end.
 * After every edit the current length goes to MyCode through editCode, and the icon shows only
 * while there is text. setMyCode must be called before any input, since the watcher calls myCode
 * without a check. In edit mode init returns early, so nothing is inflated and the fields stay
 * null.
 */
package com.melvoza.independence.view.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldezo.dlrbase.authcode.MyCode;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 密码输入框
 */
public class MyPassWordEdit extends LinearLayout implements View.OnClickListener {

    private EditText ed_code;

    private ImageView hide_image;

    /**
     * False means masked, which matches the input type set in init; onClick reads this flag to
     * choose the opposite mode.
     */
    private boolean isShow = false;

    private MyCode myCode;

    public MyPassWordEdit(Context context) {
        super(context);
        init(context);
    }

    public MyPassWordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPassWordEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.mypasswordedit, this, true);

        ed_code = (EditText) v.findViewById(R.id.ed_code);
        ed_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hide_image = (ImageView) v.findViewById(R.id.image_hide);
        hide_image.setOnClickListener(this);
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "abc" sends editCode(0) and then editCode(3) and shows the
                // icon; clearing the field sends editCode(0) twice and hides the icon.
                myCode.editCode(0);
                if (s.toString() != null && !s.toString().equals("")) {
                    if (s.toString().length() == 0) {
                        hide_image.setVisibility(View.INVISIBLE);
                    } else
                        hide_image.setVisibility(View.VISIBLE);
                    myCode.editCode(s.toString().length());
                } else {
                    myCode.editCode(0);
                    hide_image.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.image_hide) {
            if (isShow) {
                hide(ed_code, hide_image);
            } else {
                display(ed_code, hide_image);
            }
            // The flag is flipped only after the switch, so it names the mode now on screen.
            isShow = !isShow;
        }
    }

    public void display(EditText view, ImageView image) {
        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        image.setImageResource(R.drawable.display_p);
        // Changing the input type can move the caret, so it is put back at the end; this is
        // skipped on empty text, where there is nowhere to move it.
        if (view.getText().toString() != null && !view.getText().toString().equals("")) {
            view.setSelection(view.getText().length());
        }
    }

    public void hide(EditText view, ImageView image) {
        view.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // hide_p marks the masked state and display_p the shown one.
        image.setImageResource(R.drawable.hide_p);
        if (view.getText().toString() != null && !view.getText().toString().equals("")) {
            view.setSelection(view.getText().length());
        }
    }


    public void setMyCode(MyCode mCode) {
        myCode = mCode;
    }

    public void setHintText(String text) {
        ed_code.setHint(text);
    }

    /**
     * Returns the raw text, untrimmed, which is empty when nothing was typed.
     */
    public String getTextCode() {
        return ed_code.getText().toString();
    }
}
