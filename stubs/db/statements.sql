-- Stands in for the statement tables of a project's repository database (SQL Server in production):
-- the statement groups and types that the statement-type tree is built from (StmtGroup, StmtType,
-- StmtTreeViewContentProvider.createStmtTreeModel) and the statements of the programs, which the
-- results view lists under a program; the sample rows are in src/test/resources/db/<project>-statements.sql.
-- statement groups: a group's id is its place in the group list (0 is ALL) and the index of its
-- entry in a project's "stmtType" setting; ParentID is the id of the group above it
CREATE TABLE StatementGroups (
	StmtGroupID INT PRIMARY KEY,
	GroupName NVARCHAR(64) NOT NULL,
	ParentID INT
);
-- statement types, each in one group
CREATE TABLE StatementTypes (
	StmtTypeID INT PRIMARY KEY,
	StmtTypeName NVARCHAR(64) NOT NULL,
	StmtGroupID INT NOT NULL
);
-- statements of the programs: Path is the source file relative to the sources folder, StartLine
-- the statement's line in it; an IMS DB call names its logical segment and database
CREATE TABLE statements (
	StatementID INT PRIMARY KEY,
	ProgramID INT NOT NULL,
	StmtTypeID INT NOT NULL,
	Path NVARCHAR(400),
	StartLine INT,
	LogicalSegmentName NVARCHAR(128),
	LogicalSegmentDb NVARCHAR(128)
);
