/*
 * Builds the meeting's organizing-bodies page from stored meeting info only, with no network
 * request. Under root:meetingcontent:organization it reads four groups in a fixed order: main,
 * access, assist, sponsor. Each non-empty group gets a heading with its own icon and string, then
 * one row per child, then a divider line; sponsor gets no divider. Each row shows the child's
 * title, carries its url in the view tag and gets a click listener. A missing stored record,
 * organization node or group simply adds nothing. A child screen's result code of 1 is passed up
 * and closes this screen.
 */
package com.dalsalio.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.meeting.R;
import com.dalsalio.meeting.util.MeetingStorage;

public class MeetingOrganizationActivity extends Activity
{
	/**
	 * Reassigned for every row, so after onCreate it points at the last row built.
	 */
	private TextView organizationText = null;

	/**
	 * Inflates a fresh row for the i-th child of the group. The text comes from the child's
	 * "title", and the tag holds its "url", or null when that node is absent.
	 */
	private LinearLayout buildOrganizationItem(xmlNode organizing, int i)
	{
		LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.meeting_organization_content, null);
		xmlNode ogNode = organizing.getChildNode(i);
		organizationText = (TextView)itemLayout.findViewById(R.id.tv_organization_text);
		organizationText.setText(ogNode.getChildNodeText("title"));
		organizationText.setTag(ogNode.getChildNodeText("url"));
		// Underlined only when a url node exists. Rows without one still get a click listener,
		// with a null tag.
		if (ogNode.getChildNodeText("url") != null)
		{
			// The underline is added to the paint's flags. Only titles whose url node is present
			// get it.
			organizationText.getPaint().setFlags(organizationText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		organizationText.setOnClickListener(new OrganizationLinkClickListener(this));
		return itemLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
		case 1:
			setResult(1); 
			finish();
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Default result is 0 unless a child screen reports 1.
		setResult(0);
		setContentView(R.layout.meeting_organization_list);
		xmlNode meetingInfo = MeetingStorage.loadMeetingInfo();
		
		if (meetingInfo != null)
		{
			LinearLayout baseLayout = (LinearLayout)findViewById(R.id.ll_meeting_organization_list);
			xmlNode organization = meetingInfo.getXmlNode("root:meetingcontent:organization");
			if (organization != null)
			{
				xmlNode mainO = organization.getChildNode("main");
				xmlNode accessO = organization.getChildNode("access");
				xmlNode assistO = organization.getChildNode("assist");
				xmlNode sponsorO = organization.getChildNode("sponsor");
				if (mainO != null)
				{
					int iChildCount = mainO.getChildCount();
					// The heading is inflated even for an empty group but added only when the
					// count is above zero. Example: main with 3 children adds a heading, 3 rows
					// and a divider, 5 views in all.
					LinearLayout titleMainLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.meeting_organization_title, null);
					ImageView OrganizationImageView = (ImageView)titleMainLayout.findViewById(R.id.iv_organization_type);
					TextView organizationtitleText = (TextView)titleMainLayout.findViewById(R.id.tv_organization_type);
					if (iChildCount > 0)
					{
						organizationtitleText.setText(R.string.organization_main);
						OrganizationImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_organization));
						baseLayout.addView(titleMainLayout);
					}
					for (int i = 0; i < iChildCount; i++)
					{
						LinearLayout itemLayout = buildOrganizationItem(mainO, i);
						if (itemLayout != null)
						{
							baseLayout.addView(itemLayout);
						}
					}
					// The divider closes the group and separates it from the next one.
					if (iChildCount > 0)
					{
					    baseLayout.addView(LayoutInflater.from(this).inflate(R.layout.line_layout, null));
					}
				}
			
				// Same pattern as main, with the access string and icon.
				if (accessO != null)
				{
					int iChileCount = accessO.getChildCount();
					LinearLayout titleAccessLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.meeting_organization_title, null);
					ImageView accessImageView = (ImageView)titleAccessLayout.findViewById(R.id.iv_organization_type);
					TextView accessTitleText = (TextView)titleAccessLayout.findViewById(R.id.tv_organization_type);
					if (iChileCount > 0)
					{
						accessTitleText.setText(R.string.organization_access);
						accessImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_access_organization));
						baseLayout.addView(titleAccessLayout);
					}
					for (int i = 0; i < iChileCount; i++)
					{
						LinearLayout itemLayout = buildOrganizationItem(accessO, i);
						if (itemLayout != null)
						{
							baseLayout.addView(itemLayout);
						}
					}
					if (iChileCount > 0)
					{
					    baseLayout.addView(LayoutInflater.from(this).inflate(R.layout.line_layout, null));
					}
				}

				// Same pattern, with the assist string and icon.
				if (assistO != null)
				{
					int iChileCount = assistO.getChildCount();
					LinearLayout titleAssistLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.meeting_organization_title, null);
					ImageView assistImageView = (ImageView)titleAssistLayout.findViewById(R.id.iv_organization_type);
					TextView assistTitleText = (TextView)titleAssistLayout.findViewById(R.id.tv_organization_type);
					if (iChileCount > 0)
					{
						assistTitleText.setText(R.string.organization_assist);
						assistImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_assist_organization));
						baseLayout.addView(titleAssistLayout);
					}
					for (int i = 0; i < iChileCount; i++)
					{
						LinearLayout itemLayout = buildOrganizationItem(assistO, i);
						if (itemLayout != null)
						{
							baseLayout.addView(itemLayout);
						}
					}
					if (iChileCount > 0)
					{
					    baseLayout.addView(LayoutInflater.from(this).inflate(R.layout.line_layout, null));
					}
				}

				// Sponsor is the last group, so no divider is added after its rows.
				if (sponsorO != null)
				{
					int iChileCount = sponsorO.getChildCount();
					LinearLayout titleSponsorLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.meeting_organization_title, null);
					ImageView sposorImageView = (ImageView)titleSponsorLayout.findViewById(R.id.iv_organization_type);
					TextView sposorTitleText = (TextView)titleSponsorLayout.findViewById(R.id.tv_organization_type);
					if (iChileCount > 0)
					{
						sposorTitleText.setText(R.string.organization_sponsor);
						sposorImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sponsor_organization));
						baseLayout.addView(titleSponsorLayout);
					}
					for (int i = 0; i < iChileCount; i++)
					{
						LinearLayout itemLayout = buildOrganizationItem(sponsorO, i);
						if (itemLayout != null)
						{
							baseLayout.addView(itemLayout);
						}
					}
				}
			}
		}
	}
}
