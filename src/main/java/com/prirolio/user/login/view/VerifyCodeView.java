/*
 * Builds a code entry in code: a row of equal-width boxes with a transparent numeric edit field
 * stacked on top. Every text change runs afterTextChanged, which copies each typed digit into its
 * box, blanks the remaining boxes, and then tells the listener whether the field is full. Callers
 * set the listener, may call showInputSoft to bring up the keyboard, and read the digits with
 * getEditContent.
 */
package com.prirolio.user.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.utils.ConvertUtils;
import com.selvenor.utils.KeyboardUtils;

/**
 * Input of the SMS code: one box per digit over a hidden edit field. The listener hears
 * inputComplete once every box holds a digit and invalidContent whenever a digit is removed again.
 */
public class VerifyCodeView extends RelativeLayout {
    /**
     * Digits of a code.
     */
    private static final int CODE_LENGTH = 4;

    private EditText editText;
    /**
     * Exactly CODE_LENGTH boxes, made once in the constructor; box i shows the field's character
     * at index i.
     */
    private TextView[] textViews;
    /**
     * May be null; afterTextChanged then only updates the boxes.
     */
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        textViews = new TextView[CODE_LENGTH];
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setBackgroundColor(0x33FFFFFF);
            // Width 0 with weight 1 gives the boxes equal shares of the row; the 50dp height
            // matches the edit field's height so the field covers them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(50), 1);
            params.leftMargin = params.rightMargin = ConvertUtils.dp2px(8);
            boxLayout.addView(box, params);
            textViews[i] = box;
        }
        // Added before the edit field, so the field is drawn above it and takes the touches.
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The edit field lies over the boxes and takes the taps and the keyboard; its own text and
        // cursor are invisible, the boxes show what it holds.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap keeps the text at or under CODE_LENGTH, so every character has a box; a longer
        // paste is cut to its first four digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws every box on each change, so deletes and pastes are handled the same way
                // as typing: for "12", boxes 0 and 1 show 1 and 2, and boxes 2 and 3 are blanked.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Any shorter length, including 0, reports invalidContent, so it fires on each
                    // change that leaves the code incomplete, typing as well as deleting.
                    if (s.length() == CODE_LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    /**
     * The digits typed so far.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public void showInputSoft() {
        // Targets the edit field, since the boxes are plain TextViews that take no typing.
        KeyboardUtils.showSoftInput(editText);
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
