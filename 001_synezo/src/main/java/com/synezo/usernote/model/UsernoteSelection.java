/*
 * Plain holder pairing a selection id with a member and a free-text note; each field has a getter
 * and a setter, and the constructor sets all three without checks.
 */
package com.synezo.usernote.model;

public class UsernoteSelection 
{
	Long selectionId;
	UsernoteMember member;
	String note;

	public UsernoteSelection(Long selectionId, UsernoteMember member, String note) 
	{
		this.selectionId = selectionId; 
		this.member = member;
		this.note = note;
	}
	public Long getSelectionId() 
	{
		return selectionId;
	}
	public void setSelectionId(Long selectionId) 
	{
		this.selectionId = selectionId;
	}
	public UsernoteMember getMember() 
	{
		return member;
	}
	public void setMember(UsernoteMember member) 
	{
		this.member = member;
	}
	public String getNote() 
	{
		return note;
	}
	public void setNote(String note) 
	{
		this.note = note;
	}
}
