/*
 * Covers the launch and SMS-login flows against the test server. The splash screen is checked
 * twice: logged out, it must start the login screen; logged in, it must start Home and preload
 * static data. The preloaded cache and prefs are compared with the server's own api/Static/Const
 * answer. The login test fetches the real code from the server's SMS record, first tries a
 * different code and expects the server's RetMsg as a toast, then uses the real one. It ends by
 * checking the stored session and that the stored token works on an authenticated call.
 */
package com.alrira.exsuncompany_environmentalprotection;

import android.widget.EditText;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.StaticData;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Welcome.SplashActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.PrefsUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchAndLoginTest extends AppTest {

    /** Without the login flag the launch screen opens the login screen after two seconds. */
    @Test
    public void launchOpensLoginWhenLoggedOut() {
        // setup() runs the whole create/start/resume sequence, which is what starts the splash's
        // delayed jump.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        await("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logged in with a stored token, the launch screen opens Home and preloads the server's
     * districts, targets and sections into the cache and the keywords into prefs.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void launchPreloadsStaticDataAndOpensHomeWhenLoggedIn() throws IOException {
        // Logging in first sends the splash down its logged-in branch, which also loads the static
        // data.
        logIn(PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ACache cache = ACache.get(splash);
        // The wait also covers the "color_class" entry, so the cache reads below don't run before
        // the preload has stored it.
        await("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null
                && cache.getAsObject("color_class") != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The server's own answer is the reference that every cached value is compared with.
        JsonObject expected = call("api/Static/Const", null).getAsJsonObject("Data");
        List<String> names = new ArrayList<>();
        for (StaticData.DataBean.DistrictsBean d : (List<StaticData.DataBean.DistrictsBean>) cache.getAsObject("districts")) {
            names.add(d.getName());
        }
        // The list must hold 14 districts; index 13 is the last one, and comparing its name with
        // the server's 14th entry checks that the order is kept.
        assertEquals(14, names.size());
        assertEquals(expected.getAsJsonArray("Districts").get(13).getAsJsonObject().get("Name").getAsString(), names.get(13));
        assertEquals(expected.getAsJsonArray("Targets").size(), ((List<?>) cache.getAsObject("targets")).size());
        // Spaces are stripped from the cached object's toString so it can match the compact JSON
        // text of the server's Sections array.
        assertEquals(expected.getAsJsonArray("Sections").toString(), cache.getAsObject("color_class").toString().replace(" ", ""));
        PrefsUtils pref = AppApplication.getPref();
        // Keyword K1 is stored under "woking_cars" and K2 under "cars"; the key names must stay
        // exactly as the app writes them.
        assertEquals(expected.getAsJsonObject("Keywords").get("K1").getAsString(), pref.get("woking_cars", ""));
        assertEquals(expected.getAsJsonObject("Keywords").get("K2").getAsString(), pref.get("cars", ""));
    }

    /**
     * Login and HttpResultFunc: a known phone gets a code; a wrong code shows the server's RetMsg
     * and the screen stays; the right code stores token, login, phone and name and opens Home.
     */
    @Test
    public void loginBySmsCode() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        login.findViewById(R.id.get_code).performClick();
        await("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's record of the SMS sent to PHONE, not from the UI.
        String code = server().lastSms(PHONE);

        // Picks a code that differs from the real one: "111111" if the real code happens to be
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The same wrong code is sent to the server directly to learn the RetMsg text that the
        // screen should toast.
        String message = call("api/Login/GetPhoneLogin?phone=" + PHONE + "&code=" + wrong, null).get("RetMsg").getAsString();
        EditText codeInput = login.findViewById(R.id.login_code);
        codeInput.setText(wrong);
        login.findViewById(R.id.login_button).performClick();
        await("the error", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        PrefsUtils pref = AppApplication.getPref();
        // The default false means a missing "login" key also counts as logged out.
        assertFalse(pref.get("login", false));

        codeInput.setText(code);
        login.findViewById(R.id.login_button).performClick();
        await("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(pref.get("login", false));
        assertEquals(PHONE, pref.get("phone", ""));
        assertEquals("张三", pref.get("person_name", ""));
        // RetCode 0 from an authenticated endpoint proves that the stored token is one the server
        // accepts.
        assertEquals(0, call("api/User/GetWarning", pref.get("token", "")).get("RetCode").getAsInt());
    }
}
