-- Stands in for the tables of a project's repository database (SQL Server in production) that the
-- program reads; the sample rows of each project are in src/test/resources/db/<project>.sql.
-- applications of the project (Utils.applicationsQuery reads both columns)
CREATE TABLE Applications (
	ApplicationID INT PRIMARY KEY,
	ApplicationName NVARCHAR(200) NOT NULL
);
-- relational (SQL) tables of the project (EZReports_SharedResources_RDBMS)
CREATE TABLE SqlTables (
	SqlTableID INT PRIMARY KEY,
	TableName NVARCHAR(128) NOT NULL
);
-- programs of the project; a CSECT/ENTRY of an assembler program or a procedure of an SCL member
-- names its parent in Ancestor; Path is the source file relative to the sources folder
CREATE TABLE programs (
	ProgramID INT PRIMARY KEY,
	ProgramName NVARCHAR(128) NOT NULL,
	ProgramTypeID INT,
	Ancestor NVARCHAR(128),
	Path NVARCHAR(400)
);
-- JCL jobs of the project; Path is the source file relative to the sources folder
CREATE TABLE jcljob (
	JobID INT PRIMARY KEY,
	JobName NVARCHAR(128) NOT NULL,
	MemberName NVARCHAR(128),
	BuildStatus INT,
	Path NVARCHAR(400)
);
