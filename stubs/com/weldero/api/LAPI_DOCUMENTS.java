/*
 * Stand-in for the weldero API client's LAPI_DOCUMENTS, which no registry serves. This project only
 * creates it, so it holds the constructor alone.
 */
package com.weldero.api;

/**
 * The document calls of the Livelink server; none of them is called by this project.
 */
public class LAPI_DOCUMENTS {

	/**
	 * @param session the session that the calls would go over
	 */
	public LAPI_DOCUMENTS(LLSession session) {
	}
}
