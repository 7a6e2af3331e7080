// Stand-in for the LINE SDK, only what LineLoginHelper calls.
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;

public interface LineApiClient {

    LineApiResponse<LineProfile> getProfile();

    LineApiResponse<LineAccessToken> getCurrentAccessToken();
}
