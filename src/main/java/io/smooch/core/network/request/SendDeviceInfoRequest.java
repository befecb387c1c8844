/*
 * Specializes Request for SendDeviceInfoCallback; its only constructor hands method, headers and
 * callback to Request as they are.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.SendDeviceInfoCallback;

import java.util.Map;

public class SendDeviceInfoRequest extends Request<SendDeviceInfoCallback> {
    public SendDeviceInfoRequest(final int method, final Map<String, String> headers, final SendDeviceInfoCallback callback) {
        super(method, headers, callback);
    }
}
