package welsarel;

import com.inmobi.media.Ff;

import kotlin.reflect.KProperty;

/**
 * Holds one value and runs a veto-then-notify cycle on each set.
 */
public abstract class ObservableProperty {

    private Object value;

    public ObservableProperty(Ff ff) {
        this.value = ff;
    }

    public abstract void afterChange(KProperty property, Object oldValue, Object newValue);

    public boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        return true;
    }

    public Object getValue(Object thisRef, KProperty property) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        return this.value;
    }

    public void setValue(Object thisRef, KProperty property, Object newValue) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        Object oldValue = this.value;
        // The value changes only when beforeChange returns true, which the default always does.
        // afterChange runs after the assignment, with both the old and the new value.
        if (beforeChange(property, oldValue, newValue)) {
            this.value = newValue;
            afterChange(property, oldValue, newValue);
        }
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + this.value + ')';
    }
}
