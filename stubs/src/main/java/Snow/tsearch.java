// Stands in for the imaging library's text search, which is not in the project: it answers that the operation
// is not supported (-7).
package Snow;

class tsearch {
    static SNBD_SEARCH_RESULT[] return_search_rect(byte[] text, String search, int attributes, int[] status) {
        status[0] = -7;
        return null;
    }
}
