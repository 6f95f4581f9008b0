/*
 * Note editor opened for a result. The top bar gets Cancel on the left and Save on the right. Save
 * returns the typed text under the extra "note" with RESULT_OK, and Cancel finishes without
 * setting a result, so the caller keeps its previous note.
 */
package com.prirolio.bar.table;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.bar.R;
import com.prirolio.baseres.ui.TopBar;

@Route(path = "/bar/TableNote")
public class TableNoteActivity extends AppCompatActivity implements TopBar.OnMenuClickListener {

    private EditText noteET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bar_activity_table_note);

        TopBar topBar = findViewById(R.id.topBar);
        noteET = findViewById(R.id.noteET);

        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel)
                .gravity(Gravity.START)
                .title("取消")
                .showIfRoom(true)
                .build()) ;
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save)
                .gravity(Gravity.END)
                .title("保存")
                .showIfRoom(true)
                .build()) ;
        topBar.removeAllMenus();
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true after handling Cancel or Save, and false for any other menu id.
        if (menu.id == R.id.menu_cancel) {
            finish();
        } else if (menu.id == R.id.menu_save) {
            Bundle bundle = new Bundle();
            // Empty text is still returned, replacing any earlier note on the caller with an empty
            // string.
            bundle.putString("note", noteET.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            return false;
        }

        return true;
    }
}
