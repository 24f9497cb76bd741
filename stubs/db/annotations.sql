-- Stands in for the production annotation database: one row per program (ResourceType 5), job
-- (ResourceType 22) or dataset (ResourceType 9) of a project that carries annotations.
CREATE TABLE IF NOT EXISTS Annotations (
	ProjectName VARCHAR(200) NOT NULL,
	ResourceType INT NOT NULL,
	ResourceID INT NOT NULL,
	PRIMARY KEY (ProjectName, ResourceType, ResourceID)
);
