/*
 * Drives the token-expiry paths by changing the server's token and refresh lifetimes while screens
 * load. The tests cover the network interceptor that refreshes and repeats a request, the
 * screen-level JudgeRetCode refresh and the fall back to login, a refresh that is itself refused,
 * and a fragment's getRefreshToken. Each test logs in, shortens a lifetime, builds the screen,
 * waits for the expired answer, and restores the lifetime before the retry. It then compares the
 * shown value with a direct server call made with the new token from prefs. The @After method puts
 * the lifetimes back so later tests start with valid tokens.
 */
package com.alrira.exsuncompany_environmentalprotection;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.BaseData.BaseDataActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.PreWarnListActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Expired tokens. A lifetime of -1 makes every token expired, so even the interceptor's retry
 * answers RetCode 4 and the screen's own refresh runs; the lifetime goes back to long before the
 * screen's retry is let run on the main looper.
 */
public class TokenTest extends AppTest {

    /**
     * The target parameters are left empty; this path is used both to detect expiry and to read
     * the expected alarm list.
     */
    private static final String ALARMS = "api/User/GetAlarmTips?target=&targetId=";
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final long LONG = 2 * 60 * 60 * 1000L;

    /**
     * Runs after every test, including failed ones, so no later test inherits an expired token or
     * refresh lifetime.
     */
    @After
    public void longLifetime() throws IOException {
        server().setTokenLifetimeMillis(LONG);
        server().setRefreshLifetimeMillis(Long.MAX_VALUE);
    }

    /**
     * Turns the checked IOException into an unchecked one so the helper can be called inside a
     * lambda.
     */
    private static int retCode(String path, String token) {
        try {
            return call(path, token).get("RetCode").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The interceptor swaps an expired token for a new one and repeats a model's request. */
    @Test
    public void interceptorRefreshesExpiredTokenAndRepeatsRequest() throws IOException {
        String old = logIn(PHONE);
        // With a 1500 ms lifetime the login token expires after about 1.5 s; the wait below polls
        // until the server answers it with RetCode 4.
        server().setTokenLifetimeMillis(1500);
        await("the token to expire", () -> retCode(ALARMS, old) == 4);
        BaseDataActivity screen = Robolectric.buildActivity(BaseDataActivity.class).setup().get();
        TextView cars = screen.findViewById(R.id.working_cars);
        // The "辆" suffix appears only once the totals are written, so the wait ends after the
        // repeated request has succeeded.
        await("the totals", () -> cars.getText().toString().endsWith("辆"));
        // Restored before the direct call below, so that call is not itself answered with an
        // expired code.
        server().setTokenLifetimeMillis(LONG);
        String token = AppApplication.getPref().get("token", "");
        assertNotEquals(old, token);
        // The expected figure is requested for the same day the screen shows, so both sides
        // describe the same data.
        String day = ((TextView) screen.findViewById(R.id.time_picker)).getText().toString();
        int runVehicles = call("api/target/getbasedata?districtId=0&time=" + day, token)
                .getAsJsonObject("Data").get("RunVehicles").getAsInt();
        assertEquals(runVehicles + "辆", cars.getText().toString());
    }

    /**
     * JudgeRetCode - 4 refreshes and stores the token and runs getData again, whose 0 reaches
     * getSuccess (the list); 1002 toasts no_login and opens the login screen.
     */
    @Test
    public void judgeRetCodeRefreshesOnFourAndLogsOutOn1002() throws IOException {
        String old = logIn(PHONE);
        server().setTokenLifetimeMillis(-1);
        PreWarnListActivity screen = Robolectric.buildActivity(PreWarnListActivity.class).setup().get();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_layout);
        RecyclerView list = screen.findViewById(R.id.push_msg_list);
        // The swipe stops refreshing once the expired answer is handled; only then is the lifetime
        // restored, so that the screen's retry gets RetCode 0.
        await("the expired answer", () -> !swipe.isRefreshing());
        server().setTokenLifetimeMillis(LONG);
        await("the list", () -> list.getAdapter() != null);
        String token = AppApplication.getPref().get("token", "");
        assertNotEquals(old, token);
        // The adapter's row count must equal the length of the server's Data array for the new
        // token.
        assertEquals(call(ALARMS, token).getAsJsonArray("Data").size(), list.getAdapter().getItemCount());

        // The refresh swapped the old token out: the server no longer knows it.
        AppApplication.getPref().put("token", old);
        PreWarnListActivity again = Robolectric.buildActivity(PreWarnListActivity.class).setup().get();
        await("the login screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
    }

    /** When the refresh itself answers 4, the expired answer reaches judgeRetCode, which ends at login. */
    @Test
    public void refusedRefreshEndsAtLogin() throws IOException {
        logIn(PHONE);
        // Both lifetimes at -1 make the refresh request fail too, so no retry can succeed.
        server().setTokenLifetimeMillis(-1);
        server().setRefreshLifetimeMillis(-1);
        PreWarnListActivity screen = Robolectric.buildActivity(PreWarnListActivity.class).setup().get();
        await("the login screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** BaseDialogFragment.getRefreshToken stores a new token and runs the page's getData again. */
    @Test
    public void fragmentRefreshesTokenAndReloadsItsPage() throws IOException {
        String old = logIn(PHONE);
        server().setTokenLifetimeMillis(-1);
        // Target 1 with id 1 matches the detail request made below (target=1&targetId=1).
        MarkerObject marker = new MarkerObject();
        marker.setTarget(1);
        marker.setTargetId(1);
        ArrayList<MarkerObject> markers = new ArrayList<>();
        markers.add(marker);
        // The markers go in as an ArrayList so the extra is Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailListActivity.class)
                .putExtra(DetailListActivity.BUNDLE, markers);
        DetailListActivity screen = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        // The first fragment is the page whose view holds the swipe layout and the flow figure.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_layout);
        TextView carflow = page.getView().findViewById(R.id.num_vehicle_flow);
        await("the expired answer", () -> !swipe.isRefreshing());
        server().setTokenLifetimeMillis(LONG);
        // The "次" suffix is written only with the detail answer, so the wait ends after the reload
        // with the new token.
        await("the details", () -> carflow.getText().toString().endsWith("次"));
        String token = AppApplication.getPref().get("token", "");
        assertNotEquals(old, token);
        int expected = call("api/Target/Detail?target=1&targetId=1", token).getAsJsonObject("Data").get("Carflow").getAsInt();
        assertEquals(expected + "次", carflow.getText().toString());
    }
}
