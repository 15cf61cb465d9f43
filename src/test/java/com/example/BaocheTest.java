/*
 * Drives the charter-booking flow through AppDriver. Before each test the app is started, the
 * update prompt is dismissed, the charter screen is opened and the medium bus type is chosen,
 * which lands on the request form. The tests then fill the form, set the date and time with number
 * pickers and submit, checking both the summary screen and the request that
 * BusServiceStub.contracts records. Other tests cover refusal of an incomplete form, the time
 * dialog across recreation, day limits per month, and back and home navigation.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.hisenses.A00IndexPageActivity;
import com.example.hisenses.baoche.BusSubmitBackActivity;
import com.example.hisenses.baoche.BusTypeActivity;
import com.example.hisenses.baoche.SubmitBusNeedActivity;
import com.example.stubserver.BusServiceStub;
import com.hisense.longquanbus.R;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaocheTest {
	private AppDriver app;

	@Before
	public void openForm() throws Exception {
		app = new AppDriver();
		app.start();
		// Start shows the new-version dialog (UpdateTest shows why), so it is dismissed before the
		// grid is tapped.
		app.tap("暂不更新");
		app.tap("包车服务");
		assertTrue(app.screen(), app.screen().contains("包车服务面向单位和团体"));
		app.tap("选择车型");
		// Each bus type is listed as "- name id", so this line proves the types arrived before one
		// is chosen.
		assertTrue(app.screen(), app.screen().contains("- 小型客车（15座） 3\n"));
		app.tap("中型客车（30座）");
		// The chosen type's id reaches the form as the bustypeid extra; the submit test expects
		// the same 2 as Bustype in the sent request.
		assertEquals("2", app.top().getIntent().getStringExtra("bustypeid"));
	}

	/**
	 * Pickers are looked up through app.window() rather than app.top(), because they appear only
	 * after the date or time field is tapped.
	 */
	private NumberPicker picker(int id) {
		return (NumberPicker) app.window().findViewById(id);
	}

	/** Types a value into the picker's field and leaves it, as a user does. */
	private void pick(int id, int value) {
		// setText alone does not change the picker's value; reporting focus lost makes the picker
		// read the typed text, so its change listener runs (dayStaysWithinTheMonth relies on
		// this).
		TextView field = (TextView) picker(id).findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input);
		field.setText(String.valueOf(value));
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	@Test
	public void submittedRequestIsSentAndSummarised() {
		// contracts is static and shared by every test in the JVM, so this test's entry is read at
		// index before, not at 0.
		int before = BusServiceStub.contracts.size();
		String[][] form = { { "applydept", "海信公司" }, { "startline", "火车站" }, { "finishline", "十陵" }, { "people", "20" },
				{ "contact_name", "张三" }, { "contphone", "13800000000" } };
		for (String[] f : form) {
			app.type(f[0], f[1]);
		}
		app.tap("用车日期");
		pick(R.id.numberPicker_year, 2027);
		pick(R.id.numberPicker_month, 1);
		// The day is set only after year and month, because a month change resets the day to 1
		// (see dayStaysWithinTheMonth).
		picker(R.id.numberPicker_day).setValue(9);
		app.tap("确定");
		app.tap("用车时间");
		picker(R.id.numberPicker_hours).setValue(9);
		picker(R.id.numberPicker_minite).setValue(5);
		app.tap("确定");
		// Hour 9 and minute 5 are shown zero-padded after a leading space: " 09:05".
		assertEquals(" 09:05", ((TextView) app.top().findViewById(R.id.use_time)).getText().toString());
		app.tap("提交");

		assertEquals(BusSubmitBackActivity.class, app.top().getClass());
		assertEquals("单位名称：\n海信公司\n起始地：\n火车站\n目的地：\n十陵\n乘车人数：\n20\n联系人：\n张三\n联系方式：\n13800000000\n"
				+ "用车时间：\n2027-01-09 09:05\n用车需求：\n中型客车（30座）\n", app.screen());
		// The server keys start with a capital letter, and Bustype carries the type id 2 rather
		// than its name.
		Map<String, String> sent = BusServiceStub.contracts.get(before);
		assertEquals("海信公司|2027-01-09 09:05|火车站|十陵|20|2|张三|13800000000", String.join("|", sent.get("Applydept"),
				sent.get("Useingtime"), sent.get("Startline"), sent.get("Finishline"), sent.get("People"), sent.get("Bustype"),
				sent.get("Contact"), sent.get("Contphone")));
	}

	@Test
	public void timeDialogOutlivesRotation() {
		// The form is built with its own controller so that it can be recreated; it is pushed onto
		// app.stack so that AppDriver's taps reach it.
		ActivityController<SubmitBusNeedActivity> form = Robolectric.buildActivity(SubmitBusNeedActivity.class,
				app.top().getIntent()).setup();
		app.stack.add(form.get());
		app.tap("用车时间");
		form.recreate();
		// recreate() makes a new activity instance, so the stack top is replaced; otherwise
		// lookups would hit the old form.
		app.stack.set(app.stack.size() - 1, form.get());
		picker(R.id.numberPicker_hours).setValue(9);
		picker(R.id.numberPicker_minite).setValue(5);
		app.tap("确定");
		assertEquals(" 09:05", ((TextView) app.top().findViewById(R.id.use_time)).getText().toString());
	}

	@Test
	public void emptyFieldIsRefused() {
		// Only one field is filled. The form stays open and no request reaches the server, so the
		// count must stay the same.
		int before = BusServiceStub.contracts.size();
		app.type("applydept", "海信公司");
		app.tap("提交");
		assertEquals("请填写完整的用车需求", app.toast());
		assertEquals(SubmitBusNeedActivity.class, app.top().getClass());
		assertEquals(before, BusServiceStub.contracts.size());
	}

	@Test
	public void dayStaysWithinTheMonth() {
		app.tap("用车日期");
		NumberPicker day = picker(R.id.numberPicker_day);
		// Each case is {year, month, expected last day}. For example, 2024 and 2028 are leap years
		// (29), 2025 is not (28), April has 30 and December has 31.
		int[][] cases = { { 2024, 2, 29 }, { 2025, 2, 28 }, { 2025, 4, 30 }, { 2025, 12, 31 }, { 2028, 2, 29 } };
		for (int[] c : cases) {
			// Day 20 exists in every month, so the reset to 1 checked below comes from the year
			// and month change, not from a clamp.
			day.setValue(20);
			pick(R.id.numberPicker_year, c[0]);
			pick(R.id.numberPicker_month, c[1]);
			assertEquals(c[0] + "-" + c[1], c[2], day.getMaxValue());
			assertEquals(1, day.getValue());
		}
	}

	@Test
	public void backAndHome() {
		app.tap("返回");
		assertEquals(BusTypeActivity.class, app.top().getClass());
		app.tap("首页");
		assertEquals(A00IndexPageActivity.class, app.top().getClass());
		// Home returns to the index and leaves only it on the stack.
		assertEquals(1, app.stack.size());
	}
}
