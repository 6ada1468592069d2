package com.torvevo.taiwanwang.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.torvevo.taiwanwang.ui.user.listeners.OnAreaPickedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级地址选择框，数据来自 assets/province.json
 * （[{"name":省,"city":[{"name":市,"area":[区,...]}]}]），点“确定”回调所选的三级名称
 */
public class UserAddressPickerDialog extends Dialog {
    private OnAreaPickedListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker areaPicker;
    private JSONArray provinces = new JSONArray();

    public UserAddressPickerDialog(Context context, OnAreaPickedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        provinces = loadProvinces();

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        Button ok = new Button(getContext());
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setGravity(Gravity.CENTER);
        provincePicker = new NumberPicker(getContext());
        cityPicker = new NumberPicker(getContext());
        areaPicker = new NumberPicker(getContext());
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, areaPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(pickers);
        setContentView(root);

        setValues(provincePicker, names(provinces));
        updateCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateAreas();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getPickedArea(selected(provincePicker), selected(cityPicker), selected(areaPicker));
                }
                dismiss();
            }
        });
    }

    private JSONArray loadProvinces() {
        try {
            InputStream in = getContext().getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(provincePicker.getValue());
        return province == null ? new JSONArray() : province.optJSONArray("city") != null
                ? province.optJSONArray("city") : new JSONArray();
    }

    private void updateCities() {
        setValues(cityPicker, names(cities()));
        updateAreas();
    }

    private void updateAreas() {
        List<String> areas = new ArrayList<String>();
        JSONObject city = cities().optJSONObject(cityPicker.getValue());
        JSONArray array = city == null ? null : city.optJSONArray("area");
        for (int i = 0; array != null && i < array.length(); i++) {
            areas.add(array.optString(i));
        }
        setValues(areaPicker, areas);
    }

    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            names.add(obj == null ? "" : obj.optString("name"));
        }
        return names;
    }

    /** 换一组选项；没有选项时显示一个空项 */
    private static void setValues(NumberPicker picker, List<String> values) {
        if (values.isEmpty()) {
            values.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static String selected(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        return values == null ? "" : values[picker.getValue()];
    }
}
