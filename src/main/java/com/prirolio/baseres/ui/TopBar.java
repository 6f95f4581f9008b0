/*
 * Builds a top navigation bar from XML attributes: a background view whose color and alpha change
 * independently of the rest, a centered title, and left and right boxes of clickable menu items.
 * Construction reads the attributes, inflates the bar and title layouts, and adds a back item on
 * the left when the back feature bit is set. setMenu sorts the root menu's children by order,
 * checks their ids and inflates a view for each shown child, and each item's Editor.commit writes
 * its fields into that view. A click goes first to the registered listeners in order and, if none
 * consumes it, to the bar's own handling, which finishes the host activity for the back item.
 */
package com.prirolio.baseres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.$Gson$Preconditions;
import com.prirolio.baseres.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 顶部导航栏。
 * 例如：
 * <pre>{@code
 * <com.prirolio.baseres.ui.TopBar
 *     android:id="@+id/topNav"
 *     android:layout_width="match_parent"
 *     android:layout_height="@dimen/top_nav_height" />
 * }</pre>
 * 通过{@link #setMenu(TopBar.Menu)}设置menu结构，并通过
 * {@link #addOnMenuClickListener(OnMenuClickListener)}监听menu的点击。
 * 例如：
 * <pre>{@code
 *      mTopBarView.addOnMenuClickListener(new TopBar.OnMenuClickListener() {
 *               {@literal @}Override
 *               public boolean onMenuClick(TopBar.Menu item) {//用户的菜单事件监听
 *                   return false;
 *               }
 *      });
 * }</pre>
 */
public class TopBar extends FrameLayout {

    /**
     * Theme values read from the topBarTheme attribute; THEME_DARK is the default.
     */
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    /**
     * Feature bits for the topBarFeature attribute; FEATURE_DEFAULT = 256 | 1 = 257 turns on back
     * and title.
     */
    public static final int FEATURE_BACK = 1 << 8;
    public static final int FEATURE_TAB = 1 << 4;
    public static final int FEATURE_TITLE = 1;
    public static final int FEATURE_DEFAULT = FEATURE_BACK | FEATURE_TITLE;
    /**
     * Static, so shared by every TopBar; initAttrs reloads the four menu colors on each
     * construction, and Menu is a static nested class, so its Editor can reach these colors only
     * through static fields.
     */
    private static int mBackgroundColor;
    private static int mMenuHighlightColor;
    private static int mMenuNormalColor;
    private static int mMenuTitleLightColor;
    private static int mMenuTitleDarkColor;
    /**
     * 中间的内容区
     */
    private FrameLayout mCenterViewBox;
    /**
     * 左侧菜单区
     */
    private LinearLayout mLeftMenuBox;
    /**
     * 右侧菜单区
     */
    private LinearLayout mRightMenuBox;
    /**
     * Created on the first addOnMenuClickListener call and null until then.
     */
    private List<OnMenuClickListener> mOnMenuClickListeners;
    private int mFeature = FEATURE_DEFAULT;
    private float mBackgroundAlpha = 1.0f;
    private int mTheme = THEME_DARK;
    private String mTitleText = null;
    private TextView mTitleTextView = null;
    private View mBackgroundView = null;
    /**
     * Root whose children are the bar's items; null until setMenu or getMenu.
     */
    private Menu mRootMenus = null;
    private Menu mBackMenu = null;


    /**
     * The other constructors chain here, so init runs once for each bar.
     */
    public TopBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TopBar(final Context context) {
        this(context, null);
    }

    public TopBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first because the back item, its icon and the colors depend on mFeature
     * and mTheme.
     */
    private void init(final Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
        // Inflating with this as parent attaches the layout, so root is the bar itself.
        View root = inflate(context, R.layout.common_top_bar, this);
        mLeftMenuBox = (LinearLayout) root.findViewById(R.id.leftViewBox);
        mRightMenuBox = (LinearLayout) root.findViewById(R.id.rightViewBox);
        mCenterViewBox = (FrameLayout) root.findViewById(R.id.centerViewBox);
        mBackgroundView = root.findViewById(R.id.topBarBackground);

        // The title layout goes into the center box, so the title view can be found only after
        // this call.
        inflateForTitle();
        mTitleTextView = (TextView) root.findViewById(R.id.topbarTitle);

        if (hasFlag(mFeature, FEATURE_BACK)) {
            mBackMenu = createBackMenu();
            addMenu(mBackMenu);
        }

        // The theme first sets a default background; the later setBackgroundColor call replaces it
        // only when the topBarBackground attribute gave a non-zero color, because the override
        // ignores 0.
        if (mTheme == THEME_LIGHT) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.text_item_title));
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg));
            mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        setBackgroundAlpha(mBackgroundAlpha);
        setBackgroundColor(mBackgroundColor);

        // Applies the topBarTitle attribute, or a null text when none was given.
        setTitle(mTitleText);
    }

    /**
     * Each field keeps its default unless its attribute is present; for example, without
     * topBarFeature mFeature stays 257.
     */
    private void initAttrs(final Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        if (a.hasValue(R.styleable.TopBar_topBarFeature)) {
            mFeature = a.getInt(R.styleable.TopBar_topBarFeature, FEATURE_DEFAULT);
        }
        if (a.hasValue(R.styleable.TopBar_topBarTitle)) {
            mTitleText = a.getString(R.styleable.TopBar_topBarTitle);
        }
        if (a.hasValue(R.styleable.TopBar_topBarTheme)) {
            mTheme = a.getInt(R.styleable.TopBar_topBarTheme, mTheme);
        }

        if (a.hasValue(R.styleable.TopBar_topBarBackgroundAlpha)) {
            mBackgroundAlpha = a.getFloat(R.styleable.TopBar_topBarBackgroundAlpha, mBackgroundAlpha);
        }

        if (a.hasValue(R.styleable.TopBar_topBarBackground)) {
            mBackgroundColor = a.getColor(R.styleable.TopBar_topBarBackground, 0);
        }
        a.recycle();

        mMenuHighlightColor = ContextCompat.getColor(context, R.color.text_highlight_color);
        mMenuNormalColor = ContextCompat.getColor(context, R.color.white);

        mMenuTitleLightColor = ContextCompat.getColor(context, R.color.text_item_title);
        mMenuTitleDarkColor = ContextCompat.getColor(context, R.color.white);
    }

    private void inflateForTitle() {
        inflate(getContext(), R.layout.common_top_bar_title_view, mCenterViewBox);
    }

    /**
     * The back item uses the fixed id menu_back, which handleOnMenuClickBySelf matches, and order
     * 0.
     */
    private Menu createBackMenu() {

        return new Menu.Builder(R.id.menu_back)
                .title("返回")
                .icon(getBackIconResId())
                .gravity(Gravity.START)
                .showIfRoom(true)
                .order(0)
                .build();
    }

    /**
     * Black arrow for the light theme, white for every other theme value.
     */
    private int getBackIconResId() {
        return mTheme == THEME_LIGHT ? R.drawable.nav_icon_back_black : R.drawable.nav_icon_back_white;
    }

    /**
     * Inflates one item view into the left box for START or the right box for END; any other
     * gravity, Gravity.LEFT included, throws.
     */
    private void addMenu(final Menu menu) {
        if (menu.gravity != Gravity.START && menu.gravity != Gravity.END) {
            throw new IllegalArgumentException("menu gravity have to be LEFT or RIGHT");
        }

        ViewGroup currentRoot = menu.gravity == Gravity.START ? mLeftMenuBox : mRightMenuBox;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing the box as parent without attaching gives the view LinearLayout params, which
        // the next cast relies on.
        FrameLayout menuView = (FrameLayout) inflater.inflate(R.layout.common_top_bar_header_item_menu, currentRoot, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuView.getLayoutParams();
        params.gravity = menu.gravity;
        menuView.setLayoutParams(params);

        // theme and view must be set before commit, which does nothing while view is null and
        // picks the title color from theme.
        menu.theme = mTheme;
        menu.view = menuView;
        menu.edit().commit();


        // The item's id becomes the view id, so the view can be found by the menu id.
        menuView.setId(menu.id);

        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClicked(menu);
            }
        });
        currentRoot.addView(menuView);
    }

    /**
     * The bar's own handling runs only when no listener returned true; for example, a listener
     * returning true for the back item keeps the activity open.
     */
    private void onMenuClicked(Menu item) {
        boolean consume = notifyOnMenuClickListeners(item);
        if (!consume) {
            handleOnMenuClickBySelf(item);
        }
    }

    /**
     * @return 是否已消费
     */
    private boolean notifyOnMenuClickListeners(Menu item) {
        boolean consume = false;
        if (null != mOnMenuClickListeners) {
            // Listeners run in the order added and the loop stops at the first true; adding or
            // removing a listener from inside a callback makes the ArrayList iterator throw
            // ConcurrentModificationException.
            for (final OnMenuClickListener listener : mOnMenuClickListeners) {
                consume = listener.onMenuClick(item);
                if (consume) {
                    break;
                }
            }
        }
        return consume;
    }

    /**
     * 对于自身预定义的menu项目进行点击事件处理
     *
     * @return 是否已处理
     */
    private boolean handleOnMenuClickBySelf(Menu item) {
        // Only the back item is handled; it returns true for that id even when no activity was
        // found.
        boolean isFinished = false;
        if (item.id == R.id.menu_back) {
            Activity activity = getActivity();
            // Skips finish when the activity is already finishing, so it is not requested twice.
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
            isFinished = true;
        }
        return isFinished;
    }


    /**
     * The text is kept in mTitleText so that a title set before the title view exists is applied
     * by init.
     */
    public void setTitle(String title) {
        mTitleText = title;
        if (null != mTitleTextView) {
            mTitleTextView.setText(title);
        }
    }


    /**
     * 添加一个menu的总监听器，在menu被点击时按添加顺序调用，
     * 如果某个监听器返回true，那么不再调用后续的监听器；
     * 如果某个监听器返回false，那么会调用下一个监听器；
     * 如果全部监听器都返回false，则会调用内置的处理逻辑{@code handleOnMenuClickBySelf}
     *
     * @param listener 用户自定义的menu点击处理监听器
     */
    public void addOnMenuClickListener(OnMenuClickListener listener) {
        if (null == mOnMenuClickListeners) {
            mOnMenuClickListeners = new ArrayList<>();
        }
        mOnMenuClickListeners.add(listener);
    }

    /**
     * 移除一个之前的添加的menu的总监听器
     */
    public void removeOnMenuClickListener(OnMenuClickListener listener) {
        if (null != mOnMenuClickListeners) {
            mOnMenuClickListeners.remove(listener);
        }
    }

    /**
     * 设置顶部栏的透明度，不处理任何属性动画相关的逻辑
     *
     * @param alpha [0, 1]
     */
    public void setBackgroundAlpha(float alpha) {
        // Clamps to [0, 1], so 1.5 becomes 1 and -0.2 becomes 0; only the background view fades,
        // so the title and items keep full opacity.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        mBackgroundAlpha = alpha;
        if (null != mBackgroundView) {
            mBackgroundView.setAlpha(alpha);
        }
    }


    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colors the background view instead of the bar itself; 0 is treated as no color and
        // ignored, so fully transparent black cannot be set this way.
        if (0 != color && null != mBackgroundView) {
            mBackgroundView.setBackgroundColor(color);
        }
    }

    /**
     * 设置menu结构
     *
     * @see Menu
     */
    public void setMenu(@NonNull Menu menu) {
        // Throws NullPointerException on null; the children list is then sorted in place,
        // ascending by orderInCategory, and Collections.sort is stable, so equal orders keep
        // insertion order.
        this.mRootMenus = $Gson$Preconditions.checkNotNull(menu);
        // Existing item views, the back item included, are kept, so calling setMenu twice adds the
        // views again unless removeAllMenus runs first.
        if (null != menu.children) {
            Collections.sort(menu.children, new MenuComparator());
            Set<Integer> idSet = new HashSet<>();
            for (final Menu item : menu.children) {
                // Null children and ids of 0 or less are skipped and get no view; Menu() leaves id
                // 0, so an item needs a positive id to be shown.
                if (null != item && item.id > 0) {
                    if (idSet.contains(item.id)) {
                        // A repeated id throws after the earlier items' views were already added
                        // to the bar.
                        throw new IllegalArgumentException(
                                String.format("can't use the same id", item, item.id));
                    }
                    idSet.add(item.id);
                    // Items not shown still reserve their id in the duplicate check.
                    if (item.showIfRoom) {
                        addMenu(item);
                    }
                }
            }
        }
    }

    /**
     * Lazily creates an empty root; children added to it get no view until the root is passed to
     * setMenu.
     */
    public Menu getMenu() {
        if (null == mRootMenus) {
            mRootMenus = new Menu();
        }
        return mRootMenus;
    }

    /**
     * Removes the item views, the back item included, but leaves mRootMenus and its children as
     * they are.
     */
    public void removeAllMenus() {
        mLeftMenuBox.removeAllViews();
        mRightMenuBox.removeAllViews();
    }

    /**
     * Walks the getBaseContext chain of ContextWrappers until it meets an Activity; returns null
     * when the chain ends at a context that is not a wrapper.
     */
    public Activity getActivity() {

        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True only when all bits of flag are set, e.g. hasFlag(257, 256): 257 & 256 = 256, so true.
     */
    private static boolean hasFlag(int val, int flag) {
        return (val & flag) == flag;
    }

    /**
     * One bar item, also used as the root that holds the items in children; TopBar reads its
     * fields when adding it, and Editor.commit copies them into view.
     */
    public static class Menu {
        /**
         * 内部视图对象，由TopBar进行创建
         */
        View view;
        public int id;

        public String title;

        /**
         * A color resource id, resolved in commit; -1 means none.
         */
        public int titleColor;

        /**
         * A drawable resource id; a value of 0 or more makes commit show the icon, a negative one
         * shows the title text.
         */
        public int icon;

        public int gravity;

        /**
         * Items with this false get no view from setMenu and are never rendered by commit.
         */
        boolean showIfRoom;

        public int orderInCategory;

        public List<Menu> children = new ArrayList<>();

        boolean highlight;

        boolean showDot;

        public int count;

        public boolean visible;

        public int theme;

        public Menu() {
        }

        /**
         * Only Builder calls this; resource ids stay unresolved until commit.
         */
        private Menu(int id, String title, @ColorRes int titleColor, @DrawableRes int icon, int gravity, boolean showIfRoom, int orderInCategory, boolean highlight, int count, boolean isShowDot, boolean visible) {

            this.id = id;
            this.title = title;
            this.titleColor = titleColor;
            this.icon = icon;
            this.gravity = gravity;
            this.showIfRoom = showIfRoom;
            this.orderInCategory = orderInCategory;
            this.highlight = highlight;
            this.count = count;
            this.showDot = isShowDot;
            this.visible = visible;

        }

        /**
         * @return 返回当前菜单，以便链式调用
         */
        public Menu addMenu(Menu menu) {
            this.children.add(menu);
            return this;
        }

        /**
         * Searches direct children only and returns the first with that id, or null.
         */
        public Menu getMenu(int id) {

            if (null != children) {
                for (Menu item : children) {
                    if (null != item && item.id == id) {
                        return item;
                    }
                }
            }
            return null;

        }

        public void removeMenu(Menu menu) {
            this.children.remove(menu);
        }

        public void removeAllMenu() {
            this.children.clear();
        }

        public int getChildCount() {
            return null != children ? children.size() : 0;
        }

        /**
         * Each call returns a new Editor bound to this item; its setters change the item at once,
         * but the view updates only on commit.
         */
        public Editor edit() {
            return new Editor();
        }


        @Override
        public String toString() {
            return "Menu{" +
                    "id=" + id +
                    ", icon=" + icon +
                    ", title='" + title + '\'' +
                    '}';
        }

        public static class Builder {
            private String title = null;
            /**
             * -1 marks no title color and no icon, so an item built without icon() renders as
             * text.
             */
            private int titleColor = -1;
            private int icon = -1;
            private int id = -1;
            /**
             * END by default, so items go to the right box unless gravity is set.
             */
            private int gravity = Gravity.END;
            private boolean showIfRoom = true;
            private int orderIntCategory = 0;
            private boolean highlight = false;
            private int count = 0;
            private boolean showDot = false;
            public boolean visible = true;

            public Builder(int id) {
                this.id = id;
            }

            public Builder icon(@DrawableRes int icon) {
                this.icon = icon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder titleColor(@ColorRes int color) {
                this.titleColor = color;
                return this;
            }


            public Builder highlight() {
                this.highlight = true;
                return this;
            }


            /**
             * @param gravity 可选 {@link Gravity#START} 或 {@link Gravity#END}
             */
            public Builder gravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            /**
             * 是否显示该菜单，默认显示
             */
            public Builder showIfRoom(boolean flag) {
                this.showIfRoom = flag;
                return this;
            }

            public Builder order(int order) {
                this.orderIntCategory = order;
                return this;
            }

            public Builder count(int count) {
                this.count = count;
                return this;
            }

            public Builder showDot(boolean flag) {
                this.showDot = flag;
                return this;
            }

            public Builder visible(boolean visible) {
                this.visible = visible;
                return this;
            }

            public Menu build() {
                return new Menu(id, title, titleColor, icon, gravity, showIfRoom, orderIntCategory, highlight, count, showDot, visible);
            }


        }

        /**
         * Inner class, so its setters write the owning Menu's fields directly.
         */
        public class Editor {

            public Editor setTitle(String title) {
                Menu.this.title = title;
                return this;
            }

            public Editor setHighlight(boolean highlight) {
                Menu.this.highlight = highlight;
                return this;
            }

            public Editor setCount(int count) {
                Menu.this.count = count;
                return this;
            }

            public Editor setShowDot(boolean flag) {
                Menu.this.showDot = flag;
                return this;
            }

            public Editor setIcon(@DrawableRes int iconResId) {
                Menu.this.icon = iconResId;
                return this;
            }

            public Editor setVisible(boolean flag) {
                Menu.this.visible = flag;
                return this;
            }

            /**
             * 之前配置过后再commit
             *
             * @return true if succ
             */
            public boolean commit() {
                // Returns false, changing no view, when the item is not shown or TopBar has not
                // yet created its view.
                boolean succ = false;
                Menu menu = Menu.this;
                {
                    View view = menu.view;
                    if (menu.showIfRoom && null != view) {
                        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
                        TextView tvTitle = (TextView) view.findViewById(R.id.title);
                        ImageView ivBadge = (ImageView) view.findViewById(R.id.badge);
                        // Icon items use the title as content description and leave the title view
                        // untouched.
                        if (menu.icon >= 0) {
                            // visible is the owning Menu's field, reached through the inner class.
                            ivIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
                            ivIcon.setImageResource(menu.icon);
                            ivIcon.setContentDescription(menu.title);
                        } else {
                            tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
                            tvTitle.setText(menu.title);

                            // Later steps override the color: theme color first, then the
                            // highlight color, then an explicit titleColor, so titleColor wins
                            // when several apply.
                            if (menu.theme == THEME_DARK) {
                                tvTitle.setTextColor(mMenuTitleDarkColor);
                            } else if (menu.theme == THEME_LIGHT) {
                                tvTitle.setTextColor(mMenuTitleLightColor);
                            }

                            if (menu.highlight) {
                                tvTitle.setTextColor(mMenuHighlightColor);
                            }

                            if (menu.titleColor != -1) {
                                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), menu.titleColor));
                            }
                        }
                        // The badge is shown or hidden on every commit, for icon and text items
                        // alike.
                        ivBadge.setVisibility(menu.showDot ? View.VISIBLE : View.GONE);

                        succ = true;
                    }

                }
                return succ;
            }

        }
    }

    /**
     * Sorts ascending by orderInCategory; a null on either side compares as equal.
     */
    private class MenuComparator implements Comparator<Menu> {
        @Override
        public int compare(Menu o1, Menu o2) {
            int result;
            if (null != o1 && null != o2) {
                result = o1.orderInCategory - o2.orderInCategory;
            } else {
                result = 0;
            }
            return result;

        }
    }

    public interface OnMenuClickListener {
        /**
         *
         * @param item the item which clicked
         * @return true if you want to stop dispatch the event, otherwise false
         */
        boolean onMenuClick(final Menu item);
    }


}
