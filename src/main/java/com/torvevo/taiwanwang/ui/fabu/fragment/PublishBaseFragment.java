/*
 * Holds the state shared by both publish pages: the chosen image or video files, plus the province
 * and city from one location request made in onViewCreated. Images, up to MAX_IMAGES, and a single
 * video exclude each other. Picker results return through onActivityResult and are appended to the
 * file lists, and showMedia rebuilds the grid entries from those lists. Taps on shown items arrive
 * through the LongLogMomentsListener callbacks and remove them. Subclasses read the lists and
 * location through getters and use idArray to format id lists.
 */
package com.torvevo.taiwanwang.ui.fabu.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.fabu.adapter.ResultImgAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.SelectResultEntity;
import com.torvevo.taiwanwang.ui.fabu.listener.LongLogMomentsListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 发说说、发长日志的公共部分：正文、选择图片（最多 9 张）或一个视频、定位得到省市
 */
@ContentView(R.layout.city_fragment_publish)
public abstract class PublishBaseFragment extends BaseFragment implements LongLogMomentsListener {
    /**
     * Distinct request codes keep the two picker results apart in onActivityResult.
     */
    private static final int CHOOSE_IMAGES = 201;
    private static final int CHOOSE_VIDEO = 202;
    /**
     * Upper bound on kept images; it also caps each picker launch at the remaining slots.
     */
    private static final int MAX_IMAGES = 9;

    @ViewInject(R.id.et_publish_title)
    protected EditText etTitle;
    @ViewInject(R.id.et_publish_content)
    protected EditText etContent;
    @ViewInject(R.id.tv_publish_location)
    private TextView tvLocation;
    @ViewInject(R.id.rv_publish_media)
    private RecyclerView rvMedia;
    @ViewInject(R.id.ll_publish_extra)
    protected View llExtra;
    @ViewInject(R.id.tv_publish_selected)
    protected TextView tvSelected;

    /**
     * The getters return these live lists, not copies.
     */
    private final List<File> imgFileList = new ArrayList<>();
    private final List<File> videoFileList = new ArrayList<>();
    private final List<MultiItemEntity> mediaData = new ArrayList<>();
    private ResultImgAdapter mediaAdapter;
    /**
     * Empty strings until a location arrives, so callers never see null.
     */
    private String province = "";
    private String city = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaAdapter = new ResultImgAdapter(mediaData, this);
        rvMedia.setLayoutManager(new GridLayoutManager(context, 3));
        rvMedia.setAdapter(mediaAdapter);
        // Only updates fields and the label when it answers; nothing else waits for it.
        getLocation();
    }

    /** 定位一次，得到省、市 */
    public void getLocation() {
        LocationService.getInstance(context).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix without a city is ignored, leaving the earlier province and city
                // unchanged.
                if (location == null || location.getCity() == null) {
                    return;
                }
                city = location.getCity();
                // Province is parsed from the address string rather than read from the location.
                province = provinceOf(location.getAddrStr());
                if (tvLocation != null) {
                    tvLocation.setText(province + city);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared location service when the fragment is destroyed.
        LocationService.getInstance(context).stop();
    }

    /** 从地址里取省份，如 "中国江苏省泰州市…" → "江苏省"；没有时为空串 */
    static String provinceOf(String addr) {
        // A null address gives an empty province, the same as when no suffix is found.
        if (addr == null) {
            return "";
        }
        // The country prefix is dropped first, so the search starts at the province name.
        String a = addr.startsWith("中国") ? addr.substring(2) : addr;
        // Tries the suffixes in order and cuts after the first one found. For example, 江苏省泰州市
        // matches 省 at index 2 and gives 江苏省, while 北京市海淀区 falls through to 市 and gives 北京市.
        for (String end : new String[]{"省", "自治区", "市"}) {
            int i = a.indexOf(end);
            // Uses i > 0 rather than >= 0, so a suffix at the very start never yields a bare
            // suffix.
            if (i > 0) {
                return a.substring(0, i + end.length());
            }
        }
        return "";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public List<File> getImgFileList() {
        return imgFileList;
    }

    public List<File> getVideoFileList() {
        return videoFileList;
    }

    @Event(R.id.tv_publish_image)
    private void onImageClick(View v) {
        // Image picking is blocked once a video has been chosen.
        if (!videoFileList.isEmpty()) {
            showToast("已选择视频，不能再选图片");
            return;
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        // Asks only for the remaining slots; with 4 images already chosen, 5 more are allowed.
        intent.setPhotoCount(MAX_IMAGES - imgFileList.size());
        intent.setColumn(3);
        intent.setShowCamera(true);
        startActivityForResult(intent, CHOOSE_IMAGES);
    }

    @Event(R.id.tv_publish_video)
    private void onVideoClick(View v) {
        // A video needs both lists empty, so there is at most one video and it is never mixed with
        // images.
        if (!imgFileList.isEmpty() || !videoFileList.isEmpty()) {
            showToast("图片和视频只能选一种，视频只能选一个");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, CHOOSE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data leaves the selection unchanged for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == CHOOSE_IMAGES) {
            // Reads the paths from the picker's SELECTED_PHOTOS extra.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null) {
                for (String path : photos) {
                    // Picks beyond MAX_IMAGES are dropped silently rather than rejected.
                    if (imgFileList.size() < MAX_IMAGES) {
                        imgFileList.add(new File(path));
                    }
                }
            }
            showMedia();
        } else if (requestCode == CHOOSE_VIDEO && data.getData() != null) {
            String path = pathOf(data.getData());
            if (path != null) {
                videoFileList.add(new File(path));
            }
            showMedia();
        }
    }

    private String pathOf(Uri uri) {
        // A file URI carries the path directly; other URIs are resolved through the MediaStore
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No row means no path, so no video is added.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }

    /**
     * Rebuilt from scratch each time, so the grid always mirrors the two file lists, images before
     * video.
     */
    private void showMedia() {
        mediaData.clear();
        for (File f : imgFileList) {
            mediaData.add(new SelectResultEntity(SelectResultEntity.ITEM_TYPE_SELECT_IMG_RESULT,
                    SelectResultEntity.SPAN_SIZE_SELECT_IMG_RESULT_NUM, f));
        }
        for (File f : videoFileList) {
            // The video entry uses the same span size as images but its own item type.
            mediaData.add(new SelectResultEntity(SelectResultEntity.ITEM_TYPE_SELECT_VIDEO_RESULT,
                    SelectResultEntity.SPAN_SIZE_SELECT_IMG_RESULT_NUM, f));
        }
        mediaAdapter.setNewData(mediaData);
    }

    @Override
    public void clickImgListener(int position) {
        // The position indexes imgFileList, which matches the grid because images come first; taps
        // out of range are ignored.
        if (position >= 0 && position < imgFileList.size()) {
            imgFileList.remove(position);
            showMedia();
        }
    }

    @Override
    public void clickVideoListener(int position) {
        // Any video tap clears the video, since only one can exist.
        videoFileList.clear();
        showMedia();
    }

    /** 把 id 拼成 ["1","2"]，没有时为空串 */
    static String idArray(Iterable<String> ids) {
        // Builds a bracketed, comma-separated list with each id in double quotes.
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            // An empty builder marks the first id, which gets the opening bracket; later ids get a
            // comma.
            sb.append(sb.length() == 0 ? "[" : ",").append('"').append(id).append('"');
        }
        // The closing bracket is added only when at least one id was written.
        return sb.length() == 0 ? "" : sb.append(']').toString();
    }
}
