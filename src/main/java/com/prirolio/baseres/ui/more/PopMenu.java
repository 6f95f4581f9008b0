/*
 * Full-screen overlay menu. The Builder collects the activity, the entries and the listener, and
 * build creates every view once in buildView. show adds the root to the activity window's decor
 * view at full size, and hide removes it again; isShowing keeps repeated calls of either from
 * adding or removing twice. destroy hides the menu and clears the activity and root view, so it
 * must be the last call made on the menu.
 */
package com.prirolio.baseres.ui.more;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen menu laid over an activity: a row of icon entries above a close button at the
 * bottom. Tapping an entry closes the menu and tells the listener the entry's position (in
 * addMenuItem order); tapping anywhere else closes it.
 */
public class PopMenu {
    private Activity activity;
    private List<PopMenuItem> menuItems;
    private PopMenuItemListener listener;
    private FrameLayout rootView;
    private TextView closeTV;
    /**
     * Guards show and hide, so the root view is never added to the decor view twice or removed
     * when it is not attached.
     */
    private boolean isShowing = false;

    private PopMenu(Builder builder) {
        this.activity = builder.activity;
        this.menuItems = builder.menuItems;
        this.listener = builder.listener;
        buildView();
    }

    private void buildView() {
        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        // Being clickable lets a tap anywhere outside an entry or the close button reach this
        // listener and close the menu.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        LinearLayout itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Entries are laid out left to right in addMenuItem order; an empty list gives a menu with
        // only the close button.
        for (int i = 0; i < menuItems.size(); i++) {
            // The index is copied into a final local so each click listener reports its own
            // entry's position.
            final int position = i;
            PopMenuItem item = menuItems.get(i);
            LinearLayout itemView = new LinearLayout(activity);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView iconIV = new ImageView(activity);
            iconIV.setImageDrawable(item.drawable);
            itemView.addView(iconIV, new LinearLayout.LayoutParams(ConvertUtils.dp2px(56), ConvertUtils.dp2px(56)));

            TextView titleTV = new TextView(activity);
            titleTV.setText(item.title);
            titleTV.setTextColor(Color.parseColor("#333333"));
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = ConvertUtils.dp2px(8);
            itemView.addView(titleTV, titleParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding first means the listener already sees isShowing() as false and can
                    // show the menu again.
                    hide();
                    // There is no null check on the listener, so setOnItemClickListener has to be
                    // called before any entry is tapped.
                    listener.onItemClick(PopMenu.this, position);
                }
            });
            // Zero width with weight 1 gives every entry an equal share of the row.
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        FrameLayout.LayoutParams itemsParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Lifts the row of entries 120 dp off the bottom, leaving room for the 48 dp close button
        // below it.
        itemsParams.bottomMargin = ConvertUtils.dp2px(120);
        rootView.addView(itemsLayout, itemsParams);

        closeTV = new TextView(activity);
        closeTV.setText("✕");
        closeTV.setTextColor(Color.parseColor("#666666"));
        closeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        closeTV.setGravity(Gravity.CENTER);
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The close button starts flush with the bottom; setCloseMenuMarginbottom can raise it
        // later.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ConvertUtils.dp2px(48), ConvertUtils.dp2px(48), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rootView.addView(closeTV, closeParams);
    }

    /**
     * Distance of the close button from the bottom of the screen, in pixels.
     */
    public void setCloseMenuMarginbottom(int marginBottom) {
        // Reuses the params set in buildView and reassigns them so the new margin takes effect at
        // the next layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeTV.getLayoutParams();
        params.bottomMargin = marginBottom;
        closeTV.setLayoutParams(params);
    }

    public void show() {
        if (isShowing) {
            return;
        }
        // Adding to the decor view puts the menu above all of the activity's content, including
        // any action bar.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
    }

    public void hide() {
        if (!isShowing) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Closes the menu and lets go of the activity.
     */
    public void destroy() {
        // Hiding has to happen before rootView is cleared, because hide needs the view to detach
        // it.
        hide();
        rootView = null;
        activity = null;
    }

    public static class Builder {
        private Activity activity;
        /**
         * Entries accumulate in the order addMenuItem is called; that order gives the positions
         * the listener receives.
         */
        private List<PopMenuItem> menuItems = new ArrayList<>();
        private PopMenuItemListener listener;

        public Builder attachToActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addMenuItem(PopMenuItem menuItem) {
            menuItems.add(menuItem);
            return this;
        }

        public Builder setOnItemClickListener(PopMenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        public PopMenu build() {
            return new PopMenu(this);
        }
    }
}
