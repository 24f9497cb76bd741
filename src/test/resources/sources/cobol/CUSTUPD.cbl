       IDENTIFICATION DIVISION.
       PROGRAM-ID. CUSTUPD.
      * Updates one customer row from a customer record.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
           EXEC SQL INCLUDE SQLCA END-EXEC.
       01  WS-BALANCE          PIC S9(9)V99 COMP-3.
       LINKAGE SECTION.
       01  CUST-REC.
           05  CUST-ID         PIC X(10).
           05  CUST-AMOUNT     PIC 9(7)V99.
           05  FILLER          PIC X(61).
       PROCEDURE DIVISION USING CUST-REC.
           EXEC SQL
               SELECT BALANCE INTO :WS-BALANCE
                 FROM CUSTOMER WHERE CUST_ID = :CUST-ID
           END-EXEC.
           ADD CUST-AMOUNT TO WS-BALANCE.
           EXEC SQL
               UPDATE CUSTOMER SET BALANCE = :WS-BALANCE
                WHERE CUST_ID = :CUST-ID
           END-EXEC.
           GOBACK.
