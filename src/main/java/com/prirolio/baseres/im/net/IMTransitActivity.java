/*
 * Sends a launch from a tapped IM notification or a peer-to-peer jump request on to the main
 * screen at router path /common/MainActivity, and then finishes. Both onCreate and onNewIntent end
 * in onIntent, which builds the Bundle to forward: one notified message, an account to chat with,
 * or nothing. A logged-out user, a missing intent or unrecognised extras all open the main screen
 * with no bundle.
 */
package com.prirolio.baseres.im.net;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.prirolio.baseres.R;

import java.util.ArrayList;

public class IMTransitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imtransit);
        // When the activity is recreated from saved state, the old launch intent is replaced by an
        // empty one so the notification or jump is not handled twice; onIntent then opens the
        // plain main screen.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        onIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so that getIntent inside onIntent returns this launch and
        // not the one that created the activity.
        setIntent(intent);
        onIntent();
    }

    // 处理收到的Intent
    private void onIntent() {
        if (!UserManager.getInstance().isLogin()) {
            showMainActivity();
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                showMainActivity();
            } else {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { // 点击通知栏进入
                    parseNotifyIntent(intent);
                } else if (intent.hasExtra("IM_JUMP_P2P")) {
                    // The jump request carries a nested Intent under "data", and its "account"
                    // extra names the peer; that account is forwarded as EXTRA_ACCOUNT, with
                    // IM_TYPE set so the main screen can tell this case apart.
                    Intent intent1 = intent.getParcelableExtra("data");
                    String account =  intent1.getStringExtra("account");
                    Bundle bundle = new Bundle();
                    bundle.putString("IM_TYPE", "IM_JUMP_P2P");
                    bundle.putString("EXTRA_ACCOUNT",account);
                    showMainActivity(bundle);
                } else {
                    showMainActivity();
                }
            }
        }
    }

    // 解析通知
    @SuppressWarnings("unchecked")
    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // The message is forwarded only when the list holds exactly one; a missing list, an empty
        // one or a list of, say, three messages opens the main screen with no bundle.
        if (messages != null && messages.size() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("IM_TYPE", "com.netease.nim.EXTRA.NOTIFY_CONTENT");
            bundle.putSerializable("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0));
            showMainActivity(bundle);
        } else {
            showMainActivity();
        }
    }

    private void showMainActivity() {
        showMainActivity(null);
    }

    private void showMainActivity(Bundle bundle) {
        ARouter.getInstance().build("/common/MainActivity").with(bundle).navigation();
        // Finishing after every navigation means this activity never stays in the back stack once
        // it has routed.
        finish();
    }
}
