// Stands in for one licensed edition of the imaging library. No licence is installed here: the edition
// reports itself unlicensed, refuses activation and enables none of its formats.
package Snow;

class SnbdPA12 {
    static boolean isLicensed() {
        return false;
    }

    static int activate() {
        return -19;
    }

    static int checkStatus() {
        return 0;
    }

    static boolean isAvailable() {
        return false;
    }

    static byte[] getKey() {
        return null;
    }
}
