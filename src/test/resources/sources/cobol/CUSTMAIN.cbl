       IDENTIFICATION DIVISION.
       PROGRAM-ID. CUSTMAIN.
      * Daily customer run: reads the customer file, calls CUSTUPD
      * for each record and DATEUTIL for the run date.
       ENVIRONMENT DIVISION.
       INPUT-OUTPUT SECTION.
       FILE-CONTROL.
           SELECT CUSTFILE ASSIGN TO CUSTIN.
       DATA DIVISION.
       FILE SECTION.
       FD  CUSTFILE.
       01  CUST-REC            PIC X(80).
       WORKING-STORAGE SECTION.
       01  WS-EOF              PIC X VALUE 'N'.
       01  WS-DATE             PIC 9(8).
       PROCEDURE DIVISION.
           CALL 'DATEUTIL' USING WS-DATE.
           OPEN INPUT CUSTFILE.
           PERFORM UNTIL WS-EOF = 'Y'
               READ CUSTFILE
                   AT END MOVE 'Y' TO WS-EOF
                   NOT AT END CALL 'CUSTUPD' USING CUST-REC
               END-READ
           END-PERFORM.
           CLOSE CUSTFILE.
           STOP RUN.
