// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): loads bullet data into a data source for a parser.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
