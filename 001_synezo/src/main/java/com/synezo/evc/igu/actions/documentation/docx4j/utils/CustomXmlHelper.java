package com.synezo.evc.igu.actions.documentation.docx4j.utils;

import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.docx4j.customXmlProperties.DatastoreItem;
import org.docx4j.customXmlProperties.ObjectFactory;
import org.docx4j.model.datastorage.CustomXmlDataStorage;
import org.docx4j.model.datastorage.CustomXmlDataStorageImpl;
import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.CustomXmlDataStoragePart;
import org.docx4j.openpackaging.parts.CustomXmlDataStoragePropertiesPart;
import org.docx4j.openpackaging.parts.Part;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.Parts;
import org.docx4j.wml.SdtBlock;
import org.docx4j.wml.SdtPr;
import org.docx4j.wml.Tag;
import org.jvnet.jaxb2_commons.ppp.Child;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class helper for custom xml settings
 */
public class CustomXmlHelper{

	/**
	 * Add xpath binding to custom xml part
	 * @param xpath, the xpath expression
	 * @param id, the xpath id value
	 * @param index, the item number to load the xml
	 */
	@SuppressWarnings("deprecation")
	public static void addXpathBinding(WordprocessingMLPackage wmlp, String xpath, long id, int index) throws Exception{
		// The part is looked up by name: index 2 reads "item2.xml". If no part has that name, part
		// is null and the next statement fails.
		CustomXmlDataStoragePart part = 
				(CustomXmlDataStoragePart) wmlp.getCustomXmlDataStorageParts().get("item" + index + ".xml");
		
		Element xpathElement = 
				part.getData().getDocument().createElement("ns15:xpath");
		
		// The "x" prefix pairs this entry with the xpathref that addConditionNode writes for the
		// same id. For example, id 7 gives "x7" here and "c7"/"x7" there.
		xpathElement.setAttribute("id", "x" + id);
		
		Element dataBindElement = 
				part.getData().getDocument().createElement("ns15:dataBinding");
		
		dataBindElement.setAttribute("xpath", xpath);
		// This matches the item ID that addPropertiesPart sets when constantId is true, so the
		// binding resolves to that data store part.
		dataBindElement.setAttribute("storeItemID", "{7baf6070-8a73-4f56-9835-53680116182e}");
		
		xpathElement.appendChild(dataBindElement);
		
		// The first child is used as the root, so the template must begin with its root element,
		// with no comment or processing instruction before it.
		part.getData().getDocument().getFirstChild().appendChild(xpathElement);
	}
	
	/**
	 * Adds condition "c" + id, which points at the xpath "x" + id from addXpathBinding. Call both
	 * with the same id and index.
	 */
	@SuppressWarnings("deprecation")
	public static void addConditionNode(WordprocessingMLPackage wmlp, long id, int index) throws Exception{
		CustomXmlDataStoragePart part = 
				(CustomXmlDataStoragePart) wmlp.getCustomXmlDataStorageParts().get("item" + index + ".xml");
		
		Element conditionElement = 
				part.getData().getDocument().createElement("ns16:condition");
		
		conditionElement.setAttribute("id", "c" + id);
		
		Element xpathrefElement = 
				part.getData().getDocument().createElement("ns16:xpathref");
		
		xpathrefElement.setAttribute("id", "x" + id);
		
		conditionElement.appendChild(xpathrefElement);
		
		part.getData().getDocument().getFirstChild().appendChild(conditionElement);
	}
	
	/**
	 * Build a possible xpath expression from a list of steps
	 * @param stack
	 * @param isFirstSelfClosing
	 * @return
	 */
	public static String buildXPath(List<XPathStep<String>> stack, boolean isFirstSelfClosing){
		//xpath building
		String xpath = "";
		// Each step adds "/" plus its name, and first steps also get "[1]". Steps a (first) and b
		// give "/a[1]/b". An empty list gives "".
		String elemName = "";
		
		for(int i = 0; i < stack.size(); i++){
			final XPathStep<String> step = stack.get(i);
			elemName = step.name;
			xpath = xpath + "/" + elemName;
			
			if (step.isFirst()){ // use initial index
				xpath = xpath + "[1]";
			}
		}
		
		return xpath;
	}
	
