package Snow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.TextArea;

/**
 * AWT text area used to edit annotation text.
 */
public class AwtEdithWnd extends TextArea{

    /**
     * The method is used to initial this class objects.
     * @param container The container the edit window is added to.
     * @param recto The rectangle that contains the annotation bound.
     * @param text The annotation structure supplying the colors.
     * @param font The font of the annotation text.
     * @param id The scroll bar visibility of the text area.
     */
    AwtEdithWnd(Container container, SANN_RECT recto, ANN_GRAPHIC_STRUCT  text,
                Font font, int id) 
    {
        // The 100 rows and columns only seed the preferred size; the bounds set next fix the shown
        // size. id picks scrollbar visibility.
        super("", 100, 100, id);
        // Goes to super because this class's own setBounds ignores its arguments.
        super.setBounds(recto.left, recto.top, recto.right - recto.left,
                        recto.bottom - recto.top );
        setEditable(true);
        // new Color throws unless each component is 0 to 255.
        setForeground( new Color(text.fred,text.fgreen,text.fblue));
        setBackground( new Color(text.bred,text.bgreen,text.bblue));
        setFont( font );
        container.add(this);
    }
    
    /**
     * Hides the edit window.
     */
    void dispose(){
        hide();
    }

    /**
     * Always returns 0.
     * @return 0.
     */ 
    public int sgetLineCount()
    {
        // Always 0, as is sgetLineEndOffset, whatever the text holds.
        return 0;
    }
    public int sgetLineEndOffset(int l)
    {
        return 0;
    }
    /**
     * Returns the text of the edit window.
     * @return The String contains the text info.
     */
    String getstring(){
        return getText();
    }

    /**
     * Ignored; the bounds are changed through setAnnBounds.
     * @param x The new left position.
     * @param y The new top position.
     * @param width The new width.
     * @param height The new height.
     */
    public void setBounds(int x, int y, int width, int height){
        // This overload is a no-op, so callers and layout managers cannot move or resize the
        // window through it. Only setAnnBounds changes it.
        x = 0;
    }

    /**
     * Ignored; the size is changed through setAnnBounds.
     * @param width The new width.
     * @param height The new height.
     */
    public void setSize(int width, int height){
        // Also a no-op; the size changes only through setAnnBounds.
        width = 0;
    }

    /**
     * The method is used to change the current element bounds.
     * @param left The new left position.
     * @param top The new top position.
     * @param width The new width.
     * @param height The new height.
     */
    int setAnnBounds(int left, int top, int width, int height)
    {
        // Goes through super to bypass the overridden setBounds. Always returns 0.
        super.setBounds(left, top, width, height);
        return 0;
    }
}
