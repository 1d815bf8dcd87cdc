package com.BelvoNix.Blosics;

/**
 * Payload for HANDLER_SHOW_DIALOG_RATEIT and HANDLER_SHOW_DIALOG_EXIT, carrying the dialog's texts
 * in one msg.obj.
 */
class MyDialogMessage
{
    public String title;
    public String message;
    public String buttonPositive;
    public String buttonNegative;
    public String buttonNeutral;

    /**
     * Keeps the references as given; nothing is checked, so a null text stays null.
     */
    public MyDialogMessage(String aTitle, String aMessage, String aButtonPositive, String aButtonNegative, String aButtonNeutral)
    {
        title = aTitle;
        message = aMessage;
        buttonPositive = aButtonPositive;
        buttonNegative = aButtonNegative;
        buttonNeutral = aButtonNeutral;
    }
}
