/*
 * Dialog for choosing a reward amount from a preset grid or typing a custom one into a text field.
 * Both inputs write a single pending price. Picking a preset clears the field and takes its value;
 * typing a nonzero value takes that text and clears the grid highlight. The pay button passes a
 * non-empty price to the listener and closes the dialog.
 */
package com.prirolio.baseres.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏金额输入框
 */
public class RewardDialog extends Dialog implements View.OnClickListener, RewardCoinAdapter.OnItemClickListener, TextWatcher {
    private TextView closeTV;           // 关闭按钮

    private CircleImageView userIcon;   // 用户头像
    private TextView userNick;          // 用户昵称

    private EditText priceET;           // 自定义金额输入
    private TextView payTV;             // 打赏按钮

    private RewardCoinAdapter coinAdapter;

    /**
     * Default matches the first preset, which the adapter highlights at start.
     */
    private String price = "1.00";      // 选中价格
    /**
     * Lets a cleared field discard only a typed amount, not a preset choice.
     */
    private boolean priceTyped = false; // price came from priceET

    private OnPayClickListener onPayClickListener;              // 打赏按钮点击事件

    private RewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RewardDialog(Context context) {
        this(context, R.style.AlertDialogTranslucent);
    }

    private void init(Context context){
        // 设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature must be requested before setContentView.
        setContentView(R.layout.dialog_reward);
        // 设置点击返回按钮可关闭dialog
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        RecyclerView list = (RecyclerView)findViewById(R.id.list);

        closeTV = (TextView)findViewById(R.id.closeTV);

        userIcon = (CircleImageView)findViewById(R.id.userIcon);
        userNick = (TextView)findViewById(R.id.userNick);

        priceET = (EditText)findViewById(R.id.priceET);
        payTV = (TextView)findViewById(R.id.payTV);

        closeTV.setOnClickListener(this);
        payTV.setOnClickListener(this);
        priceET.addTextChangedListener(this);

        List<String> coinList = new ArrayList<>();
        coinList.add("1.00");
        coinList.add("2.00");
        coinList.add("3.00");
        coinList.add("10.00");
        coinList.add("20.00");
        coinList.add("50.00");


        // Three columns lay out the six presets as two rows.
        list.setLayoutManager(new GridLayoutManager(context, 3));
        coinAdapter = new RewardCoinAdapter(coinList);
        coinAdapter.setOnItemClickListener(this);
        list.setAdapter(coinAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == closeTV){
            dismiss();
        }else if(view == payTV){
            // An empty price, left after a typed amount is erased, blocks paying and keeps the
            // dialog open.
            if (!StringUtils.isEmpty(price)){
                if (onPayClickListener != null){
                    onPayClickListener.onPay(price);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(String price) {
        KeyboardUtils.hideSoftInput(priceET.getContext(), priceET);
        // Clearing fires afterTextChanged with empty text, which may blank price; the preset is
        // assigned after this so it wins.
        priceET.setText("");
        this.price = price;
        priceTyped = false;
        priceET.clearFocus();
    }

    public void setUserNick(String nick){
        userNick.setText(nick);
    }

    public void setUserIcon(String avatar){
        ImageLoaderManager.getInstance().displayImage(avatar, userIcon);
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String mText = editable.toString();
        if (!StringUtils.isEmpty(mText)){
            // 不允许以单独的 0 作为金额
            if (mText.length()==1 && mText.equals("0")){
                editable.clear();
            }else {
                price = editable.toString();
                priceTyped = true;
                // Typed amounts deselect every preset.
                coinAdapter.resetPos();
            }
        }else if (priceTyped) {
            // Empty after typing clears the price; empty while a preset is chosen keeps that
            // preset.
            price = "";
        }
    }

    public interface OnPayClickListener{
        public void onPay(String price);
    }
}
