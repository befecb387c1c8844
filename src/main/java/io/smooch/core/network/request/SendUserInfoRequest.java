/*
 * Request subtype fixed to SendUserInfoCallback; construction only forwards method, headers and
 * callback to Request.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.SendUserInfoCallback;

import java.util.Map;

public class SendUserInfoRequest extends Request<SendUserInfoCallback> {

    public SendUserInfoRequest(final int method, final Map<String, String> headers, final SendUserInfoCallback callback) {
        super(method, headers, callback);
    }
}
