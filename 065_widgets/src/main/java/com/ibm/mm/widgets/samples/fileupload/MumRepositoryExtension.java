package com.ibm.mm.widgets.samples.fileupload;

import com.ibm.mm.widgets.samples.fileupload.model.IMumRepository;

/**
 * MumRepositoryExtension
 * 
 * One repository contribution: its id and the repository instance created from its class.
 */
public class MumRepositoryExtension {

    private String id;
    private IMumRepository repository;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRepository(IMumRepository repository) {
        this.repository = repository;
    }

    public IMumRepository getRepositoryInstance() {
        return repository;
    }
}
