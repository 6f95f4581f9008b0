/*
 * Extends the base user holder with the VIP badge and the role, manager, caller and attestation
 * labels, each looked up by id once. A missing id leaves the field null, and UserInfoUtils
 * null-checks each of these fields before it sets it.
 */
package com.prirolio.baseres.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolio.baseres.R;

public abstract class UserViewHolder extends BaseUserViewHolder{

    public ImageView  tagVipIV;
    public TextView roleTV;
    public TextView managerTV;
    public TextView callerTV;
    public TextView attestationTV;


    public UserViewHolder(View view) {
        super(view);

        tagVipIV = (ImageView) view.findViewById(R.id.tagVipIV);
        roleTV = (TextView) view.findViewById(R.id.roleTV);
        managerTV = (TextView) view.findViewById(R.id.managerTV);
        callerTV = (TextView) view.findViewById(R.id.callerTV);
        attestationTV = (TextView) view.findViewById(R.id.attestationTV);
    }
}
