-- Sample workspace, project SAMPLE2: two programs whose source cannot be opened: NOSOURCE
-- has no path, the file of LOSTSRC is not in the sources folder (src/test/resources/sources).
INSERT INTO programs (ProgramID, ProgramName, ProgramTypeID, Ancestor, Path) VALUES
	(2000, 'NOSOURCE', 1, NULL, ''),
	(2001, 'LOSTSRC', 1, NULL, 'cobol/LOSTSRC.cbl');
