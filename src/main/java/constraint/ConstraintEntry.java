/*
 * A per-view constraint record: the view id (-1 until an id attribute is read), four attribute
 * parts, and custom attributes by name.
 */
package constraint;

import java.util.HashMap;

/**
 * One view's constraints, in the parts its child tags fill.
 */
public final class ConstraintEntry {
    public int viewId = -1;
    public final ConstraintPart layout = new ConstraintPart();
    public final ConstraintPart propertySet = new ConstraintPart();
    public final ConstraintPart transform = new ConstraintPart();
    public final ConstraintPart motion = new ConstraintPart();
    public final HashMap customAttributes = new HashMap();
}
