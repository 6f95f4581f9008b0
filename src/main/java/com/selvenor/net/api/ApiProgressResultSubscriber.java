/*
 * Keeps a modal progress dialog on screen from onStart until onCompleted or onError, and converts
 * the delivered data back into a JsonElement for onResponse.
 */
package com.selvenor.net.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.selvenor.net.HttpResultSubscriber;
import com.selvenor.net.progress.ProgressCancelListener;

/**
 * Like ApiResultSubscriber, with a progress dialog over the given activity while the call runs;
 * cancelling the dialog unsubscribes.
 */
public abstract class ApiProgressResultSubscriber extends HttpResultSubscriber<Object> implements ProgressCancelListener {
    private ProgressDialog dialog;

    public ApiProgressResultSubscriber(Context context) {
        // Only an Activity that is not finishing gets a dialog. Every other context runs without
        // one, which is why each dialog call checks for null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling by back press unsubscribes, so after that neither onNext nor
                    // onCompleted arrives.
                    onCancelProgress();
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            // onStart runs on the thread that subscribes, before the request goes out.
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
        // onNext does not dismiss the dialog, so it stays on screen until completion.
        dismiss();
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
        super.onError(throwable);
    }

    @Override
    public void onNext(Object object) {
        // toJsonTree turns null data into JsonNull, so onResponse always gets a non-null element.
        onResponse(new Gson().toJsonTree(object));
    }

    public abstract void onResponse(JsonElement element);
}
