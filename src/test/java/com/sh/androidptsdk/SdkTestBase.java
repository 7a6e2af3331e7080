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
import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.utils.DGG_SDK;
import com.sh.androidptsdk.utils.MResource;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A game's host Activity, the SDK started as the game starts it, and the stub account server on the request port. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected AccountServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected final List<AccountInfo> told = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        startServer(AccountServer.DEFAULT_TYPES);
        field(DGG_SDK.class, "instance").set(null, null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        DGG_SDK.getInstance().mObserver = told::add;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void startServer(String types) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new AccountServer(8765, types);
    }

    /** An account on the server, with its email bound unless it is null. */
    protected void account(String account, String password, String email) {
        HashMap<String, String> p = new HashMap<>();
        p.put("func", "register");
        p.put("account", account);
        p.put("password", password);
        p.put("repassword", password);
        server.answer(p, "");
        if (email != null) {
            p.put("func", "bindemail");
            p.put("email", email);
            server.answer(p, "");
        }
    }

    protected static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    protected static Object get(Object owner, String name) throws Exception {
        return field(owner.getClass(), name).get(owner);
    }

    /** Runs the main looper, where the HTTP answers arrive, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected DialogFragment shown(String tag) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isRemoving() ? (DialogFragment) f : null;
    }

    protected DialogFragment await(String tag) throws InterruptedException {
        waitFor(() -> shown(tag) != null && shown(tag).getView() != null);
        return shown(tag);
    }

    protected DialogFragment openLogin() throws InterruptedException {
        DGG_SDK.getInstance().login(activity);
        return await("login_fragment");
    }

    protected <T extends View> T view(String tag, String id) {
        return shown(tag).getView().findViewById(MResource.getIdByName(activity, MResource.id, id));
    }

    protected String text(String tag, String id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    protected void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    protected void click(String tag, String id) {
        view(tag, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void login(String account, String password) {
        type("login_fragment", "pt_account_edittext", account);
        type("login_fragment", "pt_pwd_edittext", password);
        click("login_fragment", "pt_login_btn_login");
    }

    protected String string(String name) {
        return activity.getString(MResource.getIdByName(activity, MResource.string, name));
    }
}
