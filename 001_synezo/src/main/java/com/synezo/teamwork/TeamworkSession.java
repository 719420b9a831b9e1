/*
 * Runs Usernote requests through one shared session built on the UsernoteClient singleton. Each
 * request stores its answer in a field. On failure it returns the error built from that answer and
 * a null value. On success it returns a null error and the converted data.
 */
package com.synezo.teamwork;

import com.synezo.server.model.MProject;
import com.synezo.server.model.MProjectList;
import com.synezo.server.model.MPrototype;
import com.synezo.usernote.ErrorInfo;
import com.synezo.usernote.UsernoteRequestBase;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernote.model.NoteGroup;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.usernoteclient.UsernoteResult;
import com.synezo.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests to Usernote on behalf of the signed-in account. Each returns the error of the call
 * (null when it succeeded) with what it fetched.
 */
public class TeamworkSession extends UsernoteRequestBase {

	/**
	 * Built lazily by getInstance; every caller shares it and its last result.
	 */
	private static TeamworkSession instance;

	/** Answer of the last request. */
	private UsernoteResult result;

	private TeamworkSession() {
		super(UsernoteClient.getInstance());
	}

	/**
	 * Synchronised, so concurrent first calls still create a single instance.
	 */
	public static synchronized TeamworkSession getInstance() {
		if (instance == null) {
			instance = new TeamworkSession();
		}
		return instance;
	}

	/**
	 * The account's projects, each with its prototypes.
	 */
	public Pair<ErrorInfo, List<NoteGroup>> fetchProjects() {
		result = getClient().doGetProjects();
		if (result.getStatus() != UsernoteResult.OK) {
			return new Pair<ErrorInfo, List<NoteGroup>>(buildResult(), null);
		}
		List<NoteGroup> groups = new ArrayList<NoteGroup>();
		// On success the bean data is an MProjectList. Each project becomes a NoteGroup whose
		// NoteEntry prototypes point back to that group.
		for (MProject project : ((MProjectList) result.getBeanData()).getProjects()) {
			NoteGroup group = new NoteGroup(project.getId(), project.getName());
			for (MPrototype prototype : project.getPrototypes()) {
				group.addPrototype(new NoteEntry(prototype.getId(), prototype.getName(), group));
			}
			groups.add(group);
		}
		return new Pair<ErrorInfo, List<NoteGroup>>(null, groups);
	}

	/**
	 * Downloads the review comments of a published prototype into a temporary comments file.
	 */
	public Pair<ErrorInfo, File> importComments(NoteEntry prototype) {
		// The prototype needs a non-null id, since the id is turned into text for the request.
		result = getClient().doGetComments(prototype.getId().toString());
		if (result.getStatus() != UsernoteResult.OK) {
			return new Pair<ErrorInfo, File>(buildResult(), null);
		}
		// On success the response object is the downloaded File.
		return new Pair<ErrorInfo, File>(null, (File) result.getResponse());
	}

	/**
	 * The error of the last request.
	 */
	@Override
	protected ErrorInfo buildResult() {
		return fromResult(result);
	}
}
