-- Stands in for the tables of a project's repository database (SQL Server in production) that the
-- report-input collectors read (Mainframe > Report Inputs), and for the screens procedure; the
-- sample rows are in src/test/resources/db/<project>-reportinputs.sql.
-- CA7 scheduler jobs; JCL_MEMBER is the JCL member the CA7 job runs (JobsInputCollector)
CREATE TABLE ca7_jobs (
	JobID INT PRIMARY KEY,
	JOB_NAME NVARCHAR(128) NOT NULL,
	JCL_MEMBER NVARCHAR(128)
);
-- the project's components by resource type (22: JCL job) and the applications that hold them
CREATE TABLE Components (
	ComponentID INT PRIMARY KEY,
	ResourceID INT NOT NULL,
	ResourceType INT NOT NULL
);
CREATE TABLE AppToComponents (
	ApplicationID INT NOT NULL,
	ComponentID INT NOT NULL,
	PRIMARY KEY (ApplicationID, ComponentID)
);
-- AAUTO networks, AAUTO jobs and the jobs of each network
CREATE TABLE AAUTONetworks (
	NetworkID INT PRIMARY KEY,
	NetworkName NVARCHAR(128) NOT NULL,
	NetwkExpandedName NVARCHAR(200)
);
CREATE TABLE AAUTOJobs (
	JobID INT PRIMARY KEY,
	JobName NVARCHAR(128) NOT NULL
);
CREATE TABLE AAUTONetworkJobs (
	NetworkID INT NOT NULL,
	JobID INT NOT NULL,
	PRIMARY KEY (NetworkID, JobID)
);
-- the resources the statements refer to (ResourceType 1: SQL table, ResourceID in SqlTables)
CREATE TABLE StatementReference (
	ResourceID INT NOT NULL,
	ResourceType INT NOT NULL
);
-- DDCL elements; ElementType is the DDCL element type code (25 application, 26 dialogue, 3 record...)
CREATE TABLE DDCLElements (
	ElementID INT PRIMARY KEY,
	ElementName NVARCHAR(128) NOT NULL,
	ElementType INT NOT NULL
);
-- Adabas files the programs use
CREATE TABLE AdabasFiles (
	FileID INT PRIMARY KEY,
	FileName NVARCHAR(128) NOT NULL
);
-- screens (maps): ScreenType 119 BMS map (MapSetName: its map set), 65 IMS map, 118 ADS map,
-- 120 Natural map; OccurID above 0 when the screen's source was found
CREATE TABLE Screens (
	ScreenID INT PRIMARY KEY,
	ScreenName NVARCHAR(128) NOT NULL,
	OccurID INT NOT NULL,
	MapSetName NVARCHAR(128),
	ScreenType INT NOT NULL
);
CREATE ALIAS EZReports_Screens FOR 'stubs.repository.ReportInputsProcedures.screens';
