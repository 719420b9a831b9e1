package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.gef.dnd.SimpleObjectTransfer;

/**
* A SimpleObjectTransfer that transports general objects.
*/
public class ObjectTransfer extends SimpleObjectTransfer {

  /**
   * Must stay above transferName, because static fields initialize in textual order and the name
   * reads this instance's hashCode.
   */
  private static final ObjectTransfer INSTANCE =
			new ObjectTransfer();

	/** Used to ensure that local drags cannot be dropped on other components */
	private static final String transferName =
		"Synezo Prototyper TreeUIEditPart" //$NON-NLS-1$
			+ System.currentTimeMillis() 
			+ ":" 
			+ INSTANCE.hashCode();
			
	/**
	 * Registered once at class load. The time and hash in the name keep the type distinct from
	 * other running processes.
	 */
	private static final int typeId = registerType(transferName);
  
  /**
	 * Returns a singleton instance of this Transfer
	 * 
	 * @return the singleton instance
	 */
	public static ObjectTransfer getInstance() {
		return INSTANCE;
	}

	/**
	 * Constructor
	 */
	private ObjectTransfer() {}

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
		return new String[] { transferName };
	}	
	
	/**
	 * Returns the payload being transferred.
	 * 
	 * @return the payload
	 */	
	public Object getPayload() {
		// Plain wrappers over SimpleObjectTransfer's object slot, which holds only the most
		// recently set payload.
		return getObject();
	}	
	
	/**
	 * Sets the payload, that is, the data being transferred.
	 * @param object
	 * @see #getPayload()
	 */
	public void setPayload(Object object) {
		setObject(object);
	}
}
