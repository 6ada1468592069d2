// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): loads Bilibili XML comments as a stream data source (the parser reads the XML).
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {
    private AndroidFileSource dataSource;

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        if (in == null) {
            throw new IllegalDataException("no stream");
        }
        dataSource = new AndroidFileSource(in);
    }
}
