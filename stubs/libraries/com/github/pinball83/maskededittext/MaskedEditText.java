// Stand-in for com.github.pinball83.maskededittext.MaskedEditText (not served by any registry).
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

// '*' in the mask is a digit placeholder; the mask's other characters are shown as typed over
public class MaskedEditText extends AppCompatEditText {

    /**
     * The mask and its digit placeholder are fixed here, whatever the layout sets, whereas the
     * library's view takes both from its XML attributes.
     */
    private static final String MASK = "+7 (***) ***-**-**";
    private static final char PLACEHOLDER = '*';
    private static final int DIGITS = MASK.replaceAll("[^*]", "").length();
    private static final String PREFIX = MASK.substring(0, MASK.indexOf(PLACEHOLDER));
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String masked = mask(digits(s.toString()));
                if (!masked.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                    setSelection(s.length());
                }
            }
        });
    }

    public String getUnmaskedText() {
        return digits(getText() == null ? "" : getText().toString());
    }

    public void setMaskedText(String text) {
        setText(text);
    }

    // the typed digits: after the mask's prefix, or the last ones of a raw number like "89121234567"
    private String digits(String text) {
        boolean masked = text.startsWith(PREFIX);
        String digits = (masked ? text.substring(PREFIX.length()) : text).replaceAll("\\D", "");
        if (digits.length() <= DIGITS) {
            return digits;
        }
        return masked ? digits.substring(0, DIGITS) : digits.substring(digits.length() - DIGITS);
    }

    // the mask filled up to the last typed digit, empty when nothing is typed
    private String mask(String digits) {
        if (digits.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int next = 0;
        for (int i = 0; i < MASK.length() && next < digits.length(); i++) {
            char c = MASK.charAt(i);
            result.append(c == PLACEHOLDER ? digits.charAt(next++) : c);
        }
        return result.toString();
    }
}
