       IDENTIFICATION DIVISION.
       PROGRAM-ID. STOCKRPT.
      * Prints the stock report.
       PROCEDURE DIVISION.
           DISPLAY 'STOCK REPORT'.
           GOBACK.
