/*
 * A JTextField that checks its text in two ways: a key listener drops typed characters that break
 * the enabled rules, and getTextString checks the whole text and returns null when it fails. The
 * set...Test methods and setMaxInputCharacters turn rules on; isTextValid and getTextString apply
 * them through _validateInput and the _is... helpers. Every constructor ends in
 * _commonConstructor, which adds both listeners; on Enter the action listener clicks or focuses
 * the optional next component. The rule flags, bounds and _numInputChars are instance fields
 * shared by the setters, the listeners and the checks.
 */
package com.ibm.stlsa.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * "Smart" TextField class.
 * This class can validate inputs according to set rules.
 *
 * Use setXXXTest(enable) to test additional rules. 
 */

public class SajCmnTextFieldUI extends JTextField 
{
    private static final String copyright = "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";

    public static String IBM_Copyright()
    {
      return "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
    }

    /**
     * -1 until setMaxInputCharacters runs; _validateInput ignores the length rule unless this is
     * positive.
     */
    protected int _maxChar = -1;
    /**
     * Inclusive bounds for the bounded-number rule, set only by setBoundedNumberTest.
     */
    protected int _minNum,_maxNum;
    /**
     * Read by getTextString and _validateInput. Every rule setter turns it on, even when passed
     * false, and nothing in this class turns it off.
     */
    protected boolean _enableValidation = false;
    protected JComponent _nextComponent;

    /**
     * keyPressed reads the max-length, alphanumeric, number, any-letter, bounded-number and
     * whitespace flags. _validateInput reads number, bounded-number, alphanumeric, NLS, empty and
     * hostname, plus _maxChar. So NLS, empty and hostname are whole-text checks only, and
     * any-letter and whitespace are keystroke filters only.
     */
    protected boolean _testAlphaNum = false;
    protected boolean _testNull = false;
    protected boolean _testHostname = false;
    protected boolean _testNumber = false;
    protected boolean _testBoundedNumber = false;
    protected boolean _testNLSCharacters = false;
    protected boolean _testMaxChar = false;
    protected boolean _testWhitespace = false;
    protected boolean _testAnyLetter = false;
    private boolean _DEBUG = false;
    /**
     * Text length as last read in keyPressed, compared against _maxChar there.
     */
    private int _numInputChars;

  public SajCmnTextFieldUI()
  {
    super();
    _commonConstructor();
  }

  public SajCmnTextFieldUI(int columns)
  {
    super(columns);
    _commonConstructor();
  }

  public SajCmnTextFieldUI(String text)
  {
    super(text);
    _commonConstructor();
  }
  /**
   * On Enter the field clicks this component if it is a JButton, otherwise it requests focus for
   * it.
   */
  public SajCmnTextFieldUI(int columns, JComponent nextComponentToHaveFocus)
  {
    super(columns);
    _nextComponent = nextComponentToHaveFocus;
    _commonConstructor();
  }

  public SajCmnTextFieldUI(JComponent nextComponentToHaveFocus)
  {
    super();
    _nextComponent = nextComponentToHaveFocus;
    _commonConstructor();
  }

  public boolean isInputBeingValidated()
  {
    return _enableValidation;
  }

  public int getMaxInputCharacters()
  {
    return _maxChar;
  }

   public void setMaxInputCharacters(int maxChars)
  {
    // Also turns on the keystroke cap in keyPressed: once the text reaches maxChars, further
    // printable keys are dropped. With 0 or less every filtered key is dropped, while
    // _validateInput skips the length check.
    _enableValidation = true;
    _testMaxChar = true;
    _maxChar = maxChars;
  } 

  public void setNullStringTest(boolean enable)
  {
    _enableValidation = true;
    _testNull = enable;
  }

  public boolean isTestingNullString()
  {
    return _testNull;
  }

  public void setAlphaNumTest(boolean enable)
  {
    _enableValidation = true;
    _testAlphaNum = enable;
  }

  public boolean isTestingAlphaNum()
  {
    return _testAlphaNum;
  }

  public void setNLSCharacterTest(boolean enable)
  {
    _enableValidation = true;
    _testNLSCharacters = enable;
  }

  public boolean isTestingNLSCharacters()
  {
    return _testNLSCharacters;
  }

  /**
   * Only keyPressed reads this flag; _validateInput has no whitespace check.
   */
  public void setNoWhitespaceTest(boolean enable)
  {
    _enableValidation = true;
    _testWhitespace = enable;
  }

  public boolean isTestingWhitespace()
  {
    return _testWhitespace;
  }

  public void setAnyLetterOrDigitTest(boolean enable)
  {
    // Only keyPressed reads this flag; _validateInput has no check for it.
    _testAnyLetter = enable;
    _enableValidation = true;
  }

