/*
 * Account storage and request helpers shared by the SDK screens. Saved accounts live in
 * preferences as a JSON array of names, newest first, and each account's password is stored under
 * the account name itself. Every method reaches preferences or resources through the context
 * DGG_SDK kept from its last login call, so DGG_SDK.login must run first.
 */
package com.sh.androidptsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.common.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommonUtils {

    private static final String ACCOUNT_LIST = "account_list";

    private static final String IGNORE_BIND_EMAIL = "ignore_bind_email";

    private static final CommonUtils instance = new CommonUtils();

    public static CommonUtils getInstance() {
        return instance;
    }

    private static Context context() {
        return DGG_SDK.getInstance().getContext();
    }

    /** The saved accounts, newest (the last login) first. */
    public List<String> getSaveAccountList() {
        String json = (String) SharedPreferencesUtils.getParam(context(), ACCOUNT_LIST, "[]");
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, while callers
        // remove and insert names. With nothing saved, the default "[]" yields an empty list.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    public AccountInfo getLastLoginAccount() {
        List<String> accounts = getSaveAccountList();
        AccountInfo.DataBean data = new AccountInfo.DataBean();
        // With no saved account, the account name is empty. The password is read from the key
        // named after the account.
        data.setAccount(accounts.isEmpty() ? "" : accounts.get(0));
        data.setPassword((String) SharedPreferencesUtils.getParam(context(), data.getAccount(), ""));
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setData(data);
        return accountInfo;
    }

    public void updateAccountToSp(String account, String password, boolean delete) {
        List<String> accounts = getSaveAccountList();
        // Removing first keeps each name once and moves it to the front: [a, b, c] updated with b
        // gives [b, a, c], and deleting b gives [a, c].
        accounts.remove(account);
        if (!delete) {
            accounts.add(0, account);
        }
        // A delete also blanks the password stored for that account.
        SharedPreferencesUtils.setParam(context(), account, delete ? "" : password);
        SharedPreferencesUtils.setParam(context(), ACCOUNT_LIST, new Gson().toJson(accounts));
    }

    /**
     * The server address comes from the string resource pt_request_url.
     */
    public static String getRequestUrl() {
        return context().getString(MResource.getIdByName(context(), MResource.string, "pt_request_url"));
    }

    public static AccountInfo decodeAccountInfo(byte[] body) throws Exception {
        return new Gson().fromJson(new String(body, "UTF-8"), AccountInfo.class);
    }

    /** Keeps the login params of an account, under a key that no account name can take. */
    public static void SaveParams(String account, HashMap params) {
        SharedPreferencesUtils.setParam(context(), "params_" + account, new Gson().toJson(params));
    }

    /** Both 6 to 20 characters, for registration (isLogin 0) the account only letters and digits; else toasts why. */
    public static boolean checkAccountInfo(String account, String password, int isLogin) {
        String error = null;
        // For example, "abc12" fails on length, and "abc_123" fails the format check at
        // registration but passes when isLogin is nonzero.
        if (TextUtils.isEmpty(account) || account.length() < 6 || account.length() > 20) {
            error = "pt_account_length_error";
        } else if (isLogin == 0 && !account.matches("[A-Za-z0-9]+")) {
            error = "pt_account_format_error";
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            error = "pt_pwd_length_error";
        }
        if (error != null) {
            // Only the first failing rule is reported, and the toast takes the message by resource
            // id.
            Toast.makeText(context(), MResource.getIdByName(context(), MResource.string, error), Toast.LENGTH_SHORT).show();
        }
        return error == null;
    }

    public static String getIgnoreBindEmail() {
        // Empty when the player never chose to bind later.
        return (String) SharedPreferencesUtils.getParam(context(), IGNORE_BIND_EMAIL, "");
    }

    public static void setIgnoreBindEmail(String day) {
        SharedPreferencesUtils.setParam(context(), IGNORE_BIND_EMAIL, day);
    }
}
