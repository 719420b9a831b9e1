/*
 * Keeps the list of recently opened files in recentFiles.xml under the etc folder of the user
 * directory. loadRecentFiles creates the file with an empty recent root when it is missing, then
 * turns each child element's text into a NamedValue. saveRecentFiles rebuilds the root of an
 * existing file with one value element per entry. When that file cannot be parsed, it is replaced
 * by the copy under the plugin root path.
 */
package com.synezo.evc.persistence;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.NamedValue;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.xml.JiMWriter;
import com.synezo.util.xml.Loader;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.WriterFactory;
import com.synezo.util.xml.XMLUtil;
import com.synezo.util.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;

public class RecentFilesPersistence {

	public static List<NamedValue> loadRecentFiles() throws JDOMException, IOException, MalformedSiteXml {
		ArrayList<NamedValue> fileList = new ArrayList<NamedValue>();
		Loader loader = LoaderFactory.getLoaderFactory().getLoader();
		
		File recentFiles = (new File(EVCPlugin.getUserDirPath() + File.separator + "etc" + File.separator + "recentFiles.xml"));
		if (recentFiles == null || !recentFiles.exists()) {
			// A missing file is created holding only an empty recent root, so the load below
			// returns an empty list instead of failing.
			recentFiles = createEmptyRecentFiles(recentFiles);
		}
		Document document = loader.loadFile(recentFiles.getAbsolutePath());
		Element root = document.getRootElement();
		for (Object o : root.getContent()) {
			if (o instanceof Element) {
				Element item = (Element)o;
				// Elements without content are skipped; a non-empty element must start with a text
				// node, or the cast to Text throws ClassCastException.
				if (!item.getContent().isEmpty() && item.getContent().get(0) != null) {
					String value = XMLUtils.unescapeXml(((Text)item.getContent().get(0)).getValue());
					// Only an attribute value of "true" in any case excludes the entry; a missing
					// attribute or any other value keeps it.
					if (item.getAttribute("teamwork") == null
							|| !Boolean.parseBoolean(item.getAttribute("teamwork").getValue())) {
						fileList.add(new NamedValue(value));
					}
				}
			}
		}
		return fileList;
	}

	public static void saveRecentFiles(List<NamedValue> fileList) throws JDOMException, IOException, MalformedSiteXml {
		Loader loader = LoaderFactory.getLoaderFactory().getLoader();
		File recentFiles = null;
		
		try {
			recentFiles = (new File(EVCPlugin.getUserDirPath() + File.separator + "etc" + File.separator +"recentFiles.xml"));
			// If the file does not exist, nothing is written, so saving relies on an earlier load
			// having created it.
			if(recentFiles.exists()){
				Document document = loader.loadFile(recentFiles.getAbsolutePath());
		
				Element root = document.getRootElement();
				JiMWriter writer = WriterFactory.getWriterFactory().getWriter();
				root.removeContent();
				writer.writeFile(recentFiles.getAbsolutePath(), document);
				Element value;
	
				for (NamedValue item : fileList) {
					value = new Element("value");
					value.addContent(XMLUtils.escapeXml(item.getValue()));
					root.addContent(value);
				}
				writer.writeFile(recentFiles.getAbsolutePath(), document);
			}
		} catch (JDOMException e) {
			// On a parse failure the given list is not written; the stored file is overwritten
			// with the default under the plugin root path.
			try{
				FileUtils.copyFileTo(EVCPlugin.getRootPath()+File.separator+"etc"+File.separator+"recentFiles.xml", recentFiles.getAbsolutePath());
			}
			catch (IOException e1){
				throw new RuntimeException(e1);
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static File createEmptyRecentFiles(File recentFiles) throws IOException {
		Element root = new Element("recent");
		XMLUtil.writeXMLDocument(recentFiles, new Document(root));

		return recentFiles;
	}
}
