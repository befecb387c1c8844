/*
 * Binds the generic Request to DeleteConversationCallback; the constructor forwards the method
 * code, headers and callback to Request unchanged.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.DeleteConversationCallback;

import java.util.Map;

public class DeleteConversationRequest extends Request<DeleteConversationCallback> {

    public DeleteConversationRequest(final int method, final Map<String, String> headers, final DeleteConversationCallback callback) {
        super(method, headers, callback);
    }
}
