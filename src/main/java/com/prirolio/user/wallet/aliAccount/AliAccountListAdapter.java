/*
 * Binds each Alipay account to a row in a linear vlayout section and turns taps into three
 * actions: withdraw to the account after a confirm dialog, delete it after a confirm dialog, or
 * open the edit page. A withdrawal POSTs the coin amount with type ALI and the account id. On the
 * response it subtracts the amount from the cached user's balance, saves that user, opens the
 * progress page with the returned balance_id and finishes the hosting activity. A delete removes
 * the bean from the shared list only after the server answers, then redraws all rows.
 */
package com.prirolio.user.wallet.aliAccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.google.gson.JsonElement;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.prirolio.user.wallet.withdraw.PostWithdrawBean;

import java.util.List;

public class AliAccountListAdapter extends DelegateAdapter.Adapter<AliAccountListAdapter.ViewHolder> {

    /**
     * This is the same list instance the activity parsed. deleteMethod mutates it in place, and
     * getItemCount reads it.
     */
    private List<AliAccountBean> list;

    /**
     * Position of the last tapped row, or -1 for none. When rows are rebound, only that row shows
     * the select icon.
     */
    private int selectPos = -1;

    /**
     * Amount to withdraw, kept as a string. After a withdrawal response it is parsed with
     * Integer.parseInt, so it is expected to hold a whole number.
     */
    private String coin;

    public AliAccountListAdapter(List<AliAccountBean> list, String coin) {
        this.list = list;
        this.coin = coin;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_ali_account_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final AliAccountBean bean = list.get(position);

        holder.nameTV.setText(bean.getUserName());
        holder.phoneTV.setText(bean.getAccount());

        // Visibility is reset before being set because holders are recycled. Only the final row
        // shows the bottom view; with 3 items, only position 2 does.
        holder.bottomView.setVisibility(View.GONE);
        if (position == list.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // Same reset-then-set pattern, so a recycled holder does not keep a select icon from
        // another position.
        holder.selectIcon.setVisibility(View.GONE);
        if (position == selectPos) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped holder's icon is turned on at once; other rows change only when
                // they are rebound.
                selectPos = position;
                holder.selectIcon.setVisibility(View.VISIBLE);
                // In this dialog the left button confirms and the right button cancels, which is
                // the reverse of the delete dialog below.
                new SimpleAlertDialog.Builder()
                        .setTitle("提示")
                        .setMessage("确定提现到该支付宝吗？")
                        .setLeftText("确定")
                        .setRightText("取消")
                        .setLeftClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //提现
                                withdrawMethod(holder.selectIcon.getContext(), coin, bean.getId());
                            }
                        })
                        .build(holder.selectIcon.getContext()).show();
            }
        });

        holder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the right button confirms the delete and the left button cancels it.
                new SimpleAlertDialog.Builder()
                        .setTitle("提示")
                        .setMessage("是否删除")
                        .setCancelable(true)
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteMethod(holder.deleteIV.getContext(), bean);
                            }
                        })
                        .build(holder.deleteIV.getContext()).show();
            }
        });

        holder.editTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the three extras that the add page injects. Because id is present, that
                // page saves through the edit endpoint. The cast requires the row's context to be
                // AliAccountListActivity, so that the result returns to its onActivityResult under
                // request code 1.
                ARouter.getInstance().build("/user/AddAliAccount")
                        .withString("id", bean.getId())
                        .withString("account", bean.getAccount())
                        .withString("name", bean.getUserName())
                        .navigation((AliAccountListActivity) holder.editTV.getContext(), 1);
            }
        });
    }

    private void deleteMethod(Context context, final AliAccountBean bean) {
        ApiHelper.doDelete("v1/ali-binding/" + bean.getId(), new ApiProgressResultSubscriber(context) {
            @Override
            public void onResponse(JsonElement json) {
                // The bean is removed by object rather than by position, and notifyDataSetChanged
                // rebinds every row, so the positions captured in click listeners are refreshed.
                list.remove(bean);
                notifyDataSetChanged();
            }
        });
    }

    private void withdrawMethod(final Context context, final String coinStr, final String id) {
        PostWithdrawBean postBean = new PostWithdrawBean();
        postBean.setCount(coinStr);
        postBean.setType("ALI");
        postBean.setAliAccountId(id);

        ApiHelper.doPost("v1/balance/withdraw", ApiHelper.CreateBody(postBean), new ApiProgressResultSubscriber(context) {
            @Override
            public void onResponse(JsonElement json) {
                if (UserManager.getInstance().getUser() != null) {
                    // The cached balance drops by the same amount. For example, a balance of 500
                    // with coin "200" leaves 300, and the user is saved back as JSON for
                    // WalletActivity.onResume to display.
                    int coin = Integer.parseInt(coinStr);
                    UserBean bean = UserManager.getInstance().getUser();
                    bean.setBalance(bean.getBalance() - coin);
                    UserManager.getInstance().saveUser(new com.google.gson.Gson().toJson(bean));
                }

                // The reply is read as a JSON object with a balance_id, which is passed to the
                // progress page together with isShowConfirm set to true.
                String balanceId = json.getAsJsonObject().get("balance_id").getAsString();
                ARouter.getInstance().build("/user/WithdrawProgress")
                        .withString("balanceId", balanceId)
                        .withBoolean("isShowConfirm", true)
                        .navigation();

                // Finishing the host closes the account list, so pressing back on the progress
                // page does not return to it.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binding can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameTV;
        TextView editTV;
        TextView phoneTV;
        ImageView selectIcon;
        ImageView deleteIV;
        View bottomView;

        ViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.container);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            editTV = (TextView) view.findViewById(R.id.editTV);
            phoneTV = (TextView) view.findViewById(R.id.phoneTV);
            selectIcon = (ImageView) view.findViewById(R.id.selectIcon);
            deleteIV = (ImageView) view.findViewById(R.id.deleteIV);
            bottomView = view.findViewById(R.id.bottomView);
        }
    }
}
