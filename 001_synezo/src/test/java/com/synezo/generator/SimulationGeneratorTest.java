/*
 * Builds small projects straight on the model, with each screen registered in the root folder.
 * Each test runs SimulationGenerator from the Home screen into a temp site folder and reads the
 * generated HTML and CSS as text. The tests check that the index and each screen page exist, that
 * a button's id and a link to the screen its click opens appear, that menus, trees, data lists and
 * tabbed boxes show their entries, and that a template's background colour reaches the screen's
 * stylesheet. Page and element names come from Paths, so the expected strings follow the
 * generator's naming.
 */
package com.synezo.generator;

import static org.junit.Assert.assertTrue;

import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.RootFolder;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.lookAndFeel.EVCColor;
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
		// These screens have no template, and each gets its own CanvasFolder in the root folder.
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
		// The generator is given an install folder apart from the site folder and starts from
		// home; the page for details is asserted too, so generation covers more than the starting
		// screen.
		new SimulationGenerator(project, tmp.newFolder("install").getPath(), site.getPath()).startGeneration(home, site.getPath());

		assertTrue(new File(site, Paths.INDEX).isFile());
		assertTrue(new File(site, Paths.getCanvasURL(details)).isFile());
		String page = new String(Files.readAllBytes(new File(site, Paths.getCanvasURL(home)).toPath()), "UTF-8");
		// The id and the href are matched as exact attribute text, quotes included.
		assertTrue(page.contains("id=\"" + Paths.getComponentName(button) + "\""));
		assertTrue(page.contains("href=\"" + Paths.getCanvasURL(details) + "\""));
	}

	@Test
	public void menusTreesDataListsAndTabbedBoxesShowTheirContent() throws Exception {
		EVCProjectModel project = new EVCProjectModel("demo", tmp.newFolder("prototype").getPath(), new EVCProjectManagerModel());
		Screen home = new Screen("Home", null, project);
		project.addScreen(home);
		RootFolder root = project.getFolderManager().getRootFolder();
		root.addChildToFolder(new CanvasFolder(home, root));
		Menu menu = new Menu(home.getItemGroup());
		home.addIItem(menu);
		// open is a child of file, so the menu has two levels, and "Open" must still appear in a
		// span.
		MenuItem file = new MenuItem(menu), open = new MenuItem(file);
		file.setName("File");
		open.setName("Open");
		menu.addNavigationItem(file);
		file.addNavigationItem(open);
		NavigationTree tree = new NavigationTree(home.getItemGroup());
		home.addIItem(tree);
		// Cats is a child of Animals; the parent node must be written as a closed list item
		// carrying its own id.
		NodeTree parent = new NodeTree(tree), child = new NodeTree(parent);
		parent.setName("Animals");
		child.setName("Cats");
		tree.addNavigationItem(parent);
		parent.addNavigationItem(child);
		// The data list has no business object, and its header cell's id must still appear on the
		// page.
		DataList list = new DataList(home.getItemGroup(), null);
		home.addIItem(list);
		RowCell header = new RowCell(list.getHeaderRow());
		list.getHeaderRow().addCelltoList(header);
		list.getDataRow().addCelltoList(new RowCell(list.getDataRow()));
		TabbedBox box = new TabbedBox(home.getItemGroup());
		home.addIItem(box);
		new Tab(box).setName("First");
		new Tab(box).setName("Second");

		File site = tmp.newFolder("site");
		new SimulationGenerator(project, tmp.newFolder("install").getPath(), site.getPath()).startGeneration(home, site.getPath());

		String page = new String(Files.readAllBytes(new File(site, Paths.getCanvasURL(home)).toPath()), "UTF-8");
		assertTrue(page.contains("<span>Open</span>"));
		assertTrue(page.contains("<li class=\"closed\"><div id=\"" + Paths.getComponentName(parent)));
		assertTrue(page.contains("<span>Cats</span>"));
		assertTrue(page.contains("id=\"" + Paths.getComponentName(header) + "\""));
		assertTrue(page.contains(">First</li>"));
		assertTrue(page.contains(">Second</li>"));
		assertTrue(page.contains("<div class=\"panel\"><div class=\"layout"));
	}

	@Test
	public void screenPageShowsItsTemplateBackground() throws Exception {
		EVCProjectModel project = new EVCProjectModel("demo", tmp.newFolder("prototype").getPath(), new EVCProjectManagerModel());
		Template template = new Template("Green", project);
		// 128, 255, 128 is expected as #80ff80, since 128 is hex 80 and 255 is hex ff.
		template.getItemGroup().getLookNFeel().getBackgroundStyle().setBackgroundColor(new EVCColor(128, 255, 128));
		project.getTemplates().add(template);
		Screen home = new Screen("Home", template, project);
		project.addScreen(home);
		RootFolder root = project.getFolderManager().getRootFolder();
		root.addChildToFolder(new CanvasFolder(home, root));

		File site = tmp.newFolder("site");
		new SimulationGenerator(project, tmp.newFolder("install").getPath(), site.getPath()).startGeneration(home, site.getPath());

		String page = Paths.getCanvasName(home);
		// Stylesheets are found in the html folder by the page name followed by a dash, ending in
		// .css but not -ie.css; the first match must open with the page's id rule and carry the
		// colour.
		File[] sheets = new File(site, "html").listFiles((dir, name) -> name.startsWith(page + "-") && !name.endsWith("-ie.css") && name.endsWith(".css"));
		String sheet = new String(Files.readAllBytes(sheets[0].toPath()), "UTF-8");
		assertTrue(sheet.startsWith("#" + page + " {") && sheet.contains("background-color: #80ff80;"));
	}
}
