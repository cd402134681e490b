package nl.ralratra.livelink.api;

import com.weldero.api.LLSession;

/**
 * Holds the Livelink session used for mapping.
 */
public class APIMapper {

	/**
	 * Null until the constructor runs, then set once from its argument.
	 */
	LLSession session = null;

	public APIMapper(LLSession session) {
		this.session = session;
	}
}
