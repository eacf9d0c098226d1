// Stand-in for VerticalTabLayout (library not served): the library's ready-made tab; callers add their own content view to it.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;

public class QTabView extends TabView {

    public QTabView(Context context) {
        super(context);
    }
}
