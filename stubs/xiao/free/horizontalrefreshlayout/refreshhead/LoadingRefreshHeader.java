/*
 * Stand-in for the HorizontalRefreshLayout library (not served here): the header shown beside
 * the content while it is pulled past its end, a spinner with "加载中".
 */
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingRefreshHeader {
    private final Context context;

    public LoadingRefreshHeader(Context context) {
        this.context = context;
    }

    public View getView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中");
        layout.addView(textView);
        return layout;
    }
}
