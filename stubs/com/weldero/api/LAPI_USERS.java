/*
 * Stand-in for the weldero API client's LAPI_USERS, which no registry serves. Only the group calls
 * that this project makes.
 */
package com.weldero.api;

/**
 * The group calls of the Livelink server, over one session. Each returns the call's status.
 */
public class LAPI_USERS {

	private final LLSession fSession;

	/**
	 * @param session the session that the calls go over
	 */
	public LAPI_USERS(LLSession session) {
		fSession = session;
	}

	/**
	 * Creates a group. The stand-in server uses only its name.
	 * @param type not sent
	 * @param name the new group's name
	 * @param options not sent
	 * @param data not sent
	 * @param id receives the new group's id
	 * @return the status
	 */
	public int CreateGroup(int type, String name, int options, LLValue data, LLValue id) {
		fSession.initCall("CreateGroup");
		fSession.marshall();
		fSession.marshall("name", name);
		fSession.execute(fSession);
		id.setValue(fSession.unMarshall("id"));
		fSession.unMarshall();
		return fSession.getStatus();
	}

	/**
	 * @param id a user's or group's id
	 * @param record receives its record, an assoc with at least ID and Name
	 * @return the status
	 */
	public int GetUserOrGroupByID(int id, LLValue record) {
		fSession.initCall("GetUserOrGroupByID");
		fSession.marshall();
		fSession.marshall("id", id);
		fSession.execute(fSession);
		record.setValue(fSession.unMarshall("record"));
		fSession.unMarshall();
		return fSession.getStatus();
	}

	/**
	 * Deletes the group of that name.
	 * @param type not sent
	 * @param name the group's name
	 * @return the status
	 */
	public int DeleteGroup(int type, String name) {
		fSession.initCall("DeleteGroup");
		fSession.marshall();
		fSession.marshall("name", name);
		fSession.execute(fSession);
		fSession.unMarshall();
		return fSession.getStatus();
	}
}
