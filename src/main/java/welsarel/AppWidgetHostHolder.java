/*
 * Binds a reflection holder to AppWidgetHost so its sService field is reachable through an
 * accessor.
 */
package welsarel;

import android.appwidget.AppWidgetHost;
import android.os.IInterface;

public class AppWidgetHostHolder {

    public static Class Class = ReflectUtil.init(AppWidgetHostHolder.class, AppWidgetHost.class);

    public static FieldAccessor<IInterface> sService;

}