  public boolean isTestingAnyLetter()
  {
    return _testAnyLetter;
  }

  public void setHostnameTest(boolean enable)
  {
    _enableValidation = true;
    _testHostname = enable;
  }

  public boolean isTestingHostname()
  {
    return _testHostname;
  }

  public void setNumberTest(boolean enable)
  {
    _enableValidation = true;
    _testNumber = enable;
  }

  public boolean isTestingNumber()
  {
    return _testNumber;
  }
 
  public void setBoundedNumberTest(boolean enable, int minNumValue, int maxNumValue)
                           throws IllegalArgumentException
  {
    // Equal bounds also throw, since the test is strict.
    if (minNumValue < maxNumValue)
    {
      _enableValidation = true;
      _minNum = minNumValue;
      _maxNum = maxNumValue;
      // Sets the length cap even when enable is false. For example, -10..500 gives max(3, 3) = 3
      // characters, so both "-10" and "500" fit.
      setMaxInputCharacters(_getLenOfNumInChars(_minNum, _maxNum));
      _testBoundedNumber = enable;
    }
    else
    {
      throw new IllegalArgumentException("Minimum number cannot be greater than maximum number");
    }
  }
 
  /**
   * For an all-negative range the more negative end is the longest, e.g. -99..-5 gives 3 with the
   * sign. For an all-positive range the upper end is the longest. A range spanning zero uses the
   * longer of the two ends, counting the sign.
   */
  private int _getLenOfNumInChars(int minNum, int maxNum)
  {
    if (minNum == maxNum)
    {
      return _computeCharLenFromNum(minNum);
    }
    else if (minNum < 0 && maxNum < 0)
    {
      return _computeCharLenFromNum(minNum);
    }
    else if (maxNum > 0 && minNum > 0)
    {
      return _computeCharLenFromNum(maxNum);
    }
    else
    {
      
      // Zero at either end lands here, e.g. 0..50 gives max(1, 2) = 2.
      return Math.max(_computeCharLenFromNum(minNum), _computeCharLenFromNum(maxNum));
    }
  }


 /**
  * Counts the decimal digits of the magnitude, plus one for a minus sign, e.g. -250 gives 3 + 1 =
  * 4.
  */
 private int _computeCharLenFromNum(int num)
 {
    int maxLen = 0;

    int absNum = Math.abs(num);
    
    if (absNum < 10)
    {
      maxLen = 1;
    }
    else if (absNum < 100)
    {
      maxLen = 2;
    }
    else if (absNum < 1000)
    {
      maxLen = 3;
    }
    else if (absNum < 10000)
    {
      maxLen = 4;
    }
    else if (absNum < 100000)
    {
      maxLen = 5;
    }
    else if (absNum < 1000000)
    {
      maxLen = 6;
    }
    else if (absNum < 10000000)
    {
      maxLen = 7;
    }
    else if (absNum < 100000000)
    {
      maxLen = 8;
    }
    else if (absNum < 1000000000)
    {
      maxLen = 9;
    }
    else //way too big for a limit so let's make one up
    {
      // Magnitudes from 1,000,000,000 up to the int maximum have ten digits.
      maxLen = 10;
    }

  //check "-" for negative numbers
  if (num < 0)
  {
    maxLen++;
  }
  return maxLen;	
 }

  public boolean isTestingBoundedNumber()
  {
    return _testBoundedNumber;
  }

  public boolean isTextValid()
  {
    // False only when validation is on and _validateInput rejects the text, since that is the sole
    // null return of getTextString.
    if (getTextString() == null)
    {
      return false;
    }
    return true;
  }

  public String getTextString()
  {
    String inputString = getText();
    boolean valid = true;

    // With validation off the raw text comes back unchecked; otherwise failure yields null rather
    // than any text.
    if (_enableValidation == true)
    {
      valid = _validateInput(inputString);

      if (valid)
      {
        return inputString;
      }
      else
      {
        return null;
      }
    }
    return inputString;
  }
 

 
  /*
   *
   * ======== PRIVATE METHODS ========
   *
   */

