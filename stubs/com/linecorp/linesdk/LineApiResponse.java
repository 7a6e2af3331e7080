// Stand-in for the LINE SDK, only what LineLoginHelper calls.
package com.linecorp.linesdk;

/**
 * Success means a null error; the real SDK checks a response code.
 */
public class LineApiResponse<R> {

    private final R responseData;

    private final LineApiError errorData;

    public LineApiResponse(R responseData, LineApiError errorData) {
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public boolean isSuccess() {
        return errorData == null;
    }

    public R getResponseData() {
        return responseData;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
