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

-- The administrator account the console logs in with (user DVADMIN, password Dvadmin1).
CREATE USER IF NOT EXISTS DVADMIN PASSWORD 'Dvadmin1' ADMIN;
