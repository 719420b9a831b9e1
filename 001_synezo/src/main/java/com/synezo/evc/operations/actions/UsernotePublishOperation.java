/*
 * Publishes a prototype file to the Usernote service through the UsernoteClient singleton, either
 * as a new prototype or as a new version of an existing entry. checkParameters ignores its
 * argument list and resets the status. It then runs publish and maps a negative status to 2 and
 * anything else to 0. publish loads proxy settings first, then stores the client's answer in
 * publishResult, in the ErrorInfo field result and in resultStatus, which getPublishResult,
 * getUsernote and getIndex expose afterwards. getHelpText builds its text from the replace and
 * simple-mode flags.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.usernote.ErrorInfo;
import com.synezo.usernote.ProxySettingsLoader;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.usernoteclient.UsernoteResult;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.List;

/**
 * Operación de publicación en Usernote.
 */
public class UsernotePublishOperation extends Operation implements IUsernoteOperation {

    private NoteEntry usernoteModel;
    /**
     * Status code of the last publish, also read and written through getIndex and setIndex;
     * checkParameters resets it to 0 before each publish.
     */
    private int resultStatus;
    private boolean replaceExisting;
    private UsernoteResult publishResult;
    private boolean simpleMode;
    private File prototypeFile;

    /**     key for username **/
    public static final String usernameKey = "usernoteAccountUsername";
    /**     key for pass     **/
    public static final String passwordKey = "usernoteAccountPassword";
    /**
     * Stays null until checkParameters has run publish; getUsernote returns it as is.
     */
    public ErrorInfo result;

    /**
     * Crea una nueva operación de publicación.
     *
     * @param usernoteModel modelo de Usernote con los datos de publicación.
     * @param replaceExisting true si se debe reemplazar un prototipo existente, false
     * en caso contrario.
     */
    public UsernotePublishOperation(File file, NoteEntry usernoteModel, boolean replaceExisting, boolean simpleMode) {
        // No model is handed to Operation; the file and the note entry are kept in this class's
        // own fields instead.
        super(null);
        this.usernoteModel = usernoteModel;
        this.replaceExisting = replaceExisting;
        this.simpleMode = simpleMode;
        this.prototypeFile = file;

    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {

        this.resultStatus = 0;
        publish(prototypeFile);

        // getIndex returns the status that publish just stored, so a status of -1 yields 2, while
        // 200 or any other non-negative value yields 0.
        if (this.getIndex() < 0) {
            return 2;
        } else {
            return 0;
        }
    }
    /**
     * Realiza la publicación usando usernoteClient.
     *
     * @param file fichero del prototipo a publicar.
     *
     */
    private void publish(File file) {

        UsernoteClient usernoteClient = UsernoteClient.getInstance();
        ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
        try {
            // A URISyntaxException while loading the proxy settings is only printed, and
            // publishing still goes ahead.
            proxySettingsLoader.loadProxySettings();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String usernoteId = null;
        // getOrganization() must not be null here, and again in the non-replacing branch; a null
        // organization id leaves usernoteId null, and it is passed on as such.
        Long lid = usernoteModel.getOrganization().getId();
        if (lid != null) {
            usernoteId = lid.toString();
        }
        // Replacing needs the entry's own id, so getId() must be non-null; a new publication
        // passes the organization name instead.
        if (this.replaceExisting) {
            publishResult = usernoteClient.doNewPrototypeVersion(file, "", usernoteId, usernoteModel.getId().toString());
        } else {
            publishResult = usernoteClient.doPublishPrototype(file, "",usernoteId, usernoteModel.getOrganization().getName());
        }
       result=new ErrorInfo(publishResult.getStatus(), publishResult.getMessage());
       resultStatus = publishResult.getStatus();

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
        String message = "";

        // The two flags select one of four message keys, e.g. replaceExisting true with simpleMode
        // false gives advancedReplacing; argument 0 of the pattern is then the note name and
        // argument 1 the organization name.
        if (replaceExisting) {
            if (simpleMode) {
                message = Messages.get("UsernoteTransferDialog.simpleReplacing");
            } else {
                message = Messages.get("UsernoteTransferDialog.advancedReplacing");
            }
        } else {
            if (simpleMode) {
                message = Messages.get("UsernoteTransferDialog.simplePublishing");
            } else {
                message = Messages.get("UsernoteTransferDialog.advancedPublishing");
            }
        }
        MessageFormat mfForm=new MessageFormat(message);
        return mfForm.format(new Object[]{usernoteModel.getName(), usernoteModel.getOrganization().getName()});

    }

    @Override
    public int getIndex() {
        return resultStatus;
    }

    public UsernoteResult getPublishResult() {
        return publishResult;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ErrorInfo getUsernote() {
        return result;
    }

    @Override
    public void setIndex(int index) {
        this.resultStatus = index;
    }
}
