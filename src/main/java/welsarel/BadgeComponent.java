package welsarel;

/** The package, class and count a launcher badge broadcast names (BadgeIntentRegistry reads them). */
public class BadgeComponent {
    private String packageName;
    private String className;
    private int count;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
