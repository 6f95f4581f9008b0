/*
 * RecyclerView holder that looks up the avatar, nickname, age and constellation views by id once,
 * when it is built. A field stays null when the item layout lacks that id, and UserInfoUtils
 * checks for null before each use.
 */
package com.prirolio.baseres.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolio.baseres.R;

public abstract class BaseUserViewHolder extends RecyclerView.ViewHolder{
    public ImageView userIcon;
    public TextView userNick;
    public TextView ageTV;
    public TextView constellationTV;

    public BaseUserViewHolder(View view) {
        super(view);

        userIcon = (ImageView) view.findViewById(R.id.userIcon);
        userNick = (TextView) view.findViewById(R.id.userNick);
        ageTV = (TextView) view.findViewById(R.id.ageTV);
        constellationTV = (TextView) view.findViewById(R.id.constellationTV);
    }
}
