/*
 * Saves and restores the palette layout in an XML file under the user directory, with one section
 * per editor runtime key. savePalettes rewrites only the current editor's section: an optional
 * floating element with the viewer composite's bounds, then one Panel per container, each holding
 * Folder elements that list Palette ids and visibility. loadPalettes reads the same section back.
 * It restores the composite bounds first, then creates or finds panels and fills them with folders
 * and palettes through the PaletteRegistry. Any failure while loading leaves the viewer holder
 * active.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.EditorViewerComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.PaletteRegistry;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.xml.JiMWriter;
import com.synezo.util.xml.Loader;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.WriterFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.JDOMParseException;

public class PalettePersistence {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static PalettePersistence INSTANCE = new PalettePersistence();
    private final static String PREFERENCES_PATH = "etc" + File.separator + "palettes.prefs";

    private final static String ROOT_ELEMENT = "preferences";
    private final static String UI_SECTION = "UI";
    private final static String SCENARIOS_SECTION = "Scenarios";
    private final static String SITE_MAP_SECTION = "SiteMap";

    private final static String PANEL_ELEMENT = "Panel";
    /**
     * "floating" is both a Panel type value and the name of the element holding the viewer
     * composite's bounds. loadPalettes looks it up as a child element, while loadPanel compares it
     * with the type attribute.
     */
    private final static String FLOATING_TYPE = "floating";
    private final static String DOCKED_TYPE = "docked";
    
    private final static String FOLDER_ELEMENT = "Folder";
    private final static String PALETTE_ELEMENT = "Palette";
    private final static String TYPE_ATTR = "type";
    private final static String ID_ATTR = "id";
    private final static String VISIBLE_ATTR = "visible";
    private final static String X_ATTR = "x";
    private final static String Y_ATTR = "y";
    private final static String W_ATTR = "w";
    private final static String H_ATTR = "h";
    private final static String SIZE_ATTR = "size";
    private final static String STATE_ATTR = "state";
    private final static String WEIGHT_ATTR = "weight";
    
    
    private PalettePersistence() {
        // Singleton
    }

    public static PalettePersistence getInstance() {
        return INSTANCE;
    }

    /**
     * Maps the editor's runtime key to a section name, so each editor kind keeps its own layout in
     * the same file.
     */
    private String sectionOf(RuntimeKey key) {
        String toret = "";
        switch (key) {
            case USER_INTERFACE:
                toret = UI_SECTION;
                break;
            case SITE_MAP:
                toret = SITE_MAP_SECTION;
                break;
            case SCENARIOS:
                toret = SCENARIOS_SECTION;
                break;
        }
        return toret;
    }
    
    /**
     * Loads the palettes from the preferences
     */
     @SuppressWarnings("unchecked")
    public void loadPalettes(PaletteRegistry registry){
      // Any exception below ends the load in the catch, which activates the viewer holder. This
      // covers the RuntimeException thrown for a missing file, a missing section (sectionElement
      // is then null) and a malformed number. Panels loaded before the failure stay.
      try {
         Loader loader = LoaderFactory.getLoaderFactory().getLoader();
         
         File preferencesFile = new File(EVCPlugin.getUserDirPath() + File.separator + PREFERENCES_PATH);
                  
         Element sectionElement		= null;
         if (preferencesFile != null && preferencesFile.exists()) {
			Document document = loader.loadFile(preferencesFile.getAbsolutePath());
			Element rootElement = document.getRootElement();
			sectionElement = rootElement
					.getChild(sectionOf(registry.getEditor().getRuntimeKey()));

		} else {
			// Thrown only to reach the catch below.
			throw new RuntimeException();
		}
        // Composite bounds are restored before any panel is loaded, the same order savePalettes
        // writes them in.
        if(sectionElement.getChild(FLOATING_TYPE)!=null){
           this.loadCompositeBounds(sectionElement.getChild(FLOATING_TYPE), registry.getEditor().getViewerHolder().getComposite());
        }
        for(Element panelEl1 : (List<Element>) sectionElement.getChildren(PANEL_ELEMENT)){
           this.loadPanel(panelEl1, registry);
        }
      } catch (Exception e) {
    	  // no usable preferences: show the viewer
    	  registry.getEditor().getViewerHolder().setActive(true);
      }
    }
    private      void loadCompositeBounds(Element node, EditorViewerComposite composite) {
      // Each default applies only to its missing attribute: with only x="10" the location is
      // (10,50) and the size is (750,600). A non-numeric value throws NumberFormatException, which
      // ends the whole load in loadPalettes.
      int x = 50, y = 50, w = 750, h = 600;
      // The composite is activated whenever the floating element exists, since saveFloatingBounds
      // writes it only for an active composite.
      composite.setActive(true);
      
      if(node.getAttributeValue(X_ATTR)!=null){
         x = Integer.valueOf(node.getAttributeValue(X_ATTR));
      }
      if(node.getAttributeValue(Y_ATTR)!=null){
         y = Integer.valueOf(node.getAttributeValue(Y_ATTR));
      }
      composite.storeFloatLocation(x, y);
      if(node.getAttributeValue(W_ATTR)!=null){
         w = Integer.valueOf(node.getAttributeValue(W_ATTR));
      }
      if(node.getAttributeValue(H_ATTR)!=null){
         h = Integer.valueOf(node.getAttributeValue(H_ATTR));
      }
      composite.storeFloatSize(w, h);
      
   }
    
	private void loadPanel(Element panelElement, PaletteRegistry registry) {
		PaletteContainer2 panel = null;
		// A missing type attribute throws here and is caught by loadPalettes. A type that is
		// neither value leaves panel null, so nothing more is loaded for it.
		String type = panelElement.getAttributeValue(TYPE_ATTR);
		if (type.equals(FLOATING_TYPE)) {
			// A floating panel with no Folder children is skipped before registry.createPanel, so
			// no panel is created for it.
			if(panelElement.getChildren(FOLDER_ELEMENT).isEmpty()){
				return;
			}
			// floating
			int x = 20, y = 50, w = 400, h = 600;
			panel = registry.createPanel(false);
			if (panelElement.getAttributeValue(X_ATTR) != null) {
				x = Integer.valueOf(panelElement.getAttributeValue(X_ATTR));
			}
			if (panelElement.getAttributeValue(Y_ATTR) != null) {
				y = Integer.valueOf(panelElement.getAttributeValue(Y_ATTR));
			}
			((FloatingPanel) panel).setLocation(x, y);
			if (panelElement.getAttributeValue(W_ATTR) != null) {
				w = Integer.valueOf(panelElement.getAttributeValue(W_ATTR));
			}
			if (panelElement.getAttributeValue(H_ATTR) != null) {
				h = Integer.valueOf(panelElement.getAttributeValue(H_ATTR));
			}
			((FloatingPanel) panel).setSize(w, h);
		} else if (type.equals(DOCKED_TYPE)) {
			// Docked panels are never created here. The one with the saved id must already exist
			// in the registry, otherwise the element is ignored.
			panel = registry.findPalette(panelElement
					.getAttributeValue(ID_ATTR));
			if (panel == null) {
				return;
			}
			int size = 300;
			if (panelElement.getAttributeValue(SIZE_ATTR) != null) {
				size = Integer.valueOf(panelElement.getAttributeValue(SIZE_ATTR));
			}
			((DockedPalettePanel) panel).setPanelSize(size);
			// Only the exact name of COLLAPSED collapses the panel; any other or missing value
			// pins it open.
			PanelState state = PanelState.PINNED_OPEN;
			if (panelElement.getAttributeValue(STATE_ATTR) != null) {
				state = panelElement.getAttributeValue(STATE_ATTR).equals(
						PanelState.COLLAPSED.name()) ? PanelState.COLLAPSED
						: PanelState.PINNED_OPEN;
			}
			((DockedPalettePanel) panel).setState(state);
		}
		// Weights are applied before the folders are added. A malformed list is ignored and the
		// panel keeps its current weights.
		if(panel != null && panelElement.getAttributeValue(WEIGHT_ATTR)!=null){
			try {
				panel.setSashWeights(parseWeights(panelElement.getAttributeValue(WEIGHT_ATTR)));
			} catch (NumberFormatException e) {
				// Ignorar el error
			}
			
		}
		if (panel != null) {
			for (Element el : (List<Element>) panelElement
					.getChildren(FOLDER_ELEMENT)) {
				this.loadFolder(el, panel, registry);
			}
		}
	}
    
	private void loadFolder(Element folderElement, PaletteContainer2 panel,
			PaletteRegistry registry) {
		// A folder element with no children at all is skipped. Otherwise the folder is added to
		// the panel before its palettes, so it stays even if each of its palettes is skipped.
		if(folderElement.getChildren().isEmpty()){
			return;
		}
		PaletteFolder folder = new PaletteFolder();
		panel.addPalette(folder);
		for(Element el: (List<Element>) folderElement.getChildren(PALETTE_ELEMENT)){
			this.loadPalette(el, folder,registry);
		}
	}

    private void loadPalette(Element paletteElement, PaletteFolder folder, PaletteRegistry registry){
    	
    	String id = paletteElement.getAttributeValue(ID_ATTR);
    	// An id already in the registry is skipped, so an id that appears twice in the file is
    	// loaded once.
    	if(registry.getPalette(id)!=null){
    		return;
    	}
    	boolean visible = true;
    	// parseBoolean gives true only for "true" in any case, so any other present value hides
    	// the palette; an absent attribute means visible.
    	if(paletteElement.getAttributeValue(VISIBLE_ATTR)!=null){
    		visible = Boolean.parseBoolean(paletteElement.getAttributeValue(VISIBLE_ATTR));
    	}
      
        BasePalette p = null;
        try {
         // The palette is created for the editor's runtime key; any failure leaves p null and the
         // palette is skipped.
         p = PaletteFactory.create(registry.getEditor().getRuntimeKey(),id);
      } catch (Exception e) {
         // palettes that cannot be created are skipped
      }
      if( p!=null ){
    	// The palette is added to the folder and registered before it is hidden.
    	folder.addPalette(p);
    	registry.registerPalette(p);
    	if (!visible) {
    	   p.hide();
    	}
      }
	}
    
    /**
     * When the file is missing, creates its parent directories and an empty file; an IOException
     * is only logged.
     */
    private void ensurePreferencesFile(String targetPath) {
        try {
           File targetFile = new File(EVCPlugin.getUserDirPath() + File.separator
                    + PREFERENCES_PATH);
            if (!targetFile.exists()) {
                if(targetFile.isDirectory()){
                    targetFile.mkdirs();
                }else{
                    new File(targetFile.getParent()).mkdirs();
                    targetFile.createNewFile();
                }
            }
        } catch (IOException e) {
            ColorPalette.LOG.error("Error creating palette preferences file", e);
        }
        
    }
    
    /**
     * Saves the current state of the palettes in the preferences of the application
     */
    public void savePalettes(PaletteRegistry registry) {

        Document doc = null;
        File preferencesFile = null;
         
        try {
        	
            // The existing file is loaded so that sections of other runtime keys are kept when the
            // document is written back.
            Loader loader = LoaderFactory.getLoaderFactory().getLoader();
            preferencesFile = new File(EVCPlugin.getUserDirPath() + File.separator + PREFERENCES_PATH);
            if (preferencesFile == null || !preferencesFile.exists()) {
                this.ensurePreferencesFile(EVCPlugin.getUserDirPath() + File.separator + PREFERENCES_PATH);
            }
            doc = loader.loadFile(preferencesFile.getAbsolutePath());
            
        }catch (JDOMParseException e1) {
        	//File empty or unreadable: start a new document
        	doc = new Document(new Element(ROOT_ELEMENT));
        	}
        catch (Exception e) {
            // Any other failure is logged and nothing is written.
            ColorPalette.LOG.error("Error saving palette preferences", e);
            return;
        }

        JiMWriter writer = WriterFactory.getWriterFactory().getWriter();
        Element rootElement = doc.getRootElement();
        String sectionToUse = this.sectionOf(registry.getEditor().getRuntimeKey());
        // The section is reused or appended, then emptied, so it holds only the current layout.
        Element sectionElement = rootElement.getChild(sectionToUse);
        if(sectionElement == null) {
        	sectionElement = new Element(sectionToUse);
            rootElement.addContent(sectionElement);
        } 
        sectionElement.removeContent();
        // Floating bounds go first, then one Panel per container, in the order loadPalettes reads
        // them.
        this.saveFloatingBounds(registry.getEditor().getViewerHolder().getComposite(), sectionElement);
        for (PaletteContainer2 panel : registry.getAllPalettes()) {
            this.savePanel(panel, sectionElement);
        }
        
        try {
            writer.writeFile(preferencesFile.getAbsolutePath(), doc);
        } catch (Exception e) {
        }
    }

	private void saveFloatingBounds(EditorViewerComposite composite, Element sectionElement) {
	   // Only an active composite is saved. Without this element, loading leaves the composite as
	   // it is.
	   if(!composite.isActive()){
	      return;
	   }
		Element floatingElement = new Element(FLOATING_TYPE);
		sectionElement.addContent(floatingElement);
		floatingElement.setAttribute(X_ATTR, Integer.toString(composite.getFloatLocation().x));
		floatingElement.setAttribute(Y_ATTR, Integer.toString(composite.getFloatLocation().y));
		
		floatingElement.setAttribute(W_ATTR, Integer.toString(composite.getFloatSize().x));
		floatingElement.setAttribute(H_ATTR, Integer.toString(composite.getFloatSize().y));
		
		
	}

	private void savePanel(PaletteContainer2 panel, Element sectionElement) {
		Element panelElement = new Element(PANEL_ELEMENT);
		sectionElement.addContent(panelElement);
		if(panel instanceof FloatingPanel){
			FloatingPanel floatpanel = (FloatingPanel) panel;
			panelElement.setAttribute(TYPE_ATTR, FLOATING_TYPE);	
			panelElement.setAttribute(X_ATTR, Integer.toString(floatpanel.getLocation().x));
			panelElement.setAttribute(Y_ATTR, Integer.toString(floatpanel.getLocation().y));
			panelElement.setAttribute(W_ATTR, Integer.toString(panel.getSize().x));
			panelElement.setAttribute(H_ATTR, Integer.toString(panel.getSize().y));
		} else {
			panelElement.setAttribute(TYPE_ATTR, DOCKED_TYPE);	
			// A docked panel is saved by its palette name, which loadPanel passes to
			// registry.findPalette to find the existing panel.
			panelElement.setAttribute(ID_ATTR, panel.getPaletteName());
			panelElement.setAttribute(SIZE_ATTR, Integer.toString(((DockedPalettePanel)panel).getPanelSize()));
			panelElement.setAttribute(STATE_ATTR, ((DockedPalettePanel)panel).getState().name());
		}
		// Weights are written for both panel types and parsed back by parseWeights.
		panelElement.setAttribute(WEIGHT_ATTR, this.formatWeights(panel.getSashWeights()));
		for(PaletteFolder folder : panel.getPalettes()){
			this.saveFolder(folder, panelElement);
		}
		
	}

	private void saveFolder(PaletteFolder folder, Element panelElement) {
		Element folderElement = new Element(FOLDER_ELEMENT);
		panelElement.addContent(folderElement);
		for(BasePalette palette : folder.getPalettes()){
			this.savePalette(palette, folderElement);
		}
		
	}

	private void savePalette(BasePalette palette, Element folderElement) {
		Element paletteElement = new Element(PALETTE_ELEMENT);
		folderElement.addContent(paletteElement);
		paletteElement.setAttribute(ID_ATTR, palette.getPaletteId());
		// loadPalette hides the palette when this value is false.
		paletteElement.setAttribute(VISIBLE_ATTR, Boolean.toString(palette.isVisible2()));
		
	}


	/**
	 * Joins the values with ':' after every element but the last, e.g. {3,1,2} gives "3:1:2".
	 */
	private String formatWeights(int[] weights) {
		String toret = "";
		for(int i= 0; i < weights.length; i++){
			toret += weights[i];
			if(i!= weights.length -1){
				toret += ":";
			}
		}
		return toret;
	}
	
	private int[] parseWeights(String s){
		// Inverse of formatWeights: "3:1:2" gives {3,1,2}. A non-numeric part throws
		// NumberFormatException, which loadPanel catches.
		String[] inputs = s.split(":");
		int[] toret = new int[inputs.length];
		for(int i= 0; i < inputs.length; i++){
			toret[i] = Integer.valueOf(inputs[i]);
		}
		return toret;
	}

}