  protected synchronized boolean _validateInput(String inputString)
  {
    // Rules are tried in a fixed order and the first decisive one wins. The number and
    // bounded-number tests each return at once, so with either on, the length, character, empty
    // and hostname checks never run.
    if (_enableValidation == true)
    {
      if (_testNumber)
      {
        if (_isValidNumber(inputString))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else if (_testBoundedNumber)
      {
        if (_isValidBoundedNumber(inputString))
        {
          return true;
        }
        else
        {
          return false;
        }
      } 	
      else if (_maxChar > 0 && _isStringTooLong(inputString, _maxChar)) 
      {
        return false;
      }
      else if (_testAlphaNum && !_isStringOnlyAlphaNum(inputString))
      {
        return false;
      }

      else if (_testNLSCharacters && !_isValidNLSCharacters(inputString))
      {
        return false;
      }
      else if (_testNull && _isEmptyString(inputString)) 
      {
        return false;
      }
      else if (_testHostname && !_isValidHostname(inputString)) 
      {
        return false;
      }
    }
    return true;
  }

  private boolean _isEmptyString(String inputString)
  {
    if (inputString.length() == 0)
    {
      return true;
    }
    return false;
  }

  private boolean _isStringTooLong(String inputString, int limit)
  {
    if (inputString.length() > limit)
    {
      return true;
    }
    return false;
  }

  /**
   * Accepts only ASCII letters and whatever Character.isDigit accepts; the empty string is
   * accepted.
   */
  private boolean _isStringOnlyAlphaNum(String inputString)
  {
    if (inputString.length() > 0)
    {
      StringCharacterIterator iter = new StringCharacterIterator(inputString);
      char c = iter.first();

      if ( !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
            Character.isDigit(c)) )
      {
        return false;
      }

      for (c = iter.next(); c != CharacterIterator.DONE; c = iter.next())
      {
        if ( !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
               Character.isDigit(c)) )
        {
          return false;
        }
      }
      return true;
    } 
    return true;
  }

  private boolean _isValidHostname(String inputString)
  {
    char lastChar = ' ';
    boolean containsAlpha = false;

      if (inputString.length() > 0)
      {
 
        StringCharacterIterator iter = new StringCharacterIterator(inputString);
        char c = iter.first();
 
        //first character has to be an alphanumeric
        if ( !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
              Character.isDigit(c)) )
        {
          return false;
        }

 
        //rest of the name has to be Alphanumerics, digits, or periods
       	//no two periods can be adjacent to each other
        if (Character.isDigit(c))
        {
          containsAlpha = false;
        }
        else
        {
          containsAlpha = true;
        }
        lastChar = c;
        for (c = iter.next(); c != CharacterIterator.DONE; c = iter.next())
        {
          if ( !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                 c == '.' || Character.isDigit(c)) )
          {
            return false;
          }
         
          if ( lastChar == '.' && c =='.' )
          {
            return false;
          }

          if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
          {
            containsAlpha = true;
          }
         
          lastChar = c;
        }

        //isn't the last character a '.'
        if (inputString.lastIndexOf(".") == (inputString.length() - 1) )
        {
          return false;
        } 

        // can have 1 or 4 tokens 
        // 1 token means it's a hostname
        // 4 tokens means it's an IP address
        // tokens are separated by periods

        StringTokenizer touchTone = new StringTokenizer(inputString,".");  
        int numTokens = touchTone.countTokens();

        // Leading, doubled and trailing dots are already rejected, so the token count is the
        // number of dots plus one.
        if (numTokens == 1 || numTokens == 4)
        { 
          while (touchTone.hasMoreElements())
          {
            int tmp;
            String token = touchTone.nextToken();

            try {
              tmp = Integer.parseInt(token);
              if (tmp >= 0 && tmp < 256 && !containsAlpha && numTokens !=1)
              {
                //should work for an IP address
              }
              else
              {
                return false;
              }
            } catch (NumberFormatException ex) {
              // Without letters, this is a digit run too long for int, e.g. "99999999999", which
              // fails.
              if (containsAlpha == false)
              {
                return false;
              }
            }
          }
          return true;
        }//wrong number of tokens
        return false;
      }
      return false;
  }

  private boolean _isValidBoundedNumber(String inputString)
  {
    try {
      // Bounds are inclusive: with 1..100, "100" passes and "101" fails. Text that is not an int,
      // including an empty field, fails.
      int num = Integer.parseInt(inputString);
      if (num < _minNum)
      {
        return false; 
      } 
      if (num > _maxNum)
      {
        return false; 
      } 
      return true; //is valid number
    } catch (NumberFormatException ex) {
      return false;
    }
  }

  private boolean _isValidNumber(String inputString)
  {
    try {
      // Integer.parseInt accepts an optional leading sign and only values in int range, so an
      // empty field or "12a" fails.
      Integer.parseInt(inputString);
      return true; //is valid number
    } catch (NumberFormatException ex) {
      return false;
    }
  }

  private boolean _isValidNLSCharacters(String inputString)
  {
    // Unlike _isStringOnlyAlphaNum, accepts any Unicode letter or digit; empty passes.
    if (inputString.length() > 0)
    {
      StringCharacterIterator iter = new StringCharacterIterator(inputString);
      for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next())
      {
        if ( !(Character.isLetterOrDigit(c)) )
        {
          return false;
        }
      }
    }
    return true;
  }

  private void _process()
  {
    if (_testMaxChar && _numInputChars > _maxChar)
    {
      dispatchEvent(new KeyEvent(this, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_A));
    }
  }

  /**
   * Adds the Enter action and the keystroke filter; every constructor calls it once.
   */
  private void _commonConstructor()
  {
   
    addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent evt)
      {
        if (_DEBUG)
        {
          if (isTextValid())
          {
            System.out.println("Valid: " + getTextString());
          }
          else
          {
            System.out.println("Invalid: " + getText());
          }
        }
        // Clicking a JButton lets Enter in the field trigger that button; any other component just
        // receives focus.
        if (_nextComponent != null)
        {
          if (_nextComponent instanceof JButton)
	  {
	    ((JButton) _nextComponent).doClick();
	  }
          else
          {
	    _nextComponent.requestFocus();
          }
        }
      }
    });

    addKeyListener(new KeyListener()
    {
      // Set in keyPressed when a key is rejected; keyTyped and keyReleased consume their events
      // while it is set, and keyReleased clears it. Consuming KEY_PRESSED alone does not stop the
      // KEY_TYPED event the text field inserts characters from, hence the flag.
      boolean _consume = false;
      int keyCode;
      char keyChar;

      public void keyPressed(KeyEvent evt)
      {
        keyCode = evt.getKeyCode();
        keyChar = evt.getKeyChar();
        // Length before this key takes effect, since KEY_PRESSED arrives before the character is
        // inserted.
        _numInputChars = getText().length();

        // Backspace, Delete, Enter, ignorable control characters, keys without a character and
        // Ctrl or Meta shortcuts are never filtered, so editing, navigating and submitting always work.
        if (keyCode != KeyEvent.VK_BACK_SPACE && keyCode != KeyEvent.VK_DELETE &&
            !Character.isIdentifierIgnorable(keyChar) && keyCode != KeyEvent.VK_ENTER &&
            keyChar != KeyEvent.CHAR_UNDEFINED && !evt.isControlDown() && !evt.isMetaDown())
        {
          if (_testMaxChar)   
          {
            // With a cap of 3 and "abc" already in the field, a fourth printable key is dropped.
            if ( _numInputChars >= _maxChar)
            {
           	evt.consume();
                _consume = true;
            }
            _numInputChars = getText().length();
          }
          if (_testAlphaNum)   
          {
            if (!_isCharAlphaNumOnly(keyChar))
            {
              evt.consume();
              _consume = true;
            }
          }
          if (_testNumber)
          {
            if ( !Character.isDigit(keyChar) && keyChar != '-')
            {
              evt.consume(); 
              _consume = true;
            }
            // A minus is allowed only while the field is empty, so it can only be the first
            // character. This looks at the whole text, not the caret position.
            if (keyChar == '-')
            {
              if (getText().length() > 0)
              {
                evt.consume(); _consume = true; 
              }
            }
          }
          if (_testAnyLetter)
          {
            if ( !Character.isLetterOrDigit(keyChar))
            {
              evt.consume();
              _consume = true;
            }
          }
          if (_testBoundedNumber)
          {
            // A negative lower bound allows a leading minus under the same empty-field rule as the
            // number test. Otherwise only digits pass, so '-' is already dropped by the digit
            // check.
            if (_minNum < 0)
            {
            
              if ( !Character.isDigit(keyChar) && keyChar != '-')
              {
                evt.consume();
                _consume = true;
              }
              if (keyChar == '-')
              {
                if (getText().length() > 0)
                {
                  evt.consume(); _consume = true; 
                }
              }
            }
            else
            {
           
              if (!Character.isDigit(keyChar))
              {
		evt.consume(); 
        	_consume = true;
              }
              if (keyChar == '-')
              {
                if (getText().length() > 0)
                {
                  evt.consume(); _consume = true; 
                }
              }
            }
          } 
          if (_testWhitespace)
          {
            if ( Character.isWhitespace(keyChar) )
            {
              evt.consume();
              _consume = true; 
            }
          }
          
          _numInputChars = getText().length();
          return;  
        }
      }

      public void keyReleased(KeyEvent e)
      {
        // Also swallows the release of a rejected key, then resets the flag for the next key.
        if (_consume)
        {
          e.consume();
        }
        _consume = false;
      }

      public void keyTyped(KeyEvent e)
      {
        // The text field inserts characters from this event, so consuming it is what keeps a
        // rejected character out.
        if (_consume)
        {
          e.consume();
        }
      }
    });
  }
 
  private boolean _isCharAlphaNumOnly( char c )
  {
    // Same ASCII-letter-or-digit rule as _isStringOnlyAlphaNum, applied to a single keystroke.
    if ( !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                Character.isDigit(c)) )
    {
      return false;
    }
    
    return true;
  }
}
