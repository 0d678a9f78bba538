package com.ibm.mashups.rest;

import java.io.IOException;
import java.io.Writer;

/**
 * A source that writes characters.
 */
public interface CharDataSource extends DataSource {

    public Writer write(Writer writer) throws IOException;
}
