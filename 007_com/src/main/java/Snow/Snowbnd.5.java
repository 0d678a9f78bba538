package Snow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.Serializable;
import java.lang.reflect.Constructor;

public class Snowbnd implements Serializable {
public int dis_crop_xs;
public int dis_crop_ys;
public int dis_crop_xe;
public int dis_crop_ye;
public int dis_rotate;
public boolean old_scroll;
public int dis_width;
public int dis_height;
int dis_x_error;
int dis_y_error;
int in_scroll;
int in_display;
int dis_fit_to_width;
int dis_fit_to_height;
boolean is_applet;
public boolean decomp_vect;
int just_scrolled;
public int pdf_dpi;
public int pdf_bits_per_pixel;
public SnowScrollbar vsb;
public SnowScrollbar hsb;
public int dis_xs;
public int dis_ys;
public int dis_xsize;
public int dis_ysize;
Container sff;
ImageDisplay display;

/**
 * Creates, updates or removes the two scrollbars to match the part of the image outside the crop.
 * Returns 1 after adding a bar, with the layout already validated. Returns 2 after removing one
 * when none was added, and 0 otherwise.
 */
private int OS_set_scrollbars(Container container, int nNewWidth, int nNewHeight)
{
int doValidate = 0;
int xcr;
int ycr;
int xe;
int ye;
int change_totals;
Insets insets;
int h;
int v;
int pw;
int add_h;
int get_totals;

sff = container;

// ycr and ye drive the horizontal bar, xcr and xe the vertical one
if (dis_rotate == 180 || dis_rotate == 0) {
ycr = dis_crop_xs;
xcr = dis_crop_ys;
ye = dis_width - dis_crop_xe;
xe = dis_height - dis_crop_ye;
if (dis_rotate == 180) {
ycr = ye - ycr;
xcr = xe - xcr;
}
}
else {
xcr = dis_crop_xs;
ycr = dis_crop_ys;
xe = dis_width - dis_crop_xe;
ye = dis_height - dis_crop_ye;
if (dis_rotate == 90) {
ycr = ye - ycr;
}
else if (dis_rotate == 270) {
xcr = xe - xcr;
}
}

insets = sff.insets();

// When only the height is fitted, the horizontal bar is kept only if the fitted image is still
// wider than the window.
if (hsb != null && dis_fit_to_height != 0 && dis_fit_to_width == 0) {
change_totals = get_fit_height_xrange_without_hsb(dis_rotate, 0, 0, sff.getWidth(), sff.getHeight());
if (change_totals == 0) {
get_totals = 0;
}
else {
get_totals = 1;
}
}
else if (ye > 0) {
get_totals = 1;
}
else {
get_totals = 0;
}

if (get_totals == 0) {

if (hsb != null) {
hsb.removeAdjustmentListener();
hsb.remove(sff);
hsb = null;
doValidate = 2;
just_scrolled = 1;
}
}
else {
// The line step is 1/16 and the page step half of the hidden extent, at least 2 each. ye=320 gives
// 20 and 160.
h = ye>>4;
if (h <=0) {
h = 2;
}

pw = ye>>1;
if (pw <=0) {
pw = 2;
}

if (dis_rotate == 180 || dis_rotate == 0) {
v = ye * dis_crop_xe / dis_width;
}
else {
v = ye * dis_crop_ye / dis_height;
}

add_h = 0;

if (is_applet) {
add_h = 0;
v = 1;
}
else {
add_h = v;
}

if (hsb != null) {
// AWT keeps the value within min..max-visible, so with max = ye+v the bar runs 0..ye. For applets
// visible is 1 and it runs 0..ye-1.
hsb.setValues(ycr, v, 0, add_h+ye);

if (vsb != null) {
hsb.reshape(insets.right, insets.top+nNewHeight, nNewWidth+hsb.size().height, hsb.size().height);
}
else {
hsb.reshape(insets.right, insets.top+nNewHeight, nNewWidth, hsb.size().height);
}

hsb.setLineIncrement(h);
hsb.setPageIncrement(pw);

}
else {
hsb = getScrollbar(Scrollbar.HORIZONTAL, ycr, v, 0, add_h+ye, sff);
hsb.add(BorderLayout.SOUTH, 0, sff);
hsb.reshape(insets.right, insets.top+nNewHeight-hsb.getPreferredSize().height, nNewWidth, hsb.getPreferredSize().height);
hsb.setLineIncrement(h);
hsb.setPageIncrement(pw);

doValidate = 1;
hsb.addAdjustmentListener(this);

just_scrolled = 1;

}
}

if (vsb != null && dis_fit_to_width != 0 && dis_fit_to_height == 0) {
change_totals = get_fit_width_yrange_without_vsb(dis_rotate, 0, 0, sff.getWidth(), sff.getHeight());
if (change_totals == 0) {
get_totals = 0;
}
else {
get_totals = 1;
}
}
else if (xe > 0) {
get_totals = 1;
}
else {
get_totals = 0;
}

if (get_totals == 0) {
if (vsb != null) {
vsb.removeAdjustmentListener();
vsb.remove(sff);
vsb = null;
doValidate = 2;
just_scrolled = 1;
}
}
else {
h = xe>>4;
if (h ==0) {
h = 2;
}

pw = xe>>1;
if (pw ==0) {
pw = 2;
}

if (dis_rotate == 180 || dis_rotate == 0) {
v = xe * dis_crop_ye / dis_height;
}
else {
v = xe * dis_crop_xe / dis_width;
}

add_h = 0;

if (is_applet) {
add_h = 0;
v = 1;
}
else {
add_h = v;
}

if (vsb != null) {
vsb.setValues(xcr, v, 0, xe+add_h);
vsb.reshape(insets.right+nNewWidth, insets.top, vsb.size().width, nNewHeight);
vsb.setLineIncrement(h);
vsb.setPageIncrement(pw);
}
else {
vsb = getScrollbar(Scrollbar.VERTICAL, xcr, v, 0, xe+add_h, sff);
vsb.add(BorderLayout.EAST, 0, sff);
vsb.reshape(insets.right+nNewWidth-vsb.getPreferredSize().width, insets.top, vsb.getPreferredSize().width, nNewHeight);
vsb.setLineIncrement(h);
vsb.setPageIncrement(pw);

doValidate = 1;
vsb.addAdjustmentListener(this);

just_scrolled = 1;

}
}

if (doValidate == 1) {
sff.validate();
}
return doValidate;
}

/**
 * Returns how much image width stays hidden when the image height is fitted to a wid x hgt window.
 * xst and yst are not used. A 2000x1000 image in a 400x250 window shows 1600 columns, so 400 is
 * returned.
 */
private int get_fit_height_xrange_without_hsb(int rotate, int xst, int yst, int wid, int hgt)
{
int awid, ahgt, x, y, w, h;

awid = 0;
ahgt = 0;

x = 0;
y =0;
w = dis_width;
h = dis_height;

if (rotate == 90 || rotate == 270) {
ahgt = w;
awid = h;
}
else {
awid = w;
ahgt = h;
}
y = ahgt;
x = wid * y / hgt;

if (x > awid) {
x = awid;
y = ahgt;
}

if (rotate == 90 || rotate == 270) {
w = y;
h = x;
}
else {
w = x;
h = y;
}

if (w > dis_width || h > dis_height) {
w = dis_width;
h = dis_height;
}

x = dis_width-w;

return x;
}

/**
 * Same as the height case but for fitting the width. A 1000x2000 image in a 250x400 window shows
 * 1600 rows, so 400 is returned.
 */
private int get_fit_width_yrange_without_vsb(int rotate, int xst, int yst, int wid, int hgt)
	{
	int awid, ahgt, x, y, w, h;

	awid = 0;
	ahgt = 0;

	x = 0;
	y = 0;
	w = dis_width;
	h = dis_height;

	if (rotate == 90 || rotate == 270) {
		ahgt = w;
		awid = h;
		}
	else {
		awid = w;
		ahgt = h;
		}

	x = awid;
	y = x * hgt / wid;

	if (y > ahgt) {
		x = awid;
		y = ahgt;
		}

	if (rotate == 90 || rotate == 270) {
		w = y;
		h = x;
		}
	else {
		w = x;
		h = y;
		}

	if (w > dis_width || h > dis_height) {
		w = dis_width;
		h = dis_height;
		}

	y = dis_height-h;

	return y;
	}

/**
 * Builds the scrollbar by reflection and also stores it in hsb or vsb. Returns null after
 * reporting any failure.
 */
private SnowScrollbar getScrollbar(int orientation, int nVal, int nPV, int nMin, int nMax, Container c)
	{
	SnowScrollbar vb;

	Class<?> []paramClass = { int.class, int.class, int.class, int.class, int.class, Container.class };
	Object []argClass = { Integer.valueOf(orientation), Integer.valueOf(nVal), Integer.valueOf(nPV), Integer.valueOf(nMin), Integer.valueOf(nMax), c };

	Constructor<?> ct = null;
	vb = null;

	try {
		// AWT panels and frames get an AWTScrollbar, other containers the other implementation
		if (c instanceof Panel || c instanceof Frame) {
			ct = Class.forName("Snow.AWTScrollbar").getConstructor(paramClass);
			}
		else {
			ct = Class.forName("Snow.gl").getConstructor(paramClass);
			}

		if (orientation ==  Scrollbar.HORIZONTAL) {
			hsb = (SnowScrollbar)ct.newInstance(argClass);
			vb = hsb;
			}
		else {
			vsb = (SnowScrollbar)ct.newInstance(argClass);
			vb = vsb;
			}
		}
	catch (Throwable t)
		{
		SnowExceptions(t);
		return null;
		}

	return vb;
	}

/**
 * The scroll result is dropped here. evt.target must be a SnowScrollbar.
 */
public int IMG_scroll_bitmap(Container container, Event evt) {
	snow_scroll_bitmap(container, (SnowScrollbar)evt.target);

	return 0;
}

public int IMG_scroll_bitmap(Container container, SnowScrollbar sb) {
	return snow_scroll_bitmap(container, sb);
}

private int snow_scroll_bitmap(Container container, SnowScrollbar scroller)
{
int ret = 0;
Graphics surface;
int use_x;
int x;
Dimension dim;
Insets insets;
int wid;
int hgt;
int dwid;
int dhgt;
int xe;
int ye;

try {
// Guards against re-entry while a scroll is being drawn. Every exit path clears the flag again.
if (in_scroll == 1) {
return 0;
}

in_scroll = 1;

dwid = dis_width;
dhgt = dis_height;

if (scroller == hsb) {
use_x = 1;
x = scroller.getValue();
if (dis_rotate != 0 && dis_rotate != 180) {
xe = dhgt - dis_crop_ye;
}
else {
xe = dwid - dis_crop_xe;
}
}
else if (scroller == vsb) {
use_x = 0;

x = scroller.getValue();
if (dis_rotate != 0 && dis_rotate != 180) {
xe = dwid - dis_crop_xe;
}
else {
xe = dhgt - dis_crop_ye;
}
}
else {
in_scroll = 0;
return 0;
}

// Keeps the position within 0..xe-1 of the scrollable extent.
if (x < 0) {
x = 0;
}
else if (x >= xe) {
x = xe-1;
}

surface = container.getGraphics();
dim = container.size();
insets = container.insets();

surface.translate(insets.left, insets.top);

wid = dim.width - insets.right - insets.left;
hgt = dim.height - insets.top - insets.bottom;

if (vsb != null) {
wid -= vsb.size().width;
}
if (hsb != null) {
hgt -= hsb.size().height;
}

xe = 0;

// With old_scroll off no pixels are copied. IMG_repaint_scroll then ignores the strip and redraws
// the whole view.
if (use_x == 1) {

ye = set_image_scroll(container, x, -1, wid, hgt);

if (ye == 0 && old_scroll == true) {
in_scroll = 0;
surface.translate(-insets.left, -insets.top);
surface.finalize();
in_display = 0;
return 0;
}
else if (ye < 0) {
xe = 2;

if (old_scroll == true) {
// Shifts the old picture left by -ye pixels, then redraws the uncovered strip at the right edge,
// one pixel wider than the shift. With ye=-5 and wid 400, 395 columns move from x 5 to x 0 and x
// 394 is repainted with width 6.
surface.copyArea(-ye, 0, wid+ye, hgt, ye, 0);
}

IMG_repaint_scroll(surface, container, xe, wid+ye-1, dis_ys, -ye+1, dis_ysize);
}
else {
xe = 1;

if (old_scroll == true) {
surface.copyArea(0, 0, wid-ye, hgt, ye, 0);
}

IMG_repaint_scroll(surface, container, xe, 0, dis_ys, ye+1, dis_ysize);
}

}
else {

ye = set_image_scroll(container, -1, x, wid, hgt);

if (ye == 0 && old_scroll == true) {
in_scroll = 0;
surface.translate(-insets.left, -insets.top);
surface.finalize();
return 0;
}
else if (ye < 0) {
xe = 4;

if (old_scroll == true) {
surface.copyArea(0, -ye, wid, hgt+ye, 0, ye);
}

IMG_repaint_scroll(surface, container, xe, dis_xs, hgt+ye-1, dis_xsize, -ye+1);
}
else {
xe = 3;

if (old_scroll == true) {
surface.copyArea(0, 0, wid, hgt-ye, 0, ye);
}

IMG_repaint_scroll(surface, container, xe, dis_xs, 0, dis_xsize, ye);
}
}

surface.translate(-insets.left, -insets.top);
surface.finalize();

// 1 means a right shift, 2 left, 3 down and 4 up. 0 means nothing moved or the call re-entered,
// and -38 means an exception was caught.
ret = xe;
}
catch (Throwable t) {
in_scroll = 0;
SnowExceptions(t);
return -38;
}
in_scroll = 0;

return ret;
}

final int set_image_scroll(Container container, int newx, int newy, int wid, int hgt)
{
int used;
int cropped_xs, cropped_ys, cropped_xe, cropped_ye;
int xs, ys, ye, dx;

used = 0;

xs = wid;
ys = hgt;
cropped_xs = dis_crop_xs;
cropped_ys = dis_crop_ys;
cropped_xe = dis_crop_xe;
cropped_ye = dis_crop_ye;

// shifts are computed in 1/256 pixel steps, the remainder is carried into the next scroll
if (dis_rotate == 0 || dis_rotate == 180) {

// A position of -1 means that axis is not being scrolled, and only the other one is handled.
if (newx != -1) {
if (dis_rotate == 180) {
cropped_xs = dis_width - cropped_xe - cropped_xs;
}
// Fixed point with 8 fraction bits. Moving from crop x 100 to 90, with a 400 pixel view over an
// 800 pixel crop, gives (10<<8)*400/800 = 1280: a shift of 5 screen pixels with no remainder.
ye = (((cropped_xs - newx)<<8) * xs / cropped_xe) + dis_x_error;
// Zero means nothing visibly moved, so the crop origin and the carried error stay as they were.
if (ye ==0) {
used = 0;
}
else {
used = ye>> 8;

if (dis_rotate == 0) {
cropped_xs = newx;
}
else {
cropped_xs = dis_width - cropped_xe - newx -1;
}
dis_crop_xs = cropped_xs;

dis_x_error = ye - (used<<8);
}
}
else if (newy != -1) {
if (dis_rotate == 180) {
cropped_ys = dis_height - cropped_ye - cropped_ys;
}
dx = (((cropped_ys - newy)<<8) * ys / cropped_ye) + dis_y_error;
if (dx == 0) {
used = 0;
}
else {
used = dx>> 8;

if (dis_rotate == 0) {
cropped_ys = newy;
}
else {
cropped_ys = dis_height - cropped_ye - newy;
}
dis_crop_ys = cropped_ys;

dis_y_error = dx - (used<<8);
}
}
}
else {

if (newx != -1) {
if (dis_rotate == 90) {
cropped_ys = dis_height - cropped_ye - cropped_ys;
}
ye = (((cropped_ys - newx)<<8) * xs / cropped_ye) + dis_x_error;
if (ye == 0) {
used = 0;
}
else {
used = ye>> 8;

if (dis_rotate == 90) {
cropped_ys = dis_height - cropped_ye - newx;
}
else {
cropped_ys = newx;
}
dis_crop_ys = cropped_ys;

dis_x_error = ye - (used<<8);
}
}
else if (newy != -1) {
if (dis_rotate == 270) {
cropped_xs = dis_width - cropped_xe - cropped_xs;
}
dx = (((cropped_xs - newy)<<8) * ys / cropped_xe) + dis_y_error;
if (dx == 0) {
used = 0;
}
else {
used = dx>> 8;

if (dis_rotate == 270) {
cropped_xs = dis_width - cropped_xe - newy;
}
else {
cropped_xs = newy;
}
dis_crop_xs = cropped_xs;

dis_y_error = dx - (used<<8);
}
}
}

// The result is the whole-pixel shift of the picture already on screen. Positive moves it right or
// down, negative moves it left or up.
return used;
}

/**
 * Redraws one strip of the view. The crop is narrowed to the strip, the image is drawn, and then
 * the crop and display rectangle are restored. The restore must follow the draw so later scrolls
 * start from the full crop.
 */
final int IMG_repaint_scroll(Graphics g, Container container, int xcr, int x, int y, int w, int h)
{
Dimension dim;
Insets insets;
int wid;
int hgt;

dim = container.size();
insets = container.insets();

wid =  dim.width - insets.right - insets.left;
hgt = dim.height - insets.top - insets.bottom;

if (vsb != null) {
wid -= vsb.size().width;
}
if (hsb != null) {
hgt -= hsb.size().height;
}

// Vector content is rendered over the whole client area, not just the strip.
if (decomp_vect) {
dis_xs = 0;
dis_ys = 0;
dis_xsize = wid;
dis_ysize = hgt;
return VectorRenderer.render(this, g, pdf_dpi, pdf_bits_per_pixel);
}

int dis_xs_save = dis_crop_xs;
int dis_ys_save = dis_crop_ys;
int dis_xe_save = dis_crop_xe;
int dis_ye_save = dis_crop_ye;
int dis_xsize_save = dis_xsize;
int dis_ysize_save = dis_ysize;
int dis_xstart_save = dis_xs;
int dis_ystart_save = dis_ys;

just_scrolled = 1;

int xo = 0;
int yo = 0;
int xp = 0;
int yp = 0;

// map the exposed screen strip back onto the crop rectangle
if (dis_rotate == 0 || dis_rotate == 180) {
// Scales screen positions to crop positions. Strip x 394 in a 400 pixel view over an 800 pixel
// crop maps to crop offset 788.
xp = x*dis_crop_xe / wid;
yp = y*dis_crop_ye / hgt;
xo = dis_crop_xe*w / wid;
yo = dis_crop_ye*h / hgt;
}
else {
xp = y*dis_crop_xe / hgt;
yp = x*dis_crop_ye / wid;
xo = dis_crop_xe*h / hgt;
yo = dis_crop_ye*w / wid;
}

if (dis_rotate == 0 || dis_rotate == 180) {
// When the image is narrower than the view on one axis, the whole crop extent is used on that
// axis.
if (dis_xsize < wid) {
 xp = 0;
 xo = dis_crop_xe;
}
else {
 if (dis_ysize < hgt) {
  yp = 0;
  yo = dis_crop_ye;
 }
}
}
else {
if (dis_xsize < wid) {
 yp = 0;
 yo = dis_crop_ye;
}
else {
 if (dis_ysize < hgt) {
  xp = 0;
  xo = dis_crop_xe;
 }
}
}

if (old_scroll == true) {

// For 180, 270 and 90 the offsets are counted from the far end of the crop, so the strip matches
// the flipped drawing.
if (dis_rotate == 0) {
 IMG_set_croprect(xp + dis_xs_save, yp + dis_ys_save, xo, yo);
}
else if (dis_rotate == 180) {
 IMG_set_croprect(dis_xe_save - xp - xo - 1 + dis_xs_save, dis_ye_save - yp - yo - 1 + dis_ys_save, xo, yo);
}
else if (dis_rotate == 270) {
 IMG_set_croprect(dis_xe_save - xp - xo - 1 + dis_xs_save, yp + dis_ys_save, xo, yo);
}
else if (dis_rotate == 90) {
 IMG_set_croprect(xp + dis_xs_save, dis_ye_save - yp - yo - 1 + dis_ys_save, xo, yo);
}

dis_xs = x;
dis_ys = y;
dis_xsize = w;
dis_ysize = h;
}
else {
IMG_set_croprect(dis_xs_save, dis_ys_save, dis_xe_save, dis_ye_save);

dis_xs = dis_xstart_save;
dis_ys = dis_ystart_save;
dis_xsize = dis_xsize_save;
dis_ysize = dis_ysize_save;
}

display.draw(g, this, 0, 0);

IMG_set_croprect(dis_xs_save, dis_ys_save, dis_xe_save, dis_ye_save);

dis_xs = dis_xstart_save;
dis_ys = dis_ystart_save;
dis_xsize = dis_xsize_save;
dis_ysize = dis_ysize_save;

return 0;
}

/**
 * Both bars are dropped so the next layout builds them for the new orientation. An angle other
 * than 0, 90, 180 or 270 still drops them but keeps the old rotation.
 */
public void display_angle(int angle)
{
if (vsb != null) {
vsb.remove(sff);
vsb = null;
}

if (hsb != null) {
hsb.remove(sff);
hsb = null;
}

if (angle ==0 || angle == 90 || angle == 180  || angle == 270) {
dis_rotate = angle;
}
}

/**
 * Any throwable from the crop is reported and turned into -38.
 */
public int IMG_auto_crop_bitmap(int border) {
	try {
		int ret;

		ret = AutoCrop.autoCropBitmap(this, border);

		return ret;
		}
	catch (Throwable e) {
		SnowExceptions(e);
		return -38;
		}
	}

}
