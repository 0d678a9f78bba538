-- The database that the JDBC connector's settings (cmbjdbcsrvs.ini) name: user cmtest, password cmtest, checked at each
-- connection.
CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.connection.requireAuthentication', 'true');
CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.authentication.provider', 'BUILTIN');
CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.user.cmtest', 'cmtest');
