/*
 * Binds EvaluateBean items to comment rows inside a vlayout DelegateAdapter, one row per bean.
 * Each row shows the commenter, or an anonymous placeholder, with the star score, the time and the
 * comment text. Below that is a card for the served person with avatar, nickname, hourly price and
 * skill tag. Tapping the card opens the "/user/UserInformation" route. EvaluateTagAdapter reuses
 * the ViewHolder and only fills its tagTV.
 */
package com.prirolio.social.manager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.social.R;

import java.util.List;

public class EvaluateListAdapter extends DelegateAdapter.Adapter<EvaluateListAdapter.ViewHolder> {

    /**
     * The list is kept by reference and read on every bind and count, so a null list fails at
     * getItemCount.
     */
    private List<EvaluateBean> beanList;

    public EvaluateListAdapter(List<EvaluateBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear layout helper places the comment rows in a single column inside the delegate
        // layout.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final EvaluateBean bean = beanList.get(position);
        // Only the value 1 hides the identity and shows the anonymity drawable with a fixed name.
        // Any other value shows the user's avatar and nickname.
        if (bean.getComment().getIsAnonymity() == 1) {
            holder.userIcon.setImageResource(R.drawable.avatar_anonymity);
            holder.nickTV.setText("匿名用户");
        } else {
            ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
            holder.nickTV.setText(bean.getUser().getNickName());
        }
        holder.ratingBar.setRating(bean.getComment().getCommentScore());
        // The creation time is shown as month-day hour:minute with no year, e.g. "03-15 14:30".
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getComment().getCreatedAt(), "MM-dd HH:mm"));
        holder.evaluationTV.setText(bean.getComment().getText());

        ImageLoaderManager.getInstance().displayImage(bean.getLeasee().getAvatar(), holder.managerIcon);
        holder.managerNick.setText(bean.getLeasee().getNickName());
        // The hour_price_tag string resource gets the price per hour as its format argument.
        holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.hour_price_tag, bean.getLeasee().getPricePerHours()));
        holder.tagTV.setText(bean.getLeasee().getTags().getSkill());


        // A new listener is set on each bind so a recycled holder opens the profile of the bean
        // now bound, not the one it showed before.
        holder.managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leasee's id is passed under the "uid" key for the profile route.
                ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getLeasee().getIdX()).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Views are looked up once per holder. Ids missing from the inflated layout leave their fields
     * null, as in the tag layout, where only tagTV is used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView userIcon;
        TextView nickTV;
        SimpleRatingBar ratingBar;
        TextView timeTV;
        TextView evaluationTV;
        LinearLayout managerLayout;

        ImageView managerIcon;
        TextView managerNick;
        TextView priceTV;
        TextView tagTV;


        public ViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            ratingBar = view.findViewById(R.id.ratingBar);
            timeTV = view.findViewById(R.id.timeTV);
            evaluationTV = view.findViewById(R.id.evaluationTV);

            managerLayout = view.findViewById(R.id.managerLayout);

            managerIcon = view.findViewById(R.id.managerIcon);
            managerNick = view.findViewById(R.id.managerNick);
            priceTV = view.findViewById(R.id.priceTV);
            tagTV = view.findViewById(R.id.tagTV);
        }
    }

}
