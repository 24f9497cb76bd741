       IDENTIFICATION DIVISION.
       PROGRAM-ID. PAYCALC.
      * Computes the pay of the sorted extract (PAYIN) with the rates
      * (PARMIN) and writes the result (PAYOUT).
       ENVIRONMENT DIVISION.
       INPUT-OUTPUT SECTION.
       FILE-CONTROL.
           SELECT PAYIN ASSIGN TO PAYIN.
           SELECT PARMIN ASSIGN TO PARMIN.
           SELECT PAYOUT ASSIGN TO PAYOUT.
       PROCEDURE DIVISION.
           OPEN INPUT PAYIN PARMIN OUTPUT PAYOUT.
           PERFORM COMPUTE-PAY.
           CLOSE PAYIN PARMIN PAYOUT.
           STOP RUN.
