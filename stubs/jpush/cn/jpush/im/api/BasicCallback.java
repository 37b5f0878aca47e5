// Stand-in for the JMessage chat SDK's BasicCallback (cn.jpush.im.api).
package cn.jpush.im.api;

/**
 * Receives the outcome of a chat call on the main thread: code 0 on success, otherwise an error
 * code (871300 not signed in, 898001 user exists, 898002 no such user, 898004 wrong password).
 */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
