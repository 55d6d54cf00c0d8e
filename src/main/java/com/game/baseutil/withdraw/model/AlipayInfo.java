package com.game.baseutil.withdraw.model;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The payout account the user fills in: account (an Alipay account, or the WeChat openid), real
 * name, ID card number and phone. Kept on the device as JSON and sent to the server encoded.
 */
public class AlipayInfo implements Serializable {
    @SerializedName("account_name")
    public String alipayName;
    @SerializedName("real_name")
    public String name;
    @SerializedName("id_card")
    public String shenfenzheng;
    @SerializedName("phone")
    public String phone;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("encrypt_version")
    public int encryptVersion;

    public static AlipayInfo generate(String account, String name, String idCard, String phone) {
        AlipayInfo info = new AlipayInfo();
        info.alipayName = account == null ? "" : account.trim();
        info.name = name == null ? "" : name.trim();
        info.shenfenzheng = idCard == null ? "" : idCard.trim();
        info.phone = phone == null ? "" : phone.trim();
        return info;
    }

    /**
     * The message for the first field that is empty or malformed, or "" when every field reads
     * right: an ID card has 18 characters (17 digits and a digit or X), a phone 11 digits from 1.
     */
    public String getErrorInputMsg() {
        if (TextUtils.isEmpty(alipayName)) {
            return "请输入收款账号";
        }
        if (TextUtils.isEmpty(name)) {
            return "请输入真实姓名";
        }
        if (TextUtils.isEmpty(shenfenzheng)) {
            return "请输入身份证号";
        }
        if (!shenfenzheng.matches("^\\d{17}[\\dXx]$")) {
            return "请输入正确的身份证号";
        }
        if (TextUtils.isEmpty(phone)) {
            return "请输入手机号";
        }
        if (!phone.matches("^1\\d{10}$")) {
            return "请输入正确的手机号";
        }
        return "";
    }

    public boolean isValid() {
        return TextUtils.isEmpty(getErrorInputMsg());
    }

    public String generateLocalStorageContent() {
        return new Gson().toJson(this);
    }

    /** The saved info, or null when nothing (or nothing readable) was saved. */
    public static AlipayInfo parseLocalStorage(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new Gson().fromJson(content, AlipayInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The copy that is uploaded: with version 1 the personal fields (name, ID card, phone) go as
     * Base64 of their UTF-8 bytes; account and pay type stay readable.
     */
    public AlipayInfo encrypt(int version) {
        AlipayInfo upload = new AlipayInfo();
        upload.alipayName = alipayName;
        upload.payType = payType;
        upload.encryptVersion = version;
        upload.name = encode(name);
        upload.shenfenzheng = encode(shenfenzheng);
        upload.phone = encode(phone);
        return upload;
    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public String toString() {
        return "AlipayInfo{account='" + alipayName + "', payType='" + payType + "'}";
    }
}
