       IDENTIFICATION DIVISION.
       PROGRAM-ID. PAYEXT.
      * Extracts the pay records from the customer master (CUSTIN)
      * to the pay extract (EXTOUT).
       ENVIRONMENT DIVISION.
       INPUT-OUTPUT SECTION.
       FILE-CONTROL.
           SELECT CUSTIN ASSIGN TO CUSTIN.
           SELECT EXTOUT ASSIGN TO EXTOUT.
       PROCEDURE DIVISION.
           OPEN INPUT CUSTIN OUTPUT EXTOUT.
           PERFORM COPY-RECORDS.
           CLOSE CUSTIN EXTOUT.
           STOP RUN.
