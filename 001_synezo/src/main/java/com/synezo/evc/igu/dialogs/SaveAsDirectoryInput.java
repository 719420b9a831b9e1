/*
 * Directory input that labels the explorer for the save-as-images dialog and passes each chosen
 * path to that dialog as its destination.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.widgets.Composite;

class SaveAsDirectoryInput extends DirectoryInputComposite {
    
    final SaveAsImagesDialog owner;

    SaveAsDirectoryInput(SaveAsImagesDialog dialog, Composite parent, int style, OperationParameter parameter,
            boolean showClear) {
        super(parent, style, parameter, showClear);
        owner = dialog;
    }

    @Override
    protected String openDirectoryDialog() {
        // Text and message are set on every call, before super opens the explorer, so
        // initDirectoryDialog must already have created it.
        getDirectoryDialog().setText(SaveAsImagesDialog.getOperationsBundle(owner).getString("chooseFile"));
        getDirectoryDialog().setMessage(
                com.synezo.evc.Messages.getString("SaveAsImagesDialog.selectfoldermessage"));        
        String path = super.openDirectoryDialog();
        // Cancel gives null and keeps the old destination.
        if (path != null) {
            SaveAsImagesDialog.setDestinationPath(owner, path);
        }
        return path;
    }
}
