/*
 * Watches for SMS changes while loginActivity waits for a verification code, then fills in the
 * code and submits it. On each change it scans unread inbox messages for text between the typed
 * username and the signname from the SMS-code reply. It deletes the conversation of the first
 * match and passes the match through loginActivity.substringAfter and keepAlphanumeric into the
 * password field. It then calls checkAndLogin with the stored loginid. Nothing is scanned until
 * phoneNumber is set, and any exception during the scan is swallowed.
 */
package com.dalsalio.meeting.activity;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.meeting.util.GlobalPrefs;

final class SmsCodeObserver extends ContentObserver {

    final loginActivity activity;

    public SmsCodeObserver(loginActivity a, Handler handler) {
        super(handler);
        activity = a;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // 当有新短信到来时，查找短信中是否有对应的验证码短信
        super.onChange(selfChange);
        String code = "";
        // phoneNumber comes from the SMS-code reply; until then there is nothing to match against.
        if (activity.phoneNumber != null
                && activity.phoneNumber.length() > 0) {
            try {
                ContentResolver cr = activity.getContentResolver();
                if (cr != null) {
                    Cursor c = cr.query(Uri.parse("content://sms/inbox"),
                            new String[]{"thread_id", "read", "body"},
                            // 要查询的字段
                            " read=?", // WHERE 子句
                            new String[]{"0"}, // WHERE 子句的参数

                            null);
                    if (c != null) {
                        int i = c.getCount();
                        c.moveToFirst();
                        boolean ret = true;
                        String findKey1 = activity.usernameInput
                                .getText().toString();
                        String findKey2 = activity.phoneNumber;
                        // i counts the rows left, and ret turns false after the first match, so at
                        // most one message is acted on per change.
                        while (i-- > 0 && ret) {

                            String body = c.getString(2);
                            if (body != null) {
                                code = stringAction.findBetween(body, findKey1, findKey2);
                                if (code != null) {
                                    // The whole thread of the matched message is removed, using
                                    // its thread_id from column 0.
                                    cr.delete(Uri.parse("content://sms/conversations/" + c.getLong(0)), null, null);
                                    if (ret) { // 只处理第一个短信
                                        ret = false;
                                        String ext = loginActivity.substringAfter(code, ":");
                                        activity.passwordInput.setText(loginActivity.keepAlphanumeric(ext));
                                        activity.checkAndLogin(GlobalPrefs.getStringPref("loginid", null));
                                    }
                                }
                            }
                            c.moveToNext();
                        }
                        c.close();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


}
