/*
 * Handles taps on mainActivity's settings menu by row position: 0 opens settings, 1 the guide, 2
 * checks for a newer version, 3 logs out, 4 opens the recommended-apps screen and 5 asks to exit.
 * Every position except logout first marks its row as selected in settingsAdapter and refreshes
 * the list. The version check relies only on values the login reply saved in GlobalPrefs.
 */
package com.dalsalio.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.client.layout.showDlgAction;
import com.dalsalio.meeting.model.AppVersion;
import com.dalsalio.meeting.util.GlobalPrefs;

final class MainMenuItemClickListener implements
        AdapterView.OnItemClickListener {

    final mainActivity activity;

    MainMenuItemClickListener(mainActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                       long id) {
        // position is the row index, so these cases must change together with the menu's item
        // order; positions not listed do nothing.
        switch (position) {
            case 0: {
                activity.settingsAdapter
                        .setSelectedIndex(0);
                activity.settingsAdapter.notifyDataSetChanged();
                Intent settings = new Intent();
                settings.setClass(activity,
                        settingActivity.class);
                // All three sub-screens are started with request code 9, so their results cannot
                // be told apart by request code alone.
                activity.startActivityForResult(
                        settings, 9);
            }
            break;
            case 1: {
                activity.settingsAdapter
                        .setSelectedIndex(1);
                activity.settingsAdapter.notifyDataSetChanged();
                Intent guide = new Intent();
                guide.setClass(activity,
                        GuideViewActivity.class);
                activity.startActivityForResult(guide, 9);
            }
            break;
            case 2: {
                activity.settingsAdapter
                        .setSelectedIndex(2);
                activity.settingsAdapter.notifyDataSetChanged();
                // An update is offered only when a server version was stored at login, the
                // installed version name is known and compares lower, and serverupdateip holds a
                // URL; if any of these is missing, the app is reported as current.
                String serverVersion = GlobalPrefs
                        .getStringPref(
                                "LastVersionInServer",
                                null);
                boolean newversionfind = false;
                if (serverVersion != null) {
                    String appversion = AppVersion
                            .getVersionName(activity);
                    if (appversion != null
                            && AppVersion
                            .compare(appversion, serverVersion) < 0) {
                        String updateip = GlobalPrefs
                                .getStringPref(
                                        "serverupdateip",
                                        null);
                        if (updateip != null) {
                            newversionfind = true;
                        }
                    }
                }
                if (!newversionfind) {
                    showDlgAction.showInfoDialog(
                            activity, "确认", "当前版本已经是最新版本");
                } else {
                    // The apk_information text from the login reply becomes the dialog body when
                    // present; otherwise a generic upgrade question is shown, as on the login
                    // screen.
                    String updateInfo = GlobalPrefs
                            .getStringPref(
                                    "apk_information", null);
                    if (updateInfo == null) {
                        showDlgAction
                                .showInfoDialogDefineOrCancel(
                                        activity,
                                        "确认",
                                        "是否升级程序",
                                        activity.okListener,
                                        activity.cancelListener);
                    } else {
                        showDlgAction
                                .showInfoDialogDefineOrCancel(
                                        activity,
                                        "是否升级程序",
                                        updateInfo,
                                        activity.okListener,
                                        activity.cancelListener);
                    }
                }
            }
            break;
            case 3: {
                // Logout leaves the highlighted row unchanged.
                mainActivity.logout(activity);
            }
            break;
            case 4: {
                activity.settingsAdapter
                        .setSelectedIndex(4);
                activity.settingsAdapter.notifyDataSetChanged();
                Intent recommend = new Intent();
                recommend.setClass(activity,
                        RecommendAppActivity.class);
                activity.startActivityForResult(recommend, 9);
            }
            break;
            case 5: {
                activity.settingsAdapter
                        .setSelectedIndex(5);
                activity.settingsAdapter.notifyDataSetChanged();
                // Exit goes ahead only through exitListener once the user confirms.
                showDlgAction.showInfoDialogConfirm(
                        activity, "确认", "是否退出程序",
                        activity.exitListener);
            }
            break;
        }
    }
}
