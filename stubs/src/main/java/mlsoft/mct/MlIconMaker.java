// Stands in for the commercial component toolkit's icon maker: builds an AWT image from rows of colour-coded characters.
package mlsoft.mct;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.HashMap;
import java.util.Map;

public class MlIconMaker
{
  private int width;
  private int height;
  private int rows;
  private int[] pixels;
  private Map colors = new HashMap();

  public void setDimensions(int w, int h)
  {
    width = w;
    height = h;
    rows = 0;
    pixels = new int[w * h];
  }

  public void setColor(char c, int argb)
  {
    colors.put(new Character(c), new Integer(argb));
  }

  // Adds the next row; a character with no colour leaves its pixel transparent.
  public void setPixels(String row)
  {
    for (int x = 0; x < width && x < row.length() && rows < height; x++) {
      Integer c = (Integer)colors.get(new Character(row.charAt(x)));
      if (c != null) pixels[rows * width + x] = c.intValue();
    }
    rows++;
  }

  public Image createImage(Component c)
  {
    return c.getToolkit().createImage(new MemoryImageSource(width, height, pixels, 0, width));
  }
}
