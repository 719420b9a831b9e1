/*
 * Builds a prototype project in memory with a template, two screens in a folder tree, and items of
 * many kinds. These include text with markup characters and a line break, a button whose click
 * opens the other screen, a grouped rectangle with a gradient, a merged table, a select box, an
 * image, a legend, a comment and a requirement. The test saves the project, zips its folder,
 * unzips it into a second folder and opens it as a new project model. The checks compare the
 * opened model with the built one, including links that must point to the reopened instances, then
 * save again and compare the written files as text.
 */
package com.synezo.evc.operations.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.actions.folders.RootFolder;
import com.synezo.evc.model.businessObjects.Category;
import com.synezo.evc.model.businessObjects.style.SelectBox;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.Gradient;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.comments.RootComment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;
import com.synezo.util.file.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves a prototype the way ExportEvcProjectOperation does (project.save with the translators,
 * then a .vp zip) and opens it the way ImportProjectOperation does (unzip, openProject). The two
 * operations need the workbench, so they are not run themselves.
 */
public class ProjectRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedPrototypeOpensAsTheSameModel() throws Exception {
		EVCProjectManagerModel pm = new EVCProjectManagerModel();
		// The project lives in temp folder "a" and the reopened one in "b", so the second project
		// is read from the unzipped copy.
		EVCProjectModel project = new VpProjectModel("demo", tmp.newFolder("a").getPath(), pm);
		pm.addProject(project);
		Template master = new Template("Master", project);
		project.getTemplates().add(master);
		project.setDefaultTemplate(master);
		Screen home = new Screen("Home", master, project), details = new Screen("Details", master, project);
		project.addScreen(home);
		project.addScreen(details);
		project.setInitialScreen(home);
		// Home sits directly under the root folder and Details under a child folder "More"; the
		// check near the end walks the same path in the opened project: the root's second child,
		// then its first child.
		RootFolder root = project.getFolderManager().getRootFolder();
		root.addChildToFolder(new CanvasFolder(home, root));
		Folder more = new Folder("More");
		root.addChildToFolder(more);
		more.addChildToFolder(new CanvasFolder(details, more));

		Label label = new Label(home.getItemGroup());
		label.setLookNFeel(new LnFTextBox());
		label.getLookNFeel().getFontStyle().setSize(14);
		// The leading space, angle brackets, ampersand and CRLF must all come back unchanged from
		// the saved files.
		label.setText(" Hello <world>\r\n & more");
		label.setPosition(10, 20);
		home.addIItem(label);
		Button button = new Button(home.getItemGroup());
		home.addIItem(button);
		EventCase click = new EventCase();
		button.getEventFirer().getEvent(EventType.ON_CLICK).addCase(click);
		// The click's first block gets a navigation to details; after the reload it must point to
		// the reopened details screen itself.
		click.getBlocks().get(0).addEventElement(new ScreenNavigationEvent(details, new PopupParameter(), null));
		GroupContainer group = new GroupContainer(details.getItemGroup());
		details.addIItem(group);
		Rectangle rectangle = new Rectangle(group);
		// The rectangle gets an added background style with a gradient, so the look-and-feel
		// equality after the reload also covers gradients.
		rectangle.getLookNFeel().add(new BackgroundStyle());
		rectangle.getLookNFeel().getBackgroundStyle().setBackgroundGradient(new Gradient());
		group.addIItem(rectangle);
		TextTable table = new TextTable(details.getItemGroup(), 2, 2);
		// Merging the two top cells gives the cell at (1, 0) a column span of 2, which is checked
		// after the reload.
		table.merge(Arrays.asList(table.getCellAtPosition(0, 0), table.getCellAtPosition(1, 0)));
		details.addIItem(table);
		SimpleCategoryItem list = new SimpleCategoryItem(true, details.getItemGroup());
		list.setAttType(Category.getInstance());
		list.setStyle(SelectBox.getInstance());
		list.setDefaultValue(Arrays.asList("a", "b"));
		list.setDefaultSelectedValue(Arrays.asList("b"));
		details.addIItem(list);
		ImageContent image = new ImageContent(details.getItemGroup());
		// The image points at an empty file made in the temp folder; after the reload the image's
		// file must exist.
		image.setEVCImage(new EVCImage(tmp.newFile("logo.png"), project.getFileManager()));
		details.addIItem(image);
		LegendItem done = new LegendItem("Done", 255, 0, 0);
		project.getLegendManager().getLegend("screen").addLegendItem(done);
		details.setLegend(done);
		// The comment is keyed 1L and the requirement "R1", whose version refers to label; after
		// the reload the requirement's current version must refer to the reopened label.
		label.getComments().put(1L, new RootComment(1L, "ann", "check", label));
		RequirementModel requirement = new RequirementModel("R1", "bob");
		requirement.getVersions().add(new RequirementVersionModel(1.0, "bob", "Greets", label));
		label.getRequirements().put("R1", requirement);

