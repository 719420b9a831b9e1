/*
 * Maps each server action the client calls to a path suffix, and builds full request URLs by
 * appending that suffix to the root URL held by the UsernoteClient singleton. Some suffixes start
 * with "/api/" and others have no leading slash, so the joined URL depends on how the root ends.
 */
package com.synezo.usernoteclient;

public enum UsernoteURLS {
	SIGNIN_URL ("/api/signin.action"),
	DOGETPROJECTS_URL ("doGetMProjects.action"),
	DOPUBLISHPROTOTYPE_URL ("doPublishPrototype.action"),
	DONEWPROTOTYPEVERSION_URL ("doNewPrototypeVersion.action"),
	LISTPROJECTS_URL ("listProjects.action"),
	LISTPROTOTYPES_URL ("listPrototypes.action"),
	DOGETLOGINTOKEN_URL ("doGetLoginToken.action"),
	ACCOUNTSETTINGS_URL ("administerAccount.action"),
	
	/**
	 * Holds the same path as DOGETPROJECTS_URL, so both constants produce identical URLs.
	 */
	FETCH_PROJECTS_URL ("doGetMProjects.action"),
	FETCH_COMMENTS_URL ("doGetComments.action"),
	FETCH_SHARED_LIBRARIES_URL ("doGetWidgetLibraries.action"),
	FETCH_SHARED_LIBRARIES_IDS_URL ("doGetWidgetLibrariesIDS.action"),
	COMMIT_SHARED_LIBRARY_URL ("doCommitWidgetLibrary.action"),
	DELETE_SHARED_LIBRARY_URL ("doDeleteWidgetLibrary.action"),
	FETCH_SHARED_LIBRARY_URL ("doGetWidgetLibrary.action"),
	
	FETCH_ACCOUNTS("/api/accounts.action"), 
	SHARE("/api/share.action"), 
	FETCH_CONTACTS("/api/contacts.action"), 
	FETCH_EDITORS("/api/editors.action"), 
	INVITE_URL("/api/invite.action"), 
	FETCH_OWN_TWPROTOTYPES("/api/twOwnPrototypes.action"), 
	FETCH_TWPROTOTYPES("/api/twPrototypes.action"), 
	FETCH_TWPROTOTYPE("/api/twPrototype.action"),
	DELETE_PROTOTYPE_URL("/api/deletePrototype.action"),
	FETCH_BLOCKS_URL("/api/blocks.action"),
	BLOCK_URL("/api/block.action"),
	UNBLOCK_URL("/api/unblock.action"),
	COMMIT_URL("/api/doCommit.action"),
	UPDATE_URL("/api/updates.action"),
	CHECK_UPDATE_URL("/api/checkUpdates.action"),
	FETCH_REVISIONS_URL("/api/history.action"),
	RENAME_PROTOTYPE_URL("/api/renamePrototype.action"),
	CHANGE_OWNER_URL("/api/changeOwner.action"),
	FETCH_PUBLISHERS_URL("/api/publishers.action");
	
	
	
	
	
	/**
	 * Set once per constant by the constructor and returned unchanged by getAction.
	 */
	String action = null;
	
	UsernoteURLS (String action){
		this.action = action;
	}
	
	public String getAction (){
		return action;
	}
	
	/**
	 * The root is looked up on every call, not stored; with root "X", SIGNIN_URL yields
	 * "X/api/signin.action".
	 */
	public String getCompleteURL (){
		return UsernoteClient.getInstance().getUsernoteRootURL() + action; 
	}
}
