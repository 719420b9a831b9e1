package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.gef.dnd.SimpleObjectTransfer;

/**
 * Transfer type used when dragging {@link ScreenFolderEditPart}s.
 */
public class FolderTransfer extends SimpleObjectTransfer {

	/**
	 * INSTANCE must stay declared above typeName, which reads INSTANCE.hashCode(). Static
	 * initializers run in textual order, so moving it down would throw a NullPointerException.
	 */
	private static final FolderTransfer INSTANCE = new FolderTransfer();

	/**
	 * The time and hash make the type name differ on every run.
	 */
	private static final String typeName = "Example Designer Screen" + System.currentTimeMillis()+":" + INSTANCE.hashCode(); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The type is registered once, during class initialization.
	 */
	private static final int typeId = registerType(typeName);

    private FolderTransfer() {
    	
	}

	/**
	 * @return the singleton instance of {@link FolderTransfer}
	 */
	public static FolderTransfer getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the object carried by this transfer or <code>null</code> if it
	 *         hasn't been set.
	 */
	public Object getPayload() {
		return getObject();
	}

	/**
	 * @see org.eclipse.swt.dnd.Transfer#getTypeIds()
	 */
	protected int[] getTypeIds() {
		return new int[] { typeId };
	}

	/**
	 * @see org.eclipse.swt.dnd.Transfer#getTypeNames()
	 */
	protected String[] getTypeNames() {
		return new String[] { typeName };
	}

	/**
	 * Sets the object to be carried by this transfer.
	 * 
	 * @param object
	 *            the object to carry
	 */
	public void setPayload(Object object) {
		setObject(object);
	}

}
