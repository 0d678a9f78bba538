/*
 * Parses a model URI once, in the constructor, into final fields the getters return: the scheme, a
 * primary object ID and, when the scheme-specific part holds an @, a secondary ID and its scheme.
 */
package com.ibm.mm.framework.rest.next.model.uri;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.rest.next.ObjectIDImpl;

import java.net.URI;

public class ModelURI {
	final URI uri;
	final ObjectID _primaryID;
	final ObjectID _secondaryID;
	final String _primaryScheme;
	final String _secondaryScheme;
	final Boolean _isClientID;
	
	public ModelURI(URI uri) {
		this.uri = uri;
		_primaryScheme = uri.getScheme();
		assert _primaryScheme != null;
		assert _primaryScheme.length() > 0;
		String ssp = uri.getSchemeSpecificPart();
		assert ssp != null;
		assert ssp.length() > 0;
		
		// Example: lm:id:abc@nm:id:xyz splits into id:abc before the @ and nm:id:xyz after it, so
		// the secondary scheme is nm.
		if(ssp.contains(Constants.AT)) {
			String[] parts = ssp.split(Constants.AT);
			assert parts[0].length() > 0;
			_primaryID = ObjectIDFromString(parts[0]);
			// True when the text contains cid: anywhere, not only at its start.
			_isClientID = parts[0].indexOf(Constants.CID_SCHEME+Constants.SCHEME_SEPARATOR) != -1;
			assert parts[1].length() > 0;
			_secondaryID = ObjectIDFromString(parts[1]);
			String[] secParts = parts[1].split(Constants.SCHEME_SEPARATOR);
			_secondaryScheme = secParts[0];
		}
		else {
			_primaryID = ObjectIDFromString(ssp);
			_isClientID = ssp.indexOf(Constants.CID_SCHEME+Constants.SCHEME_SEPARATOR) != -1; 
			_secondaryID = null;
			_secondaryScheme= null;
		}		
	}
	
	
	public URI getUri() {
		return uri;
	}

	public ObjectID getPrimaryID() {
		return _primaryID;
	}

	public ObjectID getSecondaryID() {
		return _secondaryID;
	}

	public String getPrimaryScheme() {
		return _primaryScheme;
	}

	public String getSecondaryScheme() {
		return _secondaryScheme;
	}
	
	public Boolean isClientID() {
		return _isClientID;
	}

	private ObjectID ObjectIDFromString(String id) {
		ObjectIDImpl oID;
		// collection names no single object, so the ID is null.
		if (Constants.COLLECTION.equals(id)) {
			oID = null;
		}
		// Ids or cids
		else {
			// A cid: value also contains id:, so it takes this branch too; cid:abc splits into c
			// and abc, and abc is kept.
			if (id.indexOf(Constants.ID_SCHEME+Constants.SCHEME_SEPARATOR) != -1) {
				oID = new ObjectIDImpl(id.split(Constants.ID_SCHEME+Constants.SCHEME_SEPARATOR)[1]);
			}
			else {
				// With no id: prefix, the whole string goes in as the second constructor argument.
				oID = new ObjectIDImpl(null, id);
			}
		}
		return oID;
	}
}
