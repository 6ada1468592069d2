/*
 * Scans text one code point at a time and rejects it as soon as any code point falls in the ranges
 * tested by isEmoji. Empty text passes.
 */
package com.torvevo.taiwanwang.utils;

/**
 * 输入框的表情过滤（见 view.MyTextWatch）。
 * containsEmoji 按调用方的用法：返回 true 表示文字可以输入（没有表情），返回 false 表示含有表情，会被拒绝。
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return false;
            }
            // Advancing by charCount treats a surrogate pair as one code point. U+1F600 is
            // therefore tested as 0x1F600, which is above 0xFFFF, rather than as two halves.
            i += Character.charCount(codePoint);
        }
        return true;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF // 辅助平面：绝大多数表情
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
                || codePoint == 0x200D;
    }
}
