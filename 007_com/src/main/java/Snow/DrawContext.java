/*
 * Drawing state with 256 preallocated PageBuffers, a 300 by 300 default size, and indices that
 * start at -1.
 */
package Snow;

class DrawContext
{
    ByteStore store;
    boolean dirty;
    int width;
    int height;
    PageBuffers[] pages;
    int count;
    int current;
    PageBuffers first;
    PageBuffers last;
    int head;
    int tail;
    
    DrawContext() {
        this.store = null;
        this.dirty = false;
        this.width = 300;
        this.height = 300;
        this.pages = new PageBuffers[256];
        this.count = 0;
        this.current = -1;
        // pages[0] is still null at this point, so first and last start as null.
        this.first = this.pages[0];
        this.last = this.pages[0];
        this.head = -1;
        this.tail = -1;
        // Each slot gets a PageBuffers with next set to -1 and used set to 0.
        for (int i = 0; i < 256; ++i) {
            (this.pages[i] = new PageBuffers()).next = -1;
            this.pages[i].used = 0;
        }
    }
}
