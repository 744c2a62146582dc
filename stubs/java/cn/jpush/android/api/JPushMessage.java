/*
 * Stand-in for JPush's JPushMessage: the result of a tag operation, as JPushMessageReceiver hands
 * it to the app.
 */
package cn.jpush.android.api;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;

    public JPushMessage(int sequence, int errorCode) {
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
