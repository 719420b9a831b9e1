/*
 * Builds a fresh project for each test from the empty template copied into a temporary folder. It
 * gives subclasses one command stack on which to run, undo and redo operations. prototype runs
 * first: it installs a plugin with an in-memory preference store, opens the project and keeps its
 * first screen as home. create, fill and rectangle all end in run, so every edit a test makes
 * lands on stack and can be undone in order.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.NewRectangleOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The empty prototype a new project starts from (one screen), opened without the workbench.
 * Operations run in the commands the program wraps them in, on a stack as the edit domain runs them.
 */
public abstract class JobFixture {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected EVCProjectModel project;
	protected Screen home;
	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty stack.
	 */
	protected final CommandStack stack = new CommandStack();

	@Before
	public void prototype() throws Exception {
		// No reference to the plugin is kept; only its construction matters here.
		new EVCPlugin() { // the preferences the operations read, without the platform
			private final IPreferenceStore store = new PreferenceStore();

			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		EVCProjectManagerModel pm = new EVCProjectManagerModel();
		String path = tmp.newFolder("p").getPath();
		// The template path is relative, so the tests must run from the directory that contains
		// 001_synezo.
		FileUtils.copyDirectoryTo("001_synezo/bundle/templates/project_Empty", path);
		project = new VpProjectModel("demo", path, pm);
		pm.addProject(project);
		project.openProject();
		// Index 0 is the home screen on which create and rectangle place items.
		home = project.getScreens().get(0);
	}

	/** Runs the operation as a palette tool does: OperationCommand, position from the viewer. */
	protected void create(Operation op, int x, int y) {
		// The point and a 50x20 size are registered in RuntimeInfo just before the command runs,
		// where the creation operation reads them in place of parameters. x and y give the item's
		// position.
		RuntimeInfo.getInstance().registerOperation(new Pair(null, new Pair(Arrays.asList(new EVCPoint(x, y)),
				Arrays.asList(new EVCDimension(50, 20)))));
		run(new OperationCommand(op));
	}

	/**
	 * Runs the operation with the values of its parameters, as its form does when filled (values
	 * beyond them are added, as actions add position and size).
	 */
	protected void fill(Operation op, Object... values) {
		List<OperationParameter> parameters = op.getExtraModels();
		for (int i = 0; i < values.length; i++) {
			// At most one parameter is appended per step, so values beyond the operation's list
			// are added in order. For example, three values for a one-parameter form append two
			// new parameters.
			if (i == parameters.size()) {
				parameters.add(new OperationParameter());
			}
			parameters.get(i).setValue(values[i]);
		}
		run(new FilledOperationCommand(op, parameters));
	}

	/** Runs the command on the stack, as the edit domain does. */
	protected void run(Command command) {
		stack.execute(command);
	}

	protected void undo() {
		// Asserting first makes an undo with nothing on the stack fail the test at this line.
		assertTrue(stack.canUndo());
		stack.undo();
	}

	protected void redo() {
		assertTrue(stack.canRedo());
		stack.redo();
	}

	protected GraphicalLook rectangle(int x, int y) {
		NewRectangleOperation op = new NewRectangleOperation(home);
		create(op, x, y);
		return (GraphicalLook) op.getTargetModel();
	}
}
