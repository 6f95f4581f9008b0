/*
 * Checks the profile page, whose layout follows which role objects appear in the info answer, as
 * well as the manager detail page and the report page. USER lacks its closing brace so that
 * profile can append CALLER and LEASEE inside the same object before closing it. profile registers
 * that body for v1/users/info/u2 and opens the page for u2.
 */
package com.prirolio.user.information;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;

import org.junit.Test;

/** A user's profile page, whose layout follows the roles in the answer, the manager page and reports. */
public class InformationTest extends UserATestSupport {
    private static final String USER = "{\"user\":{\"id\":\"u2\",\"nick_name\":\"阿二\",\"age\":23,\"constellation\":\"白羊座\",\"signature\":\"签名\"},"
            + "\"feed\":{\"count\":2},\"visit_list\":[\"a\"],\"foot_mark\":{\"count\":1,\"stations\":[{\"id\":\"s1\",\"name\":\"酒吧一\"}]}";
    /**
     * Starts with a comma so it can be appended inside USER's object, as can LEASEE.
     */
    private static final String CALLER = ",\"caller\":{\"voice_cost\":5,\"video_cost\":8,\"connect_count\":3,\"connect_ratio\":0.5,\"image_list\":[\"p1\",\"p2\"]}";
    private static final String LEASEE = ",\"leasee\":{\"id\":\"l1\",\"price_per_hour\":100,\"serve_times\":4,\"score\":4.5,\"tags\":{\"skill\":\"唱歌\",\"time\":\"晚上\"}}";

    /**
     * Takes a body without its final brace and closes it before registering the answer.
     */
    private Activity profile(String json) {
        get("v1/users/info/u2", json + "}");
        return open("/user/UserInformation", "uid", "u2");
    }

    @Test
    public void plainUserIsFollowedAndBlockedFromTheProfile() {
        Activity page = profile(USER);
        shows(page, "^[阿二][23][白羊座][关注][][动态]*[个性签名][签名][私信][送礼物]");
        click(page, "关注");
        assertEquals("{\"focus_list\":\"u2\"}", sent("POST", "v1/focus"));
        // After following, the follow label is gone from the header.
        shows(page, "^[阿二][23][白羊座][][动态]");
        // With SUCCESS answered, choosing the blacklist entry gives the success toast.
        backend.server.answer("POST", "v1/users/block/u2", "\"SUCCESS\"");
        click(page, R.id.optionsIV);
        click(dialog(), "加入黑名单");
        assertEquals("拉黑成功", toast());
        click(page, R.id.optionsIV);
        click(dialog(), "举报");
        // Reporting starts a page with the viewed user's uid.
        assertEquals("u2", nextStarted().getStringExtra("uid"));
    }

    @Test
    public void callerManagerOrBothGetTheirOwnProfile() {
        // A connect_ratio of 0.5 shows as 50%, and the costs show as per-minute prices.
        String call = "[5夜币/分钟][语音][8夜币/分钟][视频][3][接通次数][50%][接通率]";
        String hire = "[服务时间：][晚上][服务技能：][唱歌][4.5][查看评价]";
        String caller = screen(profile(USER + CALLER));
        shows(caller, call + "*[照片][2]");
        assertTrue(caller, !caller.contains(hire));
        String manager = screen(profile(USER + LEASEE));
        // The manager price 100 shows as 100.0 per hour, and the caller block is absent.
        shows(manager, hire + "*[￥100.0/小时][4][立即雇佣][]$");
        assertTrue(manager, !manager.contains(call));
        // With both roles, the hire block comes before the call block.
        shows(profile(USER + CALLER + LEASEE), "[￥100.0/小时][每小时][4][服务次数]" + hire + call);
        get("v1/users/info/u1", USER.replace("u2", "u1") + CALLER + "}");
        // On one's own profile with a caller role, editing opens the special edit page.
        click(open("/user/UserInformation", "uid", "u1"), "编辑资料");
        started(com.prirolio.user.edit.SpecialEditActivity.class);
    }

    @Test
    public void managerPageShowsTheListValuesUntilItsOwnAnswerAndEditsOnesOwn() {
        // No info answer is registered yet, so the page shows the price, order count and score
        // from the extras.
        Activity page = open("/user/ManagerDetail", "uid", "u2", "pricePerHour", "90", "orderNum", "3", "scoreTotal", 4);
        shows(page, "[4][查看评价]*[￥90/小时][3][立即雇佣][]$");
        click(page, R.id.followIV);
        click(page, R.id.optionsIV);
        ((ManagerDetailActivity) page).onFirstScrollToSecondChange(0.4f, 0.2f, 0.6f);
        // Neither the follow click nor the scroll callback sends a follow before the user is
        // loaded.
        assertEquals(null, backend.server.last("POST", "v1/focus"));
        get("v1/users/info/u2", USER + LEASEE + "}");
        page = open("/user/ManagerDetail", "uid", "u2", "pricePerHour", "90", "orderNum", "3", "scoreTotal", 4);
        // Once loaded, the answer's price 100.0 replaces the extra 90.
        shows(page, "^[阿二][23][签名][服务时间：][晚上]*[足迹][酒吧一][￥100.0/小时][4][立即雇佣][]$");
        backend.server.answer("POST", "v1/focus", "\"SUCCESS\"");
        click(page, R.id.followIV);
        assertEquals("{\"focus_list\":\"u2\"}", sent("POST", "v1/focus"));
        get("v1/users/info/u1", USER.replace("u2", "u1") + LEASEE + "}");
        page = open("/user/ManagerDetail", "uid", "u1");
        // One's own manager page offers editing in place of hiring.
        shows(page, "[编辑资料][]$");
    }

    @Test
    public void reportNeedsAPictureAndAReasonThenSendsTheUploadedPicture() throws Exception {
        Activity page = open("/user/UserReport", "uid", "u2");
        click(page, "提交");
        // Without a picture the page stops before it checks the report type.
        assertEquals("请上传图片", toast());
        ((RecyclerView) page.findViewById(R.id.imgList)).getChildAt(0).findViewById(R.id.mainIV).performClick();
        pick(page, "shot.jpg");
        click(page, "提交");
        assertEquals("请选择举报类型", toast());
        click(page, "色情信息");
        backend.server.answer("POST", "v1/oss/token", "\"nos-token\"");
        backend.server.answer("POST", "v1/users/report", "\"SUCCESS\"");
        click(page, "提交");
        // The picture is uploaded under the comment image bucket, and the report's image_list
        // names a stored JPEG.
        assertEquals("bucket-comment-image", backend.server.last("POST", "v1/oss/token").json().get("Bucket").getAsString());
        com.google.gson.JsonObject sent = backend.server.last("POST", "v1/users/report").json();
        assertEquals("u2 色情信息", sent.get("user_id").getAsString() + " " + sent.get("type").getAsString());
        assertEquals("JPEG", stored(sent.get("image_list").getAsString()));
        assertEquals("举报成功", toast());
        assertTrue(page.isFinishing());
    }
}
