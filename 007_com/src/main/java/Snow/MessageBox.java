/*
 * An AWT window that shows a caller's message above two fixed informational labels and an Ok
 * button. The constructor builds the layout and shows the window at once, and handleEvent disposes
 * it when the Ok button fires.
 */
package Snow;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class MessageBox extends Frame
{
	public MessageBox(Frame parent, String text, boolean modal)
	{
		setTitle("Example Imaging");
		Panel p=new Panel();
		Label l=new Label(text);
		p.add(l);
		add("North",p);

		Panel c=new Panel();
		l=new Label("RasterMaster Java - sales@vendor.example - 555-010-0100");
		c.add("North",l);
		l=new Label("Copyright (c) 1998-2011 Example Imaging Software. All rights reserved.");

		c.add("South",l);
		add("Center",c);

		Panel b=new Panel();

		Button button=new Button("  Ok  ");
		b.add(button);
		add("South",b);
		// Places the window at 100,100 with a size of 430 by 270 pixels.
		reshape(100,100,430,270);
		show();
	}

	public boolean handleEvent(Event evt)
	{
		// A button's action event carries its label as arg, so this padded string must match the
		// Button label exactly. Other events return false and keep their default handling.
		if ("  Ok  ".equals(evt.arg))
		{
			dispose();
			return true;
		}
		return false;
	}
}
