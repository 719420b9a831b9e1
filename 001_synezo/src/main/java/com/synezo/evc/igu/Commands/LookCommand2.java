/*
 * Applies a list of CSS styles to the single selected model element as an undoable command, saving
 * what it replaces. canExecute picks the target from the viewer selection and stores it, so
 * execute depends on canExecute having run first. execute and redo both go through applyChanges,
 * which walks the target's own styles, saves a clone of each one it replaces into a saved field,
 * and installs the matching style that the find methods pull from the list. undo walks the
 * target's styles again and puts back each saved clone, restores rich text ranges, then defers to
 * the parent command. Each execute, undo and redo ends by firing a "_name" change on model
 * targets.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.SeparationHorizontalLine;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.evc.model.lookAndFeel.PijamaStyle;
import com.synezo.evc.model.lookAndFeel.TableStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;

public class LookCommand2 extends LookCommand {
	/**
	 * Clones of the target's styles, taken in applyChanges just before each one is replaced. A
	 * null field means that kind was never replaced, and undo then leaves that kind alone.
	 */
	private BackgroundStyle savedBackground;
	private TransparencyStyle savedTransparency;
	private BorderStyle savedBorder;
	private FontStyle savedFont;
    private TextStyle savedText;
    private TableStyle savedTable;
    private PijamaStyle savedPijama;
    private PaddingStyle savedPadding;
	
	/**
	 * Clones of the rich text ranges, taken before applyChanges gives the text a default range;
	 * undo adds them back in the same order.
	 */
	private ArrayList<TextRange> savedRanges = new ArrayList<TextRange>();
    /**
     * Model of the single selected edit part. It is set as a side effect of canExecute and used by
     * every later call.
     */
    private Object target;
    /**
     * Styles to apply; for each kind only the first entry of that type is ever used.
     */
    private List<CssStyle> styles;
    private EditPartViewer viewer;

    /**
     * Creates the command that applies the given look and styles to the selection.
     * 
     * @param l the look to apply
     * @param sl the styles to apply
     * @param v the viewer holding the selection
     */
    public LookCommand2(GraphicalLook l, List<CssStyle> sl, EditPartViewer v) {
        super();
        this.look = l;
        this.styles = sl;
        this.viewer = v;
        // The look to apply stays the model until execute switches the model to the target.
        setModel(look);
    }

    /**
     * the command will be executed only if the selection contains one object
     * and, for a graphical look, if that look passes the edit part check
     */
    @Override
    public boolean canExecute() {
        // Exactly one selected edit part must remain after filtering; zero or several make the
        // command unexecutable.
        List<?> selectionList = SelectionUtils.filterSelection(viewer.getSelectedEditParts());
        if (selectionList.size() == 1) {
            // target is stored here even when the method then returns false, so execute works on
            // the element last seen by canExecute.
            target = ((EditPart) selectionList.get(0)).getModel();
            // Only looks that fail the editability check are refused; targets that are not looks
            // fall through to the parent check.
            if (target instanceof GraphicalLook && !EditPartUtils.isLookEditable((GraphicalLook)target)) { 
                return false;
            } else {
                return super.canExecute();
            }
        } else {
            return false;
        }
    }

    /**
     * If there is a selection, the styles are applied to it.
     */
    @Override
    public void execute() {
        // With a null target the style changes are skipped, but the model is still switched and
        // the parent command still runs.
        if (target != null) {
            applyChanges();
        }
        // setModel runs after applyChanges and before super.execute, so the parent acts on the
        // target rather than on the look given to the constructor.
        setModel(target);
        super.execute();
        // Listeners of the target get a "_name" event with no old or new value after each change.
        if (target instanceof AbstractModel) {
            ((AbstractModel) target).firePropertyChange("_name", null, null);
        }
    }

    /**
     * Restores the saved ranges and styles of the target.
     */
    @Override
    public void undo() {
        // Ranges are restored first: all current ranges, including the default one made by
        // applyChanges, are dropped and the saved clones are added back in order.
        if (target instanceof RichText) {
            ((RichText) target).removeAllRanges();
            for (int i = 0; i < savedRanges.size(); i++) {
                ((RichText) target).addRange(savedRanges.get(i));
            }
        }
        if (target instanceof GraphicalLook) {
        	
        	// Each of the target's current styles is matched by type to its saved clone; kinds
        	// never replaced have a null saved field and are skipped.
        	Iterator<CssStyle> iter = ((GraphicalLook) target).getStyles().iterator();        	        	
        	while (iter.hasNext()){
        		
        		CssStyle cssStyle  = iter.next();
            	if (cssStyle instanceof BackgroundStyle && savedBackground != null) {
	            	((GraphicalLook) target).setCssStyle(savedBackground);
	            	    	            
	                ((AbstractModel) target).firePropertyChange(savedBackground.getFireProperty(), null, null);
	            
            	} else if (cssStyle instanceof TransparencyStyle && savedTransparency != null) {
            		// A snapshot of the current transparency values is taken before restoring, so
            		// the first event carries them as its old value; the second event passes the
            		// target itself.
            		TransparencyStyle currentStyle = (TransparencyStyle) new TransparencyStyle(((GraphicalLook) target).getLookNFeel().getClone());
            		currentStyle.copyStyleValues(cssStyle);
            
            		((GraphicalLook) target).setCssStyle(savedTransparency);
                
            		((AbstractModel) target).firePropertyChange(savedTransparency.getFireProperty(), currentStyle, cssStyle);
            		((AbstractModel) target).firePropertyChange(savedTransparency.getFireProperty(), null, target);                
            
            	} else if (cssStyle instanceof BorderStyle && savedBorder != null) {
            		// As for transparency, the current border values are copied first so the event
            		// can report them as the old value.
            		BorderStyle currentStyle = (BorderStyle) new BorderStyle( ((GraphicalLook) target).getLookNFeel().getClone() );
            		currentStyle.copyStyleValues(cssStyle);
            	
            		((GraphicalLook) target).setCssStyle(savedBorder);
            	
            		((AbstractModel) target).firePropertyChange(savedBorder.getFireProperty(), currentStyle, cssStyle);
            		((AbstractModel) target).firePropertyChange(savedBorder.getFireProperty(), null, target);                
            
            	} else if (cssStyle instanceof FontStyle && savedFont != null) {
            		((GraphicalLook) target).setCssStyle(savedFont);
            
            	} else if (cssStyle instanceof TextStyle && savedText != null) {
            		((GraphicalLook) target).setCssStyle(savedText);
            
            	} else if (cssStyle instanceof TableStyle && savedTable != null) {
            		((GraphicalLook) target).setCssStyle(savedTable);
            
            	} else if (cssStyle instanceof PijamaStyle && savedPijama != null) {
            		((GraphicalLook) target).setCssStyle(savedPijama);                
            
            	} else if (cssStyle instanceof PaddingStyle) {
            		// Padding is put back without firing any event, unlike border and
            		// transparency.
            		if (savedPadding != null) { 
			        	PaddingStyle currentStyle = new PaddingStyle( ((GraphicalLook) target).getLookNFeel().getClone() );
			        	currentStyle.copyStyleValues(cssStyle);
			        	((GraphicalLook) target).setCssStyle(savedPadding);
			            
            		}
            	}		 
        	}
        }
        // The model is set back to the target before the parent undo, so it acts on the same
        // object that execute used.
        setModel(target);

        super.undo();

        if (target instanceof AbstractModel) {
            ((AbstractModel) target).firePropertyChange("_name", null, null);
        }
    }

    /**
     * It will execute again the last command executed.
     */
    @Override
    public void redo() {

        // The target is refreshed from runtime information before the changes are applied again.
        RuntimeInfo.refreshModel((AbstractModel) target);

        // applyChanges runs again and saves fresh clones and ranges, so a later undo restores the
        // state as it was at redo time.
        applyChanges();
        setModel(target);
        
        super.execute();
        if (target instanceof AbstractModel) {
            ((AbstractModel) target).firePropertyChange("_name", null, null);
           }
    }

    /**
     * This method will apply the different styles
     */

    private void applyChanges () {

        // Save the ranges (from the target)
        if (target instanceof RichText) {
            // A new list is made each time, so a redo replaces rather than extends the ranges
            // saved by the first execute.
            savedRanges = new ArrayList<TextRange>();
            for (TextRange rg : (List<TextRange>) ((RichText) target).getRanges()) {
                // Ranges are cloned against the target, so later edits to the live ranges leave
                // the saved copies as they were.
                savedRanges.add(rg.getClone(((RichText) target)));
            }
        }


        // Only kinds the target already has are replaced. A style in the list whose kind the
        // target lacks is ignored, and each branch also needs a style of its kind in the list.
        if (target instanceof GraphicalLook) {
	        Iterator<CssStyle> iter = ((GraphicalLook) target).getStyles().iterator();
	        	        	
	        while (iter.hasNext()){	        	
	            CssStyle cssStyle = iter.next();	    
            	
            	if (cssStyle instanceof BackgroundStyle) {
            		// Each find call rescans the list and returns the same first match, so the
            		// repeated calls below all refer to one style.
            		if (findBackgroundStyle()!=null) {

	                    // Both the current and the new background must allow a background. If
	                    // either cannot have one, the target keeps its style and savedBackground
	                    // stays as before.
	                    if ((((BackgroundStyle) cssStyle).canHaveBackground() && findBackgroundStyle().canHaveBackground())) {
	                    		
	                    	// The clone is saved before setCssStyle, which is given the list's
	                    	// style instance itself rather than a copy.
	                    	savedBackground = (BackgroundStyle) ((BackgroundStyle) cssStyle).getClone();
		                    ((GraphicalLook) target).setCssStyle(findBackgroundStyle());
		                    ((AbstractModel) target).firePropertyChange(savedBackground.getFireProperty(), null, null);
	                    }
            		}            
	            
            	} else if (cssStyle instanceof TransparencyStyle) {            		
	
	                if (findTransparencyStyle()!=null) {
		                if (((TransparencyStyle) cssStyle).canHaveTransparency() && findTransparencyStyle().canHaveTransparency()) {
	                		savedTransparency = (TransparencyStyle) ((TransparencyStyle) cssStyle).getClone();
	                		((GraphicalLook) target).setCssStyle(findTransparencyStyle());
	                		
	                        ((AbstractModel) target).firePropertyChange(savedTransparency.getFireProperty(), null, null);
		                }
	                }
            	} else if (cssStyle instanceof BorderStyle) {            		

	                if (findBorderStyle()!=null) {
	                	// A border change needs a border on both the current and the new style.
	                	if (((BorderStyle) cssStyle).getHasBorder() && findBorderStyle().getHasBorder()) {
	                		// The clone is taken before copyOneBorderStyleValues can change the
	                		// target's own border in place, so undo still has the old values.
	                		savedBorder = (BorderStyle) ((BorderStyle) cssStyle).getClone();
	                		// Unlike most kinds, the border is cloned and adapted to the target
	                		// before use, so the style in the list is not modified.
	                		BorderStyle newStyle = (BorderStyle) findBorderStyle().getClone();
	                		adaptStyle( ((GraphicalLook) target), newStyle);

		                    // Separation lines keep their own border object and copy one side into
		                    // it. A vertical line given a horizontal line's look takes the top
		                    // side; otherwise it takes the left side, and only when the left style
		                    // is not 0.
		                    if (((GraphicalLook) target) instanceof SeparationVerticalLine) {
		                        if (((GraphicalLook) look) instanceof SeparationHorizontalLine) {
		                            ((BorderStyle) cssStyle)
		                                    .copyOneBorderStyleValues(
		                                            newStyle.getTopColor(),
		                                            newStyle.getTopStyle(),
		                                            newStyle.getTopWidth(),
		                                            "vertical");
		                            ((GraphicalLook) target).notifyResize();
		                        } else if (newStyle.getLeftStyle() != 0) {
		                            ((BorderStyle) cssStyle)
		                                    .copyOneBorderStyleValues(
		                                            newStyle.getLeftColor(),
		                                            newStyle.getLeftStyle(),
		                                            newStyle.getLeftWidth(),
		                                            "vertical");
		                            ((GraphicalLook) target).notifyResize();
		                        }

		                    } else if (((GraphicalLook) target) instanceof SeparationHorizontalLine) {
		                        // This is the mirror case. A horizontal line takes the left side
		                        // from a vertical look, and otherwise the top side when its style
		                        // is not 0; each copy is followed by a resize notice.
		                        if (((GraphicalLook) look) instanceof SeparationVerticalLine) {
		                            ((BorderStyle) cssStyle)
		                                    .copyOneBorderStyleValues(
		                                            newStyle.getLeftColor(),
		                                            newStyle.getLeftStyle(),
		                                            newStyle.getLeftWidth(),
		                                            "horizontal");
		                            ((GraphicalLook) target).notifyResize();
		                        } else if (newStyle.getTopStyle() != 0) {
		                            ((BorderStyle) cssStyle)
		                                    .copyOneBorderStyleValues(
		                                            newStyle.getTopColor(),
		                                            newStyle.getTopStyle(),
		                                            newStyle.getTopWidth(),
		                                            "horizontal");

		                            ((GraphicalLook) target).notifyResize();
		                        }
		                    } else {	                    	
		                    	((GraphicalLook) target).setCssStyle(newStyle);
		                    }	                   
		                    ((AbstractModel) target).firePropertyChange(savedBorder.getFireProperty(), null, target);
		                    ((AbstractModel) target).firePropertyChange(savedBorder.getFireProperty(), savedBorder, cssStyle);

	                	}
	                }
            	} else if (cssStyle instanceof FontStyle) {            		
	
	                if (findFontStyle() != null) {
	                	// Font and text are replaced only when both sides report having one, and
	                	// the list's style is installed as given, without adapting.
	                	if (((FontStyle) cssStyle).isHasFont() && findFontStyle().isHasFont()) {
	                		savedFont = (FontStyle) ((FontStyle) cssStyle).getClone();
	                		((GraphicalLook) target).setCssStyle(findFontStyle());
	                	}
	                }
            	} else if (cssStyle instanceof TextStyle) {            		
	
	                if (findTextStyle() != null) {
	                	if (((TextStyle) cssStyle).isHasText() && findTextStyle().isHasText()) {
                    		savedText = (TextStyle) ((TextStyle) cssStyle).getClone();
                    		((GraphicalLook) target).setCssStyle(findTextStyle());
	                	}
	                }
            	} else if (cssStyle instanceof TableStyle) {
	                // Table and pijama styles are replaced with no has-check whenever the list
	                // holds one.
	                if (findTableStyle() != null) {
	                    savedTable = (TableStyle) ((TableStyle) cssStyle).getClone();
	                    ((GraphicalLook) target).setCssStyle(findTableStyle());                	
	                }
            	} else if (cssStyle instanceof PijamaStyle) { 
	                if (findPijamaStyle() != null) {
	                    savedPijama = (PijamaStyle) ((PijamaStyle) cssStyle).getClone();
	                    ((GraphicalLook) target).setCssStyle(findPijamaStyle());                	
	                }
            	} else if (cssStyle instanceof PaddingStyle ) {
	                if (findPaddingStyle() != null) {		    
	                	// Only the target's padding is checked here; the list's padding is used
	                	// whether or not it reports having padding.
	                	if ( ((PaddingStyle)cssStyle).getHasPadding()) {
							savedPadding = (PaddingStyle) ((PaddingStyle) cssStyle).getClone();
						    // As with border, the padding is cloned and adapted to the target so
						    // the list entry stays unchanged.
						    PaddingStyle newStyle = (PaddingStyle) findPaddingStyle().getClone();
						    adaptStyle(((GraphicalLook) target), newStyle);
			            
						    ((GraphicalLook) target).setCssStyle(newStyle);
			            
						    ((AbstractModel) target).firePropertyChange(savedPadding.getFireProperty(), null, target);
						    ((AbstractModel) target).firePropertyChange(savedPadding.getFireProperty(), savedPadding, cssStyle);
			            
	                	}
	                }
            	} 
	        }
        }
        // Rich text gets a default range once the styles are applied; the ranges saved above are
        // what undo puts back.
        if (target instanceof RichText) {
            ((RichText) target).createDefaultRange();
        }
    }
    
    /**
     * Returns the first background style of the style list, or null.
     */
    public BackgroundStyle findBackgroundStyle () {
	    // This is a linear scan where the first match wins, so with two background styles in the
	    // list the second is never used. An empty list gives null.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
            if (cssStyle instanceof BackgroundStyle) {
            	return (BackgroundStyle)cssStyle;            
            }
    	}
    	return null;
    }    

    /**
     * Returns the first border style of the style list, or null.
     */
    public BorderStyle findBorderStyle () {
	    // This is the same first-match scan for borders; a null result makes applyChanges leave
	    // the target's border untouched.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
            if (cssStyle instanceof BorderStyle) {
            	return (BorderStyle)cssStyle;
            }
    	}
    	return null;        	
    }

    /**
     * Returns the first transparency style of the style list, or null.
     */
    public TransparencyStyle findTransparencyStyle () {
	    // This is the same first-match scan for transparency styles.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof TransparencyStyle) {
	        	return (TransparencyStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }

    /**
     * Returns the first font style of the style list, or null.
     */
    public FontStyle findFontStyle () {
	    // This is the same first-match scan for font styles.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof FontStyle) {
	        	return (FontStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }

    /**
     * Returns the first text style of the style list, or null.
     */
    public TextStyle findTextStyle () {
	    // This is the same first-match scan for text styles.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof TextStyle) {
	        	return (TextStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }

    /**
     * Returns the first table style of the style list, or null.
     */
    public TableStyle findTableStyle () {
	    // This is the same first-match scan for table styles.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof TableStyle) {
	        	return (TableStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }

    /**
     * Returns the first pijama style of the style list, or null.
     */
    public PijamaStyle findPijamaStyle () {
	    // This is the same first-match scan for pijama styles.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof PijamaStyle) {
	        	return (PijamaStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }

    /**
     * Returns the first padding style of the style list, or null.
     */
    public PaddingStyle findPaddingStyle () {
	    // This is the same first-match scan for padding styles; applyChanges clones the result
	    // rather than installing it directly.
	    Iterator<CssStyle> iter = styles.iterator();

	    while(iter.hasNext()){

	    	CssStyle cssStyle = iter.next();
	    	
	        if (cssStyle instanceof PaddingStyle) {
	        	return (PaddingStyle)cssStyle;            
	        }
    	}
    	return null;        	
    }
}
