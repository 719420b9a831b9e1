/*
 * Two rendering tests on the fixture project, each first installing the runtime state that exports
 * expect. The first adds a second screen and shows both screens in a graphical viewer in turn. It
 * then runs the save runnable directly with every screen chosen and no templates or scenarios,
 * expecting one JPEG per screen named after it and a home image as wide as the project canvas. The
 * second puts a one-record data list on the home screen and sets RuntimeInfo.exporting. It then
 * checks that the list's second child edit part is a row instance whose figure is as high as the
 * data row.
 */
package com.synezo.evc.igu.actions;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.igu.actions.documentation.ScreensListDocxActionTest;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.operations.jobs.JobFixture;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Job 92: File > Save screens as images, both screens chosen in its dialog (the dialog and the
 * progress dialog need the workbench: the save runs as the progress dialog runs it).
 */
public class SaveScreensAsImagesActionTest extends JobFixture {

	@Test
	public void savesOneImagePerScreen() throws Exception {
		// Shared helper that installs a new RuntimeStateManager by reflection.
		ScreensListDocxActionTest.runtimeState();
		project.addScreen(new Screen("Details", project.getDefaultTemplate(), project));
		rectangle(10, 10);
		// the editor showed both screens before, as when the user switches between them
		Shell shell = new Shell(Display.getDefault());
		ScrollingGraphicalViewer editor = new ScrollingGraphicalViewer();
		editor.createControl(shell);
		CanvasEditPartFactory shown = new CanvasEditPartFactory();
		editor.setEditPartFactory(shown);
		// Each setContents replaces the viewer's contents, so the last screen stays shown.
		for (Screen screen : project.getScreens()) {
			shown.setCanvas(screen);
			editor.setContents(shown);
		}
		File folder = tmp.newFolder("images");
		SaveScreensAsImagesAction action = new SaveScreensAsImagesAction(project) {
			{
				screens = new ArrayList<>(project.getScreens());
				templates = new ArrayList<>();
				scenarios = new ArrayList<>();
			}
		};
		// Runs on the test thread with a monitor that ignores progress reports, so the images
		// exist once run returns.
		new SaveScreensRunnable(action, folder.getPath()).run(new NullProgressMonitor());
		String[] names = folder.list();
		// folder.list guarantees no order; sorting gives a fixed order to compare against.
		Arrays.sort(names);
		assertEquals(Arrays.asList("Details.jpg", home.getName() + ".jpg"), Arrays.asList(names));
		ImageData image = new ImageData(new File(folder, home.getName() + ".jpg").getPath());
		// Only the width is compared with the canvas size.
		assertEquals(project.getCanvasSize().width, image.width);
	}

	@Test
	public void aDataListShowsARowPerRecordAsHighAsItsDataRow() throws Exception {
		ScreensListDocxActionTest.runtimeState();
		BusinessObject customers = new BusinessObject("Customer");
		customers.getInstances().add(new BusinessObjectInstance(customers));
		DataList list = new DataList(home.getItemGroup(), customers);
		// The list is 50 high and its data row 25 high; the row's figure must take the row's 25,
		// not the list's height.
		list.setDataListSize(200, 50);
		list.getDataRow().setRowSize(200, 25);
		home.getItemGroup().addIItem(list);
		// The flag is reset in finally, so a failed assertion does not leave later tests rendering
		// in export mode.
		RuntimeInfo.exporting = true;
		try {
			Shell shell = new Shell(Display.getDefault());
			ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
			viewer.createControl(shell);
			CanvasEditPartFactory factory = new CanvasEditPartFactory();
			viewer.setEditPartFactory(factory);
			factory.setCanvas(home);
			viewer.setContents(factory);
			// Child 1 of the list's edit part must be the record's row; child 0 is not checked.
			GraphicalEditPart row = (GraphicalEditPart) ((GraphicalEditPart) viewer.getEditPartRegistry().get(list))
					.getChildren().get(1);
			assertEquals(RowInstance.class, row.getModel().getClass());
			assertEquals(25, row.getFigure().getPreferredSize().height);
		} finally {
			RuntimeInfo.exporting = false;
		}
	}
}
