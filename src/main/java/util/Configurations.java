/*
 * Loads the default Typesafe Config once and returns string values by path, throwing when a path
 * is missing.
 */
package util;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

public class Configurations {
    private static final Config config = ConfigFactory.load();

    public static String getString(String path) {
        return config.getString(path);
    }
}
