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
-- a single VSAM file, two generations of a VSAM file, two generations of a library whose members
-- DAYS (in both) and WEEKS (in the first) the step LOAD of DAILYRUN reads, and two of a library
-- whose member INIT (in the second) it reads
INSERT INTO Datasets (DatasetID, DatasetName, GenerationNumber, IsVSAM) VALUES (900, 'PROD.CUST.KSDS', NULL, 1),
	(901, 'PROD.HIST.KSDS', 1, 1), (902, 'PROD.HIST.KSDS', 2, 1), (903, 'PROD.PARMLIB', 1, NULL), (904, 'PROD.PARMLIB', 2, NULL),
	(905, 'PROD.LOADLIB', 1, NULL), (906, 'PROD.LOADLIB', 2, NULL);
INSERT INTO JclSteps (StepID, JobID, StepName, OrdinalInJob, PgmName, ProgramID, ProcName, LineInProc) VALUES
	(900, 900, 'LOAD', 1, 'IEBGENER', NULL, NULL, NULL);
INSERT INTO DDCards (CardID, StepID, DDName, DatasetID, MemberName, Sysout) VALUES (900, 900, 'SYSUT1', 903, 'DAYS', NULL),
	(901, 900, 'SYSUT2', 904, 'DAYS', NULL), (902, 900, 'SYSIN', 903, 'WEEKS', NULL), (903, 900, 'STEPLIB', 906, 'INIT', NULL);
INSERT INTO DDCLElements (ElementID, ElementName, ElementType) VALUES (900, 'PAYAPP', 25), (901, 'PAYDLG', 26),
	(902, 'PAYBATCH', 28), (903, 'PAYREC', 3), (904, 'EMPREC', 3);
INSERT INTO AdabasFiles (FileID, FileName) VALUES (900, 'EMPLOYEES'), (901, 'VEHICLES');
-- CUSTMAP is a BMS map of map set CUSTSET; OLDMAP's source was not found
INSERT INTO Screens (ScreenID, ScreenName, OccurID, MapSetName, ScreenType) VALUES (900, 'CUSTMAP', 1, 'CUSTSET', 119),
	(901, 'ORDMAP', 2, NULL, 119), (902, 'INVSCR', 3, NULL, 65), (903, 'PAYMAP', 4, NULL, 120),
	(904, 'OLDMAP', 0, 'CUSTSET', 119);
