package Snow;

class BitmapRenderer {
	// Appends a new entry to the archive's pool; returns -1 once the pool holds 16384 entries.
	static int allocate(Archive archive, int offset, int length, int flags) {
		// Success returns 0, not the new entry's index.
		int result = 0;
		if (archive.pool.size < 16384) {
			archive.pool.items[archive.pool.size] = new Entry();
			archive.pool.items[archive.pool.size].offset = offset;
			archive.pool.items[archive.pool.size].length = length;
			archive.pool.items[archive.pool.size].flags = flags;
			// Bumped last, since the writes above find the new slot through size.
			archive.pool.size++;
		} else {
			result = -1;
		}
		return result;
	}
}
