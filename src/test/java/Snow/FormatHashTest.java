/*
 * Checks that FormatHash's single instance, asked without a depth, lists all fifty-four save
 * formats, TIFF_LZW among them.
 */
package Snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The save formats that FormatHash lists. */
public class FormatHashTest {
    @Test
    public void withoutADepthEveryFormatIsListed() {
        String[] all = FormatHash.getInstance().getAvailibleSaveFormats();
        assertEquals(54, all.length);
        assertTrue(Arrays.asList(all).contains("TIFF_LZW"));
    }
}
