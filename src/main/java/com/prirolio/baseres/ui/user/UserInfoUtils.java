/*
 * Binds user beans to user view holders. setBaseUserInfo fills in the avatar, nickname, age with a
 * gender background, and constellation, and the avatar click opens the user information route.
 * setUserInfo adds the VIP badge and the role labels on top of that. setUserInfoForCaller is a
 * separate variant: it prefers the cover image, skips the role labels and always hides the
 * constellation. Every view is null-checked, so one holder type can serve layouts that leave some
 * views out.
 */
package com.prirolio.baseres.ui.user;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;
import com.prirolio.baseres.bean.BaseUserBean;
import com.prirolio.baseres.bean.UserBean;

import java.util.List;

public class UserInfoUtils {

    public static void setUserInfo(UserViewHolder holder, final UserBean bean) {

        setBaseUserInfo(holder, bean);

        // Levels 1, 2 and 3 pick the silver, gold or diamond badge, and level 0 or a missing VIP
        // object hides it. Any other nonzero level leaves the view visible with whatever drawable
        // it already had.
        if (holder.tagVipIV != null) {
            if (bean.getVip() != null && bean.getVip().getLevel() != 0) {
                holder.tagVipIV.setVisibility(View.VISIBLE);

                switch (bean.getVip().getLevel()) {
                    case 1:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_silver_14px);
                        break;
                    case 2:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_gold_14px);
                        break;
                    case 3:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_diamond_14px);
                        break;
                }

            } else {
                holder.tagVipIV.setVisibility(View.GONE);
            }
        }

        // The order matters here: setRoleLayout sets callerTV from the CALLER role first, and the
        // isCaller check below then overrides it. The final caller visibility therefore depends
        // only on getIsCaller() == 1.
        setRoleLayout(bean.getRoles(), holder);

        if (holder.callerTV != null) {
            holder.callerTV.setVisibility(View.GONE);
            if (bean.getIsCaller() == 1) {
                holder.callerTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the role strings into three flags, and any other strings are ignored. A null or empty
     * list leaves every flag false, which hides all three labels.
     */
    private static void setRoleLayout(List<String> roleList, UserViewHolder holder) {
        boolean adviser = false;
        boolean leasee = false;
        boolean caller = false;

        if (roleList != null && roleList.size() > 0) {
            for (String role : roleList) {
                if (StringUtils.equals(role, "ADVISER")) {
                    adviser = true;
                } else if (StringUtils.equals(role, "LEASEE")) {
                    leasee = true;
                } else if (StringUtils.equals(role, "CALLER")) {
                    caller = true;
                }
            }
        }

        if (holder.roleTV != null) {
            holder.roleTV.setVisibility(adviser ? View.VISIBLE : View.GONE);
        }
        if (holder.managerTV != null) {
            holder.managerTV.setVisibility(leasee ? View.VISIBLE : View.GONE);
        }
        if (holder.callerTV != null) {
            holder.callerTV.setVisibility(caller ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Takes the base bean type, so holders and beans that lack VIP or role data can share this
     * binding.
     */
    public static void setBaseUserInfo(BaseUserViewHolder holder, final BaseUserBean bean) {
        if (holder.userIcon != null) {
            ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
            // The listener keeps a reference to this bean, so rebinding a recycled holder replaces
            // it and clicks always open the user shown at that moment. greenChannel makes ARouter
            // skip its interceptors for this navigation.
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation")
                            .withString("uid", bean.getId())
                            .greenChannel().navigation();
                }
            });
        }

        if (holder.userNick != null) {
            holder.userNick.setText(bean.getNickName());
        }

        // The age text is drawn over a gender background chosen by setUserSex.
        if (holder.ageTV != null) {
            holder.ageTV.setText(String.valueOf(bean.getAge()));
            setUserSex(holder.ageTV, bean.getGender());
        }

        if (holder.constellationTV != null) {
            // Blank constellation text, as judged by StringUtils.isSpace, collapses the view with
            // GONE so it takes up no space.
            if (!StringUtils.isSpace(bean.getConstellation())) {
                holder.constellationTV.setVisibility(View.VISIBLE);
                holder.constellationTV.setText(bean.getConstellation());
            } else {
                holder.constellationTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setUserInfo, this variant leaves roleTV, managerTV and callerTV untouched and does
     * not call setBaseUserInfo.
     */
    public static void setUserInfoForCaller(UserViewHolder holder, final UserBean bean) {
        if (holder.userIcon != null) {
            String url;

            // A non-empty cover replaces the avatar as the icon image; otherwise the avatar is
            // used.
            if(!TextUtils.isEmpty(bean.getCover())){
                url = bean.getCover();
            }else{
                url = bean.getAvatar();
            }

            ImageLoaderManager.getInstance().displayImage(url, holder.userIcon);
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation")
                            .withString("uid", bean.getId())
                            .greenChannel().navigation();
                }
            });
        }

        if (holder.tagVipIV != null) {
            if (bean.getVip() != null && bean.getVip().getLevel() != 0) {
                holder.tagVipIV.setVisibility(View.VISIBLE);

                switch (bean.getVip().getLevel()) {
                    case 1:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_silver_14px);
                        break;
                    case 2:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_gold_14px);
                        break;
                    case 3:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_diamond_14px);
                        break;
                }

            } else {
                holder.tagVipIV.setVisibility(View.GONE);
            }
        }

        if (holder.userNick != null) {
            holder.userNick.setText(bean.getNickName());
        }

        if (holder.ageTV != null) {
            holder.ageTV.setText(String.valueOf(bean.getAge()));

            setUserSex(holder.ageTV, bean.getGender());
        }

        if (holder.constellationTV != null) {
            holder.constellationTV.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string "male" picks the male tag, and any other value gets the female
     * background.
     */
    public static void setUserSex(TextView ageTV, String gender) {
        if (StringUtils.equals(gender, "male")) {
            ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
        } else {
            ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
        }
    }

}
