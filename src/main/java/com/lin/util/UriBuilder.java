package com.lin.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 构造 uri.
 *
 */
public final class UriBuilder {

    private static final Pattern PARAM_PATTERN = Pattern.compile("[?&=]+");

    /**
     * 构造一个uri 带参数.
     *
     * @param params 参数
     * @return uri 字符串 格式 mynes://target?p1=v1&p2=v2
     */
    public static String build(final String uriString,
                               final Map<String, Object> params) {
        if (TextUtils.isEmpty(uriString)) {
            throw new IllegalArgumentException("uri is null!");
        }
        StringBuffer createUri = new StringBuffer();
        createUri.append("mynes");
        createUri.append("://");
        createUri.append(uriString);
        if (params == null || params.isEmpty()) {
            return createUri.toString();
        }
        String splitChar;
        // Picks the separator before the first pair: "nosfragment" takes "?", "a?x=1" takes "&",
        // and "a?" takes nothing.
        if (uriString.contains("?")) { //已经存在阶段参数了
            if (!uriString.endsWith("?")) { //已经有截断参数
                splitChar = "&";
            } else { //有截断参数后,再拼接参数
                splitChar = "";
            }
        } else {
            splitChar = "?";
        }
        try {
            String startChar = splitChar;
            Set<String> paramNames = params.keySet();
            for (String name : paramNames) {
                // Pairs with an empty name or value are skipped; a null value becomes the string
                // "null", which is not empty and so is added.
                if (TextUtils.isEmpty(name)
                        || TextUtils.isEmpty(String.valueOf(params.get(name)))) {
                    continue;
                }
                createUri.append(startChar);
                createUri.append(URLEncoder.encode(name, "UTF-8"));
                createUri.append("=");
                createUri.append(URLEncoder.encode(
                        String.valueOf(params.get(name)), "UTF-8"));
                startChar = "&";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("createUri", e);
        }
        return createUri.toString();
    }
}
