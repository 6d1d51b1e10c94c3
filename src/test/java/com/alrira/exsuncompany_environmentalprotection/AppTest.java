package com.alrira.exsuncompany_environmentalprotection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import envserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server for the whole run, started before any Api client is
 * built (Api keeps its client, and so the host, for the life of the class loader), and the waits
 * that let the app's requests come back to the main looper. The server's state (follows, warning
 * settings) lives as long as the run: a test that changes it must not rely on what others left.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PHONE = "13800000001";
    private static StubServer server;

    @Before
    public void startServer() throws IOException {
        server();
    }

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            // The server's day so far ends at 16:00 in every run, so its figures do not depend on
            // the hour the tests run at.
            server.setTimeOfDay(LocalTime.of(16, 0));
            System.setProperty("api.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone in at the server and stores what the login screen stores; returns the token. */
    public static String logIn(String phone) throws IOException {
        call("api/Login/GetPhoneCode?phone=" + phone + "&timestamp=0&sign=x", null);
        String token = call("api/Login/GetPhoneLogin?phone=" + phone + "&code=" + server().lastSms(phone), null)
                .getAsJsonObject("Data").get("Token").getAsString();
        AppApplication.getPref().put("token", token);
        AppApplication.getPref().put("login", true);
        AppApplication.getPref().put("phone", phone);
        return token;
    }

    /** A GET to the server with the token (or none), as JSON. */
    public static JsonObject call(String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("access_token", token);
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * In the dialog shown last (the time picker), turns its wheels in order to these values as a
     * user would (each wheel's change listener hears it) and presses "确定".
     */
    public static void pickInDialog(int... values) {
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        View submit = null;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                submit = v;
            } else if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        submit.performClick();
    }

    /**
     * Lays the list out tall enough for every row and returns the text of the view with this id in
     * each row (rows still sliding out after a removal left out).
     */
    public static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** Builds and shows the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
