/*
 * Binds BankBean rows for a vlayout linear list and gives each row two actions. In choose mode,
 * tapping a card returns its bank name, card number and id to the caller with RESULT_OK. Otherwise
 * tapping highlights the card and asks to confirm a withdrawal of coin to it. A confirmed
 * withdrawal posts the request, lowers the cached user balance, opens the withdraw-progress screen
 * and finishes the host. The delete icon confirms, deletes on the server, then removes the row
 * locally. The views' context must be a BankListActivity.
 */
package com.prirolio.user.wallet.bank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.google.gson.JsonElement;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.prirolio.user.wallet.withdraw.PostWithdrawBean;

import java.util.List;

public class BankListAdapter extends DelegateAdapter.Adapter<BankListAdapter.ViewHolder> {
    private List<BankBean> list;
    private String coin;
    private boolean isChoose;

    /**
     * -1 means no row is highlighted; at most one position shows the select icon.
     */
    private int selectPos = -1;

    public BankListAdapter(boolean isChoose, List<BankBean> list, String coin) {
        this.isChoose = isChoose;
        this.list = list;
        this.coin = coin;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_bank_list, parent, false);
        return new BankListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BankListAdapter.ViewHolder holder, final int position) {
        final BankBean bean = list.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getBankLogo(), holder.bankIcon);
        holder.bankName.setText(bean.getBankName());
        holder.cardNo.setText(bean.getCardNo());
        // Holders are recycled, so the spacer is hidden first and shown only on the last row. With
        // three cards, only position 2 shows it.
        holder.bottomView.setVisibility(View.GONE);
        if(position == list.size() - 1){
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // The same reset applies to the select icon, so a recycled holder never keeps an old
        // highlight.
        holder.selectIcon.setVisibility(View.GONE);
        if(position == selectPos){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }

        // The cast requires the host to be BankListActivity; the choose branch uses it to set the
        // result and finish.
        final BankListActivity activity = (BankListActivity)holder.container.getContext();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChoose){
                    // The keys bankName, cardNo and bankID are what the calling screen receives in
                    // its result intent.
                    Bundle bundle = new Bundle();
                    bundle.putString("bankName", bean.getBankName());
                    bundle.putString("cardNo", bean.getCardNo());
                    bundle.putString("bankID", bean.getId());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // The position is captured at bind time. notifyDataSetChanged rebinds every
                    // row, which hides the previous selection's icon.
                    selectPos = position;
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();

                    // In this dialog the left button confirms and only it has a listener. The
                    // delete dialog below reverses this, with confirm on the right.
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("确定提现到该银行卡吗？")
                            .setLeftText("确定")
                            .setRightText("取消")
                            .setLeftClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    withdrawMethod(holder.selectIcon.getContext(), coin, bean.getId());
                                }
                            })
                            .build(holder.selectIcon.getContext())
                            .show();
                }
            }
        });

        holder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        .build(holder.deleteIV.getContext())
                        .show();
            }
        });
    }

    private void deleteMethod(Context context, final BankBean bean) {
        // The card id goes in the path. On success the same bean instance is removed from the
        // shared list and all rows are redrawn.
        ApiHelper.doDelete("v1/bankcards/" + bean.getId(), new ApiProgressResultSubscriber(context) {
            @Override
            public void onResponse(JsonElement data) {
                list.remove(bean);
                notifyDataSetChanged();
            }
        });
    }

    private void withdrawMethod(final Context context, final String coinStr, String bankID){
        PostWithdrawBean postBean = new PostWithdrawBean();
        // The amount is sent as the caller's coin string, with BANKCARD as the withdrawal type and
        // the tapped card's id.
        postBean.setCount(coinStr);
        postBean.setBankcardId(bankID);
        postBean.setType("BANKCARD");

        // 提交提现申请
        ApiHelper.doPost("v1/balance/withdraw", ApiHelper.CreateBody(postBean), new ApiProgressResultSubscriber(context) {
            @Override
            public void onResponse(JsonElement data) {
                // The local balance changes only when a cached user exists. Integer.parseInt needs
                // a whole-number string; for example coin "100" turns a balance of 500 into 400,
                // and the user is then saved again as JSON.
                if(UserManager.getInstance().getUser() != null){
                    int coin = Integer.parseInt(coinStr);
                    UserBean userBean = UserManager.getInstance().getUser();
                    userBean.setBalance(userBean.getBalance()-coin);
                    UserManager.getInstance().saveUser(new com.google.gson.Gson().toJson(userBean));
                }

                // The response must be an object holding balance_id, which is passed to the
                // progress screen with its confirm view enabled.
                String balanceId = data.getAsJsonObject().get("balance_id").getAsString();
                ARouter.getInstance()
                        .build("/user/WithdrawProgress")
                        .withString("balanceId", balanceId)
                        .withBoolean("isShowConfirm", true)
                        .navigation();

                ((BankListActivity)context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, which deleteMethod shrinks in place.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView bankIcon;
        TextView bankName;
        ImageView selectIcon;
        ImageView deleteIV;
        TextView cardNo;
        View bottomView;

        ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            bankIcon = view.findViewById(R.id.bankIcon);
            bankName = view.findViewById(R.id.bankName);
            selectIcon = view.findViewById(R.id.selectIcon);
            deleteIV = view.findViewById(R.id.deleteIV);
            cardNo = view.findViewById(R.id.cardNo);
            bottomView = view.findViewById(R.id.bottomView);
        }
    }
}
