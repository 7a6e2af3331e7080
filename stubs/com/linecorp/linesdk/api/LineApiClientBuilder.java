// Stand-in for the LINE SDK, only what LineLoginHelper calls.
// Its client answers at once: the user set in standInUserId with a fresh token, or an error when it is null.
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;

import java.util.UUID;

public class LineApiClientBuilder {

    public static String standInUserId;

    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        final String userId = standInUserId;
        final LineApiError error = userId == null ? new LineApiError("nobody is signed in to LINE") : null;
        return new LineApiClient() {
            @Override
            public LineApiResponse<LineProfile> getProfile() {
                return new LineApiResponse<>(error == null ? new LineProfile(userId) : null, error);
            }

            @Override
            public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
                return new LineApiResponse<>(error == null ? new LineAccessToken(UUID.randomUUID().toString()) : null, error);
            }
        };
    }
}
