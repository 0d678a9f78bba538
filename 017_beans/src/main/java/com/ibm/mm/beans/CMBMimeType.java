package com.ibm.mm.beans;

/**
 * The CMBMimeType describes a MIME type with its name, description and file extensions.
 * 
 */
public class CMBMimeType {

	private String _name;
	private String _description;
	private String _type;
	private String[] _suffixes;

/**
 * Only code in this package can create or fill instances. Getters return null until the matching
 * setter runs.
 */
CMBMimeType()
{
}

public String getName() {
	return _name;
}

public String getDescription() {
	return _description;
}

public String getType() {
	return _type;
}

/**
 * Returns the stored array itself, so the caller's changes show up here.
 */
public String[] getFileExtensions() {
	return _suffixes;
}

void setName(String name) {
	_name = name;
}

void setDescription(String descr) {
	_description = descr;
}

void setFileExtensions(String[] suffixes) {
	_suffixes = suffixes;
}

void setType(String type) {
	_type = type;
}
}
