package com.ixmevo.ki.video.suhagrat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts stubs/VideoApiServer.java once for the test run, and waits for the app's answers. */
public class StubServer {
	private static Process server;

	public static synchronized void ensureRunning() throws Exception {
		if (reachable()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/VideoApiServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !reachable(); i++) {
			Thread.sleep(100);
		}
		assertTrue("the video API stand-in did not start", reachable());
	}

	private static boolean reachable() {
		try (Socket socket = new Socket("api.example", 80)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs the main looper, and its clock, until the condition holds while the requests run on
	 * their threads; the clock lets the image loader's batched answers through.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
