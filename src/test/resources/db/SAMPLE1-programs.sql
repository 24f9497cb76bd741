-- Sample workspace, project SAMPLE1: its programs (Mainframe > Programs...) and two JCL jobs. An
-- assembler program (type 8) with a CSECT (15) and an ENTRY (16), one without children, and an SCL
-- member (13) with two procedures (19); children name their parent in Ancestor. CUSTMAIN and
-- DATEUTIL (with its children) are in SAMPLE2 too.
INSERT INTO programs (ProgramID, ProgramName, ProgramTypeID, Ancestor, Path) VALUES
	(1, 'CUSTMAIN', 1, NULL, 'cobol/CUSTMAIN.cbl'),
	(2, 'CUSTUPD', 1, NULL, 'cobol/CUSTUPD.cbl'),
	(3, 'BILLCALC', 2, NULL, 'pli/BILLCALC.pli'),
	(4, 'INVPRINT', 2, NULL, 'pli/INVPRINT.pli'),
	(5, 'DATEUTIL', 8, NULL, 'asm/DATEUTIL.asm'),
	(6, 'DATECONV', 15, 'DATEUTIL', 'asm/DATEUTIL.asm'),
	(7, 'DATECHK', 16, 'DATEUTIL', 'asm/DATEUTIL.asm'),
	(8, 'MSGFMT', 8, NULL, 'asm/MSGFMT.asm'),
	(9, 'BILLJOBS', 13, NULL, 'scl/BILLJOBS.scl'),
	(10, 'BILLRUN', 19, 'BILLJOBS', 'scl/BILLJOBS.scl'),
	(11, 'BILLEND', 19, 'BILLJOBS', 'scl/BILLJOBS.scl');
INSERT INTO jcljob (JobID, JobName, MemberName, BuildStatus, Path) VALUES
	(1, 'CUSTDAY', 'CUSTDAY', 1, 'jcl/CUSTDAY.jcl'),
	(2, 'BILLMON', 'BILLMON', 1, 'jcl/BILLMON.jcl');
