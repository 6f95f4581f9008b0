/*
 * Edits a group name: the current name arrives through the name extra and fills the text field.
 * The top bar's save item hands the edited text back to the caller as a result, while cancel just
 * closes the page.
 */
package com.prirolio.social.group.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.social.R;

@Route(path = "/social/NameGroup")
public class NameGroupActivity extends BaseActivity implements TopBar.OnMenuClickListener {
    private TopBar topBar;
    @Autowired
    String name;
    private EditText nameET;

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBar) obtainView(R.id.topBar);
        nameET = (EditText) obtainView(R.id.nameET);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        // Cancel sits at the start of the bar and save at the end; their ids are what onMenuClick
        // matches.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel).gravity(Gravity.START).title("取消").showIfRoom(true).build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save).gravity(Gravity.END).title("保存").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        nameET.setText(name);
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_cancel) {
            finish();
            return true;
        } else if (menu.id == R.id.menu_save) {
            // Text that StringUtils.isSpace flags is refused with a prompt and the page stays
            // open, but the menu click still counts as handled.
            if (StringUtils.isSpace(nameET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入圈子名称");
            } else {
                Bundle bundle = new Bundle();
                // The untrimmed field text goes back under the name key with RESULT_OK.
                bundle.putString("name", nameET.getText().toString());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        }
        // Menu ids other than cancel and save are reported as not handled.
        return false;
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_name_group;
    }

    @Override
    public String getPageName() {
        return "圈子编辑-修改名称";
    }
}
