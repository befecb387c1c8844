/*
 * Types a Request with GetConversationCallback and passes method, headers and callback straight to
 * the Request constructor, adding no behavior.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.GetConversationCallback;

import java.util.Map;

public class GetConversationRequest extends Request<GetConversationCallback> {

    public GetConversationRequest(final int method, final Map<String, String> headers, final GetConversationCallback callback) {
        super(method, headers, callback);
    }
}
