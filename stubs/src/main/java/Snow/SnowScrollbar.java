// Stands in for the imaging library's scroll bar type, which is not in the project: the members the bitmap
// calls on its scroll bars, which AWTScrollbar implements over an AWT scroll bar.
package Snow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.AdjustmentListener;

interface SnowScrollbar extends AdjustmentListener {
    void setLineIncrement(int increment);

    void setPageIncrement(int increment);

    void reshape(int x, int y, int width, int height);

    Dimension getPreferredSize();

    Dimension size();

    void setValues(int value, int amount, int min, int max);

    int getValue();

    void addAdjustmentListener(Snowbnd owner);

    void removeAdjustmentListener();

    void remove(Container container);

    void add(String position, int component, Container location);
}
