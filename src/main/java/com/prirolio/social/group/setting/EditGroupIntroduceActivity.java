/*
 * Lets the user edit a group's introduction text and sends it back to the screen that opened this
 * one. The current text arrives in the injected introduce field. It is placed in the EditText
 * after the top bar's cancel and save items are added. Save returns the edited text as an
 * "introduce" extra with RESULT_OK. Cancel just closes, with no result set.
 */
package com.prirolio.social.group.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.social.R;

/**
 * 编辑圈子介绍
 */
@Route(path = "/social/EditGroupIntroduce")
public class EditGroupIntroduceActivity extends BaseActivity implements TopBar.OnMenuClickListener {

    /**
     * Filled from the "introduce" intent extra by the router's injector before initEvent reads it.
     * It is null when the caller sent no such extra.
     */
    @Autowired
    String introduce;

    private TopBar topBar;
    private EditText introduceET;

    @Override
    public int setLayout() {
        return R.layout.social_activity_edit_group_introduce;
    }

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBar) obtainView(com.prirolio.social.R.id.topBar);
        introduceET = (EditText) obtainView(R.id.introduceET);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel)
                .gravity(GravityCompat.START)
                .title("取消")
                .showIfRoom(true)
                .build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save)
                .gravity(GravityCompat.END)
                .title("保存")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        introduceET.setText(introduce);
    }


    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean result = false;
        // Returns true for cancel and save. Any other menu id falls through and returns false, so
        // it is not treated as handled.
        if (menu.id == R.id.menu_cancel) {
            finish();
            result = true;
        } else if (menu.id == R.id.menu_save) {
            // Input that StringUtils.isSpace treats as blank is refused with a toast and the
            // screen stays open. The click still counts as handled.
            if(StringUtils.isSpace(introduceET.getText().toString())){
                ToastUtil.showShortToastSafe("请输入圈子介绍");
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("introduce", introduceET.getText().toString());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // GroupEditActivity opens this screen with request code 4. It marks the
                // introduction changed only when this text differs from the one it shows.
                setResult(RESULT_OK, intent);
                finish();
            }
            result = true;
        }
        return result;
    }

    @Override
    public String getPageName() {
        return "圈子编辑-修改介绍";
    }
}
