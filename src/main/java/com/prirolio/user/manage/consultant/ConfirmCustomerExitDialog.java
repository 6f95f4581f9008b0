/*
 * Modal confirmation for a customer leaving. It shows the user's avatar, nickname, age,
 * constellation and gender badge beside the table number and the partner's avatar and nickname,
 * all from one ServiceListBean. The constructor builds the views and fills them at once, and
 * tapping the confirm text runs the optional callback and closes the dialog.
 */
package com.prirolio.user.manage.consultant;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.bean.ServiceListBean;

public class ConfirmCustomerExitDialog extends Dialog implements View.OnClickListener {
    private ImageView serviceIcon;
    private ImageView userIcon;
    private TextView userNick;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView tableNoTV;
    private TextView serviceNick;
    private TextView confirmTV;
    private ImageView sexIcon;
    private LinearLayout sexLayout;
    private OnConfirmListener onConfirmListener;
    private ServiceListBean bean;

    public ConfirmCustomerExitDialog(Context context, ServiceListBean bean, OnConfirmListener onConfirmListener) {
        super(context, R.style.AlertDialogTranslucent);
        this.bean = bean;
        this.onConfirmListener = onConfirmListener;
        // init must run before initData, because initData writes into the views that init looks up
        // from the layout it sets.
        init();
        initData();
    }

    /**
     * The title feature is requested before setContentView, because window features must be
     * requested before content is added.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_dialog_confirm_customer_exit);
        serviceIcon =  findViewById(R.id.serviceIcon);
        userIcon =  findViewById(R.id.userIcon);
        userNick =  findViewById(R.id.userNick);
        sexLayout =  findViewById(R.id.sexLayout);
        sexIcon =  findViewById(R.id.sexIcon);
        ageTV =  findViewById(R.id.ageTV);
        constellationTV =  findViewById(R.id.constellationTV);
        tableNoTV =  findViewById(R.id.tableNoTV);
        serviceNick =  findViewById(R.id.serviceNick);
        confirmTV =  findViewById(R.id.confirmTV);
    }

    private void initData() {
        // The bean, its partner and its user must all be non-null, since every line here
        // dereferences them without checks.
        ImageLoaderManager.getInstance().displayImage(bean.getPartner().getAvatar(), serviceIcon);
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), userIcon);
        userNick.setText(bean.getUser().getNickName());
        ageTV.setText(String.valueOf(bean.getUser().getAge()));
        constellationTV.setText(bean.getUser().getConstellation());
        //SetSex
        if (StringUtils.equals(bean.getUser().getGender(), "male")){
            // Only a gender equal to "male" reaches this branch; any other value falls through to
            // the female badge and background below.
            sexLayout.setBackgroundResource(R.drawable.shape_male);
            sexIcon.setImageResource(R.drawable.icon_sex_male);
        }else {
            sexLayout.setBackgroundResource(R.drawable.shape_female);
            sexIcon.setImageResource(R.drawable.icon_sex_female);
        }
        tableNoTV.setText(bean.getTableNo());

        serviceNick.setText(bean.getPartner().getNickName());
        confirmTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only confirmTV has this listener. The callback is optional, and the dialog is dismissed
        // after it runs either way.
        if (onConfirmListener != null)
            onConfirmListener.onclick();
        dismiss();
    }
    public interface OnConfirmListener {
        void onclick();
    }
}
