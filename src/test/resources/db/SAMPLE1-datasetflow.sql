-- Sample workspace, project SAMPLE1: the rows the dataset flow reads (issue 8, ids 800-899).
-- PAYJOB1: STEP010 PAYEXT reads CUST.MASTER and writes PAY.EXTRACT; STEP020 SORTs PAY.EXTRACT
-- into PAY.SORTED; STEP030 PAYCALC reads PAY.SORTED and PAY.PARMS(RATES) and writes PAY.RESULT.
-- PAYJOB2: RPT010 (from proc PAYRPTP) PAYRPT reads PAY.RESULT through the program it calls, RPTIO,
-- and writes PAY.REPORT; PRT020 SORTs PAY.REPORT to a SYSOUT class (the printer).
-- PAY.HISTORY (two generations) is in no job.
INSERT INTO programs (ProgramID, ProgramName, ProgramTypeID, Ancestor, Path) VALUES
	(800, 'PAYEXT', 1, NULL, 'cobol/PAYEXT.cbl'),
	(801, 'PAYCALC', 1, NULL, 'cobol/PAYCALC.cbl'),
	(802, 'PAYRPT', 2, NULL, 'pli/PAYRPT.pli'),
	(803, 'RPTIO', 1, NULL, 'cobol/RPTIO.cbl');
INSERT INTO jcljob (JobID, JobName, MemberName, BuildStatus, Path) VALUES
	(800, 'PAYJOB1', 'PAYJOB1', 0, 'jcl/PAYJOB1.jcl'),
	(801, 'PAYJOB2', 'PAYJOB2', 0, 'jcl/PAYJOB2.jcl');
INSERT INTO Datasets (DatasetID, DatasetName, GenerationNumber) VALUES
	(800, 'CUST.MASTER', NULL), (801, 'PAY.EXTRACT', NULL), (802, 'PAY.SORTED', NULL), (803, 'PAY.RESULT', NULL),
	(804, 'PAY.REPORT', NULL), (805, 'PAY.PARMS', NULL), (806, 'PAY.HISTORY', 1), (807, 'PAY.HISTORY', 2);
INSERT INTO JclSteps (StepID, JobID, StepName, OrdinalInJob, PgmName, ProgramID, ProcName, LineInProc) VALUES
	(800, 800, 'STEP010', 1, 'PAYEXT', 800, NULL, NULL),
	(801, 800, 'STEP020', 2, 'SORT', NULL, NULL, NULL),
	(802, 800, 'STEP030', 3, 'PAYCALC', 801, NULL, NULL),
	(803, 801, 'RPT010', 1, 'PAYRPT', 802, 'PAYRPTP', 12),
	(804, 801, 'PRT020', 2, 'SORT', NULL, NULL, NULL);
INSERT INTO DDCards (CardID, StepID, DDName, DatasetID, MemberName, Sysout) VALUES
	(800, 800, 'CUSTIN', 800, NULL, NULL), (801, 800, 'EXTOUT', 801, NULL, NULL),
	(802, 801, 'SORTIN', 801, NULL, NULL), (803, 801, 'SORTOUT', 802, NULL, NULL),
	(804, 802, 'PAYIN', 802, NULL, NULL), (805, 802, 'PARMIN', 805, 'RATES', NULL), (806, 802, 'PAYOUT', 803, NULL, NULL),
	(807, 803, 'RPTIN', 803, NULL, NULL), (808, 803, 'RPTOUT', 804, NULL, NULL),
	(809, 804, 'SORTIN', 804, NULL, NULL), (810, 804, 'SORTOUT', NULL, NULL, 'A');
INSERT INTO ProgramFiles (ProgramID, DDName, AccessCode, Line) VALUES
	(800, 'CUSTIN', 1, 41), (800, 'EXTOUT', 2, 57), (801, 'PAYIN', 1, 38), (801, 'PARMIN', 1, 44), (801, 'PAYOUT', 2, 70),
	(802, 'RPTOUT', 2, 25), (803, 'RPTIN', 1, 19);
INSERT INTO ProgramCalls (CallerID, CalledID) VALUES (802, 803);
