/*
 * Account data from a successful login. toString joins the three fields with labels and prints
 * null fields as "null".
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 登录成功后交给游戏的账号信息。
 */
public class CallbackInfo {
    public String userId;
    public String userName;
    public String desc;

    @Override
    public String toString() {
        return "userId=" + userId + ", userName=" + userName + ", desc=" + desc;
    }
}
