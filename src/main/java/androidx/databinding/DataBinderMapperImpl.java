package androidx.databinding;

import com.lannezo.ringringstore.LayoutBinderMapper;

/**
 * The mapper DataBindingUtil loads by this name: the app's LayoutBinderMapper and, through its
 * dependencies, the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new LayoutBinderMapper());
    }
}
