package com.sh.androidptsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.sh.androidptsdk.utils.DGG_SDK;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends SdkTestBase {

    private static final String L = "login_fragment";

    /** Saves accounts as earlier logins would have, then opens a fresh login screen. */
    private void reopenWith(String... accounts) throws Exception {
        openLogin().dismiss();
        for (String account : accounts) {
            CommonUtils.getInstance().updateAccountToSp(account, account + "pw", false);
        }
        waitFor(() -> shown(L) == null);
        openLogin();
    }

    @Test
    public void loginScreenFillsLastLoginAndShowsTheServersLoginTypes() throws Exception {
        startServer("google,naver,tourist");
        reopenWith("player01");
        assertEquals("player01", text(L, "pt_account_edittext"));
        assertEquals("player01pw", text(L, "pt_pwd_edittext"));
        assertEquals(View.VISIBLE, view(L, "pt_login_relaytivelayout_item_1").getVisibility());
        assertEquals("Google", text(L, "pt_login_textview_1"));
        assertEquals("Guest", text(L, "pt_login_textview_2"));
        assertEquals(View.GONE, view(L, "pt_login_relaytivelayout_item_3").getVisibility());
        float sp12 = activity.getResources().getDimension(activity.getResources().getIdentifier("sp_12", "dimen", activity.getPackageName()));
        assertEquals(sp12, ((TextView) view(L, "pt_tx_account_reg")).getTextSize(), 0.5f);
    }

    @Test
    public void accountLoginSavesTheAccountAndTellsTheGame() throws Exception {
        account("player01", "secret1", "p@example.com");
        openLogin();
        synchronized (server) {
            login("player01", "secret1");
            assertEquals("Logging in player01…", text("loading_fragment", "pt_loading_text"));
        }
        waitFor(() -> told.size() == 1);
        assertEquals("player01", told.get(0).getData().getAccount());
        assertEquals("Welcome, player01", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shown(L));
        assertEquals("player01", CommonUtils.getInstance().getSaveAccountList().get(0));
        assertEquals("secret1", CommonUtils.getInstance().getLastLoginAccount().getData().getPassword());
    }

    @Test
    public void refusedLoginsToastTheirReason() throws Exception {
        account("player01", "secret1", "p@example.com");
        openLogin();
        login("abc", "secret1");
        assertEquals(string("pt_account_length_error"), ShadowToast.getTextOfLatestToast());
        assertNull(shown("loading_fragment"));
        login("player01", "wrong1");
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        login("player01", "secret1");
        waitFor(() -> string("pt_network_error").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(told.isEmpty());
        assertTrue(CommonUtils.getInstance().getSaveAccountList().isEmpty());
    }

    @Test
    public void switchAccountDropsTheAnswer() throws Exception {
        account("player01", "secret1", "p@example.com");
        openLogin();
        PTLoadingAnimFragment loading;
        synchronized (server) {
            login("player01", "secret1");
            loading = (PTLoadingAnimFragment) shown("loading_fragment");
            click("loading_fragment", "pt_loading_switch_btn");
        }
        waitFor(() -> !loading.isSwitchAccount());
        assertTrue(told.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(shown(L) != null && shown("loading_fragment") == null);
    }

    @Test
    public void savedAccountsDropDownSelectsAndDeletes() throws Exception {
        reopenWith("player01", "player02");
        click(L, "pt_btn_drop_down");
        ListPopupWindow popup = (ListPopupWindow) get(shown(L), "mListPopupWindow");
        PopupWindowAdapter adapter = (PopupWindowAdapter) get(shown(L), "adapter");
        assertEquals(2, adapter.getCount());
        View item = adapter.getView(1, null, popup.getListView());
        item.findViewById(activity.getResources().getIdentifier("pt_popup_account", "id", activity.getPackageName())).performClick();
        assertEquals("player01", text(L, "pt_account_edittext"));
        assertEquals("player01pw", text(L, "pt_pwd_edittext"));
        assertFalse(popup.isShowing());

        click(L, "pt_btn_drop_down");
        for (int i = 0; i < 2; i++) {
            adapter.getView(0, null, popup.getListView())
                    .findViewById(activity.getResources().getIdentifier("pt_popup_del", "id", activity.getPackageName())).performClick();
        }
        assertEquals("", text(L, "pt_account_edittext"));
        assertEquals("", text(L, "pt_pwd_edittext"));
        assertEquals(View.GONE, view(L, "pt_btn_drop_down").getVisibility());
        assertTrue(CommonUtils.getInstance().getSaveAccountList().isEmpty());
        assertEquals("", CommonUtils.getInstance().getLastLoginAccount().getData().getPassword());
    }

    @Test
    public void inputsClearEnableAndShowThePassword() throws Exception {
        openLogin();
        type(L, "pt_account_edittext", "player01");
        assertFalse(view(L, "pt_login_btn_login").isEnabled());
        type(L, "pt_pwd_edittext", "secret1");
        assertTrue(view(L, "pt_login_btn_login").isEnabled());
        ((CheckBox) view(L, "pt_pwd_display_checkbox")).setChecked(false);
        assertFalse(((EditText) view(L, "pt_pwd_edittext")).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) view(L, "pt_pwd_display_checkbox")).setChecked(true);
        assertTrue(((EditText) view(L, "pt_pwd_edittext")).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(L, "pt_clear_pwd_input");
        assertEquals("", text(L, "pt_pwd_edittext"));
        assertFalse(view(L, "pt_login_btn_login").isEnabled());
        click(L, "pt_clear_account_input");
        assertEquals("", text(L, "pt_account_edittext"));
    }

    @Test
    public void fiveTapsOnTheAccountLabelTurnDebugLogOnForTheNextStart() throws Exception {
        openLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 4; i++) {
            click(L, "pt_login_account_textview");
        }
        assertTrue(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());
        click(L, "pt_login_account_textview");
        assertFalse(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());

        DGGLogUtils.setIsDebug(false);
        ShadowLog.clear();
        shown(L).dismiss();
        waitFor(() -> shown(L) == null);
        openLogin();
        assertFalse(ShadowLog.getLogsForTag("DGG_SDK").isEmpty());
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
        activity.onConfigurationChanged(landscape);
        assertFalse(popup.isShowing());

        activity = controller.recreate().get();
        await(L);
        assertEquals("typed01", text(L, "pt_account_edittext"));
        assertEquals("typedpw", text(L, "pt_pwd_edittext"));
        assertEquals("Login", text(L, "pt_login_btn_login"));
    }
}
