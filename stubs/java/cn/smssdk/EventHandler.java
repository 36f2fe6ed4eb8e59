// Stand-in for Mob SMSSDK (cn.smssdk.EventHandler): written for this project, not the library.
package cn.smssdk;

/** Receives the outcome of SMSSDK's requests. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
