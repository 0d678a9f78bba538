/*
 * Holds the stored view markup of one page, which can be read and written as bytes or characters.
 * It also records creation and change dates and the user id it belongs to, and it has its own
 * store and delete.
 */
package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;

public interface LayoutViewMarkupInstance {

    public InputStream getInputStream() throws IOException;

    /**
     * Unlike getLastModified(), which returns a Date, this overload takes a page id and returns a
     * long.
     */
    public long getLastModified(ObjectID pageID);

    public OutputStream getOutputStream() throws IOException;

    public ObjectID getPageObjectID();

    public Reader getReader() throws IOException;

    public Writer getWriter() throws IOException;

    public void setPageObjectID(ObjectID pageID);

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public boolean existsInDB();

    public Date getCreated();

    public Date getLastModified();

    public ObjectID getUser();

    public void setObjectID(ObjectID objectID);

    public void setUser(ObjectID id);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public ObjectID getObjectID();
}
