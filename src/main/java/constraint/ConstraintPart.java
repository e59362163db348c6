/*
 * Holds the raw XML attribute strings of one constraint tag, keyed by attribute name.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The attributes of a Layout, PropertySet, Transform or Motion tag by name. isGuideline and
 * helperType apply to the layout part.
 */
public final class ConstraintPart {
    public final HashMap attributes = new HashMap();
    public boolean isGuideline;
    public int helperType;

    public final void fill(Context context, AttributeSet attrs) {
        // Copies every attribute as a string; when a name appears twice, the last value wins.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            this.attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }
}
