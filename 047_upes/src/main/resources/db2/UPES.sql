-- UPES tables in the federated database (FEDDB.sql includes them, beside its FAFEDFOLDERMAP and FANLSLANGUAGE tables)
CREATE TABLE UPESCP (
  ID              INTEGER       NOT NULL PRIMARY KEY,
  ActivityName    VARCHAR(254),
  FedFolderID     CHAR(20),
  ProcInstName    VARCHAR(254),
  ProcTemplateID  VARCHAR(254),
  ActImplCorrelID VARCHAR(254),
  UPESTimestamp   TIMESTAMP,
  Type            SMALLINT,
  pidString       VARCHAR(2048)
);
CREATE TABLE UPESCPBranch (
  ProcTemplateID  VARCHAR(254)  NOT NULL,
  ActivityName    VARCHAR(254)  NOT NULL,
  bPrecedence     SMALLINT      NOT NULL,
  bLabel          VARCHAR(254),
  bCriterion      VARCHAR(4000),
  PRIMARY KEY (ProcTemplateID, ActivityName, bPrecedence)
);
CREATE TABLE UPESCPContainer (
  ID              INTEGER       NOT NULL,
  Contents        BLOB(1M)
);
