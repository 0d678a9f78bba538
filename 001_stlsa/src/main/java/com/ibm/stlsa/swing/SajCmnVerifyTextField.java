package com.ibm.stlsa.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SajCmnVerifyTextField extends JTextField 
{
	private static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
	/**
	 * keyPressed decides whether a keystroke is rejected. keyTyped and keyReleased of the same
	 * keystroke are then consumed too, because the character is inserted on the typed event.
	 */
	class VerifyKeyListener implements KeyListener {
		boolean consumeIt = false ;

		//swallow the rest of a rejected keystroke
		public void keyTyped(KeyEvent k)
		{ if (consumeIt) k.consume(); }
		public void keyReleased(KeyEvent k)
		{ if (consumeIt) k.consume(); }

		public void keyPressed(KeyEvent k)
		{ consumeIt = isInvalid(k); }

		boolean isInvalid(KeyEvent k) {
			// Enter always passes so that the field's action listeners still fire.
			if (k.getKeyChar()== '\n')
			 {
				return false;
			 }
			if (k.isActionKey()) //function keys etc.
			{
				return false ;
			}

			if (k.isAltDown()) 
			{ return false; }

			if (k.isControlDown()) 
			{ return false; } //may be CTRL-V or CTRL-C for copy/paste

			// Any character in illegalChars is rejected before the other rules are checked.
			if (illegalChars != null)
			{
				char theKey = k.getKeyChar() ;
				for (int i = 0; i < illegalChars.length; i++)
				{
					if (theKey == illegalChars[i])
					{
						k.consume() ;
						return true ;
					}
				}
			}

			//if there's a max char limit, set by the user
			if (testMaxChars)
			{
				//a typed character replaces the selection, if any
				int selLen = getSelectionEnd() - getSelectionStart();
				// Only letters and digits count toward the limit. For example, with maxChars 5,
				// "abcde" rejects a sixth letter but accepts a space.
				if (     ( Character.isLetterOrDigit(k.getKeyChar()) )
					&& (       getText().length() - selLen >= maxChars       ) )
				{
					k.consume();
					return true;
				}
			}

			if (testNumbers)
			{
				boolean isDigit = Character.isDigit(k.getKeyChar());
				// Rejects a non-digit unless it is Delete, Enter, Backspace or an allowed minus. A
				// minus is recognised only as the keypad key, and it is rejected once the field
				// already holds text.
				if ( (!isDigit) &&
					 (!k.isActionKey()) &&
					 // not a function key
					 (k.getKeyCode() != KeyEvent.VK_DELETE) &&
					 (k.getKeyCode() != KeyEvent.VK_ENTER) &&
					 (k.getKeyCode() != KeyEvent.VK_BACK_SPACE) &&
					 //negatives not allowed, or not a '-'
					 ( !(allowNegNums) ||
			 (k.getKeyCode() != KeyEvent.VK_SUBTRACT)
					 ) ||
					 //negatives allowed, but '-' is not the first character
					 ( (allowNegNums) &&
			 (k.getKeyCode() == KeyEvent.VK_SUBTRACT) &&
					 (getText().length() > 0) ) )
				 {
					k.consume();
					return true;
				}
				else if (checkIntSize && isDigit)
				{
				   // the text as it would be, with the digit replacing the selection, if any
				   String newText = getText().substring(0, getSelectionStart())
						+ k.getKeyChar() + getText().substring(getSelectionEnd());
				   
				   try
				   {
				   // The new digit goes in at the caret. For example, allowIntSize 100 with text
				   // "10" and '5' typed at the end gives 105, which is rejected. Text too long for an int
				   // throws and is rejected as well.
				   if(( new Integer(newText).intValue()
						  > allowIntSize))
					
					{
						k.consume();
						return true;
					   }
					}
				   catch (NumberFormatException nfe)
				   {
					k.consume();
                    return true;
				   }
				   
				}
			}

			return false ;
		}
	};

	class VerifyTFDocListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{ System.out.println("ChangedUpdate"); }
		public void insertUpdate(DocumentEvent e)
		{ System.out.println("InsertUpdate"); }
		public void removeUpdate(DocumentEvent e)
		{ System.out.println("RemoveUpdate"); }
	}

	private boolean testMaxChars = false;
	private boolean testNumbers = false;
	private boolean allowNegNums = true;
	private boolean allowENUOnly = false;
	private boolean allowDBCSChars = true;
	
	/**
	 * 2^16 = 65536, but it is applied only after setAllowIntSize turns checkIntSize on.
	 */
	private int allowIntSize = (int)( Math.pow( 2.0, 16.0 ));
	private boolean checkIntSize = false;
	
	private char[] illegalChars;

	private int maxChars;


	public SajCmnVerifyTextField() 
	{
		this(null, 0);
	}
	
	public SajCmnVerifyTextField(int columns) 
	{
		this(null, columns);
	}
	
	public SajCmnVerifyTextField(String text) 
	{
		this(text, 0);
	}

	public SajCmnVerifyTextField(String text, int columns) 
	{
		super(text, columns);
		attachEvents();
	}

	public void setMaxChars(int m) throws IllegalArgumentException 
	{
		// A negative value also turns the limit off. Zero is accepted and then blocks every letter
		// and digit.
		if (m < 0) 
		{
			testMaxChars = false;
			throw new IllegalArgumentException(
				"Maximum chars must be greater than zero. " + m);
		} 
		else 
		{
			maxChars = m;
			testMaxChars = true;
		}
	}

	public void setIllegalChars(char [] ill)
	{
		illegalChars = ill ;
	}

	public void setAllowNumbersOnly( boolean isEnable)
	{	testNumbers=isEnable;
	}
	
	public void setAllowNegNumbers( boolean isEnable)
	{	allowNegNums=isEnable;
	}

	public void setAllowIntSize( int a )
	{
		allowIntSize = a;
		checkIntSize = true;
	}

	public void setAllowENUOnly( boolean isEnable)
	{	allowENUOnly=isEnable;
	}
	
	public void setAllowDBCSChars( boolean isEnable )
	{	allowDBCSChars=isEnable;
	}

	private void attachEvents() {
		// Only one verifying listener is added per field.
		addKeyListener(new VerifyKeyListener());
	}
}
