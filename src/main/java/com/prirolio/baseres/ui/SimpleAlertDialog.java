/*
 * Shows a one- or two-button alert whose title, message, optional custom view, button texts,
 * colors and click callbacks are gathered by the nested Builder. build creates the dialog, whose
 * constructor inflates the layout and finds its views, then copies every builder value through
 * private setters and finally calls initUI, which applies them to the views in one pass. Values
 * must therefore be set before initUI runs; changing them afterwards through the public setters
 * only updates fields and redraws nothing.
 */
package com.prirolio.baseres.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolio.baseres.R;

/**
 * 通用的提示框
 */
public class SimpleAlertDialog extends Dialog {

    /**
     * Constructors are private, so dialogs come only from Builder.build; each runs init right
     * after the platform constructor, so the views exist before any setter or initUI is used.
     */
    private SimpleAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Uses the platform's default dialog theme rather than the translucent style of the
     * one-argument constructor.
     */
    private SimpleAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Used by Builder.build; applies the translucent alert style.
     */
    private SimpleAlertDialog(Context context) {
        this(context, R.style.AlertDialogTranslucent);
    }

    private TextView alertTitleTV;
    private TextView alertMessageTV;
    private RelativeLayout contentLayout;

    private TextView alertLeftTV;
    private TextView alertRightTV;
    private View line;
    private LinearLayout alertButtonsWrapper;
    private View wrapLine;

    private int leftTextColor;
    private int rightTextColor;

    private String titleStr;
    private String messageStr;
    private View view;
    private String leftText;
    private String rightText;

    /**
     * Both flags default to false, so buttons are shown and the dialog is not cancelable by back
     * key or outside touch.
     */
    private boolean isHideAllBtn = false;
    private boolean isCancelable = false;

    private DialogInterface.OnClickListener leftTextClickListener;
    private DialogInterface.OnClickListener rightTextClickListener;

    private void init() {
        // The no-title feature must be requested before setContentView, since the platform rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simpledialog_alert);

        alertTitleTV = (TextView) findViewById(R.id.alertTitle);
        alertMessageTV = (TextView) findViewById(R.id.alertMessage);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);

        alertLeftTV = (TextView) findViewById(R.id.alertLeftTV);
        alertRightTV = (TextView) findViewById(R.id.alertRightTV);
        line = findViewById(R.id.line);
        wrapLine = findViewById(R.id.wrapLine);

        alertButtonsWrapper = (LinearLayout) findViewById(R.id.alertButtonsWrapper);

    }

    /**
     * Runs once from Builder.build after all fields are copied; each element is touched only when
     * its value was given, so an unset value leaves the layout's default in place.
     */
    private void initUI() {
        // The title view is switched to visible only when a title string exists, so a dialog
        // without a title shows no title text.
        if (null != titleStr) {
            alertTitleTV.setVisibility(View.VISIBLE);
            alertTitleTV.setText(titleStr);
        }
        if (null != messageStr) {
            alertMessageTV.setText(messageStr);
        }
        // A view that already has a parent makes addView throw IllegalStateException, so one
        // custom view can be placed in only one built dialog.
        if (null != view) {
            contentLayout.addView(view);
        }
        // A null or empty left text keeps the layout's default button label.
        if (null != leftText && !leftText.isEmpty()) {
            alertLeftTV.setText(leftText);
        }
        // The right button and the divider before it appear only with non-empty right text, so
        // without it the dialog has a single left button.
        if (null != rightText && !rightText.isEmpty()) {
            line.setVisibility(View.VISIBLE);
            alertRightTV.setVisibility(View.VISIBLE);
            alertRightTV.setText(rightText);
        }

        // 0 表示未设置颜色；不透明颜色值为负数
        if (leftTextColor != 0) {
            alertLeftTV.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            alertRightTV.setTextColor(rightTextColor);
        }

        // The callback gets which = 0 for left and 1 for right, not the DialogInterface BUTTON_
        // constants; the dialog is dismissed after the callback, whether or not a listener was
        // set.
        alertLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != leftTextClickListener) {
                    leftTextClickListener.onClick(SimpleAlertDialog.this, 0);
                }
                SimpleAlertDialog.this.dismiss();
            }
        });

        alertRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightTextClickListener) {
                    rightTextClickListener.onClick(SimpleAlertDialog.this, 1);
                }
                SimpleAlertDialog.this.dismiss();
            }
        });

        // Hides the buttons together with the line above them; with isCancelable also false, only
        // code can then dismiss the dialog.
        if (isHideAllBtn) {
            wrapLine.setVisibility(View.GONE);
            alertButtonsWrapper.setVisibility(View.GONE);
        }

        this.setCanceledOnTouchOutside(isCancelable);//点击外部取消
        this.setCancelable(isCancelable);//返回键取消

    }

    /**
     * Collects settings through chained setters; any left unset stay null, 0 or false and are then
     * skipped by initUI.
     */
    public static class Builder {

        private View view;

        private String titleText;
        private String messageText;

        private String leftText;
        private String rightText;

        private int leftTextColor;
        private int rightTextColor;

        private boolean hideAllBtn = false;
        private boolean cancelable = false;

        private DialogInterface.OnClickListener leftTextClickListener;
        private DialogInterface.OnClickListener rightTextClickListener;

        public Builder setTitle(String titleStr) {
            this.titleText = titleStr;
            return this;
        }

        public Builder setMessage(String messageStr) {
            this.messageText = messageStr;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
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

        public Builder setLeftTextColor(@ColorInt int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightTextColor(@ColorInt int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }


        public Builder setLeftClickListener(DialogInterface.OnClickListener listener) {
            this.leftTextClickListener = listener;
            return this;
        }

        public Builder setRightClickListener(DialogInterface.OnClickListener listener) {
            this.rightTextClickListener = listener;
            return this;
        }

        public Builder setHideAllBtn(boolean isHide) {
            this.hideAllBtn = isHide;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.cancelable = isCancelable;
            return this;
        }

        /**
         * Creates a new dialog on each call; all the setter copies must run before initUI, because
         * initUI reads the fields only once.
         */
        public SimpleAlertDialog build(Context context) {
            SimpleAlertDialog dialog = new SimpleAlertDialog(context);
            dialog.setTitle(titleText);
            dialog.setMessage(messageText);
            dialog.setView(view);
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

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the value, so calling it
     * after build does not change the shown title.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    /**
     * Likewise only stored; a view set after build is never added to the layout.
     */
    public void setView(View view) {
        this.view = view;
    }

    private void setMessage(String messageStr) {
        this.messageStr = messageStr;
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


    private void setLeftTextClickListener(DialogInterface.OnClickListener listener) {
        this.leftTextClickListener = listener;
    }

    private void setRightTextClickListener(DialogInterface.OnClickListener listener) {
        this.rightTextClickListener = listener;
    }

    private void setHideAllBtn(boolean isHide) {
        isHideAllBtn = isHide;
    }

    private void setIsCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }


}
