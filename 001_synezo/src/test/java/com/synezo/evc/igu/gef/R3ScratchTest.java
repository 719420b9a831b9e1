package com.synezo.evc.igu.gef;

import com.synezo.evc.igu.gef.editDomain.EVCEditDomain;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.widgets.EPanelWidgets;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import java.util.List;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class R3ScratchTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	@Test public void all() throws Exception {
		VpProjectModel project = new VpProjectModel("demo", tmp.newFolder("p").getPath(), new EVCProjectManagerModel());
		Screen screen = new Screen("Home", null, project);
		project.addScreen(screen);
		Shell shell = new Shell(Display.getDefault());
		EditorViewer viewer = new EditorViewer((LayoutEditor) null, ViewerMode.MAIN);
		Application.editDomain = new EVCEditDomain(project);
		DefaultEditDomain domain = new DefaultEditDomain(null);
		domain.setCommandStack(Application.getEditDomain());
		domain.addViewer(viewer);
		viewer.setRootEditPart(new ScalableRootEditPart());
		viewer.createControl(shell);
		CanvasEditPartFactory factory = new CanvasEditPartFactory();
		viewer.setEditPartFactory(factory);
		factory.setCanvas(screen);
		viewer.setContents(factory);
		int x = 10, y = 10;
		for (EPanelWidgets w : EPanelWidgets.values()) {
			if (w.getOperation() == null) { System.out.println("R3 " + w + " no op"); continue; }
			try {
				Operation op = w.getOperation().getConstructor(AbstractModel.class).newInstance(screen.getItemGroup());
				List<OperationParameter> p = op.getExtraModels();
				p.add(new OperationParameter("Point", EVCPoint.class, new EVCPoint(x, y), null, false, false));
				p.add(new OperationParameter("Size", EVCDimension.class, new EVCDimension(100, 40), null, false, false));
				int n = screen.getIItems().size();
				FilledOperationCommand c = new FilledOperationCommand(op, p);
				Application.editDomain.execute(c);
				viewer.flush();
				if (screen.getIItems().size() == n) { System.out.println("R3 " + w + " nothing added, result " + c.getValidationResult()); continue; }
				Object item = screen.getIItems().get(n);
				GraphicalEditPart part = (GraphicalEditPart) viewer.getEditPartRegistry().get(item);
				GraphicalLook l = (GraphicalLook) item;
				System.out.println("R3 " + w + " " + item.getClass().getSimpleName() + " part " + (part == null ? null : part.getClass().getSimpleName())
						+ " model " + l.getPosition() + " " + l.getSize() + " fig " + (part == null ? null : part.getFigure().getBounds() + " in " + part.getFigure().getParent().getBounds()));
			} catch (Throwable e) {
				System.out.println("R3 " + w + " FAILED " + e);
				StackTraceElement[] st = e.getStackTrace();
				for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("R3    at " + st[i]);
			}
			x += 110; if (x > 900) { x = 10; y += 60; }
		}
		shell.setLayout(new FillLayout());
		shell.setSize(1100, 700);
		shell.open();
		long end = System.currentTimeMillis() + Long.getLong("r3.wait", 0L);
		do { try { while (shell.getDisplay().readAndDispatch()) {} } catch (Throwable e) { System.out.println("R3 PAINT " + e); e.printStackTrace(System.out); } Thread.sleep(20); } while (System.currentTimeMillis() < end);
	}
}
