       IDENTIFICATION DIVISION.
       PROGRAM-ID. STOCKUPD.
      * Applies the day's stock movements to the stock file.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
       01  WS-QTY              PIC S9(7) COMP-3.
       PROCEDURE DIVISION.
           CALL 'CUSTMAIN'.
           ADD 1 TO WS-QTY.
           GOBACK.
