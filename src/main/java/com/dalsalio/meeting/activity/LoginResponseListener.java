/*
 * Handles the server's XML replies to the login and SMS-code requests sent from loginActivity,
 * telling them apart by the usercode each request was sent with. The reply is parsed first. A
 * result other than "ok", or text that cannot be parsed, shows an error dialog and drops the node,
 * so no further handling runs. A good login reply stores the session fields in GlobalPrefs and
 * then starts an update, asks the user about one, or goes straight to the main activity. The
 * splash and progress dialogs are dismissed at the end except when the main activity is started,
 * and always on a socket error.
 */
package com.dalsalio.meeting.activity;

import android.content.Context;
import android.widget.CheckBox;

import com.dalsalio.client.common.stringAction;
import com.dalsalio.client.global.logGlobal;
import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.client.layout.updateAction;
import com.dalsalio.client.socket.AsyncTaskSocketManager;
import com.dalsalio.client.socket.asyncTaskSocket;
import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.model.AppVersion;
import com.dalsalio.meeting.util.ErrorMessages;
import com.dalsalio.meeting.util.GlobalPrefs;
import com.dalsalio.meeting.util.MeetingStorage;

final class LoginResponseListener implements
        asyncTaskSocket.onDataRecvListener {

    /**
     * Reads and writes the login activity's fields directly, including its inputs, dialogs,
     * request codes, flags and phoneNumber.
     */
    final loginActivity activity;

    LoginResponseListener(loginActivity a) {
        activity = a;
    }

    @Override
    public final void onDataRecv(String xmlstring, int usercode) {

        // false when the login goes on without an update, so the request is not ended here
        boolean finishRequest = true;

        Context parent = activity;
        // parserXML gives null when the text cannot be parsed, which falls to the else branch with
        // a parse-error dialog.
        xmlNode xrootnode = xmlParser.parserXML(xmlstring, "utf-8");
        if (xrootnode != null)
        {
            String result = xrootnode.getText("root:result");
            // Any result other than exactly "ok" counts as a failure, including a missing one;
            // calling equals on the literal avoids a null check.
            if (!"ok".equals(result)) {
                String desc = xrootnode.getText("root:errorinfo");
                if (desc != null) {
                    showDlgAction.showAlertDialog(parent,
                            desc);

                } else {
                    showDlgAction.showAlertDialog(parent, parent
                            .getResources().getString(R.string.err_unknown));
                }
                // Releasing and nulling the node marks the reply as handled, so the field-reading
                // block below is skipped and only the final dismissal runs.
                xrootnode.deinit();
                xrootnode = null;
            }
        } else {
            showDlgAction.showAlertDialog(parent,
                    parent.getResources()
                            .getString(R.string.err_parse_xml));
        }

        if (xrootnode != null) {
            // The usercode echoes the code the request was sent with and picks the login or the
            // SMS-code branch; any other code only reaches the final dismissal.
            if (usercode == activity.loginRequestCode)
            {
                String userid = xrootnode.getText("root:userid");
                String tmpuserid = xrootnode.getText("root:tmpuserid");
                String token = xrootnode.getText("root:token");
                String apkversion = xrootnode.getText("root:apkversion");
                String apkurl = xrootnode.getText("root:apkurl");
                String baiduApkUrl = xrootnode.getText("root:baiduapk");

                String apkinfo = xrootnode.getText("root:apkinfo");
                // The update URL is stored under serverupdateupdate even when absent; both update
                // dialog listeners read it back from there when the user confirms.
                GlobalPrefs.setStringPref("serverupdateupdate", apkurl);
                GlobalPrefs.setStringPref("baiduapkurl", baiduApkUrl);
                GlobalPrefs.setStringPref("apk_information", apkinfo);
                String agreement = xrootnode.getText("root:agreement");
                GlobalPrefs.setStringPref("agreement", agreement);

                String setpwd = xrootnode.getText("root:setpwd");
                // Only the exact text "1" sets the flag; a missing or different value clears it.
                if (setpwd != null && setpwd.compareTo("1") == 0) {
                    activity.setPasswordFlag = true;
                } else {
                    activity.setPasswordFlag = false;
                }

                xmlNode imgnode = xrootnode.getChildNode("img");
                // The head image is saved only when the img node has children.
                if (imgnode != null && imgnode.getChildCount() > 0) {
                    MeetingStorage.saveHeadImg(imgnode);
                }

                // Session fields are stored only when both userid and token came back; otherwise
                // an error names userid if it is missing, else token.
                if (userid != null && token != null) {

                    GlobalPrefs.setStringPref(
                            "serverip",
                            AsyncTaskSocketManager.getServerIP());
                    GlobalPrefs.setIntPref(
                            "serverport",
                            AsyncTaskSocketManager.getServerPort());
                    // The username and password are stored as typed; PasswordConfirmListener later
                    // checks a re-entered password against this stored one.
                    GlobalPrefs
                            .setStringPref(
                                    "username",
                                    activity.usernameInput
                                            .getText()
                                            .toString());
                    GlobalPrefs
                            .setStringPref(
                                    "password",
                                    activity.passwordInput
                                            .getText()
                                            .toString());

                    // userid is saved twice, as userid and as curuserid, so that opening a meeting
                    // can later overwrite userid while curuserid keeps the login id.
                    GlobalPrefs
                            .setStringPref(
                                    "userid",
                                    userid);
                    // 默认登录用户和当前用户角色一致
                    GlobalPrefs.setStringPref(
                            "curuserid", userid);

                    GlobalPrefs.setStringPref(
                            "tmpuserid", tmpuserid);
                    GlobalPrefs.setStringPref(
                            "token", token);
                    GlobalPrefs
                            .setStringPref(
                                    "LastVersionInServer",
                                    apkversion);
                    // stringAction.toNumber turns the client_request_time text into the int stored
                    // under Message_Push_TimeTicket.
                    GlobalPrefs.setIntPref(
                            "Message_Push_TimeTicket",
                            stringAction
                                    .toNumber(xrootnode
                                            .getText("root:client_request_time")));

                    // Auto-login is remembered from the state of the cb_contact checkbox at the
                    // moment the reply arrives.
                    GlobalPrefs
                            .setBoolPref(
                                    "autologin",
                                    ((CheckBox) activity
                                            .findViewById(R.id.cb_contact))
                                            .isChecked());

                    activity.sendClientInfo(userid);

                    MeetingStorage.createUserDir();

                    // A missing or empty apkurl means there is no update to offer, so the flow
                    // goes on to the main activity.
                    if (apkurl != null && apkurl.length() > 0) {
                        // The same URL is also saved as serverupdateip, which the main menu's
                        // version check tests before it offers an update.
                        GlobalPrefs.setStringPref(
                                "serverupdateip", apkurl);
                        boolean autoUpdate = GlobalPrefs
                                .getBoolPref("autoupdate");

                        // A reply without a version offers no update.
                        if (apkversion != null && AppVersion.compare(
                                AppVersion.getVersionName(activity), apkversion) < 0) {

                            // With autoupdate on, the download starts at once as RCMeeting.apk in
                            // the download directory; otherwise the user is asked, and the confirm
                            // and cancel listeners take over.
                            if (autoUpdate) {
                                updateAction ua = new updateAction();
                                ua.startUpdate(activity, apkurl,
                                        MeetingStorage.getDownloadDir()
                                                + "RCMeeting.apk");
                            } else {
                                // apk_information was written from this same reply above. Without
                                // it a generic question is shown; with it, the text becomes the
                                // dialog body under a question title.
                                String updateInfo = GlobalPrefs
                                        .getStringPref(
                                                "apk_information", null);
                                if (updateInfo == null) {
                                    showDlgAction
                                            .showInfoDialogDefineOrCancel(
                                                    activity,
                                                    "确认",
                                                    "是否升级程序",
                                                    activity.alertConfirmListener,
                                                    activity.alertCancelListener);

                                } else {
                                    showDlgAction
                                            .showInfoDialogDefineOrCancel(
                                                    activity,
                                                    "是否升级程序",
                                                    updateInfo,
                                                    activity.alertConfirmListener,
                                                    activity.alertCancelListener);

                                }
                            }
                        } else {
                            // The installed version is not older than the server's, so there is no
                            // update and login continues to the main activity.
                            finishRequest = false;
                        }
                    } else {
                        finishRequest = false;
                    }

                } else {
                    if (userid == null) {
                        showDlgAction.showAlertDialog(activity,
                                activity.getResources().getString(
                                        R.string.err_userid_null));
                    } else if (token == null) {
                        showDlgAction.showAlertDialog(activity,
                                activity.getResources().getString(
                                        R.string.err_token_null));
                    }
                }
                // Only the no-update paths start the main activity, and on those paths the
                // dismissal below is skipped.
                if (!finishRequest) {
                    activity.startMainActivity();
                }

            } else if (usercode == activity.smsRequestCode) {
                // signname is kept as phoneNumber; SmsCodeObserver uses it as the end marker when
                // it searches incoming SMS for the code.
                activity.phoneNumber = xrootnode.getText("root:signname");
                String loginid = xrootnode.getText("root:loginid");
                showDlgAction.showInfoDialog(activity, "信息",
                        activity.getResources().getString(
                                R.string.login_sms_sending));
                // The info dialog is always shown, but loginid is saved and the countdown started
                // only when a non-empty signname came back.
                if (activity.phoneNumber != null
                        && activity.phoneNumber.length() > 0) {
                    // The saved loginid is what SmsCodeObserver passes to checkAndLogin once it
                    // finds a code.
                    if (loginid != null && !loginid.equals("")) {
                        GlobalPrefs.setStringPref("loginid",
                                loginid);
                    }
                    activity.startCountdown();
                }

            }
        }

        // Runs on error replies, on the update paths, on SMS replies, when userid or token is
        // missing, and for unknown usercodes.
        if (finishRequest) {
            activity.splashDialog.dismissSplash();
            activity.progressDialog.dismissDialog();
        }
    }

    @Override
    public final void onError(int result, int usercode) {
        activity.splashDialog.dismissSplash();
        activity.progressDialog.dismissDialog();
        showDlgAction.showAlertDialog(activity,
                ErrorMessages.getMessage(result));
        logGlobal.log("onError " + result);
    }
}
