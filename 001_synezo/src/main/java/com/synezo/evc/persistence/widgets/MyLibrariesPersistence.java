/*
 * Loads and saves the user's own widget libraries, which are kept in the MY_LIBRARIES_FOLDER
 * directory under the plugin root path, by handing each file to WidgetLibraryStore.
 */
package com.synezo.evc.persistence.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.widgets.MyLibrariesManager;
import com.synezo.evc.model.widgets.MyLibrary;
import com.synezo.evc.model.widgets.WidgetLibrariesManager;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.JDOMException;

public class MyLibrariesPersistence {
	
	public static MyLibrariesManager loadLibrariesManager(String fileName) throws JDOMException, IOException, MalformedSiteXml{
		MyLibrariesManager myLibMng = new MyLibrariesManager();
		MyLibrary myLib;
		// Only the one named library file is read, so the returned manager holds a single library.
		myLib = WidgetLibraryStore.loadLibrary(EVCPlugin.getRootPath()+File.separator+ColorPalette.MY_LIBRARIES_FOLDER, fileName);
		myLibMng.addLibrary(myLib);
		return myLibMng;
		
	}
	
	public static void saveLibrariesManager(MyLibrariesManager libraryManager) throws JDOMException, IOException, MalformedSiteXml{
		WidgetLibrariesManager manager = (WidgetLibrariesManager)libraryManager;
		List<?> list = manager.getLibraries();
		// Each entry of the manager's library list is cast to MyLibrary and written as its own
		// file into the same folder that loading reads from.
		for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
			MyLibrary lib = (MyLibrary) iterator.next();
			WidgetLibraryStore.writeLibraryFile(EVCPlugin.getRootPath()+File.separator+ColorPalette.MY_LIBRARIES_FOLDER, lib);//save all my libraries
		}

	}

}