		// save must report no error; the written files are captured before the zip for the final
		// comparison.
		assertFalse(project.save(translators(project)).getError());
		String saved = files(project);
		File vp = new File(tmp.getRoot(), "demo.vp");
		FileUtils.zipProject(project.getPath(), vp.getPath(), new ArrayList<String>());
		// The first project leaves the manager before the copy is opened under the same name
		// "demo".
		pm.removeProject(project);
		String path = tmp.newFolder("b").getPath();
		FileUtils.unZip(vp.getPath(), path);
		EVCProjectModel opened = new VpProjectModel("demo", path, pm);
		pm.addProject(opened);
		opened.openProject();

		// Screens keep the order they were added in, so index 0 is Home and index 1 Details; the
		// items of Details are likewise found by index: group, table, select box, image.
		Screen home2 = opened.getScreens().get(0), details2 = opened.getScreens().get(1);
		assertEquals("Details", details2.getName());
		assertSame(home2, opened.getInitialScreen());
		assertSame(opened.getDefaultTemplate(), home2.getTemplate());
		Label label2 = (Label) home2.getIItems().get(0);
		assertEquals(label.getText(), label2.getText());
		assertEquals(label.getLookNFeel(), label2.getLookNFeel());
		assertEquals(rectangle.getLookNFeel(), ((Rectangle) ((GroupContainer) details2.getIItems().get(0)).getIItems().get(0)).getLookNFeel());
		ScreenNavigationEvent go = (ScreenNavigationEvent) ((Button) home2.getIItems().get(1)).getEventFirer().getEventActions().get(0);
		assertSame(details2, go.getScreen());
		assertEquals(2, ((TextTable) details2.getIItems().get(1)).getCellAtPosition(1, 0).getColSpan());
		assertEquals(Arrays.asList("b"), ((SimpleCategoryItem) details2.getIItems().get(2)).getDefaultSelectedValue());
		assertTrue(((ImageContent) details2.getIItems().get(3)).getEVCImage().getFile().exists());
		assertEquals("Done", details2.getLegend().getName());
		assertSame(details2, ((CanvasFolder) opened.getFolderManager().getRootFolder().getChildFolders().get(1)
				.getChildFolders().get(0)).getAbstractCanvas());
		assertEquals("check", label2.getComments().get(1L).getContent());
		assertSame(label2, label2.getRequirements().get("R1").getCurrent().getElement());
		// what the opened prototype writes is what was read
		opened.save(translators(opened));
		assertEquals(saved, files(opened));
	}

	/**
	 * A translator set bound to the project and its file manager, used by both saves.
	 */
	private static TranslatorsUtilities translators(EVCProjectModel project) {
		TranslatorsUtilities translators = new TranslatorsUtilities();
		translators.setProject(project);
		translators.setFileManager(project.getFileManager());
		return translators;
	}

	/**
	 * Joins properties.xml, requirements.xml and comments/annotations.xml, then every file in the
	 * canvas folder. Both lists go through a TreeSet, so files come in sorted order and two
	 * project folders compare alike.
	 */
	private static String files(EVCProjectModel project) throws Exception {
		StringBuilder b = new StringBuilder();
		for (String name : new TreeSet<String>(Arrays.asList("properties.xml", "requirements.xml", "comments/annotations.xml"))) {
			b.append(new String(Files.readAllBytes(new File(project.getPath(), name).toPath()), "UTF-8"));
		}
		for (File f : new TreeSet<File>(Arrays.asList(new File(project.getPath(), TranslatorsUtilities.CANVAS_FOLDER).listFiles()))) {
			b.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		return b.toString();
	}
}
