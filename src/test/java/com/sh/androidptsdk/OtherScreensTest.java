/*
 * Robolectric tests of the SDK screens beyond the plain login form (guest, Line, Facebook and
 * Google sign-in, email binding, registration, password reset and the user agreement), each driven
 * from the login dialog through SdkTestBase. The social sign-in classes answer at once from a
 * static user id the test sets, or fail when it is null, and the account server maps each provider
 * user to one account. The rows clicked follow the server's default login types in order: 1 guest,
 * 2 Line, 3 Facebook, 4 Google.
 */
package com.sh.androidptsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.sh.androidptsdk.fragment.PTLoginFragment;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.DGG_SDK;
import java.io.File;
import org.junit.Test;

public class OtherScreensTest extends SdkTestBase {

    /**
     * Fragment tag of the email-binding dialog.
     */
    private static final String B = "bindemail_fragment";

    @Test
    public void guestLoginShowsTheNewAccountSavesItsPictureAndTellsTheGame() throws Exception {
        openLogin();
        click(L, "pt_login_relaytivelayout_item_1_1");
        await("screenshot_fragment");
        String account = DGG_SDK.getInstance().getPTAccountInfo().getData().getAccount();
        assertEquals("Account: " + account, text("screenshot_fragment", "pt_screenshot_account"));
        // The new guest account is only shown at first; the game is told after OK.
        assertTrue(told.isEmpty());
        click("screenshot_fragment", "pt_screenshot_ok");
        // OK writes a PNG named after the account into the app's external Pictures folder, then
        // tells the game and saves the account.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), account + ".png").length() > 0);
        assertEquals(account, told.get(0).getData().getAccount());
        assertEquals(account, CommonUtils.getInstance().getSaveAccountList().get(0));
    }

    /**
     * Signs in twice through the same row, waiting each round for the n-th notice to the game;
     * both notices must carry one account, whose name starts with the provider because the server
     * names new provider accounts provider plus a number.
     */
    private void providerLogin(int item, String provider) throws Exception {
        for (int i = 1; i <= 2; i++) {
            openLogin();
            click(L, "pt_login_relaytivelayout_item_" + item + "_1");
            int n = i;
            waitFor(() -> told.size() == n);
        }
        assertTrue(told.get(0).getData().getAccount().startsWith(provider));
        assertEquals(told.get(0).getData().getAccount(), told.get(1).getData().getAccount());
    }

    @Test
    public void lineLoginBindsTheUserToOneAccount() throws Exception {
        LineApiClientBuilder.standInUserId = "U1";
        providerLogin(2, "line");
    }

    @Test
    public void facebookLoginBindsTheUserToOneAccount() throws Exception {
        LoginManager.standInUserId = "F1";
        providerLogin(3, "facebook");
    }

    @Test
    public void googleLoginBindsTheUserToOneAccount() throws Exception {
        GoogleSignIn.standInUserId = "G1";
        providerLogin(4, "google");
    }

    @Test
    public void failedSignInsTellTheGameNothing() throws Exception {
        // A null user id makes each of the three sign-ins fail at once.
        LineApiClientBuilder.standInUserId = LoginManager.standInUserId = GoogleSignIn.standInUserId = null;
        openLogin();
        for (int item = 2; item <= 4; item++) {
            click(L, "pt_login_relaytivelayout_item_" + item + "_1");
        }
        GoogleSignIn.standInUserId = "G1";
        // Google now yields a user, but the server is down, so the account request fails.
        server.stop();
        click(L, "pt_login_relaytivelayout_item_4_1");
        Thread.sleep(300);
        // The label is clicked only so that click() idles the main looper, delivering whatever the
        // failed request posted after the sleep.
        click(L, "pt_login_account_textview");
        assertTrue(told.isEmpty());
    }

