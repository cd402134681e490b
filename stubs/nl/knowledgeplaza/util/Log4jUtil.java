/*
 * Stand-in for the knowledgeplaza Log4jUtil, which no registry serves. Only what this project calls.
 */
package nl.knowledgeplaza.util;

import org.apache.log4j.Logger;

/**
 * Creates log4j loggers.
 */
public class Log4jUtil {

	/**
	 * @return a log4j Logger named after the class that calls this method
	 */
	public static Logger createLogger() {
		return Logger.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
	}
}
