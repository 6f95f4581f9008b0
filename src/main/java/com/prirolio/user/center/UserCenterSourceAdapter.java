/*
 * Builds the user center's resource section, one row per UserCenterSourceBean, each with a title,
 * an icon and an optional horizontal strip. The gift and visitor rows are always present; the
 * image and video library rows are added in front of them only while UserManager reports the user
 * as a caller. Binding reads the current UserBean from UserManager and picks a child adapter by
 * row type: UserCenterImageAdapter for library rows, UserCenterGiftAdapter for gifts and
 * UserCenterVisitorAdapter for visitors. Call update() after caller status or user data changes,
 * so that the rows are rebuilt and rebound.
 */
package com.prirolio.user.center;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.OverlapDecoration;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 源数据适配器
 */
public class UserCenterSourceAdapter extends DelegateAdapter.Adapter<UserCenterSourceAdapter.ViewHolder> {

    private List<UserCenterSourceBean> list;
    /**
     * Row count when both library rows are present: the two fixed rows plus image and video.
     */
    int size = 4;
    /**
     * These are insertion positions, not the rows' type constants; the image row goes first even
     * though IMAGE_STORE_TYPE is 1.
     */
    int imageIndex = 0;
    int videoIndex = 1;
    private UserCenterSourceBean imageStoreBean = new UserCenterSourceBean(UserCenterSourceBean.IMAGE_STORE_TYPE, R.drawable.icon_info_audio, "美图库", "/user/ImageStore");
    private UserCenterSourceBean videoStoreBean = new UserCenterSourceBean(UserCenterSourceBean.VIDEO_STORE_TYPE, R.drawable.icon_info_audio, "视频库", "/user/VideoStore");

    public UserCenterSourceAdapter() {
        list = new ArrayList<>();
        list.add(new UserCenterSourceBean(UserCenterSourceBean.GIFT_STORE_TYPE, R.drawable.icon_info_audio, "礼物", "/user/GiftList"));
        list.add(new UserCenterSourceBean(UserCenterSourceBean.VISITOR_STORE_TYPE, R.drawable.personal_id_more_visitor, "访客", "/user/VisitorList"));
        // Adds the image and video rows ahead of the two fixed rows if the user is already a
        // caller.
        setData();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_source, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserBean userBean = UserManager.getInstance().getUser();
        // Without user data the row is not bound at all, including its click listener.
        if (userBean == null) {
            return;
        }
        final UserCenterSourceBean bean = list.get(position);

        holder.itemTitle.setText(bean.itemTitle);
        holder.iconIV.setImageResource(bean.itemIcon);
        // Every optional view is hidden first because holders are recycled across row types; each
        // branch below then shows only what its own row needs.
        holder.itemDesc.setVisibility(View.GONE);
        holder.itemList.setVisibility(View.GONE);
        holder.itemNullTV.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);

        // Branches test itemType rather than position, so rows bind correctly whichever order
        // setData leaves them in.
        if (bean.itemType == UserCenterSourceBean.IMAGE_STORE_TYPE) {

            // Only the first role whose type is CALLER is read, hence the break; if no such role
            // exists, neither the strip nor the empty text appears.
            for (UserBean.RoleBean roleBean : userBean.getRoleList()) {
                if (StringUtils.equals(roleBean.getType(), "CALLER")) {
                    if (roleBean.getImageList() != null && roleBean.getImageList().size() > 0) {
                        holder.itemList.setVisibility(View.VISIBLE);
                        // A new layout manager and child adapter are attached on every bind, so
                        // the strip always reflects the role's current list.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemList.getContext(), LinearLayoutManager.HORIZONTAL, false);
                        holder.itemList.setLayoutManager(layoutManager);
                        UserCenterImageAdapter imageAdapter = new UserCenterImageAdapter(roleBean.getImageList());
                        holder.itemList.setAdapter(imageAdapter);
                    } else {
                        holder.itemNullTV.setVisibility(View.VISIBLE);
                        holder.itemNullTV.setText(holder.itemNullTV.getContext().getString(R.string.user_image_store_null));
                    }
                    break;
                }
            }
        }

