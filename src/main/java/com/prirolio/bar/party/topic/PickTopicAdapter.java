/*
 * Renders one page of topics as a vertical run of rows inside a vlayout DelegateAdapter, showing
 * each topic's text and hot value. A tap on a row ends the picking flow: the hosting
 * PickTopicActivity gets the topic text as the "topic" extra with RESULT_OK and is finished.
 * PickTopicActivity creates one instance per loaded page.
 */
package com.prirolio.bar.party.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirolio.bar.R;

import java.util.List;

/**
 * 选择活动主题
 */

public class PickTopicAdapter extends DelegateAdapter.Adapter<PickTopicAdapter.ViewHolder>{

    /**
     * Kept as the list passed in. getItemCount and onBindViewHolder read it directly.
     */
    private List<TopicBean> topicList;

    public PickTopicAdapter(List<TopicBean> topicList){
        this.topicList = topicList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_party_pick_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TopicBean bean = topicList.get(position);
        holder.topicTV.setText(bean.getText());
        // The hot value is converted to its string form before being set as text.
        holder.hotTV.setText (String.valueOf (bean.getHot ()));
        // The click handler casts the row's context to PickTopicActivity. These rows must
        // therefore be inflated under that activity, and the topic text is returned without the
        // '#' wrapping used for typed topics.
        holder.container.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Bundle bundle = new Bundle();
                                          bundle.putString("topic", bean.getText());
                                          Intent intent = new Intent();
                                          intent.putExtras(bundle);
                                          ((PickTopicActivity)holder.container.getContext()).setResult(Activity.RESULT_OK, intent);
                                          ((PickTopicActivity)holder.container.getContext()).finish();
                                      }
                                  });
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper places this adapter's rows one per line in a vertical column.
        return new LinearLayoutHelper ();
    }

    /**
     * Holds the row container, which receives the click, and the two text views filled on each
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView topicTV, hotTV;


        public ViewHolder(View view){
            super (view);
            container = view.findViewById(R.id.container);
            topicTV = view.findViewById(R.id.topicTV);
            hotTV = view.findViewById(R.id.hotTV);
        }
    }
}
