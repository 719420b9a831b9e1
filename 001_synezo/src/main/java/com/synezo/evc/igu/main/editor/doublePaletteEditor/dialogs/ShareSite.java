package com.synezo.evc.igu.main.editor.doublePaletteEditor.dialogs;

import com.synezo.evc.Messages;

/**
 * Manages the different post sites of the Free Edition 
 *
 */
enum ShareSite
{
    /**
     * Constants are listed in declaration order, but the menu shows them in the order
     * DropdownPaletteDialog adds them. Each constant holds a label, an icon file name and the
     * address opened when it is chosen.
     */
    FACEBOOK       ("Facebook",
    				"facebook.png",
    				"http://www.facebook.com/sharer.php?u=http://www.sample-vendor.example/prototyper/free-edition"),
    TWITTER      ("Twitter",
                    "twitter.png", 
                    "http://twitter.com/home?status=Take+a+look+at+%23PrototyperFree+http://www.sample-vendor.example/prototyper/free-edition,+it's+great+to+make+mockups."),
    /**
     * The MAIL and MORE labels are read from Messages once, when the enum class initialises. They
     * keep the locale that was active at that moment.
     */
    MAIL     (Messages.getString("ShareDialog.1"),
    				"mail.png",
    				"http://www.freetellafriend.com/tell/?option=email&heading=Sample+Prototyper&url=http://www.sample-vendor.example/prototyper/free-edition&bg=14"),
    LINKEDIN     ("LinkedIn",
    				"linkedIn.png",
    				"http://www.linkedin.com/shareArticle?mini=true&url=www.sample-vendor.example/prototyper/free-edition&title=Take+a+look+at+Prototyper+Free+http://www.sample-vendor.example/prototyper/free-edition,+it's+great+to+make+mockups.&summary&source=&"),
    MORE     (Messages.getString("ShareDialog.2"),
    				"plus-button.png",
				"http://www.freetellafriend.com/tell/?option=bookmarks&heading=Sample+Prototyper&url=http://www.sample-vendor.example/prototyper/free-edition&bg=14");
    
    /**
     * Site name
     */
    private String website;
    
    /**
     * Post message. 
     */
    private String message;
    
    /**
     * Path to the image of the site over the plugin 
     */
    private String imagePath;
    
    /**
     * Constructs a new <code>ShareSite</code> instance.
     *
     * @param website
     * @param imagePath
     * @param message
     */
    private ShareSite(String website, String imagePath, String message)
    {
        // Arguments arrive as label, icon, address. The address is stored as the message, and that
        // is what the selection listener opens.
        this.website = website;
        this.imagePath = imagePath;
        this.message = message;
    }
    
    /**
     * 
     * @return public String
     * 
     * Get the site name
     */
    public String getWebsite()
    {
    	return website;
    }

    /**
     * 
     * @return public String
     * 
     * Get the route to the site image
     */
    public String getImagePath()
    {
    	return imagePath;
    }
    
    /**
     * @return Returns the message.
     */
    public String getMessage()
    {
        return message;
    }


}
