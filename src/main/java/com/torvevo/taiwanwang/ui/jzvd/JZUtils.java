/*
 * Tells whether a value is among a player's data sources.
 */
package com.torvevo.taiwanwang.ui.jzvd;

/**
 * 播放器工具方法
 */
public class JZUtils {

    /**
     * 播放器的数据源中是否有此地址
     */
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        // A null array or a null value gives false instead of throwing; matching uses equals, so
        // an equal string anywhere in the array counts.
        if (dataSourceObjects == null || object == null) {
            return false;
        }
        for (Object o : dataSourceObjects) {
            if (object.equals(o)) {
                return true;
            }
        }
        return false;
    }
}
