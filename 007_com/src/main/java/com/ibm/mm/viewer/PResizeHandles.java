/*
 * Shows a dashed outline around a selected rectangle, with eight small handles on its corners and
 * edge midpoints, and lets the user move or resize it with the mouse or the keyboard. The
 * component's own bounds are the selected rectangle grown by 2 pixels on each side, so the handles
 * and outline are drawn in local coordinates inside it. Every change goes through setSelectedRect,
 * which clamps the size, recomputes the handle rectangles, moves the component and repaints. The
 * mouse handler records which handle was pressed and the rectangle at that moment, and each drag
 * step rebuilds the rectangle from that snapshot.
 */
package com.ibm.mm.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

/**
 * This class implements an object that displays resize handles around a selected rectangle.
 */
final class PResizeHandles extends JComponent {
    /**
     * Handles are 5 by 5 rectangles, so draw() outlines a 6 by 6 pixel square. DISTANCE is the
     * step in pixels for each keyboard move or resize.
     */
    private static final int HANDLE_WIDTH=5;
    private static final int HANDLE_HEIGHT=5;
    private static final int DISTANCE = 5;
    
    /**
     * Kept in the parent's coordinates; the component's own bounds are this grown by 2, so local
     * (2,2) is this rectangle's top left corner.
     */
    Rectangle selectedRect;
    
    /**
     * Handle rectangles are in this component's local coordinates and are reused;
     * calculateHandleRects only resets their bounds. The mouse handler compares them by identity
     * to know which handle was pressed.
     */
    Rectangle upperLeftHandle =   new Rectangle();
    Rectangle upperMiddleHandle = new Rectangle();
    Rectangle upperRightHandle =  new Rectangle();
    Rectangle middleRightHandle = new Rectangle();
    Rectangle lowerRightHandle =  new Rectangle();
    Rectangle lowerMiddleHandle = new Rectangle();
    Rectangle lowerLeftHandle =   new Rectangle();
    Rectangle middleLeftHandle =  new Rectangle();
    
    JPopupMenu popupMenu=null;
    /**
     * True from a press that opened the popup until the next release, so that release does not
     * also apply a drag.
     */
    private boolean popupMenuVisible;

    
    public PResizeHandles(int x, int y, int width, int height) {
        setOpaque(false);
        setSelectedRect(new Rectangle(x, y, width, height));
        MouseInputHandler handler = new MouseInputHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
        registerKeystrokes();
    }
    
    /**
     * Returns the bounds of this object.
     */
    public Rectangle getSelectedRect() {
        // A copy is returned, so callers such as the keyboard actions can change it without
        // touching the stored rectangle.
        return((Rectangle)selectedRect.clone());
    }
    
    /**
     * Sets the bounds of this object.
     */
    public void setSelectedRect(Rectangle newBounds) {
        selectedRect = (Rectangle)newBounds.clone();
        // Width and height are clamped to at least 1. Example: a drag that gives width -3 stores
        // width 1 and keeps the x it was given.
        selectedRect.setSize(Math.max(selectedRect.width, 1), Math.max(selectedRect.height, 1));
        Rectangle compBounds = (Rectangle)selectedRect.clone();
        // Growing by 2 on every side leaves room for the handles, which straddle the outline.
        // Example: a 100 by 50 selection gives a 104 by 54 component.
        compBounds.grow(2,2);
        calculateHandleRects(compBounds);
        setBounds(compBounds);
        repaint();
    }
    
    public void setPopupMenu(JPopupMenu menu) {
        popupMenu = menu;
    }
    
