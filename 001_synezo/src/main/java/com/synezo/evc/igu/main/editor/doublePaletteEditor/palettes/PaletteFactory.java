/*
 * Builds a new palette from a RuntimeKey and a palette name. Only USER_INTERFACE produces a
 * palette; every other key, and any name other than the five matched strings, yields null, so
 * callers must check the result.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.runtimeinfo.RuntimeKey;

public class PaletteFactory {

	public static BasePalette create( RuntimeKey porti , String inputName ){
		BasePalette pal = null;
		
		switch(porti){
			case USER_INTERFACE:
			{
				pal = createByName(inputName);
				break;
			}
			case SITE_MAP:
				break;
			case SCENARIOS:
				break;
			case REQUIREMENTS:
				break;
			case COMMENTS:
				break;
		}	
		return pal;
	}

	private static BasePalette createByName(String inputName) {
		BasePalette pal = null;
		
        	  
		// inputName must be non-null here, because equals is called on it.
		if(inputName.equals("WidgetsPalette")){
    		   pal = new WidgetsPalette();
		}
		else if(inputName.equals("MyWidgetsPalette")){
    		   pal = new MyWidgetsPalette();
		}
		else if(inputName.equals("ScreensPalette")){
    		   pal  = new ScreensPalette();
		}
		else if(inputName.equals("PropertiesPalette")){
    		   pal = new PropertiesPalette();
		}
		else if(inputName.equals("OutlinePalette")){
    		   pal = new OutlinePalette();
		}
		
		if(pal == null){
			return null;
		}
		return pal;
		}


}
