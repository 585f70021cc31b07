/*
 * Adapter for a fixed six-item settings menu. Titles and icons are parallel arrays indexed by
 * position. The row at selectedIndex gets the selected background and all others get the normal
 * one. Rows are tagged with their position and reused only for that position, and the background
 * is set on every call, whether the row is reused or not.
 */
package com.dalsalio.meeting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.meeting.R;

public final class SettingMenuAdapter extends BaseAdapter {
    private Integer[] icons;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedIndex = -1;
    private String[] titles = {"设置", "介绍", "升级", "注销", "推荐", "退出"};

    public SettingMenuAdapter() {
        // Index i here must match titles[i]. Both arrays have six entries.
        Integer[] numArr = new Integer[6];
        numArr[0] = Integer.valueOf(R.drawable.menu_setting);
        numArr[1] = Integer.valueOf(R.drawable.menu_version);
        numArr[2] = Integer.valueOf(R.drawable.menu_update);
        numArr[3] = Integer.valueOf(R.drawable.menu_logout);
        numArr[4] = Integer.valueOf(R.drawable.menu_recommend);
        numArr[5] = Integer.valueOf(R.drawable.menu_exit);
        this.icons = numArr;
    }

    /**
     * Changing it does not redraw by itself. Rows pick up the new background on their next
     * getView.
     */
    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.titles.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is the position itself, while getItem gives no object.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // a view is only reused when it was built for the same position
        if (view != null ? ((Integer) view.getTag()).intValue() != i : true) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_item, viewGroup, false);
            ((ImageView) inflate.findViewById(R.id.iv_setting_img)).setImageResource(this.icons[i].intValue());
            ((TextView) inflate.findViewById(R.id.tv_setting_name)).setText(this.titles[i]);
            view = inflate;
            view.setTag(Integer.valueOf(i));
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bg_img);
        if (this.selectedIndex == i) {
            linearLayout.setBackgroundResource(R.drawable.menu_btn_bg_select);
        } else {
            linearLayout.setBackgroundResource(R.drawable.iv_main_set_bg);
        }
        return view;
    }
}
