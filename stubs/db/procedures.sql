-- Stands in for the stored procedures of a project's repository database (SQL Server in
-- production): each is bound to a method of stubs.repository.RepositoryProcedures, called as
-- {call NAME(?, ...)}.
CREATE ALIAS EZReports_SharedResources_RDBMS FOR 'stubs.repository.RepositoryProcedures.sharedRdbmsTables';
