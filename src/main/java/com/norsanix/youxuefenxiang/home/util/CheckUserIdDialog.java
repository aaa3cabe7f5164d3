/*
 * Checks a user id before a login-only action: an empty id raises a non-cancelable prompt whose
 * confirm button opens the login screen, and the return value tells the caller whether to go on.
 */
package com.norsanix.youxuefenxiang.home.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norsanix.youxuefenxiang.home.activity.LoginActivity;

public class CheckUserIdDialog {
    public static boolean isUserIdEmpty(final Context context, String userID) {
        // Only the exact empty string counts here; a null or blank id returns true with no prompt.
        if ("".equals(userID)) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("请先登录")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    })
                    .show();

            return false;
        }

        return true;
    }
}