	/**
	 * Find the repeat enclosing tag (if it exists)
	 * @param pr
	 * @return
	 */
	public static Tag findEnclosingTag(SdtPr pr){
		// Walks up the parent links from pr and returns the tag of the first SdtBlock that does
		// not own pr, which skips pr's own block. Returns null when the chain ends without such a
		// block.
		Tag result = null;
		Object outParent = pr;
		
		while (outParent != null){
			if (outParent instanceof Child){
				outParent = ((Child) outParent).getParent();
			} else {
				break;
			}
			
			if (outParent instanceof SdtBlock && !pr.equals(((SdtBlock) outParent).getSdtPr())){
				result = ((SdtBlock) outParent).getSdtPr().getTag();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Create a new custom xml part in an docx
	 * @param wmlp
	 * @param mdp
	 * @param templateXml
	 * @return
	 * @throws Exception
	 */
	public static CustomXmlDataStoragePart createCustomXmlPart(Part wmlp, Parts mdp, 
			Document templateXml) throws Exception{
		
		// The template document becomes the part's data. The part is attached to wmlp before it is
		// returned, so addPropertiesPart can be called on it next.
		CustomXmlDataStoragePart customXmlDataStoragePart = new CustomXmlDataStoragePart(mdp);
		
		CustomXmlDataStorage customXmlDataStorage = new CustomXmlDataStorageImpl();
		
		// template already loaded
		customXmlDataStorage.setDocument(templateXml);
		customXmlDataStoragePart.setData(customXmlDataStorage);
		
		wmlp.addTargetPart(customXmlDataStoragePart);
		
		return customXmlDataStoragePart;
	}
	
	/**
	 * Load the projectInfo xml
	 * @param prjInfoUrl
	 * @return projectInfo xml
	 */
	public static Document loadProjectInfo(String prjInfoUrl){
		Document doc = null;
		
		try{
			// Reads <prjInfoUrl>/ProjectInfo.xml. Any failure prints the stack trace and returns
			// null, so callers must handle null.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// the project info never needs external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new File(prjInfoUrl + File.separator + "ProjectInfo.xml"));
		}catch (Exception e){
			e.printStackTrace(); 
		}
		
		return doc;
	}
	
	/**
	 * Load the repeatTemplate xml
	 * @param templateUrl
	 * @return templateRepeatDoc
	 */
	public static Document loadRepeatTemplate(String templateUrl){
		Document doc = null;
		
		try{
			// Reads templates/repeatTemplate.xml through EVCPlugin. Returns null on any failure.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			final File file = EVCPlugin.getFile("templates" + File.separator + "repeatTemplate.xml");
			doc = builder.parse(file);
		}catch (Exception e){
			e.printStackTrace(); 
		}
		
		return doc;
	}
	
	/**
	 * Load the conditionalTemplate xml
	 * @param templateUrl
	 * @return
	 */
	public static Document loadConditionalTemplate(String templateUrl){
		Document doc = null;
		try{
			// Reads templates/conditionalTemplate.xml through EVCPlugin. Returns null on any
			// failure.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			final File file = EVCPlugin.getFile("templates" + File.separator + "conditionalTemplate.xml");
			doc = builder.parse(file);
		}catch (Exception e){
			e.printStackTrace(); 
		}
		
		return doc;
	}
	
	/**
	 * Add custom xml properties part to the custom xml part
	 * @param customXmlDataStoragePart
	 * @param customXmlPropertiesPartName
	 * @throws InvalidFormatException
	 */
	public static void addPropertiesPart(CustomXmlDataStoragePart customXmlDataStoragePart, 
			PartName customXmlPropertiesPartName, 
			boolean constantId) throws InvalidFormatException{
		
		CustomXmlDataStoragePropertiesPart customXmlDataStoragePropertiesPart = new CustomXmlDataStoragePropertiesPart(customXmlPropertiesPartName);
		
		DatastoreItem datastoreItem = new ObjectFactory().createDatastoreItem();
		// Without constantId this is a random UUID in braces. With constantId it is the fixed ID
		// that addXpathBinding writes as storeItemID.
		String itemId = "{" + UUID.randomUUID().toString() + "}";
		if(constantId) {
			itemId = "{7baf6070-8a73-4f56-9835-53680116182e}";
		}
		datastoreItem.setItemID(itemId);
		
		customXmlDataStoragePropertiesPart.setJaxbElement(datastoreItem);
		customXmlDataStoragePart.addTargetPart(customXmlDataStoragePropertiesPart);
	}
}
