/*
 * Reads the current LINE session. It builds an API client with the channel id from the string
 * resource pt_line_channel_id, fetches the access token and then the profile, and reports both
 * together.
 */
package com.sh.androidptsdk.common.othersdk.line;

import android.app.Activity;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.sh.androidptsdk.utils.MResource;

public class LineLoginHelper {

    /** The LINE API blocks, so it is asked on a thread of its own; the callback runs on the main thread. */
    public static void lineLogin(final Activity activity, final LineLoginCallback callback) {
        // Built before the thread starts; the worker thread only makes the two API calls.
        final LineApiClient client = new LineApiClientBuilder(activity,
                activity.getString(MResource.getIdByName(activity, MResource.string, "pt_line_channel_id"))).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both calls run even when the token call fails; the checks below decide which
                // error to report.
                final LineApiResponse<LineAccessToken> token = client.getCurrentAccessToken();
                final LineApiResponse<LineProfile> profile = client.getProfile();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The token error takes precedence, so a failed token is reported even
                        // when the profile call also failed.
                        if (!token.isSuccess()) {
                            callback.onError(token.getErrorData().getMessage());
                        } else if (!profile.isSuccess()) {
                            callback.onError(profile.getErrorData().getMessage());
                        } else {
                            callback.onSuccess(token.getResponseData().getTokenString(), profile.getResponseData().getUserId());
                        }
                    }
                });
            }
        }).start();
    }
}
