/*
 * Starts a Usernote server as a separate Java process on a free loopback port. It then drives the
 * shared client through a rejected and an accepted sign-in, a first publish into a new project, a
 * project listing and a second version, and finally checks the files the server kept.
 */
package com.synezo.usernoteclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.server.model.MProject;
import com.synezo.server.model.MProjectList;
import com.synezo.server.model.MPrototype;
import com.synezo.server.web.action.util.beans.UserBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Signs in to the stand-in server (stubs/usernoteserver) and publishes two versions of a prototype.
 */
public class UsernoteClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void publishesAPrototypeAndANewVersion() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the socket is closed again so that the
		// server process can bind it.
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		File store = tmp.newFolder("store");
		// Single-file launch of the server, given the port, the one account it accepts and the
		// folder where it keeps uploads.
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/usernoteserver/UsernoteServer.java", String.valueOf(port), "ana", "secret", store.getPath())
				.redirectErrorStream(true).start();
		try {
			// the stand-in prints one line once it listens
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// The client is a singleton, so the root URL and account set here stay in place for
			// other tests in the same JVM.
			UsernoteClient client = UsernoteClient.getInstance();
			client.setUsernoteRootURL("http://localhost:" + port + "/");

			// The test expects -2 for a wrong password; doSignIn then clears the account, so the
			// next sign-in starts clean.
			assertEquals(-2, client.doSignIn("ana", "wrong").getStatus());
			UsernoteResult signIn = client.doSignIn("ana", "secret");
			assertEquals(UsernoteResult.OK, signIn.getStatus());
			assertEquals("ana", ((UserBean) signIn.getBeanData()).getUsername());

			File file = tmp.newFile("Shop.vp");
			Files.writeString(file.toPath(), "first");
			// A null project id asks for a new project named Web; the prototype is expected to
			// take the file name without its extension.
			MPrototype published = (MPrototype) client.doPublishPrototype(file, "", null, "Web").getBeanData();
			MProject project = ((MProjectList) client.doGetProjects().getBeanData()).getProjects().get(0);
			assertEquals("Web", project.getName());
			assertEquals("Shop", project.getPrototypes().get(0).getName());

			Files.writeString(file.toPath(), "second");
			// The ids come from the listing and the first publish, so the second upload must land
			// on the same prototype.
			UsernoteResult version = client.doNewPrototypeVersion(file, "", project.getId().toString(), published.getId().toString());
			assertEquals(2, ((MPrototype) version.getBeanData()).getVersion());
			assertTrue(((String) version.getResponse()).startsWith("http://localhost:" + port + "/"));
			// Each upload is expected to be kept under projectId/prototypeId as its version number
			// with .vp, so the first version survives the second.
			Path kept = store.toPath().resolve(project.getId() + "/" + published.getId());
			assertEquals("first", Files.readString(kept.resolve("1.vp")));
			assertEquals("second", Files.readString(kept.resolve("2.vp")));
		} finally {
			// destroy stops the server process even when an assertion fails.
			server.destroy();
		}
	}
}
