/*
 * Holds a list of entries, each pairing a value of any type with a customUUID string and a type
 * string.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.util.List;

public class BaomingBean {
    private List<ValueListItem> valueList;

    public List<ValueListItem> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueListItem> valueList) {
        this.valueList = valueList;
    }


    /**
     * A non-static inner class, so each instance belongs to an enclosing BaomingBean.
     */
    public class ValueListItem{
        /**
         * Typed as Object, so readers must check the runtime type before casting it.
         */
        private Object value;
        private String customUUID;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCustomUUID() {
            return customUUID;
        }

        public void setCustomUUID(String customUUID) {
            this.customUUID = customUUID;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
