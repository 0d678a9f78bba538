package com.ibm.stlsa.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPasswordField;

/////////////////////////////////////////////////////////////////////////////////////
// Class SajCmnPasswordTextFieldUI
/////////////////////////////////////////////////////////////////////////////////////
public class SajCmnPasswordTextFieldUI extends JPasswordField
{
static final private String copyright =
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation";

public static String IBM_Copyright()
{
  return (
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation");
} // IBM_Copyright

  // Always initialized to maximum number of possible characters: 2147483647.
  protected int _maxChar = Integer.MAX_VALUE;

  // Enable or disable input validation.
  protected boolean _enableValidation = false;

  // Component that is clicked or receives focus when the carriage return is pressed.
  protected JComponent _nextComponent;

  // Requested test for alphanumeric data (no rigid format defined).
  protected boolean _testAlphaNum = false;

  // Requested test for null string.
  protected boolean _testNull = false;

  // Requested test for MAXCHAR size violation.
  protected boolean _testMaxChar = false;

  // Number of input characters
  private int _numInputChars;

  /**
  * Constructs a PasswordTextField object and sets the initial string in the PasswordTextField object to the
  *  empty string "".
   */
  public SajCmnPasswordTextFieldUI()
  {
    super();

    // Initialize this PasswordTextField to default state.
    _commonConstructor();
  } // constructor (default) SajCmnPasswordTextFieldUI

  /**
  * Constructs a PasswordTextField object initialized with the specified number of columns and an input value of
  *  the empty string "".
  * @param  columns  Number of column space available for this PasswordTextField
  * @param echoChar  Password echo character
   */
  public SajCmnPasswordTextFieldUI( int columns, char echoChar )
  {
    super( columns );

    // Initialize this PasswordTextField to default state, but
    // include echo character as passed back by the user.
    _commonConstructor();
    setEchoCharacter(echoChar);
  } // constructor (columns, char) SajCmnPasswordTextFieldUI


  /**
  * Constructs a PasswordTextField object initialized with the specified number of columns and an input value of
  *  the empty string "". The constructor will register a listener to practice the next component behavior.
  * @param  columns  Number of column space available for this PasswordTextField
  * @param  nextComponent  The SAJ component that will receive focus when the carriage return is pressed.
  * @param echoChar  The password echo character.
   */
  public SajCmnPasswordTextFieldUI( int columns, JComponent nextComponent, char echoChar )
  {
    // The following is the same as setting up the default constructor.
    super( columns );

    // The Enter listener reads this field when the event fires, not when it is registered.
    _nextComponent = nextComponent;

    // Initialize this PasswordTextField to default state, but
    // include echo character as passed back by the user.
    _commonConstructor();
    setEchoCharacter(echoChar);
  } // constructor (columns, GUI Component, char) SajCmnPasswordTextFieldUI

  /**
  * Constructs a PasswordTextField object with the default text field size and
  *  an input value of the empty string "".
  * The constructor will register a listener to practice the next component behavior.
  * @param nextComponent  The SAJ component that will receive focus when the carriage return is pressed.
  * @param echoChar  The password echo character.
   */
  public SajCmnPasswordTextFieldUI( JComponent nextComponent, char echoChar )
  {
    // The following is the same as setting up the default constructor.
    super();
    _nextComponent = nextComponent;

    // Initialize this PasswordTextField to default state, but
    // include echo character as passed back by the user.
    _commonConstructor();
    setEchoCharacter(echoChar);
  } // constructor (GUI Component, char) SajCmnPasswordTextFieldUI

  /**
  * Constructs a PasswordTextField object initialized with the specified number of columns and an input value of
  *  the empty string "".
  * Input validation is enabled.
  * @param  columns  Number of column space available for this PasswordTextField
  * @param  alphaNum  Requested test for alphanumeric data (no rigid format defined).
  * @param echoChar  The password echo character.
   */
  public SajCmnPasswordTextFieldUI( int columns, boolean alphaNum, char echoChar )
  {
    // The following is the same as setting up the default constructor.
    super( columns );
    // Validation is on from construction, but only the alphanumeric test is requested. The length
    // and empty tests stay off until their setters are called.
    _enableValidation = true;
    _testAlphaNum = alphaNum;

    // Initialize this PasswordTextField to default state, but
    // include echo character as passed back by the user.
    _commonConstructor();
    setEchoCharacter(echoChar);
  } // constructor (columns, boolean, char) SajCmnPasswordTextFieldUI


  /**
  * Constructs a PasswordTextField object initialized with the specified number of columns and an input value of
  *  the empty string "".
  * Input validation is enabled and the next component behavior is practiced.
  * @param  columns  Number of column space available for this PasswordTextField
  * @param  alphaNum  Requested test for alphanumeric data (no rigid format defined).
  * @param  nextComponent  The SAJ component that will receive focus when the carriage return is pressed.
  * @param echoChar  The password echo character.
   */
  public SajCmnPasswordTextFieldUI( int columns, boolean alphaNum, JComponent nextComponent, char echoChar )
  {
    // The following is the same as setting up the default constructor.
    super( columns );
    _enableValidation = true;
    _nextComponent = nextComponent;
    _testAlphaNum = alphaNum;

    // Initialize this PasswordTextField to default state, but
    // include echo character as passed back by the user.
    _commonConstructor();
    setEchoCharacter(echoChar);
  } // constructor (columns, boolean, GUI Component, char) SajCmnPasswordTextFieldUI

  /**
  * Sets the echo character for this PasswordTextField object to the specified character.
  * @param  echoChar  Character echo.
   */
  public void setEchoCharacter( char echoChar )
  {
    setEchoChar( echoChar );
  } // method setEchoCharacter

  /**
  * Returns the echo character for this PasswordTextField object.
  * @return echo character.
   */
  public char getEchoCharacter()
  {
    return getEchoChar();
  } // method getEchoCharacter

  /**
  * Indicates if this PasswordTextField object uses custom validation.
  * @return boolean  True if component performs input validation.
   */
  public boolean isInputBeingValidated()
  {
    return _enableValidation;
  } // method isInputBeingValidated

  /**
  * Returns the maximum characters this component will accept as input.
  * @return int  Maximum characters accepted as input.
   */
  public int getMaxInputCharacters()
  {
    return _maxChar;
  } // method getMaxInputCharacters

  /**
  * Indicates what are the maximum characters this component will accept as input.
  * Setting this value forces the component to perform input validation.
  * @param maxChars  Maximum characters to accept as input for this component.
   */
  public void setMaxInputCharacters(int maxChars)
  {
    // Also makes the key listener block further keys once the field holds maxChars characters.
    _enableValidation = true;
    _testMaxChar = true;
    _maxChar = maxChars;
  } // method setMaxInputCharacters

  /**
  * Indicates if this component will perform alphanumeric test on the input data.
  * Calling this forces the component to perform input validation.
  * @param  alphaNum  True if alpha-numeric test.
   */
  public void setAlphaNumTest(boolean alphaNum)
  {
    // Both the key filter and _validateInput read this flag.
    _enableValidation = true;
    _testAlphaNum = alphaNum;
  } // method setAlphaNumTest

  /**
  * Indicates if this component will perform null test on the input data.
  * Calling this forces the component to perform input validation.
  * @param nullTest  True if null test.
   */
  public void setNullStringTest(boolean nullTest)
  {
    _enableValidation = true;
    _testNull = nullTest;
  } // method setNullStringTest

  /**
  * Indicates if this component performs the null string test.
  * @return boolean  True if the null string test is requested.
   */
  public boolean isNullValueOk()
  {
    // Returns true when validation rejects empty input.
    return _testNull;
  } // method isNullValueOk

  /**
  * Indicates if the current input passes the requested tests.
  * @return True if TextField currently holds a valid string input.
   */
  public boolean isTextValid()
  {
    // Valid exactly when getTextString gives a non-null value, so with validation off any text is
    // valid.
    String test = getTextString();

    if (test == null)
      return false;
    else
      return true;
  } // method isTextValid

  /**
  * Returns the entered text, validated if validation is enabled.
  * @return the character string entered with this object, null if data not valid.
   */
  public String getTextString()
  {
    // When validation fails, null is returned instead of the text, and isTextValid depends on
    // that.
    String _retval = getText();

    // Use input validation, if requested.
    if ( _enableValidation )
      if ( !_validateInput( _retval ) )
        _retval = null;

    return _retval;
  } // method getTextString

  // -------------------------------------------------------------------
  // Private methods.
  // -------------------------------------------------------------------

  /**
  * Performs requested tests on the input data.
  * @param input  String to perform testing on.
  * @return True if validation of the string passed.
   */
  protected boolean _validateInput( String input )
  {
    // Use input validation, if requested.
    if ( _enableValidation )
    {
      // Test maximum number of characters this component will accept.
      if ( input.length() > _maxChar )
        return false;

      // Perform null string test.
      if ( _testNull )
        if ( input.length() == 0 )
          return false;

      // Perform alphanumeric characters data only test.
      if ( _testAlphaNum )
        if (input.length() > 0)
        {
          // Reached only for non-empty input. Empty input fails the alphanumeric test even when
          // the null test is off.
          char charAtIndex;

          // First character must be a letter or digit.
          StringCharacterIterator iter = new StringCharacterIterator( input );

          charAtIndex = iter.first();

          // Uses the same ASCII letter ranges as _isCharAlphaNumOnly. For example, "ab1.c" passes,
          // while ".ab" and "ab-1" fail.
          if ( // Character is a defined lowercase char.
               ((charAtIndex >= 97) && (charAtIndex <= 122)) ||
                 // Character is a defined uppercase char.
               ((charAtIndex >=  65) && (charAtIndex <= 90)) ||
                 // Character is a defined decimal digit character.
               Character.isDigit(charAtIndex) )
          {
            // Remaining characters may be letters, digits or '.'.
            while ((charAtIndex = iter.next()) != CharacterIterator.DONE )
              if ( !((charAtIndex >= 97) && (charAtIndex <= 122)) &&
                   !((charAtIndex >=  65) && (charAtIndex <= 90)) &&
                   !(charAtIndex == '.') &&
                   !Character.isDigit(charAtIndex) )
                return false;
          }
          else
          {
            return false;
          }
        }
        else
          return false;
    }

    // Also reached when validation is off. The length check runs even if setMaxInputCharacters was
    // never called, but _maxChar is then Integer.MAX_VALUE and the check never fails.
    return true;
  } // method _validateInput

  /**
  * Defines the common code sequence for all constructors of this class.
  */
  private void _commonConstructor()
  {
    setText("");

    // Add a listener to this object for Carriage Return.
    addActionListener( new ActionListener()
    {  // anonymous-class definition
      // JTextField fires this on Enter. A JButton next component is clicked; any other component
      // only gets focus. With no next component, Enter does nothing here.
      public void actionPerformed( ActionEvent event )
      {
        // A JButton as next component is clicked, any other
        // component receives focus.
        if ( _nextComponent != null )
        {
          if ( _nextComponent instanceof JButton )
          {
            ((JButton)_nextComponent).doClick();
          } // if
          else
          {
            // If a GUI Component was provided, let it hear
            // that we hit the carriage return.
            _nextComponent.requestFocus();
          } // else
        } // if
      } // method actionPerformed
   } // anonymous -class
    ); // addActionListener

    // Install KeyListener.
    addKeyListener( new KeyListener()
    {
      int    keyCode;
      char   keyChar;
      // Carries the rejection decided in keyPressed over to the typed and released events of the
      // same key.
      boolean _consume = false;

      public void keyPressed( KeyEvent keyEvent )
      {
        // Each press decides afresh whether its key is rejected.
        _consume = false;

        // Get the key code and character.
        keyCode = keyEvent.getKeyCode();
        // Backspace, Delete, Enter, the characters Character.isIdentifierIgnorable accepts,
        // such as non-whitespace control characters, keys without a character and Ctrl or Meta
        // shortcuts are never blocked. Editing, navigating and submitting
        // therefore still work on a full or filtered field.
        keyChar = keyEvent.getKeyChar();

        // Get the number of characters in textfield.
        _numInputChars = getText().length();

        // If a valid character key was pressed, do tests.
        if ( ( keyCode != KeyEvent.VK_BACK_SPACE ) &&
             ( keyCode != KeyEvent.VK_DELETE ) &&
             ( !Character.isIdentifierIgnorable(keyChar) ) &&
             ( keyCode != KeyEvent.VK_ENTER) &&
             ( keyChar != KeyEvent.CHAR_UNDEFINED ) &&
             ( !keyEvent.isControlDown() ) && ( !keyEvent.isMetaDown() ) )
        {
          // Perform tests against component and discard characters if necessary.
          // Test for maxchar violation.
          if ( _testMaxChar )
          {
            // The text is counted before the new character goes in. With a limit of 8, a key is
            // blocked once 8 characters are present, even when it would replace selected text.
            // Only typed keys are checked here; _validateInput checks the length again.
            if (_numInputChars >= _maxChar)
            {
              // Consume keyboard input if it is more chars the this object accepts.
              keyEvent.consume();
              _consume = true;
            } // if

            // Get the number of characters in textfield.
            _numInputChars = getText().length();
          } // if

          // Test for valid alphanumeric input.
          if ( _testAlphaNum )
          {
            // Check only keyboard characters.
            if ( !_isCharAlphaNumOnly(keyChar) )
            {
              // A typed '.' is always blocked here, although _validateInput accepts '.' after the
              // first character.
              keyEvent.consume();
              _consume = true;
            } // if
          } // if
        } // if

        // Get the number of characters in textfield.
        _numInputChars = getText().length();
      } // method keyPressed

      public void keyReleased( KeyEvent keyEvent )
      {
        // Handle the event interface in keyReleased. Consume (if necessary),
        // and reset test flag.
        if (_consume) keyEvent.consume();
          // Despite the indentation, this reset always runs. Release comes after keyTyped, so the
          // flag set by a press lasts through that key's typed event and is cleared on release.
          _consume = false;
      } // method keyReleased

      // Swing text fields insert the character on the typed event. Consuming it here, driven by
      // the flag from keyPressed, is what actually keeps a rejected character out.
      public void keyTyped( KeyEvent keyEvent )
      {
        // Discard the typed character if its key press was rejected.
        if (_consume) keyEvent.consume();
      } // method keyTyped
      } // anonymous -class
    ); // addKeyListener
  }  // method _commonConstructor

  /**
  * Private utility method. Determines if a typed character is a letter or digit.
  * @param c  The typed character being tested.
  * @return boolean  true if a letter or digit, otherwise false;
   */
  private boolean _isCharAlphaNumOnly(char c)
  {
    // Letters are ASCII only: 97-122 is 'a'-'z' and 65-90 is 'A'-'Z'. Character.isDigit also
    // accepts non-ASCII Unicode digits.
    return ((c >= 97) && (c <= 122)) ||
            ((c >=  65) && (c <= 90)) ||
            Character.isDigit(c);
  } // method _isCharAlphaNumOnly

} // class SajCmnPasswordTextFieldUI
