package com.ibm.mashups.community;

/**
 * What a participant of a community may do with its resources.
 */
public enum AccessLevel {
    VIEW, EDIT
}
