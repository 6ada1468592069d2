/*
 * Holds one province entry for a picker, with its list of cities and each city's list of area
 * names; the picker shows the province name returned by getPickerViewText.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 的一个省份：name、city（城市及其区县 area）
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * May stay null if the entry has no city list; getCityList returns this same list, not a copy.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
