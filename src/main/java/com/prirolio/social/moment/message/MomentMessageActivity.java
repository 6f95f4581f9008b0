/*
 * Shows the circle message list, either freshly fetched or replayed from a local cache of earlier
 * messages, depending on the injected isShowOldMessage flag. initView reads the cached JSON before
 * initEvent runs, so both branches can use it. In fetch mode, each response is placed in front of
 * the cached list and written back, so the cache grows with every visit.
 */
package com.prirolio.social.moment.message;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/social/MomentMessage")
public class MomentMessageActivity extends BaseActivity {
    private RecyclerViewHelper helper;
    private ACache aCache;
    private String oldJson;
    @Autowired
    boolean isShowOldMessage=false;

    @Override
    public int setLayout() {
        return R.layout.social_activity_moment_message;
    }

    @Override
    public void initView() {
        super.initView();

        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list);

        aCache = ACache.get(this);
        // Null or blank when nothing has been cached yet; the fetch branch checks it with isSpace
        // before parsing.
        oldJson = aCache.getAsString("OLD_MESSAGE_KEY");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (isShowOldMessage){
            List<MomentMessageBean> messageList = new Gson().fromJson(oldJson, new TypeToken<List<MomentMessageBean>>() {
            }.getType());
            helper.setAdapter(new MomentMessageAdapter(messageList));
        }else {
            ApiHelper.doGet("v1/feeds/circle_messages", new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    List<MomentMessageBean> messageList = new Gson().fromJson(json, new TypeToken<List<MomentMessageBean>>() {
                    }.getType());

                    List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                    adapters.add(new MomentMessageAdapter(messageList));
                    if (!StringUtils.isSpace(oldJson)){
                        List<MomentMessageBean> oldList = new Gson().fromJson(oldJson, new TypeToken<List<MomentMessageBean>>() {
                        }.getType());
                        // New messages go in at index 0 so the stored list stays newest first; for
                        // example, cached [a,b] plus fetched [c] is saved as [c,a,b].
                        oldList.addAll(0,messageList);
                        aCache.put("OLD_MESSAGE_KEY",new Gson().toJson(oldList));
                        // The extra adapter is appended only when earlier messages exist, and it
                        // sits after the new ones.
                        adapters.add(new MomentOldMessageAdapter());
                    }else {
                        // With an empty cache, the raw response is stored as it is, because it
                        // already has the list shape that the other branch parses.
                        aCache.put("OLD_MESSAGE_KEY",json.toString());
                    }
                    helper.setAdapters(adapters);
                }
            });
        }

    }


    @Override
    public String getPageName() {
        return isShowOldMessage?"查看更早消息":"新的消息";
    }
}
