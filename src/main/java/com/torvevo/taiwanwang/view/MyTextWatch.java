/*
 * Watches an EditText and undoes any insertion of two or more characters for which
 * EmojiFilter.containsEmoji returns false. It restores the text saved before the change and shows
 * a toast. The resetText flag marks the change it makes itself, so the callbacks that change
 * triggers are skipped.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.torvevo.taiwanwang.utils.EmojiFilter;

public class MyTextWatch implements TextWatcher {
    private EditText edit;
    private boolean resetText;
    /**
     * cursorPos and tmp are the cursor and text saved before each user edit; onTextChanged uses
     * them to find the inserted text and to restore it.
     */
    private int cursorPos;
    private String tmp;
    private Context mContext;

    public MyTextWatch(EditText edit, Context context) {
        this.edit = edit;
        this.mContext = context;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!resetText) {
            cursorPos = edit.getSelectionEnd();
            // 这里用s.toString()而不直接用s是为了保存一份副本，
            // 否则s改变了，tmp也就跟着改变了
            tmp = s.toString();
            // 这里必须要将tmp的地址作一个保存，不能仅做为一个局部变量。
        }

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {

            if (before == 0 && count >= 2) {// 表情符号的字符长度最小为2
                // The new text starts at the cursor saved before the change and is count
                // characters long; before == 0 means nothing was replaced.
                CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                if (!EmojiFilter.containsEmoji(input.toString())) {
                    resetText = true;
                    edit.setText(tmp);// 将edittext的内容再次显示。
                    edit.invalidate();
                    // After restoring, the cursor goes to the end of the text, not back to
                    // cursorPos.
                    edit.setSelection(tmp.length());// 设置光标的显示位置
                    Toast.makeText(mContext, "不支持表情输入", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // 这里的resetText的作用是避免出现死循环，
        // 因为在onTextChanged()方法中对edittext的内容进行了修改的话，
        // 会再次触发文本变化的回调。
        else {
            resetText = false;
        }

    }

    public void afterTextChanged(Editable s) {

    }

}
