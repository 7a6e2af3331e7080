/*
 * Base of the Robolectric tests: before each test it starts the account server on loopback port
 * 8765, clears the SDK singleton, builds and sets up a plain Activity, and records every account
 * passed to the game's observer in told. The helpers find a dialog by fragment tag and its views
 * by resource-id name, so tests name screens and widgets as strings. SDK replies arrive on the
 * main looper, so each wait runs that looper in a loop until a condition holds, and each click
 * idles it once.
 */
package com.sh.androidptsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.utils.DGG_SDK;
import com.sh.androidptsdk.utils.MResource;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A game's host Activity starting the SDK as a game does, and the stub account server on the request port. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Fragment tag of the login dialog.
     */
    static final String L = "login_fragment";
    AccountServer server;
    ActivityController<Activity> controller;
    Activity activity;
    /**
     * Each account passed to the observer, in arrival order.
     */
    final List<AccountInfo> told = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = new AccountServer(8765, AccountServer.DEFAULT_TYPES);
        // Nulls the static DGG_SDK instance so each test builds a new SDK; otherwise the observer
        // and state of the previous test carry over.
        Field instance = DGG_SDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        DGG_SDK.getInstance().mObserver = info -> {
            System.out.println("OnLoginNotify: " + new Gson().toJson(info));
            told.add(info);
        };
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Registers the account with password "secret1" by calling the server directly rather than
     * over HTTP, and binds the email when one is given; the host argument is only used by init, so
     * it can stay empty.
     */
    void account(String account, String email) {
        Map<String, String> p = new HashMap<>(Map.of("func", "register", "account", account, "password", "secret1", "repassword", "secret1"));
        server.answer(p, "");
        if (email != null) {
            p.put("func", "bindemail");
            p.put("email", email);
            server.answer(p, "");
        }
    }

    /**
     * Reads a private field declared on the object's own class; fields inherited from superclasses
     * are not found.
     */
    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Runs the main looper, where HTTP answers arrive, until the condition holds. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with 10 ms sleeps, about five seconds plus idle time, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    DialogFragment shown(String tag) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment counts only while added, not being removed and holding a view, so a dismissed
        // dialog reads as null; the cast assumes the tag belongs to a DialogFragment.
        return f != null && f.isAdded() && !f.isRemoving() && f.getView() != null ? (DialogFragment) f : null;
    }

    DialogFragment await(String tag) throws InterruptedException {
        waitFor(() -> shown(tag) != null);
        return shown(tag);
    }

    DialogFragment openLogin() throws InterruptedException {
        DGG_SDK.getInstance().login(activity);
        return await(L);
    }

    <T extends View> T view(String tag, String id) {
        return shown(tag).getView().findViewById(MResource.getIdByName(activity, MResource.id, id));
    }

    String text(String tag, String id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    void click(String tag, String id) {
        view(tag, id).performClick();
        // Idles the looper so the work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void login(String account, String password) {
        type(L, "pt_account_edittext", account);
        type(L, "pt_pwd_edittext", password);
        click(L, "pt_login_btn_login");
    }

    void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("toast: " + text);
    }

    String string(String name) {
        return activity.getString(MResource.getIdByName(activity, MResource.string, name));
    }
}
