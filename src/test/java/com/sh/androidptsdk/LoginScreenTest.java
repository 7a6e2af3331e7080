/*
 * Robolectric tests of the SDK's login dialog, driven through SdkTestBase against the account
 * server on loopback port 8765. Each test opens the dialog the way a game does, types and clicks
 * by resource-id name, and checks field text, toasts, the saved-account list and what reached the
 * game's observer (told). Several tests hold the server's monitor while clicking:
 * AccountServer.answer is synchronized, so the SDK's request waits and the in-between loading
 * screen can be inspected before the answer is released.
 */
package com.sh.androidptsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import com.sh.androidptsdk.adapter.PopupWindowAdapter;
import com.sh.androidptsdk.fragment.PTLoadingAnimFragment;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.DGGLogUtils;
import com.sh.androidptsdk.utils.MResource;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends SdkTestBase {

    /** Saves accounts as earlier logins would have, then opens the login screen anew. */
    private void reopenWith(String... accounts) throws Exception {
        (shown(L) != null ? shown(L) : openLogin()).dismiss();
        for (String account : accounts) {
            // The saved password is the account plus "pw", so "player01" gives "player01pw", which
            // the tests then expect in the password field.
            CommonUtils.getInstance().updateAccountToSp(account, account + "pw", false);
        }
        // Waits until the old dialog is fully gone, since shown() still skips one that is being
        // removed, so the next await(L) can only find the new one.
        waitFor(() -> shown(L) == null);
        openLogin();
    }

    /**
     * Builds the row for the position from the dialog's private adapter, parented to the popup's
     * list view, and clicks its child by id; this works only because the click listeners are set
     * inside getView.
     */
    private void clickInDropDown(int position, String id) throws Exception {
        ListPopupWindow popup = (ListPopupWindow) get(shown(L), "mListPopupWindow");
        View item = ((PopupWindowAdapter) get(shown(L), "adapter")).getView(position, null, popup.getListView());
        item.findViewById(MResource.getIdByName(activity, MResource.id, id)).performClick();
    }

    @Test
    public void loginScreenFillsLastLoginAndShowsTheServersTypes() throws Exception {
        // Port 8765 is still bound by the default server, so it must be stopped before a second
        // one can listen there.
        server.stop();
        server = new AccountServer(8765, "google,naver,tourist");
        reopenWith("player01");
        assertEquals("player01", text(L, "pt_account_edittext"));
        assertEquals("player01pw", text(L, "pt_pwd_edittext"));
        assertEquals("Google", text(L, "pt_login_textview_1"));
        assertEquals("Guest", text(L, "pt_login_textview_2"));
        // With "google,naver,tourist" only two rows get text, and row 3 is expected hidden:
        // "naver" is not given a row of its own.
        assertEquals(View.GONE, view(L, "pt_login_relaytivelayout_item_3").getVisibility());
        float sp12 = activity.getResources().getDimension(MResource.getIdByName(activity, MResource.dimen, "sp_12"));
        // The register label must be 12sp, allowing half a pixel for rounding.
        assertEquals(sp12, ((TextView) view(L, "pt_tx_account_reg")).getTextSize(), 0.5f);
    }

    @Test
    public void accountLoginSavesTheAccountAndTellsTheGame() throws Exception {
        account("player01", "p@example.com");
        openLogin();
        // Holding this monitor blocks the synchronized AccountServer.answer, so the login stays
        // pending and the loading text can be read before the reply.
        synchronized (server) {
            login("player01", "secret1");
            assertEquals("Logging in player01…", text("loading_fragment", "pt_loading_text"));
        }
        waitFor(() -> told.size() == 1);
        assertEquals("player01", told.get(0).getData().getAccount());
        assertEquals("Welcome, player01", ShadowToast.getTextOfLatestToast());
        // Two toasts in total, so one more toast is shown besides the welcome toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shown(L));
        assertEquals("secret1", CommonUtils.getInstance().getLastLoginAccount().getData().getPassword());
    }

    @Test
    public void refusedLoginsToastTheirReason() throws Exception {
        // The server is stopped before the dialog opens, and the test then expects row 1 hidden.
        server.stop();
        openLogin();
        assertEquals(View.GONE, view(L, "pt_login_relaytivelayout_item_1").getVisibility());
        // "abc" is refused on the device for its length, so no request and no loading screen
        // follow.
        login("abc", "secret1");
        assertEquals(string("pt_account_length_error"), ShadowToast.getTextOfLatestToast());
        assertNull(shown("loading_fragment"));
        // This account passes the local checks and reaches the stopped server, giving the
        // network-error toast.
        login("player01", "secret1");
        awaitToast(string("pt_network_error"));
        server = new AccountServer(8765, AccountServer.DEFAULT_TYPES);
        account("player01", "p@example.com");
        // A wrong password is refused by the server, and its msg text is toasted word for word.
        login("player01", "wrong1");
        awaitToast("wrong account or password");
        assertTrue(told.isEmpty());
        // A refused login saves no account.
        assertTrue(CommonUtils.getInstance().getSaveAccountList().isEmpty());
    }

    @Test
    public void switchAccountDropsTheAnswer() throws Exception {
        account("player01", "p@example.com");
        openLogin();
        PTLoadingAnimFragment loading;
        synchronized (server) {
            login("player01", "secret1");
            loading = (PTLoadingAnimFragment) shown("loading_fragment");
            // Switch is clicked while the answer is still held by the lock above.
            click("loading_fragment", "pt_loading_switch_btn");
        }
        // The switch flag turning false marks the held answer as handled, and by then it must have
        // been dropped without telling the game or toasting.
        waitFor(() -> !loading.isSwitchAccount());
        assertTrue(told.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(shown(L) != null && shown("loading_fragment") == null);
    }

    @Test
    public void savedAccountsDropDownSelectsAndDeletes() throws Exception {
        reopenWith("player01", "player02");
        click(L, "pt_btn_drop_down");
        // player01 was saved before player02, so finding player01 at row 1 means the latest save
        // is listed first.
        clickInDropDown(1, "pt_popup_account");
        assertEquals("player01", text(L, "pt_account_edittext"));
        assertEquals("player01pw", text(L, "pt_pwd_edittext"));
        assertFalse(((ListPopupWindow) get(shown(L), "mListPopupWindow")).isShowing());

        click(L, "pt_btn_drop_down");
        // Deleting row 0 twice removes both accounts, because the list shifts up after each
        // delete.
        clickInDropDown(0, "pt_popup_del");
        clickInDropDown(0, "pt_popup_del");
        assertEquals("", text(L, "pt_account_edittext"));
        assertEquals("", text(L, "pt_pwd_edittext"));
        assertEquals(View.GONE, view(L, "pt_btn_drop_down").getVisibility());
        assertTrue(CommonUtils.getInstance().getSaveAccountList().isEmpty());
        // Removing every account also blanks the password of the last login record.
        assertEquals("", CommonUtils.getInstance().getLastLoginAccount().getData().getPassword());
    }

    @Test
    public void inputsClearEnableAndShowThePassword() throws Exception {
        openLogin();
        type(L, "pt_account_edittext", "player01");
        // Login stays disabled until both fields have text.
        assertFalse(view(L, "pt_login_btn_login").isEnabled());
        type(L, "pt_pwd_edittext", "secret1");
        assertTrue(view(L, "pt_login_btn_login").isEnabled());
        CheckBox hide = view(L, "pt_pwd_display_checkbox");
        EditText password = view(L, "pt_pwd_edittext");
        // The checkbox hides the password: unchecked shows plain text, checked restores the
        // password masking.
        hide.setChecked(false);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        hide.setChecked(true);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(L, "pt_clear_pwd_input");
        assertEquals("", text(L, "pt_pwd_edittext"));
        assertFalse(view(L, "pt_login_btn_login").isEnabled());
        click(L, "pt_clear_account_input");
        assertEquals("", text(L, "pt_account_edittext"));
    }

    @Test
    public void fiveTapsOnTheAccountLabelTurnDebugLogOnForTheNextStart() throws Exception {
        openLogin();
        // Advances the main looper clock three seconds after the dialog opens, before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 4; i++) {
            click(L, "pt_login_account_textview");
        }
        // Four taps are not enough; only the fifth turns logging on under the DGG_SDK tag.
        assertTrue(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());
        click(L, "pt_login_account_textview");
        assertFalse(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());

        // Turning the flag off in memory and reopening still logs, so the fifth tap's setting was
        // stored and read again on the next start.
        DGGLogUtils.setIsDebug(false);
        ShadowLog.clear();
        reopenWith();
        assertFalse(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());
        // Leaves the static debug flag off for later tests.
        DGGLogUtils.setIsDebug(false);
    }

    @Test
    public void rotationKeepsTypedTextAndClosesTheDropDown() throws Exception {
        reopenWith("player01");
        type(L, "pt_account_edittext", "typed01");
        type(L, "pt_pwd_edittext", "typedpw");
        click(L, "pt_btn_drop_down");
        ListPopupWindow popup = (ListPopupWindow) get(shown(L), "mListPopupWindow");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Only the configuration change is delivered here, and that alone must close the
        // drop-down.
        activity.onConfigurationChanged(landscape);
        assertFalse(popup.isShowing());

        // A full recreate must keep the typed text in both fields and the button label.
        activity = controller.recreate().get();
        await(L);
        assertEquals("typed01", text(L, "pt_account_edittext"));
        assertEquals("typedpw", text(L, "pt_pwd_edittext"));
        assertEquals("Login", text(L, "pt_login_btn_login"));
    }
}
