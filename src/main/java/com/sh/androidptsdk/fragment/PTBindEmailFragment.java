/*
 * The dialog cannot be cancelled, so only its two buttons close it. Binding sends the typed email
 * with the current account's name. On success the server's reply replaces the stored account info
 * and the game is told. Choosing later records today's date and tells the game about the account
 * as it stands. Needs DGG_SDK to already hold the logged-in account info.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/** Asks a player whose account has no email to bind one, or to do it later. */
public class PTBindEmailFragment extends PTBaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        final View view = inflate(inflater, "fragment_pt_bindemail");
        find(view, "pt_bindemail_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = MobileInfoUtil.getPhoneMap();
                params.put("func", "bindemail");
                params.put("account", DGG_SDK.getInstance().getPTAccountInfo().getData().getAccount());
                params.put("email", text(view, "pt_bindemail_edit"));
                request(params);
            }
        });
        find(view, "pt_bindemail_later").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the date as year-month-day text under the ignore key, using the default
                // locale and time zone.
                CommonUtils.setIgnoreBindEmail(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                notifyGame(DGG_SDK.getInstance().getPTAccountInfo());
                dismiss();
            }
        });
        return view;
    }

    @Override
    protected void onAnswer(AccountInfo accountInfo) {
        DGG_SDK.getInstance().setPTAccountInfo(accountInfo);
        notifyGame(DGG_SDK.getInstance().getPTAccountInfo());
        // dismiss does not trigger onCancel, so goBack does not run from here.
        dismiss();
    }
}
