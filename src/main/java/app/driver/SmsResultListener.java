package app.driver;

/**
 * How the message picker of SendSmsActivity hands back the driver's choice: nothing, a stock
 * message by its index, or free text.
 */
public interface SmsResultListener {
    void cancel();

    void returnIndex(int index);

    void returnText(String text);
}
