package Snow;

import java.awt.Adjustable;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

/**
 * The class implements the SnowScrollbar interface for AWT.
 */
class AWTScrollbar implements SnowScrollbar{
    /**
     * snow stays null until addAdjustmentListener runs, and setValues and adjustmentValueChanged
     * dereference it, so register first.
     */
    Scrollbar hsb;
    Snowbnd snow;

    /**
     * The method is used to initial this class objects.
     * @param style The current scrollbar orientation.
     * @param value The value of scrollbar.
     * @param amount The page amount.
     * @param min The min value of scrollbar.
     * @param max The max value of scrollbar.
     * @param handle unused.
     */
    public AWTScrollbar(int style, int value, int amount, int min, int max, Container handle){
	// handle is not used; the scrollbar is placed later through add.
	hsb = new Scrollbar(style, value, amount, min, max);
    }

    /**
     * The method is used to set the line increment.
     * @param inc The mount to increase when clicked line increment button.
     */
    public void setLineIncrement(int inc){
	hsb.setLineIncrement(inc);
    }

    /**
     * The method is used to set the page increment.
     * @param inc The mount to increase when clicked page increment button.
     */
    public void setPageIncrement(int inc){
	hsb.setPageIncrement(inc);
    }

    /**
     * The method is used to set the scroll bar bounds.
     */
    public void reshape(int x, int y, int w, int h){
	hsb.setBounds(x, y, w, h);
    }

    /**
     * The method is used to get the preferred size of scroll bar.
     * @return The scroll bar size.
     */
    public Dimension getPreferredSize(){
	return hsb.getPreferredSize();
    }

    /**
     * The method is used to get the scroll bar size.
     * @return The scroll bar size.
     */
    public Dimension size(){
	return hsb.getSize();
    }

    /**
     * The method is used to set the scroll bar values without triggering a repaint.
     * @param value The scroll bar value.
     * @param amount The page size of scroll bar.
     * @param min The scroll bar min value.
     * @param max The scroll bar max value.
     */ 
    public void setValues(int value, int amount, int min, int max){
	// With scroll_repaint at 1, adjustmentValueChanged returns at once, so this programmatic
	// change neither scrolls the bitmap nor repaints. The flag is cleared afterwards.
	snow.scroll_repaint = 1;
	hsb.setValues(value, amount, min, max);
	snow.scroll_repaint = 0;
    }
    
    /**
     * The method is used to get the scroll bar value.
     * @return The scroll bar value.
     */ 
    public int  getValue(){
	return hsb.getValue();
    }

    /**
     * The method is used to add the adjustment listener.
     * @param owner The Snowbnd instance that is notified on scrolling.
     */ 
    public void addAdjustmentListener(Snowbnd owner){
	snow = owner;
	hsb.addAdjustmentListener(this);
	/* give command not to do repaint when calling on paint method */
	snow.scroll_repaint = 0;
    }

    /**
     * The method is used to remove the adjustment listener.
     */
    public void removeAdjustmentListener(){
	hsb.removeAdjustmentListener(this);
    }

    /**
     * The method is used to remove the component from the container.
     * @param container The container which the component is added to.
     */    
    public void remove(Container container){
	container.remove(hsb);
    }

    /**
     * The method is used to add the component to the container.
     * @param pos The constraints used to place the scroll bar.
     * @param component The index at which the scroll bar is inserted.
     * @param location The container to add the scroll bar to.
     */
    public void add(String pos, int component, Container location){
	location.add(hsb, pos, component);
    }

    /**
     * The method is implemented when used AjustmentListner interface.
     * @param e The adjustment event.
     */ 
    public void adjustmentValueChanged(AdjustmentEvent e) {
	// Events are dropped while the flag is 1: during setValues, and after a handled event until
	// the flag is reset to 0.
	if(snow.scroll_repaint == 1)
	    return;
	// The bitmap is scrolled first, so the paint below draws the new position.
	snow.IMG_scroll_bitmap(snow.sff, this);
	// Left at 1 after handling. Later events are ignored until something sets it back to 0.
	snow.scroll_repaint = 1;
	Graphics graphics = snow.sff.getGraphics();
	snow.sff.paint(graphics);
	graphics.finalize();
    }

    /**
     * The method is used to repaint the scroll bar.
     */ 
    public void repaint(){
	hsb.repaint();
    }

    /**
     * The method is used to get the Adjustable object
     * @return The Adjustable object.
     */

public Adjustable getScrollbar()
{
	return hsb;
}
}
