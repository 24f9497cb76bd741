-- Sample workspace, project SAMPLE2: its programs (Mainframe > Programs...). CUSTMAIN and the
-- assembler program DATEUTIL with its CSECT and ENTRY are in SAMPLE1 too.
INSERT INTO programs (ProgramID, ProgramName, ProgramTypeID, Ancestor, Path) VALUES
	(1, 'CUSTMAIN', 1, NULL, 'cobol/CUSTMAIN.cbl'),
	(2, 'STOCKUPD', 1, NULL, 'cobol/STOCKUPD.cbl'),
	(3, 'STOCKRPT', 1, NULL, 'cobol/STOCKRPT.cbl'),
	(4, 'DATEUTIL', 8, NULL, 'asm/DATEUTIL.asm'),
	(5, 'DATECONV', 15, 'DATEUTIL', 'asm/DATEUTIL.asm'),
	(6, 'DATECHK', 16, 'DATEUTIL', 'asm/DATEUTIL.asm');
