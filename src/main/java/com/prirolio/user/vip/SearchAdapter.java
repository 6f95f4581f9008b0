/*
 * ListView adapter that can filter followed users by nickname or id. getView binds the same row
 * layout as the follow list. The gift button posts a TAB1 event with the row's bean, and the row
 * itself is made inert. SearchFilter matches against the list it captured when first created. Each
 * result replaces beanList and goes to SearchFilterListener before the ListView is notified.
 */
package com.prirolio.user.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.UserTag;
import com.prirolio.user.R;
import com.prirolio.user.event.PresentedVipEvent;
import com.prirolio.user.follow.list.FollowBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The rows currently shown. The constructor replaces this initial list, and every filter
     * result replaces it again.
     */
    private List<FollowBean> beanList = new ArrayList<>();
    /**
     * Created lazily on the first getFilter call and then reused.
     */
    private SearchFilter filter = null;
    private SearchFilterListener listener = null;

    public SearchAdapter(List<FollowBean> list, Context context, SearchFilterListener filterListener) {
        beanList = list;
        this.context = context;
        this.listener = filterListener;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowBean bean = beanList.get(position);
        ViewHolder holder = null;
        // With no recycled view, a row is inflated and its holder stored in the tag. The next line
        // reads the tag in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item_follow_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        holder.userTag.setTagSexAge(0,
                StringUtils.equals(bean.getGender(), "male") ? 0 : 1,
                String.valueOf(bean.getAge()));
        if (bean.getVip() != null) {
            holder.userTag.setTagVip(bean.getVip().getLevel());
        } else {
            holder.userTag.setTagVip(0);
        }
        holder.userTag.setTagMgr(bean.getIsLeasee() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagAnchor(bean.getIsCaller() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagCounselor(bean.getIsAviser() != 0 ? View.VISIBLE : View.GONE);
        holder.presentedTV.setVisibility(View.VISIBLE);

        holder.presentedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PresentedVipEvent(PresentedVipEvent.TAB1,bean));
            }
        });
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
        // leave the row inert.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.container.setClickable(false);
        return convertView;
    }

    static class ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        UserTag userTag;
        TextView presentedTV;

        public ViewHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            userTag = (UserTag) view.findViewById(R.id.common_user_tag);
            presentedTV = (TextView) view.findViewById(R.id.presentedTV);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Captures beanList as it is at this first call, and that list stays the base for
            // every later query.
            filter = new SearchFilter(beanList);
        }
        return filter;
    }

    //自定义过滤器Filter类
    class SearchFilter extends Filter {
        private List<FollowBean> original = new ArrayList<>();

        public SearchFilter(List<FollowBean> list) {
            original = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query restores the captured original list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<FollowBean> mList = new ArrayList<>();
                for (FollowBean bean : original) { //遍历原始数据集
                    // The query and fields are trimmed and lowercased, so " AN " matches the
                    // nickname "Ann" or an id containing "an". Both nickname and id must be
                    // non-null.
                    if (bean.getNickName().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())
                            || bean.getId().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        mList.add(bean);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces beanList, so getCount and getView follow it. The listener
            // is told before the ListView refreshes.
            beanList = (List<FollowBean>) results.values;
            if (listener != null) {
                listener.getFilterData(beanList);
            }
            notifyDataSetChanged();
        }
    }
}
