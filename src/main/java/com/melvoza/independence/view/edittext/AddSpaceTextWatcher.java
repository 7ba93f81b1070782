package com.melvoza.independence.view.edittext;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText with spaces, e.g. a bank card number as
 * "6222 0212 3456 7890". It attaches itself to the field and limits the field to maxLength
 * characters, spaces included. Until a {@link SpaceType} is set the text is left as typed. The
 * cursor keeps its place among the non-space characters while spaces move.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    private final EditText editText;
    private SpaceType spaceType;
    private boolean formatting = false;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        // Text already in the field is regrouped at once.
        afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || spaceType == null || s == null) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        int charsBeforeCursor = 0;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            raw.append(c);
            if (i < cursor) {
                charsBeforeCursor++;
            }
        }
        String formatted = spaceType.format(raw.toString());
        if (formatted.equals(text)) {
            return;
        }
        // The new cursor sits after the same number of non-space characters.
        int newCursor = 0;
        int seen = 0;
        while (newCursor < formatted.length() && seen < charsBeforeCursor) {
            if (formatted.charAt(newCursor) != ' ') {
                seen++;
            }
            newCursor++;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        editText.setSelection(Math.min(newCursor, editText.getText().length()));
    }

    public enum SpaceType {
        /** Groups of four: "6222 0212 3456 7890". */
        bankCardNumberType;

        String format(String raw) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < raw.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    sb.append(' ');
                }
                sb.append(raw.charAt(i));
            }
            return sb.toString();
        }
    }
}
