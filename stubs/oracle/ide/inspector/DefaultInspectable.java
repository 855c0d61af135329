// Stand-in for the IDE platform: the base of the objects the property inspector shows.
package oracle.ide.inspector;

import oracle.ide.addin.Context;

public class DefaultInspectable {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
