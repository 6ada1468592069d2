/*
 * Target for Gson parsing of a signup form: custom lists CustomItem fields, each with a UUID, type
 * code, label, help text, required flag and optional choices. CustomItem is Comparable by
 * customType, so sorting the list groups fields by type.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.util.List;

/**
 * 活动报名表单（由 Gson 从接口数据生成）
 */
public class GetBaomingFormData {

    private List<CustomItem> custom;

    public List<CustomItem> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomItem> custom) {
        this.custom = custom;
    }

    /**
     * 表单中的一项；按类型排序（单行文本、多行文本、单选、多选……）
     */
    public static class CustomItem implements Comparable<CustomItem> {
        private String customUUID;
        private int customType;
        private String displayName;
        private String help;
        /** 1 为必填 */
        private int required;
        private List<OptionItem> options;

        public String getCustomUUID() {
            return customUUID;
        }

        public int getCustomType() {
            return customType;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getHelp() {
            return help;
        }

        public int getRequired() {
            return required;
        }

        /**
         * True only for exactly 1; 0, 2 or any other value counts as optional.
         */
        public boolean IsRequired() {
            return required == 1;
        }

        public List<OptionItem> getOptions() {
            return options;
        }

        @Override
        public int compareTo(CustomItem another) {
            // Comparing instead of subtracting avoids int overflow. Example: types 3 and 1 give 1,
            // so the type-1 item sorts first, and equal types give 0. Collections.sort is stable,
            // so items with equal types keep their order.
            return customType < another.customType ? -1 : (customType == another.customType ? 0 : 1);
        }
    }

    /**
     * 单选/多选项
     */
    public static class OptionItem {
        private String label;
        /** 1 为默认选中 */
        private int isDefault;

        public String getLabel() {
            return label;
        }

        /**
         * Raw int, where 1 marks the default choice according to the field comment; nothing here
         * converts it.
         */
        public int getIsDefault() {
            return isDefault;
        }
    }
}
