package com.bytedance.bdp;

/**
 * The host's signed-in user as the mini-app sees it; empty fields when nobody is signed in.
 */
public class UserInfo {
    private final String userId;
    private final String nickName;
    private final String avatarUrl;

    public UserInfo(String userId, String nickName, String avatarUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