    @Test
    public void accountWithoutEmailBindsOneAndThenLogsStraightIn() throws Exception {
        account("player01", null);
        openLogin();
        login("player01", "secret1");
        await(B);
        // An account with no bound email gets the bind screen before the game is told.
        assertTrue(told.isEmpty());
        type(B, "pt_bindemail_edit", "nope");
        click(B, "pt_bindemail_btn");
        // "nope" reaches the server, which refuses it for its format.
        awaitToast("unknown account or malformed email");
        type(B, "pt_bindemail_edit", "p@example.com");
        click(B, "pt_bindemail_btn");
        waitFor(() -> told.size() == 1 && shown(B) == null);
        // Binding succeeds, and the game is told with is_email set to "1"; the next login then
        // skips the bind screen.
        assertEquals("1", told.get(0).getData().getIs_email());
        openLogin();
        login("player01", "secret1");
        waitFor(() -> told.size() == 2);
        assertNull(shown(B));
    }

    @Test
    public void laterSkipsTheBindScreenForTheRestOfTheDay() throws Exception {
        account("player01", null);
        openLogin();
        login("player01", "secret1");
        await(B);
        click(B, "pt_bindemail_later");
        // "Later" tells the game at once, and the following login skips the bind screen.
        assertEquals(1, told.size());
        openLogin();
        login("player01", "secret1");
        waitFor(() -> told.size() == 2);
        assertNull(shown(B));
    }

    /**
     * The first password field always gets "secret1"; the second argument goes only into the
     * repeat field.
     */
    private void reg(String account, String password) {
        type("reg_fragment", "pt_reg_account", account);
        type("reg_fragment", "pt_reg_pwd", "secret1");
        type("reg_fragment", "pt_reg_repwd", password);
        click("reg_fragment", "pt_reg_btn");
    }

    @Test
    public void registrationRefusesThenRegistersAndLogsIn() throws Exception {
        account("player01", null);
        openLogin();
        click(L, "pt_tx_account_reg");
        // Tried in order: a differing repeat password and an underscore in the account are refused
        // on the device with their string resources; an existing account reaches the server and
        // gets its message.
        String[][] tries = {{"player02", "secret2", string("pt_pwd_differ_error")},
                {"player_02", "secret1", string("pt_account_format_error")}, {"player01", "secret1", "this account is empty or taken"}};
        for (String[] t : tries) {
            reg(t[0], t[1]);
            awaitToast(t[2]);
        }
        reg("player02", "secret1");
        waitFor(() -> told.size() == 1);
        assertEquals("player02", told.get(0).getData().getAccount());
        waitFor(() -> shown(L) == null && shown("reg_fragment") == null);
    }

    @Test
    public void forgotPasswordResetsThroughTheBoundEmailAndBackReturns() throws Exception {
        account("player01", "p@example.com");
        String f = "forget_fragment";
        openLogin();
        click(L, "pt_tx_forget_pwd");
        // Back on the reset dialog must bring the login dialog back; while the reset dialog shows,
        // the login dialog is hidden.
        await(f).getDialog().onBackPressed();
        await(L);
        click(L, "pt_tx_forget_pwd");
        await(f);
        assertNull(shown(L));
        type(f, "pt_forget_account", "player01");
        type(f, "pt_forget_email", "q@example.com");
        type(f, "pt_forget_pwd", "newpass1");
        click(f, "pt_forget_btn");
        // The email must equal the one bound to the account; a different one is refused by the
        // server.
        awaitToast("account and email do not match");
        type(f, "pt_forget_email", "p@example.com");
        click(f, "pt_forget_btn");
        await(L);
        // After the reset the login dialog comes back filled with the new password, and logging in
        // with it succeeds.
        assertEquals("newpass1", text(L, "pt_pwd_edittext"));
        click(L, "pt_login_btn_login");
        waitFor(() -> told.size() == 1);
    }

    @Test
    public void userAgreementLoadsTheProtocolPageThatInitGave() throws Exception {
        ((PTLoginFragment) openLogin()).OnUserAgreement();
        String url = shadowOf((WebView) await("webview_fragment").getView()).getLastLoadedUrl();
        assertEquals(DGG_SDK.getInstance().getDynamicInfo().getProtocol(), url);
        // The server builds the protocol URL from the request's Host header during init, so it
        // ends with the port and path.
        assertTrue(url.endsWith(":8765/protocol"));
    }
}
