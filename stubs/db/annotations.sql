-- Stands in for the production annotation database: one row per program (ResourceType 5) or job
-- (ResourceType 22) of a project that carries annotations.
CREATE TABLE IF NOT EXISTS Annotations (
	ProjectName VARCHAR(200) NOT NULL,
	ResourceType INT NOT NULL,
	ResourceID INT NOT NULL,
	PRIMARY KEY (ProjectName, ResourceType, ResourceID)
);
