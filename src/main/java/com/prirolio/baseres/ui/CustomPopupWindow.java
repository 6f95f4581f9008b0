/*
 * A drop-down menu anchored under a view that lists the visible children of a root menu and
 * reports taps through Callback. setMenu rebuilds the list adapter. showPopupWindow builds the
 * window lazily, on first show or after dismissPopupWindow clears it, and attaches whichever
 * adapter exists at that moment. A tap on an item calls the callback and then closes the popup.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolio.baseres.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPopupWindow {

    public interface Callback {
        void onMenuClick(TopBar.Menu menu);
    }

    /**
     * Anchor view and source of the context; getContext and showPopupWindow need it set through
     * setView.
     */
    private View mView;

    private PopupWindow mPopupWindow;
    private CustomPopupWindowAdapter mListAdapter;
    private TopBar.Menu mRootMenu;

    private Callback mCallback;

    private final int mOffsetMargin;

    public CustomPopupWindow(Callback callback) {
        mCallback = callback;
        mOffsetMargin = 1;
    }

    /**
     * The adapter is replaced at once, but a window already built keeps its old list until
     * dismissPopupWindow clears it and the popup is shown again.
     */
    public void setMenu(TopBar.Menu menu) {
        mRootMenu = menu;
        updateMenuList();
    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * Only children whose visible flag is set are listed. A null root menu gives an empty list,
     * still wrapped in an adapter.
     */
    private void updateMenuList() {
        List<TopBar.Menu> menus = new ArrayList<>();
        if (mRootMenu != null) {
            for (TopBar.Menu menu : mRootMenu.children) {
                if (menu.visible) {
                    menus.add(menu);
                }
            }
        }
        mListAdapter = new CustomPopupWindowAdapter(menus, mCallback);
    }

    /**
     * Requires setView first, since it reads the anchor's context.
     */
    public Context getContext() {
        return mView.getContext();
    }

    /**
     * A window closed by an outside touch counts as not showing, so the next toggle shows it
     * again.
     */
    public void togglePopupWindow() {
        if (!isPopupWindowShowing()) {
            showPopupWindow();
        } else {
            dismissPopupWindow();
        }
    }

    /**
     * Does nothing without an anchor. A new window is built only when none is kept, so a window
     * closed by an outside touch, which stays in mPopupWindow, is reused as it is.
     */
    public void showPopupWindow() {
        if (mView != null) {
            if (mPopupWindow == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View contentView = inflater.inflate(R.layout.layout_custom_popup_window, null);

                RecyclerView recyclerList = (RecyclerView) contentView.findViewById(R.id.list);
                recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
                // Without a prior setMenu call the list gets no adapter and stays empty.
                if (mListAdapter != null) {
                    recyclerList.setAdapter(mListAdapter);
                }

                mPopupWindow = new PopupWindow(getContext());
                mPopupWindow.setContentView(contentView);
                mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                // A background drawable plus outside-touchable lets a touch outside close the
                // popup, and focusable lets it receive the back key.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);

                mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            }

            // Places the popup directly below the anchor, aligned to its left edge.
            mPopupWindow.showAsDropDown(mView);
        }
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Clearing the field makes the next show rebuild the window with the current adapter.
            mPopupWindow = null;
        }
    }

    public boolean isPopupWindowShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * An inner class, so item taps can close the enclosing popup.
     */
    private class CustomPopupWindowAdapter extends RecyclerView.Adapter<CustomPopupWindowAdapter.ViewHolder> {
        private List<TopBar.Menu> menus;
        private Callback callback;

        public CustomPopupWindowAdapter(List<TopBar.Menu> menus, Callback callback) {
            this.menus = menus;
            this.callback = callback;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_custom_popup_menu, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TopBar.Menu item = menus.get(position);
            holder.itemTitle.setText(item.title);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The callback runs before dismissal, so it still sees the popup as
                        // showing.
                        callback.onMenuClick(item);
                    }
                    dismissPopupWindow();
                }
            });
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            TextView itemTitle;

            public ViewHolder(View view) {
                super(view);
                container = (LinearLayout) view.findViewById(R.id.container);
                itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            }
        }
    }
}
