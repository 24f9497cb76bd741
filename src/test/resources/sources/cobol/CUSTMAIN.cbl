       IDENTIFICATION DIVISION.
       PROGRAM-ID. CUSTMAIN.
      * Daily customer run: reads the customer file, gets the customer
      * segment and inserts an order segment for each record.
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
       01  GU-FUNC             PIC X(4) VALUE 'GU  '.
       01  ISRT-FUNC           PIC X(4) VALUE 'ISRT'.
       01  WS-COUNT            PIC 9(7) VALUE 0.
       PROCEDURE DIVISION.
           ENTRY 'DLITCBL' USING CUST-PCB ORDER-PCB.
           OPEN INPUT CUSTFILE.
           READ CUSTFILE AT END MOVE 'Y' TO WS-EOF.
           PERFORM UNTIL WS-EOF = 'Y'
               PERFORM GET-CUSTOMER
               PERFORM ADD-ORDER
               READ CUSTFILE AT END MOVE 'Y' TO WS-EOF
           END-PERFORM.
           PERFORM END-RUN.

       GET-CUSTOMER.
           CALL 'CBLTDLI' USING GU-FUNC CUST-PCB CUST-SEG CUST-SSA.
           IF CUST-STATUS NOT = SPACES
               DISPLAY 'CUSTOMER NOT FOUND ' CUST-REC
           END-IF.

       ADD-ORDER.
      * The order segment is built from the customer record and
      * inserted under the customer segment read above.
           MOVE CUST-ID OF CUST-REC TO ORDER-CUST.
           MOVE CUST-AMOUNT OF CUST-REC TO ORDER-AMOUNT.
           IF ORDER-AMOUNT = ZERO
               DISPLAY 'NO ORDER FOR ' CUST-REC
           ELSE
               PERFORM INSERT-ORDER
           END-IF.

       INSERT-ORDER.
           ADD 1 TO WS-COUNT.
           CALL 'CBLTDLI' USING ISRT-FUNC ORDER-PCB ORDER-SEG.
           IF ORDER-STATUS NOT = SPACES
               DISPLAY 'ORDER NOT ADDED ' CUST-REC
           END-IF.

       END-RUN.
      * Closes the file, reports the count and updates the balance
      * of the last customer read.
           CLOSE CUSTFILE.
           DISPLAY 'ORDERS ADDED: ' WS-COUNT.
           IF WS-COUNT = ZERO
               DISPLAY 'NO ORDER TODAY'
               STOP RUN
           END-IF.

           CALL 'CUSTUPD' USING CUST-REC.
           STOP RUN.
