/*
 * Registers the app package's own mapper with MergedDataBinderMapper, so the data-binding
 * runtime's lookups of binding classes by layout are delegated to it.
 */
package androidx.databinding;

/**
 * The registry through which the data-binding runtime reaches the app's mapper. A data-binding
 * build generates this class; this project keeps it in its sources instead.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selneto.enigmexlangus.spanishbasicstudy.DataBinderMapperImpl());
    }
}
