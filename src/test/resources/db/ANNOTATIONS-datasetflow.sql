-- Sample annotation database: the annotated datasets (ResourceType 9) of the sample workspace's
-- dataset flow (SAMPLE1-datasetflow.sql): PAY.SORTED.
INSERT INTO Annotations (ProjectName, ResourceType, ResourceID) VALUES ('SAMPLE1', 9, 802);
