/*
 * Tests the role registration hub and each role's application path: manager (LEASEE), service
 * partner (PARTNER) and adviser (ADVISER), plus the progress screen for failed and pending
 * applications and the share card of an accepted manager. Each path chains activities through next
 * or launch, and validation toasts are checked before filling in each field. Image fields are
 * uploaded after the OSS token is stubbed, and the final v1/role/apply body is compared whole once
 * the stored picture URLs have been removed from opts. Flows that complete must finish every
 * screen of the chain.
 */
package com.prirolio.user.registration;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.registration.consultant.ConsultantRegistrationActivity;
import com.prirolio.user.registration.face.FaceRegistrationActivity;
import com.prirolio.user.registration.manager.BaseMessageActivity;
import com.prirolio.user.registration.manager.RentAgreementActivity;
import com.prirolio.user.registration.manager.RentApplyActivity;
import com.prirolio.user.registration.manager.RentIdentityActivity;
import com.prirolio.user.registration.manager.RentShareActivity;
import com.prirolio.user.registration.progress.RegistrationProgressActivity;
import com.prirolio.user.registration.service.PostIdentityActivity;
import com.prirolio.user.registration.service.ServiceAgreementActivity;

import org.junit.Test;

public class RegistrationTest extends UserBTestSupport {
    /**
     * Two bars with addresses, shared by the partner and adviser tests, which both look up
     * stations by district d1.
     */
    private static final String STATIONS = "[{\"id\":\"b1\",\"name\":\"夜店A\",\"address\":\"三里屯\"},{\"id\":\"b2\",\"name\":\"夜店B\",\"address\":\"工体\"}]";

    @Test
    public void registrationOpensTheFormOfARoleNotAppliedForOrItsProgress() {
        get("v1/role/progress?type=LEASEE", "null");
        get("v1/role/progress?type=ADVISER", "{\"role\":{\"id\":\"r1\",\"type\":\"ADVISER\",\"apply_state\":\"FAIL\"}}");
        Activity page = open("/user/Registration");
        shows(page, "[娱乐管家入驻][视频主播认证][驻店营销入驻]");
        click(page, "娱乐管家入驻");
        started(RentApplyActivity.class);
        click(page, "驻店营销入驻");
        // A null progress opens the role's form, while an existing role opens the progress screen
        // with its type.
        assertEquals("ADVISER", started(RegistrationProgressActivity.class).getStringExtra("type"));
        click(page, "视频主播认证");
        started(FaceRegistrationActivity.class);
    }

    @Test
    public void aFailedApplicationIsReappliedForAndAPendingOneCancelledClosesTheRegistration() {
        get("v1/role/progress?type=LEASEE", "{\"role\":{\"id\":\"r1\",\"type\":\"LEASEE\",\"apply_state\":\"FAIL\",\"reason\":\"照片模糊\"},\"area\":{\"name\":\"朝阳区\"}}");
        Activity progress = open("/user/RegistrationProgress", "type", "LEASEE");
        shows(progress, "[朝阳区][娱乐管家]", "[审核失败]", "[失败原因：照片模糊]");
        click(progress, "重新申请");
        started(RentApplyActivity.class);
        // Re-applying opens the form again and closes the failed progress screen.
        assertTrue(progress.isFinishing());
        get("v1/role/progress?type=ADVISER", "{\"role\":{\"id\":\"r2\",\"type\":\"ADVISER\",\"apply_state\":\"PENDING\"},\"station\":{\"name\":\"夜店A\"}}");
        Activity registration = open("/user/Registration");
        progress = open("/user/RegistrationProgress", "type", "ADVISER");
        shows(progress, "[夜店A][驻店营销][取消申请]", "[等待审核结果]");
        // A pending application offers only cancellation, never 重新申请.
        assertFalse(screen(progress).contains("重新申请"));
        click(progress, "取消申请");
        // The cancel request goes to the role id r2 taken from the progress answer.
        assertTrue(backend.server.last("POST", "v1/role/cancel/r2") != null);
        assertEquals("取消申请成功", toast());
        // A successful cancel closes the registration hub as well as the progress screen.
        assertTrue(progress.isFinishing() && registration.isFinishing());
    }

