// Stand-in for the application server's security API (com.ibm.websphere.security.auth): the principal of a logged-in server user.
package com.ibm.websphere.security.auth;

import java.security.Principal;

public interface WSPrincipal extends Principal {
}
