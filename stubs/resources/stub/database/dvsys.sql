-- Stand-in for the database's DVSYS security schema, used because no registry serves the real
-- database server. stub.database.StandInDriver runs this script once on each new in-memory H2
-- database (Oracle mode), as an internal owner account. Later work appends its tables, seed rows
-- and DBMS_MACADM aliases below.

CREATE SCHEMA DVSYS;

-- Holds the aliases of the DBMS_MACADM stand-in (stub.database.MacAdm), declared as
--   CREATE ALIAS DBMS_MACADM.NAME FOR 'stub.database.MacAdm.name';
CREATE SCHEMA DBMS_MACADM;

-- New ids for rows that the DBMS_MACADM procedures insert: DVSYS.DV$ID_SEQ.NEXTVAL. It starts at
-- 5000 so it never meets the explicit ids of the seed rows in this script.
CREATE SEQUENCE DVSYS.DV$ID_SEQ START WITH 5000;

-- Lookup codes: CODE is what the console stores, VALUE the text it shows.
CREATE TABLE DVSYS.DV$CODE
(
  ID# NUMBER PRIMARY KEY,
  CODE_GROUP VARCHAR2(30) NOT NULL,
  CODE VARCHAR2(128) NOT NULL,
  VALUE VARCHAR2(4000),
  LANGUAGE VARCHAR2(3) DEFAULT 'US',
  DESCRIPTION VARCHAR2(1024),
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE
);

