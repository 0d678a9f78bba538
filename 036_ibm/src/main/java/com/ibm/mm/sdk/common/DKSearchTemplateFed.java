package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DKSearchTemplateFed is the federation-specific implementation of
 * the dkSearchTemplate interface and is used by the federated search
 * engine to facilitate simple searching.
 */
public class DKSearchTemplateFed
implements dkSearchTemplate, DKConstantFed, DKMessageIdFed, java.io.Serializable
{
	/**
	 * Constructs a DKSearchTemplateFed object.
	 */
	public DKSearchTemplateFed()
	{
		// With no datastore, _dsImp stays null, and every method that contacts the server needs
		// setDatastore first.
		_dsImp = null;
	}

	/**
	 * Constructor that sets the specified datastore for the new DKSearchTemplateFed object.
	 *
	 * @param ds The dkDatastore object to be set for this search template.
	 * @exception DKException if an error occurred while
	 * trying to set the datastore for this search template.
	 * @exception Exception if an error occurred while
	 * trying to set the datastore for this search template.
	 */
	public DKSearchTemplateFed(dkDatastore ds) throws DKException, Exception
	{
		// setDatastore does not throw, so a failure here leaves a template with no datastore.
		setDatastore(ds);
	}

	/**
	 * Gets the name of this search template.
	 *
	 * @return The search template name.
	 */
	public String getName()
	{
		return _searchTemplateName;
	}

	/**
	 * Sets the name of this search template.
	 *
	 * @param name The value you want to set as the search template name.
	 */
	public void setName(String name)
	{
		// Changing the name clears only the template and criteria flags. Users, groups and display
		// names stay cached, and a null current name cannot be compared here.
		if (!_searchTemplateName.equals(name))
		{
			_templateRetrieved = false;     // data needs to be retrieved again
			_critListRetrieved = false;     // search criteria needs to be retrieved again
			_parmCritRetrieved = false;
			_textCritRetrieved = false;
		}
		_searchTemplateName = name;
	}

	/**
	 * Gets the description of this search template.
	 *
	 * @return The description for this search template.
	 */
	public String getDescription()
	{
		return _description;

	}

	/**
	 * Sets the description for this search template.
	 *
	 * @param description The value you want to set as the description for
	 * this search template.
	 */
	public void setDescription(String description)
	{
		_description = description;
	}

	/**
	 * Gets the name of the folder associated with this search template.
	 *
	 * @return The folder name associated with this search template.
	 */
	public String getFolderName()
	{
		return _folderName;
	}

	/**
	 * Sets the folder name associated with this search template.
	 *
	 * @param folderName The value you want to set as the folder name
	 * associated with this search template.
	 */
	public void setFolderName(String folderName)
	{
		_folderName = folderName;
	}

	/**
	 * Gets the bit pattern that indicates which search objects this search
	 * template will search.
	 *
	 * @see #setServerParticipation
	 * @return The bit pattern for the types of objects to search.
	 */
	public short getServerParticipation()
	{
		return _serverControl;
	}

	/**
	 * Sets the bit pattern that determines which objects this
	 * search template will interact with.
	 *
	 * @param serverControl The bit pattern that you want to search on.
	 */
	public void setServerParticipation(short serverControl)
	{
		_serverControl = serverControl;
	}

	/**
	 * Sets the wildcard used by this search template to indicate
	 * any single-character wildcard character when used in a text query.
	 *
	 * @param textSingleCharWildcard The wildcard character you want to use.
	 */
	public void setTextSingleCharWildcard(String textSingleCharWildcard)
	{
		_sTextWildcard = textSingleCharWildcard;
	}

	/**
	 * Gets the wildcard used by this search template to indicate
	 * any single-character wildcard character when used in a text query.
	 *
	 * @return The wildcard character.
	 */
	public String getTextSingleCharWildcard()
	{
		return _sTextWildcard;
	}

	/**
	 * Sets the wildcard used by this search template to indicate
	 * any multi-character wildcard character when used in a text query.
	 *
	 * @param textMultiCharWildcard The wildcard character you want to use.
	 */
	public void setTextMultiCharWildcard(String textMultiCharWildcard)
	{
		_mTextWildcard = textMultiCharWildcard;
	}

	/**
	 * Gets the wildcard used by this search template to indicate
	 * any multi-character wildcard character when used in a text query.
	 *
	 * @return The wildcard character.
	 */
	public String getTextMultiCharWildcard()
	{
		return _mTextWildcard;
	}

	/**
	 * Sets the wildcard used by this search template to indicate
	 * any wildcard character when used in a parametric query.
	 *
	 * @param parmWildcard The wildcard character you want to use.
	 */
	public void setParmWildcard(String parmWildcard)
	{
		_parmWildcard = parmWildcard;
	}

	/**
	 * Gets the wildcard used by this search template to indicate
	 * any wildcard character when used in a parametric query.
	 *
	 * @return The wildcard character.
	 */
	public String getParmWildcard()
	{
		return _parmWildcard;
	}

	/**
	 * Gets the internal id of this search template as a short.
	 *
	 * @return The internal search template ID.
	 */
	public short getId()
	{
		// The int id is narrowed, so ids above 32767 wrap: 70000 becomes 4464.
		return (short)_templateId;
	}

	/**
	 * Gets the integer internal id of this search template.
	 *
	 * @return The internal search template ID.
	 */
	public int getIntId()
	{
		return _templateId;
	}

	/**
	 * Sets the internal id for this search template from a short.
	 *
	 * @param searchTemplateId The value to set as the search template ID.
	 */
	public void setId(short searchTemplateId)
	{
		try
		{
			// The cache is cleared only when the id actually changes. If clearCache throws, the
			// old id is kept, and a DKException is swallowed without logging.
			if (_templateId != searchTemplateId)
			{
				clearCache();
			}
			_templateId = (int)searchTemplateId;
		} catch (DKException e) {
		} catch (Exception e)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	/**
	 * Sets the integer internal id for this search template.
	 *
	 * @param searchTemplateId The value to set as the search template ID.
	 */
	public void setIntId(int searchTemplateId)
	{
		try
		{
			if (_templateId != searchTemplateId)
			{
				clearCache();
			}
			_templateId = searchTemplateId;
		} catch (DKException dke) {
		} catch (Exception e)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	/**
	 * Gets the search template entity name.
	 *
	 * @return The entity name.
	 */
	public String getEntityName()
	{
		return _entityName;
	}

	/**
	 * Sets the search template entity name. An entity name is associated with parametric search criteria.
	 *
	 * @param entityName The value to set as the search template entity name.
	 */
	public void setEntityName(String entityName)
	{
		_entityName = entityName;
		// Entity names are trimmed. A null stays null here, unlike setAssociatedEntityName, which
		// stores "".
		if (_entityName != null)
			_entityName = _entityName.trim();
	}

	/**
	 * Gets the entity name that is associated with this search template's text criteria.
	 *
	 * @return The entity name that is associated with this search template's text criteria.
	 */
	public String getAssociatedEntityName()
	{
		return _assocEntityName;
	}

	/**
	 * Sets the entity name that is associated with this search template's text criteria.
	 *
	 * @param entityName The entity name to associate with this search template's text criteria.
	 */
	public void setAssociatedEntityName(String entityName)
	{
		_assocEntityName = entityName;
		// _assocEntityName is kept non-null because several methods call equals("") on it.
		if (_assocEntityName != null)
			_assocEntityName = _assocEntityName.trim();
		else
			_assocEntityName = "";
	}

	/**
	 * Not implemented; always returns null.
	 *
	 * @return null
	 * @exception DKException not thrown.
	 * @exception Exception not thrown.
	 */
	public dkQuery createQuery() throws DKException, Exception
	{
		return null;
	}

	/**
	 * Adds this search template to the datastore.
	 *
	 * @exception DKException if this search template already exists in the datastore.
	 * @exception Exception if an error occurred while
	 * trying to add the search template.
	 */
	public void add() throws DKException, Exception
	{
		try 
		{
			// The server is updated first. The local cache is rebuilt only after addTemplate
			// succeeds, and every failure, DKException included, is rewrapped as a new
			// DKException.
			_dsImp.addTemplate(this, _critVector);

			int count = _critVector.size();

			// update cache
			if (_cacheEnabled)
			{
				_critList.clear();
				_parmCritNames.removeAllElements();
				_textCritNames.removeAllElements();
				DKSearchCriteria newCrit = null;
				for (int i = 0; i < count; i++)
				{
					newCrit = (DKSearchCriteria)_critVector.elementAt(i);
					// types 1 and 5 are kept as parametric, type 2 as text
					if ((newCrit.getType() == 1) || 
							(newCrit.getType() == 5))
					{
						_parmCritNames.addElement(newCrit.getName());
					}

					if (newCrit.getType() == 2)
					{
						_textCritNames.addElement(newCrit.getName());
					}
					_critList.put(newCrit.getName(), newCrit);
				}
				_critListRetrieved = true;
				_parmCritRetrieved = true;
				_textCritRetrieved = true;
				_templateRetrieved = true;
			}
		} catch (Exception e)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Deletes this search template from the datastore.
	 *
	 * @exception DKException if the search template does not exist in the datastore.
	 * @exception Exception if an error occurred while
	 * trying to delete the search template.
	 */
	public void del() throws DKException, Exception
	{
		try
		{

			// The template is removed by both name and integer id, then every cache is dropped.
			_dsImp.removeTemplate(getName(), getIntId());

			// clear out cache
			clearCache();

		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Updates this search template in the datastore.
	 *
	 * @exception DKException if the search template does not exist in the datastore.
	 * @exception Exception if an error occurred while
	 * trying to update the search template.
	 */
	public void update() throws DKException, Exception
	{
		try
		{
			// Unlike the other datastore calls, a non-DK exception is rethrown as is, not wrapped.
			_dsImp.updateTemplate(this);
		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
	}

	/**
	 * Retrieves the search template attributes from the datastore.
	 * All search criteria associated with this search template
	 * will not be retrieved.
	 *
	 * @exception DKException if the search template is not found in the datastore.
	 * @exception Exception if an error occurred while
	 * trying to retrieve the search template.
	 */
	public void retrieve() throws DKException, Exception
	{
		// retrieve template only if not already loaded
		if (!_templateRetrieved || !_cacheEnabled)
		{
			try
			{
				// _copyTemplateData copies scalar settings only. The name, the criteria vector and
				// the option list keep their local values, and a null or self result changes
				// nothing.
				_copyTemplateData(_dsImp.retrieveTemplate(getName()));
				_templateRetrieved = true;
				// Fresh template data may not match the cached criteria, so the criteria list is
				// marked stale.
				_critListRetrieved = false;     // need to resync criteria cache
			} catch (DKException dke)
			{ 
				throw dke;
			} catch (Exception e)
			{
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
	}

	/**
	 * Adds a new search criteria object to the datastore and
	 * associates it with this search template.
	 *
	 * @param newSearchCriteria The search criteria object you want to add.
	 * @exception DKException if the associated search template does not exist in
	 * the datastore or the search criteria already exists in the search template.
	 */
	public void add(DKSearchCriteria newSearchCriteria) throws DKException
	{
		try
		{
			// The server is updated before the local vector, so a failed add leaves _critVector
			// unchanged.
			_dsImp.addCriteria(this, newSearchCriteria);
			_critVector.addElement(newSearchCriteria);

			// update cache
			if (_cacheEnabled && _critListRetrieved)
			{
				_critList.put(newSearchCriteria.getName(), newSearchCriteria);
			}

			if ((newSearchCriteria.getType() == 1) || 
					(newSearchCriteria.getType() == 5))
			{
				// Name lists are appended only if they were already fetched. Appending to an
				// unfetched list would make a partial list look complete.
				if (_parmCritRetrieved)
				{
					_parmCritNames.addElement(newSearchCriteria.getName());
				}
			}
			if (newSearchCriteria.getType() == 2)
			{
				if (_textCritRetrieved)
				{
					if (!_assocEntityName.equals(""))
					{
						newSearchCriteria.setAssociatedEntityName(_assocEntityName);
					}
					_textCritNames.addElement(newSearchCriteria.getName());
				}
			}
		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Updates and replaces a search criteria object in the datastore.
	 *
	 * @param newSearchCriteria The search criteria object you want to replace.
	 * @exception DKException if the associated search template does not exist in
	 * the datastore or the search criteria was not already associated with the search template.
	 */
	public void update(DKSearchCriteria newSearchCriteria) throws DKException
	{

		try
		{
			_dsImp.updateCriteria(getIntId(), newSearchCriteria);
			this.updateCriteria(newSearchCriteria);

			// update cache
			if (_cacheEnabled && _critListRetrieved)
			{
				_critList.put(newSearchCriteria.getName(), newSearchCriteria);
			}
		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
	}

	/**
	 * Deletes a specific search criteria instance from the datastore and
	 * disassociates it with this search template.
	 * Information about the search criteria instance is provided by the name
	 * of a previously initialized search criteria object.
	 *
	 * @param critName The name of the search criteria instance
	 * you wish to delete from this search template.
	 * @exception DKException if the search criteria does not exist in the datastore.
	 */
	public void del(java.lang.String critName) throws DKException
	{
		try
		{

			// The criterion is removed on the server first, then from _critVector and the name
			// lists, then from the cached map.
			_dsImp.removeCriteria(this.getIntId(), critName);
			this.removeCriteria(critName);

			// update cache
			if (_cacheEnabled)
			{
				DKSearchCriteria search = null;
				if (_critListRetrieved)
				{
					search = (DKSearchCriteria)_critList.remove(critName);
				}

				if (search != null)
				{
					if ((search.getType() == 1) || 
							(search.getType() == 5))
					{
						if (_parmCritRetrieved)
						{
							_parmCritNames.remove(critName);
						}
					}

					if (search.getType() == 2)
					{
						if (_textCritRetrieved)
						{
							_textCritNames.remove(critName);
						}
					}
				}
			}
		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) { 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	/**
	 * Retrieves a search criteria associated with this search template from
	 * the datastore.
	 *
	 * <p>You can use the criteria retrieved to fill in the attributes of the
	 * searchCriteria object you created.
	 *
	 * @param critName The name of the search criteria you want to retrieve.
	 * @return The retrieved criteria object
	 * @exception DKException if the search criteria does not exist in the datastore.
	 */
	public DKSearchCriteria retrieve(java.lang.String critName) throws DKException
	{
		DKSearchCriteria crit = null;

		// An empty name returns null without contacting the server. A cache hit for an unknown
		// name also returns null.
		if ("".equals(critName))
		{
			return crit;
		}

		//retrieve the rest locally
		if (_critListRetrieved && _cacheEnabled)
		{
			crit = ((DKSearchCriteria)_critList.get(critName));
		} else
		{
			try
			{
				// A name is looked up first among parametric names, then among text names. If it
				// appears in both, the text criterion is the one returned. Either list may be
				// fetched from the server.
				if (this._arrayContains(this.listParmCriteriaNames(), critName))
				{
					crit = _dsImp.retrieveParmCriteria(this, critName);      
					setEntityName(crit.getEntityName());
				}

				if (this._arrayContains(this.listTextCriteriaNames(), critName))
				{
					crit = _dsImp.retrieveTextCriteria(this, critName);
					if (!_assocEntityName.equals("")) 
					{
						crit.setAssociatedEntityName(_assocEntityName);
					}
				}
			}catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e) { 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		return crit;
	}

	/**
	 * Gets the currently set datastore for this search template.
	 * The datastore is set by the datastore that created the search template.
	 *
	 * @return The datastore this search template is assigned to.
	 */
	public dkDatastore getDatastore()
	{

		return _ds;

	}

	/**
	 * Sets the datastore for this search template.
	 * The datastore is set by the datastore that created the search template.
	 * Errors are logged and not thrown.
	 *
	 * @param ds The datastore object.
	 */
	public void setDatastore(dkDatastore ds)
	{
		try
		{
			_dsImp = (PDSImpExtFed)ds.getExtension("PDSImpFed");        
			// _dsImp is assigned before _ds. If getExtension fails, the template keeps its
			// previous datastore.
			_ds = ds;
			// option 71 decides whether criteria and lists are cached
			if (((Integer)_ds.getOption(71)).intValue()==0)
				_cacheEnabled = false;
			else
				_cacheEnabled = true;
			// Cached state from any earlier datastore is dropped. A DKException from this method
			// is swallowed without logging, and other exceptions are only logged.
			clearCache();
		} catch (DKException dke) {
		} catch (Exception e) { 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	/**
	 * Adds or updates a search criteria in the search template.
	 *
	 * @param criteria The search criteria object you want to add or update.
	 * @exception DKException if the associated search criteria object could not be added.
	 */
	public void addCriteria(DKSearchCriteria criteria) throws DKException 
	{
		// Matching is by name only. Replacing an entry leaves the type name lists as they were,
		// even if the new criterion has a different type.
		String critName = criteria.getName();
		int n = _critVector.size();
		for (int i = 0; i < n; i++) 
		{
			DKSearchCriteria crit = (DKSearchCriteria)_critVector.elementAt(i);
			if (crit.getName().equals(critName)) 
			{
				_critVector.setElementAt(criteria, i);
				return;
			}
		}
		_critVector.addElement(criteria);
		if ((criteria.getType() == 1) || (criteria.getType() == 5))
		{
			_parmCritNames.addElement(critName);
		}
		if (criteria.getType() == 2)
		{
			_textCritNames.addElement(critName);
		}
	}

	/**
	 * Updates a search criteria.
	 *
	 * @param criteria The search criteria object you want to create or update.
	 * @exception DKException if the associated search criteria object could not be created.
	 */
	public void updateCriteria(DKSearchCriteria criteria) throws DKException
	{
		String critName = criteria.getName();
		int n =  _critVector.size();
		try
		{
			// Every entry with the same name is replaced, not just the first. No entry is added if
			// the name is absent.
			for (int i = 0; i < n; i++)
			{
				DKSearchCriteria crit = (DKSearchCriteria)_critVector.elementAt(i);
				if (crit.getName().equals(critName))
				{
					_critVector.setElementAt(criteria, i);
				}
			}
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage()); 
		}
	}

	/**
	 * If the search criteria has been previously added to the
	 * searchCriteria object, then you can remove it here.
	 *
	 * @param name The search criteria name.
	 * @exception DKException if the specified search criteria is not found.
	 */
	public void removeCriteria(java.lang.String name) throws DKException
	{
		int n =  _critVector.size();

		// Only the first entry with this name is removed from _critVector.
		for (int i = 0; i < n; i++)
		{
			DKSearchCriteria handler = (DKSearchCriteria)_critVector.elementAt(i);
			if (handler.getName().equals(name))
			{
				_critVector.removeElementAt(i);
				break;
			}
		}

		// remove the name from the previously retrieved types
		for (int i=0; i<_parmCritNames.size(); i++)
		{
			String tmp = (String)_parmCritNames.elementAt(i);
			if (name.equals(tmp))
			{
				_parmCritNames.removeElementAt(i);
				// A name found among parametric names is not looked for among text names.
				return;
			}
		}
		for (int i=0; i<_textCritNames.size(); i++)
		{
			String tmp = (String)_textCritNames.elementAt(i);
			if (name.equals(tmp))
			{
				_textCritNames.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * Retrieves a search criteria from the searchTemplate object based on the
	 * search criteria name.
	 *
	 * @param name The search criteria name.
	 * @return The retrieved criteria object.
	 * @exception DKException if the specified search criteria is not found.
	 */
	public DKSearchCriteria getCriteria(java.lang.String name) throws DKException
	{
		DKSearchCriteria crit = null;

		int n = _critVector.size();

		for (int i = 0; i < n; i++)
		{
			crit = (DKSearchCriteria)_critVector.elementAt(i);
			if (crit.getName().equals(name))
			{
				return crit;
			}
		}
		return null; 
	}

	/**
	 * Lists all the criteria associated with this search template.
	 * You must set the search template name before calling this method.
	 *
	 * @return a dkCollection of search criteria.  Each search criteria object
	 * in the list will have the set of data including the search
	 * criteria name and type fields.
	 * @exception DKException if this search template does not exist in the datastore or if
	 * no criteria are available.
	 */
	public dkCollection listCriteria() throws DKException
	{
		DKSequentialCollection collection = new DKSequentialCollection();

		// The cached path returns parametric criteria first, then text criteria. Names missing
		// from _critList are skipped silently.
		if (_critListRetrieved && _cacheEnabled)
		{
			try {
				// get parametric criteria first
				String parmNames[] = listParmCriteriaNames();
				DKSearchCriteria crit = null;
				for (int i = 0, n = parmNames.length; i < n; i++)
				{
					crit = (DKSearchCriteria)_critList.get(parmNames[i]);
					if (crit != null) 
						collection.addElement(crit);
				}

				// now get text criteria
				String textNames[] = listTextCriteriaNames();
				for (int i = 0, n = textNames.length; i < n; i++)
				{
					crit = (DKSearchCriteria)_critList.get(textNames[i]);
					if (crit != null)
					{
						if (!_assocEntityName.equals(""))
						{
							crit.setAssociatedEntityName(_assocEntityName);
						}
						collection.addElement(crit);
					}
				}

			} catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e) 
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		else
		{
			// The uncached path rebuilds _critVector and the name lists from the server, even when
			// caching is off. Local criteria not yet stored are dropped from _critVector.
			_critList.clear();
			_critVector.removeAllElements();
			_parmCritNames.removeAllElements();
			_textCritNames.removeAllElements();

			try 
			{ 
				// get parametric criteria first
				String parmNames[] = listParmCriteriaNames();
				for (int i = 0, n = parmNames.length; i < n; i++) 
				{
					DKSearchCriteria crit = _dsImp.retrieveParmCriteria(this, parmNames[i]);
					if (crit != null) 
					{
						collection.addElement(crit);
						if (_cacheEnabled)
						{
							_critList.put(parmNames[i], crit);
						}
						_critVector.addElement(crit);
						setEntityName(crit.getEntityName());
					}
				}

				// get text criteria next
				String textNames[] = listTextCriteriaNames();
				for (int i = 0, n = textNames.length; i < n; i++) 
				{
					DKSearchCriteria crit = _dsImp.retrieveTextCriteria(this, textNames[i]);
					if (crit != null) 
					{
						if (!_assocEntityName.equals("")) 
						{
							crit.setAssociatedEntityName(_assocEntityName);
						}
						collection.addElement(crit);
						if (_cacheEnabled)
						{
							_critList.put(textNames[i], crit);
						}
						_critVector.addElement(crit);
					} 
				}
				_critListRetrieved = true;
			} catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e) 
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		return collection;
	}

	/**
	 * Lists the names of all search criteria in the datastore.
	 *
	 * @return An array of all of the search criteria names in the datastore.
	 * If there are no search criteria defined, the array will be of size zero.
	 * @exception DKException if there was an error retrieving the search criteria names.
	 */
	public String[] listCriteriaNames() throws DKException
	{
		String[] aReturn = new String[0];
		String[] tmpArray = null;
		String[] tmpArray2 = null;
		int crtSize = 0;
		int k = 0;
		String[] tmp = new String[crtSize];

		try
		{  
			// The result is parametric names, then text names, then QBIC names, which are always
			// empty here.
			tmpArray = listParmCriteriaNames();
			tmpArray2 = listTextCriteriaNames(); 
			String [] tmpArray3 = listQBICCriteriaNames();
			tmp = new String[tmpArray.length + tmpArray2.length + tmpArray3.length];

			if (tmpArray.length > 0)
			{
				for (int i = 0; i < tmpArray.length; i++) 
				{
					tmp[k] = tmpArray[i];
					k++;
				}
			}
			if (tmpArray2.length > 0)
			{
				for (int i = 0; i < tmpArray2.length; i++)
				{
					tmp[k] = tmpArray2[i];
					k += 1;
				}
			}
			if (tmpArray3.length > 0)
			{
				for (int i = 0; i < tmpArray3.length; i++)
				{
					tmp[k] = tmpArray3[i];
					k += 1;
				}
			}
		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
		return tmp;
	}

	/**
	 * Lists the names of all the text criteria associated with this search template.
	 *
	 * @return An array of all of the text search criteria names.
	 * If there are no search criteria defined, the array will be of size zero.
	 * @exception DKException if there was an error retrieving the text search
	 * criteria names from the federated datastore.
	 * @exception Exception if an error occurred
	 * during underlying method processing.
	 */
	public String[] listTextCriteriaNames() throws DKException, Exception
	{
		String[] aReturn = new String[0];

		if (!_textCritRetrieved || !_cacheEnabled)
		{
			// The server's vector replaces the cached one. The caller always gets a fresh array
			// copy, so changing it does not touch the cache.
			_textCritNames = _dsImp.listTextCriteriaNames(this.getIntId());
			_textCritRetrieved = true;
		}

		int crtSize = _textCritNames.size();
		if (crtSize > 0)
		{
			aReturn = new String[crtSize];
			for (int i=0; i<crtSize; i++)
			{
				aReturn[i] = (String)_textCritNames.elementAt(i);
			}
		}
		return aReturn;
	}

	/**
	 * Lists the names of all parametric search criteria associated with this search template.
	 *
	 * @return An array of all of the parametric search criteria names.
	 * If there are no search criteria defined, the array will be of size zero.
	 * @exception DKException if there was an error retrieving the parametric search
	 * criteria names from the federated datastore.
	 * @exception Exception if an error occurred
	 * during underlying method processing.
	 */
	public String[] listParmCriteriaNames() throws DKException, Exception
	{
		String[] aReturn = new String[0];

		if (!_parmCritRetrieved || !_cacheEnabled)
		{
			_parmCritNames = _dsImp.listParmCriteriaNames(this.getIntId());
			_parmCritRetrieved = true;
		}

		int crtSize = _parmCritNames.size();
		if (crtSize > 0)
		{
			aReturn = new String[crtSize];
			for (int i=0; i<crtSize; i++)
			{
				aReturn[i]=(String)_parmCritNames.elementAt(i);
			}
		}
		return aReturn;
	}

	/**
	 * Lists the names of all the QBIC search criteria in the datastore.
	 * <p>
	 * This is not supported in the federated datastore; the result is always empty.
	 *
	 * @return An array of size zero.
	 * @exception DKException not thrown.
	 * @exception Exception not thrown.
	 */
	public String[] listQBICCriteriaNames() throws DKException, Exception
	{
		return new String[0];
	}

	/**
	 * Lists the displayable names associated with this search template.
	 *
	 * @return The names of all of the display names for this search template.
	 * If there are no displayable names, the array will be of size zero.
	 * @exception DKException if an error occurred trying to list the
	 * display names.
	 */
	public String[] listDisplayNames() throws DKException
	{
		String[] aReturn = new String[0];

		if (!_dispNamesRetrieved || !_cacheEnabled)
		{
			try
			{
				_dispNames = _dsImp.listDisplayNames(this.getIntId());
				_dispNamesRetrieved = true;
			} catch (DKException dke)
			{
				throw dke;
			} catch (Exception e) 
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		if ((_dispNames == null) || (_dispNames.size() == 0))
		{
			return aReturn;
		}

		int size = _dispNames.size();
		String[] dispArray = new String[size];

		for (int i=0; i<size; i++)
		{
			dispArray[i]=(String)_dispNames.elementAt(i);
		}
		return dispArray;
	}

	/**
	 * Lists the names of the searchable parametric search criteria followed by
	 * the names of the text search criteria.
	 *
	 * @return A String array containing the names of the searchable parametric
	 * search criteria and the text search criteria. If there are no such
	 * search criteria defined, the array will be of size zero.
	 * @exception DKException if there was an error retrieving the names
	 * of the searchable criteria from the federated datastore.
	 */
	public String[] listSearchableCriteriaNames() throws DKException
	{
		Vector aReturn = null;
		String[] tmpArray = null;
		String[] tmpArray1 = null;
		int crtSize = 0;
		int k = 0;
		String[] tmp = new String[crtSize];

		try
		{  
			// The result is searchable parametric names followed by all text names. A null server
			// result counts as no parametric names.
			if (!_srchableParmCritRetrieved || !_cacheEnabled)
			{
				_srchableParmCritNames = _dsImp.listSearchableParmCriteriaNames(this.getIntId());
				_srchableParmCritRetrieved = true;
			}
			tmpArray = listTextCriteriaNames();

			if (_srchableParmCritNames == null)
			{
				tmp = new String[tmpArray.length];
			} else
			{
				tmp = new String[_srchableParmCritNames.size() + tmpArray.length];
			}

			if (_srchableParmCritNames != null) 
			{
				for (int i = 0; i < _srchableParmCritNames.size(); i++) 
				{
					tmp[k] = (String)_srchableParmCritNames.elementAt(i);
					k++;
				}
			}
			if (tmpArray.length > 0) 
			{
				for (int i = 0; i < tmpArray.length; i++) 
				{
					tmp[k] = tmpArray[i];
					k += 1;
				}
			}

		} catch (DKException dke) 
		{
			throw dke;
		} catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}
		return tmp;
	}

	/**
	 * Sets the global parametric conditional operator to be applied to the
	 * parametric attributes when building a query.
	 * <p>
	 * Multiple parametric query terms are combined uniformly using
	 * this operator when creating the parametric query expression.
	 *
	 * @param parmOp The global operator: 1 for AND, 2 for OR. The default is 1.
	 */
	public void setParametricOp(short parmOp)
	{
		_globalOp = parmOp;
	}

	/**
	 * Gets the global parametric conditional operator (AND or OR) applied to
	 * the parametric attributes when building a query.
	 *
	 * @return The global parametric operator in effect.
	 */
	public short getParametricOp()
	{
		return _globalOp;
	}

	/**
	 * Gets the sort orders that will be used to determine how to sort the results returned.
	 * A value of "1" will sort the results by
	 * the first result set attribute, a value of "2" will sort the result set by the second
	 * result set attribute, etc.  A minus sign can be used to perform descending sorts.
	 *
	 * @return The list of result set attributes (indexes) to sort the results set by.
	 */
	public int[] getSortOrders()
	{
		return _sortOrders;
	}

	/**
	 * Sets the sort orders to be used to determine how to sort the results returned
	 * when doing a search.  A value of "1" will sort the results by the
	 * first result set attribute, a value of "2" will sort the result set by the second
	 * result set attribute, etc.  A minus sign can be used to perform descending sorts.
	 *
	 * @param sortOrders An array of integers that specify result set attributes you want to sort on.
	 */
	public void setSortOrders(int[] sortOrders)
	{
		_sortOrders = sortOrders;
	}

	/**
	 * Adds a user to the list of users who have authority to see and use search template.
	 *
	 * @param user The name of the user that can see and use this template.
	 * @param access Indicates the access level to the search template that
	 * the user has.
	 * @exception DKException if an error occurred while trying to add the user to the list.
	 */
	public void addUser(java.lang.String user, short access) throws DKException
	{
		// check to see if user has been added
		boolean found = false;
		int i = 0;
		int n = 0;
		// listUsers may contact the server. A user already listed, matched exactly and
		// case-sensitively, is skipped with no error.
		String[] userArray = listUsers();
		for (i=0, n = userArray.length; i<n; i++)
		{
			if (userArray[i].equals(user))
			{
				found = true;
				break;
			}
		}
		if (!found)
		{
			try
			{
				_dsImp.addTemplateUsr(this.getIntId(), user, access);
				// The local list is appended only after the server call succeeds.
				if (_cacheEnabled)
				{
					_usrList.addElement(user);
				}
			} catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e) 
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
	}

	/**
	 * Adds a group to the list of groups that will have authority to see and use
	 * this search template.
	 *
	 * @param group The name of the group that can see and use this template.
	 * @param access Indicates the access level the group will have to the
	 * search template.
	 * @exception DKException if an error occurred while trying to add the group to the list.
	 */
	public void addGroup(java.lang.String group, short access) throws DKException
	{
		// check to see if group has been added
		boolean found = false;
		int i = 0;
		int n = 0;
		String[] groupArray = listGroups();
		for (i=0, n = groupArray.length; i<n; i++)
		{
			if (groupArray[i].equals(group))
			{
				found = true;
				break;
			}
		}

		if (!found)
		{
			try
			{
				_dsImp.addTemplateGrp(this.getIntId(), group, access);
				// update cache
				if (_cacheEnabled)
				{
					_grpList.addElement(group);
				}
			} catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e)
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
	}

	/**
	 * Removes a user from the list of users who have authority to see and use the search template.
	 *
	 * @param user The name of the user to be removed from the list of authorized users
	 * for this search template.
	 * @exception DKException if an error occurred while trying to remove the user
	 * from the list of authorized users for this search template.
	 */
	public void removeUser(String user) throws DKException
	{
		try
		{
			// The server is updated first. Only the first matching cached name is removed
			// afterwards.
			_dsImp.removeTemplateUsr(this.getIntId(), user);
		} catch (DKException dke)
		{
			throw dke;
		} catch (Exception e)
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}

		// update cache
		if (_cacheEnabled && _usrListRetrieved)
		{
			int n =  _usrList.size();
			for (int i = 0; i < n; i++)
			{
				String tmp = (String)_usrList.elementAt(i);
				if (tmp.equals(user))
				{
					_usrList.removeElementAt(i);
					return;
				}
			}
		}
	}
	/**
	 * Removes a group from the list of groups that have authority to see and use the search template.
	 *
	 * @param group The name of a group to be removed from the list
	 * of groups that have authority to see and use this search template.
	 * @exception DKException if an error occurred while trying to
	 * remove the group from the list of authorized groups for this search template.
	 */
	public void removeGroup(java.lang.String group) throws DKException
	{
		try
		{
			_dsImp.removeTemplateGrp(this.getIntId(), group);
		} catch (DKException dke)
		{
			throw dke;
		} catch (Exception e)
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}

		// update cache
		if (_cacheEnabled && _grpListRetrieved)
		{
			int n =  _grpList.size();
			for (int i = 0; i < n; i++)
			{
				String tmp = (String)_grpList.elementAt(i);
				if (tmp.equals(group))
				{
					_grpList.removeElementAt(i);
					return;
				}
			}
		}
	}

	/**
	 * Retrieves a list of the users that can search and use this template.
	 *
	 * @return The names of all of the users who can see and use this template.
	 * If there are no users, the array will be of size zero.
	 * @exception DKException if an error occurred while trying to create the array
	 * of users who can see and use this template.
	 */
	public String[] listUsers() throws DKException
	{
		String[] aReturn = new String[0];

		if (!_usrListRetrieved || !_cacheEnabled)
		{    
			try
			{
				_usrList = _dsImp.listTemplateUsrs(this.getIntId());
				_usrListRetrieved = true;
			} catch (DKException dke)
			{
				throw dke;
			} catch (Exception e)
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}

		}

		// A null or empty list from the server gives a zero-length array, never null.
		if ((_usrList == null) || (_usrList.size() == 0))
		{
			return aReturn;
		}

		int size = _usrList.size();
		String[] arr = new String[size];
		for (int i=0; i<size; i++)
		{
			arr[i] = (String)_usrList.elementAt(i);
		}
		return arr;
	}

	/**
	 * Retrieves a list of the groups that can search and use this template.
	 *
	 * @return The names of all of the groups who can see and use this template.
	 * If there are no groups, the array will be of size zero.
	 * @exception DKException if an error occurred while trying to create the array
	 * of groups that can see and use this template.
	 */
	public String[] listGroups() throws DKException
	{
		String[] aReturn = new String[0];

		if (!_grpListRetrieved || !_cacheEnabled)
		{    
			try
			{
				_grpList = _dsImp.listTemplateGrps(this.getIntId());
				_grpListRetrieved = true;
			} catch (DKException dke)
			{
				throw dke;
			} catch (Exception e)
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		if ((_grpList == null) || (_grpList.size() == 0))
		{
			return aReturn;
		}

		int size = _grpList.size();
		String[] arr = new String[size];
		for (int i=0; i<size; i++)
		{
			arr[i] = (String)_grpList.elementAt(i);
		}
		return arr;
	}

	/**
	 * Creates and returns a query expression built from the criteria of this search template.
	 * Parametric criteria are combined with the global operator; at most one text
	 * criteria may carry a value.
	 *
	 * @return A DKCQExpr object that wraps the parametric and/or text
	 * query expression.
	 * @exception DKException if an error occurred while
	 * trying to create the query expression.
	 */
	public DKCQExpr createQueryExpr() throws DKException
	{
		DKSearchCriteria critObj = null, searchCrit = null;
		DKQSubExpr     subExpr = null;

		// _entityName must be non-empty even when only text criteria are set. setEntityName keeps
		// a null as null, which would make this call fail.
		if (_entityName.equals("")) 
		{
			throw new DKException(DKMessageFed.getMessage(2421), 2421);
		}

		if(_ds == null) 
		{
			throw new DKException(DKMessage.getMessage(458), 458);
		} 

		try 
		{
			// This is called only for its checks: any failure is turned into a DKException before
			// any criteria are read.
			_ds.datastoreDef();
		} catch (Exception e) 
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}

		int nFeatures = 0;
		DKQExpr nQExpr  = null;
		String   propName = null;
		String   val1 = null, val2=null;
		DKQTerm   qTerm =null, qTerm2=null;
		String[] vals = null;
		short     operator = 0;
		char      wild = 0;
		String[]  dispList = null;
		DKQSubExpr subQ = null;
		DKQExpr nQExpr1 = null, nQExpr2 = null;
		int nQTerm1 = 0, nQTerm2 = 0;
		int globConn = -1;

		int       n = _critVector.size();
		if (n==0) 
		{
			// An empty criteria list is rejected with 2439 before the operator is checked.
			throw new DKException(DKMessageFed.getMessage(2439), 2439); 
		}

		// determine global connector: operator 1 (AND) maps to 6, operator 2 (OR) to 7
		switch(_globalOp)
		{
		// The template operator is turned into the connector code for DKQTerm and DKQExpr: 1 (AND)
		// becomes 6, and 2 (OR) falls through to 7 below. Any other value is a usage error.
		case 1: 
			globConn = 6; 
			break;
		case 2:  
			break;
		default:
			throw new DKUsageError(DKMessageFed.getMessage(2437),
					2437);
		}
		if (globConn == -1) 
		{
			globConn = 7;
		}

		// handle the last criteria first, then the rest in reverse order
		int  k = n-1;
		boolean setType2    = false;
		String  entityName  = null;

		// The last criterion is handled on its own because no term exists yet to combine it with.
		// This is also why it can never raise the 2440 conflict.
		searchCrit = (DKSearchCriteria)_critVector.elementAt(k);
		if (searchCrit.getType() == 2)
		{
			String txtPhrase = searchCrit.getValue();
			if (txtPhrase != null && txtPhrase.length()>0)
			{
				entityName = searchCrit.getEntityName();
				if (entityName.equals("") && _assocEntityName.equals(""))
				{
					throw new DKUsageError(DKMessageFed.getMessage(2421), 
							2421);
				}
				setType2 = true;
				qTerm2 = new DKQTerm(txtPhrase);
			}
		} else
		{
			if(searchCrit.isSet())
			{
				propName = searchCrit.getAttrName();
				if (propName.equals(""))
				{
					throw new DKUsageError(DKMessageFed.getMessage(2422), 2422);
				}
				operator = searchCrit.getOperator();
				wild = 0;
				// Only the first character of the parametric wildcard counts. With "*", a value
				// "AB*" becomes "AB%".
				if (_parmWildcard != null && _parmWildcard.length() > 0)
					wild = _parmWildcard.charAt(0);
				if (searchCrit.hasMultiValues())
				{
					vals = searchCrit.getValues();
					if (vals != null && vals.length > 0)
					{
						// Quoting runs before the wildcard swap, so the wildcard is replaced
						// inside the quoted text. The values array from getValues() is rewritten
						// element by element.
						if (searchCrit.isQuoteNeeded())
						{
							for (int p = vals.length; --p >= 0; )
							{
								vals[p] = DKQTerm.formatWithSingleQuotes(vals[p]);
							}
						}
						if (wild != '%')
						{
							for (int p = vals.length; --p >= 0; )
							{
								vals[p] = vals[p].replace(wild, '%');
							}
						}
						qTerm = new DKQTerm(propName, operator, vals); 
					}
				} else
				{
					val1 = searchCrit.getValue();
					if (val1 != null)
					{
						if (searchCrit.isQuoteNeeded())
						{
							val1 = DKQTerm.formatWithSingleQuotes(val1);
						}
						if (wild != '%')
						{
							val1 = val1.replace(wild, '%');
						}
						qTerm = new DKQTerm(propName, operator, val1);
					}
				}
			}
		}
		// Walk the rest of the criteria from last to first, so each new term goes on the right of
		// what has been built so far. For parametric criteria A, B, C under AND the result is ((C
		// AND B) AND A).
		for(k = k-1; k>=0; k--)
		{
			searchCrit = (DKSearchCriteria)_critVector.elementAt(k);
			if (searchCrit.getType() == 2)
			{
				// Only one text criterion may take part. Once a text term has been taken, any
				// further type-2 criterion met here throws 2440, even one with an empty value.
				if (setType2)
				{
					throw new DKUsageError(DKMessageFed.getMessage(2440), 
							2440);
				}
				String txtPhrase = searchCrit.getValue();
				if (txtPhrase != null && txtPhrase.length()>0)
				{
					entityName = searchCrit.getEntityName();
					if (entityName.equals("") && _assocEntityName.equals(""))
					{
						throw new DKUsageError(DKMessageFed.getMessage(2421), 
								2421);
					}
					setType2 = true;
					qTerm2 = new DKQTerm(txtPhrase);
				}
			} else
			{
				if(searchCrit.isSet())
				{
					propName = searchCrit.getAttrName();
					if (propName.equals(""))
					{
						throw new DKUsageError(DKMessageFed.getMessage(2422),
								2422);
					}
					operator = searchCrit.getOperator();
					wild = 0;
					if (_parmWildcard != null && _parmWildcard.length() > 0)
						wild = _parmWildcard.charAt(0);
					if (searchCrit.hasMultiValues())
					{
						vals = searchCrit.getValues();
						if (vals != null && vals.length > 0)
						{
							if (searchCrit.isQuoteNeeded())
							{
								for (int p = vals.length; --p >= 0; )
								{
									vals[p] = DKQTerm.formatWithSingleQuotes(vals[p]);
								}
							}
							if (wild != '%')
							{
								for (int p = vals.length; --p >= 0; )
								{
									vals[p] = vals[p].replace(wild, '%');
								}
							}
							if (qTerm == null)
							{
								qTerm = new DKQTerm(propName, operator, vals); 
							} else
							{
								// The tree built so far is the left operand and the new term is
								// the right, joined by the same global connector at every level.
								qTerm = new DKQTerm(qTerm, (short)globConn, new DKQTerm(propName, operator, vals) );
							}
						}
					} else
					{
						val1 = searchCrit.getValue();
						if (val1 != null)
						{
							if (searchCrit.isQuoteNeeded())
							{
								val1 = DKQTerm.formatWithSingleQuotes(val1);
							}
							if (wild != '%')
							{
								val1 = val1.replace(wild, '%');
							}
							if (qTerm == null)
							{
								qTerm = new DKQTerm(propName, operator, val1);
							} else
							{
								qTerm = new DKQTerm(qTerm, (short)globConn, new DKQTerm(propName, operator, val1) );
							}
						}
					}
				}
			}
		}

		// now set up the sub-expression(s)
		// Output the parametric expression tree, if any
		if (qTerm != null)
		{
			// The parametric part is a sub-query with QL type 3 on the template entity name, so
			// _entityName must be non-empty by this point, which the check at the top ensures.
			nQTerm1 = 1;

			subQ = new DKQSubExpr();
			subQ.setTranslation(true);
			subQ.setQueryTerm(qTerm);
			subQ.setEntityName(this._entityName);
			dispList = this.listAttrDisplayNames();
			if (dispList != null && dispList.length > 0)
			{
				subQ.setDisplayList(dispList);
			}
			subQ.setOptionList(this.getOptionList());

			nQExpr = new DKQExpr();
			nQExpr.setQLType((short)3);
			nQExpr.addSubQuery(subQ);
			nQExpr.setOptionList(this.getOptionList());
		}

		// Output the text expresssion tree, if any
		if (qTerm2 != null)
		{
			nQTerm2 = 1;

			subQ = new DKQSubExpr();
			subQ.setTranslation(true);
			subQ.setQueryTerm(qTerm2);
			// entityName is always set whenever qTerm2 is, so it is not null here.
			if (!entityName.equals("")) 
			{
				subQ.setEntityName(entityName.trim());
			}
			if (!_assocEntityName.equals("")) 
			{
				subQ.setAssociatedEntityName(_assocEntityName);
			}
			dispList = this.listAttrDisplayNames();
			if (dispList != null && dispList.length > 0)
			{
				subQ.setDisplayList(dispList);
			}
			subQ.setOptionList(this.getOptionList());

			nQExpr1 = new DKQExpr();
			nQExpr1.setQLType((short)1);
			nQExpr1.addSubQuery(subQ);
			nQExpr1.setOptionList(this.getOptionList());
		}

		// combine the parametric and text expressions with the global connector
		if (nQTerm1 != 0 && nQTerm2 != 0)
		{
			// When both a parametric and a text part exist, they are joined with the same global
			// connector used between the parametric terms.
			nQExpr2 = new DKQExpr(nQExpr, (short)globConn, nQExpr1);
		} else if (nQTerm1 != 0)
		{
			nQExpr2 = nQExpr;
		} else
		{
			// A template whose criteria produce no set value and no text phrase throws 2438 rather
			// than returning an empty query.
			if (nQTerm2 == 0) 
				throw new DKUsageError(DKMessageFed.getMessage(2438), 
						2438);
			nQExpr2 = nQExpr1;
		}

		// out top level OpNode
		DKCQExpr  retVal = new DKCQExpr(nQExpr2);

		// The top-level compound expression carries QL type 5 and the template name, so the
		// receiver can tell which template produced it.
		retVal.setQLType((short)5);
		retVal.setSearchTemplateName(this._searchTemplateName);

		return(retVal);
	}  

	/**
	 * Lists all of the display names associated with this search template.
	 *
	 * @return The names of all of the display names for this search template.
	 * If there are no display names, the String[] is of size zero.
	 * @exception DKException if an error occurred trying to list the display names.
	 */

	public String[] listAllAttrDisplayNames() throws DKException
	{
		if (!_attrDispListAllRetrieved || !_cacheEnabled)
		{
			try { 
				// Like listAttrDisplayNames, this refreshes _templateId from the server by name
				// without clearing the cache.
				this._templateId = _dsImp.retrieveSTId(this.getName());
				_attrDisplayListAll = _dsImp.retrieveAttrDisplayNamesAll(this._templateId);
				_attrDispListAllRetrieved = true;
			} catch(Exception e) {
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		String[] dispArr = new String[_attrDisplayListAll.size()];
		_attrDisplayListAll.copyInto(dispArr);
		return dispArr;      
	} 


	/**
	 * Lists the attribute display names of this search template.
	 * For a template without an id, the names of the parametric criteria are
	 * ordered by their display positions; if any criteria has no display
	 * position, the result is empty.
	 *
	 * @return The names of all of the display names for this search template.
	 * If there are no display names, the String[] is of size zero.
	 * @exception DKException if an error occurred trying to list the display names.
	 */

	public String[] listAttrDisplayNames() throws DKException
	{
		String[] aReturn = null;

		if (_attrDispListRetrieved && _cacheEnabled)
		{
			aReturn = new String[_attrDisplayList.size()];
			_attrDisplayList.copyInto(aReturn);
			return aReturn;
		}

		try {
			// The id is looked up by name and written straight to the field, not through setIntId,
			// so a changed id does not clear the other caches.
			this._templateId = _dsImp.retrieveSTId(this.getName());

			// An id of 0 from the server means the template is not stored. Names are then built
			// from the local parametric criteria, and nothing is cached, so each call recomputes
			// them.
			if (this._templateId == 0)
			{
				if (_parmCritNames.size() > 0)
				{
					aReturn = new String[_parmCritNames.size()];
					short l = 0;
					int k = 0;
					int p = 0;
					String mimeQBIC = null;
					short dispPos = 0;

					for (int i = 0; i < _critVector.size(); i++)
					{
						DKSearchCriteria tprop = (DKSearchCriteria)_critVector.elementAt(i);
						if ((tprop.getType() == 1) || (tprop.getType() == 5))
						{
							dispPos = tprop.getDisplayPosition();
							// A display position of 0 counts as unpositioned. The criterion is
							// placed at its running index, and k records that at least one such
							// criterion was seen.
							if (dispPos == 0)
							{
								k++;
								p = l;
							} else
							{
								// Display positions are 1-based. With criteria A (position 2) and
								// B (position 1), the result is [B, A]. Positions must lie within
								// 1 to the number of parametric names.
								p = dispPos - 1;
							}
							aReturn[p] = tprop.getName();            
							l++;

						}
					}
					// If any parametric criterion had no display position, the whole ordering is
					// dropped and an empty array is returned.
					if (k > 0)
					{
						aReturn = new String[0];
					}
				} else { 
					aReturn = new String[0];
				}
			} else
			{
				// Only the stored-template path marks the display list as retrieved.
				_attrDisplayList = _dsImp.retrieveAttrDisplayNames(this._templateId);   
				aReturn = new String[_attrDisplayList.size()];
				_attrDisplayList.copyInto(aReturn);
				_attrDispListRetrieved = true;
			}
		} catch (DKException dke)
		{
			throw dke;
		} catch (Exception e)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.toString());
		}

		return aReturn;
	}


	/**
	 * Gets the number of optional parameters required to perform operations on the search template.
	 *
	 * @return The number of optional parameters.
	 *
	 */
	public int optionCount()
	{
		return _optionList.size();
	}

	/**
	 * Gets an array of optional parameters required to perform operations on the search template.
	 *
	 * @return The array of DKNVPair objects that define the optional parameters,
	 * or null if there are none.
	 *
	 */
	public DKNVPair[] getOptionList()
	{
		int size = _optionList.size();
		// With no options this returns null, not an empty array, and createQueryExpr passes that
		// null through as is.
		if (size == 0 )
		{
			return null;
		}
		DKNVPair[] opts = new DKNVPair[size];
		_optionList.copyInto(opts);
		return (opts);
	}

	/**
	 * Sets an array of optional parameters required to perform operations on the search template.
	 *
	 * @param newOptions The array of DKNVPair objects that define the optional parameters.
	 *
	 */
	public void setOptionList(DKNVPair[] newOptions)
	{
		// A null argument resets to an empty list. Otherwise the element references are copied
		// into a new Vector.
		if (newOptions == null) 
		{
			_optionList = new Vector();
			return;
		}

		int l = newOptions.length;
		_optionList = null;
		_optionList = new Vector(l);

		for (int i = 0; i < l; i++)
		{
			_optionList.addElement(newOptions[i]);
		}
	}

	/**
	 * Gets the specified optional parameter required to perform operations on the search template.
	 *
	 * @param index The index into the array of optional parameters.
	 *
	 * @return The DKNVPair object that defines the optional parameter.
	 *
	 */
	public DKNVPair getOption(int index)
	{
		return (DKNVPair)_optionList.elementAt(index);
	}

	/**
	 * Gets the specified name value optional parameter required to perform operations on the search template.
	 *
	 * @param name The name of the optional parameter to obtain
	 *
	 * @return The DKNVPair object that defines the optional parameter.
	 *
	 */
	public DKNVPair getOption(String name)
	{
		DKNVPair nvp = null;
		// The search runs from the end, so when names repeat, the last match wins.
		for (int i = _optionList.size(); --i >= 0;)
		{
			nvp = (DKNVPair)_optionList.elementAt(i);
			if (nvp.getName().equals(name))
			{
				return (DKNVPair)_optionList.elementAt(i);
			}
		}
		return (DKNVPair)null;
	}

	/**
	 * Sets an optional parameter required to perform operations on the search template.
	 *
	 * @param index The index into the array of optional parameters.
	 * @param opt The optional parameter to set
	 *
	 */
	public void setOption(int index, DKNVPair opt)
	{
		_optionList.setElementAt(opt, index);
	}

	/**
	 * Sets an optional parameter required to perform operations on the search template.
	 *
	 * @param str The name of the optional parameter to set.
	 * @param num The value of the optional parameter to set.
	 * @return The index of the optional parameter.
	 *
	 */
	public int setOption(String str, Object num)
	{
		DKNVPair nvp = null;
		int n = _optionList.size();
		int i = n;
		// An existing name is replaced in place and its index returned. A new name is appended at
		// the old size: with 3 options, it returns 3.
		while (--i >= 0)
		{
			nvp = (DKNVPair)_optionList.elementAt(i);
			if (nvp.getName().equals(str))
			{
				_optionList.setElementAt(new DKNVPair(str, num), i);
				return i;
			}
		}
		_optionList.addElement(new DKNVPair(str, num));
		return n;
	}

	/**
	 * Removes the optional parameter required to perform operations on the search template at the specified index.
	 *
	 * @param index The index into the array of optional parameters.
	 *
	 */
	public void removeOption(int index)
	{
		_optionList.removeElementAt(index);
	}

	/**
	 * Removes the specified optional parameter required to perform operations on the search template.
	 *
	 * @param str The name of the optional parameter to remove
	 * @return The index of the removed parameter, or -1 if not found.
	 *
	 */
	public int removeOption(String str)
	{
		DKNVPair nvp = null;
		// Only the last matching entry is removed. Its index is returned, or -1 if the name is
		// absent.
		for (int i = _optionList.size(); --i >= 0;)
		{
			nvp = (DKNVPair)_optionList.elementAt(i);
			if (nvp.getName().equals(str))
			{
				_optionList.removeElementAt(i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gets the associated entity name for the federated connector.
	 *
	 * @param entityName The entity name.
	 *
	 * @return The name of the associated entity.
	 *
	 * @exception DKException if an error occurred while
	 * trying to get the associated federated entity.
	 * @exception Exception if an error occurred while
	 * trying to get the associated federated entity.
	 */
	public String getAssocFedEntity(String entityName)
	throws DKException, Exception
	{
		// A cached value is returned whatever entityName is passed.
		if (_fedEntityRetrieved && _cacheEnabled)
		{
			return _fedEntity;
		} else
		{
			return _dsImp.getAssocFedEntity(entityName);
		}

	}

	/**
	 * Gets the associated entity name for a text search on a federated connector.
	 *
	 * @param entityName The entity name.
	 *
	 * @return The name of the associated entity.
	 *
	 * @exception DKException if an error occurred while
	 * trying to get the associated federated text entity.
	 * @exception Exception if an error occurred while
	 * trying to get the associated federated text entity.
	 */
	public String getAssocFedTextEntity(String entityName)
	throws DKException, Exception
	{
		if (_fedTextEntityRetrieved && _cacheEnabled)
		{
			return _fedTextEntity;
		} else
		{
			return _dsImp.getAssocFedTextEntity(entityName);
		}
	}

	/**
	 * Clears cache
	 *
	 * @exception DKException if an error occurred while
	 * trying to clear cache.
	 * @exception Exception if an error occurred while
	 * trying to clear cache.
	 *
	 */
	public void clearCache()
	throws DKException, Exception
	{
		// Every cache list and flag is reset. _critVector, the name, the id, the options and the
		// scalar settings are kept.
		_attrDisplayList.removeAllElements();
		_attrDispListRetrieved = false;

		_attrDisplayListAll.removeAllElements();

		_attrDispListAllRetrieved = false;

		_critList.clear();  
		_critListRetrieved = false; 
		_parmCritNames.removeAllElements(); 
		_parmCritRetrieved = false; 
		_textCritNames.removeAllElements(); 
		_textCritRetrieved = false;

		_templateRetrieved = false;   
		_dispNames.removeAllElements();        
		_dispNamesRetrieved = false;  
		if (_srchableParmCritNames != null)
			_srchableParmCritNames.removeAllElements();
		_srchableParmCritRetrieved = false;  
		_usrList.removeAllElements();
		_usrListRetrieved = false;   
		_grpList.removeAllElements();
		_grpListRetrieved = false;

		_fedEntity = "";
		_fedTextEntity = "";
		_fedEntityRetrieved = false;  
		_fedTextEntityRetrieved = false;  

	}

	/*
	 * Invoked only to determine if the specified attribute is known as being in the template.
	 * Does not cause other retrievals from server.
	 */
	private boolean _arrayContains(String[] arr, String name)
	{
		boolean result = false;
		for (int i = 0; i < arr.length; i++)
		{
			if (name.equals(arr[i]))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/*
	 * Copies the data members of the parameter to this object only if the
	 * parameter is not null and is not this object.
	 */
	private void _copyTemplateData(DKSearchTemplateFed srcTemplate)
	{
		if ((srcTemplate != null) && (this != srcTemplate))
		{
			// Copy the data
			this._templateId = srcTemplate._templateId;
			this._description = srcTemplate._description;
			this._folderName = srcTemplate._folderName;
			this._serverControl = srcTemplate._serverControl;
			this._globalOp = srcTemplate._globalOp;
			this._sTextWildcard = srcTemplate._sTextWildcard;
			this._mTextWildcard = srcTemplate._mTextWildcard;
			this._parmWildcard = srcTemplate._parmWildcard;
			this._entityName = srcTemplate._entityName;
			this._assocEntityName = srcTemplate._assocEntityName;
		}
	}

	private Vector _changeToVector(Hashtable ht)
	{
		// Hashtable enumeration order is unspecified, so cached criteria come back in no
		// particular order.
		Enumeration e = ht.elements();
		Vector v = new Vector();
		while (e.hasMoreElements()) 
		{
			v.addElement(e.nextElement());
		}
		return v;
	}

	private Vector _listCriteriaInVector( )
	throws DKException
	{

		Vector collection = new Vector();
		// The cached path returns the map's values in Hashtable order, not parametric then text.
		if (_critListRetrieved && _cacheEnabled)
		{
			if (_critList.size() > 0 )
				collection = _changeToVector(_critList);
		}
		else
		{
			_critList.clear();
			_parmCritNames.removeAllElements();
			_textCritNames.removeAllElements();

			try 
			{ 
				// get parametric criteria first
				String parmNames[] = listParmCriteriaNames();
				for (int i = 0, n = parmNames.length; i < n; i++) 
				{
					DKSearchCriteria crit = _dsImp.retrieveParmCriteria(this, parmNames[i]);
					if (crit != null) 
					{
						collection.addElement(crit);
						if (_cacheEnabled)
							_critList.put(parmNames[i], crit);
						setEntityName(crit.getEntityName());
					}
				}

				// get text criteria next
				String textNames[] = listTextCriteriaNames();
				for (int i = 0, n = textNames.length; i < n; i++) 
				{
					DKSearchCriteria crit = _dsImp.retrieveTextCriteria(this, textNames[i]);
					if (crit != null) 
					{
						collection.addElement(crit);
						if (_cacheEnabled)
							_critList.put(textNames[i], crit);
					}
				}
				_critListRetrieved = true;
			} catch (DKException dke) 
			{
				throw dke;
			} catch (Exception e) 
			{ 
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.toString());
			}
		}
		return collection;
	}

	//  Only write the search criteria that are serializable
	private void writeObject(ObjectOutputStream s)
	throws IOException 
	{

		s.defaultWriteObject();

		// take a copy of the criteria under lock

		Vector tmp = null;

		// The clone is taken under the object lock so that the criteria are written from a
		// consistent snapshot.
		synchronized(this) {
			if (_critVector.size() > 0)
				tmp = (Vector)_critVector.clone();          
		}

		int n = 0;
		DKSearchCriteria vc = null;

		// Criteria that are not Serializable are skipped, and a null written after them marks the
		// end for readObject.
		if (tmp != null)
		{    
			n = tmp.size();  
			for(int i = 0; i < n; i++)
			{
				vc = (DKSearchCriteria) tmp.elementAt(i);
				if (vc instanceof Serializable) {
					s.writeObject(vc);
				}
			}
		}

		// Indicate that we are done
		s.writeObject(null);
	}

	// read back the search criteria into _critVector, and set the template data
	private void readObject(ObjectInputStream s)
	throws IOException 
	{

		_critVector = new Vector();
		_ds = null;
		try {
			// The transient fields come back at their defaults, so _dsImp is null and setDatastore
			// must be called again before any server access.
			s.defaultReadObject();

			// value of s.readObject is either an object or null 
			Object o;
			// This reads criteria until the null marker and appends them to _critVector. A
			// non-criteria object fails the cast.
			while ((o = s.readObject()) != null )
			{
				_critVector.addElement((DKSearchCriteria) o);
			}

		} catch (ClassNotFoundException cnfe) {
			// The class-not-found cause is discarded, and a plain IOException is thrown.
			throw new IOException();
		}
	}

	private String _searchTemplateName = ""; // Name of the search template
	private String _description = "";     // Description of this search template
	private int _numCriteria = 0;          // Number of search criteria
	private short _globalOp = 1;  // Global conditional operator - 1 (AND) or 2 (OR)

	private Vector _critVector = new Vector();  // Vector of search criteria objects in the search template
	private Vector _textCritNames = new Vector(); // Vector of text attribute names in the search template 
	private Vector _parmCritNames = new Vector(); // Vector of parametric attribute names in the search template
	private Vector _qbicCritNames = new Vector(); // Vector of qbic attribute names in the search template
	/**
	 * The datastore, its extension and the sort orders are transient, so none of them survive
	 * serialization.
	 */
	private transient dkDatastore _ds = null; // Pointer to the datastore to which this template and search criteria belong

	private transient int _sortOrders[] = null;  // Array of sort indicators

	private transient PDSImpExtFed _dsImp = null; // Handler for this DS Object
	private int _templateId = 0;    // integer used to identify the search template

	private boolean _isLoaded = false;      // Has this template been loaded
	private Vector _dispNames = new Vector();
	private Vector _usrList = new Vector();
	private Vector _grpList = new Vector();
	private String _entityName = ""; // entityName for attributes specified in DKSearchCriteria
	private String _folderName = "";

	private short _serverControl = 8;
	private String _sTextWildcard = "";  
	private String _mTextWildcard = "";
	private String _parmWildcard = "";

	private Vector _optionList = new Vector();
	private Vector _attrDisplayList = new Vector();
	private Vector _attrDisplayListAll = new Vector();

	/**
	 * Caching is off until setDatastore reads the datastore option, and while off, every list call
	 * goes to the server.
	 */
	private boolean _cacheEnabled = false;

	// privates used for local caching
	private boolean _attrDispListRetrieved = false;
	private boolean _attrDispListAllRetrieved = false;
	private Hashtable _critList = new Hashtable();
	private boolean _critListRetrieved = false;    
	private boolean _parmCritRetrieved = false;
	private boolean _textCritRetrieved = false;
	private boolean _templateRetrieved = false;
	private boolean _dispNamesRetrieved = false;
	private Vector _srchableParmCritNames = new Vector();
	private boolean _srchableParmCritRetrieved = false;
	private boolean _usrListRetrieved = false;
	private boolean _grpListRetrieved = false;

	// private attributes used for associated entity
	private String _fedEntity = "";
	private String _fedTextEntity = "";
	private boolean _fedEntityRetrieved = false;
	private boolean _fedTextEntityRetrieved = false;

	/**
	 * This is kept non-null: the setter maps null to "".
	 */
	private String _assocEntityName = ""; // entityName for text string provided in DKSearchCriteria

}
