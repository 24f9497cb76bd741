-- Sample workspace, project SAMPLE1: statement groups and types, and statements of its programs
-- (stubs/db/statements.sql); DLI calls name their logical segment and database. No project lists
-- the ADABAS group in its stmtType setting.
INSERT INTO StatementGroups (StmtGroupID, GroupName, ParentID) VALUES (0, 'ALL', NULL), (1, 'SQL', 0),
	(2, 'IMSDB', 0), (3, 'IMSDB_UPDATE', 2), (4, 'FILE_IO', 0), (5, 'CALL', 0), (6, 'ADABAS', 0);
INSERT INTO StatementTypes (StmtTypeID, StmtTypeName, StmtGroupID) VALUES (1001, 'EXEC SQL SELECT', 1),
	(1002, 'EXEC SQL UPDATE', 1), (1003, 'DLI GU', 2), (1004, 'DLI GN', 2), (1005, 'DLI ISRT', 3),
	(1006, 'DLI REPL', 3), (1007, 'READ', 4), (1008, 'WRITE', 4), (1009, 'CALL', 5), (1010, 'ADABAS READ', 6);
INSERT INTO statements (StatementID, ProgramID, StmtTypeID, Path, StartLine, LogicalSegmentName, LogicalSegmentDb) VALUES
	(1000, 1, 1003, 'cobol/CUSTMAIN.cbl', 30, 'CUSTSEG', 'CUSTDB'),
	(1001, 1, 1005, 'cobol/CUSTMAIN.cbl', 48, 'ORDSEG', 'CUSTDB'),
	(1002, 1, 1009, 'cobol/CUSTMAIN.cbl', 63, NULL, NULL),
	(1003, 1, 1007, 'cobol/CUSTMAIN.cbl', 21, NULL, NULL),
	(1004, 2, 1001, 'cobol/CUSTUPD.cbl', 42, NULL, NULL),
	(1005, 2, 1002, 'cobol/CUSTUPD.cbl', 57, NULL, NULL),
	(1006, 2, 1006, 'cobol/CUSTUPD.cbl', 70, 'CUSTSEG', 'CUSTDB'),
	(1007, 3, 1001, 'pli/BILLCALC.pli', 18, NULL, NULL),
	(1008, 3, 1008, 'pli/BILLCALC.pli', 35, NULL, NULL),
	(1009, 10, 1009, 'scl/BILLJOBS.scl', 12, NULL, NULL);
