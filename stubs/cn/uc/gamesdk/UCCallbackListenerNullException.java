// Stand-in for the channel SDK (sign-in and billing).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
