/*
 * A dialog that shows a code image loaded from a URL, a text field for the user's entry and up to
 * two buttons. Instances come only from Builder.build, which creates the dialog, copies every
 * builder value into it and then runs initUI once to apply them. The left button passes the typed
 * text to its listener and closes the dialog, but does nothing while the entry is blank. The right
 * button appears only when it has text, reports 1 as the button index and closes the dialog.
 */
package com.prirolio.baseres.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;

public class CodeDialog extends Dialog {

    private TextView alertTitleTV;
    private TextView alertLeftTV;
    private TextView alertRightTV;
    private View wrapLine;
    private View line;
    private LinearLayout alertButtonsWrapper;

    private ImageView codeIV;
    private EditText codeET;

    private String titleStr;
    private String codeUrl;

    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;
    private OnLeftTextClickListener leftTextClickListener;
    private DialogInterface.OnClickListener rightTextClickListener;
    /**
     * Hides the divider and the whole button row, so the dialog can then close only by cancel or
     * from code.
     */
    private boolean isHideAllBtn = false;
    /**
     * Default false means neither the back key nor a touch outside closes the dialog.
     */
    private boolean isCancelable = false;

    private CodeDialog(@NonNull Context context) {
        // The builder path always uses this translucent dialog theme.
        this(context, R.style.AlertDialogTranslucent);
    }

    private CodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private CodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * requestWindowFeature must come before setContentView, because the platform rejects window
     * feature requests once content is set. Each constructor runs this so initUI finds every view
     * it touches.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code);
        alertTitleTV = (TextView) findViewById(R.id.alertTitle);
        codeIV = (ImageView) findViewById(R.id.codeIV);
        codeET = (EditText) findViewById(R.id.codeET);
        alertLeftTV = (TextView) findViewById(R.id.alertLeftTV);
        alertRightTV = (TextView) findViewById(R.id.alertRightTV);
        line = findViewById(R.id.line);
        wrapLine = findViewById(R.id.wrapLine);
        alertButtonsWrapper = (LinearLayout) findViewById(R.id.alertButtonsWrapper);
    }

    /**
     * Applies the stored values once. Null or empty texts and zero colors leave the layout's own
     * text and color in place, and values changed later through the public setters are stored but
     * not shown.
     */
    private void initUI() {
        if (titleStr != null) {
            alertTitleTV.setVisibility(View.VISIBLE);
            alertTitleTV.setText(titleStr);
        }
        // The image loads only when StringUtils.isSpace returns false for the URL.
        if (!StringUtils.isSpace(codeUrl)) {
            ImageLoaderManager.getInstance().displayImage(codeUrl, codeIV);
        }
        if (leftText != null && !leftText.isEmpty()) {
            alertLeftTV.setText(leftText);
        }
        if (rightText != null && !rightText.isEmpty()) {
            // The right button and its divider are switched to visible only here, together.
            line.setVisibility(View.VISIBLE);
            alertRightTV.setVisibility(View.VISIBLE);
            alertRightTV.setText(rightText);
        }
        if (leftTextColor != 0) {
            alertLeftTV.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            alertRightTV.setTextColor(rightTextColor);
        }

        alertLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While StringUtils.isSpace is true for the entry, the click returns early, with
                // no callback, and the dialog stays open.
                if (StringUtils.isSpace(codeET.getText().toString())) {
                    return;
                }
                if (leftTextClickListener != null) {
                    leftTextClickListener.click(codeET.getText().toString());
                }
                dismiss();
            }
        });
        alertRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTextClickListener != null) {
                    // Passes 1 as the which argument, with this dialog as the DialogInterface.
                    rightTextClickListener.onClick(CodeDialog.this, 1);
                }
                dismiss();
            }
        });

        if (isHideAllBtn) {
            wrapLine.setVisibility(View.GONE);
            alertButtonsWrapper.setVisibility(View.GONE);
        }
        // Both come from one flag, so back and an outside touch either both close the dialog or
        // neither does.
        setCanceledOnTouchOutside(isCancelable);
        setCancelable(isCancelable);
    }

    /**
     * Overloads rather than overrides the platform's setTitle(CharSequence). A String argument
     * lands here and is only stored, and it shows only if set before initUI runs.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    private void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    private void setRightText(String rightText) {
        this.rightText = rightText;
    }

    private void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    private void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setLeftTextClickListener(OnLeftTextClickListener leftTextClickListener) {
        this.leftTextClickListener = leftTextClickListener;
    }

    private void setRightTextClickListener(DialogInterface.OnClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
    }

    private void setHideAllBtn(boolean hideAllBtn) {
        isHideAllBtn = hideAllBtn;
    }

    private void setIsCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    /**
     * Receives the entered text, which is never blank when called from the left button.
     */
    public interface OnLeftTextClickListener {
        void click(String text);
    }

    /**
     * Collects settings with the same defaults as the dialog: no title, no URL, zero colors,
     * buttons shown and not cancelable.
     */
    public static class Builder {
        private String titleText;

        private String codeUrl;
        private String leftText;
        private String rightText;
        private int leftTextColor;
        private int rightTextColor;
        private OnLeftTextClickListener leftTextClickListener;
        private DialogInterface.OnClickListener rightTextClickListener;
        private boolean hideAllBtn = false;
        private boolean cancelable = false;

        public Builder setTitle(String str) {
            titleText = str;
            return this;
        }

        public Builder setCodeUrl(String str) {
            this.codeUrl = str;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftTextColor(@ColorInt int textColor) {
            this.leftTextColor = textColor;
            return this;
        }

        public Builder setRightTextColor(@ColorInt int textColor) {
            this.rightTextColor = textColor;
            return this;
        }

        public Builder setLeftClickListener(OnLeftTextClickListener leftClickListener) {
            this.leftTextClickListener = leftClickListener;
            return this;
        }

        public Builder setRightClickListener(DialogInterface.OnClickListener rightClickListener) {
            this.rightTextClickListener = rightClickListener;
            return this;
        }

        public Builder setHideAllBtn(boolean b) {
            this.hideAllBtn = b;
            return this;
        }

        public Builder setCancelable(boolean b) {
            this.cancelable = b;
            return this;
        }

        /**
         * Every setter runs before initUI so it sees each value. The dialog comes back unshown, so
         * the caller must still call show().
         */
        public CodeDialog build(Context context) {
            CodeDialog dialog = new CodeDialog(context);
            dialog.setTitle(titleText);
            dialog.setCodeUrl(codeUrl);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftTextColor(leftTextColor);
            dialog.setRightTextColor(rightTextColor);
            dialog.setLeftTextClickListener(leftTextClickListener);
            dialog.setRightTextClickListener(rightTextClickListener);
            dialog.setHideAllBtn(hideAllBtn);
            dialog.setIsCancelable(cancelable);
            dialog.initUI();
            return dialog;
        }
    }
}
