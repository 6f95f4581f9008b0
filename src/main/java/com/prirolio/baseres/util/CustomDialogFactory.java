/*
 * Builds three shown dialogs: a centered loading dialog, a titled list, and a rewards panel. The
 * rewards panel slides up from below the screen. Tapping outside it, or its coin link, slides it
 * back down, and only when that animation ends is the dialog dismissed. The coin link then also
 * opens the wallet route. Each factory calls show() before returning, so callers get a visible
 * dialog and close it through closeDialog. propertyAnim runs the one-second translationY
 * animations.
 */
package com.prirolio.baseres.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.R;

import java.util.List;

public class CustomDialogFactory {

    /**
     * 获取自定义加载动画
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // 获取整个布局
        LinearLayout
            layout = (LinearLayout) view.findViewById(R.id.dialog_loading_view);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
        // 加载提示语
        tipTextView.setText(msg);
        // 创建自定义样式的Dialog
        Dialog loadingDialog = new Dialog(context,
            R.style.LoadingDialogStyle);
        // The back key cancels the dialog, but touches outside it do not.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        Window window = loadingDialog.getWindow();
        // The window fills the screen width, wraps its height and is centered; setAttributes
        // writes the changed params back to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        // Already visible when returned; callers dismiss it themselves.
        loadingDialog.show();

        return loadingDialog;
    }

    /**
     * 获取列表dialog
     *
     * @param context 上下文
     * @param title dialog标题
     * @param datas 数据
     * @param listener item点击事件回调
     * @return dialog
     */
    public static Dialog createListDialog(Context context, String title, List<String> datas, AdapterView.OnItemClickListener listener) {

        final Dialog dialog = new Dialog(context, R.style.RewardsDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_list, null);
        // The container covers the dialog area, and a tap on it outside the inner panel closes the
        // dialog.
        RelativeLayout rlContainer = (RelativeLayout) v.findViewById(R.id.rl_dialog_list_container);
        LinearLayout llDialog = (LinearLayout) v.findViewById(R.id.ll_dialog_list);

        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });

        // This empty listener makes the panel clickable, so taps inside it are consumed and do not
        // reach the container's close handler.
        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView tvTitle = (TextView) v.findViewById(R.id.tv_dialog_list_title);
        tvTitle.setText(title);

        ListView lview = (ListView) v.findViewById(R.id.lv_dialog_list);
        // ArrayAdapter shows each string in the TextView of dialog_list_item.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_list_item, datas);
        lview.setAdapter(adapter);
        // Item clicks go only to the caller's listener with the position in datas; the dialog
        // stays open until the caller closes it.
        lview.setOnItemClickListener(listener);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }

    /**
     * 获取自定义奖励dialog
     *
     * @param context 上下文
     * @param mainTitle dialog主标题
     * @param minorTitle dialog副标题
     * @param coin 金币
     * @return dialog
     */
    public static Dialog createRewardsDialog(Context context, String mainTitle, String minorTitle, String coin) {

        // Used as the off-screen offset: screenH + 1000 keeps the panel fully below the screen,
        // e.g. 1920 gives a start of 2920 px.
        int screenH = context.getResources().getDisplayMetrics().heightPixels;

        final Dialog dialog = new Dialog(context, R.style.RewardsDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_rewards, null);
        RelativeLayout flContainer = (RelativeLayout) v.findViewById(R.id.fl_dialog_rewards_container);
        LinearLayout llayout = (LinearLayout) v.findViewById(R.id.fl_dialog_rewards);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_dialog_rewards_title);
        TextView tvIdentity = (TextView) v.findViewById(R.id.tv_dialog_rewards_identity);
        TextView tvCoin = (TextView) v.findViewById(R.id.tv_dialog_rewards_coin);

        tvTitle.setText(mainTitle);
        tvIdentity.setText(minorTitle);
        tvCoin.setText(coin);

        TextView tvCheckCoin = (TextView) v.findViewById(R.id.tv_dialog_rewards_check_coin);

        // As in the list dialog, consuming panel clicks keeps taps inside the panel from
        // triggering the container's close animation.
        llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Slides the panel from 0 down to screenH + 1000, then dismisses in onAnimationEnd, so the
        // dialog stays up for the full second of the slide.
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propertyAnim(llayout, "translationY", new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closeDialog(dialog);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, 0f, screenH + 1000);
            }
        });

        tvCheckCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propertyAnim(llayout, "translationY", new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Closing comes before navigating, so the dialog is gone when the wallet
                        // route opens.
                        closeDialog(dialog);
                        ARouter.getInstance().build("/user/MyWallet").navigation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, 0f, screenH + 1000);
            }
        });

        // The entry animation runs from below the screen to 0 and has no listener; it is started
        // before show() and still plays over its one second.
        propertyAnim(llayout, "translationY", null, screenH + 1000, 0f);

        dialog.setContentView(v);
        dialog.show();

        return dialog;
    }

    /**
     * 属性动画
     */
    public static void propertyAnim(View view, String propertyName, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // ofFloat is static, so the animator created above is replaced by the one it returns. Two
        // values animate from the first to the second, while one value animates from the
        // property's current value.
        objectAnimator = objectAnimator.ofFloat(view, propertyName, values);
        // Every animation through this method lasts 1000 ms.
        objectAnimator.setDuration(1000);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
    }

    /**
     * 关闭dialog
     *
     * @param mDialogUtils dialog
     */
    public static void closeDialog(Dialog mDialogUtils) {
        // Null or no-longer-showing dialogs are ignored, so repeated calls do no harm.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }
}
