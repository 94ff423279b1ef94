/*
 * Reflection table for ContentResolver: ReflectUtil.init binds these fields to its four QUERY_ARG
 * constants and to the static createSqlSortClause(Bundle), which yields a String.
 */
package welsarel;

import android.content.ContentResolver;
import android.os.Bundle;

public class ContentResolverReflect {
    public static Class<?> Class = ReflectUtil
            .init(ContentResolverReflect.class, ContentResolver.class);

    public static SharedGlobals<String> QUERY_ARG_SORT_COLUMNS;
    public static SharedGlobals<String> QUERY_ARG_SQL_SORT_ORDER;
    public static SharedGlobals<String> QUERY_ARG_SQL_SELECTION;
    public static SharedGlobals<String> QUERY_ARG_SQL_SELECTION_ARGS;
    @MethodParams(Bundle.class)
    public static StaticMethodRef<String> createSqlSortClause;
}
