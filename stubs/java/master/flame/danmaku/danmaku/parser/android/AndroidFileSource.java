// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): a data source over a stream (a raw resource, a file or a URL).
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream in;

    public AndroidFileSource(InputStream in) {
        this.in = in;
    }

    @Override
    public InputStream data() {
        return in;
    }

    @Override
    public void release() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            in = null;
        }
    }
}
