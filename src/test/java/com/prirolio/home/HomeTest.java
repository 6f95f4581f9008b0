/*
 * Robolectric tests drive the home tab, which is built through ARouter at /home/HomePage and shown
 * in a host activity, along with its city chooser and the dynamic and moment feeds swapped into
 * its container. Each test registers JSON answers on the backend rule's server, opens the page,
 * then clicks or supplies a location fix. It calls idle() so pending work runs, and finally checks
 * the shown texts and the method, path and query of the requests the server recorded. The helpers
 * read the host and home fields that openHome sets, so openHome must run before click, text or
 * list. Several tests show that location-dependent requests are held back until a fix is
 * delivered.
 */
package com.prirolio.home;

import static host.Host.fix;
import static host.Host.idle;
import static host.Host.login;
import static host.Host.next;
import static host.Host.open;
import static host.Host.root;
import static host.Host.show;
import static host.Host.views;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.standin.MapServer;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.baseres.event.HireManagerEvent;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.home.city.CityChooseActivity;
import com.prirolio.home.dynamic.DynamicFragment;
import com.prirolio.home.manager.ManagerHomeListAdapter;
import com.prirolio.home.moment.MomentFragment;
import com.prirolio.home.recommend.face.FaceTimeAdapter;
import com.prirolio.home.recommend.near.NearUserAdapter;
import com.prirolio.home.recommend.news.NewFaceTimeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import standin.BackendRule;
import standin.BackendServer;

