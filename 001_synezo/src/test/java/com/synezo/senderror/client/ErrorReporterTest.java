/*
 * Starts a report server as a separate JVM on a free local port and points the reporter at it
 * through system properties. It then sends three reports the same way the error dialog does. The
 * first goes with the enabled property off, the second with the plugin's send-errors preference
 * off, and the third with both on. Only the third may arrive as a file in the temporary folder,
 * and it must carry the exception message, this test method's stack frame and the user's notes.
 * The anonymous plugin subclass returns the test's own preference store, so the preference can be
 * flipped between sends.
 */
package com.synezo.senderror.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.EVCPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 107/108: a report with the stack trace and the user's notes reaches the stand-in report
 * server (stubs/reportserver) on localhost; with the property or the 'sendErrors' preference off
 * nothing arrives.
 */
public class ErrorReporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	@After
	public void stop() {
		// Kills the child server, then clears both properties so later tests in the same JVM do
		// not inherit the reporter's URL or enabled switch.
		server.destroy();
		System.clearProperty(ReporterBase.ENABLED);
		System.clearProperty(ReporterBase.URL);
	}

	@Test
	public void reportArrivesOnlyWhenSendingIsEnabled() throws Exception {
		File dir = tmp.newFolder("reports");
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed before the
		// server starts, so the child process can bind that same port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Runs the server source file with the current JVM's own java launcher, passing it the
		// port and the folder it writes each received report into; stderr is merged into stdout.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"stubs/reportserver/ReportServer.java", "" + port, dir.getPath()).redirectErrorStream(true).start();
		// Blocks until the server prints its first line, so the first send does not race the
		// server's startup.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		PreferenceStore prefs = new PreferenceStore();
		prefs.setValue(EVCPlugin.SEND_ERRORS, true);
		new EVCPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return prefs;
			}
		};
		System.setProperty(ReporterBase.URL, "http://127.0.0.1:" + port + "/report");

		// First send: the property is off and the preference is on; nothing may arrive.
		System.setProperty(ReporterBase.ENABLED, "false");
		send(new IllegalStateException("not sent"), "first");
		System.setProperty(ReporterBase.ENABLED, "true");
		// Second send: the property is on but the preference is off; again nothing may arrive.
		prefs.setValue(EVCPlugin.SEND_ERRORS, false);
		send(new IllegalStateException("not sent either"), "second");
		prefs.setValue(EVCPlugin.SEND_ERRORS, true);
		send(new IllegalStateException("broken canvas"), "It broke while pasting");
		// Polls up to 100 times at 100 ms each, about 10 s, for the first file; the extra 300 ms
		// after it gives a late, unwanted report time to show up in the count.
		for (int i = 0; i < 100 && dir.list().length == 0; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		File[] reports = dir.listFiles();
		assertEquals(1, reports.length);
		String text = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
		assertTrue(text.contains("broken canvas"));
		// The exception was created inside this method, so its trace must contain this frame.
		assertTrue(text.contains(getClass().getName() + ".reportArrivesOnlyWhenSendingIsEnabled"));
		assertTrue(text.contains("User Notes:\nIt broke while pasting"));
	}

	/** What ErrorReportDialog does on close: the fatal report with the notes goes to the submitter. */
	private static void send(Throwable t, String notes) {
		// Calls run() directly on the test thread instead of starting a new thread.
		ErrorReport report = ErrorReporter.buildReport(t, ErrorReporter.getReportProperties(),
			ReportMode.SHOW_FATAL_ERROR_DIALOG);
		report.setUserNotes(notes);
		new ReportSubmitter(ErrorReporter.getSenderProperties(), report).run();
	}
}
