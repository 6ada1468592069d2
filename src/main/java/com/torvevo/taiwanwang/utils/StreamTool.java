/*
 * Reads one line of bytes from a pushback stream and decodes it as UTF-8, so multibyte characters
 * stay intact.
 */
package com.torvevo.taiwanwang.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

/**
 * 流工具（断点续传的 socket 协议按行读取应答）
 */
public class StreamTool {

    private StreamTool() {
    }

    /**
     * 读一行（以 \n、\r 或 \r\n 结束，不含行尾）；流已结束且没读到内容时返回 null
     */
    public static String readLine(PushbackInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c == '\r') {
                int next = in.read();
                if (next != '\n' && next != -1) {
                    // A lone \r ended the line, and the byte after it belongs to the next line.
                    // Pushing it back needs a pushback buffer of at least one byte.
                    in.unread(next);
                }
                break;
            }
            line.write(c);
        }
        // An empty line followed by more data returns "" rather than null, since c is then a line
        // ending, not -1. For example, "ab\r\ncd" yields "ab", then "cd", then null.
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }
}
