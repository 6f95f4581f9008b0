/*
 * Shows navigation in a web view. It loads the Baidu Map geocoder page for the destination, and
 * once that page finishes loading it calls the page's startNav function with the start and end
 * coordinates taken from the routed intent.
 */
package com.prirolio.common.browser;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.browser.ProgressBarWebView;

@Route(path = "/location/MapWebNav")
public class BaiduMapWebNavActivity extends BaseActivity implements ProgressBarWebView.OnPageFinishListener {
    private ProgressBarWebView progressWebView;

    /**
     * The four coordinates are filled from intent extras with matching names, and an absent extra
     * leaves 0.0.
     */
    @Autowired
    double startLon;
    @Autowired
    double startLat;
    @Autowired
    double endLon;
    @Autowired
    double endLat;

    @Override
    public void initView() {
        super.initView();
        // Only the end point goes into the URL, latitude before longitude, and coord_type tells
        // the service to read it as GCJ-02. For example, endLat 31.2 and endLon 121.5 give
        // location=31.2,121.5.
        String mapWebNavUrl="http://api.map.baidu.com/geocoder?location="
                +endLat+","+endLon+"&coord_type=gcj02&output=html&src=夜站";
        progressWebView=obtainView(R.id.progressWebView);
        progressWebView.loadUrl(mapWebNavUrl);
        progressWebView.setOnPageFinishListener(this);
    }
    @Override
    public void onPageFinish() {
        // Here each pair is longitude then latitude, the reverse of the URL order. For example,
        // start 121.4/31.1 and end 121.5/31.2 give startNav(121.4,31.1,121.5,31.2).
        progressWebView.loadJS("javascript:startNav("
                +startLon+","
                +startLat+","
                +endLon+","
                +endLat+")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed, paused and destroyed along with the activity.
        progressWebView.resume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        progressWebView.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressWebView.destroy();
    }
    @Override
    public int setLayout() {
        return R.layout.activity_baidu_map_web_nav;
    }

    @Override
    public String getPageName() {
        return "百度网页导航";
    }
}
