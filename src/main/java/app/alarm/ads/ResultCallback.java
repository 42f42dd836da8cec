/*
 * Callback that receives a result object and an integer result code.
 */
package app.alarm.ads;

public interface ResultCallback {
	void onResult(Object data, int resultCode);
}
