/*
 * Signs a user in to the Usernote service with the username and password given to the constructor.
 * checkParameters loads proxy settings and calls doSignIn on the UsernoteClient singleton. When
 * the result carries a UserBean, it stores a UsernoteMember built from it in the UserSession
 * singleton. The result status is kept for getIndex, and checkParameters returns 0 for 200 and 2
 * otherwise.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.server.web.action.util.beans.UserBean;
import com.synezo.usernote.ErrorInfo;
import com.synezo.usernote.ProxySettingsLoader;
import com.synezo.usernote.UserSession;
import com.synezo.usernote.model.UsernoteMember;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.usernoteclient.UsernoteResult;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

/**
 * Operación de identificación en Usernote.
 */
public class UsernoteSignInOperation extends Operation implements IUsernoteOperation {

    private String username;
    private String password;
    private int status;
 	/**
 	 *
 	 * @param username Nombre de usuario para Usernote.
 	 * @param password Contraseña asociada al nombre de usuario.
 	 */
    public UsernoteSignInOperation(String username, String password) {
        super(null);
        this.username = username;
        this.password = password;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {

        UsernoteClient usernoteClient = UsernoteClient.getInstance();

        ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();

        try {
            // Any exception while loading proxy settings is printed and the sign-in is still
            // attempted.
            proxySettingsLoader.loadProxySettings();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UsernoteResult result = usernoteClient.doSignIn(this.username, this.password);

        // The session user is set whenever the bean is a UserBean, whatever the status checked
        // below; the member's active flag is taken from isSuperuser, and its last constructor
        // argument is null.
        if (result.getBeanData() != null && result.getBeanData() instanceof UserBean) {

            // me guardo los datos en la sesión
            UserBean user = (UserBean) result.getBeanData();
            UsernoteMember member = new UsernoteMember(user.getId(), user.getEmail(), user.getUsername(), user.getName(), user.getSurname(), null);
            member.setActive(user.isSuperuser());

            UserSession.getInstance().setUserModel(member);
        }

        this.status = result.getStatus();
        // Only 200 counts as success; e.g. 401 is kept in status but the method returns 2.
        if(result.getStatus() == 200) {
        	return 0;
        }
        else
        	return 2;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 57;
    }

    @Override
    public String getHelpText() {
        return Messages.get("UsernoteTransferDialog.signing");
    }

    @Override
    public int getIndex() {
        return this.status;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public ErrorInfo getUsernote() {
        // No ErrorInfo is built for sign-in, so this is null in every case.
        return null;
    }

    @Override
    public void setIndex(int index) {
        this.status = index;

    }
}
