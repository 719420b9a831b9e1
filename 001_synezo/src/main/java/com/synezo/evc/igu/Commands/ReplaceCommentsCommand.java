/*
 * Keeps a copy of the current comment list for undo, then clears the manager. It hands the file,
 * the include flag and the legend, as OperationParameters in that order, to checkParameters of a
 * new ImportCommentsOperation. Undo sets the copy back and fires createComment on the project.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.operations.comments.ImportCommentsOperation;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.CommentsManagerModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Replaces all the comments of a project with the ones of a comments file (as exported by
 * "export comments"): the current comments are dropped and the file is imported with an
 * ImportCommentsOperation. Undo gives back the previous comments.
 */
public class ReplaceCommentsCommand extends Command {

	private CommentsManagerModel manager;
	private File file;
	private boolean includeComments;
	private LegendItem legend;
	private List<Comment> previousComments;
	private ImportCommentsOperation operation;

	public ReplaceCommentsCommand(CommentsManagerModel manager, File file, boolean includeComments, LegendItem legend) {
		this.manager = manager;
		this.file = file;
		this.includeComments = includeComments;
		this.legend = legend;
	}

	@Override
	public boolean canExecute() {
		// The file must exist at the moment the command is asked, not just be named.
		return manager != null && file != null && file.exists();
	}

	@Override
	public void execute() {
		// The comments are saved into a list of the command's own, so whatever the manager later
		// does with its list doesn't reach the copy that undo uses.
		previousComments = new ArrayList<Comment>(manager.getAllComments());
		manager.setAllComments(new ArrayList<Comment>());
		operation = new ImportCommentsOperation(manager);
		List<OperationParameter> parameters = new ArrayList<OperationParameter>();
		parameters.add(parameter(file));
		parameters.add(parameter(Boolean.valueOf(includeComments)));
		parameters.add(parameter(legend));
		operation.checkParameters(parameters);
	}

	@Override
	public void undo() {
		operation.getKind();
		manager.setAllComments(previousComments);
		// The project, not the manager, sends the createComment notice.
		manager.getProject().firePropertyChange("createComment", null, null);
	}

	@Override
	public void redo() {
		// Redo clears the comments again and calls on the operation built by execute, so execute
		// must have run first.
		manager.setAllComments(new ArrayList<Comment>());
		operation.getFlags();
	}

	private static OperationParameter parameter(Object value) {
		OperationParameter parameter = new OperationParameter();
		parameter.setValue(value);
		return parameter;
	}
}
