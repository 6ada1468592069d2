/*
 * Callback that receives a type string and a URL when a school entry is chosen.
 */
package com.torvevo.taiwanwang.ui.school.listener;

public interface SchoolListListener {
    void OnSchoolListListener(String type, String url);
}
