DATEUTIL CSECT
* Date services: DATECONV converts, DATECHK checks a date.
         ENTRY DATECHK
         STM   14,12,12(13)
         BALR  12,0
         USING *,12
DATECONV DS    0H
         L     2,0(1)
         TIME  DEC
         ST    1,0(2)
DATECHK  DS    0H
         LM    14,12,12(13)
         SR    15,15
         BR    14
         END   DATEUTIL
