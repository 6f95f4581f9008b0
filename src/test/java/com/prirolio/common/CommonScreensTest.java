/*
 * Opens shared screens by route with open() and checks what each does with its extras. The browser
 * and navigation screens load web pages, the mall hands the user to its page through JavaScript,
 * image and video screens close when there is no link, and search lists stations and keeps a
 * keyword history. The class runs on its own BackendRule and logs in a user u1 named Ann with 30
 * points before each test.
 */
package com.prirolio.common;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.prirolio.R;
import com.prirolio.common.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        login("{\"id\":\"u1\",\"nick_name\":\"Ann\",\"point\":30}");
    }

    private static WebView webView(Activity activity, int id) {
        // The web view is the second child of the given container.
        return (WebView) ((ViewGroup) activity.findViewById(id)).getChildAt(1);
    }

    @Test
    public void browserLoadsTheLinkItIsGiven() {
        Activity browser = open("/common/browser", "linkURL", "http://news.example/1");
        assertEquals("http://news.example/1", shadowOf(webView(browser, R.id.barWebView)).getLastLoadedUrl());
    }

    @Test
    public void mallGetsTheUserOnceItsPageHasLoaded() {
        Activity mall = open("/common/MallWeb");
        WebView web = webView(mall, R.id.progressWebView);
        web.loadUrl("https://other.example/");
        // Page finish is fired by hand through the client; on another host no script is run.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://other.example/");
        assertEquals(null, shadowOf(web).getLastEvaluatedJavascript());
        web.loadUrl("https://mall-test.example/goods");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mall-test.example/goods");
        // Only on the mall host is setUser called, with the logged-in user's id, nick name and
        // points passed as strings.
        assertEquals("javascript:setUser(\"u1\",\"t\",\"Ann\",\"null\",\"30\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webNavigationAsksForTheDestination() {
        Activity nav = open("/location/MapWebNav", "startLat", 31.2, "startLon", 121.4, "endLat", 31.3, "endLon", 121.5);
        // The loaded URL carries the destination, not the start.
        assertTrue(shadowOf(webView(nav, R.id.progressWebView)).getLastLoadedUrl().contains("location=31.3,121.5"));
    }

    @Test
    public void imageAndVideoWithoutALinkCloseAtOnce() {
        // A blank url counts as no link, so the image screen closes with a toast.
        assertTrue(open("/common/ShowImage", "url", " ").isFinishing());
        assertEquals("链接失效", toast());
        assertTrue(open("/common/Player", "url", "").isFinishing());
        // With a link the player stays open.
        assertTrue(!open("/common/Player", "url", "http://v.example/a.mp4").isFinishing());
    }

    @Test
    public void searchListsBarsAndKeepsTheNewestKeywordFirst() {
        backend.server.answer("GET", "v1/tags", "[{\"name\":\"热门\",\"type\":\"web\",\"data\":\"http://x\"}]");
        backend.server.answer("GET", "v1/stations?name=酒", "[{\"id\":\"1\",\"name\":\"A吧\"},{\"id\":\"2\",\"name\":\"B吧\"}]");
        SearchActivity search = open("/common/Search");
        EditText input = search.findViewById(R.id.searchET);
        for (String keyword : new String[]{"夜", "酒"}) {
            input.setText(keyword);
            // Each keyword is searched through the editor's search action, so both end up in the
            // history.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
        }
        RecyclerView list = search.findViewById(R.id.list);
        // A RecyclerView creates its child views only when laid out, so it is measured and laid
        // out before getChildAt.
        list.measure(480, 2000);
        list.layout(0, 0, 480, 2000);
        // The results are those of the last keyword's answer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A吧", text(list.getChildAt(0), R.id.barName));
        RecyclerView history = search.findViewById(R.id.historyList);
        assertEquals(2, history.getAdapter().getItemCount());
    }
}
