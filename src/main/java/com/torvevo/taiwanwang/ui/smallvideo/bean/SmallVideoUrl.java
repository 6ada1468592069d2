package com.torvevo.taiwanwang.ui.smallvideo.bean;

import com.torvevo.taiwanwang.ui.baoliao.bean.BaoLVideo;

/**
 * 小视频的一路播放地址（地址、宽、高）；与爆料的 BaoLVideo 相同
 */
public class SmallVideoUrl extends BaoLVideo {
}
