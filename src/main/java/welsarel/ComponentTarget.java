package welsarel;

import android.content.pm.ComponentInfo;

/**
 * The clone component a stub is chosen for: its package, the process it runs in and its class name.
 */
public class ComponentTarget {
    public String packageName;
    public String processName;
    public String name;

    public ComponentTarget() {
    }

    public ComponentTarget(ComponentInfo info) {
        this.packageName = info.packageName;
        this.processName = info.processName;
        this.name = info.name;
    }

    @Override
    public String toString() {
        return "ComponentTarget{" + packageName + "/" + name + ", process=" + processName + "}";
    }
}
