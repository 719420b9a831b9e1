package com.synezo.evc.model.actions.folders;

public enum FolderType  {
}
