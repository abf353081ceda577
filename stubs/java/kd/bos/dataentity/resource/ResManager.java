/*
 * Stand-in for the host platform's resource manager (the host is not to be had). No translations
 * are loaded: the default text is returned with {0}, {1}... filled by the arguments in order.
 */
package kd.bos.dataentity.resource;

import java.util.Locale;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        String result = text;
        for (int i = 0; args != null && i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    /** The user's language, such as zh_CN or en_US. */
    public static String getLanguage() {
        return Locale.getDefault().toString();
    }
}
