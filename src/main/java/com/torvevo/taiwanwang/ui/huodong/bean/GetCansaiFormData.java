/*
 * Holds a form description in three levels: a model id and target type, a list of CustomItem
 * fields, and for each field a list of OptionItem choices. Each choice can in turn hold
 * OptionRelativeChildren entries, each naming a related option as a string. All three nested
 * classes are non-static inner classes, so their instances belong to an enclosing
 * GetCansaiFormData. Lists stay null and ints stay 0 until their setters are called. Getters
 * return the stored lists themselves, so changes made through a returned list show up here.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.util.List;

public class GetCansaiFormData {

    private int modelId;
    /**
     * Null until setCustom is called, so callers must check before iterating.
     */
    private List<CustomItem> custom;
    private int targetType;


    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public List<CustomItem> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomItem> custom) {
        this.custom = custom;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * One form field. Many of its settings are ints rather than booleans, so any flag meanings are
     * fixed by the code that reads them, not here.
     */
    public class CustomItem{

        private String customId;
        /**
         * A plain int with no range check; the values a reader branches on come from the data as
         * given.
         */
        private int customType;
        /**
         * Stored as text whatever the field's type, so callers convert it as needed.
         */
        private String defaultValue;
        private String displayName;
        private int fileType;
        private int fileTypeLimited;
        private int multiUpload;
        /**
         * Null until set; fields with no options may leave it null rather than empty.
         */
        private List<OptionItem> options;
        /**
         * Stored as a String while uploadLength is an int, so any use of it as a number needs
         * parsing first.
         */
        private String textLength;
        private int textLimited;
        private int uploadLength;
        /**
         * CustomItem and BaomingBean.ValueListItem both carry a field under this same name.
         */
        private String customUUID;
        private String help;
        /**
         * An int, not a boolean; this class sets no default beyond 0.
         */
        private int allowNull;


        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public int getCustomType() {
            return customType;
        }

        public void setCustomType(int customType) {
            this.customType = customType;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileTypeLimited() {
            return fileTypeLimited;
        }

        public void setFileTypeLimited(int fileTypeLimited) {
            this.fileTypeLimited = fileTypeLimited;
        }

        public int getMultiUpload() {
            return multiUpload;
        }

        public void setMultiUpload(int multiUpload) {
            this.multiUpload = multiUpload;
        }

        public List<OptionItem> getOptions() {
            return options;
        }

        public void setOptions(List<OptionItem> options) {
            this.options = options;
        }

        public String getTextLength() {
            return textLength;
        }

        public void setTextLength(String textLength) {
            this.textLength = textLength;
        }

        public int getTextLimited() {
            return textLimited;
        }

        public void setTextLimited(int textLimited) {
            this.textLimited = textLimited;
        }

        public int getUploadLength() {
            return uploadLength;
        }

        public void setUploadLength(int uploadLength) {
            this.uploadLength = uploadLength;
        }

        public String getCustomUUID() {
            return customUUID;
        }

        public void setCustomUUID(String customUUID) {
            this.customUUID = customUUID;
        }

        public String getHelp() {
            return help;
        }

        public void setHelp(String help) {
            this.help = help;
        }

        public int getAllowNull() {
            return allowNull;
        }

        public void setAllowNull(int allowNull) {
            this.allowNull = allowNull;
        }
    }


    /**
     * One choice within a CustomItem's options list.
     */
    public class OptionItem {
        private String label;
        /**
         * An int flag; nothing here stops several options in one list from holding the same value.
         */
        private int isDefault;
        private String relatedTitle;
        /**
         * Null until set, like the other lists in this class.
         */
        private List<OptionRelativeChildren> relativeChildren;


        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getRelatedTitle() {
            return relatedTitle;
        }

        public void setRelatedTitle(String relatedTitle) {
            this.relatedTitle = relatedTitle;
        }

        public List<OptionRelativeChildren> getRelativeChildren() {
            return relativeChildren;
        }

        public void setRelativeChildren(List<OptionRelativeChildren> relativeChildren) {
            this.relativeChildren = relativeChildren;
        }
    }


    /**
     * Holds a single string, relatedOption, with no link to any other object checked here.
     */
    public class OptionRelativeChildren {
        private String relatedOption;

        public String getRelatedOption() {
            return relatedOption;
        }

        public void setRelatedOption(String relatedOption) {
            this.relatedOption = relatedOption;
        }
    }
}
