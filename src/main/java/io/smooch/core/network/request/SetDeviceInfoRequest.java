/*
 * Ties Request to SetDeviceInfoCallback; the constructor forwards method, headers and callback to
 * Request and adds nothing else.
 */
package io.smooch.core.network.request;

import io.smooch.core.network.SetDeviceInfoCallback;

import java.util.Map;

public class SetDeviceInfoRequest extends Request<SetDeviceInfoCallback> {

    public SetDeviceInfoRequest(final int method, final Map<String, String> headers, final SetDeviceInfoCallback callback) {
        super(method, headers, callback);
    }
}
