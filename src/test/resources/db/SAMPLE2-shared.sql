-- Sample workspace, project SAMPLE2: the resources it shares with SAMPLE1 (and some it does not)
-- for the shared-resources analysis; ids 700-799. Its programs are those of
-- SAMPLE2-programs.sql.
INSERT INTO Includes (IncludeID, IncludeName, IncludeTypeID, Library, Path) VALUES
	(700, 'CUSTREC', 13, 'PROD.COPYLIB', 'copy/CUSTREC.cpy'),
	(701, 'STOCKREC', 13, 'PROD.COPYLIB', 'copy/STOCKREC.cpy'),
	(702, 'DATEMAC', 99, 'PROD.MACLIB', 'mac/DATEMAC.mac');
INSERT INTO jcljob (JobID, JobName, MemberName, BuildStatus, Path) VALUES
	(700, 'STOCKJOB', 'STOCKJOB', 0, 'jcl/STOCKJOB.jcl'),
	(701, 'CUSTLOAD', 'CUSTLOAD', 0, 'jcl/CUSTLOAD.jcl');
INSERT INTO JobDatasets (JobID, DatasetName) VALUES
	(700, 'PROD.STOCK.LEVELS'), (700, 'SYS1.DATELIB'), (701, 'PROD.CUSTOMER.MASTER'), (701, 'SYS1.DATELIB');
INSERT INTO DataResources (ResourceID, ResourceTypeID, ResourceName, Qualifier, Info) VALUES
	(700, 9, 'CUSTFILE', NULL, NULL),
	(701, 9, 'STOCKFILE', NULL, NULL),
	(702, 9, 'PRTFILE', NULL, NULL),
	(703, 81, 'ORDERS.IN', NULL, NULL);
