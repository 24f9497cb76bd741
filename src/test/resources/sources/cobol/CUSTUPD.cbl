       IDENTIFICATION DIVISION.
       PROGRAM-ID. CUSTUPD.
      * Updates a customer from a customer record: the balance in the
      * CUSTOMER table, the customer segment in the IMS database.
       DATA DIVISION.
       WORKING-STORAGE SECTION.
           EXEC SQL INCLUDE SQLCA END-EXEC.
       01  WS-BALANCE          PIC S9(9)V99 COMP-3.
       01  WS-LIMIT            PIC S9(9)V99 COMP-3.
       01  REPL-FUNC           PIC X(4) VALUE 'REPL'.
       01  CUST-SEG.
           05  SEG-ID          PIC X(10).
           05  SEG-BALANCE     PIC S9(9)V99 COMP-3.
           05  FILLER          PIC X(64).
       LINKAGE SECTION.
       01  CUST-REC.
           05  CUST-ID         PIC X(10).
           05  CUST-AMOUNT     PIC 9(7)V99.
           05  FILLER          PIC X(61).
       01  CUST-PCB.
           05  PCB-DBD         PIC X(8).
           05  PCB-LEVEL       PIC XX.
           05  PCB-STATUS      PIC XX.
           05  FILLER          PIC X(20).

       PROCEDURE DIVISION USING CUST-REC CUST-PCB.
           PERFORM READ-BALANCE.
           IF SQLCODE = 0
               PERFORM UPDATE-BALANCE
               PERFORM UPDATE-SEGMENT
           ELSE
               DISPLAY 'NO CUSTOMER ' CUST-ID
           END-IF.
           GOBACK.

       READ-BALANCE.
      * The balance and the credit limit of the customer, read by
      * the customer id of the record.
           MOVE ZERO TO WS-BALANCE.
           MOVE ZERO TO WS-LIMIT.
           MOVE CUST-ID TO SEG-ID.
           EXEC SQL SELECT BALANCE, CREDIT_LIMIT
                 INTO :WS-BALANCE, :WS-LIMIT
                 FROM CUSTOMER
                WHERE CUST_ID = :CUST-ID
           END-EXEC.

       UPDATE-BALANCE.
      * The amount is added to the balance; past the credit limit the
      * customer is reported and the balance is kept at the limit;
      * the segment gets the same balance below.
           ADD CUST-AMOUNT TO WS-BALANCE.
           IF WS-BALANCE > WS-LIMIT
               DISPLAY 'CREDIT LIMIT REACHED ' CUST-ID
               MOVE WS-LIMIT TO WS-BALANCE
           END-IF.
           EXEC SQL UPDATE CUSTOMER SET BALANCE = :WS-BALANCE
                WHERE CUST_ID = :CUST-ID
           END-EXEC.

       UPDATE-SEGMENT.
      * The customer segment, got by CUSTMAIN, gets the new balance
      * when CUSTMAIN found it.
           MOVE WS-BALANCE TO SEG-BALANCE.
           IF PCB-STATUS NOT = SPACES
               DISPLAY 'NO SEGMENT FOR ' CUST-ID
               GOBACK
           END-IF.

           CALL 'CBLTDLI' USING REPL-FUNC CUST-PCB CUST-SEG.
           IF PCB-STATUS NOT = SPACES
               DISPLAY 'SEGMENT NOT REPLACED ' CUST-ID
           END-IF.
