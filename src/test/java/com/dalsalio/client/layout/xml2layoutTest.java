/*
 * Robolectric test that drives a form definition through xml2layout's whole cycle. It builds views
 * from the XML, reads edited widgets back into the nodes with synchronizeData, and checks that
 * checkEditText reports an empty required field. It also adds, edits and deletes list rows through
 * the alert dialogs the list opens. Widgets are reached through each node's getObject, and rows
 * through the body view that the list node holds.
 */
package com.dalsalio.client.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalsalio.client.xml.xmlNode;
import com.dalsalio.client.xml.xmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class xml2layoutTest {

	/**
	 * Covers each element kind once: a required edit, a spinner, a radio group with the second
	 * text pre-checked, a checkbox, a spinner inside formselect, an edit inside a frame, and a
	 * two-column list whose one row fills only the first column.
	 */
	private static final String FORM = "<form>"
			+ "<textedit name=\"Name\" notnull=\"true\"/>"
			+ "<textspinner name=\"Sex\"><text>M</text><text>F</text></textspinner>"
			+ "<textradiogroup name=\"Level\"><text>A</text><text checked=\"1\">B</text></textradiogroup>"
			+ "<textcheckbox name=\"Vip\">1</textcheckbox>"
			+ "<formselect><textspinner name=\"City\"><text>X</text><text>Y</text></textspinner></formselect>"
			+ "<frame name=\"More\"><textedit name=\"Phone\">123</textedit></frame>"
			+ "<listview name=\"Members\"><listtitle><text>Who</text><text>Job</text></listtitle>"
			+ "<listitem><edit>Zhang</edit></listitem></listview>"
			+ "</form>";

	@Test
	public void formIsBuiltEditedAndCheckedAndListRowsGoThroughDialogs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout parent = new LinearLayout(activity);
		activity.setContentView(parent);
		xmlNode form = xmlParser.parserXML(FORM, "utf-8");
		xml2layout layout = new xml2layout();
		layout.init(parent, form);

		xmlNode name = form.getChildNode("textedit");
		// The required edit starts empty, so this first sync makes checkEditText return that node.
		layout.synchronizeData();
		assertSame(name, layout.checkEditText());

		((EditText) name.getObject()).setText("Li");
		((Spinner) form.getChildNode("textspinner").getObject()).setSelection(1);
		((RadioGroup) form.getChildNode("textradiogroup").getObject()).check(0);
		((CheckBox) form.getChildNode("textcheckbox").getObject()).setChecked(false);
		// The nested spinner is reached through formselect, which checks that the sync also covers
		// nodes inside it.
		xmlNode city = form.getChildNode("formselect").getChildNode("textspinner");
		((Spinner) city.getObject()).setSelection(1);
		layout.synchronizeData();
		assertNull(layout.checkEditText());
		assertEquals("Li", name.getText());
		// Spinners and radio groups store the selected index as text, and the checkbox stores 0 or
		// 1, so unchecking it gives "0".
		assertEquals("1", form.getChildNode("textspinner").getText());
		assertEquals("0", form.getChildNode("textradiogroup").getText());
		assertEquals("0", form.getChildNode("textcheckbox").getText());
		assertEquals("1", city.getText());
		// The frame's edit was never touched, so its initial text survives the sync and can be
		// read by the path through the frame.
		assertEquals("123", form.getText("form:frame:textedit"));

		// add a row through the "+" button of the list's title row
		xmlNode list = form.getChildNode("listview");
		LinearLayout body = (LinearLayout) list.getObject();
		// The title row is the view just before the list body in the parent, and its third child
		// is the add button.
		ViewGroup title = (ViewGroup) parent.getChildAt(parent.indexOfChild(body) - 1);
		((Button) title.getChildAt(2)).performClick();
		// Confirming with the positive button adds the new row as the body's second child and as
		// the second listitem node, with both columns set.
		fillAndPress(AlertDialog.BUTTON_POSITIVE, "Wang", "Clerk");
		assertEquals(2, body.getChildCount());
		assertEquals("Wang", ((TextView) body.getChildAt(1)).getText().toString());
		assertEquals("Clerk", list.getChildNode("listitem", 1).getChildNode(1).getText());

		// edit it, then the first row, which holds fewer fields than the title, then delete that one
		body.getChildAt(1).performClick();
		fillAndPress(AlertDialog.BUTTON_POSITIVE, "Wu", "Clerk");
		assertEquals("Wu", ((TextView) body.getChildAt(1)).getText().toString());
		assertEquals("Wu", list.getChildNode("listitem", 1).getChildNode(0).getText());
		// Row 0 started with a value for the first column only; editing it also fills the second
		// column, "Boss".
		body.getChildAt(0).performClick();
		fillAndPress(AlertDialog.BUTTON_POSITIVE, "Zhang", "Boss");
		assertEquals("Boss", list.getChildNode("listitem", 0).getChildNode(1).getText());
		body.getChildAt(0).performClick();
		// No fields are filled here. The neutral button deletes the row, so Wu shifts to index 0
		// and no second listitem remains.
		fillAndPress(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, body.getChildCount());
		assertEquals("Wu", list.getChildNode("listitem", 0).getChildNode(0).getText());
		assertNull(list.getChildNode("listitem", 1));
	}

	/**
	 * The dialog view alternates label and edit, so the edit for field i is child 2i+1; field 1,
	 * for example, is child 3. Idling the main looper lets work posted by the click run before the
	 * asserts.
	 */
	private static void fillAndPress(int button, String... values) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		for (int i = 0; i < values.length; i++)
			((EditText) fields.getChildAt(i * 2 + 1)).setText(values[i]);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
