package com.synezo.generator;

import static org.junit.Assert.assertTrue;

import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.RootFolder;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.generator.application.simulation.SimulationGenerator;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.event.EventType;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Simulates a prototype built on the model: a button of one screen opens the other.
 */
public class SimulationGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buttonPageLinksToTheScreenItOpens() throws Exception {
		EVCProjectModel project = new EVCProjectModel("demo", tmp.newFolder("prototype").getPath(), new EVCProjectManagerModel());
		Screen home = new Screen("Home", null, project), details = new Screen("Details", null, project);
		project.addScreen(home);
		project.addScreen(details);
		RootFolder root = project.getFolderManager().getRootFolder();
		root.addChildToFolder(new CanvasFolder(home, root));
		root.addChildToFolder(new CanvasFolder(details, root));
		Button button = new Button(home.getItemGroup());
		button.setText("Next");
		home.addIItem(button);
		EventCase click = new EventCase();
		button.getEventFirer().getEvent(EventType.ON_CLICK).addCase(click);
		click.getBlocks().get(0).addEventElement(new ScreenNavigationEvent(details, new PopupParameter(), null));

		File site = tmp.newFolder("site");
		new SimulationGenerator(project, tmp.newFolder("install").getPath(), site.getPath()).startGeneration(home, site.getPath());

		assertTrue(new File(site, Paths.INDEX).isFile());
		assertTrue(new File(site, Paths.getCanvasURL(details)).isFile());
		String page = new String(Files.readAllBytes(new File(site, Paths.getCanvasURL(home)).toPath()), "UTF-8");
		assertTrue(page.contains("id=\"" + Paths.getComponentName(button) + "\""));
		assertTrue(page.contains("href=\"" + Paths.getCanvasURL(details) + "\""));
	}
}
