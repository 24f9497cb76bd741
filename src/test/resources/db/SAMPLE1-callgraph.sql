-- Project SAMPLE1, rows of the call-graph inputs (J3): an assembler program with a CSECT and an
-- entry, a second assembler program with one CSECT, and a COBOL program.
INSERT INTO programs (ProgramID, ProgramName, ProgramTypeID, Ancestor, Path) VALUES
	(600, 'CGASM1', 8, NULL, 'asm/CGASM1.asm'),
	(601, 'CGASM1C', 15, 'CGASM1', 'asm/CGASM1.asm'),
	(602, 'CGASM1E', 16, 'CGASM1', 'asm/CGASM1.asm'),
	(603, 'CGASM2', 8, NULL, 'asm/CGASM2.asm'),
	(604, 'CGASM2C', 15, 'CGASM2', 'asm/CGASM2.asm'),
	(605, 'CGCOB1', 1, NULL, 'cobol/CGCOB1.cbl');
