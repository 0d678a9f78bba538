/*
 * Tracks whether the user ID and password each hold valid text, notifying observers after every
 * change so they can re-check isValid for the combined result.
 */
package com.ibm.stlsa.messagebox;

import java.util.Observable;

class LogonModel extends Observable {

    private boolean _userid= false;
    private boolean _pw= false;


    public LogonModel() {

    }

    void setUserID(boolean b) {
        _userid = b;
        // Observable ignores notifyObservers unless setChanged was called first, so dropping this
        // line would silence every observer.
        this.setChanged();
        this.notifyObservers();
    }

    void setPW(boolean b) {
        _pw = b;
        this.setChanged();
        this.notifyObservers();
    }

    synchronized boolean isValid() {
        if (_userid && _pw)
            return true;
        return false;
    }
}
