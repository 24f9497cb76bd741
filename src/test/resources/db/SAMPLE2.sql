-- Sample workspace, project SAMPLE2 (z/OS; COBOL, assembler; relational): the rows of its
-- repository database. Loaded by the tests and by run.sh (stubs.repository.RepositoryLoader).
INSERT INTO Applications (ApplicationID, ApplicationName) VALUES (1, 'STOCK');
INSERT INTO SqlTables (SqlTableID, TableName) VALUES (1, 'CUSTOMER'), (2, 'ITEM');