/**
 * The home tab (/home/HomePage) in an activity's container, as MainActivity holds it (a plain
 * activity: MainActivity needs all four tab modules), with its pages; the legacy feeds (dynamic,
 * moment) as children of HomeFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two callers in online-list form: the first is online with a call status, and the second is
     * offline with no call_status. The hot-list test expects the second row's state icon to be the
     * outline drawable.
     */
    private static final String CALLERS = "[{\"user\":{\"id\":\"a\",\"nick_name\":\"阿星\",\"is_Online\":1,\"call_status\":1}},"
            + "{\"user\":{\"id\":\"b\",\"nick_name\":\"小北\",\"is_Online\":0}}]";
    /**
     * Two moments: m1 is by user a and has two likes, and m2 is by user me and carries
     * opts.super_user_name. Only m2 therefore shows a forward nick, and after logging in as me the
     * feed tests expect a single follow button, which follows user a.
     */
    private static final String FEED = "{\"circle_list\":[{\"id\":\"m1\",\"text\":\"今晚见\",\"like_count\":2,\"user\":{\"id\":\"a\",\"nick_name\":\"阿星\"}},"
            + "{\"id\":\"m2\",\"text\":\"转发\",\"user\":{\"id\":\"me\",\"nick_name\":\"我\",\"is_focus\":0},\"opts\":{\"super_user_name\":\"原作者\"}}]}";

    /**
     * Owns the server each test answers and inspects; the tests read its recorded requests through
     * backend.server.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Both fields are set by openHome. click, text and list search host, so they fail with a
     * NullPointerException if openHome has not run first.
     */
    private Activity host;
    private HomeFragment home;

    /**
     * Casts the ARouter result to HomeFragment, shows it in an activity with Host.show, and
     * returns that activity's root view, which the tests search for ids.
     */
    private View openHome() {
        home = (HomeFragment) ARouter.getInstance().build("/home/HomePage").navigation();
        host = show(home);
        return root(host);
    }

    /** A fix on the device, and the location start that MainActivity makes once it is allowed. */
    private void locate() {
        // The arguments are latitude then longitude, which is why the manager and nearby tests
        // expect lat=31.2 and lng=121.5 in their queries.
        fix(31.2, 121.5);
        LocationManager.getInstance().startLocation();
        idle();
    }

    /**
     * Clicks the first view in host with this id, then idles so click handlers and any requests
     * they start finish before the next assertion. If no view matches, it throws a
     * NullPointerException.
     */
    private void click(int id) {
        find(host, id).performClick();
        idle();
    }

    /**
     * Takes an Object so that both activities and views can be searched. It returns the first
     * match from Host.views, or null, and tests use the null to assert that a view is absent.
     */
    private static View find(Object page, int id) {
        List<View> found = views(page, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private String text(int id) {
        return ((TextView) find(host, id)).getText().toString();
    }

    /** The shown texts of this id under a view, in order. */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Only TextViews with the id are collected, so passing View.NO_ID gathers every text view
        // without an id, which is how the launch test reads its page.
        for (View v : views(view, v -> v.getId() == id && v instanceof TextView)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * Lists are told apart by the type of their adapter. get(0) throws if no RecyclerView with
     * that adapter is attached yet.
     */
    private RecyclerView list(Class<?> adapter) {
        return (RecyclerView) views(host, v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())).get(0);
    }

    /**
     * Returns the query of the latest GET to this path, and throws a NullPointerException when the
     * server recorded no such request.
     */
    private String sent(String path) {
        return backend.server.last("GET", path).query;
    }

    @Test
    public void homePageSwitchesBetweenRecommendAndManagers() {
        // At first the recommend tabs are present and chattingLayout is not. Clicking
        // managerLayout removes the hot tag, and clicking chattingLayout brings it back.
        View page = openHome();
        assertTrue(find(page, R.id.hotTag).isShown());
        assertNull(find(page, R.id.chattingLayout));
        click(R.id.managerLayout);
        assertNull(find(page, R.id.hotTag));
        click(R.id.chattingLayout);
        assertTrue(find(page, R.id.hotTag).isShown());
    }

    @Test
    public void launchActivityShowsItsPage() {
        // setupActivity takes the launch activity through its lifecycle to resumed, and its
        // content must hold exactly one text view without an id.
        Activity launch = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(asList("首页"), texts(launch.findViewById(android.R.id.content), View.NO_ID));
    }

    @Test
    public void hotCallersAreListedWithTheirState() {
        // The answer is keyed on the path plus the page=1 query, so rows appear only if the first
        // page is requested with exactly that query.
        backend.server.answer("GET", "v1/caller/online-list?page=1", CALLERS);
        openHome();
        RecyclerView hot = list(FaceTimeAdapter.class);
        assertEquals(asList("阿星", "小北"), texts(hot, R.id.userNick));
        // The offline second caller's state icon must be created from ic_caller_state_outline,
        // which is read through the drawable's shadow.
        assertEquals(R.drawable.ic_caller_state_outline,
                shadowOf(((android.widget.ImageView) hot.getChildAt(1).findViewById(R.id.stateIV)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newestCallersShowOnTheNewTab() {
        backend.server.answer("GET", "v1/caller/new-list?page=1", CALLERS);
        openHome();
        // Tapping newTag moves the pager to page 1, where the new-callers list is shown.
        click(R.id.newTag);
        assertEquals(1, ((ViewPager) find(home.getView(), R.id.viewPager)).getCurrentItem());
        assertEquals(asList("阿星", "小北"), texts(list(NewFaceTimeAdapter.class), R.id.userNick));
    }

    @Test
    public void recommendTabsFollowClicksAndTheHomeTabEvent() {
        openHome();
        ViewPager pager = (ViewPager) find(home.getView(), R.id.viewPager);
        // nearTag selects page 2 and colours its label text_item_title. A SwitchTabEvent(0) posted
        // on the default EventBus then returns the pager to page 0 and resets that label to
        // text_item_detail.
        click(R.id.nearTag);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.text_item_title), ((TextView) find(pager.getRootView(), R.id.nearTag)).getCurrentTextColor());
        EventBus.getDefault().post(new com.prirolio.baseres.event.SwitchTabEvent(0));
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.text_item_detail), ((TextView) find(pager.getRootView(), R.id.nearTag)).getCurrentTextColor());
    }

    @Test
    public void nearbyUsersLoadOnceTheFixArrives() {
        backend.server.answer("GET", "v1/users/nearme", "[{\"id\":\"n1\",\"nick_name\":\"近一\",\"distance\":\"0.5km\"},{\"id\":\"n2\",\"nick_name\":\"近二\",\"distance\":\"2km\"}]");
        openHome();
        click(R.id.nearTag);
        // With the nearby tab open but no fix yet, no nearby request is sent.
        assertNull(backend.server.last("GET", "v1/users/nearme"));
        locate();
        assertEquals(asList("0.5km", "2km"), texts(list(NearUserAdapter.class), R.id.distanceTV));
        // The request that follows the fix carries the fix's longitude and page=1.
        assertTrue(sent("v1/users/nearme").contains("lng=121.5") && sent("v1/users/nearme").contains("page=1"));
    }

    @Test
    public void managersOfTheLocatedCityAreListed() {
        // The v1/home answer names the located city, and its id c1 must then appear in the leasees
        // query alongside the fix latitude.
        backend.server.answer("GET", "v1/home", "{\"city\":{\"id\":\"c1\",\"name\":\"上海\"}}");
        backend.server.answer("GET", "v1/role/leasees", "[{\"user\":{\"id\":\"a\",\"nick_name\":\"阿明\"},\"distance\":\"1km\",\"price_per_hour\":100},"
                + "{\"user\":{\"id\":\"b\",\"nick_name\":\"小白\"},\"price_per_hour\":80}]");
        openHome();
        click(R.id.managerLayout);
        locate();
        assertEquals("上海", text(R.id.locationTV));
        RecyclerView managers = list(ManagerHomeListAdapter.class);
        assertEquals(asList("阿明", "小白"), texts(managers, R.id.userNickTV));
        // The hourly prices 100 and 80 are shown with one decimal place, so 100 becomes ￥100.0/小时.
        assertEquals(asList("￥100.0/小时", "￥80.0/小时"), texts(managers, R.id.priceTV));
        assertTrue(sent("v1/role/leasees").contains("city_id=c1") && sent("v1/role/leasees").contains("lat=31.2"));
    }

    @Test
    public void cityChosenFromTheManagerPageReloadsItsManagers() {
        backend.server.answer("GET", "v1/home", "{\"city\":{\"id\":\"1\",\"name\":\"上海\"}}");
        // This more specific answer serves the lookup for city 3 and returns 成都, so the label can
        // change once that city is chosen.
        backend.server.answer("GET", "v1/home?lng=121.5&lat=31.2&city_id=3", "{\"city\":{\"id\":\"3\",\"name\":\"成都\"}}");
        backend.server.answer("GET", "v1/cities/list", "[{\"id\":\"1\",\"name\":\"上海\"},{\"id\":\"2\",\"name\":\"北京\"},{\"id\":\"3\",\"name\":\"成都\"}]");
        openHome();
        click(R.id.managerLayout);
        locate();
        click(R.id.locationTV);
        CityChooseActivity chooser = next();
        View cities = chooser.findViewById(R.id.list);
        // The chooser lists cities in an order other than the server's, shows the located city,
        // and marks that city's row, at index 2, with the select icon.
        assertEquals(asList("北京", "成都", "上海"), texts(cities, R.id.cityName));
        assertEquals("上海", Host.text(chooser, R.id.cityTV));
        assertTrue(((RecyclerView) cities).getChildAt(2).findViewById(R.id.iv_icon_select).isShown());
        ((RecyclerView) cities).getChildAt(1).findViewById(R.id.cityLayout).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        assertEquals("成都", text(R.id.locationTV));
        assertTrue(sent("v1/role/leasees").contains("city_id=3"));
    }

    @Test
    public void nearbyFeedFollowsAndLikes() {
        // The stored user id me matches the author of m2 in FEED.
        login("{\"id\":\"me\"}");
        backend.server.answer("GET", "v1/feeds/other-circle", FEED);
        View page = openHome();
        // commitNow attaches DynamicFragment to the home container synchronously, so its views
        // exist before locate triggers the nearby feed request.
        home.getChildFragmentManager().beginTransaction().replace(R.id.homeContainer, new DynamicFragment()).commitNow();
        locate();
        assertTrue(sent("v1/feeds/other-circle").contains("type=NEARBY"));
        assertEquals(asList("今晚见", "转发"), texts(page, R.id.momentTV));
        assertEquals(asList("原作者"), texts(page, R.id.forwardNick));
        assertEquals(1, texts(page, R.id.followBtn).size());
        click(R.id.followBtn);
        // The follow POST sends the other author's id in focus_list, after which no follow button
        // is left.
        assertEquals("a", backend.server.last("POST", "v1/focus").json().get("focus_list").getAsString());
        assertEquals(0, texts(page, R.id.followBtn).size());
        click(R.id.likeIV);
        // Liking m1 posts its id as circle_id and raises its count from 2 to 3.
        assertEquals("m1", backend.server.last("POST", "v1/feeds/circle-like").json().get("circle_id").getAsString());
        assertEquals("3", texts(page, R.id.likeNum).get(0));
    }

    @Test
    public void momentFeedListsAndFollowsRefreshEvents() {
        login("{\"id\":\"me\"}");
        backend.server.answer("GET", "v1/feeds/circle", FEED);
        View page = openHome();
        home.getChildFragmentManager().beginTransaction().replace(R.id.homeContainer, new MomentFragment()).commitNow();
        idle();
        assertEquals(asList("今晚见", "转发"), texts(page, R.id.momentTV));
        // Two clicks like and then unlike m1. The second click posts to v1/feeds/cancel with type
        // CIRCLE_LIKE, and the count ends at its original 2.
        click(R.id.likeIV);
        click(R.id.likeIV);
        assertEquals("CIRCLE_LIKE", backend.server.last("POST", "v1/feeds/cancel").json().get("type").getAsString());
        assertEquals("2", texts(page, R.id.likeNum).get(0));
        // An UPDATE_COMMENT_TYPE event for m2 sets the second row's comment count to 7. Posting
        // the same event again with DELETE_TYPE removes m2 from the list.
        MomentRefreshEvent event = new MomentRefreshEvent();
        event.setMomentId("m2");
        event.setType(MomentRefreshEvent.UPDATE_COMMENT_TYPE);
        event.setCommentNum(7);
        EventBus.getDefault().post(event);
        idle();
        assertEquals("7", texts(page, R.id.commentNum).get(1));
        event.setType(MomentRefreshEvent.DELETE_TYPE);
        EventBus.getDefault().post(event);
        idle();
        assertEquals(asList("今晚见"), texts(page, R.id.momentTV));
    }

    @Test
    public void momentFeedAsksNothingWhenLoggedOut() {
        // Without a login, the moment feed sends no request and shows no moments.
        View page = openHome();
        home.getChildFragmentManager().beginTransaction().replace(R.id.homeContainer, new MomentFragment()).commitNow();
        idle();
        assertNull(backend.server.last("GET", "v1/feeds/circle"));
        assertEquals(0, texts(page, R.id.momentTV).size());
    }

    @Test
    public void emptyHotListOffersARetry() {
        // An empty first page shows the retry text. Re-answering with CALLERS and clicking
        // noDataLayout fetches again, hides the text, and fills two rows.
        backend.server.answer("GET", "v1/caller/online-list?page=1", "[]");
        View page = openHome();
        assertEquals(asList("点击重新获取"), texts(page, R.id.noDataTV));
        backend.server.answer("GET", "v1/caller/online-list?page=1", CALLERS);
        click(R.id.noDataLayout);
        assertEquals(0, texts(page, R.id.noDataTV).size());
        assertEquals(2, list(FaceTimeAdapter.class).getChildCount());
    }

    @Test
    public void noManagersSendsTheUserBackToVideoChat() {
        backend.server.answer("GET", "v1/home", "{\"city\":{\"id\":\"c1\",\"name\":\"上海\"}}");
        backend.server.answer("GET", "v1/role/leasees", "[]");
        openHome();
        click(R.id.managerLayout);
        locate();
        // An empty leasees answer shows the no-managers text, and the noDataWithBGTV button takes
        // the user back to the recommend area.
        assertEquals("当前没有空闲管家可以查看", text(R.id.noDataTV));
        click(R.id.noDataWithBGTV);
        assertTrue(find(home.getView(), R.id.hotTag).isShown());
    }

    @Test
    public void managersAreAskedForOnlyWithAPlace() {
        // v1/home fails with status 500. With permissions granted but no fix, startLocation sends
        // no v1/home request. After a fix, a HireManagerEvent does request v1/home, and its
        // failure means leasees are never requested.
        backend.server.fail("GET", "v1/home", 500, "服务器错误");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openHome();
        click(R.id.managerLayout);
        LocationManager.getInstance().startLocation();
        idle();
        assertNull(backend.server.last("GET", "v1/home"));
        locate();
        EventBus.getDefault().post(new HireManagerEvent());
        idle();
        assertNotNull(backend.server.last("GET", "v1/home"));
        assertNull(backend.server.last("GET", "v1/role/leasees"));
    }

    @Test
    public void cityListComesFromTheCacheForADayAndMarksNoUnknownCity() {
        login("{\"id\":\"me\"}");
        backend.server.answer("GET", "v1/cities/list", "[{\"id\":\"1\",\"name\":\"上海\"},{\"id\":\"2\",\"name\":\"北京\"}]");
        for (int i = 0; i < 2; i++) {
            // Extras follow the route as alternating keys and values.
            CityChooseActivity chooser = open("/home/ChooseCity", "currentCityName", "拉萨", "eventType", 1);
            assertEquals(asList("北京", "上海"), texts(chooser.findViewById(R.id.list), R.id.cityName));
            assertNull(find(chooser.findViewById(R.id.list), R.id.iv_icon_select));
        }
        int cityLists = 0;
        for (BackendServer.Request request : backend.server.requests()) {
            cityLists += request.path.equals("v1/cities/list") ? 1 : 0;
        }
        assertEquals(1, cityLists);
    }

    @Test
    public void cityChooserTellsWhenLocationIsOff() {
        // With both providers disabled, the chooser offers to turn location on instead of showing
        // a city.
        android.location.LocationManager system = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled("gps", false);
        shadowOf(system).setProviderEnabled("network", false);
        login("{\"id\":\"me\"}");
        CityChooseActivity chooser = open("/home/ChooseCity", "currentCityName", "北京");
        assertEquals("开启定位", Host.text(chooser, R.id.locationTV));
        assertEquals("定位失败,请开启定位服务", Host.text(chooser, R.id.cityTV));
    }

    @Test
    public void relocatingPicksTheCityOfTheFix() {
        // The fix sits beside a place that MapServer resolves to 武汉, which the server lists with
        // id 1. After clicking locationTV and idle(3000), the chooser finishes and leaves a sticky
        // CityChooseEvent carrying that id and name.
        fix(30.5928, 114.3055);
        MapServer.putPlace("江汉路", "武汉市江岸区江汉路", "武汉", new LatLng(30.5930, 114.3057));
        login("{\"id\":\"me\"}");
        backend.server.answer("GET", "v1/cities/list", "[{\"id\":\"1\",\"name\":\"武汉\"},{\"id\":\"2\",\"name\":\"北京\"}]");
        CityChooseActivity chooser = open("/home/ChooseCity", "currentCityName", "北京", "eventType", 1);
        chooser.findViewById(R.id.locationTV).performClick();
        idle(3000);
        assertTrue(chooser.isFinishing());
        assertEquals("1 武汉", EventBus.getDefault().getStickyEvent(CityChooseEvent.class).getCityId() + " "
                + EventBus.getDefault().getStickyEvent(CityChooseEvent.class).getCityName());
    }
}
