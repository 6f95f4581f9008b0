/*
 * Shows a list of image paths as thumbnails in a RecyclerView and lets the user rearrange them in
 * place. An entry equal to Add_TYPE_ICON is drawn as an add button, and tapping it calls the add
 * listener. Any other entry is loaded through ImageLoaderManager and opens the /common/ShowImage
 * route on tap. Long-pressing a real image offers moving it into slot 0 or deleting it. Both
 * actions edit imgList directly, notify the change listener if one is set, then refresh the whole
 * list, and callers read the edited list back through getImgList.
 */
package com.prirolio.social.group.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.social.R;

import java.util.List;

public class GroupImageAdapter extends RecyclerView.Adapter<GroupImageAdapter.ViewHolder> {
    /**
     * Marker string stored in the list itself to stand for the add button; it is compared by
     * value, so any path equal to it is drawn as the button.
     */
    public static final String Add_TYPE_ICON = "Add_TYPE_ICON";
    private List<String> imgList;

    /**
     * Keeps the caller's list reference rather than a copy, so the swaps and deletes below also
     * change the caller's list.
     */
    public GroupImageAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_group_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // path and position are captured by the click handlers below, so each handler acts on the
        // entry bound at this time.
        final String path = imgList.get(position);
        if (StringUtils.equals(path, Add_TYPE_ICON)) {
            holder.mainIV.setImageResource(R.drawable.comment_icon_add);
        } else {
            ImageLoaderManager.getInstance().displayImage(path, holder.mainIV);
        }
        holder.mainIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.equals(path, Add_TYPE_ICON) && onAddImageListener != null) {
                    onAddImageListener.onAdd();
                } else {
                    ARouter.getInstance().build("/common/ShowImage").withString("url", path).navigation();
                }
            }
        });
        holder.mainIV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The add marker gets no long-press menu, but returning true still consumes the
                // press.
                if (StringUtils.equals(path, Add_TYPE_ICON)) {
                    return true;
                }
                // The menu appears only with three or more entries, e.g. [a, b, ADD] shows it
                // while [a, ADD] does not.
                if (imgList.size() > 2) {
                    ActionSheetDialog dialog = new ActionSheetDialog(holder.mainIV.getContext());
                    dialog.addSheetItem("设为头像", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Swaps the pressed image with slot 0: for [a, b, c], pressing c at
                            // position 2 gives [c, b, a].
                            String avatar = imgList.get(0);
                            imgList.set(0, path);
                            imgList.set(position, avatar);
                            if (onChangeImageListener != null) {
                                onChangeImageListener.onChange();
                            }
                            notifyDataSetChanged();
                        }
                    }).addSheetItem("删除该图片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // After removing, the add marker is appended if the last entry is not
                            // already it, e.g. [a, b, c] deleting b gives [a, c, ADD], while [a,
                            // b, ADD] deleting a gives [b, ADD].
                            imgList.remove(position);
                            if (!StringUtils.equals(imgList.get(imgList.size() - 1), Add_TYPE_ICON)) {
                                imgList.add(Add_TYPE_ICON);
                            }
                            if (onChangeImageListener != null) {
                                onChangeImageListener.onChange();
                            }
                            notifyDataSetChanged();
                        }
                    }).builder();
                    dialog.show();
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return imgList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;

        public ViewHolder(View view) {
            super(view);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
        }
    }

    interface OnChangeImageListener {
        void onChange();
    }

    interface OnAddImageListener {
        void onAdd();
    }

    private OnChangeImageListener onChangeImageListener;
    private OnAddImageListener onAddImageListener;

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }

    public void setOnChangeImageListener(OnChangeImageListener onChangeImageListener) {
        this.onChangeImageListener = onChangeImageListener;
    }
}
