/*
 * Reads one custom attribute tag into a map from name to raw value string.
 */
package constraint;

import android.content.Context;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributeParser {
    /**
     * A CustomAttribute tag names the attribute in "attributeName" and gives its value in its
     * other attribute, such as customColorValue.
     */
    public static void parse(Context context, XmlPullParser parser, Map customAttributes) {
        String name = null;
        String value = null;
        // Every attribute other than attributeName overwrites value, so the last one read wins.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        // Without attributeName nothing is stored; with no value attribute, the name maps to null.
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
