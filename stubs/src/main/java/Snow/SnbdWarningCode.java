// Stands in for the imaging library's warning list: the warning codes that decoding added, in order.
package Snow;

import java.util.Vector;

public class SnbdWarningCode {
    private final Vector warningCodes = new Vector();

    public void addWarningCode(int code) {
        warningCodes.addElement(Integer.valueOf(code));
    }

    public Vector getWarningCodes() {
        return warningCodes;
    }
}
