/*
 * Stand-in for the knowledgeplaza Configuration, which no registry serves. Only what this project calls.
 */
package nl.knowledgeplaza.util.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of the program, read once from livelink.properties on the class path. A system
 * property of the same name (java -DLivelinkPort=...) takes the place of the file's value.
 */
public class Configuration {

	private static Configuration instance = null;
	private final Properties properties = new Properties();

	/**
	 * @return the settings, read on the first call
	 */
	public static synchronized Configuration get() {
		if (instance == null) {
			instance = new Configuration();
			try (InputStream in = Configuration.class.getResourceAsStream("/livelink.properties")) {
				if (in != null) {
					instance.properties.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("livelink.properties cannot be read", e);
			}
		}
		return instance;
	}

	/**
	 * @param owner the object that asks; all owners share the same settings
	 * @param key the name of the setting
	 * @return its value, or null when it is not set
	 */
	public String get(Object owner, String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
