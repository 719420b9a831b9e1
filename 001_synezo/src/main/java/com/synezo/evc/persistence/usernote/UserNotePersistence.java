/*
 * Reads and writes the logged-in user's identity as an XML document whose userInfo root holds
 * username, userID, name, surname and super elements. loadUserInfo builds a UsernoteMember from
 * those elements and stores it, with the user name, in the given UserSession. saveUserInfo writes
 * the same fields back from the session, so a file it produces can be read again by loadUserInfo.
 */
package com.synezo.evc.persistence.usernote;

import com.synezo.usernote.UserSession;
import com.synezo.usernote.model.UsernoteMember;
import com.synezo.util.xml.JiMWriter;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.WriterFactory;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class UserNotePersistence {
    
    public static void loadUserInfo(UserSession userSession, File userInfo) throws JDOMException, IOException{
       
        Document doc = LoaderFactory.getLoaderFactory().getLoader().loadFile(userInfo.getAbsolutePath());
        Element element=doc.getRootElement();
       String userName = element.getChildText("username");
       String s_userID = element.getChildText("userID");
       // A missing or non-numeric userID element makes this throw NumberFormatException.
       Long userID = new Long(s_userID);
       String name = element.getChildText("name");
       String lastName = element.getChildText("surname");
       // The super element feeds the member's active flag; it is true only for the text "true" in
       // any case, so a missing element gives false.
       boolean activeUser = Boolean.parseBoolean(element.getChildText("super"));
       userSession.setUserName(userName);
       UsernoteMember user = new UsernoteMember(userID, userName,userName, name, lastName, null);
       user.setActive(activeUser);
       userSession.setUserModel(user);
    }
    
    public static void saveUserInfo(String path, UserSession userSession) throws IOException{
        Element root= new Element("userInfo");
        Element username= new Element("username");
        Element userID= new Element("userID");
        Element name= new Element("name");
        Element surname= new Element("surname");
        Element isSuperAdmin= new Element("super");
        
        username.setText( userSession.getUserName());
        userID.setText(Long.toString(userSession.getUserModel().getId()));
        name.setText(userSession.getUserModel().getName());
        surname.setText(userSession.getUserModel().getLastName());
        isSuperAdmin.setText(Boolean.toString(userSession.getUserModel().isActive()));
        // The loader finds children by name, so the order they are added in here does not matter.
        root.addContent(userID);
        root.addContent(username);
        root.addContent(name);
        root.addContent(surname);
        root.addContent(isSuperAdmin);

        
        Document doc= new Document(root);
        JiMWriter writer=WriterFactory.getWriterFactory().getWriter();
        writer.writeFile(path, doc);
    }
}
