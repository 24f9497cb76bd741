MSGFMT   CSECT
* Formats a message line.
         STM   14,12,12(13)
         BALR  12,0
         USING *,12
         MVC   0(8,1),=CL8'MESSAGE'
         LM    14,12,12(13)
         SR    15,15
         BR    14
         END   MSGFMT
