/*
 * Builds a vivo payment request whose signature is an MD5 over the sorted, non-empty order
 * parameters followed by the MD5 of the app key.
 */
package com.ads;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSign {
    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        // TreeMap keeps the keys in alphabetical order, which fixes the order of the signed
        // string.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", SDKManager.VIVO_SDK_APP_ID);
        params.put("cpOrderNumber", orderBean.cpOrderNumber);
        params.put("orderAmount", orderBean.orderAmount);
        params.put("productName", orderBean.productName);
        params.put("productDesc", orderBean.productDesc);
        params.put("notifyUrl", orderBean.notifyUrl);
        params.put("extInfo", orderBean.extInfo);
        params.put("uid", uid);
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null or empty values are left out of the signed string but stay in the map given to
            // VivoPayInfo.
            if (!TextUtils.isEmpty(param.getValue())) {
                content.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        // The string ends as in ...&uid=u1&<md5 of key>, and this whole string is hashed again.
        content.append(md5(SDKManager.VIVO_APP_KEY));
        return new VivoPayInfo(params, md5(content.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
