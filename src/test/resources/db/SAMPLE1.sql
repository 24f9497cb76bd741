-- Sample workspace, project SAMPLE1 (z/OS; COBOL, PL/I, assembler; relational and IMS DB): the
-- rows of its repository database. Loaded by the tests and by run.sh (stubs.repository.RepositoryLoader).
INSERT INTO Applications (ApplicationID, ApplicationName) VALUES (1, 'CUSTOMERS'), (2, 'BILLING');
INSERT INTO SqlTables (SqlTableID, TableName) VALUES (1, 'ORDERS'), (2, 'CUSTOMER'), (3, 'INVOICE');
