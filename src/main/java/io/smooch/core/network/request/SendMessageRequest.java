/*
 * A Request typed by SendMessageCallback, whose constructor forwards method, headers and callback
 * to Request without change.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.SendMessageCallback;

import java.util.Map;

public class SendMessageRequest extends Request<SendMessageCallback> {

    public SendMessageRequest(final int method, final Map<String, String> headers, final SendMessageCallback callback) {
        super(method, headers, callback);
    }

}
