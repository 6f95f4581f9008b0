/*
 * Exercises profile editing. The plain and the special edit pages each open sub-pages for a
 * result, and the values handed back are merged into one update request. forResult clicks a view
 * and takes the page it started; the test types there, leaves, and handBack delivers that page's
 * result to its parent, so the order click, type, back, handBack matters. Saves are checked
 * through the body posted to v1/users/update, the toast and the user stored in UserManager. An
 * empty required field stops the save before any request.
 */
package com.prirolio.user.edit;

import static host.Host.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.gson.JsonObject;
import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;
import com.selvenor.user.UserManager;

import org.junit.Test;

/** Editing one's profile: the plain and the special (caller, manager) pages and the pages they open. */
public class EditTest extends UserATestSupport {
    @Override
    protected String user() {
        // An approved caller with an avatar, a cover and two album pictures, so both the album
        // check and the cover check pass for this user.
        return "{\"id\":\"u1\",\"nick_name\":\"小夜\",\"birthday\":\"1995-05-05\",\"gender\":\"female\",\"mobile\":\"138\","
                + "\"signature\":\"旧签名\",\"avatar\":\"http://a/1.jpg\",\"cover\":\"http://a/c.jpg\",\"album\":[\"http://a/1.jpg\",\"http://a/2.jpg\"],"
                + "\"role_list\":[{\"type\":\"CALLER\",\"apply_state\":\"SUCCESS\"}]}";
    }

    /** Clicks the view, runs the page it opens for a result with what the test does there, hands the result back. */
    private <T extends Activity> T forResult(Activity page, int id) {
        click(page, id);
        // next() returns the activity just started, typed by the assignment at the call site.
        return next();
    }

    /** Draws frames while time passes, so the sliding panel's animation runs to its end. */
    private static void frames(Activity page) {
        // Draws onto an offscreen bitmap. Each of the 40 rounds lets queued work run and then
        // draws the window, which advances the panel's animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idle();
            page.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void plainProfileTakesNicknameAndSignatureFromTheirPagesAndIsSaved() {
        EditMessageActivity page = open("/user/EditMessage");
        // Hometown and occupation start empty, and the feeling shows its default until one is
        // chosen.
        assertEquals("[编辑资料][保存][昵称][小夜][个性签名][旧签名][情感状态][保密][家乡][][职业][]", screen(page));
        EditProfileActivity profile = forResult(page, R.id.editProfileLayout);
        assertEquals("[编辑个人信息][昵称][小夜][生日][1995-05-05][性别][女]", screen(profile));
        type(profile, R.id.userNick, "夜猫");
        // The nickname comes back by leaving the page with back, not by a save button.
        click(profile, R.id.menu_back);
        handBack(page, profile);
        SpecialEditSignatureActivity sign = forResult(page, R.id.userSignTV);
        // A signature of one space counts as empty, so the toast appears and the page stays open.
        type(sign, R.id.signatureET, " ");
        click(sign, R.id.saveTV);
        assertEquals("签名不能为空", toast());
        type(sign, R.id.signatureET, "新签名");
        click(sign, R.id.saveTV);
        handBack(page, sign);
        click(page, R.id.changeFeelingLayout);
        click(dialog(), "单身");
        click(page, R.id.changeHomeLayout);
        // Confirming the picker without a choice sets the hometown that appears in the body below.
        click(dialog(), "确定");
        backend.server.answer("POST", "v1/users/update", "{\"id\":\"u1\",\"nick_name\":\"夜猫\"}");
        click(page, R.id.menu_save);
        // Occupation, never set, is sent as an empty string; gender, mobile and avatar are not
        // part of this body.
        assertEquals("{\"nick_name\":\"夜猫\",\"birthday\":\"1995-05-05\",\"album\":[\"http://a/1.jpg\",\"http://a/2.jpg\"],"
                + "\"feeling\":\"单身\",\"signature\":\"新签名\",\"hometown\":\"北京 北京\",\"occupation\":\"\"}", sent("POST", "v1/users/update"));
        assertEquals("保存成功", toast());
        // The update's answer carries the new nickname, and the stored user shows it afterwards.
        assertEquals("夜猫", UserManager.getInstance().getUser().getNickName());
    }

    @Test
    public void emptyNicknameOrAlbumIsNotSaved() {
        // This user has no album. The first save fails on the album; with the nickname blanked,
        // the nickname message wins, so the nickname is checked before the album.
        login("{\"id\":\"u1\",\"nick_name\":\"小夜\"}");
        EditMessageActivity page = open("/user/EditMessage");
        click(page, R.id.menu_save);
        assertEquals("相册不能为空", toast());
        type(page, R.id.userNick, "");
        click(page, R.id.menu_save);
        assertEquals("用户昵称不能为空", toast());
        // Neither refused save reached the server.
        assertEquals(0, backend.server.requests().size());
    }

    @Test
    public void specialProfileSavesNicknameFromItsPageWithTheCoverAndNeedsACover() {
        SpecialEditActivity page = open("/user/SpecialEdit");
        assertEquals("[更换封面][取消][编辑资料][保存][小夜][编辑][个性签名][旧签名][情感状态][保密][家乡][][职业][]", screen(page));
        // The first click slides the panel open; frames lets it finish so that the second click on
        // the same view opens the profile page.
        click(page, R.id.msgLayout);
        frames(page);
        SpecialEditProfileActivity profile = forResult(page, R.id.msgLayout);
        // The profile page receives the user's avatar URL.
        assertEquals("http://a/1.jpg", profile.avatar);
        type(profile, R.id.userNick, "夜猫");
        click(profile, R.id.menu_back);
        handBack(page, profile);
        backend.server.answer("POST", "v1/users/update", "{\"id\":\"u1\"}");
        click(page, R.id.menu_save);
        JsonObject body = backend.server.last("POST", "v1/users/update").json();
        assertEquals("夜猫", body.get("nick_name").getAsString());
        // The stored cover goes into the body unchanged, next to the new nickname.
        assertEquals("http://a/c.jpg", body.get("cover").getAsString());
        assertEquals("保存成功", toast());
        // A user with no cover: the save is refused with a toast.
        login("{\"id\":\"u1\",\"nick_name\":\"小夜\",\"avatar\":\"http://a/1.jpg\",\"album\":[],\"role_list\":[{\"type\":\"CALLER\",\"apply_state\":\"SUCCESS\"}]}");
        page = open("/user/SpecialEdit");
        click(page, R.id.menu_save);
        assertEquals("封面不能为空", toast());
    }
}
