/*
 * Interface for supplying a list of modules and creating an object from an Android Context.
 */
package welsarel;

import android.content.Context;

import java.util.List;

public interface ModuleProvider {
    List getModules();
    
    Object create(Context context);
}
