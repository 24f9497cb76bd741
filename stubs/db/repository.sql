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
