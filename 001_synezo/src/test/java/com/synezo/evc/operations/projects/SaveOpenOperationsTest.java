/*
 * Drives File > Save and File > Open through their operations on the fixture's project. The export
 * writes a .vp file and records its path on the project, and the import reads it back into a new
 * project manager whose workspace is a temp folder. A second test checks that an export to a path
 * under a plain file fails and leaves the project's own folder in place.
 */
package com.synezo.evc.operations.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.NewPageOperation;
import com.synezo.evc.operations.jobs.JobFixture;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * Jobs 14/16: File > Save runs ExportEvcProjectOperation with the .vp path (SaveProjectRunnable),
 * File > Open runs ImportProjectOperation with that path and a work folder name (OpenProjectAction).
 */
public class SaveOpenOperationsTest extends JobFixture {

	@Test
	public void savedFileOpensWithItsScreensAndItemsUnderTheFileName() throws Exception {
		// Both tests point the user directory at a temp folder before exporting.
		EVCPlugin.setUserDirPath(tmp.newFolder("user").getPath());
		rectangle(10, 20);
		fill(new NewPageOperation(project, null), "Second", project.getDefaultTemplate());
		String vp = new File(tmp.newFolder("out"), "trip.vp").getPath();
		// execute returns 0 on success, and the project then reports the .vp path as its file.
		assertEquals(0, new ExportEvcProjectOperation(project).execute(Arrays.asList(parameter(vp))));
		assertEquals(vp, project.getPathFile());

		EVCProjectManagerModel pm = new EVCProjectManagerModel();
		pm.setWorkspace(tmp.newFolder("work").getPath() + File.separator);
		ImportProjectOperation open = new ImportProjectOperation(pm);
		// The second parameter names the work folder, so the opened project lives at workspace/42
		// and takes its name "trip" from the file name.
		assertEquals(0, open.checkParameters(Arrays.asList(parameter(vp), parameter("42"))));
		EVCProjectModel opened = open.getImportedProject();
		assertEquals("trip", opened.getName());
		assertEquals(new File(pm.getWorkspace(), "42").getPath(), new File(opened.getPath()).getPath());
		Screen home2 = opened.getScreens().get(0);
		assertEquals(Arrays.asList(home.getName(), "Second"), Arrays.asList(home2.getName(), opened.getScreens().get(1).getName()));
		// Only the rectangle was put on the home screen, so its reopened screen holds one item.
		assertEquals(1, home2.getIItems().size());
	}

	@Test
	public void aFailedSaveUnderANewNameKeepsThePrototypesOwnFolder() throws Exception {
		EVCPlugin.setUserDirPath(tmp.newFolder("user").getPath());
		// The parent "plain" is a file, not a folder, so writing other.vp under it fails and
		// execute returns a non-zero code.
		String vp = new File(tmp.newFile("plain"), "other.vp").getPath();
		ExportEvcProjectOperation save = new ExportEvcProjectOperation(project);
		save.setShowErrors(false); // as SaveProjectRunnable's first attempt
		assertNotEquals(0, save.execute(Arrays.asList(parameter(vp))));
		assertTrue(new File(project.getPath()).isDirectory());
	}

	private static OperationParameter parameter(Object value) {
		OperationParameter parameter = new OperationParameter();
		parameter.setValue(value);
		return parameter;
	}
}
