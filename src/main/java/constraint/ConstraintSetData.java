/*
 * Holds a constraint set's entries by view id and builds an entry from a tag's attributes.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The constraints of one ConstraintSet by view id.
 */
public final class ConstraintSetData {
    public final HashMap constraints = new HashMap();

    /**
     * An id such as "@42" gives 42; a name such as "@+id/title" is looked up as an id resource of
     * the context's package. Without an id the view id is -1.
     */
    public static ConstraintEntry fromAttributes(Context context, AttributeSet attrs) {
        ConstraintEntry entry = new ConstraintEntry();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i);
                // The text after the first '/' is the resource name, so "@+id/title" gives
                // "title"; getIdentifier returns 0 when no such id exists.
                entry.viewId = value.contains("/")
                        ? context.getResources().getIdentifier(value.substring(value.indexOf('/') + 1), "id", context.getPackageName())
                        : Integer.parseInt(value.substring(1));
            }
        }
        return entry;
    }
}
