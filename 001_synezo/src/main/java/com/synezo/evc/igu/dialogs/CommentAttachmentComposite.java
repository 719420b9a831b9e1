/*
 * Extends the file input with a link-styled label that is shown only while a value is set. For a
 * String value, it also builds an EVCAttachmentFile from that path and the current project's file
 * manager. Static accessors expose the attachment and the label to the package's listeners, such
 * as the PathOpenListener on the label and the ClearFieldListener that replaces the base
 * remove-icon listener.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.SharedCursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CommentAttachmentComposite extends FileInputComposite implements
		ParameterControl {

	private EVCAttachmentFile attachment = null;

	private Label commentLabel;
	private static final ResourceBundle bundle = ResourceBundle
			.getBundle("locale.MainWindow",SXDLocale.getCurrent());

	public CommentAttachmentComposite(Composite parent, int style,
			OperationParameter ip) {
		// Passes removable as true, so removeIcon always exists; setValue below uses it without
		// the base class's removable guard.
		super(parent, style, ip, true);
		this.setBackground(ColorPalette.BACKGROUND_COLOR);
		
			commentLabel = new Label(this, SWT.NONE);
		
		
		// Starts with the "commentAttachment" text; once a String value is set, setValue replaces
		// it with "viewCommentAttachment".
		commentLabel.setText(bundle.getString("commentAttachment") + " ");
		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			this.commentLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		// setValue casts this layout data to GridData to toggle exclude, so it must stay a
		// GridData.
		GridData textLayoutData = new GridData();
		this.commentLabel.setLayoutData(textLayoutData);
		this.commentLabel.setCursor(SharedCursors.HAND);
		this.commentLabel.setFont(ColorPalette.LINK_FONT);
		this.commentLabel.setForeground(ColorPalette.LINK_COLOR);
		this.commentLabel.addMouseListener(new PathOpenListener(this));

	}

	@Override
	public void setValue(Object value) {
		// An empty string is treated like null and takes the clearing branch.
		if (value != null && !value.equals("")) {
			if (value instanceof String) {
				this.path = (String) value;
				this.fileNameLabel.setText((String) value);
				
				this.commentLabel.setVisible(true);
				((GridData)this.commentLabel.getLayoutData()).exclude = false;
				this.layout(true);
				
				String s = (String)value;
				attachment = new EVCAttachmentFile(
						s,
						EVCProjectManagerModel
								.getEvcProjectManagerModel().getCurrentProject()
								.getFileManager());
				this.commentLabel.setText(bundle.getString("viewCommentAttachment"));
				
			} else {
				this.path = ((File) value).getAbsolutePath();
				fileNameLabel.setText(((File) value).getName());
			}
			removeIcon.setVisible(true);
		} else {
			this.path = "";
			fileNameLabel.setText(emptyText);
			removeIcon.setVisible(false);

			this.commentLabel.setVisible(false);
			((GridData)this.commentLabel.getLayoutData()).exclude = true;
		}
	}
	
	@Override
	protected void addRemoveListener() {
		removeIcon.addMouseListener(new ClearFieldListener(this));
	}

	static EVCAttachmentFile getAttachment(CommentAttachmentComposite composite) {
		return composite.attachment;
	}

	static Label getCommentLabel(CommentAttachmentComposite composite) {
		return composite.commentLabel;
	}
}
