/*
 * Stand-in for the weldero API client's LLSession, which no registry serves. Only what this project calls.
 */
package com.weldero.api;

/**
 * A session with the Livelink server. Sign-in is not rebuilt: the database, user, password and
 * options are taken but not sent, and the stand-in server checks none of them.
 */
public class LLSession extends LLConnect {

	/**
	 * @param host the server's host
	 * @param port the server's port
	 * @param database the Livelink database
	 * @param user the user name
	 * @param password the user's password
	 * @param options an assoc of session options
	 */
	public LLSession(String host, int port, String database, String user, String password, LLValue options) {
		super(host, port);
	}

	/**
	 * @return the status message of the last call, empty when it succeeded
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @return the error message of the last call, empty when it succeeded
	 */
	public String getErrMsg() {
		return errMsg;
	}
}
