/*
 * Fixed pool of 16384 list-node slots with a fill count.
 */
package Snow;

class EntryTable2 {
   static final int CAPACITY = 16384;

   int count;
   ListNode[] nodes = new ListNode[CAPACITY];

   /**
    * Only count is zeroed, so earlier node references stay in the array until overwritten.
    */
   void reset() {
      count = 0;
   }
}
