/*
 * End-to-end Robolectric tests of account jobs: changing region and company, joining a company,
 * quick login through QQ, WeChat or Weibo with phone binding, the settings screen, push handling
 * and the home back key. Each test drives real screens through deep links and view clicks. It then
 * checks both the UI and the test server's JSON records, which the tests also edit directly to set
 * up or change data between steps. TestSupport helpers such as signIn, open, next and await supply
 * the session, screen starts and waiting.
 */
package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalrodex.starlantern.login.BindPhoneActivity;
import com.jalrodex.starlantern.login.LoginActivity;
import com.jalrodex.starlantern.login.area.SelectCityActivity;
import com.jalrodex.starlantern.login.company.SelectCompanyActivity;
import com.jalrodex.starlantern.login.create.RegisterActivity;
import com.jalrodex.starlantern.main.MainActivity;
import com.jalrodex.starlantern.setting.SettingActivity;
import com.jalrodex.starlantern.util.UserConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class AccountJobsTest extends TestSupport {

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null and the
     * click throws. await() lets the work started by the click finish before the next step.
     */
    private void tap(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        await();
    }

    /**
     * Reads one field of the user record found by phone, as a string; the field must be present.
     */
    private String user(String phone, String key) {
        return server.find("users", "phone", phone).get(key).getAsString();
    }


    @Test
    public void chooseRegionAndCompany() {
        // u1 works at c2 now and is still a member of c1
        JsonObject me = signIn("13800000001");
        me.addProperty("companyId", "c2");
        JsonObject member = new JsonObject();
        member.addProperty("userId", "u1");
        member.addProperty("companyId", "c2");
        member.addProperty("role", "leader");
        server.list("members").add(member);
        // Changing company in settings starts with region selection.
        click(open("jalrodex://setting"), R.id.ll_change_company);
        SelectCityActivity region = next();
        RecyclerView cities = rows(region, R.id.rv_select_city);
        assertEquals("浙江省\n杭州市\n宁波市\n", texts(cities));
        // Tapping row 3 moves on to company selection for the chosen region.
        tap(cities, 3);
        SelectCompanyActivity company = next();
        assertEquals("星灯机械厂\n", texts(rows(company, R.id.rv_select_company)));
        tap(rows(company, R.id.rv_select_company), 0);
        // The first company row switches the signed-in user's own record to c1. The flag check
        // shows that home was started with FLAG_ACTIVITY_CLEAR_TOP rather than just stacked.
        assertEquals("c1", me.get("companyId").getAsString());
        MainActivity home = next();
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Home reflects the switch in its header row of name and company.
        assertTrue(texts(rows(home, R.id.rv_main)).contains("张三\n星灯机械厂"));
        assertTrue(texts(rows(home, R.id.rv_main)).contains("我的队伍"));
    }

    @Test
    public void joinACompanyAsANewMember() throws Exception {
        signIn("13800000006");
        // This user starts with no company, so the region screen is opened directly.
        SelectCityActivity region = open("jalrodex://region");
        // Clicking the first province shows its cities as chips in row 1. The second chip is
        // picked, then row 3 leads to the company list.
        row(rows(region, R.id.rv_select_city), 0, R.id.ll_select_province).performClick();
        ((ViewGroup) row(rows(region, R.id.rv_select_city), 1, R.id.flow_layout)).getChildAt(1).findViewById(R.id.tv_name).performClick();
        tap(rows(region, R.id.rv_select_city), 3);
        SelectCompanyActivity company = next();
        tap(rows(company, R.id.rv_select_company), 0);
        RegisterActivity register = next();
        // The chosen company's name is carried into the register form.
        assertEquals("苏州精密五金", text(register, R.id.tv_company));
        register.findViewById(R.id.iv_register_avatar).performClick();
        pickPhoto(register);
        click(register, R.id.tv_age);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(register, R.id.et_register_nickname, "周新新");
        // The female radio button is saved as gender "2".
        click(register, R.id.rb_female);
        click(register, R.id.tv_register_submit);
        confirm();
        assertEquals("c2", user("13800000006", "companyId"));
        assertEquals(LocalDate.now().toString(), user("13800000006", "birthday"));
        assertEquals("2", user("13800000006", "gender"));
        // The stored avatar is a file: URI of the picked photo.
        assertTrue(user("13800000006", "avatar").startsWith("file:"));
        // Submitting closes the form and opens home showing the new name and company.
        assertTrue(register.isFinishing());
        MainActivity home = next();
        assertTrue(texts(rows(home, R.id.rv_main)).contains("周新新\n苏州精密五金"));
    }

    @Test
    public void joinFormAsksForEachMissingField() throws Exception {
        signIn("13800000006");
        RegisterActivity register = open("jalrodex://roleCreate?companyId=c1&companyName=星灯机械厂");
        // The form checks the avatar, then the name, then the birth date. Each submit stops at the
        // first missing one with its own toast.
        click(register, R.id.tv_register_submit);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.iv_register_avatar).performClick();
        pickPhoto(register);
        click(register, R.id.tv_register_submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_nickname, "周新新");
        click(register, R.id.tv_register_submit);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // No membership record exists for u6 after the refused submits.
        assertNull(server.find("members", "userId", "u6"));
    }

    @Test
    public void quickLoginWithQqWechatOrWeibo() {
        // WeChat login for an id no user holds yet goes to bindPhone. The route carries type=2,
        // the open id prefixed with wx_, the encoded name and an empty avatar URL.
        click(open("jalrodex://login"), R.id.iv_login_wechat);
        next();
        Intent bindRoute = shadowOf(app()).peekNextStartedActivity();
        assertEquals("jalrodex://bindPhone?type=2&openId=wx_wx-standin-code&name=" + Uri.encode("微信用户") + "&avatarUrl=", bindRoute.getData().toString());
        BindPhoneActivity bind = next();
        type(bind, R.id.et_phone_number, "13800000002");
        click(bind, R.id.tv_request_verify);
        // The SMS code is read from the server data under smsCode_ plus the phone number.
        type(bind, R.id.et_verify, server.data.get("smsCode_13800000002").getAsString());
        click(bind, R.id.tv_bind_phone);
        // Binding writes the WeChat id onto that user and stores that user's sign locally.
        assertEquals("wx_wx-standin-code", user("13800000002", "wechatId"));
        assertEquals(user("13800000002", "sign"), UserConfig.getSign());
        assertTrue(next() instanceof MainActivity);

        // Once a user holds the QQ or Weibo id, those logins go straight to home and switch the
        // local sign to that user.
        server.find("users", "phone", "13800000003").addProperty("qqId", "qq-standin-openid");
        click(open("jalrodex://login"), R.id.iv_login_qq);
        assertTrue(next() instanceof MainActivity);
        assertEquals(user("13800000003", "sign"), UserConfig.getSign());

        server.find("users", "phone", "13800000004").addProperty("weiboId", "5000000001");
        click(open("jalrodex://login"), R.id.iv_login_sina);
        assertTrue(next() instanceof MainActivity);
        assertEquals(user("13800000004", "sign"), UserConfig.getSign());
    }

    @Test
    public void bindPhoneRefusesAWrongCode() {
        // type=1 is used here for QQ, against type=2 for WeChat above.
        BindPhoneActivity bind = open("jalrodex://bindPhone?type=1&openId=qq-x&name=QQ用户&avatarUrl=");
        type(bind, R.id.et_phone_number, "13800000002");
        type(bind, R.id.et_verify, "000000");
        click(bind, R.id.tv_bind_phone);
        // A wrong code shows a toast, keeps the screen open and leaves qqId empty.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals("", user("13800000002", "qqId"));
    }

    @Test
    public void settingsShowTheAccountBindUnbindOpenLinksAndLogOut() {
        signIn("13800000001");
        MainActivity home = open("jalrodex://home");
        // Home is opened first so that logging out can be seen to finish it.
        SettingActivity setting = open("jalrodex://setting");
        assertEquals("张三", text(setting, R.id.tv_name));
        assertTrue(text(setting, R.id.tv_age).endsWith("岁"));
        assertEquals("星灯机械厂", text(setting, R.id.tv_company));
        // The Weibo button binds when unbound and flips its label. Unbinding needs a confirmation
        // and clears the id to an empty string.
        click(setting, R.id.tv_bind_sina);
        assertEquals("5000000001", user("13800000001", "weiboId"));
        assertEquals("解绑", text(setting, R.id.tv_bind_sina));
        click(setting, R.id.tv_bind_sina);
        confirm();
        assertEquals("", user("13800000001", "weiboId"));
        assertEquals("绑定", text(setting, R.id.tv_bind_sina));
        click(setting, R.id.ll_about);
        // The about and protocol rows start view intents carrying their page addresses.
        assertEquals("https://www.example.com/about", shadowOf(app()).getNextStartedActivity().getData().toString());
        click(setting, R.id.ll_protocol);
        assertEquals("https://www.example.com/protocol", shadowOf(app()).getNextStartedActivity().getData().toString());
        // Logging out, after confirmation, finishes home, opens login and empties the stored sign.
        click(setting, R.id.tv_logout);
        confirm();
        assertTrue(home.isFinishing());
        assertTrue(next() instanceof LoginActivity);
        assertEquals("", UserConfig.getSign());
    }

    @Test
    public void pushRegistersTheDeviceReloadsHomeAndOpensTheLink() throws Exception {
        // the next start of the app, signed in: the device token goes up with the sign
        signIn("13800000001");
        forgetPicasso();
        // Running the application's onCreate again with a session registers the device: the push
        // registration id is saved as the user's deviceToken.
        app().onCreate();
        await();
        assertEquals(PushAgent.getInstance(app()).getRegistrationId(), user("13800000001", "deviceToken"));
        MainActivity home = open("jalrodex://home");
        // A delivered push makes an open home reload, so the renamed user appears in its rows.
        server.find("users", "phone", "13800000001").addProperty("name", "张三丰");
        UMessage message = new UMessage();
        message.title = "新任务";
        message.text = "有新任务";
        message.custom = "{\"link\":\"jalrodex://home\"}";
        PushAgent.getInstance(app()).deliver(message);
        await();
        assertTrue(texts(rows(home, R.id.rv_main)).contains("张三丰"));
        // Clicking a push whose link is home starts MainActivity by class. Other links are started
        // as intent data.
        PushAgent.getInstance(app()).click(message);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        message.custom = "{\"link\":\"jalrodex://setting\"}";
        PushAgent.getInstance(app()).click(message);
        assertEquals("jalrodex://setting", shadowOf(app()).getNextStartedActivity().getData().toString());
        // With the user info emptied, a click only shows a toast and starts nothing.
        UserConfig.setUserInfo("", "");
        PushAgent.getInstance(app()).click(message);
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void homeBackKeyOnceWarnsTwiceCloses() {
        signIn("13800000001");
        MainActivity home = open("jalrodex://home");
        // The first back press warns with a toast and keeps home. A second press right after
        // finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
