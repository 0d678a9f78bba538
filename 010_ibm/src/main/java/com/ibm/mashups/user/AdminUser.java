package com.ibm.mashups.user;

/**
 * A user with the rights of an administrator.
 */
public interface AdminUser extends User {
}
