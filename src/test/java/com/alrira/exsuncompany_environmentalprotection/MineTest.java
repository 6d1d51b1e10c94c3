/*
 * Checks the settings screen: the version and the name shown from prefs, the upgrade check's
 * toast, and logout. A cache entry is planted before logout so that clearing the cache can be
 * observed. The prefs are read with defaults opposite to the expected values, so the assertions
 * need values that were actually written.
 */
package com.alrira.exsuncompany_environmentalprotection;

import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /** The settings show the version and the person's name; the upgrade check answers. */
    @Test
    public void showsVersionAndNameAndChecksUpgrade() {
        // The name is put in prefs before setup() so the screen finds it when it fills its views.
        AppApplication.getPref().put("person_name", "张三");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("当前版本为:1.0", ((TextView) mine.findViewById(R.id.current_code)).getText().toString());
        assertEquals("张三", ((TextView) mine.findViewById(R.id.title_right_text)).getText().toString());
        mine.findViewById(R.id.layout_check).performClick();
        // Waiting for exactly one toast means the upgrade answer, and not some earlier message, is
        // what gets read below.
        await("the upgrade answer", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Logout clears the login flag, the token and the cache, and opens the login screen. */
    @Test
    public void logoutClearsLoginAndOpensLogin() throws IOException {
        logIn(PHONE);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A known entry planted in the cache; logout must remove it.
        ACache.get(mine).put("districts", "cached");
        mine.findViewById(R.id.exit_login).performClick();
        // With default true, the assertion fails if logout only removed the key, so logout must
        // store false explicitly.
        assertFalse(AppApplication.getPref().get("login", true));
        // Likewise, the default "none" requires the token to be stored as an empty string rather
        // than removed.
        assertEquals("", AppApplication.getPref().get("token", "none"));
        assertNull(ACache.get(mine).getAsObject("districts"));
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
