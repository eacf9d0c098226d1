// Shim for com.android.databinding:library 1.3.1, which ships no DataBinderMapper: its DataBindingUtil does `new DataBinderMapper()`; this base asks the app's mapper and the mappers it lists.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shim for com.android.databinding:library:1.3.1, which ships no DataBinderMapper: its DataBindingUtil does
 * {@code new DataBinderMapper()} and ViewDataBinding reads {@code DataBinderMapper.TARGET_MIN_SDK}.
 * The app's 3.x-style mapper ({@code com.lorsatra.exchange.DataBinderMapperImpl extends DataBinderMapper})
 * does the real work. The instance DataBindingUtil creates (class exactly DataBinderMapper) asks that mapper
 * first and then the mappers its {@link #collectDependencies()} names, the first non-null / non-zero answer
 * winning; a subclass that does not override a method answers "not mine" (null / 0).
 */
public class DataBinderMapper {
    public static final int TARGET_MIN_SDK = 16;

    private List<DataBinderMapper> mappers;

    public DataBinderMapper() {
    }

    private boolean isRoot() {
        return getClass() == DataBinderMapper.class;
    }

    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> list = new ArrayList<DataBinderMapper>();
            DataBinderMapper app = new com.lorsatra.exchange.DataBinderMapperImpl();
            list.add(app);
            list.addAll(app.collectDependencies());
            mappers = list;
        }
        return mappers;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (isRoot()) {
            for (DataBinderMapper mapper : mappers()) {
                ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (isRoot()) {
            for (DataBinderMapper mapper : mappers()) {
                ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        if (isRoot()) {
            for (DataBinderMapper mapper : mappers()) {
                int layoutId = mapper.getLayoutId(tag);
                if (layoutId != 0) {
                    return layoutId;
                }
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        if (isRoot()) {
            for (DataBinderMapper mapper : mappers()) {
                String name = mapper.convertBrIdToString(id);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    /** The other mappers (of libraries) to ask after this one; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
