/*
 * Widget item whose content is a URL, raw HTML or a document stored in the prototype. The content
 * type chooses both the API component and how getApiText builds the text. initContent copies a
 * document file in through the project's file manager, while setContent stores both values exactly
 * as given.
 */
package com.synezo.evc.model.items;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.files.EVCDocument;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;

import java.io.File;
import java.io.IOException;

/**
 * Embedded web content: a URL, an HTML text or a document of the prototype.
 */
public class BrowserItem extends AbstractWidgetItem {

	/** Folder of the prototype resources where documents are kept. */
	public static final String DOCUMENT_DIRECTORY = "documents";

	/**
	 * Kinds of content.
	 */
	public enum Type {
		URL, HTML, DOCUMENT
	}

	/**
	 * Null until content is set; a null type maps to the browser component.
	 */
	private Type contentType;

	/** The URL, the HTML text or the document's stored file name. */
	private String content;

	public BrowserItem(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	public BrowserItem(AbstractItemGroup parentItemGroup, Type contentType, String content) throws IOException {
		super(parentItemGroup);
		initContent(contentType, content);
	}

	public Type getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(Type contentType, String content) {
		this.contentType = contentType;
		this.content = content;
	}

	/**
	 * Sets the content; a document is given as a file path and copied into the prototype.
	 */
	public void initContent(Type contentType, String content) throws IOException {
		// Copies only when content names an existing regular file; any other content, such as a
		// name that is already stored, is kept unchanged. Needs getProject to reach a file
		// manager.
		if (contentType == Type.DOCUMENT && content != null && new File(content).isFile()) {
			content = new EVCDocument(new File(content), getProject().getFileManager()).getSystemFileName();
		}
		setContent(contentType, content);
	}

	public void setUrl(String url) {
		setContent(Type.URL, url);
	}

	@Override
	public LnFComponentType getLnFComponentType() {
		return LnFComponentType.HTML;
	}

	@Override
	public ComponentType getApiComponentType() {
		return contentType == Type.HTML ? ComponentType.HTML : ComponentType.BROWSER;
	}

	/** The URL or HTML; a document as its path in the prototype folder. */
	@Override
	public String getApiText() {
		// A stored document "k3x--a.pdf" gives "documents/k3x--a.pdf"; a URL or HTML text is
		// returned as it is.
		return contentType == Type.DOCUMENT ? DOCUMENT_DIRECTORY + "/" + content : content;
	}
}
