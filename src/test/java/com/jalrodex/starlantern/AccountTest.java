/*
 * Robolectric tests of the test launcher, phone and SMS login, login input checks, the home screen
 * and the reaction to answer code 1002. Screens are reached by deep links or by the launcher.
 * Server records, read or edited through TestSupport's server, show what each step changed.
 */
package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.jalrodex.starlantern.login.LoginActivity;
import com.jalrodex.starlantern.login.create.RegisterActivity;
import com.jalrodex.starlantern.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class AccountTest extends TestSupport {

    @Test
    public void launcherButtonsOpenTheirScreens() {
        // Each launcher button must start some activity with a component; the login button's
        // target is then checked by type.
        TestActivity launcher = Robolectric.buildActivity(TestActivity.class).setup().get();
        int[] buttons = {R.id.onTestLogin, R.id.onTestBind, R.id.onTestRegister, R.id.onTestMain, R.id.onTestSelectCity,
                R.id.onTestOccupation, R.id.onTestGroupHome, R.id.onTestGroupLeader, R.id.onTestChiefHome, R.id.onChiefMachine};
        for (int button : buttons) {
            launcher.findViewById(button).performClick();
            assertTrue(shadowOf(app()).getNextStartedActivity().getComponent() != null);
        }
        launcher.findViewById(R.id.onTestLogin).performClick();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = open("jalrodex://login");
        type(login, R.id.et_phone_number, "13800000001");
        click(login, R.id.tv_request_verify);
        // Requesting a code turns the button text into a countdown.
        assertEquals("61s", text(login, R.id.tv_request_verify));
        // The code the server sent is read from its data under smsCode_ plus the phone number.
        type(login, R.id.et_verify, server.data.get("smsCode_13800000001").getAsString());
        click(login, R.id.tv_next_step);
        assertTrue(login.isFinishing());
        MainActivity home = next();
        assertTrue(texts(home.findViewById(R.id.rv_main)).contains("张三"));
    }

    @Test
    public void logInGoesToRegionWhileNoCompanyIsChosen() {
        LoginActivity login = open("jalrodex://login");
        type(login, R.id.et_phone_number, "13800000006");
        click(login, R.id.tv_request_verify);
        type(login, R.id.et_verify, server.data.get("smsCode_13800000006").getAsString());
        click(login, R.id.tv_next_step);
        // A user with no company goes to the region deep link instead of home.
        assertEquals("region", shadowOf(app()).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void logInRefusesEmptyPhoneWrongLengthAndEmptyCode() {
        LoginActivity login = open("jalrodex://login");
        // Checks run in order: empty phone, then a wrong length (seven digits here), then an empty
        // code. A server refusal shows as the error code and message joined by a colon, as in
        // "1001:" plus the message.
        click(login, R.id.tv_request_verify);
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "1380000");
        click(login, R.id.tv_next_step);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "13800000001");
        click(login, R.id.tv_next_step);
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_verify, "000000");
        click(login, R.id.tv_next_step);
        assertEquals("1001:验证码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refused login.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void homeShowsUserAndModulesOfTheRoleAndOpensThem() throws Exception {
        signIn("13800000001");
        MainActivity home = open("jalrodex://home");
        RecyclerView rows = rows(home, R.id.rv_main);
        assertTrue(texts(rows).contains("张三\n星灯机械厂"));
        assertTrue(texts(rows).contains("我的职业"));
        // Only modules of this user's role are listed, so one module label is absent.
        assertTrue(!texts(rows).contains("任务分配"));
        // Row 1 opens the workerTeam deep link.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("jalrodex://workerTeam", shadowOf(app()).getNextStartedActivity().getData().toString());

        server.find("users", "phone", "13800000001").addProperty("name", "张三丰");
        // Pulling down reloads the user, so the renamed server record shows at once.
        pullDown(home, R.id.rv_main);
        assertTrue(texts(rows(home, R.id.rv_main)).contains("张三丰"));
    }

    @Test
    public void answer1002GoesToTheLoginScreen() throws Exception {
        // Without signing in, the avatar upload is answered with 1002, which closes the form and
        // opens login.
        RegisterActivity register = open("jalrodex://roleCreate?companyId=c2&companyName=x");
        register.findViewById(R.id.iv_register_avatar).performClick();
        pickPhoto(register);
        assertTrue(register.isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }
}