    @Test
    public void aManagerAppliesWithSkillsPriceIdentityPhotosAndRegionAndTheFormsCloseOnceSent() {
        get("v1/cities/all", "[{\"name\":\"上海\",\"city\":[{\"id\":\"c1\",\"name\":\"上海市\",\"area\":[{\"id\":\"d1\",\"name\":\"黄浦区\"}]}]}]");
        Activity apply = open("/user/RentApply");
        click(apply, "晚上");
        click(apply, "跳舞");
        click(apply, "喝酒");
        // The commit button stays disabled until a price is entered.
        assertFalse(apply.findViewById(R.id.commitTV).isEnabled());
        type(apply, R.id.priceET, "0");
        click(apply, "下一步");
        assertEquals("请输入大于零的价格", toast());
        type(apply, R.id.priceET, "088");
        // The price 088 is passed on as 88, and the skills clicked as 跳舞 then 喝酒 are passed on as
        // 喝酒·跳舞, so neither keeps the typed or clicked form.
        click(apply, "下一步");
        Intent intent = started(BaseMessageActivity.class);
        assertEquals("晚上|88|喝酒·跳舞", intent.getStringExtra("timeType") + "|" + intent.getStringExtra("price") + "|" + intent.getStringExtra("skill"));
        Activity base = launch(intent);
        type(base, R.id.nameET, "张三");
        click(base, "下一步");
        assertEquals("请输入正确的手机号码", toast());
        type(base, R.id.phoneET, "13800138000");
        click(base, "下一步");
        Activity identity = next(RentIdentityActivity.class);
        click(identity, "下一步");
        assertEquals("请上传所有照片", toast());
        for (int id : new int[]{R.id.frontLayout, R.id.reverseLayout, R.id.coverLayout}) {
            click(identity, id);
            pick(identity, id + ".jpg");
        }
        click(identity, "下一步");
        Activity agreement = next(RentAgreementActivity.class);
        click(agreement, "同意协议并提交");
        assertEquals("请选择驻场夜店或地区", toast());
        click(agreement, "请选择");
        click(dialog(), "确定");
        // Accepting the region dialog's default picks the first province, city and district, whose
        // id d1 becomes parent_id with type DISTRICT.
        shows(agreement, "[上海-上海市-黄浦区]");
        post("v1/oss/token", "\"tk\"");
        click(agreement, "同意协议并提交");
        JsonObject sent = backend.server.last("POST", "v1/role/apply").json();
        JsonObject opts = sent.getAsJsonObject("opts");
        // The picture fields are removed from opts and checked on their own, so the rest of the
        // body can be compared as a fixed string.
        assertEquals("JPEG|JPEG|" + R.id.coverLayout + ".jpg", stored(opts.remove("frontal_pic").getAsString()) + "|"
                + stored(opts.remove("reverse_pic").getAsString()) + "|" + stored(opts.remove("cover").getAsString()));
        // The price goes out as the number 88, and time and skill go under tags.
        assertEquals("{\"type\":\"LEASEE\",\"parent_id\":\"d1\",\"parent_type\":\"DISTRICT\",\"price_per_hour\":88,\"tags\":{\"time\":\"晚上\",\"skill\":\"喝酒·跳舞\"},"
                + "\"opts\":{\"real_name\":\"张三\",\"phone\":\"13800138000\"}}", sent.toString());
        // Once the application is sent, all four form screens finish before the review screen
        // opens.
        assertTrue(apply.isFinishing() && base.isFinishing() && identity.isFinishing() && agreement.isFinishing());
        Activity review = next(ReviewRegistrationActivity.class);
        click(review, "完成");
        assertTrue(review.isFinishing());
    }

