/*
 * Callback that receives the hxChatNum count as an int.
 */
package simi.android.microsixcall.interf;

public interface ChatNumCallback {
	public void onHxChatNum(int hxChatNum);
}
