/*
 * Builds the sid check signature as an MD5 hex digest of the concatenated text. For example, cpId
 * "1", sid "s" and key "k" hash the UTF-8 bytes of "1sid=sk".
 */
package com.zenravex.sdkall.uc.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * sid 校验请求的签名。
 */
public class UcSignUtil {

    /**
     * @return cpId + "sid=" + sid + apiKey 的小写十六进制 MD5
     */
    public static String sign(String cpId, String sid, String apiKey) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((cpId + "sid=" + sid + apiKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                // characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is wrapped as an unchecked
            // error rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
