/*
 * Lets the user publish either a short post or a long journal entry, chosen by two tabs over a
 * ViewPager. The publish button reads the text, location and media from the visible tab's fragment
 * into activity fields. It then uploads the images or, if there are none, the first video. When
 * that upload succeeds, its result (an image URL array or a video id) is sent with those fields to
 * the release call that matches the tab, and a 200 reply closes the screen. The fields carry state
 * from the click into the asynchronous callbacks, so they are set before any upload starts.
 */
package com.torvevo.taiwanwang.ui.fabu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.fabu.fragment.SendLongLogFragment;
import com.torvevo.taiwanwang.ui.fabu.fragment.SendMomentsFragment;
import com.torvevo.taiwanwang.ui.youthcom.adapter.YouthMainVPAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布
 */
@ContentView(R.layout.activity_fa_bu)
public class PublishActivity extends BaseActivity {

    @ViewInject(R.id.stl_publish)
    SlidingTabLayout stlPublish;//切换发表形式
    @ViewInject(R.id.vp_content)
    ViewPager vpContent;
    private YouthMainVPAdapter youthMainVPAdapter;
    private SendMomentsFragment sendMomentsFragment;//发表说说
    private SendLongLogFragment sendLongLogFragment;//发表长日
    /**
     * Tracks the visible tab and starts as the short post fragment, because ViewPager reports no
     * page-selected event for the initial page.
     */
    private Fragment currentFragments;
    @ViewInject(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Set from the video upload response and read in that upload's onFinished to build the release
     * request.
     */
    private int videoid;
    /**
     * This buffer collects the uploaded image URLs as a JSON array string, for example ["a","b"].
     * It is a field and is cleared at the start of each image upload.
     */
    private StringBuilder imgUrlStr = new StringBuilder();//图片信息
    /**
     * 0 stands for the short post tab and 1 for the long journal tab; the value is passed into the
     * upload methods to pick which release call follows.
     */
    private int selectFragment = 0;//选中的fragment
    /**
     * These hold the form values captured when publish is clicked, so the upload callbacks can
     * still use them after the request returns; publishData and topicData are refreshed only from
     * the short post tab.
     */
    private String contentStr;
    private String provinceStr;
    private String cityStr;
    private String publishData;
    private String topicData;
    private String titleStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order in which fragments are added fixes the page indexes: position 0 is the short
        // post tab and position 1 the long journal tab.
        youthMainVPAdapter = new YouthMainVPAdapter(getSupportFragmentManager());
        sendMomentsFragment = new SendMomentsFragment();
        currentFragments = sendMomentsFragment;
        youthMainVPAdapter.addFragment(sendMomentsFragment, "发说说");
        sendLongLogFragment = new SendLongLogFragment();
        youthMainVPAdapter.addFragment(sendLongLogFragment, "长日志");
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs, and text typed in the other tab survives.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(youthMainVPAdapter);
        stlPublish.setViewPager(vpContent);//切换内容进行关联
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragments = youthMainVPAdapter.getmFragments(position);
                // Location is requested again on every switch to the long journal tab, not only
                // the first time.
                if (currentFragments != null && currentFragments instanceof SendLongLogFragment && sendLongLogFragment != null) {
                    sendLongLogFragment.getLocation();//定位一次
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点击发表按钮
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragments != null) {
                    if (currentFragments instanceof SendMomentsFragment) {
                        if (sendMomentsFragment != null) {
                            selectFragment = 0;
                            contentStr = sendMomentsFragment.getContet();
                            provinceStr = sendMomentsFragment.getProvince();
                            cityStr = sendMomentsFragment.getCity();
                            publishData = sendMomentsFragment.getPublishData(); //@的人
                            topicData = sendMomentsFragment.getTopicData();//话题
                            List<File> imgFileList = sendMomentsFragment.getImgFileList();
                            List<File> videoFileList = sendMomentsFragment.getVideoFileList();
                            // Images take priority over video, so when both lists have files only
                            // the images are uploaded; when both are empty nothing is sent and the
                            // click has no visible effect.
                            if (imgFileList != null && imgFileList.size() > 0) {
                                uploadPics(imgFileList, selectFragment);
                            } else if (videoFileList != null && videoFileList.size() > 0) {
                                uploadVideo(videoFileList, selectFragment);
                            }
                        }
                    } else if (currentFragments instanceof SendLongLogFragment) {
                        if (sendLongLogFragment != null) {
                            // Mentions and topics are not read here, because the long journal
                            // release call takes no such arguments.
                            selectFragment = 1;
                            titleStr = sendLongLogFragment.getTitleStr();
                            contentStr = sendLongLogFragment.getContentStr();
                            provinceStr = sendLongLogFragment.getProvince();
                            cityStr = sendLongLogFragment.getCity();
                            List<File> imgFileList = sendLongLogFragment.getImgFileList();
                            List<File> videoFileList = sendLongLogFragment.getVideoFileList();
                            if (imgFileList != null && imgFileList.size() > 0) {
                                uploadPics(imgFileList, selectFragment);
                            } else if (videoFileList != null && videoFileList.size() > 0) {
                                uploadVideo(videoFileList, selectFragment);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 上传说说数据
     *
     * @param contet
     * @param provinceStr
     * @param cityStr
     * @param imgUrlStr
     * @param videoUrl
     * @param atIdStr
     * @param topicIdStr
     */
    private void uploadMomentData(String contet, String provinceStr, String cityStr, String imgUrlStr, String videoUrl, String atIdStr, String topicIdStr) {
        // The uploaded images or video id go with the release call; the last field is passed as an
        // empty string here.
        YouthApi.indexRelease(contet, provinceStr, cityStr, imgUrlStr, videoUrl, atIdStr, topicIdStr, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success; any other code, a parse error or a failed
                    // request leaves the screen open with the form intact and shows no message.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtils.showToast("成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上传长日志数据
     *
     * @param contet
     * @param title
     * @param provinceStr
     * @param cityStr
     * @param imageUrl
     * @param videoUrl
     */
    private void uploadLongLodData(String contet, String title, String provinceStr, String cityStr, String imageUrl, String videoUrl) {
        // Uses the same response handling as the short post: only code 200 shows a toast and
        // closes the activity, and the last argument is passed empty.
        YouthApi.indexLongjoural(contet, title, provinceStr, cityStr, imageUrl, videoUrl, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtils.showToast("成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上传图片资源
     *
     * @param imgFileList
     */
    private void uploadPics(List<File> imgFileList, final int fragmentSelects) {
        // The buffer is reset so that URLs from an earlier attempt, such as one whose release
        // request failed, are not sent again.
        imgUrlStr.setLength(0);
        // A one-element array lets the anonymous callback record success through an effectively
        // final local; it becomes true only after the response has been turned into a URL list.
        final boolean[] uploaded = {false};
        YouthApi.uploadUpload(imgFileList, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "uploadUpload==>" + result);
                // The server may reply with an array of objects or with a single object, and both
                // forms are turned into the same JSON array text.
                if (result.startsWith("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        imgUrlStr.append("[");
                        // Each URL is followed by a comma and the last comma is removed
                        // afterwards, so [{"url":"a"},{"url":"b"}] becomes ["a","b"].
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String url = jsonObject.getString("url");
                            imgUrlStr.append("\"" + url + "\"");
                            imgUrlStr.append(",");
                        }
                        if (imgUrlStr.length() > 0) {
                            imgUrlStr.deleteCharAt(imgUrlStr.length() - 1);
                        }
                        imgUrlStr.append("]");
                        uploaded[0] = true;
                    } catch (JSONException e) {
                        // If parsing fails partway, the buffer may hold partial text, but uploaded
                        // stays false, so that text is never sent.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A single object gives a one-element array, so {"url":"a"} becomes ["a"].
                        imgUrlStr.append("[");
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                        String url = jsonObject.getString("url");
                        imgUrlStr.append("\"" + url + "\"");
                        imgUrlStr.append("]");
                        uploaded[0] = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // An error leaves uploaded false, so onFinished shows the failure toast instead of
            // publishing.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Publishing starts in onFinished, but only after the upload succeeded and its
                // response was read.
                if (!uploaded[0]) {
                    ToastUtils.showToast("上传失败");
                    return;
                }
                // fragmentSelects is the tab captured when publish was clicked; the image array
                // goes into the image argument, and the video argument is sent empty.
                if (fragmentSelects == 0) {
                    Log.e("TAG", "sendMomentsFragment==>" + imgUrlStr.toString());
                    uploadMomentData(contentStr, provinceStr, cityStr, imgUrlStr.toString(), "", publishData, topicData);
                } else if (fragmentSelects == 1) {
                    Log.e("TAG", "sendLongLogFragment==>" + imgUrlStr.toString());
                    uploadLongLodData(contentStr, titleStr, provinceStr, cityStr, imgUrlStr.toString(), "");
                }
            }
        });
    }

    /**
     * 上传视频资源
     *
     * @param videoFileList
     */
    private void uploadVideo(List<File> videoFileList, final int fragmentSelects) {
        // Only the first selected video is uploaded; the list is non-empty here because the click
        // handler checks its size before calling.
        File file = videoFileList.get(0);
        final boolean[] uploaded = {false};

        YouthApi.IndexVideo(file, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "==>" + result);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // The reply must contain an integer videoid; if it does not, getInt throws and
                    // uploaded stays false.
                    videoid = jsonObject.getInt("videoid");
                    uploaded[0] = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // As with images, a failed upload only leads to the failure toast in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // As with images, the publish request follows only a successful video upload,
                // with the id sent as a decimal string.
                if (!uploaded[0]) {
                    ToastUtils.showToast("上传失败");
                    return;
                }
                if (fragmentSelects == 0) {
                    Log.e("TAG", "sendMomentsFragment==>" + String.valueOf(videoid));
                    uploadMomentData(contentStr, provinceStr, cityStr, "", String.valueOf(videoid), publishData, topicData);
                } else if (fragmentSelects == 1) {
                    Log.e("TAG", "sendLongLogFragment==>" + String.valueOf(videoid));
                    uploadLongLodData(contentStr, titleStr, provinceStr, cityStr, "", String.valueOf(videoid));
                }
            }
        });

    }

}
