// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): data a loader cannot read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
