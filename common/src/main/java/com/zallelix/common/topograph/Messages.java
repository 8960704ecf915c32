package com.zallelix.common.topograph;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 拓扑图的界面文字，取自本包的Messages.properties
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.zallelix.common.topograph.Messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * A key missing from the bundle gives the key itself between '!' marks.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
