-- Stands in for the tables of a project's repository database (SQL Server in production) that the
-- dataset flow reads: datasets, the steps of JCL jobs (jcljob of repository.sql), their DD cards,
-- the programs' use of their DD names and the calls between programs; and for the flow's stored
-- procedures, bound to the methods of stubs.repository.DatasetFlowProcedures.
-- datasets; the generations of a generation data group share a name (DatasetUtils, the collectors)
CREATE TABLE IF NOT EXISTS Datasets (
	DatasetID INT PRIMARY KEY,
	DatasetName NVARCHAR(200) NOT NULL,
	GenerationNumber INT,
	IsVSAM INT -- 1 for a VSAM file (the report inputs' VSAM files)
);
-- steps of the jobs of jcljob: PgmName as in EXEC PGM=, ProgramID when that program is in programs;
-- ProcName and LineInProc when the step comes from a procedure
CREATE TABLE JclSteps (
	StepID INT PRIMARY KEY,
	JobID INT NOT NULL,
	StepName NVARCHAR(8) NOT NULL,
	OrdinalInJob INT NOT NULL,
	PgmName NVARCHAR(128),
	ProgramID INT,
	ProcName NVARCHAR(128),
	LineInProc INT
);
-- DD cards of the steps: a dataset (with the member of a partitioned one) or a SYSOUT class
CREATE TABLE DDCards (
	CardID INT PRIMARY KEY,
	StepID INT NOT NULL,
	DDName NVARCHAR(8) NOT NULL,
	DatasetID INT,
	MemberName NVARCHAR(8),
	Sysout NVARCHAR(8)
);
-- what a program does with the file of a DD name: AccessCode bits 0x01 read, 0x02 write, 0x04
-- delete, 0x08 update; Line is the statement's line in the program
CREATE TABLE ProgramFiles (
	ProgramID INT NOT NULL,
	DDName NVARCHAR(8) NOT NULL,
	AccessCode INT NOT NULL,
	Line INT
);
-- direct calls between programs
CREATE TABLE ProgramCalls (
	CallerID INT NOT NULL,
	CalledID INT NOT NULL
);
CREATE ALIAS EZReports_DatasetFlow_JCLInfo FOR 'stubs.repository.DatasetFlowProcedures.jclInfo';
CREATE ALIAS EZReports_DatasetFlow_DDCards_Of_Step FOR 'stubs.repository.DatasetFlowProcedures.cardsOfStep';
CREATE ALIAS EZReports_DatasetFlow_DDCards_Of_Step_2 FOR 'stubs.repository.DatasetFlowProcedures.allCardsOfStep';
CREATE ALIAS EZViewer_CalledProgramID FOR 'stubs.repository.DatasetFlowProcedures.calledPrograms';
CREATE ALIAS EZViewer_JCLGetUseInProgsAndFdd FOR 'stubs.repository.DatasetFlowProcedures.programsUsingDD';
