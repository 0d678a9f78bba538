/*
 * Groups key and iv byte arrays with a marker byte and three int counters.
 */
package Snow;

class KeyHolder
{
    byte[] key;
    byte[] iv;
    byte marker;
    int length;
    int offset;
    int count;
}
