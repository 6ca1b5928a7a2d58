// Stand-in for the sign-in SDK's auth task: sign-in is not available here, so it always refuses.
package com.alipay.sdk.app;

public class AuthTask {
    public String result;

    public static boolean a(AuthTask task) {
        task.result = "sign-in not available";
        return false;
    }
}
