package com.torvevo.taiwanwang.ui.smallvideo.bean;

import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;

/**
 * 小视频投稿中的一个上传文件；与爆料的 UploadFile 完全相同，小视频的数据库和上传服务用此名
 */
public class UploadVideoFile extends UploadFile {
}
