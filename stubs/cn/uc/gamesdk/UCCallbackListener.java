// Stand-in for the channel SDK (sign-in and billing).
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
