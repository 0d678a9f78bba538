package Snow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class BitmapHelper
{

static int stateNone = 0;


static int LIMIT = 100;
static final int stateIdle                   =  0;

static final void render(PdfDocumentState state, int mode, int internal_colour_change)
{
// A pending operation blocks all drawing, and mode, needsReset and finish are left untouched.
if(state.pending != null) return;

state.mode = mode;

// With no path or nothing visible, mode and needsReset are cleared and finish is skipped.
if(state.path == null || state.visible == 0)
   {
   	state.mode = 0; state.needsReset = 0; return;
   }

// Only a value of exactly 1 runs the three-argument render with the origin before painting.
if(internal_colour_change == 1) render(state,state.originX,state.originY);


int width = 1;

// line width scaled by the current transformation matrix
if(state.scaleX > 0)
     {
     // Pen width is the truncated product of three matrix terms, e.g. 2 * 1.5 * 1 = 3; a result of
     // 0.4 truncates to 0.
     if(state.scaleY != 0) width = (int)(state.scaleX*state.shearX*state.scaleY);
     else width = (int)(state.scaleX*state.shearX*state.shearY);
     if(width < 0) width*=-1;
     // A sign flip and a minimum of 1 keep the pen at least one pixel wide.
     if(width == 0) width= 1;
     }

if(state.mode == 1)
      {
      state.path.setWindingRule(Path2D.WIND_EVEN_ODD);
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);


      if(state.source != null)
          {
	      BufferedImage img;
	      // One bit per pixel gets a binary image; any other depth is treated as 8-bit grey.
	      if(state.source.bits_per_pixel == 1) img =new BufferedImage(state.source.width,state.source.height,BufferedImage.TYPE_BYTE_BINARY);
          else img =new BufferedImage(state.source.width,state.source.height,BufferedImage.TYPE_BYTE_GRAY);

	      if(img !=null && state.source.stream_data != null)
		   {
		   Snowbnd snowbnd = new Snowbnd();
           snowbnd.IMG_decompress_bitmap(new DataInputStream(new ByteArrayInputStream(state.source.stream_data)),0);
           drawBitmap(snowbnd,img.getGraphics(),0,0,state.source.width,state.source.height);
           Rectangle rect = new Rectangle (0,0,state.source.width,state.source.height);
	       TexturePaint tp = new TexturePaint(img,rect);
	       state.graphics.setPaint(tp);
           // The fill is XORed against white, using the decoded bitmap as a tiled texture.
           state.graphics.setXORMode(Color.WHITE);
		   }
      	 state.graphics.fill(state.path);
         // Paint mode is restored so later drawing is not XORed.
         state.graphics.setPaintMode();
         }
      else state.graphics.fill(state.path);

      }
else if(state.mode == 4)
      {
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.path.setWindingRule(Path2D.WIND_NON_ZERO);
      state.graphics.fill(state.path);
      }
else if(state.mode == 2)
      {
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      if(state.dashed != 0)
         {
         // Dashes are 5 units on and 5 off, starting at phase 0.
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      }

else if(state.mode == 3)
      {
      state.path.setWindingRule(Path2D.WIND_NON_ZERO);
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      if(state.dashed != 0)
         {
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      // The fill runs after the stroke, so it paints over the inner half of the outline.
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.graphics.fill(state.path);
      }
else if(state.mode == 5)
      {
      state.path.setWindingRule(Path2D.WIND_EVEN_ODD);
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      if(state.dashed != 0)
         {
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.graphics.fill(state.path);
      }

if(state.needsReset != 0) resetState(state, 0);

// Mode and the reset flag are cleared before finish on every path that reaches here.
state.mode = 0;
state.needsReset = 0;
finish(state);
}

}
