-- Sample workspace, project SAMPLE1: the resources it shares with SAMPLE2 (and some it does not)
-- for the shared-resources analysis; ids 700-799. Its programs are those of
-- SAMPLE1-programs.sql.
INSERT INTO Includes (IncludeID, IncludeName, IncludeTypeID, Library, Path) VALUES
	(700, 'CUSTREC', 13, 'PROD.COPYLIB', 'copy/CUSTREC.cpy'),
	(701, 'ORDREC', 13, 'PROD.COPYLIB', 'copy/ORDREC.cpy'),
	(702, 'DATEMAC', 99, 'PROD.MACLIB', 'mac/DATEMAC.mac'),
	(703, 'INVDCL', 67, 'PROD.PLIINC', 'pli/INVDCL.inc');
INSERT INTO jcljob (JobID, JobName, MemberName, BuildStatus, Path) VALUES
	(700, 'CUSTJOB', 'CUSTJOB', 0, 'jcl/CUSTJOB.jcl');
INSERT INTO JobDatasets (JobID, DatasetName) VALUES
	(700, 'PROD.CUSTOMER.MASTER'), (700, 'PROD.ORDERS.DAILY'), (700, 'SYS1.DATELIB');
INSERT INTO DataResources (ResourceID, ResourceTypeID, ResourceName, Qualifier, Info) VALUES
	(700, 9, 'CUSTFILE', NULL, NULL),
	(701, 9, 'ORDFILE', NULL, NULL),
	(702, 9, 'PRTFILE', NULL, NULL),
	(703, 81, 'ORDERS.IN', NULL, NULL),
	(704, 18, 'CUSTDB', 'CUSTDBD', 'HIDAM');
