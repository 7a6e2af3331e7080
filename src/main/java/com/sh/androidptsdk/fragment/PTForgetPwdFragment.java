/*
 * Sends the account, the bound email and the new password to the server as a forgetpwd request,
 * with no local checks on the typed values. On success it saves the account with its new password
 * as the newest saved account, closes, and returns to the screen named by "from".
 */
package com.sh.androidptsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.MobileInfoUtil;

import java.util.HashMap;

/** Sets a new password through the account's bound email. */
public class PTForgetPwdFragment extends PTBaseDialogFragment {

    private String mAccount;

    private String mPassword;

    public static PTForgetPwdFragment newInstance(String from) {
        PTForgetPwdFragment fragment = new PTForgetPwdFragment();
        fragment.setArguments(args("from", from));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflate(inflater, "fragment_pt_forgetpwd");
        find(view, "pt_forget_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields because onAnswer runs later, after the reply, and must save the
                // same values that were sent.
                mAccount = text(view, "pt_forget_account");
                mPassword = text(view, "pt_forget_pwd");
                HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                params.put("func", "forgetpwd");
                params.put("account", mAccount);
                params.put("email", text(view, "pt_forget_email"));
                params.put("password", mPassword);
                request(params);
            }
        });
        return view;
    }

    @Override
    protected void onAnswer(AccountInfo accountInfo) {
        CommonUtils.getInstance().updateAccountToSp(mAccount, mPassword, false);
        dismiss();
        // dismiss skips onCancel, so goBack is called here to reopen the login screen when that
        // screen is gone.
        goBack();
    }
}
