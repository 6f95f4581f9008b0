/*
 * Builds the sheet entirely in code. builder() creates a grey vertical root holding an empty item
 * container and a cancel row 8dp below it, and wraps the root in a Dialog pinned to the bottom at
 * full width. show() then fills the container from sheetItemList, which is why items added after
 * builder() still appear. Every row, cancel included, comes from createRow with the same white
 * background and 17sp centred text.
 */
package com.prirolio.baseres.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.baseres.R;
import com.selvenor.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices with a cancel row, e.g.
 * <pre>{@code
 * new ActionSheetDialog(context)
 *         .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, listener)
 *         .builder()
 *         .show();
 * }</pre>
 * builder() creates the dialog and must run before show(); items may be added before or after it.
 * Tapping an item closes the sheet and calls its listener with the item's 1-based index.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    /**
     * Items in the order they were added; a row's position here plus one is the index its listener
     * receives.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // The grey root shows through the 8dp gap above the cancel row and the 1px gaps between
        // items, drawing the separators.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentLayout);

        TextView cancelTV = createRow("取消", Color.parseColor("#333333"));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        cancelParams.topMargin = ConvertUtils.dp2px(8);
        root.addView(cancelTV, cancelParams);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is only assigned further down in builder(), but a click can happen only
                // after show(), so it is set by then.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Start-bottom gravity with x and y at 0 and a MATCH_PARENT width puts the sheet flush
            // against the bottom edge across the whole screen; when the window is null this
            // placement is skipped.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Lays out the items added so far, then shows the sheet.
     */
    public void show() {
        // Clearing first means calling show() again on the same instance rebuilds the rows instead
        // of doubling them.
        contentLayout.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Captured per row so each listener gets its own number; the third item added reports
            // 3.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);
            TextView itemTV = createRow(item.name, Color.parseColor(item.color.getColor()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
            // A hairline between rows.
            params.topMargin = i == 0 ? 0 : 1;
            contentLayout.addView(itemTV, params);
            itemTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so anything the listener
                    // opens comes up after the sheet starts closing.
                    dialog.dismiss();
                    item.listener.onClick(index);
                }
            });
        }
        dialog.show();
    }

    /**
     * Height is not set here; callers give each row 50dp through its layout params.
     */
    private TextView createRow(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 1-based index of the item in the order it was added
         */
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * The only color; show() turns its hex string into an int with Color.parseColor.
         */
        Black("#333333");

        private String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
