/*
 * Provides a view-markup object whose only computed value is the timestamp from
 * getLastModified(ObjectID); the other accessors return null or false, and the setters, store and
 * delete have no effect.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.layout.LayoutViewMarkupInstance;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LayoutViewMarkupInstanceImpl implements LayoutViewMarkupInstance {

	@Override
	public InputStream getInputStream() throws IOException {




		return null;
	}

	@Override
	public long getLastModified(ObjectID pageID) {
		
		// Starts at 0, which is the value the caller gets if the parse fails.
		long ret = 0;
		
		

		try {
			// The month name is parsed with an English locale, so the text reads the same under
			// any default locale. No time zone is set, so the resulting milliseconds depend on the
			// JVM default time zone. The pageID argument is not consulted, so every page gets the
			// same value.
			DateFormat formatter = new SimpleDateFormat("dd-MMMMM-yyyy", Locale.ENGLISH);
			Date date = formatter.parse("20-March-2111");
			ret = date.getTime();
		} catch (ParseException e) {
			// falls back to 0
		}

		return ret;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {




		return null;
	}

	@Override
	public ObjectID getPageObjectID() {




		return null;
	}

	@Override
	public Reader getReader() throws IOException {




		return null;
	}

	@Override
	public Writer getWriter() throws IOException {




		return null;
	}

	@Override
	public void setPageObjectID(ObjectID pageID) {



	}

	@Override
	public void delete() throws DataBackendException,
			ConcurrentModificationException {



	}

	@Override
	public boolean existsInDB() {




		return false;
	}

	@Override
	public Date getCreated() {




		return null;
	}

	@Override
	public Date getLastModified() {




		return null;
	}

	@Override
	public ObjectID getUser() {




		return null;
	}

	@Override
	public void setObjectID(ObjectID objectID) {



	}

	@Override
	public void setUser(ObjectID id) {



	}

	@Override
	public void store() throws DataBackendException,
			ConcurrentModificationException {



	}

	@Override
	public ObjectID getObjectID() {




		return null;
	}

}