    public boolean isFocusTraversable() {
        return(true);
    }
    
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        Color colorSave = g2d.getColor();
        Stroke strokeSave = g2d.getStroke();
        g2d.setColor(Color.black);
        // A 1-pixel stroke dashed 4 on and 4 off. XOR against white keeps the outline visible on
        // both light and dark content.
        g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1f, new float[]{4f, 4f}, 0));
        g2d.setXORMode(Color.white);
        // Starts at (2,2), inside the 2-pixel margin; width-1 and height-1 make the outline cover
        // exactly selectedRect's pixels.
        g2d.drawRect(2,2,selectedRect.width-1,selectedRect.height-1);
        g2d.setPaintMode();
        g2d.setStroke(new BasicStroke());
        g2d.setColor(Color.black);
        g2d.draw(upperLeftHandle);
        g2d.draw(upperMiddleHandle);
        g2d.draw(upperRightHandle);
        g2d.draw(middleRightHandle);
        g2d.draw(lowerRightHandle);
        g2d.draw(lowerMiddleHandle);
        g2d.draw(lowerLeftHandle);
        g2d.draw(middleLeftHandle);
        g2d.setColor(Color.white);
        // Fills only the interior of each outlined handle: 4x4 inside a 6x6 outline.
        int x=HANDLE_WIDTH - 1, y=HANDLE_HEIGHT - 1;
        g2d.fillRect(upperLeftHandle.x + 1, upperLeftHandle.y + 1, x, y);
        g2d.fillRect(upperMiddleHandle.x + 1, upperMiddleHandle.y + 1, x, y);
        g2d.fillRect(upperRightHandle.x + 1, upperRightHandle.y + 1, x, y);
        g2d.fillRect(middleRightHandle.x + 1, middleRightHandle.y + 1, x, y);
        g2d.fillRect(lowerRightHandle.x + 1, lowerRightHandle.y + 1, x, y);
        g2d.fillRect(lowerMiddleHandle.x + 1, lowerLeftHandle.y + 1, x, y);
        g2d.fillRect(lowerLeftHandle.x + 1, lowerLeftHandle.y + 1, x, y);
        g2d.fillRect(middleLeftHandle.x + 1, middleLeftHandle.y + 1, x, y);
        g2d.setStroke(strokeSave);
        g2d.setColor(colorSave);
    }
    
    /**
     * Calculates the position of the resize handle rectangles.
     */
    private void calculateHandleRects(Rectangle compBounds) {
        int w = compBounds.width, h = compBounds.height;
        // Only the width and height of compBounds are used; positions are local to the component.
        // With the 104 by 54 example, multiW is 50 and multiH is 25, which places the 5-pixel
        // middle handles near the centre of each edge.
        int multiW = (w / 2) - 2, multiH = (h / 2) - 2;
        upperLeftHandle.setBounds(0, 0, HANDLE_WIDTH, HANDLE_HEIGHT);
        upperMiddleHandle.setBounds(multiW, 0, HANDLE_WIDTH, HANDLE_HEIGHT);
        // w - HANDLE_WIDTH - 1 makes the 6-pixel outline end on the last column. Example: w 104
        // gives x 98, and the outline covers columns 98 to 103.
        upperRightHandle.setBounds(w - HANDLE_WIDTH - 1, 0, HANDLE_WIDTH, HANDLE_HEIGHT);
        middleRightHandle.setBounds(w - HANDLE_WIDTH - 1, multiH, HANDLE_WIDTH, HANDLE_HEIGHT);
        lowerRightHandle.setBounds(w - HANDLE_WIDTH - 1, h - HANDLE_HEIGHT - 1, HANDLE_WIDTH, HANDLE_HEIGHT);
        lowerMiddleHandle.setBounds(multiW, h - HANDLE_HEIGHT - 1, HANDLE_WIDTH, HANDLE_HEIGHT);
        lowerLeftHandle.setBounds(0, h - HANDLE_HEIGHT - 1, HANDLE_WIDTH, HANDLE_HEIGHT);
        middleLeftHandle.setBounds(0, multiH, HANDLE_WIDTH, HANDLE_HEIGHT);
    }
    
    /**
     * Determines which resize handle the specified point is inside and
     * displays the appropriate cursor.
     */
    private void displayAppropriateCursor(Point p) {
        // Corners are tested before edge midpoints. On a very small selection the handles overlap,
        // and this order lets the corner win; mousePressed uses the same order, so the cursor
        // shown matches the handle a press picks.
        if(lowerRightHandle.contains(p)) {
            setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
        } else if(upperRightHandle.contains(p)) {
            setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
        } else if(lowerLeftHandle.contains(p)) {
            setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
        } else if(upperLeftHandle.contains(p)) {
            setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
        } else if(middleRightHandle.contains(p)) {
            setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
        } else if(lowerMiddleHandle.contains(p)) {
            setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
        } else if(upperMiddleHandle.contains(p)) {
            setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
        } else if(middleLeftHandle.contains(p)) {
            setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.MOVE_CURSOR));
        }
    }
    
    /**
     * An inner class that handles mouse input and presents the
     * appropriate cursor image.
     */
    private class MouseInputHandler implements MouseInputListener {
    	/**
    	 * pressedX and pressedY are screen coordinates of the press. originalSelectedRect is the
    	 * selection at that moment. pressedHandle is null when the press hit no handle, and drag
    	 * then moves the rectangle instead of resizing it.
    	 */
    	private int pressedX;
        private int pressedY;
        Rectangle pressedHandle;
        Rectangle originalSelectedRect;
        
        public void mouseClicked(MouseEvent evt) {
            // The keyboard actions are registered WHEN_FOCUSED, so a click must give this
            // component focus before they can fire.
            requestFocus();
        }
        
        public void mouseEntered(MouseEvent evt) {
            displayAppropriateCursor(evt.getPoint());
        }
        
        public void mouseExited(MouseEvent evt) {
        }
        
        public void mousePressed(MouseEvent evt) {
            // Swing reports the popup trigger on the press on some platforms and on the release on
            // others, so both handlers check it.
            if(evt.isPopupTrigger()) {
                if(popupMenu!=null) {
                    popupMenu.show(PResizeHandles.this, evt.getX(), evt.getY());
                    popupMenuVisible=true;
                }
            }
            // Screen coordinates are stored because the component moves under the mouse while
            // dragging; a point from evt.getPoint alone would be relative to a position that keeps
            // changing.
            Point compPt = PResizeHandles.this.getLocationOnScreen();
            Point pressedPt = evt.getPoint();
            pressedX = compPt.x + pressedPt.x;
            pressedY = compPt.y + pressedPt.y;
            // The assignment clears pressedHandle before the tests and always yields null, so that
            // branch never runs and the first matching handle below is kept.
            if((pressedHandle=null)!=null);
            else if(lowerRightHandle.contains(pressedPt)) 			pressedHandle = lowerRightHandle;
            else if(upperRightHandle.contains(pressedPt)) 			pressedHandle = upperRightHandle;
            else if(lowerLeftHandle.contains(pressedPt)) 			pressedHandle = lowerLeftHandle;
            else if(upperLeftHandle.contains(pressedPt)) 			pressedHandle = upperLeftHandle;
            else if(middleRightHandle.contains(pressedPt)) 			pressedHandle = middleRightHandle;
            else if(lowerMiddleHandle.contains(pressedPt)) 			pressedHandle = lowerMiddleHandle;
            else if(upperMiddleHandle.contains(pressedPt)) 			pressedHandle = upperMiddleHandle;
            else if(middleLeftHandle.contains(pressedPt)) 			pressedHandle = middleLeftHandle;
            // The snapshot taken here is the base of every drag step until the next press, so
            // deltas never pile up.
            originalSelectedRect = getSelectedRect();
        }
        
        public void mouseReleased(MouseEvent evt) {
            // If the popup was shown on the press, this release only resets the flag; otherwise a
            // plain release applies one final drag step.
            if(evt.isPopupTrigger()) {
                if(popupMenu!=null) {
                    popupMenu.show(PResizeHandles.this, evt.getX(), evt.getY());
                }
            } else if(! popupMenuVisible) {
                drag(evt);
            } else {
                popupMenuVisible = false;
            }
        }

        public void mouseDragged(MouseEvent evt) {
            drag(evt);
        }
        
        public void mouseMoved(MouseEvent evt) {
            displayAppropriateCursor(evt.getPoint());
        }
        
        private void drag(MouseEvent evt) {
            // The delta is the current screen point minus the press point. Example: pressing at
            // screen (300,200) and reaching (310,205) gives distX 10 and distY 5.
            Point compPt = PResizeHandles.this.getLocationOnScreen();
            Point newPt = evt.getPoint();
            int currX = compPt.x + newPt.x;
            int currY = compPt.y + newPt.y;
            int distX = currX - pressedX;
            int distY = currY - pressedY;
            Rectangle newBounds;
            // Handles on the left or top move the origin by the delta and change the size by the
            // opposite amount, so the far edge stays put. Right and bottom handles only change the
            // size. Middle handles change one axis only.
            if(pressedHandle==upperLeftHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x+distX,originalSelectedRect.y+distY,originalSelectedRect.width-distX,originalSelectedRect.height-distY);
            } else if(pressedHandle==upperMiddleHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x,originalSelectedRect.y+distY,originalSelectedRect.width,originalSelectedRect.height-distY);
            } else if(pressedHandle==upperRightHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x,originalSelectedRect.y+distY,originalSelectedRect.width+distX,originalSelectedRect.height-distY);
            } else if(pressedHandle==middleRightHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x,originalSelectedRect.y,originalSelectedRect.width+distX,originalSelectedRect.height);
            } else if(pressedHandle==lowerRightHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x,originalSelectedRect.y,originalSelectedRect.width+distX,originalSelectedRect.height+distY);
            } else if(pressedHandle==lowerMiddleHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x,originalSelectedRect.y,originalSelectedRect.width,originalSelectedRect.height+distY);
            } else if(pressedHandle==lowerLeftHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x+distX,originalSelectedRect.y,originalSelectedRect.width-distX,originalSelectedRect.height+distY);
            } else if(pressedHandle==middleLeftHandle) {
            	newBounds = new Rectangle(originalSelectedRect.x+distX,originalSelectedRect.y,originalSelectedRect.width-distX,originalSelectedRect.height);
            } else {
            	// No handle was pressed, so the rectangle moves by the delta and keeps its size.
            	// With the example delta, a 100 by 50 rectangle at (20,30) goes to (30,35).
            	newBounds = new Rectangle(originalSelectedRect.x+distX,originalSelectedRect.y+distY,originalSelectedRect.width,originalSelectedRect.height);
            }
            // Each step calls setSelectedRect, so the size clamp, the handle layout and the
            // component bounds all follow the new rectangle.
            setSelectedRect(newBounds);
        }
    }

    /**
     * Registers keystrokes for resizing and moving
     * the shape around.
     */
    private void registerKeystrokes() {
        // Alt with an arrow key moves the selection by DISTANCE pixels in that direction. It
        // starts from a copy of the selection and stores the result through setSelectedRect.
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.translate(0, -DISTANCE);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.translate(0, DISTANCE);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.translate(-DISTANCE, 0);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.translate(DISTANCE, 0);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK, false), JComponent.WHEN_FOCUSED);
        // Shift with an arrow key resizes by DISTANCE pixels. setSize keeps x and y, so only the
        // bottom or right edge moves; shrinking below 1 is clamped by setSelectedRect.
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.setSize(bounds.width, bounds.height-DISTANCE);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.setSize(bounds.width, bounds.height+DISTANCE);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.setSize(bounds.width-DISTANCE, bounds.height);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK, false), JComponent.WHEN_FOCUSED);
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Rectangle bounds = getSelectedRect();
                bounds.setSize(bounds.width+DISTANCE, bounds.height);
                setSelectedRect(bounds);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK, false), JComponent.WHEN_FOCUSED);
        // Shift+F10 opens the popup menu from the keyboard at the component's centre, and only
        // when a menu has been set.
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(popupMenu!=null) {
                    Dimension compSize = getSize();
                    popupMenu.show(PResizeHandles.this, compSize.width / 2, compSize.height / 2);
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK, false), JComponent.WHEN_FOCUSED);
    }
        
}
