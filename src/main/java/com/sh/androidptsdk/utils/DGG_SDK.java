/*
 * Entry point and shared state of the SDK. login keeps the application context, fetches the init
 * settings the first time, and shows the login dialog. Other screens read and replace the current
 * account info here and report logins through the public mObserver. The static helpers show and
 * close dialog fragments by tag on an activity's fragment manager.
 */
package com.sh.androidptsdk.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.common.entity.DynamicInfo;
import com.sh.androidptsdk.common.util.HttpUtils;
import com.sh.androidptsdk.common.util.SharedPreferencesUtils;
import com.sh.androidptsdk.fragment.PTLoginFragment;
import com.sh.androidptsdk.utils.http.HttpResponse;

import java.util.HashMap;

public class DGG_SDK {

    private static DGG_SDK instance;

    /**
     * Set by the game; while it is null, notifyGame in the dialogs sends nothing.
     */
    public DGGObserver mObserver;

    private Context mContext;

    private DynamicInfo mDynamicInfo;

    private AccountInfo mPTAccountInfo;

    public static synchronized DGG_SDK getInstance() {
        if (instance == null) {
            instance = new DGG_SDK();
        }
        return instance;
    }

    /**
     * The game's start: fetches the login types once, then shows the login screen.
     */
    public void login(final Activity activity) {
        mContext = activity.getApplicationContext();
        // A missing key reads as the default 0 and leaves debug logging off; only a stored 1 turns
        // it on.
        if (Integer.valueOf(1).equals(SharedPreferencesUtils.getParam(mContext, "LOG_DUG", 0))) {
            DGGLogUtils.setIsDebug(true);
        }
        // Once init has succeeded, later logins show the screen at once without asking the server.
        if (mDynamicInfo != null) {
            showFragment(activity, "login_fragment", new PTLoginFragment());
            return;
        }
        HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
        params.put("func", "init");
        HttpUtils.httpPostString(CommonUtils.getRequestUrl(), params, new HttpUtils.HttpListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                try {
                    if (httpResponse != null && httpResponse.getResponseCode() == 200) {
                        JsonObject json = JsonParser.parseString(new String(httpResponse.getResponseBody(), "UTF-8")).getAsJsonObject();
                        // Only a reply with code 1 caches the settings; otherwise mDynamicInfo
                        // stays null and the next login asks again.
                        if (json.get("code").getAsInt() == 1) {
                            mDynamicInfo = new Gson().fromJson(json.get("data"), DynamicInfo.class);
                        }
                    }
                } catch (Exception e) {
                    DGGLogUtils.e("init", e);
                }
                // Runs after success or failure alike, so the login screen shows even when init
                // failed, with the dynamic info still null.
                showFragment(activity, "login_fragment", new PTLoginFragment());
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public DynamicInfo getDynamicInfo() {
        return mDynamicInfo;
    }

    public AccountInfo getPTAccountInfo() {
        return mPTAccountInfo;
    }

    public void setPTAccountInfo(AccountInfo accountInfo) {
        mPTAccountInfo = accountInfo;
    }

    public static void showFragment(Activity activity, String tag, DialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), tag);
    }

    public static void hideFragment(FragmentManager fragmentManager, String tag) {
        // Only dialog fragments are closed; a missing tag or any other fragment type is ignored.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    public void closeAllFragment(FragmentManager fragmentManager) {
        // Dismisses each dialog fragment the manager currently holds and leaves other fragments in
        // place.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }

    public void loginSuccess(Activity activity, AccountInfo accountInfo) {
        // The welcome toast appears only for a code 1 reply, with the account name placed into
        // pt_welcome.
        if (accountInfo.getCode() == 1) {
            Toast.makeText(activity, activity.getString(MResource.getIdByName(activity, MResource.string, "pt_welcome"),
                    accountInfo.getData().getAccount()), Toast.LENGTH_SHORT).show();
        }
    }
}
