/*
 * One custom field of an entry: its type code, UUID, display name and a value held as Object. The
 * two setValue overloads limit the value to a String or a List, so callers of getValue must check
 * instanceof before casting.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品详情中的一项自定义内容；value 为文本（String）、文本列表（List<String>）或文件列表（List<CustomeItemFile>）
 */
public class CustomeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int customType;
    private String customUUID;
    private String displayName;
    /**
     * Serialization of the enclosing object requires the runtime value and any list elements to be
     * serializable.
     */
    private Object value;

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getCustomUUID() {
        return customUUID;
    }

    public void setCustomUUID(String customUUID) {
        this.customUUID = customUUID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * List<?> means element types are not checked here; a list of strings and a list of
     * CustomeItemFile both fit.
     */
    public void setValue(List<?> value) {
        this.value = value;
    }
}
