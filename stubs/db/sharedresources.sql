-- Stands in for the tables and stored procedures of a project's repository database (SQL Server in
-- production) that the shared-resources analysis (SharedResourcesUtils.Procedure) reads: each
-- procedure is bound to a method of stubs.repository.SharedResourcesProcedures and lists one kind of
-- resource of the project, one row per resource.
-- copybooks and macros; IncludeTypeID: 13 COBOL, 67 PL/I, 99 assembler, 60 Natural
CREATE TABLE Includes (
	IncludeID INT PRIMARY KEY,
	IncludeName NVARCHAR(128) NOT NULL,
	IncludeTypeID INT NOT NULL,
	Library NVARCHAR(128),
	Path NVARCHAR(400)
);
-- physical datasets named in the DD statements of a JCL job
CREATE TABLE JobDatasets (
	JobID INT NOT NULL,
	DatasetName NVARCHAR(128) NOT NULL,
	PRIMARY KEY (JobID, DatasetName)
);
-- the other resources the programs use, by the type code of their procedure: 9 file, 18 IMS
-- database, 56 Adabas file, 64 AIM table, 70/71/72 AS/400 printer/database/CL file, 77/78 IDMS
-- subschema record/set, 81 queue, 182 Datacom table; Qualifier: the second part of the key of an
-- IMS database (its DBD), an Adabas file (its number) or an IDMS record or set (its subschema)
CREATE TABLE DataResources (
	ResourceID INT PRIMARY KEY,
	ResourceTypeID INT NOT NULL,
	ResourceName NVARCHAR(128) NOT NULL,
	Qualifier NVARCHAR(128),
	Info NVARCHAR(200)
);
CREATE ALIAS EZReports_SharedResources_RDBMS FOR 'stubs.repository.SharedResourcesProcedures.sharedRdbmsTables';
CREATE ALIAS EZViewer_SharedResources_Programs FOR 'stubs.repository.SharedResourcesProcedures.programs';
CREATE ALIAS EZViewer_SharedResources_Includes FOR 'stubs.repository.SharedResourcesProcedures.includes';
CREATE ALIAS EZReports_SharedResources_JCLPhysicalDataset FOR 'stubs.repository.SharedResourcesProcedures.jclDatasets';
CREATE ALIAS EZReports_SharedResources_File FOR 'stubs.repository.SharedResourcesProcedures.files';
CREATE ALIAS EZReports_SharedResources_Database FOR 'stubs.repository.SharedResourcesProcedures.imsDatabases';
CREATE ALIAS EZReports_SharedResources_AdabasFile FOR 'stubs.repository.SharedResourcesProcedures.adabasFiles';
CREATE ALIAS EZReports_SharedResources_AIMTable FOR 'stubs.repository.SharedResourcesProcedures.aimTables';
CREATE ALIAS EZReports_SharedResources_AS400PrinterFile FOR 'stubs.repository.SharedResourcesProcedures.as400PrinterFiles';
CREATE ALIAS EZReports_SharedResources_AS400DBFile FOR 'stubs.repository.SharedResourcesProcedures.as400DbFiles';
CREATE ALIAS EZReports_SharedResources_AS400CLFile FOR 'stubs.repository.SharedResourcesProcedures.as400ClFiles';
CREATE ALIAS EZReports_SharedResources_IDMSSubschemaRecord FOR 'stubs.repository.SharedResourcesProcedures.idmsRecords';
CREATE ALIAS EZReports_SharedResources_IDMSSubschemaSet FOR 'stubs.repository.SharedResourcesProcedures.idmsSets';
CREATE ALIAS EZReports_SharedResources_Queue FOR 'stubs.repository.SharedResourcesProcedures.queues';
CREATE ALIAS EZReports_SharedResources_Datacom FOR 'stubs.repository.SharedResourcesProcedures.datacomTables';
