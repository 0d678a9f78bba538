package com.ibm.mm.sdk.common;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * <p>
 * Contains the options of a text index, kept by name in the order they were
 * added.
 * </p>
 */

class TextIndexOptionsImplICM implements dkTextIndexOptionsICM
{

	/* Use a tree map for sorted preference output */
	private ArrayList			m_names;
	/**
	 * Invariant: m_names holds exactly the keys of m_options, each once, in insertion order.
	 * TreeMap with natural ordering rejects null keys, so option names must be non-null.
	 */
	private TreeMap				m_options;	// key = option name, data = TextIndexOption

	/**
	 * Contructs an empty TextIndexOptionsImplICM with no options.
	 */
	TextIndexOptionsImplICM()
	{
		m_options = new TreeMap();
		m_names = new ArrayList();
	}

	TextIndexOptionsImplICM(TextIndexOptionsImplICM options)
	{
		m_options = new TreeMap();
		m_names = new ArrayList();
		TextIndexOptionImplICM selectedOption, newOption;
		// values() come out in name order, so the copy is in alphabetical order rather than the
		// source's. A source filled with B then A is copied as A then B.
		Object[] allOptions = options.m_options.values().toArray();
		if (null == allOptions)
			return;
		for (int i = 0; i < allOptions.length; i++)
		{
			selectedOption = (TextIndexOptionImplICM) allOptions[i];
			if (null != selectedOption)
			{
				newOption = new TextIndexOptionImplICM(selectedOption);
				newOption(newOption);
			}
		}
	}

	/**
	 * Add a new option to this option manager, replacing any option of the same name.
	 */
	public void newOption(dkTextIndexOptionICM option)
	{
		if (null == option)
			return;
		// Removing first keeps m_names free of duplicates; a replaced option moves to the end of
		// the order.
		deleteOption(option.name());
		m_options.put(option.name(), option);
		m_names.add(option.name());
	}

	/**
	 * Deletes the named option, if any.
	 * 
	 * @param name
	 *            the name of the option to delete
	 */
	public void deleteOption(java.lang.String name)
	{
		if (null != m_options.remove(name))
			m_names.remove(m_names.indexOf((name)));
	}

	/**
	 * returns an option by number.
	 * 
	 * @param n
	 *            the number of the option
	 * @return dkTextIndexOptionICM
	 */
	public dkTextIndexOptionICM option(int n)
	{
		// n follows insertion order. An n outside 0 to options()-1 throws from ArrayList.get.
		return option(name(n));
	}

	/**
	 * returns the named option: option.name must return the given name.
	 * 
	 * @param name
	 *            the name of the option
	 * @return dkTextIndexOptionICM
	 */
	public dkTextIndexOptionICM option(java.lang.String name)
	{
		return (dkTextIndexOptionICM) m_options.get(name);
	}

	/**
	 * Returns the number of options this object manages.
	 */
	public int options()
	{
		return m_options.size();
	}

	private String name(int n)
	{
		return (String) m_names.get(n);
	}

}
