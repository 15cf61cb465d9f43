package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.example.stubserver.BusServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not a test; the test command leaves it out): starts the app from
 * its manifest against the stand-in service, prints what the index screen shows, then goes
 * through the steps given as -Dsteps="step;step;...", printing the screen after each:
 * tap:TEXT, long:TEXT, type:ID=TEXT, back, wait:SECONDS, wifi, stopservice.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver();
		app.start();
		print(app, "start");
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] s = step.trim().split(":", 2);
			if (s[0].isEmpty()) {
				continue;
			}
			String arg = s.length > 1 ? s[1] : "";
			switch (s[0]) {
			case "tap": app.tap(arg); break;
			case "long": app.longPress(arg); break;
			case "type": app.type(arg.split("=", 2)[0], arg.split("=", 2)[1]); break;
			case "back": app.back(); break;
			case "wait": app.idleFor(Integer.parseInt(arg)); break;
			case "stopservice": BusServiceStub.stop(); break;
			case "wifi":
				ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
				shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
				break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			print(app, step.trim());
		}
	}

	private static Toast lastToast;

	private static void print(AppDriver app, String step) {
		System.out.println("==== " + step + " -> " + app.top().getClass().getSimpleName()
				+ " ====");
		System.out.print(app.screen());
		if (ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			System.out.println("toast: " + app.toast());
		}
		for (android.content.Intent i : app.outside) {
			System.out.println("opens: " + i.getAction() + " " + i.getData());
		}
		app.outside.clear();
	}
}
