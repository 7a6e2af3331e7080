/*
 * Shared base for the SDK's dialog screens. It finds layouts, views and strings by name through
 * MResource, sends account requests to the server, sorts the replies, and tells the game about
 * logins. Subclasses fill a HashMap and call request, and only a successful reply reaches their
 * onAnswer, which runs on the main thread. Closing a dialog with back or a touch outside calls
 * goBack, which can reopen the login screen.
 */
package com.sh.androidptsdk.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.androidptsdk.common.entity.AccountInfo;
import com.sh.androidptsdk.common.util.HttpUtils;
import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.DGGLogUtils;
import com.sh.androidptsdk.utils.DGG_SDK;
import com.sh.androidptsdk.utils.MResource;
import com.sh.androidptsdk.utils.http.HttpResponse;

import java.util.HashMap;

public class PTBaseDialogFragment extends DialogFragment {

    /**
     * Keys and values alternate, so the count must be even: ("from", "login") stores from=login,
     * and an odd count throws on the missing value.
     */
    protected static Bundle args(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * Called from onCreateView, so the no-title feature is set before the view becomes the
     * dialog's content.
     */
    protected View inflate(LayoutInflater inflater, String layout) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(MResource.getIdByName(getActivity(), MResource.layout, layout), null);
    }

    protected <T extends View> T find(View view, String id) {
        return view.findViewById(MResource.getIdByName(getActivity(), MResource.id, id));
    }

    protected String text(View view, String id) {
        return ((TextView) find(view, id)).getText().toString();
    }

    /**
     * Looks the string up by resource name and fills its placeholders with formatArgs.
     */
    protected String string(String name, Object... formatArgs) {
        return getString(MResource.getIdByName(getActivity(), MResource.string, name), formatArgs);
    }

    protected void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /** Tells the game who logged in. */
    protected void notifyGame(AccountInfo accountInfo) {
        // With no observer set, neither the game notice nor the welcome toast happens.
        if (DGG_SDK.getInstance().mObserver != null) {
            DGG_SDK.getInstance().mObserver.OnLoginNotify(accountInfo);
            DGG_SDK.getInstance().loginSuccess(getActivity(), accountInfo);
        }
    }

    /** Posts the params to the account server: its yes goes to onAnswer, anything else is toasted. */
    protected void request(HashMap<String, Object> params) {
        HttpUtils.httpPostString(CommonUtils.getRequestUrl(), params, new HttpUtils.HttpListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                AccountInfo accountInfo = null;
                try {
                    // A null response, a status other than 200 or a body that Gson cannot read all
                    // leave accountInfo null, which shows the network error toast.
                    if (httpResponse != null && httpResponse.getResponseCode() == 200) {
                        accountInfo = CommonUtils.decodeAccountInfo(httpResponse.getResponseBody());
                    }
                } catch (Exception e) {
                    DGGLogUtils.e("request", e);
                }
                if (accountInfo == null) {
                    toast(string("pt_network_error"));
                } else if (accountInfo.getCode() != 1) {
                    toast(accountInfo.getMsg());
                } else {
                    onAnswer(accountInfo);
                }
            }
        });
    }

    /**
     * Does nothing here; subclasses override it to act on a successful reply.
     */
    protected void onAnswer(AccountInfo accountInfo) {
    }

    /** Back to the screen that opened this one: the login screen comes again when it no longer shows. */
    protected void goBack() {
        String from = getArguments() == null ? null : getArguments().getString("from");
        // Without a "from" argument nothing happens. login reuses its cached init data when it has
        // any; otherwise it fetches that data before showing the screen.
        if (from != null && getFragmentManager().findFragmentByTag(from) == null) {
            DGG_SDK.getInstance().login(getActivity());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Not called after dismiss or on dialogs made non-cancelable, so a screen closed by
        // dismiss must call goBack itself, as the password reset screen does.
        super.onCancel(dialog);
        goBack();
    }
}
