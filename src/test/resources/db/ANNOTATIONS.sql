-- Sample annotation database: the annotated programs (ResourceType 5) and jobs (22) of the sample
-- workspace, by their ids in the project's repository.
INSERT INTO Annotations (ProjectName, ResourceType, ResourceID) VALUES
	('SAMPLE1', 5, 1),
	('SAMPLE1', 5, 3),
	('SAMPLE1', 5, 6),
	('SAMPLE1', 22, 1),
	('SAMPLE2', 5, 2);
