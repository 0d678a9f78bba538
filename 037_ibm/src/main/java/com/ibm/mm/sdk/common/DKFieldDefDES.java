package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Base Java class that represents a DES field definition.
 */
public class DKFieldDefDES extends dkAbstractAttrDef
	implements Serializable, DKConstantDES
{
	/**
	 * String fields start as "" and ints as 0, so getters return null only if a setter was given
	 * null. Setters store values as passed, with no checks.
	 */
	private String _dispName = "";
	private String _helpText = "";
	private String _lang = "";
	private int	_schema = 0;
	private int _numVals = 0;
	/**
	 * Text search is on by default, and both constructors set it again after super().
	 */
	private boolean _textSearchable = true;

	/**
	 * Constructor
	 */
	public DKFieldDefDES()	{
		super();
		setTextSearchable( true );
	} // --constructor( )


	/**
	 * Constructor
	 *
	 * @param ds A dkDatastore object.
	 */
	public DKFieldDefDES( dkDatastore ds )
		throws DKException, Exception	{
		super( ds );
		setTextSearchable( true );
	} // --constructor( dkDatastore )


	/**
	 * Add is not supported.
	 */
	public void add()
		throws DKException, Exception
	{
		// Message 341 gets the class and method name appended, so the error says which operation
		// was refused. del() does the same.
		throw new DKUsageError(
			DKMessage.getMessage( 341 ) + getClass().getName() + ".add ",
			341 );
	} // -- add


	/**
	 * Delete is not supported.
	 */
	public void del()
		throws DKException, Exception
	{
		throw new DKUsageError(
			DKMessage.getMessage( 341 ) + getClass().getName() + ".del ",
			341 );
	} // --del


	/**
	 * returns the Display Name.
	 *
	 * @return The Display name.
	 */
	public String getDisplayName() {
		return( _dispName );
	} // --getDisplayName


	/**
	 * Sets the Display Name.
	 *
	 * @param name The string string to associate with this field definition.
	 */
	public void setDisplayName( String name ) {
		_dispName = name;
	} // --setDisplayName


	/**
	 * Gets the Language ID.
	 *
	 * @return A string representing the language id.
	 */
	public String getLanguage() {
		return( _lang );
	} // --getLanguage


	/**
	 * Sets the language id.
	 *
	 * @param value The language id string.
	 */
	public void setLanguage( String value ) {
		_lang = value;
	} // --setLanguage


	/**
	 * gets the help text.
	 *
	 * @return The help text for this field definition.
	 */
	public String getHelpText(){
		return( _helpText );
	} // --getHelpText


	/**
	 * sets the help text.
	 *
	 * @param The help text to associate with this field definition.
	 */
	public void setHelpText( String value ) {
		_helpText = value;
	} // --setHelpText


	/**
	 * returns the schema library(verson) number of this field definition.
	 *
	 * @return An integer that represents the schema version number.
	 */
	public int getSchema() {
		return( _schema );
	} // --getSchema


	/**
	 * sets the schema library(verson) number.
	 *
	 * @param The schema version number as an integer value.
	 */
	public void setSchema( int val ) {
		_schema = val;
	} // --setSchema


	/**
	 * gets the number of repeating values in this field definition.
	 *
	 * @return The number of repeating fields.
	 */
	public int getNumVals(){
		return( _numVals );
	} // --getNumVals


	/**
	 * Sets the number of repeating values in this field definition.
	 *
	 * @param val The number of repeating fields to associate with
	 *            this field definition.
	 */
	public void setNumVals( int val )	{
		_numVals = val;
	} // --setNumVals


	/**
	 *
	 * Checks if a field is updatable.
	 *
	 * @return A boolean representing if the field is updatable or not.
	 */
	public boolean isUpdatable()	{
		// This always returns false. Together with add() and del() being refused, field
		// definitions of this type cannot be changed through these calls.
		return( false );
	} // --isUpdatable


	/**
	 *
	 * Checks if the field is text searchable.
	 *
	 * @return A boolean representing if the field is text searchable or not.
	 */
	public boolean isTextSearchable() {
		return( _textSearchable );
	} // --isTextSearchable


	/**
	 *
	 * Sets if the field is text searchable.
	 *
	 * @param The boolean that represents text searchable or not.
	 */
	public void setTextSearchable( boolean val ) {
		_textSearchable = val;
	} // --setTextSearchable


} // --class DKFieldDefDES
