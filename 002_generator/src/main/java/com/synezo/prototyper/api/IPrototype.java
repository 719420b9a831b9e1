package com.synezo.prototyper.api;

import com.synezo.prototyper.api.comment.IRootComment;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.data.IDataMaster;
import com.synezo.prototyper.api.ui.data.IVariable;

import java.util.List;

/**
 * The prototype as the generator reads it.
 */
public interface IPrototype extends IElement {

	/**
	 * @return the folder the prototype is unpacked in (holds images/, external/, comments/)
	 */
	String getApiPath();

	/**
	 * @return every canvas: the screens and the templates they are built on
	 */
	List<? extends ICanvas> getApiCanvases();

	/**
	 * @return the comment threads (never null)
	 */
	List<IRootComment> getApiComments();

	/**
	 * @return the variables (never null)
	 */
	List<? extends IVariable> getApiVariables();

	/**
	 * @return the data masters (never null)
	 */
	List<? extends IDataMaster> getApiDataMasters();
}
