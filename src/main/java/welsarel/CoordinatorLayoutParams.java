/*
 * Holds per-child settings for a coordinator layout: gravity, anchor, keyline, inset edge, dodge
 * gravity and an optional behavior object. Every constructor starts from the same defaults
 * (keyline and anchor id -1, the others 0, and a new insets rect). The XML constructor then reads
 * styled attributes. If a behavior class name is present, it resolves the name, caches its
 * constructor per thread, creates the behavior and lets it attach to these params. didFlag reads
 * the two interaction flags back by type.
 */
package welsarel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.R$styleable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int insetOffsetX;
    public int insetOffsetY;
    public View anchorView;
    public View anchorDirectChild;
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public int anchorGravity;
    public int anchorId;
    public boolean behaviorResolved;
    public int gravity;
    public int insetEdge;
    public int keyline;
    public int dodgeGravity;
    public final Rect insetsRect;
    public LayoutBehavior behavior;

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT, so both width and height wrap their content.
        super(-2, -2);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        this.insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        this.insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        this.insetsRect = new Rect();
    }

    /**
     * Only the margin fields are copied, through the superclass; gravity, anchor, keyline and
     * behavior start from defaults instead of being taken from the source params.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        this.insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.insetEdge = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeGravity = 0;
        this.insetsRect = new Rect();
        // The indices read below map to these fields: 0 gravity, 1 anchor id, 2 inset edge, 6
        // keyline, 5 anchor gravity, 4 dodge gravity and 3 behavior class name.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.b);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.insetEdge = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        String packageName = CoordinatorLayout.t;
        this.anchorGravity = obtainStyledAttributes.getInt(5, 0);
        this.dodgeGravity = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        // Marked resolved whenever the attribute exists, even if its value is empty and behavior
        // ends up null.
        this.behaviorResolved = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            LayoutBehavior resolved = null;
            if (TextUtils.isEmpty(string)) {
                this.behavior = null;
            } else {
                // A name such as ".Foo" gets the app package prepended. A name with no dot (46 is
                // '.') gets the widget package prefix when that prefix is non-empty. A name that
                // already contains a dot is used as given.
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String widgetPackage = CoordinatorLayout.t;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        string = widgetPackage + '.' + string;
                    }
                }
                try {
                    // The map is kept per thread and keyed by the resolved name, so each class
                    // name goes through reflection at most once per thread.
                    ThreadLocal threadLocal = CoordinatorLayout.v;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without running its static initializer, and
                        // getConstructor finds only public constructors.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.u);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    resolved = (LayoutBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // Any failure is rethrown unchecked with the class name in the message: a
                    // missing class, a constructor that throws, or a result that cannot be cast to
                    // LayoutBehavior.
                    throw new RuntimeException(StringUtils.concat("Could not inflate Behavior subclass ", string), e);
                }
            }
            this.behavior = resolved;
        }
        obtainStyledAttributes.recycle();
        // Only a behavior built from XML reaches this callback; the other constructors leave
        // behavior null.
        LayoutBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Type 0 returns the blocked-interaction flag, type 1 the accepted-nested-scroll flag, and any
     * other type false.
     */
    public final boolean didFlag(int type) {
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.didAcceptNestedScroll;
        }
        return this.didBlockInteraction;
    }
}
