/*
 * Shows a quantity picker for hiring a role and keeps a running total of unit price times count.
 * When the user confirms, it posts an order and hands the returned order id to a PayDialog. The
 * constructors store the role id, the activity id and the unit price, then init binds the views
 * and routes every click to onClick. A successful response closes this dialog and passes the order
 * id to the optional listener. It then opens a PayDialog whose pay callback runs payment against
 * the activity held in the weak reference.
 */
package com.prirolio.baseres.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.baseres.R;

import java.lang.ref.WeakReference;

public class HireDialog extends Dialog implements View.OnClickListener {
    private TextView closeTV;   // 关闭按钮

    private ImageView subIcon;  // -
    private TextView numTV;     // 数量
    private ImageView addIcon;  // +

    private TextView priceTV;   // 总价

    private TextView cancelTV;  // 取消
    private TextView hireTV;    // 雇佣

    /**
     * Count sent as hours in the order; starts at 1, and the minus button never lowers it below 1.
     */
    private int num = 1;
    private float price;
    private String roleID;
    private String activityID;

    private OnOrderIDCreateListener onOrderIDCreateListener;
    /**
     * Weak reference to the activity passed in, read only when a payment channel is chosen and
     * passed to payMethod as the activity.
     */
    private WeakReference<Activity> mViewRef;

    /**
     * Shared constructor; init must run after super so the dialog window exists before features
     * and content are set.
     */
    private HireDialog(@NonNull Activity context, @StyleRes int themeResId, String roleID, String activityID, float price) {
        super(context, themeResId);
        mViewRef = new WeakReference<>(context);
        this.roleID = roleID;
        this.activityID = activityID;
        this.price = price;
        init();
    }

    /**
     * Variant without an activity, which passes an empty activity id.
     */
    public HireDialog(@NonNull Activity context, String roleID, float price) {
        this(context, R.style.AlertDialogTranslucent, roleID,"",price);
    }

    public HireDialog(@NonNull Activity context, String roleID, String activityID, float price) {
        this(context, R.style.AlertDialogTranslucent, roleID, activityID, price);
    }

    private void init(){
        // The window feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hire);

        closeTV = (TextView) findViewById(R.id.closeTV);

        subIcon = (ImageView) findViewById(R.id.subIcon);
        numTV = (TextView) findViewById(R.id.numTV);
        addIcon = (ImageView) findViewById(R.id.addIcon);

        priceTV = (TextView) findViewById(R.id.priceTV);

        cancelTV = (TextView) findViewById(R.id.cancelTV);
        hireTV = (TextView) findViewById(R.id.hireTV);

        closeTV.setOnClickListener(this);
        subIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        hireTV.setOnClickListener(this);

        // Initial total uses the unit price alone, matching the starting count of 1.
        priceTV.setText(getContext().getString(R.string.price_tag, price));
    }

    @Override
    public void onClick(View view) {
        if (view == closeTV){
            dismiss();
        }else if (view == subIcon){
            // Decrements only while above 1; for example, with num 2 and price 30 it becomes num 1
            // with a total of 30.
            if (num>1){
                num--;
                numTV.setText(String.valueOf(num));
                priceTV.setText(getContext().getString(R.string.price_tag, price*num));
            }
        }else if (view == addIcon){
            // No upper bound; the total is recomputed as price*num, so price 12.5 with num 3 shows
            // 37.5.
            num++;
            numTV.setText(String.valueOf(num));
            priceTV.setText(getContext().getString(R.string.price_tag, price*num));
        }else if (view == cancelTV){
            dismiss();
        }else if (view == hireTV){
            // Request body carries the role id, the activity id only when it is non-empty, and the
            // count as hours.
            HireBean bean = new HireBean();
            bean.setRoleID(roleID);
            if (!StringUtils.isEmpty(activityID)){
                bean.setActivityID(activityID);
            }
            bean.setHours(num);

            ApiHelper.doPost("v1/leasee-serve/order", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(getContext()) {
                @Override
                public void onResponse(JsonElement json) {
                    HireDialog.this.dismiss();
                    // Expects the response to be a JSON object with an order_id field, read as a
                    // string.
                    final String orderID = json.getAsJsonObject().get("order_id").getAsString();
                    final PayDialog payDialog = new PayDialog(HireDialog.this.getContext());
                    // The listener learns the order id before the pay dialog appears.
                    if (onOrderIDCreateListener != null) {
                        onOrderIDCreateListener.OnIDCreate(orderID);
                    }
                    // The pay dialog gets the float total as text, so 37.5 becomes "37.5".
                    payDialog.setPrice(String.valueOf(price*num));
                    payDialog.setOnPayClickListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPay(int payType) {
                            // PayDialog.pay records the chosen channel before calling this, so
                            // payMethod sees the selected type.
                            payDialog.payMethod(mViewRef.get(), orderID);
                        }
                    });
                    payDialog.show();
                }
            });
        }
    }

    public void setOnOrderIDCreateListener(OnOrderIDCreateListener onOrderIDCreateListener) {
        this.onOrderIDCreateListener = onOrderIDCreateListener;
    }

    public interface OnOrderIDCreateListener{
        public void OnIDCreate(String orderID);
    }
}
