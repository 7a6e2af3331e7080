/*
 * A non-cancelable loading dialog. When an account name is given, it shows that name and a switch
 * button. Pressing the button sets switchAccount and closes the dialog, and whoever shows the
 * dialog can read isSwitchAccount afterwards.
 */
package com.sh.androidptsdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PTLoadingAnimFragment extends PTBaseDialogFragment {

    private boolean switchAccount = false;

    public static PTLoadingAnimFragment newInstance(int type, String account) {
        PTLoadingAnimFragment fragment = new PTLoadingAnimFragment();
        fragment.setArguments(args("account", account));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflate(inflater, "fragment_pt_loading");
        String account = getArguments().getString("account");
        // A null or empty account leaves the loading text and the switch button as the layout
        // defines them.
        if (!TextUtils.isEmpty(account)) {
            ((TextView) find(view, "pt_loading_text")).setText(string("pt_loading_account", account));
            View switchButton = find(view, "pt_loading_switch_btn");
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, so the flag is already true when the dismissal callbacks
                    // run.
                    setSwitchAccount(true);
                    dismiss();
                }
            });
        }
        return view;
    }

    public boolean isSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }
}