    @Test
    public void anAcceptedManagerSharesHisCardToAPlatform() {
        Activity success = open("/user/RentApplySuccess", "timeType", "晚上", "price", "88", "skill", "喝酒");
        shows(success, "[我]", "[时间段][晚上][价格][88][才艺][喝酒]");
        click(success, "QQ");
        Intent intent = started(RentShareActivity.class);
        // The QQ button passes ShareType 2 to the share screen.
        assertEquals(2, intent.getIntExtra("ShareType", 0));
        Activity share = launch(intent);
        shows(share, "[晚上]", "[喝酒]");
        // After two seconds of idle time the share reports 分享失败.
        idle(2000);
        assertEquals("分享失败", toast());
    }

    @Test
    public void aServicePartnerAppliesWithAPhotoAtAPickedBar() {
        get("v1/stations?district_id=d1", STATIONS);
        // A cached place with district d1 supplies the district for the stations query.
        com.prirolio.baseres.manager.CacheManager.getInstance().savePlace(new com.google.gson.Gson().fromJson("{\"area_id\":\"d1\",\"area_type\":\"DISTRICT\"}", com.prirolio.baseres.bean.AreaBean.class));
        post("v1/oss/token", "\"tk\"");
        Activity base = open("/user/ServiceRegistration");
        click(base, "下一步");
        assertEquals("请输入姓名", toast());
        type(base, R.id.nameET, "李四");
        click(base, "下一步");
        Activity identity = next(PostIdentityActivity.class);
        click(identity, "下一步");
        assertEquals("请上传照片", toast());
        click(identity, R.id.frontIV);
        pick(identity, "front.jpg");
        click(identity, "下一步");
        Activity agreement = next(ServiceAgreementActivity.class);
        click(agreement, "同意协议并提交");
        assertEquals("请选择驻场夜店", toast());
        click(agreement, "请选择");
        Activity bars = next(ConsultantRegistrationActivity.class);
        // When reached from the agreement, the bar list is shown without its 选择您驻店的夜店 heading.
        assertFalse(screen(bars).contains("选择您驻店的夜店"));
        click(bars, "夜店B");
        handBack(agreement, bars);
        click(agreement, "同意协议并提交");
        JsonObject sent = backend.server.last("POST", "v1/role/apply").json();
        assertEquals("JPEG", stored(sent.getAsJsonObject("opts").remove("frontal_pic").getAsString()));
        // The picked bar b2 becomes parent_id with type STATION, and personal_pic is sent as an
        // empty array.
        assertEquals("{\"type\":\"PARTNER\",\"parent_id\":\"b2\",\"parent_type\":\"STATION\",\"opts\":{\"real_name\":\"李四\",\"phone\":\"138\",\"personal_pic\":[]}}", sent.toString());
        assertEquals("PARTNER", started(RegistrationProgressActivity.class).getStringExtra("type"));
        // A successful apply opens the progress screen for PARTNER and closes the earlier forms.
        assertTrue(base.isFinishing() && identity.isFinishing());
    }

    @Test
    public void anAdviserPicksTheBarHeWorksAt() {
        get("v1/stations?district_id=d1", STATIONS);
        com.prirolio.baseres.manager.CacheManager.getInstance().savePlace(new com.google.gson.Gson().fromJson("{\"area_id\":\"d1\",\"area_type\":\"DISTRICT\"}", com.prirolio.baseres.bean.AreaBean.class));
        Activity page = open("/user/ConsultantRegistration");
        shows(page, "[夜店A][三里屯]", "[夜店B][工体]");
        click(page, "确定");
        assertEquals("请先选择夜店", toast());
        click(page, "夜店A");
        click(page, "确定");
        // The adviser application sends only the role, the picked bar and STATION.
        assertEquals("{\"type\":\"ADVISER\",\"parent_id\":\"b1\",\"parent_type\":\"STATION\"}", sent("POST", "v1/role/apply"));
        started(ReviewRegistrationActivity.class);
        assertTrue(page.isFinishing());
    }
}
