/*
 * Base class for form screens that build their rows in code. Subclasses call addText and
 * addChoice, which append a label and an input to the form container and index the input by key.
 * value and setValue read and fill inputs by key, required checks key/label pairs in order, and
 * save runs when the save button is tapped. saveCallback and OnResult supply request callbacks,
 * and parseResume and parseConditions turn responses into beans, returning null instead of
 * throwing on a RuntimeException.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.google.gson.Gson;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 简历/企业信息编辑页的公共部分：标题栏、逐行添加的输入项（文本或下拉选择）、保存按钮。
 * 子类在 onCreate 里添加输入项并实现 save()。
 */
@ContentView(R.layout.city_activity_recruitment_form)
public abstract class RecruitmentFormActivity extends BaseActivity {
    /**
     * Read once, when the activity instance is constructed; a later change to RecruitApi.username
     * is not seen by this instance.
     */
    protected final String username = RecruitApi.username;

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.ll_form)
    private LinearLayout llForm;

    /**
     * Insertion-ordered map from key to input view. Reusing a key replaces the map entry but
     * leaves both rows on screen, so value and setValue only reach the later one.
     */
    private final Map<String, View> fields = new LinkedHashMap<>();
    /** 下拉项对应的 id，与显示的名称一一对应 */
    private final Map<String, List<String>> choiceIds = new LinkedHashMap<>();

    protected void setFormTitle(String title) {
        titleView.setText(title);
    }

    /** 添加一行文本输入 */
    protected EditText addText(String key, String label, boolean multiLine) {
        EditText et = new EditText(this);
        // The label is reused as the hint, so the row shows it twice: above the box, and inside it
        // while the box is empty.
        et.setHint("请输入" + label);
        if (multiLine) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            et.setMinLines(3);
        }
        addRow(key, label, et);
        return et;
    }

    /** 添加一行下拉选择；ids 与 names 一一对应，ids 为 null 时提交名称 */
    protected Spinner addChoice(String key, String label, List<String> ids, List<String> names) {
        Spinner sp = new Spinner(this);
        // The displayed names are copied into a new list for the adapter.
        sp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(names)));
        // The ids list is stored as given, not copied, so value returns whatever is at the
        // selected index of that list when it is read.
        choiceIds.put(key, ids == null ? new ArrayList<>(names) : ids);
        addRow(key, label, sp);
        return sp;
    }

    private void addRow(String key, String label, View input) {
        TextView tv = new TextView(this);
        tv.setText(label);
        tv.setPadding(0, 24, 0, 4);
        llForm.addView(tv);
        llForm.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only views added through this method can be read by key; anything else in the layout is
        // invisible to value and setValue.
        fields.put(key, input);
    }

    /** 取输入值：文本框为去掉首尾空白的文字，下拉为所选项的 id */
    protected String value(String key) {
        View v = fields.get(key);
        if (v instanceof EditText) {
            return ((EditText) v).getText().toString().trim();
        }
        if (v instanceof Spinner) {
            int pos = ((Spinner) v).getSelectedItemPosition();
            List<String> ids = choiceIds.get(key);
            // An unselected spinner reports a negative position, and an ids list shorter than the
            // names gives an index past its end; both yield "". For example, names [A, B] with ids
            // [1, 2] and B selected gives "2".
            return pos >= 0 && ids != null && pos < ids.size() ? ids.get(pos) : "";
        }
        // An unknown key ends here as "", so required treats it as empty.
        return "";
    }

    /** 填入已有值：文本框填文字，下拉按 id 或名称选中 */
    protected void setValue(String key, String value) {
        View v = fields.get(key);
        if (value == null || v == null) {
            return;
        }
        if (v instanceof EditText) {
            ((EditText) v).setText(value);
        } else if (v instanceof Spinner) {
            Spinner sp = (Spinner) v;
            List<String> ids = choiceIds.get(key);
            for (int i = 0; i < sp.getCount(); i++) {
                // Each position is matched against the stored id first and then the shown name,
                // and the first match wins; with no match the current selection is left as it is.
                if (value.equals(ids.get(i)) || value.equals(sp.getItemAtPosition(i))) {
                    sp.setSelection(i);
                    break;
                }
            }
        }
    }

    /** 必填检查，缺少时提示并返回 false */
    protected boolean required(String... keyLabels) {
        // Arguments are read as key, label pairs; i + 1 < length drops a trailing unpaired key.
        // For example, ("name", "姓名", "tel", "电话") stops at the first empty field and shows
        // "姓名不能为空".
        for (int i = 0; i + 1 < keyLabels.length; i += 2) {
            if (TextUtils.isEmpty(value(keyLabels[i]))) {
                showToast(keyLabels[i + 1] + "不能为空");
                return false;
            }
        }
        return true;
    }

    protected abstract void save();

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View v) {
        save();
    }

    /** 保存请求的回调：status 或 code 为 "200" 视为成功，成功后关闭页面 */
    protected Callback.CommonCallback<String> saveCallback() {
        // The progress dialog appears as soon as the callback is created and is only dismissed in
        // onFinished, so call this just when handing the callback to a request.
        showDialog("正在保存…");
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String msg = "保存失败";
                boolean ok = false;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Either field set to "200" counts as success, so it works with replies that
                    // use either field name.
                    ok = "200".equals(obj.optString("status")) || "200".equals(obj.optString("code"));
                    // The server's msg is used whenever the key is present, even if it is empty;
                    // the default text is used only when the key is absent. A reply that is not
                    // JSON keeps "保存失败" and ok false.
                    msg = obj.optString("msg", ok ? "保存成功" : msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast(msg);
                if (ok) {
                    // The result is set before finishing, so the caller receives RESULT_OK only
                    // for a save the server accepted.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, closing the dialog opened in saveCallback.
                dismissDialog();
            }
        };
    }

    /** 只关心成功结果的请求回调；请求失败时提示表单加载失败 */
    protected abstract static class OnResult implements Callback.CommonCallback<String> {
        /**
         * The class is static and has no activity reference, so it shows its toast through
         * ToastUtils instead of the activity's showToast; subclasses supply only onSuccess.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ex.printStackTrace();
            ToastUtils.showToast("表单加载失败");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /** 读取当前简历，失败时为 null */
    protected static RecruitmentResume parseResume(String result) {
        try {
            return RecuitJsonParser.parseResume(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 读取简历编辑的可选条件，失败时为 null */
    protected static EditResume parseConditions(String result) {
        try {
            // Gson reports malformed JSON as a RuntimeException, which the catch below turns into
            // null.
            return new Gson().fromJson(result, EditResume.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
