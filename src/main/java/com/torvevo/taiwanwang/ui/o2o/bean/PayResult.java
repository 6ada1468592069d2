/*
 * Splits the raw Alipay result string on ';' and pulls the brace-wrapped values of resultStatus,
 * result and memo from the matching segments. toString rebuilds the same layout, and each field
 * stays null when its key is absent.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null or empty input leaves all three fields null, and toString then prints "null"
        // inside each pair of braces.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits on every ';', so a value that itself contains ';' is cut at that point.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // A resultStatus segment also starts with "result". gatValue returns null for it, so
            // result is only set by its own segment. In resultStatus={9000};memo={};result={ok},
            // that segment comes last and result ends as "ok".
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /** 取 key={value} 中花括号里的内容 */
    private String gatValue(String content, String key) {
        // The segment must start with key plus "={". Otherwise the method returns null.
        String prefix = key + "={";
        if (!content.startsWith(prefix)) {
            return null;
        }
        // Takes the text up to the last '}'. memo={} has end equal to the prefix length, which
        // yields "". If there is no closing brace, the rest of the segment is returned.
        int end = content.lastIndexOf("}");
        return end >= prefix.length() ? content.substring(prefix.length(), end) : content.substring(prefix.length());
    }

    @Override
    public String toString() {
        // Always in the order resultStatus, memo, result, whatever order the input used.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
