/*
 * Plain record of three ints: key, value and hash.
 */
package Snow;

class ListNode {
   int key;
   int value;
   int hash;
}
