/*
 * A bottom tab bar that pairs each tab view with a fragment in one shared container and shows one
 * fragment at a time. The caller sets the fragment manager, the container id, the tab list and
 * optionally a background color, then calls show(). show() numbers the tabs by list index,
 * inflates one child view per tab in list order and adds each normal tab's fragment to the
 * container. Tapping a normal tab runs showFragment, which records the position, restyles every
 * normal tab and shows the chosen fragment while hiding the rest. Icon-mode tabs have no fragment,
 * and a tap on one only reaches OnIconClickListener.
 */
package com.prirolio.baseres.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolio.baseres.R;

import java.util.List;

public class BottomView extends FrameLayout {

    /**
     * View id of the layout the tab fragments are added to, set through setContainer before
     * show().
     */
    private int container;
    private FragmentManager fragmentManager;
    private List<Tab> tabList;
    /**
     * Index into tabList of the selected tab; it stays 0 until show() or setCurrentPos moves it.
     */
    private int currentPos = 0;
    /**
     * A color resource id, not a color value; show() applies it only when it is greater than 0.
     */
    private @ColorRes
    int bgColor;

    /**
     * Holds one child per tab in tabList order, so child i belongs to tab i.
     */
    private LinearLayout contentLayout;
    private View bottomBackground;
    private OnIconClickListener onIconClickListener;

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        // Inflating into this view makes root the bar itself, so both lookups search its new
        // children.
        View root = inflate(context, R.layout.common_bottom_bar, this);
        contentLayout = (LinearLayout) root.findViewById(R.id.contentLayout);
        bottomBackground = root.findViewById(R.id.bottomBackground);
    }

    /**
     * Builds a weighted tab view and adds the tab's fragment to the container, tagged with its
     * class name. The commit is queued, but pending transactions run in commit order, so the
     * fragment is present before the show and hide from showFragment reach it.
     */
    private void addTab(final Tab tab) {
        if (tab.fragment == null) {
            throw new IllegalArgumentException("tab's fragment can't be null");
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout tabView = (RelativeLayout) inflater.inflate(R.layout.common_bottom_bar_item_view, contentLayout, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        // Every normal tab gets weight 1, so normal tabs split the bar's spare width equally.
        layoutParams.weight = 1;
        tabView.setLayoutParams(layoutParams);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabIcon);
        TextView tabTV = (TextView) tabView.findViewById(R.id.tabTV);
        View redPT = tabView.findViewById(R.id.redPT);
        // The tab keeps its red dot view so Tab.isShowRedPT can toggle it later.
        tab.setRedPT(redPT);

        if (tab.icon != -1) {
            tabIcon.setImageResource(tab.icon);
        }
        if (tab.tabName != null) {
            tabTV.setText(tab.tabName);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position that show() assigned rather than a captured index.
                showFragment(tab.getPosition());
            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container, tab.fragment, tab.fragment.getClass().getName());
        transaction.commit();
        contentLayout.addView(tabView);
    }

    /**
     * An icon-mode tab has no text, no red dot and no fragment, so no null-fragment check applies.
     * Its clicks go only to the icon listener and leave the selection unchanged.
     */
    private void addIconTab(final Tab tab) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout tabView = (RelativeLayout) inflater.inflate(R.layout.common_bottom_bar_item_icon, contentLayout, false);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabIcon);

        if (tab.icon != -1) {
            tabIcon.setImageResource(tab.icon);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) {
                    onIconClickListener.onIconClick();
                }
            }
        });
        contentLayout.addView(tabView);
    }

    /**
     * Example with three tabs where tab 1 is icon mode: showFragment(2) sets currentPos to 2,
     * restyles tabs 0 and 2, hides tab 0's fragment, shows tab 2's and leaves tab 1 alone. If
     * position names an icon-mode tab, every fragment is hidden. Allowing state loss means a
     * toggle after the host has saved its state is not rejected.
     */
    private void showFragment(int position) {
        currentPos = position;
        showIcon(currentPos);
        for (int i = 0; i < tabList.size(); i++) {
            Tab tab = tabList.get(i);
            if (tab.isIconMode) {
                continue;
            }
            if (i == position) {
                fragmentManager.beginTransaction().show(tab.fragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().hide(tab.fragment).commitAllowingStateLoss();
            }
        }
    }

    private void showIcon(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            Tab tab = tabList.get(i);
            if (tab.isIconMode) {
                continue;
            }
            // Relies on child i matching tab i, which holds because show() adds exactly one child
            // per tab in list order.
            RelativeLayout tabView = (RelativeLayout) contentLayout.getChildAt(i);
            ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabIcon);
            TextView tabTV = (TextView) tabView.findViewById(R.id.tabTV);
            if (i == position) {
                // An icon left at -1 or a color left at 0 leaves the view's current icon or color
                // unchanged.
                if (tab.iconClick != -1) {
                    tabIcon.setImageResource(tab.iconClick);
                }
                if (tab.highLightColor != 0) {
                    tabTV.setTextColor(tab.highLightColor);
                }

            } else {
                if (tab.icon != -1) {
                    tabIcon.setImageResource(tab.icon);
                }
                if (tab.normalTextColor != 0) {
                    tabTV.setTextColor(tab.normalTextColor);
                }
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setTabList(List<Tab> tabList) {
        this.tabList = tabList;
    }

    public void setContainer(@IdRes int container) {
        this.container = container;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Out-of-range positions are ignored: with 3 tabs, both 3 and -1 return with no change. This
     * needs tabList set and the tab views built by show(), because showFragment restyles them.
     */
    public void setCurrentPos(int currentPos) {
        if (currentPos > tabList.size() - 1 || currentPos < 0) {
            return;
        }
        showFragment(currentPos);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Throws if fragmentManager or tabList is missing. Each call adds one view per tab and one
     * fragment per normal tab, so the child-index match that showIcon relies on holds only for a
     * single call. It ends by selecting currentPos, which is 0 unless changed.
     */
    public void show() {
        if (fragmentManager == null) {
            throw new IllegalArgumentException("fragmentManager can't be null");
        }
        if (tabList == null) {
            throw new IllegalArgumentException("tabList can't be null");
        }
        if (bgColor > 0) {
            bottomBackground.setBackgroundResource(bgColor);
        }
        for (int i = 0; i < tabList.size(); i++) {
            Tab tab = tabList.get(i);
            // Positions are plain list indices that count icon-mode tabs too, so they line up with
            // child indices.
            tab.setPosition(i);
            if (tab.isIconMode) {
                addIconTab(tab);
            } else {
                addTab(tab);
            }
        }
        showFragment(currentPos);
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * Built only through Tab.Build. Resource fields default to -1 and color fields to 0 (opaque
     * white is -1), meaning unset.
     */
    public static class Tab {
        private String tabName;
        private @DrawableRes
        int icon;
        private @DrawableRes
        int iconClick;
        private @ColorInt
        int normalTextColor;
        private @ColorInt
        int highLightColor;
        private Fragment fragment;
        private boolean isIconMode = false;
        private int position;

        /**
         * Set only for normal tabs once show() builds their view; until then, and for every
         * icon-mode tab, it is null and isShowRedPT does nothing.
         */
        private View redPT;

        private Tab(String tabName, int icon, int iconClick, int normalTextColor, int highLightColor, Fragment fragment, boolean isIconMode) {
            this.tabName = tabName;
            this.icon = icon;
            this.iconClick = iconClick;
            this.normalTextColor = normalTextColor;
            this.highLightColor = highLightColor;
            this.fragment = fragment;
            this.isIconMode = isIconMode;
        }

        private int getPosition() {
            return position;
        }

        private void setPosition(int position) {
            this.position = position;
        }

        private void setRedPT(View redPT) {
            this.redPT = redPT;
        }

        public void isShowRedPT(boolean isShow) {
            if (redPT != null) {
                redPT.setVisibility(isShow ? VISIBLE : GONE);
            }
        }

        public boolean isIconMode() {
            return isIconMode;
        }

        public static class Build {
            private String tabName = null;
            private int icon = -1;
            private int iconClick = -1;
            private int normalTextColor = 0;
            private int highLightColor = 0;
            private Fragment fragment = null;
            private boolean isIconMode = false;


            public Build tabName(@NonNull String tabName) {
                this.tabName = tabName;
                return this;
            }

            public Build icon(@DrawableRes int icon) {
                this.icon = icon;
                return this;
            }

            public Build iconClick(@DrawableRes int iconClick) {
                this.iconClick = iconClick;
                return this;
            }

            public Build normalTextColor(@ColorInt int normalTextColor) {
                this.normalTextColor = normalTextColor;
                return this;
            }

            public Build highLightColor(@ColorInt int highLightColor) {
                this.highLightColor = highLightColor;
                return this;
            }

            public Build fragment(@NonNull Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            public Build isIconMode(boolean isIconMode) {
                this.isIconMode = isIconMode;
                return this;
            }

            /**
             * No fields are checked here; a normal tab without a fragment fails only when show()
             * reaches addTab.
             */
            public Tab build() {
                return new Tab(tabName, icon, iconClick, normalTextColor, highLightColor, fragment, isIconMode);
            }
        }
    }

    /**
     * Receives taps on icon-mode tabs only.
     */
    public interface OnIconClickListener {
        void onIconClick();
    }
}
