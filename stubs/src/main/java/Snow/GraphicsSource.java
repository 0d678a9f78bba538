// Stands in for the imaging library's drawing surface for text pages, which is not in the project: a white
// bilevel page the text is drawn on, handed to the bitmap when released.
package Snow;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

class GraphicsSource {
    private BufferedImage page;

    Graphics create(Snowbnd snowbnd, int width, int height) {
        page = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
        return page.getGraphics();
    }

    int release(Snowbnd snowbnd) {
        return snowbnd.IMG_decompress_bitmap(page, 1);
    }
}
