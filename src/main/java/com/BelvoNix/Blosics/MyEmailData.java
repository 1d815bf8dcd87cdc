/*
 * Pairs an email subject and message body in two public mutable fields.
 */
package com.BelvoNix.Blosics;

class MyEmailData
{
    public String subject;
    public String message;

    public MyEmailData(String aSubject, String aMessage)
    {
        subject = aSubject;
        message = aMessage;
    }
}
