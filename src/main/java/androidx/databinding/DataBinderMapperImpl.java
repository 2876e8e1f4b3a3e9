package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up at run time. The build tools generate it for each app: it joins the
 * app's own mapper, which in turn brings in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tordelio.DataBinderMapperImpl());
  }
}
