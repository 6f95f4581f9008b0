/*
 * Tests bar registration and streamer face registration through stubbed answers and chained
 * activities. The bar flow goes from the progress screen, which opens when the join status is
 * known, through the contact form with two identity photos to the venue form with a licence, and
 * then uploads three images before posting v1/stationjoin. The face flow needs the agreement
 * ticked, takes a selfie through a camera reply, then an invite code and a cover. A manager who
 * already has a cover can post the streamer application with no upload at all.
 */
package com.prirolio.user.registration;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.registration.bar.BarRegistrationActivity;
import com.prirolio.user.registration.bar.RegistrationMessageActivity;
import com.prirolio.user.registration.bar.RegistrationProgressActivity;
import com.prirolio.user.registration.face.FaceRegistrationApplyActivity;
import com.prirolio.user.registration.face.FaceRegistrationExampleActivity;
import com.prirolio.user.registration.face.FaceUploadCoverActivity;
import com.selvenor.user.UserManager;

import org.junit.Test;

public class BarAndFaceRegistrationTest extends UserBTestSupport {
    @Test
    public void anAcceptedBarOwnerRegistersANewBarWithIdentityLicenceAndVenue() {
        get("v1/stationjoin", "{\"id\":\"j1\",\"status\":\"SUCCESS\"}");
        Activity first = open("/user/BarRegistration");
        // With an existing SUCCESS join, opening the registration route finishes at once and hands
        // over to the progress screen.
        assertTrue(first.isFinishing());
        Activity progress = next(RegistrationProgressActivity.class);
        shows(progress, "[审核已经通过]", "[恭喜，您的夜店入驻申请已通过审核]", "[新夜店入驻]");
        click(progress, "新夜店入驻");
        Activity form = next(BarRegistrationActivity.class);
        // Only the initial stationjoin query has reached the server by this point, so moving into
        // the form costs no request of its own.
        assertEquals(1, backend.server.requests().size());
        click(form, "下一步");
        assertEquals("夜店联系人姓名不能为空", toast());
        type(form, R.id.contactName, "王五");
        type(form, R.id.contactPhone, "13900001111");
        type(form, R.id.contactWX, "wx5");
        click(form, "下一步");
        assertEquals("请上传照片", toast());
        for (int id : new int[]{R.id.frontLayout, R.id.reverseLayout}) {
            click(form, id);
            pick(form, id + ".jpg");
        }
        click(form, "下一步");
        Activity venue = next(RegistrationMessageActivity.class);
        click(venue, "提交");
        assertEquals("请上传营业执照", toast());
        click(venue, R.id.licenseLayout);
        pick(venue, "licence.jpg");
        type(venue, R.id.barName, "夜店C");
        click(venue, "场所类型");
        click(dialog(), "确定");
        click(venue, "营业时间");
        click(dialog(), "确定");
        // The opening-hours picker needs two confirmations, and taking the defaults yields
        // 9:00-9:00 in the posted open_time.
        click(dialog(), "确定");
        click(venue, "所在地区");
        click(dialog(), "确定");
        type(venue, R.id.addressET, "1号");
        post("v1/oss/token", "\"tk\"");
        post("v1/stationjoin", "{\"id\":\"j2\",\"status\":\"CHECKING\"}");
        click(venue, "提交");
        JsonObject sent = backend.server.last("POST", "v1/stationjoin").json();
        // Both identity photos and the licence must be stored as JPEG before the post, and the
        // accepted dialog defaults give the type 酒吧.
        assertEquals("JPEG|JPEG|JPEG|王五|13900001111|wx5|夜店C|酒吧|9:00-9:00", String.join("|", stored(sent.get("id_card_correct").getAsString()),
                stored(sent.get("id_card_opposite").getAsString()), stored(sent.get("business_licence").getAsString()), sent.get("contact").getAsString(), sent.get("phone").getAsString(),
                sent.get("wechat").getAsString(), sent.get("name").getAsString(), sent.get("type").getAsString(), sent.get("open_time").getAsString()));
        // The address is the picked region followed by a space and the typed street.
        assertTrue(sent.get("address").getAsString().endsWith(" 1号"));
        assertEquals("提交成功", toast());
        shows(next(RegistrationProgressActivity.class), "[审核中]");
        handBack(form, venue);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aBarUnderReviewIsToldToWait() {
        get("v1/stationjoin", "{\"id\":\"j1\",\"status\":\"FAIL\",\"reason\":\"执照过期\"}");
        Activity progress = open("/user/BarRegistrationProgress");
        shows(progress, "[审核失败]", "[失败原因：执照过期]", "[重新申请]");
        // Passing the progress as a JSON extra skips the stationjoin query and shows the CHECKING
        // state directly.
        progress = open("/user/BarRegistrationProgress", "progressBean", "{\"id\":\"j2\",\"status\":\"CHECKING\"}");
        click(progress, "审核中");
        assertEquals("正在审核，请耐心等候...", toast());
    }

    @Test
    public void aStreamerAgreesTakesASelfieAndSendsItWithACover() {
        post("v1/oss/token", "\"tk\"");
        Activity page = open("/user/FaceRegistration");
        click(page, "认证前请阅读认证须知，点击任意处继续");
        click(page, "开始认证");
        // Without the agreement ticked, 开始认证 starts nothing.
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
        click(page, R.id.agreeCB);
        click(page, "开始认证");
        Activity example = next(FaceRegistrationExampleActivity.class);
        click(example, "拍照");
        // The camera result comes back as a file_path extra, which then flows into the
        // person_image that is posted.
        reply(example, new Intent().putExtra("file_path", file("selfie.jpg")));
        Activity apply = next(FaceRegistrationApplyActivity.class);
        type(apply, R.id.codeET, "K2");
        click(apply, "提交申请");
        Activity cover = next(FaceUploadCoverActivity.class);
        click(cover, R.id.coverLayout);
        pick(cover, "cover.jpg");
        post("v1/caller/apply", "\"SUCCESS\"");
        click(cover, "提交");
        JsonObject info = backend.server.last("POST", "v1/caller/apply").json().getAsJsonObject("info");
        assertEquals("JPEG|JPEG|K2", stored(info.get("person_image").getAsString()) + "|" + stored(info.get("cover").getAsString())
                + "|" + info.get("invite_code").getAsString());
        assertEquals("提交成功", toast());
    }

    @Test
    public void aManagerWithACoverSendsTheStreamerApplicationAndItsScreensClose() {
        // This user has a cover and a LEASEE role in SUCCESS state, which lets the cover screen
        // reuse that cover.
        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"cover\":\"http://c/1.jpg\",\"role_list\":[{\"type\":\"LEASEE\",\"apply_state\":\"SUCCESS\"}]}");
        Activity noAvatar = open("/user/FaceUploadCover", "code", "K1");
        click(noAvatar, "提交");
        // Without an avatarUrl extra the submit is refused with a toast.
        assertEquals("找不到头像？！请重新上传头像", toast());
        Activity face = open("/user/FaceRegistration");
        post("v1/caller/apply", "\"SUCCESS\"");
        Activity page = open("/user/FaceUploadCover", "avatarUrl", "http://a/1.jpg", "code", "K1");
        find(page, "提交").performClick();
        // The progress dialog must still be showing right after the click, since the answer is
        // only handled on idle().
        assertTrue("the dialog covers the button until the answer", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        idle();
        // The given avatar URL and the saved cover are sent as they are, which is why no OSS token
        // is stubbed in this test.
        assertEquals("{\"info\":{\"person_image\":\"http://a/1.jpg\",\"cover\":\"http://c/1.jpg\",\"invite_code\":\"K1\"}}", sent("POST", "v1/caller/apply"));
        assertEquals("提交成功", toast());
        started(ReviewRegistrationActivity.class);
        // A successful apply finishes both the face registration screen and the cover screen.
        assertTrue(face.isFinishing() && page.isFinishing());
    }
}
