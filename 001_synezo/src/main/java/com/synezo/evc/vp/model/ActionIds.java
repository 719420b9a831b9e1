/*
 * Holds the string ids used to identify actions, menus and document events, as plain public
 * constants with no behaviour. Code that registers an action and code that looks it up by id
 * should both refer to these constants and not repeat the literals. Each value is compared as an
 * exact, case-sensitive string, and several values are not mechanical copies of their constant
 * names.
 */
package com.synezo.evc.vp.model;

/**
 * Ids of the actions.
 */
public class ActionIds
{
    /**
     * The three GENERATE_HTML ids use the all-lowercase, unseparated value style.
     * GENERATE_HTML_SELF_FOLDER's value is not a letter-for-letter lowering of its name, so match
     * it through the constant.
     */
    public static final String GENERATE_HTML ="generatehtml";
    public static final String GENERATE_HTML_DESC ="generatehtmldesc";
    public static final String GENERATE_HTML_SELF_FOLDER ="generatehtmlselfolder";
    /**
     * These ids name menus rather than single actions. All but GENERATE_MENU use camel case ending
     * in "Menu".
     */
    public static final String WIDGETS_MENU ="widgetsMenu";
    public static final String GENERATE_MENU ="generatemenu";
    public static final String SIMULATION_MENU ="simulationMenu";
    public static final String REPORTS_MENU ="reportsMenu";
    public static final String USERNOTE_MENU ="usernoteMenu";
    public static final String SHARED_WIDGETS_MENU ="sharedWidgetsMenu";
    public static final String TEAMWORK_MENU ="teamworkMenu";
    public static final String PUBLISH_ON_DEMAND ="publishOnDemand";
    public static final String UPDATE_ALL_SHARED_LIBRARIES ="updateAllSharedLibraries";
    public static final String COMMIT_ALL_SHARED_LIBRARIES ="commitAllSharedLibraries";
    public static final String NEW_SHARED_LIBRARY ="newSharedLibrary";
    public static final String DISCONNECT_LIBRARIES ="disconnectLibraries";
    public static final String CONNECT_USERNOTE ="connectUsernote";
    public static final String DISCONNECT_USERNOTE ="disconnectUsernote";
    public static final String USERNOTE_REPLACE_PROTOTYPE ="usernoteReplacePrototype";
    public static final String USERNOTE_MANAGE_PROJECTS ="usernoteManageProjects";
    public static final String USERNOTE_IMPORT_COMMENTS ="usernoteImportComments";
    public static final String USERNOTE_SIGN_IN_AS ="usernoteSignInAs";
    /**
     * The TW_ ids keep the "tw" prefix in their values as well. Keep new entries unique, because
     * two constants with the same value would make two actions indistinguishable by id.
     */
    public static final String TW_SHARE_PROTOTYPE ="twSharePrototype";
    public static final String TW_INVITE_EDITORS ="twInviteEditors";
    public static final String TW_CONNECT_PROTOTYPE ="twConnectPrototype";
    public static final String TW_BLOCK ="twBlock";
    public static final String TW_UNBLOCK ="twUnblock";
    public static final String TW_UNBLOCK_ALL ="twUnblockAll";
    public static final String TW_BLOCK_ALL ="twBlockAll";
    public static final String TW_MANAGE_BLOCKS ="twManageBlocks";
    public static final String TW_SHOW_HISTORY ="twShowHistory";
    public static final String TW_MANAGE_PROTOTYPES ="twManagePrototypes";
    public static final String TW_RENAME_PROTOTYPE ="twRenamePrototype";
    public static final String TW_CHANGE_OWNER ="twChangeOwner";
    public static final String TW_DISCONNECT_PROTOTYPE ="twDisconnectPrototype";
    public static final String TW_CLOSE_PROTOTYPE ="twClosePrototype";
    public static final String TW_REVERT_ALL ="twRevertAll";
    public static final String TW_REVERT ="twRevert";
    public static final String TW_COMMIT_ALL ="twCommitAll";
    public static final String TW_COMMIT ="twCommit";
    public static final String TW_UPDATE_ALL ="twUpdateAll";
    public static final String TW_DELETE_PROTOTYPE ="twDeletePrototype";

    /**
     * Every DOC_EVENT_ value is "docEvent" followed by the capitalised verb; for example,
     * DOC_EVENT_GO is "docEventGo".
     */
    public static final String DOC_EVENT_GO ="docEventGo";
    public static final String DOC_EVENT_DO ="docEventDo";
    public static final String DOC_EVENT_HIDE ="docEventHide";
    public static final String DOC_EVENT_SHOW ="docEventShow";
    public static final String DOC_EVENT_STYLE ="docEventStyle";
    public static final String DOC_EVENT_ENABLE ="docEventEnable";
    public static final String DOC_EVENT_DISABLE ="docEventDisable";
    public static final String DOC_EVENT_FOCUS ="docEventFocus";
    public static final String DOC_EVENT_VALUE ="docEventValue";
    public static final String DOC_EVENT_DELAY ="docEventDelay";
    
    /**
     * Unlike the others, this value starts with a capital letter and carries a ".1" suffix, so it
     * must be matched exactly as written.
     */
    public static final String OPEN_QUICK_REFERENCE ="OpenQuickReference.1";
}
