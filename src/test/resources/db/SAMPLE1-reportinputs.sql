-- Sample workspace, project SAMPLE1: the rows that the report inputs read (Mainframe > Report
-- Inputs), after SAMPLE1.sql. Loaded by the tests and by run.sh (stubs.repository.RepositoryLoader).
INSERT INTO Applications (ApplicationID, ApplicationName) VALUES (900, 'PAYROLL');
-- JCL jobs: DAILYRUN runs under CA7, PAYCALC does not, OLDJOB did not build
INSERT INTO jcljob (JobID, JobName, MemberName, BuildStatus, Path) VALUES (900, 'DAILYRUN', 'DAILYRUN', 1, NULL),
	(901, 'PAYCALC', 'PAYJCL', 1, NULL), (902, 'OLDJOB', 'OLDJOB', 0, NULL);
INSERT INTO ca7_jobs (JobID, JOB_NAME, JCL_MEMBER) VALUES (900, 'CA7DAILY', 'DAILYRUN');
INSERT INTO Components (ComponentID, ResourceID, ResourceType) VALUES (900, 900, 22), (901, 901, 22);
INSERT INTO AppToComponents (ApplicationID, ComponentID) VALUES (1, 900), (900, 900), (900, 901);
INSERT INTO AAUTONetworks (NetworkID, NetworkName, NetwkExpandedName) VALUES (900, 'NETDAY', 'Daily batch'),
	(901, 'NETEND', NULL);
INSERT INTO AAUTOJobs (JobID, JobName) VALUES (900, 'AJOBLOAD'), (901, 'AJOBSORT'), (902, 'AJOBCLOSE');
INSERT INTO AAUTONetworkJobs (NetworkID, JobID) VALUES (900, 900), (900, 901), (901, 902);
-- ORDERS is referenced twice, CUSTOMER once; resource 3 of type 5 is no SQL table
INSERT INTO StatementReference (ResourceID, ResourceType) VALUES (1, 1), (1, 1), (2, 1), (3, 5);
-- a single VSAM file, two generations of a VSAM file, three of a GDG, members of a library
INSERT INTO DatasetNames (DatasetID, DatasetName, GenerationNumber, MemberName, IsVSAM) VALUES
	(900, 'PROD.CUST.MASTER', NULL, NULL, 1), (901, 'PROD.DAILY.GDG', 1, NULL, 0), (902, 'PROD.DAILY.GDG', 2, NULL, 0),
	(903, 'PROD.DAILY.GDG', 3, NULL, 0), (904, 'PROD.HIST.KSDS', 1, NULL, 1), (905, 'PROD.HIST.KSDS', 2, NULL, 1),
	(906, 'PROD.LOADLIB', NULL, 'PGMA', 0), (907, 'PROD.LOADLIB', NULL, 'PGMA', 0), (908, 'PROD.LOADLIB', NULL, 'PGMB', 0);
INSERT INTO DDCLElements (ElementID, ElementName, ElementType) VALUES (900, 'PAYAPP', 25), (901, 'PAYDLG', 26),
	(902, 'PAYBATCH', 28), (903, 'PAYREC', 3), (904, 'EMPREC', 3);
INSERT INTO AdabasFiles (FileID, FileName) VALUES (900, 'EMPLOYEES'), (901, 'VEHICLES');
-- CUSTMAP is a BMS map of map set CUSTSET; OLDMAP's source was not found
INSERT INTO Screens (ScreenID, ScreenName, OccurID, MapSetName, ScreenType) VALUES (900, 'CUSTMAP', 1, 'CUSTSET', 119),
	(901, 'ORDMAP', 2, NULL, 119), (902, 'INVSCR', 3, NULL, 65), (903, 'PAYMAP', 4, NULL, 120),
	(904, 'OLDMAP', 0, 'CUSTSET', 119);
