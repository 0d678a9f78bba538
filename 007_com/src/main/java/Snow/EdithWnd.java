/*
 * Wraps an editable text area for an annotation and hides whether it is an AWT or a Swing
 * component. The constructor picks the toolkit from the parent container, builds the editor, sizes
 * it from the annotation rectangle and loads the annotation's stored bytes as text. Every later
 * method sends the call to ta or jta according to the isAwt flag fixed at construction.
 */
package Snow;

import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;

public class EdithWnd
{
	/**
	 * Set once in the constructor; from then on it decides whether ta or jta serves each call.
	 */
	boolean isAwt = true;
	public AwtEdithWnd ta;
	public EdithWindow jta = null;

	public static boolean consumeShift = true;

	/**
	 * A Panel or Frame parent gets the AWT editor; any other container gets the Swing one, built
	 * by reflection, so the Swing class is only loaded on that path.
	 */
	EdithWnd(Container target, SANN_RECT loc, ANN_GRAPHIC_STRUCT ag, Font f, int limit,
	 boolean unicode)
	{
		// The last slot starts null and is filled with a JTextArea only on the Swing path;
		// paramtypes must match SwingEdithWnd's constructor signature exactly, or getConstructor
		// fails.
		Object objs[] = new Object[] { target, loc, ag, f, new Integer(limit), null };
		Class[] paramtypes = new Class[]
		{
			Container.class, SANN_RECT.class,
			ANN_GRAPHIC_STRUCT.class, Font.class, int.class, Object.class
		};
		Constructor cms;
		if((target instanceof Panel) ||
		   (target instanceof Frame)
		)
			isAwt = true;
		else
		{
			isAwt = false;
			try
				{
					javax.swing.JTextArea rta = new javax.swing.JTextArea();
					// When consumeShift is set, every key press with Shift held is consumed before
					// the text area handles it.
					if(consumeShift)
						rta.addKeyListener(
							   new java.awt.event.KeyAdapter(){

						public void keyPressed(java.awt.event.KeyEvent e){
							int i = e.getModifiers();
							if(modifierMatch(i, KeyEvent.SHIFT_MASK))
								e.consume();
						}
					});
					objs[5] = rta;
				}catch (Exception ee)
				{
					ee.printStackTrace();
				}
		}
		if(isAwt)
			ta = new AwtEdithWnd(target, loc, ag, f, limit);
		else
			try
			{
				cms = Class.forName("Snow.SwingEdithWnd").getConstructor(
						  paramtypes);
				jta = (EdithWindow)cms.newInstance(objs);
			}
			catch (Exception ee)
			{
				// The failure is only printed, so jta stays null.
				ee.printStackTrace();
			}
		// Width and height come from the corner points; for example left 10, right 110 gives a
		// width of 100.
		if(isAwt)
			ta.setAnnBounds(loc.left, loc.top, loc.right - loc.left, loc.bottom -
							loc.top);
		else
			jta.setAnnBounds(loc.left, loc.top, loc.right - loc.left, loc.bottom -
							loc.top);
		if(ag.text != null)
		{
			String s = "";
			int i = 0;
			// In Unicode mode, data_size counts bytes and each pair forms one big-endian char:
			// bytes 0x00, 0x41 give 'A'. In both modes carriage returns are dropped.
			if(unicode)
				while(i < ag.data_size)
				{
					char ch = (char)((ag.text[i++] & 0xff) << 8);
					ch = (char)(ch | (ag.text[i++] & 0xff));
					if(ch != '\r')
						s += ch;
				}
			else
				for(i = 0; i < ag.data_size; i++)
					if(ag.text[i] != 13)
						s += (char)ag.text[i];
			if(isAwt)
				ta.append(s);
			else
				jta.append(s);
		}
	}

	/**
	 * Dividing by a power-of-two mask and taking the low bit tests that bit: modifiers 3, mask 2
	 * gives 3/2 = 1 and 1 % 2 = 1, so true.
	 */
	public static boolean modifierMatch(int modifiers, int testBit)
	{
		if((modifiers / testBit) % 2 == 1)
			return true;
		return false;
	}

	public static boolean hasShift(int modifiers)
	{
		return modifierMatch(modifiers, KeyEvent.SHIFT_MASK);
	}

	void dispose()
	{
		if(isAwt)
			ta.hide();
		else
			jta.shide();
	}

	String getstring()
	{
		if(isAwt)
			return ta.getText();
		else
			return jta.getText();
	}

	int setFont(Font f)
	{
		if(isAwt)
			ta.setFont(f);
		else
			jta.ssetFont(f);
		return 0;
	}

	int show()
	{
		if(isAwt)
			ta.show();
		else
			jta.sshow();
		return 0;
	}

	int paint(Graphics g)
	{
		if(isAwt)
			ta.paint(g);
		else
			jta.spaint(g);
		return 0;
	}

	/**
	 * Does nothing and always returns 0.
	 */
	int requestFocus()
	{
		return 0;
	}

	int remove()
	{
		if(isAwt)
			ta.getParent().remove(ta);
		else
			jta.sremove(jta);
		return 0;
	}

	Rectangle getAnnBounds() 
	{
		// The AWT editor reports an empty rectangle; only the Swing editor returns real bounds.
		if(isAwt)
			return new Rectangle(0, 0, 0, 0);
		else
			return jta.sgetBounds();
	}

	int setAnnBounds(int x, int y, int width, int height)
	{
		if(isAwt)
			ta.setAnnBounds(x, y, width, height);
		else
			jta.setAnnBounds(x, y, width, height);
		return 0;
	}

	void repaint(java.awt.Graphics g)
	{
		if(isAwt)
			ta.repaint();
		else
			jta.srepaint();
	}
}