        if (bean.itemType == UserCenterSourceBean.VIDEO_STORE_TYPE) {

            // Mirrors the image branch but reads the video list and its own empty text; video URLs
            // go through the same thumbnail adapter, capped at three.
            for (UserBean.RoleBean roleBean : userBean.getRoleList()) {
                if (StringUtils.equals(roleBean.getType(), "CALLER")) {
                    if (roleBean.getVideoList() != null && roleBean.getVideoList().size() > 0) {
                        holder.itemList.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemList.getContext(), LinearLayoutManager.HORIZONTAL, false);
                        holder.itemList.setLayoutManager(layoutManager);
                        UserCenterImageAdapter imageAdapter = new UserCenterImageAdapter(roleBean.getVideoList());
                        holder.itemList.setAdapter(imageAdapter);
                    } else {
                        holder.itemNullTV.setVisibility(View.VISIBLE);
                        holder.itemNullTV.setText(holder.itemNullTV.getContext().getString(R.string.user_video_store_null));
                    }
                    break;
                }
            }
        }

        // The gift row shows its strip only when gifts exist; unlike the library rows, it shows no
        // empty-state text.
        if (bean.itemType == UserCenterSourceBean.GIFT_STORE_TYPE) {

            if (userBean.getGiftList() != null && userBean.getGiftList().size() > 0) {
                holder.itemList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemList.getContext(), LinearLayoutManager.HORIZONTAL, false);
                holder.itemList.setLayoutManager(layoutManager);
                UserCenterGiftAdapter iconAdapter = new UserCenterGiftAdapter(userBean.getGiftList());
                holder.itemList.setAdapter(iconAdapter);
            }
        }

        if (bean.itemType == UserCenterSourceBean.VISITOR_STORE_TYPE) {

            if (userBean.getVisitList() != null && userBean.getVisitList().size() > 0) {
                holder.itemList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemList.getContext(), LinearLayoutManager.HORIZONTAL, false);
                holder.itemList.setLayoutManager(layoutManager);
                // The decoration is added only once per RecyclerView, because adding it on each
                // rebind would stack another overlap offset every time.
                if (holder.itemList.getItemDecorationCount() == 0) {
                    holder.itemList.addItemDecoration(new OverlapDecoration());
                }
                UserCenterVisitorAdapter visitorAdapter = new UserCenterVisitorAdapter(userBean.getVisitList());
                holder.itemList.setAdapter(visitorAdapter);
            }
            // A count of 12 renders as "(12)"; a count of zero or less leaves the description
            // hidden.
            if (userBean.getVisitCount() > 0) {
                holder.itemDesc.setVisibility(View.VISIBLE);
                holder.itemDesc.setText("(" + userBean.getVisitCount() + ")");
            }

            // The divider line is shown only under the visitor row.
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read when the row is tapped and sent as the "uid" extra to that row's
                // path.
                ARouter.getInstance().build(bean.itemPath).withString("uid", UserManager.getInstance().getUid()).navigation();
            }
        });
    }

    /**
     * 更新界面
     */
    public void update() {
        setData();
        notifyDataSetChanged();
    }

    private void setData() {

        // For a caller starting with [gift, visitor], inserting at 0 and then at 1 gives [image,
        // video, gift, visitor]; the size check stops a second insertion on later updates.
        if (UserManager.getInstance().isCaller()) {
            if (list.size() < size) {
                list.add(imageIndex, imageStoreBean);
                list.add(videoIndex, videoStoreBean);
            }
        } else {
            // A non-caller with all four rows drops back to [gift, visitor]; with only two rows
            // nothing changes.
            if (list.size() == size) {
                // remove the higher index first so the lower one stays valid
                list.remove(videoIndex);
                list.remove(imageIndex);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView itemTitle;
        ImageView iconIV;
        RecyclerView itemList;
        TextView itemDesc;
        TextView itemNullTV;
        View line;

        ViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(R.id.itemLayout);
            this.iconIV = view.findViewById(R.id.iconIV);
            itemTitle = view.findViewById(R.id.itemTitle);
            itemDesc = view.findViewById(R.id.itemDesc);
            itemNullTV = view.findViewById(R.id.itemNullTV);
            itemList = view.findViewById(R.id.itemList);
            line = view.findViewById(R.id.line);
        }
    }
}
