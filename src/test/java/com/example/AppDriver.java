package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hisenses.A00IndexPageActivity;
import com.example.stubserver.BusServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would under Robolectric: starts the launcher against the stand-in
 * service, taps and types on whatever is on top (a dialog or the newest activity), follows the
 * activities the app starts and reads the screen back as text.
 */
public class AppDriver {
	public final List<Activity> stack = new ArrayList<>();
	/** Intents that the app started but that no activity of its own handles (such as ACTION_VIEW). */
	public final List<Intent> outside = new ArrayList<>();

	public AppDriver() throws Exception {
		BusServiceStub.start();
	}

	public A00IndexPageActivity start() {
		return (A00IndexPageActivity) launch(new Intent(RuntimeEnvironment.getApplication(), A00IndexPageActivity.class));
	}

	public Activity launch(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(cls, intent).setup().get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		settle();
		return top();
	}

	public Activity top() {
		return stack.get(stack.size() - 1);
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The root of what is on top: a showing dialog, else the newest activity. */
	public View window() {
		return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/** Runs the main looper until the app's worker threads are done, then follows started activities. */
	public void settle() {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				busy |= t.isAlive() && t.getName().matches("Thread-\\d+");
			}
			if (!busy) {
				break;
			}
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		while (!stack.isEmpty() && top().isFinishing()) {
			stack.remove(stack.size() - 1);
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			return;
		}
		if (next.getComponent() == null) {
			outside.add(next);
			settle();
			return;
		}
		for (int i = 0; i < stack.size(); i++) {
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
					&& stack.get(i).getClass().getName().equals(next.getComponent().getClassName())) {
				while (stack.size() > i + 1) {
					Activity gone = stack.remove(stack.size() - 1);
					gone.finish();
				}
				settle();
				return;
			}
		}
		launch(next);
	}

	/** Passes time on the main looper (the banner, animations). */
	public void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		settle();
	}

	/** Taps a list or grid item that shows the text, else a view with that text or description. */
	public void tap(String text) {
		act(text, false);
	}

	public void longPress(String text) {
		act(text, true);
	}

	private void act(String text, boolean longPress) {
		for (View v : views(window())) {
			if (!longPress && v.isShown() && v.isClickable() && (v instanceof TextView && text.equals(label((TextView) v))
					|| text.equals(String.valueOf(v.getContentDescription())))) {
				v.performClick();
				settle();
				return;
			}
		}
		for (View v : views(window())) {
			if (v instanceof AdapterView && v.isShown()) {
				AdapterView<?> list = (AdapterView<?>) v;
				for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
					View item = list.getAdapter().getView(i, null, list);
					if (texts(item).equals(text) || texts(item).contains(" " + text) || texts(item).startsWith(text + " ")) {
						if (longPress) {
							list.getOnItemLongClickListener().onItemLongClick(list, item, i, i);
						} else {
							list.performItemClick(item, i, i);
						}
						settle();
						return;
					}
				}
			}
		}
		throw new AssertionError("nothing shows \"" + text + "\" on:\n" + screen());
	}

	/** Types into the field with the given resource id name. */
	public void type(String idName, String text) {
		int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
		((TextView) window().findViewById(id)).setText(text);
		settle();
	}

	public void back() {
		Activity a = top();
		if (dialog() != null) {
			dialog().cancel();
		} else {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the newest activity and a dialog over it show, a line a text; list items as "- item". */
	public String screen() {
		StringBuilder out = new StringBuilder();
		dump(top().getWindow().getDecorView(), out);
		if (dialog() != null) {
			out.append("---- dialog ----\n");
			dump(dialog().getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private void dump(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.append("- ").append(texts(adapter.getView(i, null, (ViewGroup) v))).append('\n');
			}
		} else if (v instanceof ViewPager) {
			out.append("[banner page ").append(((ViewPager) v).getCurrentItem() + 1).append('/')
					.append(((ViewPager) v).getAdapter().getCount()).append("]\n");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), out);
			}
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			String hint = t.getHint() != null && (t instanceof EditText || t.length() == 0) ? " [" + t.getHint() + "]" : "";
			if (t.length() > 0 || !hint.isEmpty()) {
				out.append(t.getText()).append(hint).append('\n');
			}
		}
	}

	/** A text view's text, or its hint while it has none. */
	private static String label(TextView t) {
		return t.length() == 0 && t.getHint() != null ? t.getHint().toString() : t.getText().toString();
	}

	/** The texts that a view and its children show, joined by spaces. */
	public static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			s.append(s.length() > 0 && !t.isEmpty() ? " " : "").append(t);
		}
		return s.toString();
	}

	private static List<View> views(View root) {
		List<View> all = new ArrayList<>();
		all.add(root);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) instanceof ViewGroup && !(all.get(i) instanceof AdapterView)) {
				ViewGroup g = (ViewGroup) all.get(i);
				for (int c = 0; c < g.getChildCount(); c++) {
					all.add(g.getChildAt(c));
				}
			}
		}
		return all;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
