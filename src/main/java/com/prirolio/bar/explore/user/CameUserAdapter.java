/*
 * Shows one page of visitor users as rows in a vlayout DelegateAdapter section: avatar, nickname,
 * age, constellation and signature. The age label's background is chosen by gender. Tapping a row
 * opens the user information route with that user's id. CameUserFragment creates one instance of
 * this adapter for each page it receives, so each instance holds exactly one page of beans.
 */
package com.prirolio.bar.explore.user;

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
import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;

import java.util.List;

public class CameUserAdapter extends DelegateAdapter.Adapter<CameUserAdapter.ViewHolder> {

    /**
     * Read on every bind and count and never copied here, so it must not be null and must not
     * change unless the RecyclerView is notified.
     */
    private List<CameUserBean> userList;

    public CameUserAdapter(List<CameUserBean> userList){
        this.userList = userList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays this section's rows out as a single vertical column inside the combined
        // DelegateAdapter list.
        return new LinearLayoutHelper();
    }

    @Override
    public CameUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_came_user, parent, false);
        CameUserAdapter.ViewHolder viewHolder = new CameUserAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CameUserAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener created below can capture the bean for this
        // position.
        final CameUserBean bean = userList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        // The int is wrapped in String.valueOf because setText(int) would treat an age such as 25
        // as a resource id rather than the text "25".
        holder.ageTV.setText(String.valueOf(bean.getAge()));
        holder.constellationTV.setText(bean.getConstellation());
        holder.signTV.setText(bean.getSignature());
        // Only an exact "male" match gets the male tag; any other gender value falls through to
        // the female tag.
        if (StringUtils.equals(bean.getGender(), "male")){
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
        } else {
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
        }

        // A fresh listener is set on every bind, so a recycled row always opens the user now bound
        // to it, not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // greenChannel skips ARouter interceptors for this navigation; the bean id is
                // passed as the "uid" extra.
                ARouter.getInstance()
                        .build("/user/UserInformation")
                        .withString("uid", bean.getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        TextView ageTV;
        TextView constellationTV;
        TextView signTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            signTV = (TextView) view.findViewById(R.id.signTV);
        }
    }
}
