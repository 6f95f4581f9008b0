/*
 * Handles AndPermission results. Success and failure both go to checkPermission, which checks
 * again whether the context now holds every listed permission. If it does, the empty onSuccess
 * hook runs, which subclasses can override. If not, the library's settings dialog is shown and
 * onFail runs, which shows an error on the RecyclerViewHelper when one was given.
 */
package com.prirolio.baseres.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvenor.list.RecyclerViewHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.List;

/*
 * 描   述:  权限请求回调
 */
public class CustomPermissionListener implements PermissionListener {
    /**
     * Held weakly so the listener does not keep the context reachable; get() may return null.
     */
    private WeakReference<Context> reference;
    private RecyclerViewHelper helper;

    public CustomPermissionListener(Context context) {
        reference = new WeakReference<>(context);
    }

    public CustomPermissionListener(Context context, RecyclerViewHelper helper) {
        reference = new WeakReference<>(context);
        this.helper = helper;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调
        checkPermission(grantPermissions);
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调
        checkPermission(deniedPermissions);
    }

    private void checkPermission(List<String> permission) {
        // 有可能部分权限成功,部分权限失败.所以你需要自己判断成功的情况,例如:
        if (AndPermission.hasPermission(reference.get(), permission)) {
            onSuccess();
        } else {
            // 失败的情况
            // 这个对话框可以自定义,传了context就行。
            AndPermission.defaultSettingDialog(reference.get())
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的一些权限，请在设置中授权")
                .setPositiveButton("去设置")
                .show();

            onFail();
        }
    }

    /**
     * Empty by default; it runs only when every listed permission is held.
     */
    public void onSuccess() {

    }

    public void onFail() {
        if (helper != null) {
            helper.showError();
        }
    }
}