INSERT INTO DVSYS.DV$CODE (ID#, CODE_GROUP, CODE, VALUE, VERSION, CREATED_BY, CREATE_DATE) VALUES
  (1, 'RULESET_EVALUATE', '1', 'All True', 1, 'DVSYS', SYSDATE),
  (2, 'RULESET_EVALUATE', '2', 'Any True', 1, 'DVSYS', SYSDATE),

  (10, 'RULESET_FAIL', '1', 'Show Error Message', 1, 'DVSYS', SYSDATE),
  (11, 'RULESET_FAIL', '2', 'Silent', 1, 'DVSYS', SYSDATE),

  (20, 'REALM_AUDIT', '0', 'No Audit', 1, 'DVSYS', SYSDATE),
  (21, 'REALM_AUDIT', '1', 'Audit On Failure', 1, 'DVSYS', SYSDATE),
  (22, 'REALM_AUDIT', '2', 'Audit On Success', 1, 'DVSYS', SYSDATE),
  (23, 'REALM_AUDIT', '3', 'Audit On Success or Failure', 1, 'DVSYS', SYSDATE),

  (30, 'REALM_OPTION', '0', 'Participant', 1, 'DVSYS', SYSDATE),
  (31, 'REALM_OPTION', '1', 'Owner', 1, 'DVSYS', SYSDATE),

  (40, 'FACTOR_EVALUATE', '0', 'By Session', 1, 'DVSYS', SYSDATE),
  (41, 'FACTOR_EVALUATE', '1', 'By Access', 1, 'DVSYS', SYSDATE),

  (50, 'FACTOR_IDENTIFY', '0', 'By Constant', 1, 'DVSYS', SYSDATE),
  (51, 'FACTOR_IDENTIFY', '1', 'By Method', 1, 'DVSYS', SYSDATE),
  (52, 'FACTOR_IDENTIFY', '2', 'By Factors', 1, 'DVSYS', SYSDATE),

  (60, 'FACTOR_LABEL', '0', 'By Self', 1, 'DVSYS', SYSDATE),
  (61, 'FACTOR_LABEL', '1', 'By Factors', 1, 'DVSYS', SYSDATE),

  (70, 'FACTOR_FAIL', '1', 'Show Error Message', 1, 'DVSYS', SYSDATE),
  (71, 'FACTOR_FAIL', '2', 'Silent', 1, 'DVSYS', SYSDATE),

  -- Label merge: first letter the level taken (Highest or Lowest), second the compartments,
  -- third the groups (Union or Intersection).
  (80, 'LABEL_ALG', 'HII', 'Highest Level, Intersection of Compartments, Intersection of Groups', 1, 'DVSYS', SYSDATE),
  (81, 'LABEL_ALG', 'HIU', 'Highest Level, Intersection of Compartments, Union of Groups', 1, 'DVSYS', SYSDATE),
  (82, 'LABEL_ALG', 'HUU', 'Highest Level, Union of Compartments, Union of Groups', 1, 'DVSYS', SYSDATE),
  (83, 'LABEL_ALG', 'LII', 'Lowest Level, Intersection of Compartments, Intersection of Groups', 1, 'DVSYS', SYSDATE),
  (84, 'LABEL_ALG', 'LUI', 'Lowest Level, Union of Compartments, Intersection of Groups', 1, 'DVSYS', SYSDATE),

  (90, 'OPERATORS', '=', '=', 1, 'DVSYS', SYSDATE),
  (91, 'OPERATORS', '<>', '<>', 1, 'DVSYS', SYSDATE),
  (92, 'OPERATORS', '<', '<', 1, 'DVSYS', SYSDATE),
  (93, 'OPERATORS', '<=', '<=', 1, 'DVSYS', SYSDATE),
  (94, 'OPERATORS', '>', '>', 1, 'DVSYS', SYSDATE),
  (95, 'OPERATORS', '>=', '>=', 1, 'DVSYS', SYSDATE),
  (96, 'OPERATORS', 'LIKE', 'LIKE', 1, 'DVSYS', SYSDATE),
  (97, 'OPERATORS', 'NOT LIKE', 'NOT LIKE', 1, 'DVSYS', SYSDATE),
  (98, 'OPERATORS', 'BETWEEN', 'BETWEEN', 1, 'DVSYS', SYSDATE),

  (100, 'SQL_CMDS', 'ALTER TABLE', 'ALTER TABLE', 1, 'DVSYS', SYSDATE),
  (101, 'SQL_CMDS', 'ALTER USER', 'ALTER USER', 1, 'DVSYS', SYSDATE),
  (102, 'SQL_CMDS', 'CREATE TABLE', 'CREATE TABLE', 1, 'DVSYS', SYSDATE),
  (103, 'SQL_CMDS', 'CREATE USER', 'CREATE USER', 1, 'DVSYS', SYSDATE),
  (104, 'SQL_CMDS', 'DELETE', 'DELETE', 1, 'DVSYS', SYSDATE),
  (105, 'SQL_CMDS', 'DROP TABLE', 'DROP TABLE', 1, 'DVSYS', SYSDATE),
  (106, 'SQL_CMDS', 'DROP USER', 'DROP USER', 1, 'DVSYS', SYSDATE),
  (107, 'SQL_CMDS', 'GRANT', 'GRANT', 1, 'DVSYS', SYSDATE),
  (108, 'SQL_CMDS', 'INSERT', 'INSERT', 1, 'DVSYS', SYSDATE),
  (109, 'SQL_CMDS', 'REVOKE', 'REVOKE', 1, 'DVSYS', SYSDATE),
  (110, 'SQL_CMDS', 'SELECT', 'SELECT', 1, 'DVSYS', SYSDATE),
  (111, 'SQL_CMDS', 'TRUNCATE TABLE', 'TRUNCATE TABLE', 1, 'DVSYS', SYSDATE),
  (112, 'SQL_CMDS', 'UPDATE', 'UPDATE', 1, 'DVSYS', SYSDATE),

  (120, 'DB_OBJECT_TYPE', 'TABLE', 'TABLE', 1, 'DVSYS', SYSDATE),
  (121, 'DB_OBJECT_TYPE', 'VIEW', 'VIEW', 1, 'DVSYS', SYSDATE),
  (122, 'DB_OBJECT_TYPE', 'INDEX', 'INDEX', 1, 'DVSYS', SYSDATE),
  (123, 'DB_OBJECT_TYPE', 'PROCEDURE', 'PROCEDURE', 1, 'DVSYS', SYSDATE),
  (124, 'DB_OBJECT_TYPE', 'FUNCTION', 'FUNCTION', 1, 'DVSYS', SYSDATE),
  (125, 'DB_OBJECT_TYPE', 'PACKAGE', 'PACKAGE', 1, 'DVSYS', SYSDATE),
  (126, 'DB_OBJECT_TYPE', 'SEQUENCE', 'SEQUENCE', 1, 'DVSYS', SYSDATE),
  (127, 'DB_OBJECT_TYPE', 'SYNONYM', 'SYNONYM', 1, 'DVSYS', SYSDATE),
  (128, 'DB_OBJECT_TYPE', 'TRIGGER', 'TRIGGER', 1, 'DVSYS', SYSDATE);


-- Rule sets, rules and the rules of each rule set. The *_MEANING and *_NAME columns repeat the
-- code texts and names, as the server's views show them; the procedures keep them in step.
CREATE TABLE DVSYS.DV$RULE_SET
(
  ID# NUMBER PRIMARY KEY,
  NAME VARCHAR2(90) NOT NULL UNIQUE,
  DESCRIPTION VARCHAR2(1024),
  ENABLED VARCHAR2(1) NOT NULL,
  EVAL_OPTIONS NUMBER NOT NULL,
  EVAL_OPTIONS_MEANING VARCHAR2(4000),
  AUDIT_OPTIONS NUMBER NOT NULL,
  FAIL_OPTIONS NUMBER NOT NULL,
  FAIL_OPTIONS_MEANING VARCHAR2(4000),
  FAIL_MESSAGE VARCHAR2(80),
  FAIL_CODE NUMBER,
  HANDLER_OPTIONS NUMBER NOT NULL,
  HANDLER VARCHAR2(1024),
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE
);

CREATE TABLE DVSYS.DV$RULE
(
  ID# NUMBER PRIMARY KEY,
  NAME VARCHAR2(90) NOT NULL UNIQUE,
  RULE_EXPR VARCHAR2(1024) NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE
);

CREATE TABLE DVSYS.DV$RULE_SET_RULE
(
  ID# NUMBER PRIMARY KEY,
  RULE_SET_ID# NUMBER NOT NULL REFERENCES DVSYS.DV$RULE_SET (ID#),
  RULE_SET_NAME VARCHAR2(90),
  RULE_ID# NUMBER NOT NULL REFERENCES DVSYS.DV$RULE (ID#),
  RULE_NAME VARCHAR2(90),
  RULE_EXPR VARCHAR2(1024),
  ENABLED VARCHAR2(1),
  RULE_ORDER NUMBER,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE,
  UNIQUE (RULE_SET_ID#, RULE_ID#)
);

INSERT INTO DVSYS.DV$RULE_SET (ID#, NAME, DESCRIPTION, ENABLED, EVAL_OPTIONS, EVAL_OPTIONS_MEANING,
  AUDIT_OPTIONS, FAIL_OPTIONS, FAIL_OPTIONS_MEANING, HANDLER_OPTIONS, VERSION, CREATED_BY, CREATE_DATE) VALUES
  (1, 'Administrators Only', 'Only administrators pass', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (2, 'Audit Staff', 'Members of the audit staff', 'Y', 2, 'Any True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (3, 'Batch Jobs', 'Scheduled batch work', 'Y', 1, 'All True', 0, 2, 'Silent', 0, 1, 'DVSYS', SYSDATE),
  (4, 'Business Hours', 'Weekdays during office hours', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (5, 'Emergency Access', 'Break-glass access', 'N', 2, 'Any True', 3, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (6, 'Internal Network', 'Sessions from the internal network', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (7, 'Local Access', 'Sessions from the database host', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (8, 'Maintenance Window', 'The weekly maintenance window', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (9, 'Read Only Access', 'Reading is allowed', 'Y', 2, 'Any True', 0, 2, 'Silent', 0, 1, 'DVSYS', SYSDATE),
  (10, 'Trusted Hosts', 'Sessions from trusted hosts', 'Y', 2, 'Any True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE),
  (11, 'Weekdays', 'Monday to Friday', 'Y', 1, 'All True', 1, 1, 'Show Error Message', 0, 1, 'DVSYS', SYSDATE);

INSERT INTO DVSYS.DV$RULE (ID#, NAME, RULE_EXPR, VERSION, CREATED_BY, CREATE_DATE) VALUES
  (1, 'Always True', '1=1', 1, 'DVSYS', SYSDATE),
  (2, 'Always False', '1=0', 1, 'DVSYS', SYSDATE),
  (3, 'Is Administrator', 'SYS_CONTEXT(''USERENV'',''SESSION_USER'') = ''DVADMIN''', 1, 'DVSYS', SYSDATE),
  (4, 'Is Office Hours', 'TO_CHAR(SYSDATE,''HH24'') BETWEEN ''08'' AND ''18''', 1, 'DVSYS', SYSDATE),
  (5, 'Is Weekday', 'TO_CHAR(SYSDATE,''D'') BETWEEN ''2'' AND ''6''', 1, 'DVSYS', SYSDATE),
  (6, 'Is Local Host', 'SYS_CONTEXT(''USERENV'',''IP_ADDRESS'') IS NULL', 1, 'DVSYS', SYSDATE);

INSERT INTO DVSYS.DV$RULE_SET_RULE (ID#, RULE_SET_ID#, RULE_SET_NAME, RULE_ID#, RULE_NAME, RULE_EXPR,
  ENABLED, RULE_ORDER, VERSION, CREATED_BY, CREATE_DATE)
  SELECT 100 + S.ID# * 10 + R.ID#, S.ID#, S.NAME, R.ID#, R.NAME, R.RULE_EXPR, 'Y', 1, 1, 'DVSYS', SYSDATE
  FROM DVSYS.DV$RULE_SET S, DVSYS.DV$RULE R
  WHERE (S.ID#, R.ID#) IN ((1, 3), (4, 4), (4, 5), (7, 6), (11, 5), (9, 1));

CREATE ALIAS DBMS_MACADM.CREATE_RULE_SET FOR 'stub.database.MacAdm.createRuleSet';
CREATE ALIAS DBMS_MACADM.UPDATE_RULE_SET FOR 'stub.database.MacAdm.updateRuleSet';
CREATE ALIAS DBMS_MACADM.RENAME_RULE_SET FOR 'stub.database.MacAdm.renameRuleSet';
CREATE ALIAS DBMS_MACADM.DELETE_RULE_SET FOR 'stub.database.MacAdm.deleteRuleSet';
CREATE ALIAS DBMS_MACADM.CREATE_RULE FOR 'stub.database.MacAdm.createRule';
CREATE ALIAS DBMS_MACADM.UPDATE_RULE FOR 'stub.database.MacAdm.updateRule';
CREATE ALIAS DBMS_MACADM.RENAME_RULE FOR 'stub.database.MacAdm.renameRule';
CREATE ALIAS DBMS_MACADM.ADD_RULE_TO_RULE_SET FOR 'stub.database.MacAdm.addRuleToRuleSet';
CREATE ALIAS DBMS_MACADM.DELETE_RULE_FROM_RULE_SET FOR 'stub.database.MacAdm.deleteRuleFromRuleSet';
CREATE ALIAS DBMS_MACADM.SYNC_RULES FOR 'stub.database.MacAdm.syncRules';

-- ===== Database users, roles and objects (shared block: DBA_USERS, DBA_ROLES, DBA_OBJECTS) =====
-- The server's dictionary views, without a schema as the console names them, so in PUBLIC. They
-- feed the owner and grantee pick lists of command rules and realms.
CREATE TABLE PUBLIC.DBA_USERS
(
  USERNAME VARCHAR2(128) PRIMARY KEY,
  USER_ID NUMBER NOT NULL,
  CREATED DATE
);

CREATE TABLE PUBLIC.DBA_ROLES
(
  ROLE VARCHAR2(30) PRIMARY KEY
);

CREATE TABLE PUBLIC.DBA_OBJECTS
(
  OWNER VARCHAR2(30) NOT NULL,
  OBJECT_NAME VARCHAR2(128) NOT NULL,
  OBJECT_TYPE VARCHAR2(19) NOT NULL
);

INSERT INTO PUBLIC.DBA_USERS (USERNAME, USER_ID, CREATED) VALUES
  ('SYS', 0, SYSDATE), ('SYSTEM', 5, SYSDATE), ('DVSYS', 40, SYSDATE), ('DVADMIN', 100, SYSDATE),
  ('HR', 101, SYSDATE), ('SCOTT', 102, SYSDATE), ('SALES', 103, SYSDATE), ('APPUSER', 104, SYSDATE),
  ('OE', 105, SYSDATE), ('SH', 106, SYSDATE), ('FIN', 107, SYSDATE);

INSERT INTO PUBLIC.DBA_ROLES (ROLE) VALUES
  ('CONNECT'), ('RESOURCE'), ('DBA'), ('DV_OWNER'), ('DV_ADMIN'), ('HR_ADMIN'), ('SALES_MANAGER'),
  ('FINANCE_CLERK');

INSERT INTO PUBLIC.DBA_OBJECTS (OWNER, OBJECT_NAME, OBJECT_TYPE) VALUES
  ('SYS', 'OBJ$', 'TABLE'), ('SYS', 'USER$', 'TABLE'), ('SYSTEM', 'HELP', 'TABLE'),
  ('DVSYS', 'REALM$', 'TABLE'), ('DVSYS', 'DBMS_MACADM', 'PACKAGE'),
  ('HR', 'EMPLOYEES', 'TABLE'), ('HR', 'DEPARTMENTS', 'TABLE'), ('HR', 'EMP_DETAILS_VIEW', 'VIEW'),
  ('HR', 'ADD_JOB_HISTORY', 'PROCEDURE'), ('OE', 'ORDERS', 'TABLE'), ('OE', 'ORDER_ITEMS', 'TABLE'),
  ('SH', 'SALES', 'TABLE'), ('SH', 'CUSTOMERS', 'TABLE'), ('FIN', 'LEDGER', 'TABLE'),
  ('FIN', 'POST_ENTRY', 'PROCEDURE'), ('SCOTT', 'EMP', 'TABLE'), ('SCOTT', 'DEPT', 'TABLE'),
  ('SALES', 'ORDERS', 'TABLE');
-- ===== End of the shared block =====

-- Command rules: a SQL command on an object owner and object name ("%" for all), allowed when the
-- rule set passes. CODE_ID# is the command's code in DV$CODE (SQL_CMDS); RULE_SET_NAME repeats the
-- rule set's name, kept in step by the procedures.
CREATE TABLE DVSYS.DV$COMMAND_RULE
(
  ID# NUMBER PRIMARY KEY,
  CODE_ID# NUMBER,
  COMMAND VARCHAR2(30) NOT NULL,
  RULE_SET_ID# NUMBER,
  RULE_SET_NAME VARCHAR2(90),
  OBJECT_OWNER VARCHAR2(30) NOT NULL,
  OBJECT_NAME VARCHAR2(128) NOT NULL,
  ENABLED VARCHAR2(1) NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE,
  UNIQUE (COMMAND, OBJECT_OWNER, OBJECT_NAME)
);

INSERT INTO DVSYS.DV$COMMAND_RULE (ID#, CODE_ID#, COMMAND, RULE_SET_ID#, RULE_SET_NAME, OBJECT_OWNER,
  OBJECT_NAME, ENABLED, VERSION, CREATED_BY, CREATE_DATE)
  SELECT R.ID#, C.ID#, R.COMMAND, S.ID#, S.NAME, R.OWNER, R.OBJ, R.ENABLED, 1, 'DVSYS', SYSDATE
  FROM (VALUES
    (1, 'ALTER TABLE', 1, 'HR', '%', 'Y'),
    (2, 'ALTER USER', 1, '%', '%', 'Y'),
    (3, 'CREATE TABLE', 8, 'SALES', '%', 'Y'),
    (4, 'CREATE USER', 1, '%', '%', 'Y'),
    (5, 'DELETE', 4, 'HR', 'EMPLOYEES', 'Y'),
    (6, 'DROP TABLE', 8, '%', '%', 'Y'),
    (7, 'DROP USER', 1, '%', '%', 'N'),
    (8, 'GRANT', 1, '%', '%', 'Y'),
    (9, 'INSERT', 4, 'SALES', 'ORDERS', 'Y'),
    (10, 'REVOKE', 1, '%', '%', 'Y'),
    (11, 'SELECT', 9, 'SCOTT', 'EMP', 'N'),
    (12, 'TRUNCATE TABLE', 3, 'SALES', '%', 'Y'),
    (13, 'UPDATE', 4, 'HR', 'SALARIES', 'Y')) R (ID#, COMMAND, RULE_SET_ID#, OWNER, OBJ, ENABLED),
  DVSYS.DV$CODE C, DVSYS.DV$RULE_SET S
  WHERE C.CODE_GROUP = 'SQL_CMDS' AND C.CODE = R.COMMAND AND S.ID# = R.RULE_SET_ID#;

-- Secure application roles: a role enabled only when its rule set passes. RULE_NAME repeats the
-- rule set's name, kept in step by the procedures.
CREATE TABLE DVSYS.DV$ROLE
(
  ID# NUMBER PRIMARY KEY,
  ROLE VARCHAR2(128) NOT NULL UNIQUE,
  RULE_SET_ID# NUMBER,
  RULE_NAME VARCHAR2(90),
  ENABLED VARCHAR2(1) NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE
);

INSERT INTO DVSYS.DV$ROLE (ID#, ROLE, RULE_SET_ID#, RULE_NAME, ENABLED, VERSION, CREATED_BY, CREATE_DATE) VALUES
  (1, 'APP_ADMIN_ROLE', 1, 'Administrators Only', 'Y', 1, 'DVSYS', SYSDATE),
  (2, 'AUDIT_VIEWER', 2, 'Audit Staff', 'Y', 1, 'DVSYS', SYSDATE),
  (3, 'BATCH_ROLE', 3, 'Batch Jobs', 'N', 1, 'DVSYS', SYSDATE),
  (4, 'HR_CLERK', 4, 'Business Hours', 'Y', 1, 'DVSYS', SYSDATE);

CREATE ALIAS DBMS_MACADM.CREATE_COMMAND_RULE FOR 'stub.database.MacAdm.createCommandRule';
CREATE ALIAS DBMS_MACADM.DELETE_COMMAND_RULE FOR 'stub.database.MacAdm.deleteCommandRule';
CREATE ALIAS DBMS_MACADM.CREATE_ROLE FOR 'stub.database.MacAdm.createRole';
CREATE ALIAS DBMS_MACADM.UPDATE_ROLE FOR 'stub.database.MacAdm.updateRole';
CREATE ALIAS DBMS_MACADM.RENAME_ROLE FOR 'stub.database.MacAdm.renameRole';
CREATE ALIAS DBMS_MACADM.DELETE_ROLE FOR 'stub.database.MacAdm.deleteRole';

-- Realms, their secured objects and their authorizations. Realms with ids up to 50 are built in.
-- REALM_NAME and AUTH_RULE_SET_NAME repeat the names, as the server's views show them; the
-- procedures keep them in step.
CREATE TABLE DVSYS.DV$REALM
(
  ID# NUMBER PRIMARY KEY,
  NAME VARCHAR2(90) NOT NULL UNIQUE,
  DESCRIPTION VARCHAR2(1024),
  AUDIT_OPTIONS NUMBER NOT NULL,
  ENABLED VARCHAR2(1) NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE
);

CREATE TABLE DVSYS.DV$REALM_OBJECT
(
  ID# NUMBER PRIMARY KEY,
  REALM_ID# NUMBER NOT NULL REFERENCES DVSYS.DV$REALM (ID#),
  REALM_NAME VARCHAR2(90),
  OWNER VARCHAR2(30) NOT NULL,
  OBJECT_NAME VARCHAR2(128) NOT NULL,
  OBJECT_TYPE VARCHAR2(32) NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE,
  UNIQUE (REALM_ID#, OWNER, OBJECT_NAME, OBJECT_TYPE)
);

CREATE TABLE DVSYS.DV$REALM_AUTH
(
  ID# NUMBER PRIMARY KEY,
  REALM_ID# NUMBER NOT NULL REFERENCES DVSYS.DV$REALM (ID#),
  REALM_NAME VARCHAR2(90),
  GRANTEE VARCHAR2(30) NOT NULL,
  AUTH_RULE_SET_ID# NUMBER REFERENCES DVSYS.DV$RULE_SET (ID#),
  AUTH_RULE_SET_NAME VARCHAR2(90),
  AUTH_OPTIONS NUMBER NOT NULL,
  VERSION NUMBER,
  CREATED_BY VARCHAR2(30),
  CREATE_DATE DATE,
  UPDATED_BY VARCHAR2(30),
  UPDATE_DATE DATE,
  UNIQUE (REALM_ID#, GRANTEE)
);

INSERT INTO DVSYS.DV$REALM (ID#, NAME, DESCRIPTION, AUDIT_OPTIONS, ENABLED, VERSION, CREATED_BY,
  CREATE_DATE) VALUES
  (1, 'Security Administration', 'Protects the security schema and its administration package', 1, 'Y', 1, 'DVSYS', SYSDATE),
  (2, 'System Catalog', 'Protects the data dictionary', 1, 'Y', 1, 'DVSYS', SYSDATE),
  (3, 'Account Management', 'Protects the creation and change of accounts', 1, 'Y', 1, 'DVSYS', SYSDATE),
  (101, 'Customer Data', 'Customer master data', 1, 'Y', 1, 'DVADMIN', SYSDATE),
  (102, 'Finance', 'General ledger and postings', 3, 'Y', 1, 'DVADMIN', SYSDATE),
  (103, 'Human Resources', 'Employee records', 1, 'Y', 1, 'DVADMIN', SYSDATE),
  (104, 'Inventory', 'Stock and warehouses', 0, 'N', 1, 'DVADMIN', SYSDATE),
  (105, 'Marketing', 'Campaigns and leads', 1, 'Y', 1, 'DVADMIN', SYSDATE),
  (106, 'Order Entry', 'Orders and order items', 1, 'Y', 1, 'DVADMIN', SYSDATE),
  (107, 'Payroll', 'Salaries and payments', 3, 'Y', 1, 'DVADMIN', SYSDATE),
  (108, 'Sales History', 'Sales figures', 1, 'N', 1, 'DVADMIN', SYSDATE),
  (109, 'Training', 'Demo schema', 0, 'Y', 1, 'DVADMIN', SYSDATE);

INSERT INTO DVSYS.DV$REALM_OBJECT (ID#, REALM_ID#, REALM_NAME, OWNER, OBJECT_NAME, OBJECT_TYPE,
  VERSION, CREATED_BY, CREATE_DATE)
  SELECT O.ID#, R.ID#, R.NAME, O.OWNER, O.OBJECT_NAME, O.OBJECT_TYPE, 1, R.CREATED_BY, SYSDATE
  FROM DVSYS.DV$REALM R, (VALUES
    (1, 1, 'DVSYS', '%', '%'), (2, 2, 'SYS', '%', 'TABLE'), (3, 102, 'FIN', '%', '%'),
    (4, 103, 'HR', 'EMPLOYEES', 'TABLE'), (5, 103, 'HR', 'DEPARTMENTS', 'TABLE'),
    (6, 103, 'HR', 'EMP_DETAILS_VIEW', 'VIEW'), (7, 106, 'OE', '%', 'TABLE'),
    (8, 108, 'SH', 'SALES', 'TABLE')) O (ID#, REALM_ID#, OWNER, OBJECT_NAME, OBJECT_TYPE)
  WHERE R.ID# = O.REALM_ID#;

INSERT INTO DVSYS.DV$REALM_AUTH (ID#, REALM_ID#, REALM_NAME, GRANTEE, AUTH_RULE_SET_ID#,
  AUTH_RULE_SET_NAME, AUTH_OPTIONS, VERSION, CREATED_BY, CREATE_DATE)
  SELECT A.ID#, R.ID#, R.NAME, A.GRANTEE, S.ID#, S.NAME, A.AUTH_OPTIONS, 1, R.CREATED_BY, SYSDATE
  FROM (VALUES (1, 1, 'DV_OWNER', NULL, 1), (2, 1, 'DV_ADMIN', NULL, 0), (3, 102, 'FIN', NULL, 1),
    (4, 102, 'FINANCE_CLERK', 4, 0), (5, 103, 'HR', NULL, 1), (6, 103, 'HR_ADMIN', 1, 0))
    A (ID#, REALM_ID#, GRANTEE, RULE_SET_ID#, AUTH_OPTIONS)
  JOIN DVSYS.DV$REALM R ON R.ID# = A.REALM_ID#
  LEFT JOIN DVSYS.DV$RULE_SET S ON S.ID# = A.RULE_SET_ID#;

CREATE ALIAS DBMS_MACADM.CREATE_REALM FOR 'stub.database.MacAdm.createRealm';
CREATE ALIAS DBMS_MACADM.UPDATE_REALM FOR 'stub.database.MacAdm.updateRealm';
CREATE ALIAS DBMS_MACADM.RENAME_REALM FOR 'stub.database.MacAdm.renameRealm';
CREATE ALIAS DBMS_MACADM.ADD_OBJECT_TO_REALM FOR 'stub.database.MacAdm.addObjectToRealm';
CREATE ALIAS DBMS_MACADM.DELETE_OBJECT_FROM_REALM FOR 'stub.database.MacAdm.deleteObjectFromRealm';
CREATE ALIAS DBMS_MACADM.ADD_AUTH_TO_REALM FOR 'stub.database.MacAdm.addAuthToRealm';
CREATE ALIAS DBMS_MACADM.DELETE_AUTH_FROM_REALM FOR 'stub.database.MacAdm.deleteAuthFromRealm';

-- The NLS views the report runner reads the timestamp format from (H2 has none).
CREATE TABLE PUBLIC.NLS_SESSION_PARAMETERS (PARAMETER VARCHAR2(30), VALUE VARCHAR2(64));
CREATE TABLE PUBLIC.NLS_DATABASE_PARAMETERS (PARAMETER VARCHAR2(30), VALUE VARCHAR2(64));
INSERT INTO PUBLIC.NLS_SESSION_PARAMETERS VALUES ('NLS_TIMESTAMP_FORMAT', 'DD-MON-RR HH.MI.SSXFF AM');
INSERT INTO PUBLIC.NLS_DATABASE_PARAMETERS VALUES ('NLS_TIMESTAMP_FORMAT', 'DD-MON-RR HH.MI.SSXFF AM');

-- The administrator account the console logs in with (user DVADMIN, password Dvadmin1).
CREATE USER IF NOT EXISTS DVADMIN PASSWORD 'Dvadmin1' ADMIN;
