/*
 * Bottom sheet dialog for choosing and sending a gift. The constructor builds the dialog, shows
 * the user's balance and fills a ViewPager with pages of gifts, taken from CacheManager when
 * cached or else fetched from the server and then cached. Each page has its own GiftItemAdapter,
 * and a tap on one page clears the selection on the others so only one gift is selected. Send
 * either posts the gift to the server for the user set with setUid and reports success to
 * OnGiftSelectListener, or, with no uid, hands the selected gift straight to the listener.
 */
package com.prirolio.baseres.ui.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.R;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDialog implements View.OnClickListener, GiftItemAdapter.OnClickListener {
    private Dialog dialog;
    private ViewPager viewPager;
    private TextView coinTV;
    private TextView rechargeTV;
    private TextView sendTV;
    /**
     * One adapter per pager page, in page order, so the list index equals the adapterIndex given
     * to each adapter.
     */
    private List<GiftItemAdapter> adapterList = new ArrayList<>();
    private GiftBean selectGift;
    private OnGiftSelectListener onGiftSelectListener;
    private String uid;

    public interface OnGiftSelectListener {
        void onGiftSelect(GiftBean giftBean);
    }

    public GiftDialog(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
        // The content view is made at least as wide as the screen so the sheet spans the full
        // width.
        view.setMinimumWidth(display.getWidth());

        initView(context, view);
        initEvent(context, view);
    }

    private void initView(Context context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        viewPager = view.findViewById(R.id.viewPager);
        coinTV = view.findViewById(R.id.coinTV);
        rechargeTV = view.findViewById(R.id.rechargeTV);
        sendTV = view.findViewById(R.id.sendTV);
    }

    private void initEvent(Context context, View view) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The dialog is anchored at bottom-left with zero offsets so it sits flush against the
            // bottom edge.
            dialogWindow.setGravity(Gravity.START|Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        // The balance is shown only when logged in; otherwise the text from the layout stays.
        if (UserManager.getInstance().isLogin()) {
            coinTV.setText(String.valueOf(UserManager.getInstance().getUser().getBalance()));
        }

        rechargeTV.setOnClickListener(this);
        sendTV.setOnClickListener(this);

        loadCache(context);
    }
    /**
     * 加载缓存数据
     */
    private void loadCache(Context context) {
        if (CacheManager.getInstance().hasGiftList()) {
            setData(context, CacheManager.getInstance().getGiftList());
        } else {
            loadData(context);
        }
    }

    /**
     * 加载接口数据
     */
    private void loadData(final Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "CALL");
        // A page size of 999 asks for the whole list in one request, and the raw response is
        // cached before parsing so later dialogs skip the request.
        map.put("page_size", "999");
        ApiHelper.doGetWithParams("v1/gift/list", map, new ApiProgressResultSubscriber(context) {
            @Override
            public void onResponse(JsonElement json) {
                CacheManager.getInstance().saveGiftList(json.toString());
                GiftDialog.this.setData(context, json.toString());
            }
        });
    }

    /**
     * 设置礼物数据
     */
    private void setData(Context context, String response) {
        // The response must be a JSON array of gifts. Gifts are split in order into pages of six:
        // 14 gifts give pages of 6, 6 and 2, while 12 give exactly two full pages with no empty
        // tail. An empty list gives no pages.
        Gson gson = new Gson();
        List<GiftBean> beanList = gson.fromJson(response, new TypeToken<List<GiftBean>>() {}.getType());

        List<List<GiftBean>> data = new ArrayList<>();
        List<GiftBean> list = new ArrayList<>();

        for (int i = 0; i < beanList.size(); i++) {
            GiftBean bean = beanList.get(i);
            list.add(bean);

            if (list.size() == 6) {
                data.add(list);
                list = new ArrayList<>();
            } else {
                // The last partial page is added only here, because a full page has already been
                // added above.
                if (i == beanList.size() - 1) {
                    data.add(list);
                }
            }
        }

        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            View page = LayoutInflater.from(context).inflate(R.layout.item_recycler_view, null);
            RecyclerView recyclerView = page.findViewById(R.id.list);
            // Four columns, so each page of six shows a row of four and a row of two.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            GiftItemAdapter adapter = new GiftItemAdapter(data.get(i), i, this);
            adapterList.add(adapter);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            page.setTag(recyclerView);
            views.add(page);
        }

        PagerAdapter adapter = new PagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener){
        this.onGiftSelectListener = listener;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Called by an adapter after it marks its own item; every other page is reset, which keeps a
     * single selection across pages. Switching pages does not clear selectGift.
     */
    @Override
    public void onClick(int adapterIndex, GiftBean giftBean) {
        selectGift = giftBean;
        for (int i = 0; i < adapterList.size(); i++) {
            if (adapterIndex != i) {
                adapterList.get(i).reset();
            }
        }
    }

    /**
     * 显示
     */
    public void show() {
        // checkLogin decides whether the dialog may open; when it returns false nothing is shown.
        if (UserManager.getInstance().checkLogin()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Recharge navigates by ARouter path and leaves the dialog open.
        if (view == rechargeTV) {
            ARouter.getInstance().build("/user/Recharge").navigation();
        } else if (view == sendTV) {
            // The dialog closes on every send tap, even when no gift is selected.
            dialog.dismiss();
            // With no uid but a gift selected, the listener gets the gift without any server call;
            // with no gift selected nothing else happens.
            if (StringUtils.isSpace(uid) || selectGift == null) {
                if (onGiftSelectListener != null && selectGift != null) {
                    onGiftSelectListener.onGiftSelect(selectGift);
                }
            } else {
                JsonObject body = new JsonObject();
                body.addProperty("user_id", uid);
                body.addProperty("gift_id", String.valueOf(selectGift.getId()));
                ApiHelper.doPost("v1/gift/call", ApiHelper.CreateBody(body.toString()), new ApiProgressResultSubscriber(sendTV.getContext()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // The response is a string status: SUCCESS notifies the listener, NO_COIN
                        // brings up a recharge prompt, and any other value is ignored.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            if (onGiftSelectListener != null && selectGift != null) {
                                onGiftSelectListener.onGiftSelect(selectGift);
                            }
                        }

                        if (StringUtils.equals(json.getAsString(), "NO_COIN")) {
                            // The prompt uses the gift dialog's context, and its left button opens
                            // the same recharge route as the recharge text.
                            SimpleAlertDialog dialog = new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("夜币不足")
                                    .setLeftText("去充值")
                                    .setRightText("取消")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ARouter.getInstance().build("/user/Recharge").navigation();
                                        }
                                    })
                                    .build(GiftDialog.this.dialog.getContext());
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fixed pager over the prebuilt page views: each page is added to the container when
     * instantiated and removed when destroyed, and the view itself serves as the page key.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter{
        private List<View> views;

        public PagerAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }
}
