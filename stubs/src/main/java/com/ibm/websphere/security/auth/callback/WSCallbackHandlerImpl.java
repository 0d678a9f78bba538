// Stand-in for the application server's security API (com.ibm.websphere.security.auth.callback): the callback handler that hands a credential token to the server's login modules.
package com.ibm.websphere.security.auth.callback;

import java.io.IOException;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandlerImpl implements CallbackHandler {

    public WSCallbackHandlerImpl(byte[] credToken) {
    }

    /** Only the server's own login modules take a token; no JDK callback carries one. */
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            throw new UnsupportedCallbackException(callback);
        }
    }
}
