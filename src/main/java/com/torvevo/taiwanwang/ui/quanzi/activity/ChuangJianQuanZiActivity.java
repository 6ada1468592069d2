/*
 * Screen for creating a circle. On start it loads the category list into an expandable list with
 * one group. It lets the user pick a single icon photo, which is uploaded at once, and on submit
 * it checks the form and sends it. The chosen category id arrives through the adapter's listener
 * callback, and the icon address comes from the upload response. Both are kept in fields and read
 * only when the create button is pressed. A successful create closes the screen, and every failure
 * shows as a toast.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.adapter.ChuangjianQuanZiFenLeiAdapter;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanType;
import com.torvevo.taiwanwang.ui.quanzi.entity.ChuangJianQuanZiFenLeiEntity;
import com.torvevo.taiwanwang.ui.quanzi.entity.Level0Item;
import com.torvevo.taiwanwang.ui.quanzi.listener.ChuangJianQuanZiListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 创建圈子：图标（上传后得到地址）、名称、简介、分类（可展开的分类列表）、加入方式、申请问题
 */
@ContentView(R.layout.city_activity_chuang_jian_quan_zi)
public class ChuangJianQuanZiActivity extends BaseActivity implements ChuangJianQuanZiListener {
    /**
     * Request code that ties the photo picker's result back to this screen in onActivityResult.
     */
    private static final int CHOOSE_ICON = 101;

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.iv_quanzi_icon)
    private ImageView ivIcon;
    @ViewInject(R.id.et_quanzi_name)
    private EditText etName;
    @ViewInject(R.id.et_quanzi_desc)
    private EditText etDesc;
    @ViewInject(R.id.rg_quanzi_join)
    private RadioGroup rgJoin;
    @ViewInject(R.id.et_quanzi_tips)
    private EditText etTips;
    @ViewInject(R.id.rv_quanzi_type)
    private RecyclerView rvType;

    private ChuangjianQuanZiFenLeiAdapter typeAdapter;
    /**
     * Backing list handed to the adapter. It holds one top-level group whose children are the
     * categories.
     */
    private final List<MultiItemEntity> typeData = new ArrayList<>();
    /**
     * Null until the adapter reports a choice, which blocks submission.
     */
    private String typeId;
    /**
     * Replaced by the upload result. If no icon is uploaded, or the upload fails, this initial
     * value is sent with the create request.
     */
    private String iconUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("创建圈子");
        typeAdapter = new ChuangjianQuanZiFenLeiAdapter(typeData, this);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(typeAdapter);
        loadTypes();
    }

    private void loadTypes() {
        YouthApi.quanType(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<QuanType> types;
                try {
                    // A parse error ends the callback without touching the list or showing a
                    // message.
                    types = YouthJsonParser.parseQuanType(result);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                // The list is rebuilt from scratch each time, so the adapter always gets exactly
                // one group.
                typeData.clear();
                Level0Item group = new Level0Item("圈子分类", 0);
                // A null category result still yields an empty group.
                if (types != null) {
                    for (QuanType type : types) {
                        group.addSubItem(new ChuangJianQuanZiFenLeiEntity(1, type));
                    }
                }
                typeData.add(group);
                typeAdapter.setNewData(typeData);
                // Expands the group at position 0 so the categories show without a tap.
                typeAdapter.expand(0, false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("圈子分类加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClickQuanZiType(String id) {
        typeId = id;
    }

    @Event(R.id.iv_quanzi_icon)
    private void onIconClick(View v) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setColumn(3);
        intent.setShowCamera(true);
        startActivityForResult(intent, CHOOSE_ICON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a null result Intent are ignored.
        if (requestCode != CHOOSE_ICON || data == null) {
            return;
        }
        // Only the first selected path is used, which matches the picker limit of one photo.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (photos == null || photos.isEmpty()) {
            return;
        }
        final File file = new File(photos.get(0));
        // The local file is shown right away, before the upload finishes.
        GlideUtils.loadFile(this, file, ivIcon);
        showDialog("正在上传图标…");
        YouthApi.upLoadQuanZiPic(file, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A url that is missing or cannot be parsed becomes empty, and an empty url is
                // reported as a failed upload.
                iconUrl = uploadedUrl(result);
                if (TextUtils.isEmpty(iconUrl)) {
                    showToast("图标上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("图标上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the progress dialog either way.
                dismissDialog();
            }
        });
    }

    /** 上传返回的图片地址："url" 字段，返回数组时取第一项 */
    static String uploadedUrl(String result) {
        try {
            String s = result.trim();
            // Accepts either an object or an array. For example, [{"url":"a.png"}] gives a.png,
            // and optString returns an empty string when the key is absent.
            JSONObject obj = s.startsWith("[") ? new JSONArray(s).getJSONObject(0) : new JSONObject(s);
            return obj.optString("url");
        } catch (Exception e) {
            return "";
        }
    }

    @Event(R.id.tv_quanzi_create)
    private void onCreateClick(View v) {
        String name = etName.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入圈子名称");
            return;
        }
        if (TextUtils.isEmpty(typeId)) {
            showToast("请选择圈子分类");
            return;
        }
        // 加入方式：0 直接加入，1 需要审核，2 回答问题
        int checked = rgJoin.getCheckedRadioButtonId();
        // Any id other than the two named buttons maps to 0, including -1 when nothing is checked.
        int join = checked == R.id.rb_join_check ? 1 : checked == R.id.rb_join_question ? 2 : 0;
        String tips = etTips.getText().toString().trim();
        // A question is required only for join mode 2.
        if (join == 2 && TextUtils.isEmpty(tips)) {
            showToast("请输入申请问题");
            return;
        }
        showDialog("正在创建…");
        YouthApi.createQuanZi("", name, desc, typeId, join, tips, iconUrl, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    showToast(obj.optString("msg"));
                    // The server message is shown whatever the code, but only code 200 closes the
                    // screen. A body that is not JSON shows a generic failure toast instead.
                    if (obj.optInt("code") == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    showToast("创建失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("创建失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
