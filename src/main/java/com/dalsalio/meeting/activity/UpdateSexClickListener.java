/*
 * Opens the sex picker dialog for the personal center. Each click inflates a fresh layout and
 * marks the two icons from the current sex label. It stores the dialog in activity.dialog and
 * wires the two rows and the cancel button to listeners that close the dialog through that field.
 */
package com.dalsalio.meeting.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalio.meeting.R;

final class UpdateSexClickListener implements android.view.View.OnClickListener {

	final MeetingPersonalCenterActivity activity;
	
	UpdateSexClickListener(MeetingPersonalCenterActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onClick(View clickView) {
		LayoutInflater factory = LayoutInflater.from(activity);
		View sexItem = factory.inflate(R.layout.meeting_update_sex, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ImageView iv_female = (ImageView) sexItem.findViewById(R.id.iv_female);
		ImageView iv_male = (ImageView) sexItem.findViewById(R.id.iv_male);
		LinearLayout ll_female = (LinearLayout) sexItem.findViewById(R.id.ll_female);
		LinearLayout ll_male = (LinearLayout) sexItem.findViewById(R.id.ll_male);
		Button cancelButton = (Button) sexItem.findViewById(R.id.btn_updatesex);
		// The label is compared with "男" and "女"; any other text leaves both icons as the layout
		// defines them. When the label is "男", iv_female gets the select drawable.
		if ("男".equals(activity.sexView.getText())) {
			iv_female.setImageResource(R.drawable.ic_update_sex_select);
			iv_male.setImageResource(R.drawable.ic_update_sex_unselect);
		} else if ("女".equals(activity.sexView.getText())) {
			iv_male.setImageResource(R.drawable.ic_update_sex_select);
			iv_female.setImageResource(R.drawable.ic_update_sex_unselect);
		}
		// activity.dialog has to be set here because all three listeners below dismiss it through
		// picker.activity.dialog.
		activity.dialog = builder.create();
		activity.dialog.setView(sexItem, 0, 0, 0, 0);
		activity.dialog.show();
		// ll_female is wired to SelectMaleListener, which sends sex "1", and ll_male to
		// SelectFemaleListener, which sends "2".
		ll_female.setOnClickListener(new SelectMaleListener(this));
		ll_male.setOnClickListener(new SelectFemaleListener(this));
		cancelButton.setOnClickListener(new DismissSexDialogListener(this));
	}
	
}
