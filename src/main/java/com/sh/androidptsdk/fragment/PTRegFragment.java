/*
 * Registers an account and, on success, logs it in at once. The click checks the fields locally,
 * then sends a register request. onAnswer stores the reply as the current account, saves the login
 * params and password for this account, closes every dialog and tells the game.
 */
package com.sh.androidptsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.DGG_SDK;
import com.sh.androidptsdk.utils.MobileInfoUtil;

import java.util.HashMap;

/** Registers a new account and logs it in. */
public class PTRegFragment extends PTBaseDialogFragment {

    private String mAccount;

    private String mPassword;

    public static PTRegFragment newInstance(String from) {
        PTRegFragment fragment = new PTRegFragment();
        fragment.setArguments(args("from", from));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflate(inflater, "fragment_pt_reg");
        find(view, "pt_reg_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount = text(view, "pt_reg_account");
                mPassword = text(view, "pt_reg_pwd");
                // Mode 0 applies the registration rules, and checkAccountInfo shows its own toast
                // on failure, so this only returns.
                if (!CommonUtils.checkAccountInfo(mAccount, mPassword, 0)) {
                    return;
                }
                // The repeated password must match exactly, and it is compared only after the
                // length checks pass.
                if (!mPassword.equals(text(view, "pt_reg_repwd"))) {
                    toast(string("pt_pwd_differ_error"));
                    return;
                }
                HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                params.put("func", "register");
                params.put("type", "1");
                params.put("account", mAccount);
                params.put("password", mPassword);
                // repassword always equals password here, since the match was checked above.
                params.put("repassword", mPassword);
                request(params);
            }
        });
        return view;
    }

    @Override
    protected void onAnswer(AccountInfo accountInfo) {
        DGG_SDK.getInstance().setPTAccountInfo(accountInfo);
        // These params form the login request for this account, saved under its name for later
        // logins.
        HashMap<String, Object> newParams = new HashMap<>();
        newParams.put("func", "login");
        newParams.put("account", mAccount);
        newParams.put("password", mPassword);
        CommonUtils.SaveParams(mAccount, newParams);
        CommonUtils.getInstance().updateAccountToSp(mAccount, mPassword, false);
        // Closes every shown dialog, this one included, before the game is notified.
        DGG_SDK.getInstance().closeAllFragment(getFragmentManager());
        notifyGame(accountInfo);
    }
}
